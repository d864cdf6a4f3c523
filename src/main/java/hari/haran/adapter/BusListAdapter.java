/*
 * RecyclerView adapter that lists Station items as bus rows. onCreateViewHolder inflates the
 * layout id given to the constructor into a BusListViewHolder, and onBindViewHolder fills it with
 * the station's name, a "short to long" line and a fixed bus icon. Item count, getBus and binding
 * all read the list passed in, which must hold only Station objects for the casts to succeed.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import hari.haran.Classes.Station;

public class BusListAdapter extends RecyclerView.Adapter {
	Context context;
	int layoutId;
	ArrayList buses;
	ArrayList filteredBuses;

	/**
	 * data must be non-null, since its entries are copied into filteredBuses here.
	 */
	public BusListAdapter(Context c, int layoutResId, ArrayList data) {
		layoutId = layoutResId;
		context = c;
		buses = data;
		filteredBuses = new ArrayList();
		filteredBuses.addAll(buses);
	}

	@Override
	public int getItemCount() {
		return buses == null ? 0 : buses.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items move.
		return position;
	}

	public Station getBus(Integer position) {
		return (Station) buses.get(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

		BusListViewHolder vh = (BusListViewHolder) holder;

		vh.nameText.setText(((Station) buses.get(i)).getName());
		vh.addressText.setText(((Station) buses.get(i)).getShortName() + " to " + ((Station) buses.get(i)).getLongName());
		vh.icon.setImageResource(R.drawable.ic_action_transport_bus_icon);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		View v = inflater.inflate(layoutId, viewGroup, false);

		return new BusListViewHolder(this, v);

	}

}
