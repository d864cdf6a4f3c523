package hari.haran.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

public class TrainDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
	private static TrainDatabase instance;
	String tableName = "train_rt";

	public TrainDatabase(Context context) {
		super(context, "traindb.db", null, 4);
		setForcedUpgrade(4);
	}

	/**
	 * One shared instance per process, built on the application context so the static field holds
	 * no activity context.
	 */
	public static synchronized TrainDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new TrainDatabase(context.getApplicationContext());
		}
		return instance;
	}

	public Cursor getStagesInLevelRange(int rt_ID, int ff, int tt, String order) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns stages of one route strictly between levels ff and tt, with both ends excluded;
		// e.g. ff=2, tt=5 gives levels 3 and 4. Levels are compared as integers, so '10' sorts
		// after '9'.
		Cursor mCursor = db.rawQuery("select stg,stgFull,cast(kms as integer),cast(mins as integer),cast(lvl as integer) from " + tableName + " where  cast(lvl as integer) > ? and cast(lvl as integer) < ? and rt_id=? order by cast(lvl as integer) " + order,
				new String[] { Integer.toString(ff), Integer.toString(tt), Integer.toString(rt_ID) });

		return mCursor;
	}

	public Cursor getRouteNamesByStage(String stage) {
		// Matching ignores case and outer spaces, because both the argument and the column are
		// upper-cased and trimmed.
		stage = stage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery("select TBL_NM from " + tableName + " where UPPER(trim(stg))=? group by 1", new String[] { (stage) });

		return mCursor;
	}

	public Cursor getTransferRoutes(String fromStage, String toStage) {
		fromStage = fromStage.toUpperCase().trim();
		toStage = toStage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		// Pairs each route's row at the from stage with its row at the to stage. The kms, mins and
		// level columns are from minus to, and rt_find is 'D' when that level difference is
		// negative, else 'U'; e.g. from level 3 and to level 7 give -4 and 'D'.
		Cursor mCursor = db.rawQuery("select f.TBL_NM,case when (f.lvl-t.lvl) < 0 then 'D' else 'U' end as rt_find,f.kms-t.kms,f.mins-t.mins,f.lvl-t.lvl,f.route,f.RT_id from " + tableName + " f inner join " + tableName + " t on f.rt_id=t.rt_id"
				+ " where UPPER(trim(f.stg))=? and UPPER(trim(t.stg))=?" + " group by 1,2", new String[] { fromStage, toStage });

		return mCursor;
	}

	public Cursor getDayFrequencies(String table, String s, String t) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The table and column names are quoted identifiers. The destination is upper-cased but
		// not trimmed, while the column is trimmed.
		Cursor mCursor = db.rawQuery("select day,cast(" + quoteIdentifier(t) + " as Integer) from " + quoteIdentifier(table) + " where UPPER(trim(destn))=? group by 1,2 order by 1,2", new String[] { (s.toUpperCase()) });
		return mCursor;
	}

	public Cursor getRoutesByVia(String vv, String af, String tt, String mm) {
		vv = vv.toUpperCase().trim();
		af = af.toUpperCase().trim();
		tt = tt.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db.rawQuery("select rt_id,stgFull,cast(lvl as integer) a from " + tableName
				+ " where UPPER(TRIM(route))=?  order by rt_id,a " + mm, new String[] { (tt) });
		return mCursor;
	}

	public Cursor getRouteStages(int rt_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db.rawQuery("select stgFull,cast(lvl as integer),kms,mins from " + tableName + " where rt_id=? order by 2", new String[] { "" + rt_id });
		return mCursor;
	}

	public Cursor getRouteIdsByStage(String stage) {
		stage = stage.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db.rawQuery("select rt_id from " + tableName + " where UPPER(trim(stg))=? group by 1",
				new String[] { stage });
		return mCursor;
	}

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
		Cursor mCursor = db.rawQuery("select destn,day,count(*) from " + quoteIdentifier(table) + " where " + stgCol + "<>null or " + stgCol + "<>'' group by 1,2 order by 1,2 desc", null);
		return mCursor;
	}

	public Cursor getTimetable(String af, String tt, String table, String dir) {
		af = af.toUpperCase().trim();
		tt = tt.toUpperCase().trim();
		SQLiteDatabase db = this.getReadableDatabase();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// Every other table keeps a single timetable under day code 'A'.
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
		Cursor mCursor;

		Log.v("INTERCHANGE", " " + table + primaryCol + af + tt + dir);
		String afCol = quoteIdentifier(af);
		String ttCol = quoteIdentifier(tt);
		// Keeps only trains with a time at both stages: empty strings and 9999 in either column
		// are skipped. Rows are ordered by the af time as an integer.
		mCursor = db.rawQuery("select cast(" + afCol + " as integer),TrainNos_id,Destn,type,cast(" + ttCol + " as integer) from " + quoteIdentifier(table) + " where " + afCol + " is not null and " + ttCol + " is not null and  " + afCol
				+ "<>? and " + ttCol + "<>? and  " + afCol + "<>? and " + ttCol + "<>? and direction=? and day=? order by 1", new String[] { "", "", "9999", "9999", dir, primaryCol });
		return mCursor;
	}

	public Cursor getTrainTimetableRows(String trainNo, String table) {
		SQLiteDatabase db = this.getReadableDatabase();
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);

		if (table.trim().compareToIgnoreCase("msb_vly") != 0 && table.trim().compareToIgnoreCase("msb_tml") != 0 || day == Calendar.SUNDAY) {
		}

		Cursor mCursor = db.rawQuery("select * from " + quoteIdentifier(table) + " where trainnos_id=?", new String[] { (trainNo) });
		return mCursor;
	}

	/**
	 * Wraps a name in double quotes and doubles any inner ones, so it is read as one identifier;
	 * e.g. ab"c becomes "ab""c".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
