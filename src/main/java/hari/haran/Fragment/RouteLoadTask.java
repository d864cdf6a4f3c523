/*
 * Builds the route page for a RouteDetailFragment in the background and shows it in the fragment's
 * WebView. onPreExecute shows the progress frame and calls the listener. buildRouteHtml splits the
 * '#'-joined from and to lists into segments, finds each segment's stations and stops, and writes
 * both into fragment.html. showRoutes then loads that page and calls onLoadingStop. The fragment's
 * html and stages fields are the shared state: they are written off the main thread and read after
 * the task finishes, and stops of the first three segments also go to the host activity when it is
 * a RouteActivity.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.RouteActivity;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.routes.DirectTrainFinder;
import hari.haran.routes.RouteFinder;

import java.util.ArrayList;
import java.util.Collections;

class RouteLoadTask extends AsyncTask {

    /**
     * Receives html and stages and owns the views this task toggles.
     */
    final RouteDetailFragment fragment;
    private final LoadingListener listener;

    /**
     * loadRoute passes the same fragment as listener, so onLoadingStart and onLoadingStop toggle its
     * loading flag.
     */
    public RouteLoadTask(RouteDetailFragment fragment, LoadingListener listener) {
        this.fragment=fragment;
        this.listener=listener;
    }



    ///////////////////FOR OTHER OVERRIDDEN METHODS/////////////////////////
    @Override
    protected ArrayList doInBackground(Object[] params) {
        // params must hold two strings, the from list and then the to list.
        return buildRouteHtml((String[])params);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[])values);
    }

    @Override
    protected void onPostExecute(Object o) {
        showRoutes((ArrayList) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //show the progress background while the task runs in background
        fragment.progressBg.setVisibility(View.VISIBLE);
        listener.onLoadingStart();
    }



    //////THE FOLLOWING METHODS DO THE WORK OF THE OVERRIDDEN ONES//////////////////
    protected ArrayList buildRouteHtml(String[] strings){
        //here the strings hold the start parameters as well as the destination parameters
        //hence they are split on hash
        String froms[]=strings[0].split("#");
        // Segment i runs from froms[i] to tos[i], so tos must have at least as many entries as
        // froms.
        String tos[]=strings[1].split("#");
        int i=0;
        String html="";
        // The segment count comes from froms alone; the header below pairs the first start with
        // the last destination, e.g. "A#B" and "B#C" give the title A to C.
        int length=froms.length;
        DirectTrainFinder trainFinder=new DirectTrainFinder(fragment.getActivity().getApplicationContext());



        // With at least one segment, fragment.html restarts here, else it is cleared so the
        // fallback message shows; it is built on the background thread and read in showRoutes.
        if(length>0) {
            fragment.html="<html><style>img{ display:block; }</style><body><h3 align=center>"+froms[0]+" to "+tos[length-1]+"</h3>";
            fragment.html+="<br/><table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
        } else
            fragment.html=null;

        RouteFinder finder=new RouteFinder(fragment.getActivity().getApplicationContext());
        for(i=0;i<length;i++) {
            String from=froms[i];
            String to=tos[i];
            ArrayList<Station> route = finder.findDirectRoutes(from,to) ;

            //blank <td> cells keep the rows of the table aligned
            String cellBeforeIcon="<td></td>";
            String cellAfterIcon;
            // Segments 0, 2 and 4 put the blank cell after the icon and the others put it before,
            // so icons of successive segments sit in alternating columns; e.g. segment 0 rows read
            // icon, blank, code and segment 1 rows read blank, icon, code.
            if( (i== 0) || (i== 2) || (i== 4)){
                 cellAfterIcon=cellBeforeIcon;
                 cellBeforeIcon="";
            }
            else
                cellAfterIcon="";

            // The local html collects one station grid per segment; it is appended after the stop
            // table at the end.
            if(route!=null && route.size()>0){
                html+="<p align=center><b>"+froms[i]+" to "+tos[i]+"</b></p>";
                html+="<table width=100% align=center>";
                // Stations are laid out four to a row: column returns to 0 after the fourth cell,
                // so six stations give a row of four and a row of two.
                int column=0;
                for(Station station:route) {
                    if (column == 0)
                        html += "<tr align=center>";
                    html += "<td>" + station.getName() + "</td>";
                    column++;
                    if (column == 4) {
                        column=0;
                        html += "</tr>";
                    }
                }
                html+="</table>";

                // The segment's stop list is loaded through the first station of its direct route.
                String station=route.get(0).getName();
                // Any exception while loading or listing this segment's stops ends that segment's
                // stop rows and hand-off, and the loop moves on to the next segment; its station
                // grid is already in html.
                try {
                    Station stopStation = trainFinder.loadRoute(station);
                    if (stopStation != null) {
                        fragment.stages = new ArrayList<Stop>();
                        ArrayList<Stop> stopStages = new ArrayList<Stop>();
                        int j = 1;
                        //becomes 1 once the first of from and to has been passed
                        int started = 0;
                        int eIndex = 0;
                        int sIndex = 0;
                        int index = 0;

                        //collect the stops lying between from and to
                        for (Stop stop : (ArrayList<Stop>) stopStation.getConnections()) {
                            Log.v("STAGELISTBUS ",started+" "+stop.getCode()+" "+stop.getName()+" "+from+" "+to);
                            String name = stop.getName();
                            // stopStages collects the stops from the first stop whose name matches
                            // from or to, case-insensitively, up to and including the next such
                            // match; with only one match it runs to the end of the list. sIndex
                            // and eIndex record where from and to were seen.
                            if (name.compareToIgnoreCase(from) == 0 || name.compareToIgnoreCase(to) == 0) {
                                if (name.compareToIgnoreCase(from) == 0)
                                    sIndex = index;
                                if (name.compareToIgnoreCase(to) == 0)
                                    eIndex = index;
                                if (started != 0) {
                                    stopStages.add(stop);
                                    break;
                                }
                                started = 1;
                            }
                            if (started == 1)
                                stopStages.add(stop);
                            index++;
                        }

                        // Reversal makes the list start at from when to came first. E.g.
                        // connections A, B, C, D, E with from D and to B: B sets eIndex 1 and
                        // starts the list, C is added, D sets sIndex 3, is added and ends the
                        // scan, giving B, C, D, and 3 > 1 turns it into D, C, B.
                        if (sIndex > eIndex)
                            Collections.reverse(stopStages);

                        for (Stop stop : stopStages) {
                            String name = stop.getName();
                            // j counts drawn rows plus one, so a stop is drawn here while j
                            // differs from the list size; blank names skip drawing and do not
                            // advance j. With D, C, B, D is row 1 and C row 2, and B meets j equal
                            // to 3 and falls to the else branch, where a segment's closing stop is
                            // drawn only in the last segment.
                            if (name.compareToIgnoreCase("") != 0 && name.compareToIgnoreCase(" ") != 0 && name != null && stopStages.size() != j) {
                                // Segment 0 starts with one main station icon; other segments
                                // start with two icons, main_bus_station then main_bus_station2
                                // for segments 2, 4 and later, and the reverse order for segments
                                // 1 and 3. These two-icon rows fill both icon columns themselves,
                                // so they skip cellBeforeIcon and cellAfterIcon.
                                if (j == 1) {
                                    //the first stop of a segment gets the main station images
                                    if (i == 0)
                                        fragment.html += "<tr>" + cellBeforeIcon + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" + cellAfterIcon + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px; white-space:nowrap;\">" + stop.getCode() + "</td></tr>";
                                    else if (i != 1 && i != 3)
                                        fragment.html += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px; white-space:nowrap;\">" + stop.getCode() + "</td></tr>";
                                    else
                                        fragment.html += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px; white-space:nowrap;\">" + stop.getCode() + "</td></tr>";
                                } else
                                    //for intermediate stage bus stop different image to be used
                                    fragment.html += "<tr>" + cellBeforeIcon + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" + cellAfterIcon + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px; white-space:nowrap;\">" + stop.getCode() + "</td></tr>";

                                ++j;
                            } else {
                                //the final stop of the last segment
                                if (i == length - 1)
                                    fragment.html += "<tr>" + cellBeforeIcon + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" + cellAfterIcon + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px; white-space:nowrap;\">" + stop.getCode() + "</td></tr>";
                            }
                        }

                        // stages becomes a shallow copy of this segment's stops, so after the loop
                        // it holds the last segment whose stops loaded; it is what doInBackground
                        // returns.
                        fragment.stages = (ArrayList) (stopStages.clone());

                        Log.v("STAGELISTBUS", stopStages.size() + " " + fragment.stages.size());

                        android.support.v4.app.FragmentActivity activity = fragment.getActivity();

                        // Only segments 0, 1 and 2 reach the activity, through addStops,
                        // setOriginStops and setDestinationStops, and the call happens on the
                        // background thread; any other activity type gets nothing.
                        if(activity instanceof RouteActivity){
                            if(i==0)
                                ((RouteActivity) activity).addStops(fragment.stages);
                            else if(i==1)
                                ((RouteActivity) activity).setOriginStops(fragment.stages);
                            else if(i==2)
                                ((RouteActivity) activity).setDestinationStops(fragment.stages);
                        }
                    }
                } catch (Exception e) {
                }
            }

        }


        // Closes the stop table, then appends the station grids collected in html; with no
        // segments fragment.html stays null.
        if(length>0)
            fragment.html+="</table>"+html+"<body></html>";

        return fragment.stages;
    }

    protected void showRoutes(ArrayList o) {
        super.onPostExecute(o);
        Log.v("MAPFRAGMENT", "POSTEXE");

        // o is fragment.stages, null when no segment loaded its stops; the loop only logs each
        // stop's code with a 1-based count.
        if (o != null) {
            int k=1;
            for(Stop stop:(ArrayList<Stop>)o) {
                Log.v("STAGELISTBUS2", k+" "+stop.getCode());
                ++k;
            }

            Log.v("STAGELISTBUS2", o.size() + "");
        }
        // A null page, which comes only from having no segments, shows a fixed fallback heading
        // instead.
        if(fragment.html!=null)
            fragment.webView.loadDataWithBaseURL("", fragment.html, "text/html", "UTF-8", "");
        else
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html", "UTF-8", "");


        // onLoadingStop clears the fragment's loading flag, so it must run before loadRoute can
        // start another task.
        fragment.progressBg.setVisibility(View.GONE);
        listener.onLoadingStop();
    }
    
    
    protected void reportProgress(Integer[] integers) {
        super.onProgressUpdate(integers);
    }
}
