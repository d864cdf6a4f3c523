/*
 * Caches the name and address text views of a location card; SearchResultsAdapter fills them with
 * a stop's code and city through the getters.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class LocationViewHolder extends RecyclerView.ViewHolder {

	final SearchResultsAdapter adapter;
	public TextView venueNameText;
	public TextView venueAddressText;

	public LocationViewHolder(SearchResultsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		venueNameText = (TextView) itemView.findViewById(R.id.search_item_venue_name);
		venueAddressText = (TextView) itemView.findViewById(R.id.search_item_venue_address);
	}

	public TextView getAddressView() {
		return venueAddressText;
	}

	public TextView getNameView() {
		return venueNameText;
	}

}
