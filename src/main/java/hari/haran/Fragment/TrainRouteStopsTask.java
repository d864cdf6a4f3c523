/*
 * Finds the stations between two stops on a train route off the UI thread and renders them as an
 * HTML table in the fragment's label, with levels, kilometres and minutes shown relative to the
 * first row. onPreExecute shows the progress frame, doInBackground hands off to findRoute, and
 * onPostExecute hands off to showResult. showResult loads the label into the fragment's WebView,
 * builds a VenueListAdapter from the returned list and hides the frame. The task writes the
 * fragment's label, adapter and view state directly and pushes stop lists to a TrainActivity host
 * from both threads. In the two-leg branch the from and to fields are rewritten as each leg is
 * processed.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.VenueListAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Builds an HTML table of stages into fragment.label and returns the raw stage list for the list
 * adapter. With mode 1, `from` and `to` are plain stop names. With any other mode, each holds two
 * names joined by "#", and two legs are built.
 */
class TrainRouteStopsTask extends AsyncTask {

    /**
     * After a two-leg run these hold the second leg's names, not the "#"-joined values passed to
     * the constructor, because findRoute overwrites them leg by leg.
     */
    String from, to;
    /**
     * mode picks the branch, and in the two-leg branch it is also passed as the route argument for
     * the first leg's getRouteStops call. routeId is used for the single leg and for the second
     * leg.
     */
    int mode, routeId;
    final TrainRouteDetailFragment fragment;
    /**
     * Told to start in onPreExecute and to stop at the end of showResult.
     */
    private final LoadingListener progressListener;

    TrainRouteStopsTask(TrainRouteDetailFragment fragment, String from, String to, int mode, int routeId, LoadingListener progress) {
        this.fragment = fragment;
        this.from = from;
        this.to = to;
        this.mode = mode;
        this.routeId = routeId;
        progressListener = progress;
    }

    @Override
    protected Object doInBackground(Object[] strings) {
        // findRoute never reads these parameters; the endpoints come from the constructor fields.
        // The cast still needs the params array to be a String[].
        return this.findRoute((String[]) strings);
    }

    @Override
    protected void onPostExecute(Object o) {
        // findRoute always returns an ArrayList, so this cast holds for every result the task
        // produces.
        this.showResult((ArrayList) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before doInBackground. It is paired with the hide and
        // onLoadingStop at the end of showResult.
        fragment.progressFrame.setVisibility(View.VISIBLE);
        progressListener.onLoadingStart();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Nothing in this class calls publishProgress, so this only runs if outside code publishes
        // progress.
        this.updateProgress((Integer[]) values);
    }

    /**
     * Each leg walks the route rows once to cut out the slice between the two endpoints. It then
     * orients the slice by level, appends one table row per station and hands that leg's stops to
     * the host. The returned list is built in parallel from the unoriented slice, so it can differ
     * in order from what the table shows.
     */
    protected ArrayList findRoute(String... strings) {
        // The label is rebuilt from scratch on the background thread, and showResult reads it only
        // after this method returns.
        fragment.label = "<html><body>";
        Log.v("TRAINHEADER", "fSt " + from + " tst" + to);
        ArrayList<Stop> stagelist = new ArrayList<Stop>();
        // getActivity() is called on the worker thread; if the fragment has been detached it
        // returns null and this line throws before any row is read.
        DirectTrainFinder finder = new DirectTrainFinder(fragment.getActivity().getApplicationContext());
        if (mode == 1) {
            ArrayList<String> routeRows = finder.getRouteStops(from, to, routeId);
            Log.v("TRAINHEADER", "TEMP fSt " + from + " tst" + to);
            fragment.label = fragment.label + "<h3 align='center'>" + from + " to " + to + "</h3>";
            fragment.label += "<table><tr><th>Station Name</th><th>Level</th><th>KMs</th><th>Mins.</th></tr>";
            ArrayList<String> stagesAlone;
            stagesAlone = new ArrayList<String>();
            // Acts as a flag, 0 before the first endpoint match and 1 after it, so later rows are
            // collected.
            int started = 0;
            // fromLevel and toLevel keep 0 when their name is never matched. The first* values are
            // filled from the first row of the oriented slice.
            int fromLevel = 0, toLevel = 0, firstMins = 0, firstLevel = 0, firstKms = 0;
            int stagenum = 1;
            // Each record is "name#level#km#mins", matching the table columns. Collection starts
            // at the first record matching either endpoint and stops after the second match, so
            // both endpoints are included once. If only one endpoint matches, the rest of the list
            // is collected.
            for (String details : routeRows) {
                String[] detail = details.split("#");
                String stage = detail[0].trim();
                // Only the record's name is trimmed; from and to are compared as given, so a
                // leading or trailing space in them prevents a match.
                if (stage.compareToIgnoreCase(from) == 0 || stage.compareToIgnoreCase(to) == 0) {
                    if (stage.compareToIgnoreCase(from) == 0) {
                        fromLevel = Integer.parseInt(detail[1]);

                    }
                    if (stage.compareToIgnoreCase(to) == 0) {
                        toLevel = Integer.parseInt(detail[1]);
                    }
                    // If from and to are the same name, one record matches both, sets both levels
                    // and only starts collection. Unless the name appears again, the rest of the
                    // list is collected and the equal levels then clear the slice.
                    if (started != 0) {
                        // These Stop objects go only into the returned list, with an empty first
                        // argument, unlike the table stops built below.
                        Stop stop = new Stop("", stage, stage, 'T');
                        stagelist.add(stop);
                        stagesAlone.add(detail[0] + "#" + detail[1] + "#" + detail[2] + "#" + detail[3]);
                        break;
                    }
                    started = 1;
                }
                if (started == 1) {
                    Stop stop = new Stop("", stage, stage, 'T');
                    stagelist.add(stop);
                    stagesAlone.add(detail[0] + "#" + detail[1] + "#" + detail[2] + "#" + detail[3]);
                }
            }
            // Level orders the stops. If `from` has the higher level, the slice is reversed so
            // rows run from `from` to `to`. Equal levels clear it and lead to the walkable branch;
            // this includes the case where neither endpoint is found and both levels stay 0.
            if (fromLevel > toLevel) {
                Collections.reverse(stagesAlone);
            } else if (fromLevel == toLevel) {
                stagesAlone.clear();
            }
            ArrayList<Stop> stops;
            stops = new ArrayList<Stop>();
            // Example: the rows A#1#0#0, B#2#4#6 and C#3#9#15, with from C and to A, give
            // fromLevel 3 and toLevel 1. The slice is reversed to C, B, A, and the table shows C 0
            // 0 0, B 1 5 9 and A 2 9 15.
            if (stagesAlone.size() > 0) {
                for (String details : stagesAlone) {
                    String[] detail = details.split("#");

                    // distances are shown relative to the first stage
                    if (stagenum == 1) {
                        firstLevel = Integer.parseInt(detail[1]);
                        firstKms = Integer.parseInt(detail[2]);
                        firstMins = Integer.parseInt(detail[3]);
                        stagenum++;
                    }
                    int levels, kms, mins;
                    // Absolute differences from the first row, so either direction gives positive
                    // figures. Example: first row 5, 12, 30 and a later row 8, 20, 45 show as 3,
                    // 8, 15.
                    levels = firstLevel - Integer.parseInt(detail[1]);
                    kms = firstKms - Integer.parseInt(detail[2]);
                    mins = firstMins - Integer.parseInt(detail[3]);
                    if (levels < 0) {
                        levels = levels * -1;
                    }
                    if (kms < 0) {
                        kms = kms * -1;
                    }
                    if (mins < 0) {
                        mins = mins * -1;
                    }
                    // The table cell uses the untrimmed name from the record, while the Stop below
                    // uses the trimmed one.
                    fragment.label += "<tr><td>" + detail[0] + "</td><td>" + levels + "</td><td>" + kms + "</td><td>" + mins + "</td></tr>";

                    Stop stop = new Stop(detail[0].trim(), detail[0].trim(), detail[0].trim(), 'T');
                    stops.add(stop);
                    // On the first row stagenum is raised twice; only its being past 1 matters, so
                    // the first* values are set once per leg.
                    stagenum++;
                }
            } else {
                // When no ordered slice exists, the host still receives one stop, the starting
                // station.
                Stop stop = new Stop(from.trim(), from.trim(), from.trim(), 'T');
                stops.add(stop);
                fragment.label += "</table><p align=center>" + from + " to " + to + " Walkable Distance</p>";

            }
            // Only a TrainActivity host receives the stops; any other host gets nothing.
            android.support.v4.app.FragmentActivity activity = fragment.getActivity();
            // addStages receives the table-ordered stops here; showResult later passes it the
            // returned list as well.
            if (activity instanceof TrainActivity) {
                ((TrainActivity) activity).addStages(stops);
            }
            fragment.label += "</table>";
        } else {
            // Both strings must contain a "#" with text after it, or the [1] index below throws.
            String[] fromNames, toNames;
            fromNames = from.split("#");
            toNames = to.split("#");
            // Both halves are read by index, so each string must split into at least two names.
            ArrayList<String> routeRows = finder.getRouteStops(fromNames[0], toNames[0], mode);
            // The fields are overwritten with the first-leg names. The matching loop and the
            // walkable fallback use these, and the second leg overwrites them again.
            from = fromNames[0];
            to = toNames[0];
            Log.v("TRAINHEADER", "INTER1 fSt " + from + " tst" + to);
            // The heading spans the whole journey, from the first leg's start to the second leg's
            // end.
            fragment.label += "<h3 align='center'>" + fromNames[0] + " to " + toNames[1] + "</h3>";
            fragment.label += "<p align='center'>" + fromNames[0] + " to " + toNames[0] + "</p><table><tr><th>Station Name</th><th>Level</th><th>KMs</th><th>Mins.</th></tr>";
            ArrayList<String> stagesAlone;
            stagesAlone = new ArrayList<String>();
            int started = 0;
            int fromLevel = 0, toLevel = 0, firstMins = 0, firstLevel = 0, firstKms = 0;
            int stagenum = 1;
            for (String details : routeRows) {
                String[] detail = details.split("#");
                String stage = detail[0].trim();
                if (stage.compareToIgnoreCase(from) == 0 || stage.compareToIgnoreCase(to) == 0) {
                    if (stage.compareToIgnoreCase(from) == 0) {
                        fromLevel = Integer.parseInt(detail[1]);
                    }
                    if (stage.compareToIgnoreCase(to) == 0) {
                        toLevel = Integer.parseInt(detail[1]);
                    }
                    if (started != 0) {
                        Stop stop = new Stop("", stage, stage, 'T');
                        stagelist.add(stop);
                        stagesAlone.add(detail[0] + "#" + detail[1] + "#" + detail[2] + "#" + detail[3]);
                        break;
                    }
                    started = 1;
                }
                if (started == 1) {
                    Stop stop = new Stop("", stage, stage, 'T');
                    stagelist.add(stop);
                    stagesAlone.add(detail[0] + "#" + detail[1] + "#" + detail[2] + "#" + detail[3]);
                }
            }
            if (fromLevel > toLevel) {
                Collections.reverse(stagesAlone);
            } else if (fromLevel == toLevel) {
                stagesAlone.clear();
            }
            ArrayList<Stop> stops;
            stops = new ArrayList<Stop>();
            if (stagesAlone.size() > 0) {
                for (String details : stagesAlone) {
                    String[] detail = details.split("#");
                    if (stagenum == 1) {
                        firstLevel = Integer.parseInt(detail[1]);
                        firstKms = Integer.parseInt(detail[2]);
                        firstMins = Integer.parseInt(detail[3]);
                        stagenum++;
                    }
                    int levels, kms, mins;
                    levels = firstLevel - Integer.parseInt(detail[1]);
                    kms = firstKms - Integer.parseInt(detail[2]);
                    mins = firstMins - Integer.parseInt(detail[3]);
                    if (levels < 0) {
                        levels = levels * -1;
                    }
                    if (kms < 0) {
                        kms = kms * -1;
                    }
                    if (mins < 0) {
                        mins = mins * -1;
                    }

                    fragment.label += "<tr><td>" + detail[0] + "</td><td>" + levels + "</td><td>" + kms + "</td><td>" + mins + "</td></tr>";
                    Stop stop = new Stop(detail[0].trim(), detail[0].trim(), detail[0].trim(), 'T');
                    stops.add(stop);
                    stagenum++;
                }
            } else {
                Stop stop = new Stop(from.trim(), from.trim(), from.trim(), 'T');
                stops.add(stop);
                // This branch replaces the label instead of appending, so the heading and the
                // table opening built above are dropped. A new table is opened so the closing tag
                // below has a match.
                fragment.label = "<h3 align='center'>" + fromNames[0] + " to "
                        + toNames[1] + "</h3>";
                fragment.label += "<p align=center>" + fromNames[0] + " to " + fromNames[1]
                        + " Walkable Distance</p><table>";
                // These are reset before the second leg, whose loop reassigns them at its first
                // row when it has one.
                firstMins = firstLevel = firstKms = 0;

            }
            android.support.v4.app.FragmentActivity activity = fragment.getActivity();
            if (activity instanceof TrainActivity) {
                ((TrainActivity) activity).addStages(stops);
            }
            fragment.label += "</table>";
            // second leg of the journey
            routeRows = finder.getRouteStops(fromNames[1], toNames[1], routeId);
            from = fromNames[1];
            to = toNames[1];
            Log.v("TRAINHEADER", "INTER2 fSt " + from + " tst" + to);
            // The slice, the start flag and the levels are reset for the second leg.
            stagesAlone.clear();
            started = 0;
            fromLevel = toLevel = 0;
            for (String details : routeRows) {
                String[] detail = details.split("#");
                String stage = detail[0].trim();
                if (stage.compareToIgnoreCase(from) == 0
                        || stage.compareToIgnoreCase(to) == 0) {
                    if (stage.compareToIgnoreCase(from) == 0) {
                        fromLevel = Integer.parseInt(detail[1]);
                    }
                    if (stage.compareToIgnoreCase(to) == 0) {
                        toLevel = Integer.parseInt(detail[1]);
                    }
                    if (started != 0) {
                        Stop stop = new Stop("", stage, stage, 'T');
                        stagelist.add(stop);
                        stagesAlone.add(detail[0] + "#" + detail[1] + "#"
                                + detail[2] + "#" + detail[3]);
                        break;
                    }
                    started = 1;
                }
                if (started == 1) {
                    Stop stop = new Stop("", stage, stage, 'T');
                    stagelist.add(stop);
                    stagesAlone.add(detail[0] + "#" + detail[1] + "#"
                            + detail[2] + "#" + detail[3]);
                }
            }
            if (fromLevel > toLevel) {

                Collections.reverse(stagesAlone);
            } else if (fromLevel == toLevel) {

                stagesAlone.clear();
            }
            // A fresh list keeps first-leg stops, already handed to addStages, out of the second
            // leg's stops.
            stops = new ArrayList<Stop>();
            if (stagesAlone.size() > 0) {
                // The second leg gets its own sub-heading and table only when it has an ordered
                // slice.
                fragment.label += "<p align='center'>" + fromNames[1] + " to "
                        + toNames[1] + "</p>";
                fragment.label += "<table><tr><th>Station Name</th><th>Level</th><th>KMs</th><th>Mins.</th></tr>";
                // Restarting the counter makes second-leg distances relative to that leg's own
                // first stage.
                stagenum = 1;
                for (String details : stagesAlone) {
                    String[] detail = details.split("#");
                    if (stagenum == 1) {
                        firstLevel = Integer.parseInt(detail[1]);
                        firstKms = Integer.parseInt(detail[2]);
                        firstMins = Integer.parseInt(detail[3]);
                        stagenum++;
                    }
                    int levels, kms, mins;
                    levels = firstLevel - Integer.parseInt(detail[1]);
                    kms = firstKms - Integer.parseInt(detail[2]);
                    mins = firstMins - Integer.parseInt(detail[3]);
                    if (levels < 0) {
                        levels = levels * -1;
                    }
                    if (kms < 0) {
                        kms = kms * -1;
                    }
                    if (mins < 0) {
                        mins = mins * -1;
                    }
                    fragment.label += "<tr><td>" + detail[0] + "</td><td>" + levels + "</td><td>" + kms + "</td><td>" + mins + "</td></tr>";
                    Stop stop = new Stop(detail[0].trim(), detail[0].trim(), detail[0].trim(), 'T');
                    stops.add(stop);
                    stagenum++;
                }
            } else {
                Stop stop = new Stop(from.trim(), from.trim(), from.trim(), 'T');
                stops.add(stop);
                // The walkable note for the second leg names toNames[0] and toNames[1], while the
                // first leg's note names fromNames[0] and fromNames[1].
                fragment.label += "<p align=center>" + toNames[0] + " to " + toNames[1] + " Walkable Distance" + "</p><table>";

            }
            activity = fragment.getActivity();
            // Second-leg stops go to setFilteredStages, so the host keeps the two legs apart.
            if (activity instanceof TrainActivity) {
                ((TrainActivity) activity).setFilteredStages(stops);
            }
            fragment.label += "</table>";
        }

        // This list holds stops from every leg in source order; the reversal applied to
        // stagesAlone never touches it.
        return stagelist;
    }


    protected void updateProgress(Integer... values) {
        // Calls the base onProgressUpdate, not the override, so this forwarding does not loop back
        // into itself.
        super.onProgressUpdate(values);
    }

    /**
     * This runs on the UI thread. The same list is passed to addStages again here and also backs
     * the new adapter.
     */
    protected void showResult(ArrayList list) {
        // The base onPostExecute does nothing, so this call has no effect on the result.
        super.onPostExecute(list);
        Log.v("MAPFRAGMENT", "POSTEXE");
        android.support.v4.app.FragmentActivity activity = fragment.getActivity();
        // An early return here also skips hiding the progress frame and the onLoadingStop call
        // below.
        if (activity == null)
            return;
        if (activity instanceof TrainActivity) {
            ((TrainActivity) activity).addStages(list);
        }
        int i = 1;
        // Each element is cast to Stop for logging, so the list must hold only Stop objects;
        // findRoute adds nothing else.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Log.v("STAGELISTBUS2", i++ + " " + ((Stop) iterator.next()).getCode());
        }
        Log.v("STAGELISTBUS2", "" + list.size());
        // The adapter wraps the same list instance that addStages just received, built from the
        // application context and the search_item layout.
        fragment.adapter = new VenueListAdapter(this.fragment.getActivity().getApplicationContext(), R.layout.search_item, list);
        Log.v("STAGELISTBUS3", "" + fragment.adapter.getItemCount());
        // findRoute assigns label before anything else, so after a run this branch is the one
        // normally taken.
        if (fragment.label != null) {
            // An empty base URL and history URL are passed, and the label is given as UTF-8 HTML
            // text.
            fragment.webView.loadDataWithBaseURL("",
                    fragment.label, "text/html", "UTF-8", "");
        } else {
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>",
                    "text/html", "UTF-8", "");
        }
        // Hides the overlay and notifies the listener, mirroring onPreExecute.
        fragment.progressFrame.setVisibility(View.GONE);
        // Runs last, after the WebView has been given content and the adapter replaced.
        progressListener.onLoadingStop();
    }

}
