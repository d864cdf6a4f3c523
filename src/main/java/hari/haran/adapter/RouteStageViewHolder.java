/*
 * Holds the views of one RecyclerView row. The constructor looks up three TextViews and a
 * frequency view once, so RouteResultsAdapter can bind rows without calling findViewById again.
 * The views are public fields and are also exposed through getters. The holder keeps a reference
 * to the adapter that created it.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Card for one Station, showing its name, short name and long name. The adapter colours the
 * frequency view's background from the station order.
 */
public class RouteStageViewHolder extends RecyclerView.ViewHolder{
    public TextView busNumber;
    public TextView origin;
    public TextView destination;
    public View frequency;

    final RouteResultsAdapter adapter;

    /**
     * The row layout must contain bus_no, origin, destn and frequency ids; a missing id leaves
     * that field null, and binding the row then fails.
     */
    public RouteStageViewHolder(RouteResultsAdapter adapter, View view){
        super(view);
        this.adapter=adapter;
        busNumber= (TextView) view.findViewById(R.id.bus_no);
        origin = (TextView) view.findViewById(R.id.origin);
        destination= (TextView) view.findViewById(R.id.destn);
        frequency= view.findViewById(R.id.frequency);
    }

    public TextView getDestination() {
        return destination;
    }

    public View getFrequency() {
        return frequency;
    }

    public TextView getBusNumber() {
        return busNumber;
    }

    public TextView getOrigin() {
        return origin;
    }


}
