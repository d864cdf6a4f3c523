/*
 * Adapter for search results that mix Station and Stop objects with KeyValue messages.
 * getItemViewType picks a card type from each item's class, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then sends the holder to the binder for its type,
 * which casts the item back. Any item that is neither a Station nor a Stop gets the error card and
 * must be a KeyValue, or the cast fails at bind time.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import hari.haran.Classes.ErrorViewHolder;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;

public class SearchResultsAdapter extends RecyclerView.Adapter {

	Context context;
	private List items;
	/**
	 * View type codes are compile-time constants so they can serve as switch case labels; -1
	 * stands for the error card.
	 */
	private final int typeBus = 0;
	private final int typeLocation = 1;

	public SearchResultsAdapter(Context c, List items) {
		context = c;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(Integer i) {
		return items.get(i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {

		// Switching on the holder's own type keeps each cast in step with the holder that
		// onCreateViewHolder built for that type.
		final int type = vh.getItemViewType();

		switch (type) {
		case typeBus:
			bindBusHolder((BusDetailViewHolder) vh, i);
			break;
		case typeLocation:
			bindLocationHolder((LocationViewHolder) vh, i);
			break;
		default:
			bindErrorHolder((ErrorViewHolder) vh, i);
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		if (item instanceof Station) {
			return typeBus;
		} else if (item instanceof Stop) {
			return typeLocation;
		} else {
			// -1 is not a case in either switch, so these items reach the default branches.
			return -1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

		final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		RecyclerView.ViewHolder vh;

		switch (type) {
		case typeBus:
			View buscardView = inflater.inflate(R.layout.card_custom_bus_detail, viewGroup, false);

			vh = new BusDetailViewHolder(this, buscardView);
			break;
		case typeLocation:
			View locationcardView = inflater.inflate(R.layout.card_custom_location, viewGroup, false);

			vh = new LocationViewHolder(this, locationcardView);
			break;
		default:
			View cardView = inflater.inflate(R.layout.error_message, viewGroup, false);

			vh = new ErrorViewHolder(cardView);
			break;
		}

		return vh;
	}

	// Error or message card
	private void bindErrorHolder(ErrorViewHolder errorHolder, int i) {

		KeyValue error = (KeyValue) items.get(i);
		errorHolder.getMessageView().setText(error.getValue());
		errorHolder.getImageView().setImageResource(R.drawable.ic_launcher);

	}

	// Bus Detail card
	private void bindBusHolder(BusDetailViewHolder customHolder, int i) {
		final Station bus = (Station) items.get(i);
		if (bus != null) {
			customHolder.getRouteText().setText(bus.getName());
			customHolder.getFromHeader().setText(bus.getShortName() + " to " + bus.getLongName());
			String freqDesc = "High Frequency ";
			// The frequency band comes from getOrder: up to 16 is high, 17 to 30 medium and above
			// 30 low. For example, order 20 gives "Medium Frequency  Service", with a double space
			// because freqDesc ends in one.
			if (bus.getOrder() <= 16) {
				freqDesc = "High Frequency ";
			} else if (bus.getOrder() > 16 && bus.getOrder() <= 30) {
				freqDesc = "Medium Frequency ";
			} else {
				freqDesc = "Low Frequency ";
			}
			String freq = "<b>" + freqDesc + " Service" + "</b>";
			// Html.fromHtml turns the b tags into bold spans.
			SpannableString spanText = new SpannableString(Html.fromHtml(freq));

			customHolder.getDurationText().setText(spanText);
		}
	}

	// A single location.
	private void bindLocationHolder(LocationViewHolder customHolder, int i) {
		final Stop location = (Stop) items.get(i);
		// The stop's code fills the name line and its city fills the address line.
		customHolder.getNameView().setText(location.getCode());
		customHolder.getAddressView().setText(location.getCity());
	}

}
