/*
 * Caches the views of a direct-trip card, built by TrainAdapter.onCreateViewHolder and filled from
 * one Trip by bindDirect on every rebind. frequency is a plain View whose background colour
 * bindDirect picks from the trip's route.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DirectViewHolder extends RecyclerView.ViewHolder {
    final TrainAdapter adapter;
    private TextView trainNo;
    private TextView origin;
    private TextView destn;
    private TextView originTimings;
    private TextView destnTimings;
    /**
     * Coloured strip, not text: bindDirect sets its background to one of four route colours.
     */
    View frequency;

    /**
     * itemView is inflated from card_custom_train_direct by the adapter; any id missing from that
     * layout leaves its field null.
     */
    public DirectViewHolder(TrainAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        trainNo = (TextView) itemView.findViewById(R.id.train_no);
        origin = (TextView) itemView.findViewById(R.id.origin);
        destn = (TextView) itemView.findViewById(R.id.destn);
        originTimings = (TextView) itemView.findViewById(R.id.origin_timings);
        destnTimings = (TextView) itemView.findViewById(R.id.destn_timings);
        frequency = itemView.findViewById(R.id.frequency);
    }

    public TextView getOriginTimings() {
        return originTimings;
    }

    public TextView getOrigin() {
        return origin;
    }

    public TextView getTrainNo() {
        return trainNo;
    }

    public View getFrequency() {
        return frequency;
    }

    public TextView getDestnTimings() {
        return destnTimings;
    }

    public TextView getDestn() {
        return destn;
    }
}
