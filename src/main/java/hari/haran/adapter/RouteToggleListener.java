/*
 * Flips a route card's first footer between visible and gone on each click. RouteResultsAdapter
 * attaches it to the card's title header and passes in the adapter and the holder for that card.
 */
package hari.haran.adapter;

import android.view.View;

class RouteToggleListener implements View.OnClickListener{
    final RouteResultsAdapter  routeAdapter ;
    final RouteViewHolder holder;

    RouteToggleListener(RouteResultsAdapter routeAdapter, RouteViewHolder holder) {
        this.routeAdapter = routeAdapter;
        this.holder= holder;
    }
    @Override
    public void onClick(View v) {
            if (holder.getFooterOne().getVisibility() == View.VISIBLE){
                holder.getFooterOne().setVisibility(View.GONE);
            }
            else
            {
                holder.getFooterOne().setVisibility(View.VISIBLE);
            }


    }
}
