/*
 * Lists Stop items in a RecyclerView, using a row layout chosen by the caller and one
 * VenueListViewHolder per row. Each bind writes the stop's code and city into the row. It shows a
 * train icon when the stop's type is 'T' and a bus icon for any other type. Item ids are
 * positions, so an id moves with its position.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hari.haran.Classes.Stop;

import java.util.ArrayList;

public class VenueListAdapter extends RecyclerView.Adapter {

    int layoutResId;
    Context context;
    ArrayList items;


    public VenueListAdapter(Context context, int layoutResId, ArrayList data) {
        super();
        this.layoutResId = layoutResId;
        this.context = context;
        items = data;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        VenueListViewHolder holder = (VenueListViewHolder) viewHolder;
        holder.venueName.setText(((Stop) items.get(position)).getCode());
        holder.venueAddress.setText(((Stop) items.get(position)).getCity());
        // Both branches set an icon, so a recycled row never keeps the icon of the stop it showed
        // before.
        if (((Stop) items.get(position)).getType() == 'T') {
            holder.venueIcon.setImageResource(R.drawable.ic_action_transport_train_icon);
        } else {
            holder.venueIcon.setImageResource(R.drawable.ic_action_transport_bus_icon);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The caller's layout must hold the name, address and icon ids that VenueListViewHolder
        // looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return new VenueListViewHolder(this, view);
    }


}
