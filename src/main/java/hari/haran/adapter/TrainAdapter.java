/*
 * Feeds a RecyclerView from one mixed list, where each element's class picks its card.
 * getItemViewType maps a Category to the detail card, a Trip to the direct card, a TripPair to the
 * interchange card and anything else to -1. onCreateViewHolder inflates the matching layout and
 * holder, with the error card as fallback, and onBindViewHolder switches on the holder's own type
 * to cast it and call the matching bind method, which reads the element at that position again.
 * The list is stored as given and is not copied.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import hari.haran.Classes.Category;
import hari.haran.Classes.ErrorViewHolder;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;

public class TrainAdapter extends RecyclerView.Adapter{

    /**
     * These are constant variables, so the switch statements can use them as case labels.
     * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on them; -1 lands in
     * each switch's default branch.
     */
    private final int typeDetail = 0;
    private final int typeDirect = 1;
    private final int typeInterchange = 2;

    /**
     * Used to resolve the route colours and the walking-icon drawable while binding.
     */
    Context context;
    /**
     * Raw list holding Category, Trip, TripPair and KeyValue elements side by side; each element's
     * class decides how it is shown.
     */
    private List items;

    Boolean enabled = true;

    /**
     * The Integer is unboxed for List.get, so a null location throws NullPointerException and an
     * index outside the list throws from the list itself.
     */
    public Object getItem(Integer location) {

        return items.get(location);
    }

    /**
     * items may be null; getItemCount then reports 0, so the list is never read.
     */
    public TrainAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every branch of the switch, including default, assigns vh before it is returned.
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case typeDetail:
                View viewDetail = inflater.inflate(R.layout.card_custom_train_detail, parent, false);
                vh = new DetailViewHolder(this, viewDetail);
                break;
            case typeDirect:
                View viewDirect = inflater.inflate(R.layout.card_custom_train_direct, parent, false);
                vh = new DirectViewHolder(this, viewDirect);
                break;
            case typeInterchange:
                View viewInterchange = inflater.inflate(R.layout.card_custom_train_interchange, parent, false);
                vh = new InterchangeViewHolder(this, viewInterchange);
                break;
            // Reached for type -1, that is, for any element that isn't a Category, Trip or
            // TripPair.
            default:
                View viewError = inflater.inflate(R.layout.error_message, parent, false);
                vh = new ErrorViewHolder(viewError);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        // Checks run in the order Category, Trip, TripPair; instanceof is false for null, so a
        // null element also gets -1 and the error card.
        return (items.get(position) instanceof Category ? typeDetail
                : (items.get(position) instanceof Trip ? typeDirect
                : (items.get(position) instanceof TripPair ? typeInterchange
                : -1)));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder generic, int position) {

        // Switches on the type the holder was created with, which always matches the class its
        // cast below expects.
        switch (generic.getItemViewType()) {
            case typeDetail:
                DetailViewHolder detailHolder = (DetailViewHolder) generic;
                bindDetail(detailHolder, position);
                break;

            case typeDirect:
                DirectViewHolder dirHolder = (DirectViewHolder) generic;
                bindDirect(dirHolder,position);
                break;

            case typeInterchange:
                InterchangeViewHolder interchangeHolder = (InterchangeViewHolder) generic;
                bindInterchange(interchangeHolder,position);
                break;

            default:
                ErrorViewHolder errorViewHolder = (ErrorViewHolder) generic;
                bindError(errorViewHolder,position);
                break;
        }
    }

    /**
     * Expects a KeyValue at this position. If the element is null or another class, the
     * NullPointerException or ClassCastException is caught and nothing is set.
     */
    private void bindError(ErrorViewHolder eHolder, int position) {
        try {
            final KeyValue kv = (KeyValue) items.get(position);
            eHolder.getMessageView().setText(kv.getValue());
            eHolder.getImageView().setImageResource(R.drawable.ic_launcher);

        } catch (Exception e) {
            // binding failures of the error card are ignored
        }

    }

    /**
     * The first leg comes from getFirstLeg and the second from getSecondLeg. When a leg's title
     * equals its subtitle, ignoring case, its block is hidden instead of filled. Neither trip may
     * be null.
     */
    private void bindInterchange(InterchangeViewHolder interchangeHolder, int position) {
        final TripPair tripPair = (TripPair) items.get(position);

        if (tripPair != null) {
            interchangeHolder.getInter1().setText(tripPair.getFirstInterchange());
            interchangeHolder.getInter2().setText(tripPair.getSecondInterchange());
            final Trip trip1 = tripPair.getFirstLeg();
            // An exact case-insensitive match hides the whole first block; for example a title of
            // "10:05" and a subtitle of "10:05" hide it. A null title throws NullPointerException.
            if (trip1.getTitle().compareToIgnoreCase(trip1.getSubtitle()) == 0) {
                interchangeHolder.getTitleHeader().setVisibility(View.GONE);
            } else {
                interchangeHolder.getTitleHeader().setVisibility(View.VISIBLE);
                interchangeHolder.getTrainNo1().setText(trip1.getDescription());
                interchangeHolder.getOriginTimings1().setText(trip1.getTitle());
                interchangeHolder.getDestnTimings1().setText(trip1.getSubtitle());
                interchangeHolder.getOrigin1().setText(trip1.getDescription());
                interchangeHolder.getDestn1().setText(trip1.getNotes());
            }
            // The colour is set even when the block above is hidden. The comparison ignores case,
            // so "FAST" and "Fast" both pick fast_train, and any route other than the three names
            // listed, such as "semi-fast", falls back to ord_train.
            if (trip1.getRoute().compareToIgnoreCase("fast")==0){
                interchangeHolder.getFrequency1().setBackgroundColor(ContextCompat.getColor(context, R.color.fast_train));

            }else if (trip1.getRoute().compareToIgnoreCase("ladies")==0){
                interchangeHolder.getFrequency1().setBackgroundColor(ContextCompat.getColor(context, R.color.ladies_train));
            }else if (trip1.getRoute().compareToIgnoreCase("semi fast")==0){
                interchangeHolder.getFrequency1().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_fast_train));
            }else{
                interchangeHolder.getFrequency1().setBackgroundColor(ContextCompat.getColor(context, R.color.ord_train));
            }
            final Trip trip2 = tripPair.getSecondLeg();
            if (trip2.getTitle().compareToIgnoreCase(trip2.getSubtitle()) == 0) {
                // The no-route text is hidden together with the second block, and shown again with
                // it below.
                interchangeHolder.getRdWrapper().setVisibility(View.GONE);
                interchangeHolder.getNoRouteFound().setVisibility(View.GONE);
            } else {
                interchangeHolder.getRdWrapper().setVisibility(View.VISIBLE);
                interchangeHolder.getNoRouteFound().setVisibility(View.VISIBLE);
                interchangeHolder.getTrainNo2().setText(trip2.getDescription());
                interchangeHolder.getOriginTimings2().setText(trip2.getTitle());
                interchangeHolder.getDestnTimings2().setText(trip2.getSubtitle());
                interchangeHolder.getOrigin2().setText(trip2.getDescription());
                interchangeHolder.getDestn2().setText(trip2.getNotes());
                interchangeHolder.getNoRouteFound().setText(tripPair.getComment());
            }
            // Uses the same route-to-colour mapping as the first leg and bindDirect.
            if (trip2.getRoute().compareToIgnoreCase("fast")==0){
                interchangeHolder.getFrequency2().setBackgroundColor(ContextCompat.getColor(context, R.color.fast_train));

            }else if (trip2.getRoute().compareToIgnoreCase("ladies")==0){
                interchangeHolder.getFrequency2().setBackgroundColor(ContextCompat.getColor(context, R.color.ladies_train));
            }else if (trip2.getRoute().compareToIgnoreCase("semi fast")==0){
                interchangeHolder.getFrequency2().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_fast_train));
            }else{
                interchangeHolder.getFrequency2().setBackgroundColor(ContextCompat.getColor(context, R.color.ord_train));
            }
        }
    }

    private void bindDirect(DirectViewHolder directHolder, int position) {
        // The description fills both the train number and the origin; title and subtitle become
        // the origin and destination timings, and notes become the destination.
        Trip trip = (Trip) items.get(position);

        if (trip != null) {
            directHolder.getTrainNo().setText(trip.getDescription());
            directHolder.getOrigin().setText(trip.getDescription());
            directHolder.getDestn().setText(trip.getNotes());
            directHolder.getOriginTimings().setText(trip.getTitle());
            directHolder.getDestnTimings().setText(trip.getSubtitle());
            // Case-insensitive match on the route name: "SEMI FAST" picks medium_fast_train, and
            // anything unmatched, including an empty route, picks ord_train. A null route throws
            // NullPointerException.
            if (trip.getRoute().compareToIgnoreCase("fast")==0){
                directHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.fast_train));

            }else if (trip.getRoute().compareToIgnoreCase("ladies")==0){
                directHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.ladies_train));
            }else if (trip.getRoute().compareToIgnoreCase("semi fast")==0){
                directHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_fast_train));
            }else{
                directHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.ord_train));
            }
        }
    }

    /**
     * A note of "d", in any case, marks a single direct route; any other note means name, code,
     * label and description each hold two legs separated by '#'.
     */
    private void bindDetail(DetailViewHolder detailHolder, int position) {
        Category cat = (Category) items.get(position);
        if (cat != null) {
            // Single route: name and code form the stations line, so name "A" and code "B" give "A
            // to B".
            if (cat.getNote().compareToIgnoreCase("d") == 0) {
                detailHolder.getStations().setText(cat.getName() + " to " + cat.getCode());
                detailHolder.getHeader().setText(cat.getLabel());
                detailHolder.getRoute().setText(cat.getDescription());
                // Html.fromHtml turns this markup into bold lines, e.g. a distance of 34 gives
                // "Distance : 34 km" on the first line.
                final String durationHtml = "<b>Distance : " + cat.getDistance() + " km<br/>" +
                        "Stops : " + cat.getCount() + " mts approx.<br/>" +
                        "Total Time : " + cat.getDuration() + " mts approx.";
                // Html.fromHtml turns the bold and line-break tags into spans, and the result is
                // set as styled text.
                SpannableString span = new SpannableString(Html.fromHtml(durationHtml));
                detailHolder.getDuration().setText(span);
                detailHolder.getHeader().setVisibility(View.VISIBLE);
                detailHolder.getRoute().setVisibility(View.VISIBLE);
                // Only one leg is shown here, so the first-leg line and the footer are hidden; a
                // recycled holder may still have them visible from a two-leg card.
                detailHolder.getFirstLeg().setVisibility(View.GONE);
                detailHolder.getFooter().setVisibility(View.GONE);
            } else {
                // each field holds the values of both legs, separated by '#'
                final String[] labels = cat.getLabel().split("#");
                // name and code must each split into at least two parts, or index 1 below throws
                // ArrayIndexOutOfBoundsException. labels and route need a second part only when
                // that leg isn't a walk.
                final String[] route = cat.getDescription().split("#");
                final String[] firstLegStations = cat.getName().split("#");
                final String[] secondLegStations = cat.getCode().split("#");
                // Example: name "A#B" and code "C#D" give firstLegFrom A, firstLegTo B, secondLegFrom C
                // and secondLegTo D, and the stations line reads "A to D".
                final String firstLegFrom = firstLegStations[0];
                final String firstLegTo = firstLegStations[1];
                final String secondLegFrom = secondLegStations[0];
                final String secondLegTo = secondLegStations[1];
                // Logs the four station names verbosely under the tag TRAINRECYCLER.
                Log.v("TRAINRECYCLER", "ffl" + firstLegFrom + "tfl " + firstLegTo
                        + "fsl " + secondLegFrom + "tsl " + secondLegTo);
                detailHolder.getStations().setText(firstLegStations[0] + " to " + secondLegStations[1]);
                // Cleared because the two-leg card has no summary, and a recycled holder may still
                // show one from a direct card.
                detailHolder.getDuration().setText("");
                // Equal start and end stations mean the first leg is a walk: name "A#A" and code
                // "C#D" give "A - [walking icon] - C", with no header or route for that leg.
                if (firstLegFrom.compareToIgnoreCase(firstLegTo) == 0) {
                    detailHolder.getFirstLeg().setVisibility(View.VISIBLE);
                    // SpannableStringBuilder.append(text, span, flags) exists only from API 21;
                    // the older branch appends a space and spans it afterwards, which gives the
                    // same text.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        SpannableStringBuilder summary = new SpannableStringBuilder();
                        summary.append(firstLegFrom+" - ").append(" ", new ImageSpan(context, R.drawable.ic_action_walking), 0).append(" - "+secondLegFrom);
                        detailHolder.getFirstLeg().setText(summary);
                    }else
                    {
                        SpannableStringBuilder summary = new SpannableStringBuilder();
                        summary.append(firstLegFrom+" - ").append(" ");
                        // Covers only the single space just appended, so the icon replaces that
                        // one character.
                        summary.setSpan(new ImageSpan(context, R.drawable.ic_action_walking), summary.length()-1, summary.length(), 0);
                        summary.append(" - "+secondLegFrom);
                        detailHolder.getFirstLeg().setText(summary);
                    }
                    detailHolder.getHeader().setVisibility(View.GONE);
                    detailHolder.getRoute().setVisibility(View.GONE);
                } else {
                    // Normal ride: name "A#B" shows "A to B" with the first label and route part
                    // as header and route.
                    detailHolder.getFirstLeg().setVisibility(View.VISIBLE);
                    detailHolder.getFirstLeg().setText(firstLegStations[0] + " to " + firstLegStations[1]);
                    detailHolder.getHeader().setVisibility(View.VISIBLE);
                    detailHolder.getRoute().setVisibility(View.VISIBLE);
                    detailHolder.getHeader().setText(labels[0]);
                    detailHolder.getRoute().setText(route[0]);
                }
                // A second leg whose ends match is shown as a walk from the first leg's end to the
                // journey's end: name "A#B" and code "D#D" give "B - [walking icon] - D".
                if (secondLegFrom.compareToIgnoreCase(secondLegTo) == 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        SpannableStringBuilder summary = new SpannableStringBuilder();
                        summary.append(firstLegTo+" - ").append(" ", new ImageSpan(context, R.drawable.ic_action_walking), 0).append(" - "+secondLegTo);
                        detailHolder.getStations1().setText(summary);}else
                {
                    SpannableStringBuilder summary = new SpannableStringBuilder();
                    summary.append(firstLegTo+" - ").append(" ");
                    summary.setSpan(new ImageSpan(context, R.drawable.ic_action_walking), summary.length()-1, summary.length(), 0);
                    summary.append(" - "+secondLegTo);
                    detailHolder.getStations1().setText(summary);
                }
                    detailHolder.getHeader1().setVisibility(View.GONE);
                    detailHolder.getRoute1().setVisibility(View.GONE);
                } else {
                    // Normal second leg: code "C#D" shows "C to D", with the second label and
                    // route part.
                    detailHolder.getStations1().setText(secondLegStations[0] + " to " + secondLegStations[1]);
                    detailHolder.getHeader1().setVisibility(View.VISIBLE);
                    detailHolder.getRoute1().setVisibility(View.VISIBLE);
                    detailHolder.getHeader1().setText(labels[1]);
                    detailHolder.getRoute1().setText(route[1]);
                }
                // Shown for every two-leg card, undoing the GONE set by the single-route branch on
                // a recycled holder.
                detailHolder.getFooter().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a position.
        return (null == items ? 0 : items.size());
    }
}
