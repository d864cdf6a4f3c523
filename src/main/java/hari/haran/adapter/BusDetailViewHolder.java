/*
 * Holds the route, header and duration text views of a bus detail card, looked up once when the
 * holder is built. SearchResultsAdapter fills them through the getters on each bind without
 * searching the view tree again.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/*
 * ViewHolder for a bus detail card
 */
public class BusDetailViewHolder extends RecyclerView.ViewHolder {

	private TextView routeText;
	private TextView fromHeaderText;
	private TextView durationText;

	final SearchResultsAdapter adapter;

	public BusDetailViewHolder(SearchResultsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		routeText = (TextView) itemView.findViewById(R.id.bus_route);
		fromHeaderText = (TextView) itemView.findViewById(R.id.from_bus_header);
		durationText = (TextView) itemView.findViewById(R.id.bus_duration);

	}

	public TextView getFromHeader() {
		return fromHeaderText;
	}

	public TextView getRouteText() {
		return routeText;
	}

	public TextView getDurationText() {
		return durationText;
	}

}
