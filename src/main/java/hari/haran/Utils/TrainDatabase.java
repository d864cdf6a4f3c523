/*
 * Runs read-only queries over a route and timetable database shipped as an asset and opened
 * through SQLiteAssetHelper. getInstance keeps one helper per process. Each query method opens the
 * readable database and returns a raw Cursor, which the caller owns and must close. Route data
 * lives in the train_rt table, keyed by rt_id with a level for each stage. Timetable tables are
 * named by the caller and use stage names as column names, so those names go through
 * quoteIdentifier. Stage arguments are uppercased and trimmed to match the UPPER(trim(...))
 * applied to stored names.
 */
package hari.haran.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

public class TrainDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
	/**
	 * Shared helper, created lazily by getInstance.
	 */
	private static TrainDatabase instance;
	/**
	 * Route table read by the route and stage queries; timetable queries take their table name as
	 * an argument instead.
	 */
	String tableName = "train_rt";

	public TrainDatabase(Context context) {
		// Opens the asset file traindb.db at schema version 4. setForcedUpgrade(4) makes an
		// install older than version 4 be overwritten with the asset copy instead of migrated, so
		// local changes to the file are lost on that upgrade.
		super(context, "traindb.db", null, 4);
		setForcedUpgrade(4);
	}

	/**
	 * Synchronized so that two concurrent first calls cannot build two helpers; the application
	 * context is stored so the singleton does not keep an Activity alive.
	 */
	public static synchronized TrainDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new TrainDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * order is pasted into the SQL after the level sort, so it must be "asc", "desc" or empty.
	 */
	public Cursor getStagesInLevelRange(int routeId, int fromLevel, int toLevel, String order) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns stages of one route strictly between levels fromLevel and toLevel, with both ends
		// excluded; e.g. fromLevel=2, toLevel=5 gives levels 3 and 4. Levels are compared as
		// integers, so '10' sorts after '9'.
		return db.rawQuery("select stg,stgFull,cast(kms as integer),cast(mins as integer),cast(lvl as integer) from " + tableName + " where  cast(lvl as integer) > ? and cast(lvl as integer) < ? and rt_id=? order by cast(lvl as integer) " + order,
				new String[] { Integer.toString(fromLevel), Integer.toString(toLevel), Integer.toString(routeId) });
	}

	public Cursor getRouteNamesByStage(String stage) {
		stage = stage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select TBL_NM from " + tableName + " where UPPER(trim(stg))=? group by 1", new String[] { stage });
	}

	/**
	 * Self-joins the route table on rt_id, with f at the from stage and t at the to stage, so only
	 * routes serving both stages are returned. rt_find is 'D' when the from level is lower: levels
	 * 3 and 7 give -4 and 'D', while equal or higher levels give 'U'. Distances, minutes and
	 * levels are from minus to, and grouping by table and direction leaves one row per pair.
	 */
	public Cursor getTransferRoutes(String fromStage, String toStage) {
		fromStage = fromStage.toUpperCase().trim();
		toStage = toStage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select f.TBL_NM,case when (f.lvl-t.lvl) < 0 then 'D' else 'U' end as rt_find,f.kms-t.kms,f.mins-t.mins,f.lvl-t.lvl,f.route,f.RT_id from " + tableName + " f inner join " + tableName + " t on f.rt_id=t.rt_id"
				+ " where UPPER(trim(f.stg))=? and UPPER(trim(t.stg))=?" + " group by 1,2", new String[] { fromStage, toStage });
	}

	/**
	 * Returns the distinct pairs of day and integer stage time in one timetable table for a
	 * destination, sorted by both. The destination is uppercased but not trimmed, so callers pass
	 * it without surrounding spaces.
	 */
	public Cursor getDayFrequencies(String table, String destination, String stage) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select day,cast(" + quoteIdentifier(stage) + " as Integer) from " + quoteIdentifier(table) + " where UPPER(trim(destn))=? group by 1,2 order by 1,2", new String[] { destination.toUpperCase() });
	}

	/**
	 * Only the route name filters rows. The result lists every stage of every matching route,
	 * sorted by rt_id and then by level, and order applies to the level sort alone.
	 */
	public Cursor getRoutesByVia(String fromStage, String toStage, String route, String order) {
		fromStage = fromStage.toUpperCase().trim();
		toStage = toStage.toUpperCase().trim();
		route = route.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();

		return db.rawQuery("select rt_id,stgFull,cast(lvl as integer) a from " + tableName
				+ " where UPPER(TRIM(route))=?  order by rt_id,a " + order, new String[] { route });
	}

	/**
	 * Lists the stages of one route in level order; the sort is on the second column, which is the
	 * integer level.
	 */
	public Cursor getRouteStages(int routeId) {
		SQLiteDatabase db = this.getReadableDatabase();

		return db.rawQuery("select stgFull,cast(lvl as integer),kms,mins from " + tableName + " where rt_id=? order by 2", new String[] { "" + routeId });
	}

	/**
	 * Returns the distinct route ids that serve the stage.
	 */
	public Cursor getRouteIdsByStage(String stage) {
		stage = stage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();

		return db.rawQuery("select rt_id from " + tableName + " where UPPER(trim(stg))=? group by 1",
				new String[] { stage });
	}

	/**
	 * Counts rows of the timetable table for each destination and day, using the stage's column,
	 * sorted by destination and then by day descending.
	 */
	public Cursor getDestinationCounts(String table, String stg) {
		SQLiteDatabase db = this.getReadableDatabase();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		if (table.trim().compareToIgnoreCase("msb_vly") != 0 && table.trim().compareToIgnoreCase("msb_tml") != 0
				&& table.trim().compareToIgnoreCase("KYMBD_ALNDR") != 0 && table.trim().compareToIgnoreCase("slr_vly") != 0
				&& table.trim().compareToIgnoreCase("trt_vly") != 0 || day == Calendar.SUNDAY) {
		}
		stg = stg.toUpperCase().trim();
		String stgCol = quoteIdentifier(stg);
		return db.rawQuery("select destn,day,count(*) from " + quoteIdentifier(table) + " where " + stgCol + "<>null or " + stgCol + "<>'' group by 1,2 order by 1,2 desc", null);
	}

	/**
	 * The day type defaults to 'A' for any table not listed below. For listed tables the device's
	 * current day chooses between S and W, so the same call can return different rows on Sunday.
	 */
	public Cursor getTimetable(String fromStage, String toStage, String table, String dir) {
		fromStage = fromStage.toUpperCase().trim();
		toStage = toStage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		String primaryCol = "A";
		// these lines have separate Sunday (S) and weekday (W) timetables
		if (table.trim().compareToIgnoreCase("msb_vly") == 0 || table.trim().compareToIgnoreCase("msb_tml") == 0 || table.trim().compareToIgnoreCase("kymbd_alndr") == 0 || table.trim().compareToIgnoreCase("slr_vly") == 0
				|| table.trim().compareToIgnoreCase("trt_vly") == 0) {
			if (day == Calendar.SUNDAY) {
				primaryCol = "S";
			} else {
				primaryCol = "W";
			}
		}
		// Logs the table, day type, stages and direction at verbose level.
		Log.v("INTERCHANGE", " " + table + primaryCol + fromStage + toStage + dir);
		String fromCol = quoteIdentifier(fromStage);
		String toCol = quoteIdentifier(toStage);
		// Keeps only trains with a time at both stages: empty strings and 9999 in either column
		// are skipped. Rows are ordered by the from time as an integer.
		return db.rawQuery("select cast(" + fromCol + " as integer),TrainNos_id,Destn,type,cast(" + toCol + " as integer) from " + quoteIdentifier(table) + " where " + fromCol + " is not null and " + toCol + " is not null and  " + fromCol
				+ "<>? and " + toCol + "<>? and  " + fromCol + "<>? and " + toCol + "<>? and direction=? and day=? order by 1", new String[] { "", "", "9999", "9999", dir, primaryCol });
	}

	/**
	 * Returns every column of one train's rows in the given table, matched on trainnos_id.
	 */
	public Cursor getTrainTimetableRows(String trainNo, String table) {
		SQLiteDatabase db = this.getReadableDatabase();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);

		if (table.trim().compareToIgnoreCase("msb_vly") != 0 && table.trim().compareToIgnoreCase("msb_tml") != 0 || day == Calendar.SUNDAY) {
		}

		return db.rawQuery("select * from " + quoteIdentifier(table) + " where trainnos_id=?", new String[] { trainNo });
	}

	/**
	 * Wraps a name in double quotes and doubles any inner quote, so a stage name containing spaces
	 * or quotes still reads as one column identifier; for example, ab"c becomes "ab""c".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
