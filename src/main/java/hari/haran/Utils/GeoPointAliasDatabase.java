/*
 * Opens the bundled geopoint.db asset database through SQLiteAssetHelper at version 4 and reads
 * its distinct alias rows. setForcedUpgrade(4) makes the helper replace an older installed copy
 * with the asset copy instead of running upgrade scripts.
 */
package hari.haran.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GeoPointAliasDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
	private static GeoPointAliasDatabase instance;
	String tableName = "geopoint";

	public GeoPointAliasDatabase(Context context) {
		super(context, "geopoint.db", null, 4);
		setForcedUpgrade(4);
	}

	/**
	 * One shared instance per process, built on the application context so the static field holds
	 * no activity context.
	 */
	public static synchronized GeoPointAliasDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new GeoPointAliasDatabase(context.getApplicationContext());
		}
		return instance;
	}

	public Cursor getAliases() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Rows with a null or empty alias are dropped, and grouping on all three columns returns
		// each (alias, area, place_id) combination once, sorted by alias, then area, then
		// place_id. On an empty table the cursor is still returned, just with no rows, and the
		// caller must close it.
		Cursor cursor = db.rawQuery("select alias,area,place_id from " + tableName + " where alias is not null and alias <> '' group by alias,area,place_id"
				+ " order by alias,area,place_id", null);
		// The cursor is returned already positioned on its first row.
		cursor.moveToFirst();
		return cursor;
	}

}
