/*
 * Looks up a stop row's name, address and icon views once, when the holder is built.
 * VenueListAdapter writes to these public fields on each bind, putting a stop's code, city and
 * type icon in them.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

//Venue list view holder
class VenueListViewHolder extends RecyclerView.ViewHolder{
    public TextView venueName;
    public TextView venueAddress;
    public ImageView venueIcon;
    final VenueListAdapter adapter;

    public VenueListViewHolder(VenueListAdapter adapter, View view){
        super(view);
        this.adapter=adapter;
        venueName = (TextView) view.findViewById(R.id.search_item_venue_name);
        venueAddress = (TextView) view.findViewById(R.id.search_item_venue_address);
        venueIcon= (ImageView) view.findViewById(R.id.rd_left_icon);
    }

}
