/*
 * Opens a detail activity for a tapped route result row, chosen by the row's runtime class. An
 * Itinerary opens RouteActivity with the origins and destinations of its schedules, a Station
 * opens BusActivity with its name, and a Route opens TrainActivity with an encoded stop list plus
 * its origin and destination. A row of any other class starts nothing. result only feeds the log
 * line at the end.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.RouteActivity;
import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Category;
import hari.haran.Classes.Itinerary;
import hari.haran.Classes.Line;
import hari.haran.Classes.Route;
import hari.haran.Classes.Station;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.RouteResultsAdapter;

import java.util.ArrayList;

class RouteResultClickListener implements RecyclerClickListener {


    @Override
    public void onItemClick(View view, int position) {
        String result = "error";
        // The item comes from whichever adapter is currently on routeList, so position indexes
        // that list.
        Object route = ((RouteResultsAdapter)fragment.routeList.getAdapter()).getItem(position);
        Intent i;
        if(route instanceof Itinerary){

            // Joins origins and destinations with '#' in schedule order. Lines A/1 then B/2 give
            // origin "A#B" and destn "1#2"; a single line gets no '#'.
            int itemCount = 0;
            String origins = "";
            String destinations = "";
            for(Line line: (ArrayList<Line>) ((Itinerary) route).getSchedules()){
                if(itemCount == 0)
                {
                    origins = line.getOrigin();
                    destinations = line.getDestination();
                    itemCount++;
                }
                else
                {
                    origins += "#"+line.getOrigin();
                    destinations += "#"+line.getDestination();
                }
            }
            // For an itinerary, result keeps only the overall origin for the log; the activity
            // gets the joined strings instead.
            result = ((Itinerary)route).getOrigin();
            i = new Intent( fragment.getActivity().getApplicationContext(), RouteActivity.class)
                    .putExtra("BusNo",fragment.getResources().getString(R.string.transit_point_route));
            i.putExtra("origin",origins);
            i.putExtra("destn",destinations);
            fragment.startActivity(i);
        }
        else if(route instanceof Station){
            result = ((Station) route).getName();
            i = new Intent(fragment.getActivity().getApplicationContext(), BusActivity.class)
                    .putExtra("BusNo",result);
            fragment.startActivity(i);
        }
        else if(route instanceof Route){
            // TrainNo is "BusTrainRoute" followed by the name, code and priority of each return
            // stop, all joined by '#'. Two stops give "BusTrainRoute#n1#c1#p1#n2#c2#p2".
            result ="BusTrainRoute";
            for(Category cat: (ArrayList<Category>) ((Route) route).getReturnStops()){
                result += "#"+cat.getName()+"#"+cat.getCode()+"#"+cat.getPriority();
            }
            i = new Intent(fragment.getActivity().getApplicationContext(), TrainActivity.class)
                    .putExtra("TrainNo",result);
            i.putExtra("origin",((Route) route).getOrigin());
            i.putExtra("destn", ((Route) route).getDestination());
            fragment.startActivity(i);
        }
        Log.v("BUSACTIVITYVALUE","CLICKED"+result);
        if(result.compareToIgnoreCase("error") != 0){
        }
    }

    private final RouteFragment fragment;

    RouteResultClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
