package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Utils.GlobalVariables;
import hari.haran.Utils.RouteDatabase;
import java.util.ArrayList;
import java.util.Iterator;

// Loads a route's stages and its bus timetables from the route database into a Station record.
public class DirectTrainFinder {
	/**
	 * These are static, so all instances share them and the last call wins.
	 */
	public static String freq;
	public static String dest;
	public static String summary;
	public static String[] stages = new String[50];
	public static int max_rows = 10;
	public static int min_route_length = 0;
	private String routeid;
	private Context context;

	public DirectTrainFinder(Context context) {
		this.context = context;
	}

	/**
	 * Returns a Station named with the trimmed, upper-cased routeid. Header, stage and timing
	 * fields are filled only where their queries succeed.
	 */
	public Station loadRoute(String routeid) {
		RouteDatabase adapter = RouteDatabase.getInstance(context);
		 
		routeid = routeid.toUpperCase().trim();
		this.routeid = routeid;
		Station stop = new Station();
		stop.setName(routeid);
		
		String[] rdata = new String[2];

		// Only slots 0 to 29 are cleared here; the loop after cursor.close clears from the last
		// column index reached up to 49.
		for (int i = 0; i < 30; i++)
			this.stages[i] = null;
		rdata[0] = "<html><body><table><tr><td></td></tr><tr><td></tr></td>";

		try {
			Cursor cursor = adapter.getRouteByNumber(routeid);
			cursor.getColumnIndex("route_no_id");
			cursor.moveToFirst();
			int col;
			
			if (cursor != null) {
				// A failure here leaves the remaining header fields unset, and freq and dest keep
				// the previous call's values; the stage scan below still runs. For example, a
				// route with no rows makes the first getString throw after moveToFirst returns
				// false.
				try {
					stop.setShortName(cursor.getString(cursor
							.getColumnIndex("origin")));
					stop.setLongName(cursor.getString(cursor
							.getColumnIndex("destn")));
					// With max_rows 10 these read columns 6, 7 and 8, and stage names start at
					// column 10, so changing max_rows shifts all four.
					rdata[0] = rdata[0] + "<center><b>"
							+ cursor.getString(max_rows - 4).toUpperCase()
							+ "</b> </center>";
					rdata[0] = rdata[0] + "<center><b>"
							+ cursor.getString(max_rows - 3).toUpperCase()
							+ "</b> <i>to</i> <b>"
							+ cursor.getString(max_rows - 2).toUpperCase()
							+ "</b><table>";
					int duration = cursor.getInt(0);
					int distance = cursor.getInt(1);
					int acvolvo = cursor.getInt(2);
					int express = cursor.getInt(3);
					int deluxe = cursor.getInt(4);
					int ordinary = cursor.getInt(5);
					int buses=acvolvo+express+deluxe+ordinary;
					int frequency=0;
					if (buses!=0){		
						 // Integer division: a duration of 60 with 8 buses gives (60*2)/8 = 15.
						 // With no buses the value stays 0.
						 frequency=(duration*2)/(buses);
					}
					
					// Columns 0 to 5 go into Station by position: duration in dayOffset, acvolvo
					// in duration, express in departure, deluxe in arrival, ordinary in halts and
					// frequency in order. Readers of Station must use the same mapping.
					stop.setDayOffset(duration);
					stop.setDistance(distance);
					stop.setDuration(acvolvo);
					stop.setDeparture(express);
					stop.setArrival(deluxe);
					stop.setHalts(ordinary);
					stop.setOrder(frequency);
					rdata[0] = rdata[0]
							+ "<tr><td><b>Travel Duration: </b></td><td>"
							+ duration + " mts(approx.)</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>AC Volvo: </b></td><td>" + acvolvo
							+ "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Express: </b></td><td>" + express
							+ "</td></tr>";
					rdata[0] = rdata[0] + "<tr><td><b>Deluxe: </b></td><td>"
							+ deluxe + "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Ordinary: </b></td><td>" + ordinary
							+ "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Frequency: </b></td><td>" + frequency+ " mts(approx.)"
							+ "</td></tr></table><br/><b>Stages</b><br/><br/><table>";
					
					// Bands are 16 or less for high, 17 to 30 for medium and above 30 for low. So
					// 15 is high, and 0 also lands in high.
					if (frequency<=16)
						this.freq="High Frequency ";
					else if (frequency>16 && frequency<=30)
						this.freq="Medium Frquency ";
					else this.freq="Low Frquency ";
					
					this.dest=" Trip Time - "+duration+" mts.";
					
				} catch (Exception e) {

				}
				ArrayList<Stop> sl = new ArrayList<Stop>();
				// The context must be the GlobalVariables application object, or this cast throws
				// ClassCastException, which the SQLException handler does not catch. The stop list
				// is loaded only when it is still null.
				ArrayList<Stop> ms = ((GlobalVariables)context).getAllStops();
				if (ms==null){
					((GlobalVariables)context).loadData();
					ms = ((GlobalVariables)context).getAllStops();
				}
				
				ArrayList  stp= new ArrayList();
				col = max_rows;
				try{
					// col walks the route row from column max_rows (10) to the last column, and k
					// counts only non-null stages, so stages[0] holds the first stage. A null
					// column makes compareToIgnoreCase throw, so the loop ends in the catch below
					// and connections are not set.
					for (int k = 1; col < cursor.getColumnCount(); col++) {
						String stage = cursor.getString(col);
						Log.v("LOCATION", "STAGE "+stage);
						Iterator<Stop> iter = ms.iterator();
						while (iter.hasNext()) {
							Stop eb = iter.next();
							String s=eb.getName().trim();
							if (s.compareToIgnoreCase(stage)==0){
								Log.v("LOCATION", "LOC "+s +" "+stage);
							// stp holds the stage texts already matched, so a stage that matches
							// several stops with the same name yields one Stop, the first in the
							// list. This check is case-sensitive, while the name match is not.
							if (!stp.contains(stage)){
								Log.v("LOCATION", "ADD "+eb.name +" "+stage+" "+eb.getCode()+" "+eb.getCity());
								sl.add(new Stop(eb.getName(), eb.getCode(), eb.getCity(), 'B'));
								stp.add(stage);
							}
							}
						}
					
					if (stage!=null){
						this.stages[k - 1] = stage;
						k++;
	
						if (stage.length() != 0) {
							rdata[0] = rdata[0] + "<tr><td>" + stage.toUpperCase()
									+ "</td></tr>";
						}
					}
					
					}
				stop.setConnections(sl);
				}
				catch (Exception e){
					rdata[0] = rdata[0]+ "<br/><br/><p><i>Bus Route: " + this.routeid
							+ " is not found</i></p>";
					Log.v("routedebug","busroute takes a null value into the integer array");
				}
			}else{
				// With no cursor, col is 1, so the clearing loop covers slots 1 to 49.
				col = 1;
			}

				cursor.close();
			
			// clear the slots from the last column index reached onwards
			for (; col < 50; col++) {
				this.stages[col] = null;
			}
		} catch (SQLException e) {

			rdata[0] = rdata[0] + "not found";
		}

		// Bus Timings

		rdata[1] = "";
		String notDataDetails = "";
		try {
			Cursor d = adapter.getMsTimings(routeid);
			d.moveToFirst(); 
			
			if (d != null){
			
				try {
					if (d.getCount()!=0){
					
					do{
						// Timing rows hold the from-stop, the to-stop and the timing text in
						// columns 2, 3 and 4.
						String from_stop = d.getString(2);
						String to_stop = d.getString(3);
						String timings = d.getString(4);
						notDataDetails = notDataDetails + "<p><b>"
								+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
								+ "</b></p>" + "<p >"+timings+ "</p>";
						
					} while(d.moveToNext());
					// Notes are set only when rows exist; otherwise the Station keeps its default.
					stop.setNotes(notDataDetails);
					}
					else {
						notDataDetails = notDataDetails + "No Bus Timings Found";
					}
				} catch (Exception e) {
					
				}
			}

			// Each section swallows its own errors, so one bad row does not stop later sections. A
			// SQLException while opening a timings cursor skips all remaining sections.
			d.close();
			// Reset so each Station field gets only its own section's text.
			notDataDetails = "";
			d = adapter.getNsTimings(routeid);
			try {
			d.moveToFirst();
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>Night Bus Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(d.moveToNext());
				stop.setRemarks(notDataDetails);
				}
			}
			} catch (Exception e) {
			}
			d.close();
			notDataDetails = "";

			d = adapter.getGsTimings(routeid);
			try {
			d.moveToFirst();
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>GS Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(d.moveToNext());
				stop.setStatus(notDataDetails);
				}
			}
			} catch (Exception e) {
				
			}
			d.close();
			notDataDetails = "";

			d = adapter.getAcTimings(routeid);
			try {
			d.moveToFirst();
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>AC Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(d.moveToNext());
				stop.setInfo(notDataDetails); 
				}
			}
			} catch (Exception e) {
				
			}
			d.close();
			notDataDetails = "";

			d = adapter.getLsTimings(routeid);
			try {
			d.moveToFirst(); 
			
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>Ladies Special Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
					} while(d.moveToNext());
				stop.setDelay(notDataDetails);
					}
			}
			} catch (Exception e) {
			
			}
			d.close();

		} catch (SQLException e) {
			rdata[0] = rdata[0] + "timings not found" + e.getMessage();
		}

		return stop;

	}
	
	/**
	 * Works like loadRoute, but the stage scan stops at the first blank column, stage text
	 * replaces the stop code, only three timing sections are read, and each timing field gets the
	 * last row's text.
	 */
	public Station loadRouteWithStages(String routeid,String stage) {
		RouteDatabase adapter = RouteDatabase.getInstance(context);
		routeid = routeid.toUpperCase().trim();
		this.routeid = routeid;
		
		Station stop = new Station();
		stop.setName(routeid);
		String[] rdata = new String[2];

		for (int i = 0; i < 30; i++)
			this.stages[i] = null;
		rdata[0] = "<html><body><table><tr><td></td></tr><tr><td></tr></td>";

		try {
			Cursor cursor = adapter.getRouteByNumber(routeid);
			cursor.getColumnIndex("route_no_id");
			cursor.moveToFirst();
			int col;
			if (cursor != null) {
				try {
					stop.setShortName(cursor.getString(cursor
							.getColumnIndex("origin")));
					stop.setLongName(cursor.getString(cursor
							.getColumnIndex("destn")));
					rdata[0] = rdata[0] + "<center><b>"
							+ cursor.getString(max_rows - 4).toUpperCase()
							+ "</b> </center>";
					rdata[0] = rdata[0] + "<center><b>"
							+ cursor.getString(max_rows - 3).toUpperCase()
							+ "</b> <i>to</i> <b>"
							+ cursor.getString(max_rows - 2).toUpperCase()
							+ "</b><table>";
					int duration = cursor.getInt(0);
					int distance = cursor.getInt(1);
					int acvolvo = cursor.getInt(2);
					int express = cursor.getInt(3);
					int deluxe = cursor.getInt(4);
					int ordinary = cursor.getInt(5);
					int buses=acvolvo+express+deluxe+ordinary;
					int frequency=0;
					if (buses!=0){		
						 frequency=(duration*2)/(buses);
					}
					
					stop.setDayOffset(duration);
					stop.setDistance(distance);
					stop.setDuration(acvolvo);
					stop.setDeparture(express);
					stop.setArrival(deluxe);
					stop.setHalts(ordinary);
					stop.setOrder(frequency);
					rdata[0] = rdata[0]
							+ "<tr><td><b>Travel Duration: </b></td><td>"
							+ duration + " mts(approx.)</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>AC Volvo: </b></td><td>" + acvolvo
							+ "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Express: </b></td><td>" + express
							+ "</td></tr>";
					rdata[0] = rdata[0] + "<tr><td><b>Deluxe: </b></td><td>"
							+ deluxe + "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Ordinary: </b></td><td>" + ordinary
							+ "</td></tr>";
					rdata[0] = rdata[0]
							+ "<tr><td><b>Frequency: </b></td><td>" + frequency+ " mts(approx.)"
							+ "</td></tr></table><br/><b>Stages</b><br/><br/><table>";
					
					if (frequency<=16)
						this.freq="High Frequency ";
					else if (frequency>16 && frequency<=30)
						this.freq="Medium Frquency ";
					else this.freq="Low Frquency ";
					
					this.dest=" Trip Time - "+duration+" mts.";
					
				} catch (Exception e) {

				}
				ArrayList<Stop> sl = new ArrayList<Stop>();
				ArrayList<Stop> ms = ((GlobalVariables)context).getAllStops();
				if (ms==null){
					((GlobalVariables)context).loadData();
					ms = ((GlobalVariables)context).getAllStops();
				}
				ArrayList  stp = new ArrayList();
				col = max_rows;
				try {
				// Unlike loadRoute, stages end at the first null or empty column, so connections
				// are still set when trailing stage columns are blank.
				for (int k = 1; col < cursor.getColumnCount(); col++) {
					String stage1 = cursor.getString(col);
					if (stage1==null){
						break;
					}
					
					if (stage1.compareToIgnoreCase("")==0){
						break;
					}
					Log.v("LOCATION", "STAGE "+stage1);
					Iterator<Stop> iter = ms.iterator();
					while (iter.hasNext()) {
						Stop eb = iter.next();
						String s=eb.getName().trim();
						if (s.compareToIgnoreCase(stage1)==0){
							Log.v("LOCATION", "LOC "+s +" "+stage1);
						
						if (!stp.contains(stage1)){
							Log.v("LOCATION", "ADD "+eb.name +" "+stage1+" "+eb.getCity());
							// Here the stage text, not the stop's code, goes into the Stop's
							// second argument.
							sl.add(new Stop(eb.getName(), stage1, eb.getCity(), 'B'));
							stp.add(stage1);
						}
						}
					}

					if (stage1 != null) {
						this.stages[k - 1] = stage1;
						k++;
						if (stage1.length() != 0) {
							rdata[0] = rdata[0] + "<tr><td>" + stage1.toUpperCase()
									+ "</td></tr>";
						}

					}
				}
				stop.setConnections(sl);
				
				} catch (Exception e) {
					rdata[0] = rdata[0]+ "<br/><br/><p><i>Bus Route: " + this.routeid
							+ " is not found</i></p>";
					Log.v("routedebug","busroute takes a null value into the integer array");
				}
			} else {
				col = 1;
			}
			cursor.close();
			// clear the slots from the last column index reached onwards
			for (; col < 50; col++) {
				this.stages[col] = null;
			}
		} catch (SQLException e) {

			rdata[0] = rdata[0] + "not found";
		}

		// Bus Timings

		rdata[1] = "";
		String notDataDetails = "";
		try {
			Cursor d = adapter.getMsTimings(routeid);
			d.moveToFirst();
			
			if (d != null){
			
				try {
					if (d.getCount()!=0){
					do{
						String from_stop = d.getString(2);
						String to_stop = d.getString(3);
						String timings = d.getString(4);
						// This is set per row, so the Station keeps only the last row's timing
						// text. Unlike loadRoute, notDataDetails is not reset between sections.
						stop.setNotes(timings);
						notDataDetails = notDataDetails + "<p><b>"
								+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
								+ "</b></p>" + "<p >"+timings+ "</p>";
						
					} while(d.moveToNext());
					}
					else {
						notDataDetails = notDataDetails + "No Bus Timings Found";
					}
				} catch (Exception e) {
					
				}
			}

			d.close();
			d = adapter.getNsTimings(routeid);
			try {
			d.moveToFirst();
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>Night Bus Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					stop.setRemarks(timings);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
					} while(d.moveToNext());
				}
			}
			} catch (Exception e) {
				
			}
			d.close();

			d = adapter.getGsTimings(routeid);
			try {
			d.moveToFirst();
			if (d != null){
			
				if (d.getCount()!=0){
				notDataDetails = notDataDetails + "<b>GS Timings</b>";
				do{
					String from_stop = d.getString(2);
					String to_stop = d.getString(3);
					String timings = d.getString(4);
					stop.setStatus(timings);
					notDataDetails = notDataDetails + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(d.moveToNext());
				}
			}
			} catch (Exception e) {
				
			}
			d.close();

		} catch (SQLException e) {
			rdata[0] = rdata[0] + "timings not found" + e.getMessage();
		}

		return stop;

	}

	
}
