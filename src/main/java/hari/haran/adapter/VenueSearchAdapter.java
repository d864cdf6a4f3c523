/*
 * Shows Stop items with a row layout chosen by the caller. Each bind writes the stop's code and
 * city into a VenueSearchViewHolder, with a train icon for type 'T' and a bus icon for any other
 * type. Item ids equal positions. getItem gives back the typed Stop at a position.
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

public class VenueSearchAdapter extends RecyclerView.Adapter {

    int layoutResId;
    Context context;
    ArrayList items;


    public VenueSearchAdapter(Context context, int layoutResId, ArrayList data) {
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
    public long getItemId (int position){
        return position;
    }

    /**
     * Every item must be a Stop, because both this method and onBindViewHolder cast to it.
     */
    public Stop getItem(Integer location){
        return (Stop) items.get(location);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        VenueSearchViewHolder holder = (VenueSearchViewHolder) viewHolder;
        holder.venueName.setText(((Stop)items.get(position)).getCode());
        holder.venueAddress.setText(((Stop)items.get(position)).getCity());
        // Both branches set an icon, so a recycled row never keeps the previous stop's icon.
        if (((Stop)items.get(position)).getType()=='T'){
            holder.venueIcon.setImageResource(R.drawable.ic_action_transport_train_icon);
        }
        else
        {
            holder.venueIcon.setImageResource(R.drawable.ic_action_transport_bus_icon);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The passed layout must contain the name, address and icon ids that VenueSearchViewHolder
        // searches for.
        View view =  LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return new VenueSearchViewHolder(this, view );
    }


}
