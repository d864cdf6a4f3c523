/*
 * Drives a RecyclerView list that mixes stations, itineraries, routes and other items, and picks a
 * card type for each item by its runtime class. getItemViewType maps Station, Itinerary and Route
 * to three view types and every other item to -1. onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder sends each holder to one bind method, which casts the item back
 * to its class. An item that matches none of the three classes is read as a KeyValue error card.
 * Route cards get a RouteToggleListener that shows and hides their first footer.
 */
package hari.haran.adapter;

import anand.anand.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hari.haran.Classes.ErrorViewHolder;
import hari.haran.Classes.Itinerary;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Line;
import hari.haran.Classes.Route;
import hari.haran.Classes.Station;
import hari.haran.Classes.Category;

import java.util.ArrayList;
import java.util.List;

public class RouteResultsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Mixed item list that all the binds index into by position; a null list gives a count of
     * zero, so no type lookup or bind is asked for.
     */
    private List items;
    /**
     * View type codes returned by getItemViewType; any other code, such as -1, falls to the error
     * layout and error bind in both onCreateViewHolder and onBindViewHolder.
     */
    private final int TYPE_STAGE = 0;
    private final int TYPE_ONE_STOP = 1;
    private final int TYPE_BUS_TRAIN = 3;
    Boolean expanded = true;

    /**
     * Static lists, so they belong to the class and every adapter instance sees the same two
     * lists.
     */
    public static List savedRoutes= new ArrayList();
    public static List savedStops= new ArrayList();


    public RouteResultsAdapter(Context context, List items){
        super();
        this.context=context;
        expanded = true;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Returns the item uncast; its class decides which card getItemViewType picks for that
     * position.
     */
    public Object getItem(Integer location) {
        return items.get(location);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Switches on the holder's view type instead of re-testing the item, so each cast here
        // matches the holder that onCreateViewHolder built for that type.
        switch (viewHolder.getItemViewType()){
            case TYPE_STAGE:
                bindStageHolder((RouteStageViewHolder)viewHolder, position);
                break;
            case TYPE_ONE_STOP:
                bindOneStopHolder((OneStopRouteViewHolder)viewHolder, position);
                break;
            case TYPE_BUS_TRAIN:
                bindRouteHolder((RouteViewHolder)viewHolder, position);
                break;
            default:
                bindErrorMessage((ErrorViewHolder)viewHolder, position);

        }

    }

    /**
     * Shows a KeyValue's value as the message, with the launcher icon; the item at this position
     * must be a KeyValue or the cast throws.
     */
    private void bindErrorMessage(ErrorViewHolder viewHolder, int position){
        KeyValue keyValue = (KeyValue)items.get(position);

        viewHolder.getMessageView().setText(keyValue.getValue());
        viewHolder.getImageView().setImageResource(R.drawable.ic_launcher);
    }

    private void bindRouteHolder(RouteViewHolder viewHolder, int position){
        // Fills a route card in three passes: the no-route text and header by whether the id is
        // 99, the footers and walking rows by route id, then the train text by frequency.
        Route route = (Route)items.get(position);
        //set values
        try {
            int forwardStopSize = 0;

            // route id 99 marks a route that could not be found
            if (route.getRouteId() == 99) {
                viewHolder.getNoRouteFound().setText(R.string.train_longer_route);
                viewHolder.getNoRouteFound().setVisibility(View.VISIBLE);
            }else {
                // forwardStopSize - 1 is the index of the last forward stop; for example, stops
                // [A, B, C] give size 3, and index 2 returns C.
                forwardStopSize = (route.getForwardStops() != null) ? route.getForwardStops().size() : 0;
                viewHolder.getNoRouteFound().setVisibility(View.GONE);
                viewHolder.getRouteWrapper().setVisibility(View.VISIBLE);

                // The top header runs from the origin to the first forward stop, for example
                // "Central to A".
                viewHolder.getFromBusHeader().setText(route.getOrigin() + " to " + route.getForwardStops().get(0));
                // Each bind sets a new listener tied to this holder, and it replaces any listener
                // set by an earlier binding of the recycled view.
                viewHolder.getTitleHeader().setOnClickListener(new RouteToggleListener(this, viewHolder));

            }

            // Route id picks the layout: 0 shows walking rows at both ends and no footers, 1 shows
            // the first footer with transfers and the end walking row, 2 shows the second footer
            // with transfers and the start walking row, and 3 shows both footers with waypoints
            // and transfers.
            switch (route.getRouteId()) {
                case 0:
                    viewHolder.getFooterOne().setVisibility(View.GONE);
                    viewHolder.getFooterTwo().setVisibility(View.GONE);

                    viewHolder.getFromBusWalking().setVisibility(View.VISIBLE);
                    viewHolder.getFromInterOne().setText(route.getOrigin());
                    // Forward stops are an untyped list, so each stop must be a CharSequence for
                    // these casts to pass.
                    viewHolder.getFromInterTwo().setText((CharSequence) route.getForwardStops().get(0));
                    viewHolder.getToBusWalking().setVisibility(View.VISIBLE);
                    viewHolder.getToInterOne().setText((CharSequence) route.getForwardStops().get(forwardStopSize - 1));
                    viewHolder.getToInterTwo().setText(route.getDestination());
                    break;

                case 1:
                    viewHolder.getFooterOne().setVisibility(View.VISIBLE);

                    String forwardTransfers = "";
                    // Each transfer name is added with a leading space; for example, stations X
                    // and Y give " X Y".
                    for (Station station : (ArrayList<Station>) route.getTransfers()) {
                        forwardTransfers = forwardTransfers + " " + station.getName();
                    }

                    viewHolder.getFromBusList().setText(forwardTransfers);

                    viewHolder.getFooterTwo().setVisibility(View.GONE);
                    viewHolder.getToBusWalking().setVisibility(View.VISIBLE);
                    viewHolder.getToInterOne().setText((CharSequence) route.getForwardStops().get(forwardStopSize - 1));
                    viewHolder.getToInterTwo().setText(route.getDestination());


                    break;

                case 2:
                    viewHolder.getFooterTwo().setVisibility(View.VISIBLE);

                    String returnTransfers = "";
                    for (Station station : (ArrayList<Station>) route.getTransfers()) {
                        returnTransfers = returnTransfers + " " + station.getName();
                    }
                    viewHolder.getToBusList().setText(returnTransfers);

                    viewHolder.getFooterOne().setVisibility(View.GONE);
                    viewHolder.getFromBusWalking().setVisibility(View.VISIBLE);
                    viewHolder.getFromInterOne().setText(route.getOrigin());
                    viewHolder.getFromInterTwo().setText((CharSequence) route.getForwardStops().get(0));

                    break;

                case 3:
                    viewHolder.getFooterOne().setVisibility(View.VISIBLE);
                    viewHolder.getFooterTwo().setVisibility(View.VISIBLE);

                    // With both footers shown, waypoints go into the second footer's list and
                    // transfers into the first footer's list.
                    String forwardWaypoints = "";
                    for (Station station : (ArrayList<Station>) route.getWaypoints()) {
                        forwardWaypoints = forwardWaypoints + " " + (station.getName());
                    }

                    viewHolder.getToBusList().setText(forwardWaypoints);

                    String transferNames = "";
                    for (Station station : (ArrayList<Station>) route.getTransfers()) {
                        transferNames = transferNames + " " + (station.getName());
                    }
                    viewHolder.getFromBusList().setText(transferNames);

                    break;

                // Only the detail wrapper is hidden here; the no-route text set earlier stays
                // visible.
                case 99:
                    viewHolder.getRouteWrapper().setVisibility(View.GONE);
                    break;
            }

            // For id 99 the bus and train headers hide. Otherwise the bus header runs from the
            // last forward stop to the destination, and the train header runs from the first
            // forward stop to the last, so stops [A, B, C] give "A to C".
            if (route.getRouteId() == 99) {

                viewHolder.getToBusHeader().setVisibility(View.GONE);
                viewHolder.getTrainHeader().setVisibility(View.GONE);
            } else {
                viewHolder.getToBusHeader().setVisibility(View.VISIBLE);
                viewHolder.getTrainHeader().setVisibility(View.VISIBLE);
                viewHolder.getToBusHeader().setText(route.getForwardStops().get(forwardStopSize - 1 ) + " to " + route.getDestination());
                viewHolder.getTrainHeader().setText(route.getForwardStops().get(0) + " to " + route.getForwardStops().get(forwardStopSize - 1));
            }

            // Frequency picks the train text. Return stops must be Category, and frequency 1
            // needs at least two of them.
            switch (route.getFrequency()) {
                case 0:
                    // A single leg reads as the first return stop's name, then "to", then its
                    // code.
                    viewHolder.getTrainRoute().setText(((Category) route.getReturnStops().get(0)).getName() + " to " + ((Category) route.getReturnStops().get(0)).getCode());
                    break;

                case 1:

                    // The direct part ends with the first stop's code and " ---". The transfer
                    // part starts with "--- " and the second stop's name, then repeats that stop
                    // as name to code after a blank line.
                    String direct = ((Category) route.getReturnStops().get(0)).getName() + " to " + ((Category) route.getReturnStops().get(0)).getCode() + "\n" +
                            ((Category) route.getReturnStops().get(0)).getCode() + " ---";
                    String transfer = "--- " + ((Category) route.getReturnStops().get(1)).getName() + "\n\n" + ((Category) route.getReturnStops().get(1)).getName() + " to " + ((Category) route.getReturnStops().get(1)).getCode();

                    ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_action_walking);
                    SpannableString spannableString = new SpannableString(direct + " " + transfer);
                    // The space that joins the two parts sits at index direct.length(), so a
                    // one-character span there swaps it for the walking icon; for example, a
                    // 20-character direct part puts the icon over characters 20 to 21.
                    spannableString.setSpan(imageSpan, direct.length(), direct.length()+1, 0);
                    viewHolder.getTrainRoute().setText(spannableString);
                    break;

                // Frequency 99 hides the detail wrapper, as route id 99 does; a frequency with no
                // case leaves the train text as the view already held it.
                case 99:
                    viewHolder.getRouteWrapper().setVisibility(View.GONE);
                    break;
            }

        }
        catch (Exception e){}


    }

    private void bindOneStopHolder(OneStopRouteViewHolder viewHolder, int position){
        // Builds one HTML string over all of the itinerary's schedule lines and renders it once at
        // the end.
        Itinerary itinerary = (Itinerary)items.get(position);
        String text = "";
        Log.v("THREESTAGEONESTOP", " " + itinerary.getSchedules().size());

        int counter =0;
        for (Line line: (ArrayList<Line>) itinerary.getSchedules()){
            Log.v("THREESTAGEONESTOP", line.getOrigin() + " " + line.getDestination() + line.getStops().size());
            // The first line's bold heading has no leading break; later headings add one so each
            // is set apart from the stop names before it.
            if (counter ==0){
                text = text + "<b>" + line.getOrigin() + " to " + line.getDestination() + "</b><br>";
                counter++;
            }
            else
            {
                text = text + "<br><b>" + line.getOrigin()  + " to " + line.getDestination() + "</b><br>" ;
            }

            String stops = "";
            String more = "";
            if (line.getStops().size() >= 1){
                // Shows at most five stop names; for example, 8 stops show the first five and then
                // a grey "and 3 more routes".
                int displayCount = 0;
                for (Station station: (ArrayList<Station>) line.getStops()){
                    if (displayCount < 5){
                        stops = stops + " " + station.getName();
                        displayCount ++;
                    }
                    else
                        break;
                }
                if (line.getStops().size() > 5)
                {
                    more = "<br><font color=\'#A9A9A9\'>and " + (line.getStops().size()- 5) + " more routes</font>";
                }
            }
            else
            {
                // A line with no stops shows this fixed text in place of names.
                stops = "Oops";
            }
            text = text + stops + more;

        }

        // Html.fromHtml turns the b, br and font tags into styling spans, and the SPANNABLE buffer
        // type keeps them on the text.
        SpannableString styledText = new SpannableString(Html.fromHtml(text));
        viewHolder.getMainText().setText(styledText, TextView.BufferType.SPANNABLE);

    }

    private void bindStageHolder(RouteStageViewHolder viewHolder, int position){
        // Station name, short name and long name fill the number, origin and destination views.
        Station station = (Station)items.get(position);
        //set values

        viewHolder.getBusNumber().setText(station.getName());
        viewHolder.getOrigin().setText(station.getShortName());
        viewHolder.getDestination().setText(station.getLongName());
        // Order sets the frequency colour: up to 16 is high, above 16 up to 30 is medium, and
        // anything above 30 is low, so order 20 gets medium.
        if (station.getOrder()<=16)
            viewHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.high_frequency));
        else if (station.getOrder()>16 && station.getOrder()<=30)
            viewHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.medium_frequency));
        else
            viewHolder.getFrequency().setBackgroundColor(ContextCompat.getColor(context, R.color.low_frequency));

    }

    @Override
    public int getItemViewType(int position){
        // Anything that is not a Station, Itinerary or Route, null included, gets -1.
        if (items.get(position) instanceof Station)
            return TYPE_STAGE;
        else if (items.get(position) instanceof Itinerary)
            return TYPE_ONE_STOP;
        else if (items.get(position) instanceof Route)
            return  TYPE_BUS_TRAIN;
        else
            return -1;
    }

    // return the view holder matching the view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row view itself.
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        switch (viewType){
            case TYPE_STAGE:
                v= inflater.inflate(R.layout.card_custom_stage, vg, false);
                viewHolder = new RouteStageViewHolder(this,v);
                break;
            case TYPE_ONE_STOP:
                v = inflater.inflate(R.layout.card_custom_one_stop_route, vg, false);
                viewHolder = new OneStopRouteViewHolder(this,v);
                break;
            case TYPE_BUS_TRAIN:
                v = inflater.inflate(R.layout.card_custom_bustrain_route, vg, false);
                viewHolder = new RouteViewHolder(this,v);
                break;
            default:
                v = inflater.inflate(R.layout.error_message, vg, false);
                // The error holder is built from the view alone, without this adapter.
                viewHolder = new ErrorViewHolder(v);
        }
        return viewHolder;
    }


}
