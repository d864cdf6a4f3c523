/*
 * Loads a train timetable for the fragment's query on a worker thread and renders it as an HTML
 * timeline of icon rows in the fragment's label, plus a Stop list for its adapter. buildRouteList
 * asks DirectTrainFinder for each trip's "time place" schedule lines, cuts out the stages between
 * the boarding and destination stations and orients them. It then emits one row per stage, doing
 * this twice when the query names an interchange. Stops go to a TrainActivity host from the worker
 * thread, through addStages for the first leg and setFilteredStages for the second. showRoutes
 * then runs on the UI thread, loads the label, rebuilds the adapter and hides the progress frame
 * shown in onPreExecute.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.VenueListAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads a train route off the UI thread and fills TrainRouteDetailFragment with an HTML timetable
 * (label) and a list of Stop objects (results). The background work reads and writes the
 * fragment's fields directly, so the fragment must stay attached until the task finishes.
 */
class TrainScheduleTask extends AsyncTask<String, Integer, ArrayList> {

    /**
     * The loading indicator is started in onPreExecute and stopped in showRoutes, so the two calls
     * always come as a pair on a normal run.
     */
    public TrainScheduleTask(TrainRouteDetailFragment fragment, LoadingListener loadingIndicator) {
        // Only stores its arguments; all inputs for a run are read later from the fragment's
        // fields.
        this.fragment = fragment;
        this.loadingIndicator = loadingIndicator;
    }

    final private LoadingListener loadingIndicator;
    /**
     * Source of query, origin and destination, and target for label, results, adapter, webView and
     * progressFrame.
     */
    final TrainRouteDetailFragment fragment;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown here and hidden again at the end of showRoutes.
        fragment.progressFrame.setVisibility(View.VISIBLE);
        loadingIndicator.onLoadingStart();
    }

    /**
     * Forwards progress to the base class. Nothing in this class publishes progress.
     */
    protected void updateProgress(Integer[] progress) {

        super.onProgressUpdate(progress);

    }

    /**
     * Runs on the worker thread. It builds the HTML for one leg, or for two legs when there is an
     * interchange, and returns the Stop list for the last leg it handled.
     */
    protected ArrayList buildRouteList(String[] query) {

        // params[0] is only logged, but execute() must still get at least one string or this line
        // throws.
        Log.v("TRAINTRACK", "BG" + query[0] + fragment.origin + fragment.destination);


        // The query is split on "#". With one part, the whole query is a single trip. With four
        // parts, it reads first trip, second trip, the station where the first leg ends, and the
        // station where the second leg boards.
        String queryParts[] = fragment.query.split("#");
        // The label is reset at the start of every run, so running the task again replaces the old
        // timetable instead of appending to it.
        fragment.label = "<html><body>";

        // The heading always names the fragment's overall origin and destination, not the station
        // where a leg ends or boards.
        fragment.label = fragment.label + "<h3 align='center'>" + fragment.origin + " to " + fragment.destination + "</h3>";

        // One list serves both legs: first-leg stops are added here, then cleared when the second
        // leg starts, so the list ends up holding only the last leg handled.
        ArrayList stops = new ArrayList<Stop>();

        // getActivity() is called from the worker thread, so the fragment must still be attached
        // here.
        final DirectTrainFinder trainFinder = new DirectTrainFinder(fragment.getActivity().getApplicationContext());
        // A query of exactly one space, compared case-insensitively, skips every leg. The label
        // then holds only the heading and closing tags, and results is empty.
        if (fragment.query != null && fragment.query.compareToIgnoreCase(" ") != 0) {
            // With two or three parts, or more than four, neither branch below runs, so trips
            // keeps two null entries and each one is passed to buildScheduleList as it is.
            String trips[] = new String[2];
            // Example: "T1#T2#X#Y" gives trips T1 and T2. Leg 1 runs from origin to X on T1, and
            // leg 2 runs from Y to destination on T2.
            if (queryParts.length == 4) { // One or more interchanges
                trips[0] = queryParts[0];
                trips[1] = queryParts[1];
            } else {
                if (queryParts.length == 1) {
                    // A single part is the whole query, so the one trip is the query string
                    // itself.
                    trips = new String[1];
                    trips[0] = fragment.query;
                }
            }

            // k numbers the legs: 1 is the first leg and 2 the leg after the interchange.
            int k = 1;
            for (String trip : trips) {

                // Each returned line is expected to be "time place", which the split below relies
                // on.
                ArrayList<String> schedule = trainFinder.buildScheduleList(trip);

                Log.v("TRAINDETAIL", "RR SIZE" + schedule.size());


                ArrayList<String> travelStages = new ArrayList<String>();
                String boarding;
                String destination;
                // Leg 1 runs from the origin to either the final destination or queryParts[2].
                // Leg 2 runs from queryParts[3] to the final destination.
                if (k == 1) {
                    boarding = fragment.origin;
                    if (queryParts.length == 1) {
                        destination = fragment.destination;
                    } else {

                        destination = queryParts[2];
                    }
                } else {
                    // Leg 2 boards at queryParts[3], which can differ from queryParts[2], where
                    // leg 1 ends, when the interchange needs a change of station.
                    boarding = queryParts[3];
                    destination = fragment.destination;
                }

                // stageIndex is the index of the current stage in schedule. fromIndex and toIndex
                // record where boarding and destination were seen, and both stay 0 if a station is
                // never matched.
                boolean found = false;
                int stageIndex = 0;
                int fromIndex = 0;
                int toIndex = 0;
                for (String stage : schedule) {

                    // Each stage must be "time place" with at least one space, or parts[1] throws.
                    String parts[] =
                            stage.split(" ", 2);
                    // Only the place is trimmed; boarding and destination are compared as given,
                    // so extra spaces in them prevent a match.
                    String stageVal = parts[1].trim();
                    // Matching is on the place only, ignoring case. The first hit on either
                    // station starts collecting and the second hit ends it, so the route can be
                    // travelled in either direction.
                    if (stageVal.compareToIgnoreCase(boarding) == 0 || stageVal.compareToIgnoreCase(destination) == 0) {//Boarding or destination stop found

                        if (stageVal.compareToIgnoreCase(boarding) == 0) {
                            // If boarding and destination are the same place, one stage sets both
                            // indexes to the same value, and the slice is later cleared.
                            fromIndex = stageIndex;
                        }
                        if (stageVal.compareToIgnoreCase(destination) == 0) {
                            toIndex = stageIndex;
                        }


                        // The closing stage is added here because the break skips the add below.
                        if (found) {//Boarding or destination stop found for the second time - stop collecting stages
                            travelStages.add(stage);
                            Log.v("TRAINDETAIL", stage);


                            break;


                        } else {
                            // Setting found before the add below means the first matching stage is
                            // itself collected in this same iteration.
                            found = true;


                        }


                    }

                    // stageIndex is incremented after the match test, so fromIndex and toIndex hold
                    // the zero-based index of the matching stage.
                    stageIndex++;
                    if (found == true) {

                        Log.v("TRAINDETAIL", stage);
                        travelStages.add(stage);//collect the stages between boarding and destination
                    }


                }
                // Route runs the other way: reverse the stages

                Log.v("TRAINDETAIL", "frmlvl " + fromIndex + " tolvl " + toIndex);
                // Example: the stages are 08:00 A, 08:10 B, 08:20 C, 08:30 D, with boarding D and
                // destination B. The collected stages are B, C, D, with fromIndex 3 and toIndex 1,
                // so the list is reversed to D, C, B and reads from the boarding stop.
                if (fromIndex > toIndex) {
                    Collections.reverse(travelStages);
                } else {
                    // This also covers the case where neither station was found, since both levels
                    // are then 0.
                    if (fromIndex == toIndex) {//destination and interchange stations are the same?
                        travelStages.clear();
                    }
                }

                // The first leg opens its own table and starts a fresh results list.
                if (k == 1) {
                    // Leg 1 opens the single outer table that the row strings below are appended
                    // to.
                    fragment.label = fragment.label + "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
                    // This empty list is later replaced by the clone made after all legs are
                    // handled.
                    fragment.results = new ArrayList<Stop>();

                    // count is the 1-based position within travelStages. It decides which station
                    // icon each row gets.
                    int count = 1;

                    // Example: three collected stages give count 1 drawn with the origin icon,
                    // count 2 with the intermediate icon, and count 3 with the end icon. One
                    // collected stage goes straight to the end-station branch.
                    if (travelStages.size() > 0) {
                        boolean boardFound = false;
                        for (String stage : travelStages) {

                            String parts[] = stage.split(" ", 2);

                            // Time and place come from the same split as the match test, so a
                            // stage without a space throws here too.
                            String timeVal = parts[0].trim();
                            String place = parts[1].trim();

                            if (place.compareToIgnoreCase(boarding) == 0 || place.compareToIgnoreCase(destination) == 0) {
                                if (boardFound) {
                                    boardFound = false;
                                    place = "" + place + "";
                                    timeVal = "" + timeVal + "";

                                } else {
                                    boardFound = true;
                                }

                            }
                            if (boardFound) {
                                place = "" + place + "";
                                timeVal = "" + timeVal + "";

                            }
                            Log.v("STAGELISTBUS", stage + " " + stops.size());
                            // The last collected stage, or a blank one, falls to the else branch.
                            // There it is drawn as the end station and the loop stops.
                            if (stage.compareToIgnoreCase("") != 0 && stage.compareToIgnoreCase(" ") != 0 && count != travelStages.size()) {
                                // The Stop is built from the trimmed place, not from the possibly
                                // rewrapped place variable.
                                stops.add(new Stop(parts[1].trim(), parts[1].trim(), parts[1].trim(), 'T'));
                                // The first row gets the origin icon and later rows get the
                                // intermediate icon.
                                if (count == 1) {
                                    // Leg-1 rows have six cells: icon, time, place and three empty
                                    // cells.
                                    fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +

                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + timeVal + "</td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + place + "</td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "</tr>";//Origin
                                } else {
                                    fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + timeVal + "</td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + place + "</td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                            "</tr>";
                                }
                            } else {
                                stops.add(new Stop(parts[1].trim(), parts[1].trim(), parts[1].trim(), 'T'));

                                fragment.label += "<tr>" +
                                        "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                        "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + timeVal + "</td>" +
                                        "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + place + "</td>" +
                                        "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                        "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                        "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                        "</tr>";//Destination

                                // Stages after a blank one are never drawn, because a blank stage
                                // also takes this branch.
                                break;


                            }
                            count++;
                        }
                    } else {//origin and destination stations are the same?

                        // An empty slice yields one placeholder row showing "--:--" and the
                        // boarding name, while the stop added below is the destination.
                        fragment.label += "<tr>" +
                                "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + "--:--" + "</td>" +
                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + boarding + "</td>" +
                                "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                "</tr>";

                        stops.add(new Stop(destination.trim(), destination.trim(), destination.trim(), 'T'));
                    }
                    // addStages is only called when the host is a TrainActivity and at least one
                    // stop was collected. The call is made from the worker thread.
                    FragmentActivity fragmentHost = fragment.getActivity();
                    if (fragmentHost instanceof TrainActivity) {
                        if (stops != null && stops.size() > 0) {
                            ((TrainActivity) fragmentHost).addStages(stops);
                        }
                    }


                } else {
                    //interchange
                    if (k == 2) {
                        // The second leg's table is appended to the same label after the first
                        // leg's rows.
                        fragment.label += "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
                        // results is reset again for the second leg; the final clone overwrites it
                        // either way.
                        fragment.results = new ArrayList<Stop>();
                        // From here on stops holds only second-leg stations. The list returned and
                        // stored in results then covers just the leg after the interchange.
                        stops.clear();


                        int count = 1;

                        if (travelStages.size() > 0) {
                            for (String stage : travelStages) {

                                String parts[] = stage.split(" ", 2);

                                Log.v("STAGELISTBUS", stage + " " + stops.size());
                                // Same end-station test as leg 1: the last or a blank stage is
                                // drawn as the end and stops the loop.
                                if (stage.compareToIgnoreCase("") != 0 && stage.compareToIgnoreCase(" ") != 0 && count != travelStages.size()) {
                                    stops.add(new Stop(parts[1].trim(), parts[1].trim(), parts[1].trim(), 'T'));

                                    if (count == 1) {
                                        // The first stage of leg 2 writes two rows: an interchange
                                        // marker row, then the boarding row with its time and
                                        // place.
                                        fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station_interchange.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>" +
                                                "</tr>";

                                        // Leg-2 rows take time and place straight from parts and
                                        // have three cells, not six as in leg 1.
                                        fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[0].trim() + "</td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[1].trim() + "</td>" +
                                                "</tr>";//Interchange
                                    } else {
                                        fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[0].trim() + "</td>" +
                                                "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[1].trim() + "</td>" +
                                                "</tr>";
                                    }
                                } else {
                                    stops.add(new Stop(parts[1].trim(), parts[1].trim(), parts[1].trim(), 'T'));

                                    // The end row of leg 2 uses the same end-station icon as leg
                                    // 1's last row.
                                    fragment.label += "<tr>" + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[0].trim() + "</td>" +
                                            "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + parts[1].trim() + "</td>" +
                                            "</tr>";

                                    break;

                                }
                                count++;
                            }

                        } else {//origin and destination stations are the same?


                            // Unlike leg 1, the placeholder row for an empty second leg shows the
                            // destination name.
                            fragment.label += "<tr>" +
                                    "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>" +
                                    "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + "--:--" + "</td>" +
                                    "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + destination.trim() + "</td>" +
                                    "</tr>";


                            stops.add(new Stop(destination.trim(), destination.trim(), destination.trim(), 'T'));
                        }
                        // For the second leg the stops go to setFilteredStages rather than
                        // addStages.
                        FragmentActivity fragmentHost = fragment.getActivity();
                        if (fragmentHost instanceof TrainActivity) {

                            if (stops != null && stops.size() > 0) {
                                ((TrainActivity) fragmentHost).setFilteredStages(stops);
                            }
                        }


                    }

                }

                // With a single trip the loop ends after k becomes 2, so the interchange branch
                // never runs.
                k++;
            }


        }


        // ArrayList.clone is shallow. results gets its own list, but it holds the same Stop
        // objects as stops.
        fragment.results = (ArrayList<Stop>) stops.clone();

        // The label is completed here and read by showRoutes only after this method returns.
        fragment.label += "</table>";
        fragment.label += "</body></html>";


        // Returns the clone, so the adapter and results share one list, separate from stops.
        return fragment.results;
    }

    /**
     * Runs on the UI thread through onPostExecute. It only runs if buildRouteList returned without
     * throwing, so the indicator is stopped only on that path and only while the fragment is
     * attached.
     */
    protected void showRoutes(ArrayList routes) {
        // The base onPostExecute does nothing, so this call has no effect on the result.
        super.onPostExecute(routes);
        Log.v("MAPFRAGMENT", "POSTEXE");
        if (fragment.getActivity() == null)
            return;
//TEST SHOW ADAPTER VALUE
        int num = 1;
        // Every element is cast to Stop. The list must not hold anything else.
        for (Object stop : routes) {
            Log.v("STAGELISTBUS2", num + " " + ((Stop) stop).getCode());
            num++;
        }
        Log.v("STAGELISTBUS2", "" + routes.size());
        // The adapter is rebuilt from the returned list, which holds the last leg's stops when
        // there is an interchange.
        fragment.adapter = new VenueListAdapter(fragment.getActivity().getApplicationContext(), R.layout.search_item, routes);
        // The count logged here comes from the adapter, which wraps the returned list.
        Log.v("STAGELISTBUS3", "" + fragment.adapter.getItemCount());
        // buildRouteList assigns label before anything else, so the fallback text shows only if
        // label was cleared elsewhere.
        if (fragment.label != null) {
            fragment.webView.loadDataWithBaseURL("", fragment.label, "text/html", "UTF-8", "");
        } else {
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html", "UTF-8", "");
        }
        // Hidden last, after the WebView has been given its content. This matches the show in
        // onPreExecute.
        fragment.progressFrame.setVisibility(View.GONE);
        loadingIndicator.onLoadingStop();
    }

    /**
     * The raw ArrayList types need the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList doInBackground(String... params) {
        // params reach buildRouteList only for logging; the route inputs come from the fragment.
        return this.buildRouteList(params);

    }

    /**
     * Forwards to showRoutes on the UI thread.
     */
    @Override
    protected void onPostExecute(ArrayList result) {
        this.showRoutes(result);
    }

    @Override
    protected void onProgressUpdate(Integer ... values) {
        // updateProgress calls the base onProgressUpdate, not this override, so the two methods do
        // not call each other in a loop.
        this.updateProgress(values);
    }

}
