/*
 * Looks up, once per inflated detail card, the text views and the footer that
 * TrainAdapter.bindDetail fills and shows or hides, and hands them out through getters so binding
 * on each rebind never repeats findViewById. The view passed in must come from a layout holding
 * every id used below; an id that isn't found leaves its field null, and calling setText or
 * setVisibility through that getter then throws NullPointerException.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of the detail card. stations shows the whole journey; header and route show
 * the first or only leg, and firstLeg the first; stations1, header1 and route1 show the second leg.
 */
public class DetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter passed in by TrainAdapter.onCreateViewHolder when it builds this holder.
     */
    final TrainAdapter adapter;
    private TextView stations;
    private TextView header;
    private TextView route;
    private TextView duration;
    private TextView stations1;
    private TextView header1;
    private TextView route1;
    private TextView firstLeg;
    /**
     * Typed View, not TextView, because bindDetail only switches its visibility: GONE when the
     * category is a single direct route, VISIBLE for a two-leg journey.
     */
    View footer;

    public DetailViewHolder(TrainAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        stations = (TextView) itemView.findViewById(R.id.train_stations);
        header = (TextView) itemView.findViewById(R.id.train_header);
        route = (TextView) itemView.findViewById(R.id.train_route);
        duration = (TextView) itemView.findViewById(R.id.train_duration);
        stations1 = (TextView) itemView.findViewById(R.id.train_stations1);
        header1 = (TextView) itemView.findViewById(R.id.train_header1);
        route1 = (TextView) itemView.findViewById(R.id.train_route1);
        firstLeg = (TextView) itemView.findViewById(R.id.first_leg);
        // The footer's id has its own name, apart from the train_ prefix of the text views above.
        footer = itemView.findViewById(R.id.lin_footer_name2);
    }

    public TextView getStations1() {
        return stations1;
    }

    public TextView getHeader1() {
        return header1;
    }

    public View getFooter() {
        return footer;
    }

    public TextView getStations() {
        return stations;
    }

    public TextView getDuration() {
        return duration;
    }

    public TextView getRoute() {
        return route;
    }

    public TextView getHeader() {
        return header;
    }

    public TextView getFirstLeg() {
        return firstLeg;
    }

    public TextView getRoute1() {
        return route1;
    }
}
