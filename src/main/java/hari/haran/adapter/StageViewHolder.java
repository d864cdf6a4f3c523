/*
 * Caches the bus number, origin, destination and frequency strip views of a stage layout once, so
 * StageAdapter's stage and service binders can fill them through the getters on each bind. The
 * strip is a plain View used only for its background colour.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class StageViewHolder extends RecyclerView.ViewHolder {

	private TextView busNoText;
	private TextView originText;
	private TextView destinationText;

	private View frequencyView;

	final StageAdapter adapter;

	public StageViewHolder(StageAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		busNoText = (TextView) view.findViewById(R.id.bus_no);
		originText = (TextView) view.findViewById(R.id.origin);
		destinationText = (TextView) view.findViewById(R.id.destn);
		frequencyView = view.findViewById(R.id.frequency);

	}

	public TextView getDestinationView() {
		return destinationText;
	}

	public View getFrequencyView() {
		return frequencyView;
	}

	public TextView getBusNoView() {
		return busNoText;
	}

	public TextView getOriginView() {
		return originText;
	}

}
