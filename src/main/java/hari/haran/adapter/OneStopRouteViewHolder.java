/*
 * Holds the views of one itinerary card for RouteResultsAdapter. It looks up the header and main
 * text views once, when the holder is built, so binding only reads the cached main text view.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class OneStopRouteViewHolder extends RecyclerView.ViewHolder{
    private TextView headerName;

    private TextView mainText;

    final RouteResultsAdapter adapter;

    public OneStopRouteViewHolder(RouteResultsAdapter adapter, View view){
        super(view);

        this.adapter=adapter;

        headerName= (TextView) view.findViewById(R.id.header_name);

        mainText = (TextView) view.findViewById(R.id.main_text_wrapper);
    }

    public TextView getMainText() {
        return mainText;
    }
}
