package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import hari.haran.Classes.Announcement;
import hari.haran.Classes.Trip;
import hari.haran.Utils.TrainDatabase;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectTrainFinder {
    private Context context;
    private String routeName;
    public static int entryCount = 0;
    public static int maxRows = 10;

    /**
     * Returns the stop's announcement first and then one trip per destination row, across every
     * route serving the stop.
     */
    public List loadRoute(String stop, String fullDir, String shortDirection) {
        TrainDatabase database = TrainDatabase.getInstance(this.context);
        List result = new ArrayList();
        ArrayList trips = new ArrayList();
        String stageCode = StationLookup.getCodeForName(stop.trim());
        Log.v("TRAINSTAGE", stageCode.toString() + " " + fullDir + " " + shortDirection);
        Cursor routeCursor = database.getRouteNamesByStage(stageCode);
        ArrayList routeNames = new ArrayList();
        String joinedRoutes = "";
        // Both do-while loops read a row before checking moveToNext, so the cursor must hold at
        // least one row.
        routeCursor.moveToFirst();

        do {
            routeNames.add(routeCursor.getString(0));
            // Each name is followed by '#', so routes A and B give "A#B#".
            joinedRoutes = joinedRoutes + routeCursor.getString(0) + "#";
        } while (routeCursor.moveToNext());

        routeCursor.close();
        // The count is offset by 990, so three routes give 993.
        result.add(new Announcement(stop.trim(), routeNames.size() + 990, joinedRoutes, fullDir, shortDirection));
        Iterator routeIterator = routeNames.iterator();

        while (routeIterator.hasNext()) {
            String route = (String) routeIterator.next();
            Cursor stopCursor = database.getDestinationCounts(route, stageCode);
            Log.v("TRAINSTAGE", " " + route + " " + stageCode);
            stopCursor.moveToFirst();
            Log.v("TRAINSTAGE", stopCursor.getCount() + " " + route + " " + stageCode);

            // A row that throws, such as one with a null type column, is skipped and the loop goes
            // on.
            do {
                try {
                    // "W" rows are scaled by 1000, "S" rows add to the trips already collected
                    if (stopCursor.getString(1).compareToIgnoreCase("W") == 0) {
                        int weightedLength = stopCursor.getInt(2) * 1000;
                        trips.add(new Trip(stageCode, route, stopCursor.getString(0), weightedLength));
                    } else if (stopCursor.getString(1).compareToIgnoreCase("S") == 0) {
                        // Only trips already added from this or an earlier route can match, so
                        // each "S" row must come after its destination's row. For example, a "W"
                        // value of 5 gives 5000, and a later "S" value of 7 makes it 5007.
                        Iterator tripIterator = trips.iterator();

                        while (tripIterator.hasNext()) {
                            Trip trip = (Trip) tripIterator.next();
                            String tripName = trip.getCode().trim();
                            Log.v("TRAINSTAGELIST", tripName + " " + stopCursor.getString(0));
                            // Matching is trimmed and case-insensitive, and every matching trip is
                            // increased.
                            if (tripName.compareToIgnoreCase(stopCursor.getString(0).trim()) == 0) {
                                trip.setLength(trip.getLength() + stopCursor.getInt(2));
                            }
                        }
                    } else {
                        trips.add(new Trip(stageCode, route, stopCursor.getString(0), stopCursor.getInt(2)));
                    }
                } catch (Exception ignored) {
                }
            } while (stopCursor.moveToNext());
            stopCursor.close();
        }
        result.addAll(trips);
        return result;
    }

    public String describeStages(String stageName) {
        TrainDatabase database = TrainDatabase.getInstance(this.context);
        new ArrayList();
        Cursor cursor = database.getRouteIdsByStage(StationLookup.getCodeForName(stageName.trim()));
        ArrayList routeIdsList = new ArrayList();
        cursor.moveToFirst();

        do {
            routeIdsList.add(cursor.getInt(0));
        } while (cursor.moveToNext());

        cursor.close();
        String routeSummaries = "";

        // Summaries are appended in the cursor's row order.
        for (Object object : routeIdsList) {
            routeSummaries += buildScheduleHtml(((Integer) object).intValue(), database);
        }

        return routeSummaries;
    }

}
