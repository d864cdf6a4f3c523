/*
 * Opens the bundled geopoint.db asset through SQLiteAssetHelper and answers read-only queries on
 * its geopoint table: place ids or selected details inside a latitude/longitude box, or a full row
 * by place id. One shared instance, built from the application context, serves every caller.
 */
package hari.haran.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GeoPointDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    private static GeoPointDatabase instance;
    String tableName="geopoint";
    public static synchronized GeoPointDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GeoPointDatabase(context.getApplicationContext());
        }
        return instance;
    }
    public Cursor getPlacesInArea(int botLat,int topLng,int topLat,int botLng){
        SQLiteDatabase db=getReadableDatabase();

        // BETWEEN matches nothing when its lower bound is above the upper, so the bounds are
        // ordered first; longitudes end with topLng as the smaller, e.g. topLng 80 and botLng 78
        // become 78 and 80.
        if(botLat>topLat){
            int temp=botLat;
            botLat=topLat;
            topLat=temp;
        }

        if(topLng>botLng){
            int temp=botLng;
            botLng=topLng;
            topLng=temp;
        }
        String query = "select place_id from "+tableName+" where lat between ? and ? and lng between ? and ?";
        String[] parameters = new String[]{Integer.toString(botLat),Integer.toString(topLat),Integer.toString(topLng),Integer.toString(botLng)};
        return db.rawQuery(query,parameters);
    }
    public Cursor getPlaceById(String placeID){
        // Both sides are upper-cased and trimmed, so " ab1" finds a stored "AB1 ".
        placeID=placeID.toUpperCase().trim();
        SQLiteDatabase db=getReadableDatabase();
        String query = "select * from "+tableName+" where UPPER(trim(place_id))=?";
        String[] parameters = new String[]{placeID};
        return db.rawQuery(query,parameters);
    }
    /**
     * No bounds are reordered here, so callers must pass botLat ≤ topLat and topLng ≤ botLng to
     * get any rows.
     */
    public Cursor getPlaceDetailsInArea(int botLat,int topLng,int topLat,int botLng){
        SQLiteDatabase db=getReadableDatabase();
        String query = "select place_id,lat,lng,area,alias from "+tableName+" where lat between ? and ? and lng between ? and ?";
        String[] parameters = new String[]{Integer.toString(botLat),Integer.toString(topLat),Integer.toString(topLng),Integer.toString(botLng)};
        return db.rawQuery(query,parameters);
    }
    public GeoPointDatabase(Context context) {
        super(context, "geopoint.db", null, 4);
        // An installed copy at an older version is overwritten by the asset file instead of being
        // migrated.
        setForcedUpgrade(4);
    }
}
