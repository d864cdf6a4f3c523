/*
 * Caches the name and stages-around views of an open stage card for StageAdapter, which writes the
 * stage text into the name view and hides the other view.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class OpenStageViewHolder extends RecyclerView.ViewHolder {

	private TextView nameText;
	private TextView stagesAroundText;

	final StageAdapter adapter;

	public OpenStageViewHolder(StageAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		nameText = (TextView) view.findViewById(R.id.listitem_name);
		stagesAroundText = (TextView) view.findViewById(R.id.stages_around);

	}

	public TextView getStagesAroundView(){
		return stagesAroundText;

	}

	public TextView getNameView() {
		return nameText;
	}

}
