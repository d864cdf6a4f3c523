/*
 * Caches the views of an interchange card for TrainAdapter.bindInterchange. Both legs reuse the
 * same row layout, so the constructor first finds the two leg containers and then looks up the
 * same child ids inside each one, which keeps the leg-1 and leg-2 fields from landing on the same
 * view. titleHeader, rdWrapper and noRouteFound are the parts bindInterchange hides or shows,
 * depending on whether a leg's title equals its subtitle.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one interchange card, which shows both legs with the same row layout, plus
 * the two interchange points and a no-route text.
 */
public class InterchangeViewHolder extends RecyclerView.ViewHolder {
    final TrainAdapter adapter;
    private TextView inter1;
    private TextView inter2;
    /**
     * Set to GONE by bindInterchange when the first leg's title equals its subtitle, ignoring
     * case, and to VISIBLE otherwise.
     */
    LinearLayout titleHeader;
    /**
     * Same rule as titleHeader, but for the second leg; noRouteFound is always hidden or shown
     * along with it.
     */
    LinearLayout rdWrapper;
    private TextView trainNo1;
    private TextView trainNo2;
    private TextView origin1;
    private TextView origin2;
    private TextView originTimings1;
    private TextView originTimings2;
    private TextView destn1;
    private TextView destnTimings1;
    private TextView destn2;
    private TextView destnTimings2;
    /**
     * Filled with the TripPair's comment, and only while the second leg is shown.
     */
    private TextView noRouteFound;
    View frequency1;
    View frequency2;

    public TextView getNoRouteFound() {
        return noRouteFound;
    }

    public TextView getInter1() {
        return inter1;
    }

    public TextView getInter2() {
        return inter2;
    }

    public TextView getDestn1() {
        return destn1;
    }

    public TextView getDestnTimings1() {
        return destnTimings1;
    }

    public TextView getOrigin1() {
        return origin1;
    }

    public TextView getOriginTimings1() {
        return originTimings1;
    }

    public TextView getTrainNo1() {
        return trainNo1;
    }

    public TextView getTrainNo2() {
        return trainNo2;
    }

    public TextView getDestn2() {
        return destn2;
    }

    public TextView getDestnTimings2() {
        return destnTimings2;
    }

    public TextView getOrigin2() {
        return origin2;
    }

    public TextView getOriginTimings2() {
        return originTimings2;
    }

    public View getFrequency1() {
        return frequency1;
    }

    public View getFrequency2() {
        return frequency2;
    }

    public LinearLayout getTitleHeader() {
        return titleHeader;
    }

    public LinearLayout getRdWrapper() {
        return rdWrapper;
    }

    public InterchangeViewHolder(TrainAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        inter1 = (TextView) itemView.findViewById(R.id.inter_1);
        inter2 = (TextView) itemView.findViewById(R.id.inter_2);
        titleHeader = (LinearLayout) itemView.findViewById(R.id.title_header);
        rdWrapper = (LinearLayout) itemView.findViewById(R.id.rd_wrapper);
        // Both containers must exist in the inflated layout; if either is missing, the lookups
        // below call findViewById on null and throw NullPointerException.
        View firstLegView = itemView.findViewById(R.id.first_leg);
        View secondLegView = itemView.findViewById(R.id.second_leg);
        // Each lookup searches inside its leg container and not itemView: itemView.findViewById
        // returns the first match, so both legs would get the first leg's train_no.
        trainNo1 = (TextView) firstLegView.findViewById(R.id.train_no);
        trainNo2 = (TextView) secondLegView.findViewById(R.id.train_no);
        origin1 = (TextView) firstLegView.findViewById(R.id.origin);
        origin2 = (TextView) secondLegView.findViewById(R.id.origin);
        originTimings1 = (TextView) firstLegView.findViewById(R.id.origin_timings);
        originTimings2 = (TextView) secondLegView.findViewById(R.id.origin_timings);
        destn1 = (TextView) firstLegView.findViewById(R.id.destn);
        destn2 = (TextView) secondLegView.findViewById(R.id.destn);
        destnTimings1 = (TextView) firstLegView.findViewById(R.id.destn_timings);
        destnTimings2 = (TextView) secondLegView.findViewById(R.id.destn_timings);
        frequency1 = firstLegView.findViewById(R.id.frequency);
        frequency2 = secondLegView.findViewById(R.id.frequency);
        // Looked up on the whole card, since it lies outside both leg containers.
        noRouteFound = (TextView) itemView.findViewById(R.id.no_route_found);
    }
}
