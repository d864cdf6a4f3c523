/*
 * Builds in-memory indexes of stops and routes when the application starts and exposes them
 * process-wide through a static instance. onCreate, and loadData which repeats the same load,
 * walks the alias cursor from GeoPointAliasDatabase into an all-stops list plus rail, landmark and
 * geo subsets. It then walks RouteDatabase.getAllRoutes into a full route list and
 * per-service-type lists. The same object lazily creates a Volley request queue and an analytics
 * tracker on first use, and getInstance returns null until onCreate has run.
 */
package hari.haran.Utils;

import anand.anand.R;

import android.app.Application;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.Tracker;

import hari.haran.Classes.Line;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.routes.StationLookup;

import java.util.ArrayList;

public class GlobalVariables extends Application {
    private static GlobalVariables instance;
    private ArrayList allStops;
    Line stopDatabase;
    private RequestQueue requestQueue;
    private Tracker tracker;

    private ArrayList routes;
    private ArrayList acRoutes;
    private ArrayList dlxRoutes;
    private ArrayList nsRoutes;
    private ArrayList ordRoutes;
    private ArrayList sRoutes;
    private ArrayList xprsRoutes;

    private ArrayList rsStops;
    private ArrayList landmarkStops;
    private ArrayList geoStops;
    private long startTime;
    private long endTime;
    private Resources resources;
    /**
     * Names compared case-insensitively with column 2 of each alias row to pick landmarkStops; the
     * entries are distinct, so a stop is added at most once.
     */
    final static String[] stopNames={"CMBT", "Broadway", "T.Nagar", "Anna Square", "Thiruvanmiyur", "Tambaram", "Central", "Egmore", "Poonamallee", "V.Nagar","Perambur B.S", "Adayar B.S", "Saidapet", "Guindy R.S", "Vadapalani B.S", "Anna Salai TVS", "Thiruvetriyur B.S"};
    public static final String TAG = GlobalVariables.class
            .getSimpleName();
    /**
     * Returns null if called before onCreate has assigned the field.
     */
    public static synchronized GlobalVariables getInstance() {
        return instance;
    }
    /**
     * Rebuilds every list by assigning new ArrayLists, so a list a caller got from a getter
     * earlier keeps its old contents.
     */
    public void loadData(){
        allStops=new ArrayList();
        rsStops=new ArrayList();
        landmarkStops=new ArrayList();
        geoStops=new ArrayList();
        Cursor c = GeoPointAliasDatabase.getInstance(getApplicationContext()).getAliases();
        // The body reads the current row before moveToNext is called, so the cursor must already
        // sit on a row; on an empty cursor the first getString fails.
        do {
            Log.v("APPLOCATIONSTRING",c.getString(1));
            Stop stop=new Stop(c.getString(2).trim(),c.getString(0).trim(),c.getString(1).trim());
            char stopType='B';
            // Column 0 ending in " RS", leading space included, marks the stop as type 'T' and
            // adds it to rsStops; every other row keeps type 'B'.
            if(c.getString(0). trim().endsWith(" RS")){
                stopType='T';
                rsStops.add(stop);
            }
            stop.setType(stopType);
            allStops.add(stop);
            for(String landmark:stopNames){
                if(landmark.trim().compareToIgnoreCase(c.getString(2).trim())==0)
                    landmarkStops.add(stop);
            }
            // Only rows for which StationLookup returns a value become geo stops; the third field
            // joins columns 0 and 1 with a comma, e.g. "A" and "B" give "A,B".
            String loc= StationLookup.findLandmark(c.getString(2));
            if(loc!=null){
                geoStops.add(new Stop(c.getString(2).trim(),loc,c.getString(0).trim()+","+c.getString(1).trim()));
            }

        } while(c.moveToNext());
        Log.v("APPLOCATIONSTRING","LOOP DONE");
        c.close();
        routes=new ArrayList();
        acRoutes=new ArrayList();
        dlxRoutes=new ArrayList();
        nsRoutes=new ArrayList();
        ordRoutes=new ArrayList();
        sRoutes=new ArrayList();
        xprsRoutes=new ArrayList();
        Cursor routeCursor=RouteDatabase.getInstance(getApplicationContext()).getAllRoutes();
        do {
            Log.v("APPLOCATIONSTRING",routeCursor.getString(1));
            // Columns 3 to 7 are ns, ac, xprs, dlx and ord in the select order of getAllRoutes, so
            // reordering that query breaks this mapping.
            Station route=new Station(routeCursor.getString(0).trim(),routeCursor.getString(1).trim(),routeCursor.getString(2).trim(),routeCursor.getInt(3),routeCursor.getInt(4),routeCursor.getInt(5),routeCursor.getInt(6),routeCursor.getInt(7));
            routes.add(route);
            int ns=routeCursor.getInt(3);
            int ac=routeCursor.getInt(4);
            int xprs=routeCursor.getInt(5);
            int dlx=routeCursor.getInt(6);
            int ord=routeCursor.getInt(7);
            // Each count is tested on its own, so one route can land in several type lists, or in
            // none when all five are zero.
            if(ns>0)
                nsRoutes.add(route);
            if(ac>0)
                acRoutes.add(route);
            if(xprs>0)
                xprsRoutes.add(route);
            if(dlx>0)
                dlxRoutes.add(route);
            if(ord>0)
                ordRoutes.add(route);
            routeCursor.getString(0).trim();
            // The S list is chosen by the first letter of the route's name, ignoring case,
            // independent of the counts above.
            if(route.getName().toUpperCase().startsWith("S")){
                sRoutes.add(route);
            }

        } while(routeCursor.moveToNext());
        routeCursor.close();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try
        {
            // Class.forName initializes the AsyncTask class now, on the thread running onCreate;
            // any Throwable is swallowed so startup continues.
            Class.forName("android.os.AsyncTask");

        } catch(Throwable ignore) {
            // ignored
        }
        resources=getApplicationContext().getResources();
        this.allStops=new ArrayList();
        this.rsStops=new ArrayList();
        landmarkStops=new ArrayList();
        geoStops=new ArrayList();
        // Start and end uptimes bracket the whole load; their difference is logged as the
        // execution time.
        startTime = SystemClock.uptimeMillis();
        Log.d("TIMETAG", "Start time: " + startTime + " ms");
        Cursor c = GeoPointAliasDatabase.getInstance(getApplicationContext()).getAliases();
        do {
            Log.v("APPLOCATIONSTRING",c.getString(1));
            Stop stop=new Stop(c.getString(2).trim(),c.getString(0).trim(),c.getString(1).trim());
            char stopType='B';
            if(c.getString(0). trim().endsWith(" RS")){
                stopType='T';
                rsStops.add(stop);
            }
            stop.setType(stopType);
            allStops.add(stop);
            for(String landmark:stopNames){
                if(landmark.trim().compareToIgnoreCase(c.getString(2).trim())==0)
                    landmarkStops.add(stop);
            }
            String loc= StationLookup.findLandmark(c.getString(2));
            if(loc!=null){
                geoStops.add(new Stop(c.getString(2).trim(),loc,c.getString(0).trim()+","+c.getString(1).trim()));
            }

        } while(c.moveToNext());
        Log.v("APPLOCATIONSTRING","LOOP DONE");
        c.close();
        routes=new ArrayList();
        acRoutes=new ArrayList();
        dlxRoutes=new ArrayList();
        nsRoutes=new ArrayList();
        ordRoutes=new ArrayList();
        sRoutes=new ArrayList();
        xprsRoutes=new ArrayList();
        // getAllRoutes has already moved to the first row, which this do-while needs before its
        // first read.
        Cursor routeCursor=RouteDatabase.getInstance(getApplicationContext()).getAllRoutes();
        do {
            Log.v("APPLOCATIONSTRING",routeCursor.getString(1));
            Station route=new Station(routeCursor.getString(0).trim(),routeCursor.getString(1).trim(),routeCursor.getString(2).trim(),routeCursor.getInt(3),routeCursor.getInt(4),routeCursor.getInt(5),routeCursor.getInt(6),routeCursor.getInt(7));
            routes.add(route);
            int ns=routeCursor.getInt(3);
            int ac=routeCursor.getInt(4);
            int xprs=routeCursor.getInt(5);
            int dlx=routeCursor.getInt(6);
            int ord=routeCursor.getInt(7);
            if(ns>0)
                nsRoutes.add(route);
            if(ac>0)
                acRoutes.add(route);
            if(xprs>0)
                xprsRoutes.add(route);
            if(dlx>0)
                dlxRoutes.add(route);
            if(ord>0)
                ordRoutes.add(route);
            routeCursor.getString(0).trim();
            if(route.getName().toUpperCase().startsWith("S")){
                sRoutes.add(route);
            }

        } while(routeCursor.moveToNext());
        routeCursor.close();
        endTime = SystemClock.uptimeMillis();
        Log.d("TIMETAG", "Start time: " + endTime + " ms");
        Log.d("TIMETAG", "Execution time: " + (endTime - startTime) + " ms");

    }
    public RequestQueue getRequestQueue() {
        // Created on first call and reused afterwards; unlike getTracker this method is not
        // synchronized.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public void addToRequestQueue(Request req, String tag) {
        // TextUtils.isEmpty covers both null and "", so either falls back to the class's simple
        // name as the tag, which lets all such requests be cancelled together by tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public ArrayList getLandmarkStops() {
        return landmarkStops;
    }
    public ArrayList getAllStops() {
        return allStops;
    }
    public ArrayList getRoutes() {
        return routes;
    }
    public Line getStopDatabase() {
        return stopDatabase;
    }
    public ArrayList getGeoStops() {
        return geoStops;
    }
    public ArrayList getAcRoutes() {
        return acRoutes;
    }
    public ArrayList getDlxRoutes() {
        return dlxRoutes;
    }
    public ArrayList getNsRoutes() {
        return nsRoutes;
    }
    public ArrayList getOrdRoutes() {
        return ordRoutes;
    }
    public ArrayList getSRoutes() {
        return sRoutes;
    }
    public ArrayList getXprsRoutes() {
        return xprsRoutes;
    }
    public ArrayList getRsStops() {
        return rsStops;
    }
    synchronized public  Tracker getTracker() {
        // Synchronized lazy creation, so concurrent first calls build a single tracker from the
        // global_tracker XML configuration.
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);

        }
        return tracker;
    }
}
