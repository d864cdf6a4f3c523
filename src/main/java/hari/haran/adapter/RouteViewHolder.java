/*
 * Caches every view of a route card once, when RouteResultsAdapter's onCreateViewHolder builds it,
 * so bindRouteHolder and RouteToggleListener only call getters. The two walking rows share the
 * same inner ids, so their two text views are looked up inside each row. The getters return the
 * cached views and change nothing.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RouteViewHolder extends RecyclerView.ViewHolder{
    private TextView fromBusHeader;
    private TextView fromBusList;
    private TextView trainHeader;
    private TextView trainRoute;
    private TextView toBusHeader;
    private TextView toBusList;

    /**
     * Wrapper around the route details; bindRouteHolder hides it when the route id or the
     * frequency is 99.
     */
    private View routeWrapper;
    /**
     * Footers are shown or hidden by route id on each bind, and RouteToggleListener also flips the
     * first one on clicks.
     */
    private View footerOne;
    private View footerTwo;
    private View fromBusWalking;
    private View toBusWalking;

    private TextView fromInterOne;
    private TextView fromInterTwo;
    private TextView toInterOne;
    private TextView toInterTwo;

    /**
     * Clicking this view toggles the first footer through RouteToggleListener.
     */
    private View titleHeader;

    /**
     * Shown with the longer-route message only for route id 99; hidden on every other bind.
     */
    private TextView noRouteFound;

    final RouteResultsAdapter adapter;

    public RouteViewHolder(RouteResultsAdapter adapter, View view){
        super(view);
        this.adapter=adapter;
        fromBusHeader= (TextView) view.findViewById(R.id.from_bus_header);
        fromBusList= (TextView) view.findViewById(R.id.from_bus_list);
        trainHeader= (TextView) view.findViewById(R.id.train_header);
        trainRoute= (TextView) view.findViewById(R.id.train_route);
        toBusHeader= (TextView) view.findViewById(R.id.to_bus_header);
        toBusList= (TextView) view.findViewById(R.id.to_bus_list);

        titleHeader = view.findViewById(R.id.title_header);
        footerOne = view.findViewById(R.id.lin_footer_name1);
        footerTwo = view.findViewById(R.id.lin_footer_name2);

        fromBusWalking = view.findViewById(R.id.from_bus_walking);
        // Searched within this walking row, because both rows reuse the same inner ids and a
        // search of the whole card could return the other row's view.
        fromInterOne = (TextView) fromBusWalking.findViewById(R.id.inter_1);
        fromInterTwo = (TextView) fromBusWalking.findViewById(R.id.inter_2);
        toBusWalking = view.findViewById(R.id.to_bus_walking);
        toInterOne = (TextView) toBusWalking.findViewById(R.id.inter_1);
        toInterTwo = (TextView) toBusWalking.findViewById(R.id.inter_2);

        routeWrapper = view.findViewById(R.id.rd_wrapper);
        noRouteFound = (TextView) view.findViewById(R.id.no_route_found);

    }

    public TextView getFromInterOne() {
        return fromInterOne;
    }

    public TextView getFromInterTwo() {
        return fromInterTwo;
    }

    public View getFooterTwo() {
        return footerTwo;
    }

    public View getToBusWalking() {
        return toBusWalking;
    }

    public View getFromBusWalking() {
        return fromBusWalking;
    }

    public TextView getNoRouteFound() {
        return noRouteFound;
    }

    public View getRouteWrapper() {
        return routeWrapper;
    }

    public View getTitleHeader() {
        return titleHeader;
    }

    public View getFooterOne() {
        return footerOne;
    }

    public TextView getFromBusHeader() {
        return fromBusHeader;
    }

    public TextView getFromBusList() {
        return fromBusList;
    }

    public TextView getToBusHeader() {
        return toBusHeader;
    }

    public TextView getToBusList() {
        return toBusList;
    }

    public TextView getTrainHeader() {
        return trainHeader;
    }

    public TextView getTrainRoute() {
        return trainRoute;
    }

    public TextView getToInterOne() {
        return toInterOne;
    }

    public TextView getToInterTwo() {
        return toInterTwo;
    }
}
