/*
 * Adapter for a stage screen that mixes four card kinds: Announcement items become open stage
 * cards, Station items stage cards, Trip items service cards, and anything else an error card
 * bound from a KeyValue. getItemViewType chooses the type from the item's class,
 * onCreateViewHolder inflates a layout and holder for it, and onBindViewHolder passes the holder
 * to that type's binder, which casts the item back. Stage and service cards share one layout and
 * StageViewHolder but are filled by different binders. Each binder sets text, some of it built as
 * HTML, and colours a frequency strip from a number carried by the item.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import hari.haran.Classes.Announcement;
import hari.haran.Classes.ErrorViewHolder;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Station;
import hari.haran.Classes.Trip;

public class StageAdapter extends RecyclerView.Adapter {

	Context context;
	private List items;
	/**
	 * Type codes are compile-time constants so they can be case labels; -1 marks the error card.
	 */
	private final int typeOpenStage = 0;
	private final int typeStage = 1;
	private final int typeService = 2;

	public StageAdapter(Context c, List items) {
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

		// The holder's type picks the binder, so the item cast matches the card built in
		// onCreateViewHolder.
		final int type = vh.getItemViewType();

		switch (type) {
		case typeOpenStage:
			bindOpenStageHolder((OpenStageViewHolder) vh, i);
			break;
		case typeStage:
			bindStageHolder((StageViewHolder) vh, i);
			break;
		case typeService:
			bindServiceHolder((StageViewHolder) vh, i);
			break;
		default:
			bindErrorHolder((ErrorViewHolder) vh, i);
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		if (item instanceof Announcement) {
			return typeOpenStage;
		} else if (item instanceof Station) {
			return typeStage;
		} else if (item instanceof Trip) {
			return typeService;
		} else {
			// -1 is not a case below, so such items get the default error card.
			return -1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

		final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		RecyclerView.ViewHolder vh;
		switch (type) {
		case typeOpenStage:
			View opencardView = inflater.inflate(R.layout.card_custom_open_stage_card, viewGroup, false);
			vh = new OpenStageViewHolder(this, opencardView);
			break;
		case typeStage:
			View buscardView = inflater.inflate(R.layout.card_custom_stage, viewGroup, false);
			vh = new StageViewHolder(this, buscardView);
			break;
		case typeService:
			// Service cards inflate the same stage layout as stage cards; only the binder differs.
			View servicecardView = inflater.inflate(R.layout.card_custom_stage, viewGroup, false);
			vh = new StageViewHolder(this, servicecardView);
			break;
		default:
			View cardView = inflater.inflate(R.layout.error_message, viewGroup, false);

			vh = new ErrorViewHolder(cardView);
			break;
		}

		return vh;
	}

	// Open stage card.
	private void bindOpenStageHolder(OpenStageViewHolder customHolder, int i) {
		final Announcement announcement = (Announcement) items.get(i);
		if (announcement != null) {
			// The title is the bold extra with the note in grey below it; its trailing break
			// starts the details on a new line.
			String title = "<b>" + announcement.getExtra() + "</b>" + "<br/><font color='#A9A9A9'>" + announcement.getNote() + "</font>" + "<br/>";

			String stageDetails = "";
			// counts above 990 mark a train stage; the subject then lists its line codes
			if (announcement.getCount() > 990) {
				int count = (announcement.getCount() - 990);
				// The subject must be non-null here; for example, "msb_vly#pon_trl" yields two
				// codes and two description lines.
				String[] lineCodes = announcement.getSubject().split("#");

				String line = "";
				String lineNames = "";
				// Codes are trimmed and matched case-insensitively; an unknown code gives an empty
				// line.
				for (String lineCode : lineCodes) {
					if (lineCode.trim().compareToIgnoreCase("msb_tml") == 0)
						line = "<font color='#A9A9A9'>Chennai Beach - Tambaram, Chengalpattu, Thirumalpur EMU Line</font>";
					else if (lineCode.trim().compareToIgnoreCase("msb_vly") == 0)
						line = "<font color='#A9A9A9'>Chennai Beach - Velachery MRTS Line</font>";
					else if (lineCode.trim().compareToIgnoreCase("masmsb_trt") == 0)
						line = "<font color='#A9A9A9'>Chennai Beach/Central - Avadi, Thiruvallur, Arakkonam, Thiruttani EMU Line</font>";
					else if (lineCode.trim().compareToIgnoreCase("masmsb_slr") == 0)
						line = "<font color='#A9A9A9'>Chennai Beach/Central - Gummidipoondi EMU Line</font>";
					else if (lineCode.trim().compareToIgnoreCase("pon_trl") == 0)
						line = "<font color='#A9A9A9'>Thiruvallur - Ponneri EMU Line</font>";
					else if (lineCode.trim().compareToIgnoreCase("kymbd_alndr") == 0)
						line = "<font color='#A9A9A9'>Koyambedu - Alandur Metro Line</font>";
					else
						line = "";
					// A break goes before each line. Together with the title's own trailing break,
					// this leaves a blank line above the first description, and an unknown code
					// still adds a break.
					lineNames = lineNames + "<br/>" + line;
				}
				stageDetails = lineNames;
			} else if (announcement.getCount() == 1)
				stageDetails = "Connected by 1 Bus Route";
			else
				stageDetails = "Connected by " + announcement.getCount() + " Bus Routes";

			// For train stages, stageDetails is the line list. For counts up to 990 it is bus
			// route text, singular only for exactly 1, so 0 reads "Connected by 0 Bus Routes" and
			// 990 reads "Connected by 990 Bus Routes".
			String info = title + stageDetails;
			SpannableString spanText = new SpannableString(Html.fromHtml(info));

			customHolder.getNameView().setText(spanText, TextView.BufferType.SPANNABLE);
			// The stages-around line is hidden on every open stage card; all the text goes into
			// the name view.
			customHolder.getStagesAroundView().setVisibility(View.GONE);

		}
	}

	/**
	 * Error items must be KeyValue; their value becomes the message, shown with the launcher icon.
	 */
	private void bindErrorHolder(ErrorViewHolder errorHolder, int i) {

		KeyValue error = (KeyValue) items.get(i);
		errorHolder.getMessageView().setText(error.getValue());
		errorHolder.getImageView().setImageResource(R.drawable.ic_launcher);

	}

	// this is a normal Stage card
	private void bindStageHolder(StageViewHolder customHolder, int i) {
		final Station station = (Station) items.get(i);

		// The route name goes in the bus number slot, and the short and long names go in origin
		// and destination.
		customHolder.getBusNoView().setText(station.getName());
		customHolder.getOriginView().setText(station.getShortName());
		customHolder.getDestinationView().setText(station.getLongName());

		// The strip colour comes from getOrder, using the same bands as the search bus card: up to
		// 16 is high, 17 to 30 medium and above 30 low.
		if (station.getOrder() <= 16) {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.high_frequency));
		} else if (station.getOrder() > 16 && station.getOrder() <= 30) {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_frequency));
		} else {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.low_frequency));
		}
	}

	// This is a service or frequency card..
	private void bindServiceHolder(StageViewHolder customHolder, int i) {
		final Trip trip = (Trip) items.get(i);

		// The raw code goes in the bus number view; the origin view gets the expanded name built
		// below.
		customHolder.getBusNoView().setText(trip.getCode());

		String servicesText = trip.getSubtitle();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// lengths of 1000 and more hold weekday services in the thousands and Sunday services in the rest
		if (trip.getLength() >= 1000) {
			// For example, length 45012 gives 45 weekday and 12 Sunday services, shown as "45
			// Weekday Services 12 Sunday Services"; 3000 gives "3 Weekday Services".
			int weekday = trip.getLength() / 1000;
			int sunday = trip.getLength() % 1000;
			if (weekday > 0 && sunday > 0) {
				servicesText = weekday + " Weekday Services " + sunday + " Sunday Services";
			} else if (weekday > 0 && sunday < 1) {
				servicesText = weekday + " Weekday Services";
			} else {
				servicesText = sunday + " Sunday Services";
			}

		} else if (trip.getLength() == 1) {
			// Lengths under 1000 count all-day services; only exactly 1 takes the singular, so 0
			// shows "0 All day Services".
			servicesText = trip.getLength() + " All day Service";
		} else {
			servicesText = trip.getLength() + " All day Services";
		}

		customHolder.getDestinationView().setText(servicesText);
		String stationName = trip.getCode();
		// Known station codes, matched case-insensitively, expand to the code plus a place name;
		// any other code is shown as given.
		if (stationName.compareToIgnoreCase("msb") == 0)
			stationName = "MSB - Chennai Beach";
		else if (stationName.compareToIgnoreCase("mas") == 0)
			stationName = "MAS - Chennai Central";
		else if (stationName.compareToIgnoreCase("TBM") == 0)
			stationName = "TBM - Tambaram";
		else if (stationName.compareToIgnoreCase("VLCY") == 0)
			stationName = "VLCY - Velachery";
		else if (stationName.compareToIgnoreCase("CGL") == 0)
			stationName = "CGL - Chengalpattu";
		else if (stationName.compareToIgnoreCase("TRL") == 0)
			stationName = "TRL - Thiruvallur";
		else if (stationName.compareToIgnoreCase("TMLP") == 0)
			stationName = "TMLP - Thirumalpur";
		else if (stationName.compareToIgnoreCase("AVD") == 0)
			stationName = "AVD - Avadi";
		else if (stationName.compareToIgnoreCase("AJJ") == 0)
			stationName = "AJJ - Arakkonam";
		else if (stationName.compareToIgnoreCase("trt") == 0)
			stationName = "TRT - Tiruttani";
		else if (stationName.compareToIgnoreCase("pres") == 0)
			stationName = "PRES - Pattabiram E Depot";
		else if (stationName.compareToIgnoreCase("spe") == 0)
			stationName = "SPE - Sullurpeta";
		else if (stationName.compareToIgnoreCase("pon") == 0)
			stationName = "PON - Ponneri";
		else if (stationName.compareToIgnoreCase("gpd") == 0)
			stationName = "GPD - Gummidipoondi";
		else if (stationName.compareToIgnoreCase("enr") == 0)
			stationName = "ENR - Ennore";
		else if (stationName.compareToIgnoreCase("STM") == 0)
			stationName = "STM - St Thomas Mount";
		else if (stationName.compareToIgnoreCase("PV") == 0)
			stationName = "PV - Pallavaram";
		else if (stationName.compareToIgnoreCase("CJ") == 0)
			stationName = "CJ - Kancheepuram";
		else if (stationName.compareToIgnoreCase("vlr") == 0)
			stationName = "VLR - Vellore Contonment";
		else if (stationName.compareToIgnoreCase("KBT") == 0)
			stationName = "KBT - Kadambattur";
		else if (stationName.compareToIgnoreCase("KYMBD") == 0)
			stationName = "Koyambedu Metro Station";
		else if (stationName.compareToIgnoreCase("ALNDR") == 0)
			stationName = "Alandur Metro Station";

		customHolder.getOriginView().setText(stationName);
		int freq;
		// The strip colour uses the weekday count for packed lengths and the plain count
		// otherwise: 50 and up is high, 11 to 49 medium, and 10 and below low. For example, 45012
		// gives 45 and medium, and 5000 gives 5 and low.
		if (trip.getLength() >= 1000) {
			freq = trip.getLength() / 1000;
		} else {
			freq = trip.getLength();
		}
		if (freq >= 50) {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.high_frequency));
		} else if (freq > 10 && freq <= 49) {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_frequency));
		} else {
			customHolder.getFrequencyView().setBackgroundColor(ContextCompat.getColor(context, R.color.low_frequency));

		}

	}

}
