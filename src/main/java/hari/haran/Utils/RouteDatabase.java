/*
 * Opens the bundled mtc.db asset through SQLiteAssetHelper and reads two tables: mtc for routes
 * with up to 30 named stage columns, and bustmtbl for timing rows keyed by route number and
 * service type. Each lookup that takes an argument upper-cases and trims it and compares it with
 * UPPER(trim(column)), so matches ignore case and surrounding spaces. Cursors go back to the
 * caller to close, and only getAllRoutes positions its cursor before returning. One shared
 * instance comes from getInstance.
 */
package hari.haran.Utils;

import android.content.Context;
import android.database.Cursor;

public class RouteDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    private static RouteDatabase instance;
    String routeTableName = "mtc";
    String timingTableName = "bustmtbl";
    public static synchronized RouteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RouteDatabase(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Returns full rows whose route_no_id matches, e.g. " 21g" finds "21G".
     */
    public Cursor getRouteByNumber(String number) {
        number=number.toUpperCase().trim();
        String query = "SELECT * FROM " + routeTableName+
                " where UPPER(trim(route_no_id))=?";
        String[] parameters = new String[]{number};
        return this.getReadableDatabase().rawQuery(query,parameters);

    }
    /**
     * Matches routes where s1 equals any of stage_1 to stage_30 and s2 also equals any of them;
     * the order of the two stages along the route is not checked, and s1 equal to s2 returns every
     * route through that stage.
     */
    public Cursor findRoutesBetweenStages(String s1, String s2) {
        s1=s1.toUpperCase().trim();
        s2=s2.toUpperCase().trim();
        // frq is 2*duration divided by the sum of ac, xprs, dlx and ord, with ns left out; e.g.
        // duration 60 with ac 2 and ord 4 gives 120/6 = 20. A zero sum yields NULL in SQLite, and
        // NULLs sort first under this ascending order by.
        String query = "select ((2*duration)/(ac+xprs+dlx+ord)) as frq,route_no_id,origin,destn from "+ routeTableName +" where (UPPER(trim(stage_1))=? or UPPER(trim(stage_2))=? or UPPER(trim(stage_3))=? or UPPER(trim(stage_4))=? or UPPER(trim(stage_5))=? or UPPER(trim(stage_6))=? or UPPER(trim(stage_7))=? or UPPER(trim(stage_8))=? or UPPER(trim(stage_9))=? or UPPER(trim(stage_10))=? or UPPER(trim(stage_11))=? or UPPER(trim(stage_12))=? or UPPER(trim(stage_13))=? or UPPER(trim(stage_14))=? or UPPER(trim(stage_15))=? or UPPER(trim(stage_16))=? or UPPER(trim(stage_17))=? or UPPER(trim(stage_18))=? or UPPER(trim(stage_19))=? or UPPER(trim(stage_20))=? or UPPER(trim(stage_21))=? or UPPER(trim(stage_22))=? or UPPER(trim(stage_23))=? or UPPER(trim(stage_24))=? or UPPER(trim(stage_25))=? or UPPER(trim(stage_26))=? or UPPER(trim(stage_27))=? or UPPER(trim(stage_28))=? or UPPER(trim(stage_29))=? or UPPER(trim(stage_30))=?) and (UPPER(trim(stage_1))=? or UPPER(trim(stage_2))=? or UPPER(trim(stage_3))=? or UPPER(trim(stage_4))=? or UPPER(trim(stage_5))=? or UPPER(trim(stage_6))=? or UPPER(trim(stage_7))=? or UPPER(trim(stage_8))=? or UPPER(trim(stage_9))=? or UPPER(trim(stage_10))=? or UPPER(trim(stage_11))=? or UPPER(trim(stage_12))=? or UPPER(trim(stage_13))=? or UPPER(trim(stage_14))=? or UPPER(trim(stage_15))=? or UPPER(trim(stage_16))=? or UPPER(trim(stage_17))=? or UPPER(trim(stage_18))=? or UPPER(trim(stage_19))=? or UPPER(trim(stage_20))=? or UPPER(trim(stage_21))=? or UPPER(trim(stage_22))=? or UPPER(trim(stage_23))=? or UPPER(trim(stage_24))=? or UPPER(trim(stage_25))=? or UPPER(trim(stage_26))=? or UPPER(trim(stage_27))=? or UPPER(trim(stage_28))=? or UPPER(trim(stage_29))=? or UPPER(trim(stage_30))=?) order by frq";
        // 30 placeholders for the first stage, then 30 for the second
        String[] parameters = new String[]{
                s1,s1,s1,s1,s1,s1,s1,s1,s1,s1,
                s1,s1,s1,s1,s1,s1,s1,s1,s1,s1,
                s1,s1,s1,s1,s1,s1,s1,s1,s1,s1,
                s2,s2,s2,s2,s2,s2,s2,s2,s2,s2,
                s2,s2,s2,s2,s2,s2,s2,s2,s2,s2,
                s2,s2,s2,s2,s2,s2,s2,s2,s2,s2};
        // Parameters bind by position, so the first 30 must be s1 and the last 30 s2; changing the
        // number of stage columns means changing both the SQL and the array.
        return this.getReadableDatabase().rawQuery(query,parameters);
    }


    public Cursor getAllRoutes() {

        // This column order fixes the indexes GlobalVariables reads: 0 to 2 are strings, 3 to 7
        // the ns, ac, xprs, dlx and ord counts.
        String query = "select route_no_id,origin,destn,ns,ac,xprs,dlx,ord from "+routeTableName+" order by route_no_id";
        String[] parameters = null;

        Cursor c=this.getReadableDatabase().rawQuery(query,parameters);
        // Positioned here because GlobalVariables reads the row before calling moveToNext; on an
        // empty table moveToFirst returns false and the cursor has no current row.
        c.moveToFirst();
        return c;

    }
    public Cursor getRoutesByStage(String name) {
        name=name.toUpperCase().trim();
        String query = "select * from "+routeTableName+" where UPPER(trim(stage_1))=? or UPPER(trim(stage_2))=? or UPPER(trim(stage_3))=? or UPPER(trim(stage_4))=? or UPPER(trim(stage_5))=? or UPPER(trim(stage_6))=? or UPPER(trim(stage_7))=? or UPPER(trim(stage_8))=? or UPPER(trim(stage_9))=? or UPPER(trim(stage_10))=? or UPPER(trim(stage_11))=? or UPPER(trim(stage_12))=? or UPPER(trim(stage_13))=? or UPPER(trim(stage_14))=? or UPPER(trim(stage_15))=? or UPPER(trim(stage_16))=? or UPPER(trim(stage_17))=? or UPPER(trim(stage_18))=? or UPPER(trim(stage_19))=? or UPPER(trim(stage_20))=? or UPPER(trim(stage_21))=? or UPPER(trim(stage_22))=? or UPPER(trim(stage_23))=? or UPPER(trim(stage_24))=? or UPPER(trim(stage_25))=? or UPPER(trim(stage_26))=? or UPPER(trim(stage_27))=? or UPPER(trim(stage_28))=? or UPPER(trim(stage_29))=? or UPPER(trim(stage_30))=?";
        // One copy of the name per stage column; the count must stay at 30 to match the
        // placeholders.
        String[] parameters = new String[]{name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name,name};

        return this.getReadableDatabase().rawQuery(query,parameters);
    }
    /**
     * The five timing lookups run the same query and differ only in the literal bound to type: MS,
     * LS, AC, NS or GS.
     */
    public Cursor getMsTimings(String route) {
        route=route.toUpperCase().trim();
        String query = "SELECT routeno,type,departure,destination,timings FROM " + timingTableName+
                " where UPPER(trim(type))=? and UPPER(trim(routeno))=?";
        String[] parameters = new String[]{"MS",route};
        return this.getReadableDatabase().rawQuery(query,parameters);

    }
    public Cursor getLsTimings(String route) {
        route=route.toUpperCase().trim();
        String query = "SELECT routeno,type,departure,destination,timings FROM " + timingTableName+
                " where UPPER(trim(type))=? and UPPER(trim(routeno))=?";
        String[] parameters = new String[]{"LS",route};
        return this.getReadableDatabase().rawQuery(query,parameters);
    }
    public Cursor getAcTimings(String route) {
        route=route.toUpperCase().trim();
        String query = "SELECT routeno,type,departure,destination,timings FROM " + timingTableName+
                " where UPPER(trim(type))=? and UPPER(trim(routeno))=?";
        String[] parameters = new String[]{"AC",route};
        return this.getReadableDatabase().rawQuery(query,parameters);

    }
    public Cursor getNsTimings(String route) {
        route=route.toUpperCase().trim();
        String query = "SELECT routeno,type,departure,destination,timings FROM " + timingTableName+
                " where UPPER(trim(type))=? and UPPER(trim(routeno))=?";
        String[] parameters = new String[]{"NS",route};
        return this.getReadableDatabase().rawQuery(query,parameters);

    }
    public Cursor getGsTimings(String route) {
        route=route.toUpperCase().trim();
        String query = "SELECT routeno,type,departure,destination,timings FROM " + timingTableName +
                " where UPPER(trim(type))=? and UPPER(trim(routeno))=?";
        String[] parameters = new String[]{"GS",route};
        return this.getReadableDatabase().rawQuery(query,parameters);

    }

    public RouteDatabase(Context context) {
        super(context, "mtc.db", null, 4);
        // The helper replaces an installed database older than version 4 with the asset instead of
        // running an upgrade.
        setForcedUpgrade(4);
    }
}
