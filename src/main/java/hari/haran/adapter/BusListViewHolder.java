/*
 * Holds one bus row's name, address and icon views, found once at construction; BusListAdapter
 * sets them through the public fields on each bind.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BusListViewHolder extends RecyclerView.ViewHolder {

	final BusListAdapter adapter;
	public TextView nameText;
	public TextView addressText;
	public ImageView icon;

	public BusListViewHolder(BusListAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		nameText = (TextView) v.findViewById(R.id.search_item_venue_name);
		addressText = (TextView) v.findViewById(R.id.search_item_venue_address);
		icon = (ImageView) v.findViewById(R.id.rd_left_icon);

	}

}
