package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import hari.haran.Utils.TrainDatabase;
import java.util.ArrayList;

/**
 * DirectTrainFinder builds per-station departure lists for a single train. It also publishes the
 * train's frequency and destination labels through static fields.
 */
public class DirectTrainFinder {

	private Context context;
	
	public static int maxRows = 10;
	private String routeName;
	/**
	 * destinationName is written by buildScheduleList from column 2 of the timetable row. It is
	 * only updated when a timetable row is found.
	 */
	public static String destinationName;
	/**
	 * frequencyLabel is written by buildScheduleList from column 1 of the timetable row. Like
	 * destinationName, it is only updated when a timetable row is found.
	 */
	public static String frequencyLabel;
	/**
	 * sortOrder is passed unchanged to every stage query, so it decides the order of the returned
	 * list. It must be set before buildScheduleList is called.
	 */
	public static String sortOrder; 
	
	
	/*
	 * Timings are stored as HHMM per station column; an hour of 99 marks a station
	 * where the train does not stop.
	 */
	public ArrayList buildScheduleList(String trainNumber)
	{
		
		// The method looks up a train's timetable row and the ordered stage rows for its route. It
		// returns one text entry per station. Which table is read and which stage range is used
		// depend only on numeric ranges of the train number.
		String route=routeName;
		TrainDatabase db = TrainDatabase.getInstance(context);
		// The number is parsed from the raw argument, before the trim and outside the try. A value
		// that is not a plain integer therefore throws to the caller instead of producing an empty
		// list. The parsed value alone decides which branch runs.
		int trainNumberInt = Integer.parseInt(trainNumber);
		Cursor c ;
		
		// Only this trimmed string is passed to the timetable queries. Branch selection has
		// already been fixed by the integer parsed above.
		trainNumber = trainNumber.trim();
		
		ArrayList retArray = new ArrayList();
		String[] returnValue ={"",""};
		
		Log.v("TRAINTRACK","CHECK0"+trainNumber);
		
		
    	
    	// Any exception that escapes the per-station try ends the whole lookup silently. The
    	// method still returns whatever entries were added before the failure, so a partial list
    	// is possible.
    	try{
    		
    		// The order of these branches matters. The special numbers tested first (43650–43653,
    		// 43931–43941, 42750, 42850, 43851, 43852, 43861) also fall inside the wide ranges
    		// tested further down (42001–42998 and 43001–43998). They must stay above those
    		// ranges, or they would be read from the wide range's timetable table instead. For
    		// example, 43650 reads from "TRT_VLY" here and never from "MASMSB_TRT".
    		if (trainNumberInt>=43650 && trainNumberInt<=43653){

    			c= db.getTrainTimetableRows(trainNumber, "TRT_VLY");
                
        		// The result of moveToFirst is not checked. If no timetable row exists for the
        		// number, the getString calls below throw, the outer catch ends the method, and an
        		// empty list is returned.
        		c.moveToFirst();
        		
        		// These static fields are set as a side effect from columns 1 and 2 of the first
        		// timetable row, padded with one space on each side. They are shared by all
        		// instances, so after each call they hold the labels of the last train that
        		// reached this point. If the train has no row, they keep their previous values.
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] =  "<html><body>";
        		// This uses the same first argument as the 43931 branch but starts at 17. These
        		// trains therefore list a shorter, later portion of the stage rows.
        		Cursor fullTrain=db.getStagesInLevelRange(49000, 17, 49,sortOrder);

            	// The loop is a do-while, so its body runs once even when the stage cursor is
            	// empty. In that case the first read throws inside the inner try, nothing is
            	// added, and moveToNext ends the loop.
            	fullTrain.moveToFirst();

        		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			// The try wraps a single station. A bad or missing timing skips only that
        			// station's entry and lets the loop continue with the next stage row.
        			try
        			{
        				// Column 0 of each stage row holds the name of a column in the timetable
        				// row `c`, and column 1 holds the station label. The timetable table
        				// chosen for a branch must therefore have one column per stage name
        				// returned by that branch's stage query. A missing column makes this read
        				// fail, and that station is skipped by the catch below.
        				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
        				// Integer division splits HHMM. For example, 745 gives hour 7 and minute
        				// 45, shown as "07:45"; 1730 gives "17:30". The minute is not
        				// range-checked, so 1275 is shown as "12:75".
        				int hour = (int) (timing / 100);
        				int minute = (int) (timing % 100);
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				// Any value from 9900 to 9999 has hour 99 and is shown as "No Stop"
        				// instead of a time. The list entry then reads "No Stop" followed by the
        				// station label.
        				if (hour==99)
        					strTiming =  "No" +" "+"Stop";
        				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				retArray.add(strTiming + " " + fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());
        		
        		fullTrain.close();
        		c.close();
    		}
    		else if (trainNumberInt>=43931 && trainNumberInt<=43941){

    			// These numbers read from the same timetable table as 43650–43653, so that table
    			// must hold columns for the stage names of both the 0-based and the 1-based
    			// queries.
    			c= db.getTrainTimetableRows(trainNumber, "TRT_VLY");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		Cursor fullTrain;
        		
        		// 43931 and 43932 use the same stage query but start at 1. 43941 below starts at 0
        		// and gets the extra leading rows.
        		if (trainNumberInt==43931 || trainNumberInt==43932)
        		{
        			
        			fullTrain=db.getStagesInLevelRange(49000, 1, 49,sortOrder);

                	fullTrain.moveToFirst();

            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		

            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		fullTrain.close();
            		
        		}
        		
        		else if (trainNumberInt==43941)
        		{
        			fullTrain=db.getStagesInLevelRange(49000, 0, 49,sortOrder);

                	fullTrain.moveToFirst();

            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		

            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		fullTrain.close();
            		
        			
        		}
        		
        		c.close();
    		}
    		else if (trainNumberInt==42750 || trainNumberInt==42850){

    			c= db.getTrainTimetableRows(trainNumber, "SLR_VLY");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt == 42750)
        		{
        			// 42750 and 42850 share the first argument and the upper bound 40. 42750
        			// starts at 6 and 42850 starts at 0, so 42850 lists the additional leading
        			// stage rows.
        			Cursor fullTrain=db.getStagesInLevelRange(42750, 6, 40,sortOrder);

                	fullTrain.moveToFirst();

        			String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}

            	
            	else if (trainNumberInt ==42850)
            	{   Cursor fullTrain=db.getStagesInLevelRange(42750, 0, 40,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}

        		c.close();
    		}
    		
    		
    		
    		else if(trainNumberInt == 43861 || trainNumberInt == 43851 || trainNumberInt == 43852)
		{
			
			c= db.getTrainTimetableRows(trainNumber, "PON_TRL");
                
    		c.moveToFirst();
    		
    		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
    		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
    		
    		
    		
    		returnValue[0] = "<html><body>";
    		
    		// 43861 starts at 6, while 43851 and 43852 start at 0, over the same first argument
    		// and upper bound 33.
    		if (trainNumberInt ==43861)
    		{


            	Cursor fullTrain=db.getStagesInLevelRange(99998, 6, 33,sortOrder);

            	fullTrain.moveToFirst();

            	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			try
        			{
        				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
        				int hour = (int) (timing / 100);
        				int minute = (int) (timing % 100);
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				if (hour==99)
        					{
        					strTiming =  "No" +" "+"Stop";
        					strHour = "No";
        					strMinute = "Stop";
        					}
        				Log.v("timing check", strHour + " " + strMinute);
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				retArray.add(strTiming+" "+fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());
        		

        		fullTrain.close();
    			
    		}
    		
    		else if (trainNumberInt ==43851 || trainNumberInt ==43852)
        	{

            	Cursor fullTrain=db.getStagesInLevelRange(99998, 0, 33,sortOrder);

            	fullTrain.moveToFirst();

            	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			try
        			{
        				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
        				int hour = (int) (timing / 100);
        				int minute = (int) (timing % 100);
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				if (hour==99)
        					{
        					strTiming =  "No" +" "+"Stop";
        					strHour = "No";
        					strMinute = "Stop";
        					}
        				Log.v("timing check", strHour + " " + strMinute);
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				retArray.add(strTiming+" "+fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());

        		fullTrain.close();
        	}

    		c.close();
			
		}

    		else if ((trainNumberInt>=42001 && trainNumberInt<42999) || (trainNumberInt>=66025 && trainNumberInt<=66036)){

    			c= db.getTrainTimetableRows(trainNumber, "MASMSB_SLR");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		// The upper bound is exclusive, so 42399 and 42400 match none of the sub-ranges
        		// here. 42901 is the only number above 42898 that is listed.
        		if ((trainNumberInt>=42001 && trainNumberInt<42399) || trainNumberInt==42901)
        		{
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 0, 18,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=42401 && trainNumberInt<42449) || (trainNumberInt>=66025 && trainNumberInt<66037))
        		{
        			// The bound 66037 is exclusive, so this covers 66025 to 66036, exactly the
        			// numbers the outer condition admits.
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 0, 22,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42451 && trainNumberInt<42459)
        		{
        			// This shares the first argument with the two branches above but covers 18 to
        			// 22. For these numbers it lists only the tail of the stage rows.
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 18, 22,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42601 && trainNumberInt<42799)
        		{
        			// 42750 falls in this numeric range but is caught by an earlier branch. It is
        			// read with its own bounds there and never with these.
        			Cursor fullTrain=db.getStagesInLevelRange(42800, 0, 19,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42801 && trainNumberInt<42899)
        		{
        			Cursor fullTrain=db.getStagesInLevelRange(42800, 0, 23,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		c.close();
    		}

    		else if (trainNumberInt>=43001 && trainNumberInt<43999 || (trainNumberInt>=66001 && trainNumberInt<=66022)){

    			c= db.getTrainTimetableRows(trainNumber, "MASMSB_TRT");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt>=43001 && trainNumberInt<43039 || (trainNumberInt>=66001 && trainNumberInt<=66007))
        		{
        			// 43039 to 43100 are not covered here. 66001 to 66007 share this stage query
        			// with 43001 to 43038.
        			Cursor fullTrain=db.getStagesInLevelRange(43100, 0, 14,sortOrder);

                	fullTrain.moveToFirst();

            		
            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("TRAINDETAIL", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage()+" "+fullTrain.getString(0)+" "+ c.getString(c.getColumnIndex(fullTrain.getString(0))));
            			}

            		}while(fullTrain.moveToNext());


            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=43101 && trainNumberInt<43199))
            	{

                	Cursor fullTrain=db.getStagesInLevelRange(43100, 0, 17,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}

        		else if (trainNumberInt>=43201 && trainNumberInt<43299 || (trainNumberInt>=43872 && trainNumberInt<=43882))

        		{
                    // 43872–43882 share this query with 43201–43298 even though their numbers lie
                    // far apart. The blank-cell handling below applies to both groups.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 22,sortOrder);
                    Log.v("TRAINDETAIL","RR COUNT"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
                            
            			    // Only this branch and the 43401 branch map a null, empty or
            			    // single-space cell to "9999". Those stations appear as "No Stop". In
            			    // every other branch the same cell makes parseInt throw, and the
            			    // station is left out of the list altogether.
            			    String strTempTiming = c.getString(c.getColumnIndex(fullTrain.getString(0)));
                            if (strTempTiming==null){
                                strTempTiming = "9999";
                            }
                            else if (strTempTiming.compareToIgnoreCase("")==0 || strTempTiming.compareToIgnoreCase(" ")==0){
                                strTempTiming = "9999";    
                            }
                            int timing=Integer.parseInt(strTempTiming);
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		Log.v("TRAINDETAIL","DET COUNT"+retArray.size());

            		fullTrain.close();

            	}   
        		
        		else if ((trainNumberInt>=43401 && trainNumberInt<43499) || (trainNumberInt>=66008 && trainNumberInt<=66011) || trainNumberInt==66013)
            	{

                	// 66008–66011 and 66013 use the widest query for this first argument, bounds 0
                	// to 30. 66012 is handled separately at the end of this chain.
                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 30,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";
                  
            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            			    
            			    String strTempTiming = c.getString(c.getColumnIndex(fullTrain.getString(0)));
                            if (strTempTiming==null){
                                strTempTiming = "9999";
                            }
                            else if (strTempTiming.compareToIgnoreCase("")==0 || strTempTiming.compareToIgnoreCase(" ")==0){
                                strTempTiming = "9999";    
                            }
                            int timing=Integer.parseInt(strTempTiming);
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					// This branch writes "No-Stop" with a hyphen, so its list entries
            					// differ from the "No Stop" text produced by every other branch.
            					// Anything that matches on that text has to accept both forms.
            					strTiming =  "No" +"-"+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43901 && trainNumberInt<43909)
            	{

                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 24,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43501 && trainNumberInt<43549 || (trainNumberInt==66014) || (trainNumberInt==66015) || (trainNumberInt==66021) || (trainNumberInt==66022))
            	{

                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 31,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if ((trainNumberInt>=43551 && trainNumberInt<43559))
            	{
                    // This covers only bounds 30 to 31, so these trains list at most the last
                    // stage rows of this first argument.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 30, 31,sortOrder);
                    
                    Log.v("it is coming inside her","avd_trt");

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if ((trainNumberInt>=43831 && trainNumberInt<43849) || (trainNumberInt>=43921 && trainNumberInt<43929))
            	{
                    // 43831–43848 and 43921–43928 start at 12. They share the upper bound 31 with
                    // the 43501 branch but skip its leading rows.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 12, 31,sortOrder);
                    
                    Log.v("it is coming inside her","avd_trt");

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99) 
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("TRAINDETAIL", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage()+" "+fullTrain.getString(0)+" "+ c.getString(c.getColumnIndex(fullTrain.getString(0))));
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	
            	
        		
        		
        		else if (trainNumberInt>=43601 && trainNumberInt<43699)
            	{

                	// 43650–43653 fall inside this numeric range but were caught by the first
                	// branch of the method. They never use these bounds.
                	Cursor fullTrain=db.getStagesInLevelRange(43750, 0, 15,sortOrder);

                	fullTrain.moveToFirst();
                	
                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43751 && trainNumberInt<43759)
            	{

                	Cursor fullTrain=db.getStagesInLevelRange(43750, 0, 18,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;white-space:nowrap;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43701 && trainNumberInt<43729)
            	{

                	// This branch and the two after it share the first argument 43820. Only the
                	// upper bound changes: 24, 32 and 33.
                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 24,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43801 && trainNumberInt<43809 || trainNumberInt>=43912 && trainNumberInt<43919)
            	{

                	// 43912–43918 join 43801–43808 here. 43911 and 43919 match no sub-range.
                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 32,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99) 
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43821 && trainNumberInt<43829 || (trainNumberInt==66016) || (trainNumberInt==66017) || (trainNumberInt==66018))
            	{

                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 33,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	
            	else if (trainNumberInt==66012)
            	{

                	// 66012 is the only number sent to this stage query, and it is bounded to 0
                	// through 5.
                	Cursor fullTrain=db.getStagesInLevelRange(99999, 0, 5,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	

        		c.close();
    		}
    		
    		else if ((trainNumberInt>=40000 && trainNumberInt<=40999) || (trainNumberInt>=66041 && trainNumberInt<=66044)){

    			c= db.getTrainTimetableRows(trainNumber, "MSB_TML");
                
    			 Log.v("TRAINTRACK", "CHECK");
                 
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt >= 40000 && trainNumberInt < 40499){
        			// The bound 40499 is exclusive, and the next branch starts at 40501. 40499 and
        			// 40500 therefore set the labels and return an empty list.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 19,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				
            				Log.v("timing check", " "+hour+" "+minute);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				Log.v("timing check", strHour + " " + strMinute);
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=40501 && trainNumberInt<40699) || (trainNumberInt==66043 || trainNumberInt==66044)){
        			// 66043 and 66044 share the bounds of 40501–40698. 66041 and 66042 go to the
        			// next branch.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 29,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=40701 && trainNumberInt<40799) || (trainNumberInt==66041 ||trainNumberInt==66042)){
        			// This is the widest query for this first argument, bounds 0 to 38. 40799 and
        			// 40800 match no sub-range.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 38,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=40801 && trainNumberInt<40805){
        			// 40801 to 40804 end one row earlier, at 37, than the branch above. Numbers
        			// from 40805 to 40999 set the labels and return an empty list.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 37,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		c.close();
    		}
    		else if (trainNumberInt>=10001 && trainNumberInt<=15170){

    			c= db.getTrainTimetableRows(trainNumber, "KYMBD_ALNDR");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		returnValue[0] = "<html><body>";
        		
        			// Every number from 10001 to 15170 uses this single stage query, so all of
        			// them list the same stations.
        			Cursor fullTrain=db.getStagesInLevelRange(10000, 0, 8,sortOrder);
                    
                    Log.v("inside testing","fulltrain"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		
        		c.close();
    		}
    		 
    		else if (trainNumberInt>=41001 && trainNumberInt<=41699){

    			c= db.getTrainTimetableRows(trainNumber, "MSB_VLY");
                
        		c.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+c.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+c.getString(2)+" ";
        		
        		returnValue[0] = "<html><body>";
        		
        			// Every number from 41001 to 41699 uses this single stage query. Only the
        			// timings differ between trains.
        			Cursor fullTrain=db.getStagesInLevelRange(41000, 0, 19,sortOrder);
                    
                    Log.v("inside testing","fulltrain"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(c.getString(c.getColumnIndex(fullTrain.getString(0))));
            				int hour = (int) (timing / 100);
            				int minute = (int) (timing % 100);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		
        		c.close();
    		}
    		
    	}
    	catch(Exception e){
    		
    	}
    	
    	
    	// Only retArray leaves this method. Callers get the frequency and destination text through
    	// the static fields set earlier.
    	returnValue[1]="";
    	// Entries are in the row order of the stage cursor, which follows sortOrder. Each entry is
    	// "HH:MM label" or "No Stop label", with one entry per stage row that parsed.
    	return retArray;
    		
    }
	
	
	
}
