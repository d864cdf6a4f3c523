package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import hari.haran.Classes.Trip;
import hari.haran.Utils.GeoDbHelper;
import hari.haran.Utils.TrainDbHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds two HTML timetables for the direct routes between two stations and returns the matching
 * trips. Results also land in static fields, so every call overwrites what the previous call left
 * there.
 */
public class DirectTrainFinder {

	public static String frequency_note;
	public static String calc_note;
	
	public static String sort_order;
	
	/**
	 * Both arrays hold 50 names and are null after the last entry. stagesT gets the stations
	 * between start and destination, and stationsT gets the station names near either end.
	 */
	public static String[] stagesT = new String[50];
	public static String[] stationsT = new String[50];
	public static int MAX_ROWS = 10;
	public static int no_of_leveraged = 0;
	public static String htmlFinalStringme = null;
	public static String finaltrainhtml = null;
	
	private String RouteName;
	private Context context;

	/**
	 * currentTime and endTime are compared with column 0 of each train row, which is read as an
	 * HHMM departure. Only trips departing inside that inclusive window are returned.
	 */
	public List findDirectTrains(String startName, String currentTt, int currentTime,
			int endTime) {
		int count = 0;
		no_of_leveraged = 3;
	
		GeoDbHelper dbGeoHelper = GeoDbHelper.getInstance(context);
		TrainDbHelper traindb = TrainDbHelper.getInstance(context);
	
		ArrayList<Trip> trainlist = new ArrayList<Trip>();
		String htmlString[] = new String[2];
		frequency_note = " ";
		calc_note = " ";
		int temp = 0;
		int flag = 0;
		int distance = 0;
		int triptime = 0;
		int splittime = 0;
		int stops = 0;
		int no_of_train = 0;
		
		// Cleared first, because otherwise names left by an earlier call would remain after a
		// shorter result.
		for(int i =0;i<50;i++)
		{
			stagesT[i]= null;
		}
		
		for(int i =0;i<50;i++)
		{
			stationsT[i]= null;
		}
		
		String from = startName.trim();
		String to = currentTt.trim();
		
		htmlString[0]= "<html><head>"+
				"\t<script type='text/javascript'>"+
				"function showToast(message){"+
				"app.makeToast(message, 10); return false;"+"}"+"</script></head><body>";
	
		htmlString[0] = htmlString[0] + "<div style='padding:5px;'><center><b>"+from+" - "+ to+"</b></center></div>" ;
		htmlFinalStringme = "<html><body><div style='padding:5px;'><center><b>"+from+" - "+ to+"</b></center></div>" ;
		// The header is kept aside so the distance, stops and time summary can be placed between
		// it and the train rows once the loop is done.
		String originalnamewhite =htmlString[0];
		htmlString[0]="";
		Log.v("railapp","CURRENTTM"+currentTime);
		String currentName="";
		
		try {
			Cursor alltrain1 = traindb.queryRoutes( from, to );
			alltrain1.getColumnIndex("lvl");
		
			alltrain1.moveToFirst();

			if (alltrain1 != null) {
				// a failure while reading the rows keeps the HTML built so far
				try {
				if(alltrain1.getCount()!=0)
			{
				// Starts at 100 so the first row always opens an hour group. Hours taken from a
				// four-digit HHMM value never reach 100.
				int current_time = 100;
				 while(true){
					String tid = alltrain1.getString(0) ;
					String current = alltrain1.getString(1).toUpperCase().trim();
					String icode = alltrain1.getString(5);
					 
					sort_order = "";
					
					Log.v("DIRECTION", tid + " "+  current + " "+icode) ;
					// Direction "D" lists stages in ascending order and any other value in
					// descending order; the choice is passed to queryStages below.
					if(current.compareToIgnoreCase("D")==0)
					{
						sort_order = "ASC";	
					}
					else
					{
						sort_order = "DESC";
					}
					
					 distance = alltrain1.getInt(2);					
					 int time_trip = alltrain1.getInt(3)  ;
					 stops = alltrain1.getInt(4)  ;
					 if(stops < 0)
						 stops = -1*stops;
					
					Cursor allstations = traindb.queryTrains( from, to, tid, current);
					 triptime =0;
					 splittime =0;
					 if(distance < 0)
						 distance = -1*distance;
					 if(time_trip < 0)
						 time_trip = -1*time_trip;
					 // Splits minutes into hours and minutes, e.g. 95 gives triptime 1 and
					 // splittime 35.
					 triptime = (time_trip) /60;
					 splittime = (time_trip) % 60 ;
					 htmlString[0] = htmlString[0] + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";
					 htmlFinalStringme = htmlFinalStringme + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";
					 String towardsname ="";
					 
					 
					 // The heading depends on route id and direction. An unlisted route gets an
					 // empty heading.
					 if(tid.trim().compareToIgnoreCase("msb_tml") == 0)
					 {
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Tambaram, Chengalpattu, Thirumalpur";
						 }
						 else
						 {
							 towardsname ="Towards Beach";
						 }
					 }
					 else if(tid.trim().compareToIgnoreCase("msb_vly") == 0)
					 {
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Beach";
						 }
					 }
					 else if(tid.trim().compareToIgnoreCase("masmsb_trt") == 0)
					 {
						 //MAS TO TRT DIRECT ROUTE
						 
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
						 }
						 else
						 {
							 towardsname ="Towards Beach/Central";
						 }
					 }
					 
					 else if(tid.trim().compareToIgnoreCase("masmsb_slr") == 0)
					 {
						 //MAS TO Sullurpeta DIRECT ROUTE
						 
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards  Gummidipoondi, Sullurpeta";
						 }
						 else
						 {
							 towardsname ="Towards Beach/Central";
						 }
					 }
					 
					 
					 else if(tid.trim().compareToIgnoreCase("pon_trl") == 0)
					 {
						 //Thiruvallur-Ponneri DIRECT ROUTE
						 
						 towardsname ="Thiruvallur - Ponneri";
					 }
					 
					 else if(tid.trim().compareToIgnoreCase("kymbd_alndr") == 0)
					 {
						 //KOYAMBEDU TO ALANDUR METRO ROUTE
						 
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Alandur";
						 }
						 else
						 {
							 towardsname ="Towards Koyambedu";
						 }
					 }
					 
					 else if(tid.trim().compareToIgnoreCase("slr_vly") == 0)
					 {
						 //SLR TO VLY DIRECT ROUTE
						 
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Ponneri, Sullurpeta";
						 }
					 }
					 else if(tid.trim().compareToIgnoreCase("trt_vly") == 0)
					 {
						 //TRT TO VLY DIRECT ROUTE
						 
						 if(current.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Avadi, Arakkonam, Tiruttani";
						 }
					 }
					 else 
					 {
						 towardsname ="";
					 }
					 
					htmlString[0] = htmlString[0] + towardsname+ "</b></center></div>"; 
					htmlString[0] = htmlString[0] + "<br/><div><center><b>UpComing Trains</b></center></div><table style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
					htmlFinalStringme = htmlFinalStringme + towardsname+ "</b></center></div>"+"<div>"; 
					
					allstations.moveToFirst();
					
					htmlFinalStringme = htmlFinalStringme + 
							"<table style='width:100%;'>"+
							"<tr>"+
							"<th width=20%>Train#</th>"+
							"<th width=20%>Dep.</th>"+
							"<th width=20%>Arr.</th>"+
							"<th width=20%>Dstn.</th>"+
							"<th width=20%>Type</th>"+
							"</tr>";
					 // This reads a row before checking for one, so an empty station cursor
					 // throws. The catch around the route loop then ends the loop with the HTML
					 // built so far.
					 do {
							int trainNo = allstations.getInt(0);
							Log.v("current times ",   "TRAINDIRECT" + trainNo + " "+  currentTime) ;
							int aTime = allstations.getInt(4);
							int retTime = trainNo;
							int retHour = 0;
							int retMin = 0;
							int aHour = 0;
							int aMin = 0;

							// Column 0 is the HHMM departure and column 1 the train number shown,
							// e.g. 1745 gives 17 and 45, shown as "17:45".
							retHour = retTime /100;
							retMin = retTime % 100;

							aHour = aTime/100;
							aMin = aTime % 100;

							String strDepText = String.format("%02d", retHour);
							String strDepMinText = String.format("%02d", retMin);
							String strArrText = String.format("%02d", aHour);
							String strArrMinText = String.format("%02d", aMin);
							
							String ttype = allstations.getString(3).trim();

							// Fast variants are shown green and ladies trains red; other types are
							// shown unstyled.
							if((ttype.compareToIgnoreCase("fast") == 0) || (ttype.compareToIgnoreCase("semi fast") == 0) || (ttype.compareToIgnoreCase("memu fast") == 0))
							{
								ttype = "<p style='color:green'>"+ttype+"</p>";
							}
							else if((ttype.compareToIgnoreCase("ladies") == 0) )
							{
								ttype = "<p style='color:red'>"+ttype+"</p>";
							}
							
							currentName = allstations.getString(2).trim();
							
							
							 // Known codes are expanded for the upcoming-trains view. Unknown
							 // codes are shown as stored, and the full timetable below always uses
							 // the raw code.
							 if(currentName.compareToIgnoreCase("msb") == 0 )
							{
								currentName = "MSB - CHENNAI BEACH";
							} 
							else if(currentName.compareToIgnoreCase("mas") == 0 )
							{
								currentName = "MAS - CHENNAI CENTRAL";
							} 
							else if(currentName.compareToIgnoreCase("TBM") == 0 )
							{
								currentName = "TBM - TAMBARAM";
							} 
							else if(currentName.compareToIgnoreCase("VLCY") == 0 )
							{
								currentName = "VLCY - VELACHERY";
							} 							
							else if(currentName.compareToIgnoreCase("CGL") == 0 )
							{
								currentName = "CGL - CHENGALPATTU";
							} 	
							else if(currentName.compareToIgnoreCase("TRL") == 0 )
							{
								currentName = "TRL - THIRUVALLUR";
							} 	
							else if(currentName.compareToIgnoreCase("TMLP") == 0 )
							{
								currentName = "TMLP - THIRUMALPUR";
							} 	
							else if(currentName.compareToIgnoreCase("AVD") == 0 )
							{
								currentName = "AVD - AVADI";
							} 	
							else if(currentName.compareToIgnoreCase("AJJ") == 0 )
							{
								currentName = "AJJ - ARAKKONAM";
							} 
							else if(currentName.compareToIgnoreCase("trt") == 0 )
							{
								currentName = "TRT - TIRUTTANI";
							} 
							else if(currentName.compareToIgnoreCase("pres") == 0 )
							{
								currentName = "PRES - PATTABIRAM E DEPOT";
							} 
							else if(currentName.compareToIgnoreCase("spe") == 0 )
							{
								currentName = "SPE - SULLURPETA";
							} 
							else if(currentName.compareToIgnoreCase("pon") == 0 )
							{
								currentName = "PON - PONNERI";
							} 
							else if(currentName.compareToIgnoreCase("gpd") == 0 )
							{
								currentName = "GPD - GUMMIDIPOONDI";
							} 
							else if(currentName.compareToIgnoreCase("enr") == 0 )
							{
								currentName = "ENR - ENNORE";
							} 
							else if(currentName.compareToIgnoreCase("STM") == 0 )
							{
								currentName = "STM - ST THOMAS MOUNT";
							} 
							else if(currentName.compareToIgnoreCase("PV") == 0 )
							{
								currentName = "PV - PALLAVARAM";
							} 
							else if(currentName.compareToIgnoreCase("CJ") == 0 )
							{
								currentName = "CJ - KANCHEEPURAM";
							} 
							else if(currentName.compareToIgnoreCase("vlr") == 0 )
							{
								currentName = "VLR - VELLORE CONTONMENT";
							} 
							else if(currentName.compareToIgnoreCase("KBT") == 0 )
							{
								currentName = "KBT - KADAMBATTUR";
							} 
							else if(currentName.compareToIgnoreCase("KYMBD") == 0 )
							{
								currentName = "Koyambedu Metro Station";
							} 
							else if(currentName.compareToIgnoreCase("ALNDR") == 0 )
							{
								currentName = "Alandur Metro Station";
							} 
							
							// A header is written each time the hour changes. Rows in departure
							// order give one header per hour, and unsorted rows would repeat
							// hours.
							if(retHour != current_time)
							{
								// The first "</table>" closes the column-header table opened
								// before the loop.
								htmlFinalStringme = htmlFinalStringme + "</table>"+" " +
								"<p style='background-color:#A4A4A4; padding:5px;'><b>"
								+ retHour + " - "+ (retHour+1) +" Hours</b></p>" + 
								"<table border=1 style='width:100%' CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
								current_time = retHour;
							}
							
							// only trains departing inside the requested time window are listed
							if((trainNo >= currentTime)&&(trainNo <= endTime))
							{
								Log.v("current times ",   "INSIDE TRAINDIRECT" + trainNo + " "+  currentTime) ;
								
								htmlString[0] = htmlString[0] + 
								"<tr>"+
								"<td>"+
								"<table>"+
								"<tr>"+
								"<td>"+
								"<button id=" +allstations.getInt(1) +" " +
								"onClick='showToast(\""+allstations.getInt(1) +"\")'"+
								 " style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);" +
								"background: #2ecc71;border: 0 none;line-height: 20px;"+
										"cursor: pointer;"+
										"-webkit-box-shadow: inset 0 -2px #28be68;" +
										"box-shadow: inset 0 -2px #28be68;"+
										"font-weight: bold;padding: 7px 10px;"+
										"border-radius: 2px 2px 2px 2px;display: inline-block;'"+
								" value="+
								allstations.getInt(1) + ">"+

									allstations.getInt(1)+

								"</button>" +
								"</td>" +
								"<td>"+currentName+"</td>"+ 
								"<td>"+ttype+"</td>" +
								"</tr>"+ 
								"<tr>"+ 
								"<td><b><center>"+strDepText+":"+strDepMinText+"</center></b></td>"+ 
								"<td>"+startName.trim()+"</td>"+ 
								"<td></td>" +
								"</tr>";


								htmlString[0] = htmlString[0] + 
								"<tr>"+ 
								"<td><b><center>"+strArrText+":"+strArrMinText+"</center></b></td>"+
								"<td>"+currentTt.trim()+"</td>"+ 
								"<td></td>" +
								"</tr>"+
								"</table>"+ 
								"</td>" +
								"</tr>";

								 trainlist.add(new Trip( allstations.getInt(1), 0, StationLookup.getNameForCode(startName),StationLookup.getNameForCode(currentTt), distance,time_trip, towardsname,  ttype,  strDepText + ":" + strDepMinText,
								    		  strArrText + ":" +strArrMinText,currentName, stops)) ;
								
								count++;
							}
							
							
							// The full timetable lists every train, whatever the time window.
							htmlFinalStringme = htmlFinalStringme + "<tr>"+
									"<td>"+allstations.getInt(1)+"</td>"+
								"<td>"+
									strDepText + ":" +
									strDepMinText+
									"</td>" +
						
									"<td>"+
									strArrText + ":" +
									strArrMinText+"</td>" +
									
									"<td>"+allstations.getString(2)+"</td>" +
									"<td>"+ttype+
									"</td>"+

									"</tr>"
									
								;
							}while (allstations.moveToNext());
					 
					allstations.close();
					if(count==0)
					{
						htmlString[0] = htmlString[0] + 
								"<p><i>No more trains for this destination from here today</i></p>";
					}
					 
					// the stations between start and destination are collected once, from the first route
					if(flag==0)
					{
						// Copying starts at whichever of start or destination appears first and
						// stops after the other, both included. For example, stages A,B,C,D with
						// start B and destination D give B,C,D. If only one of them appears,
						// copying runs to the last stage.
						boolean begin_copy=false;
						String training_leveraged;
						Log.v("railapp",  "into train stage list");
						Cursor trainLeveraged = traindb.queryStages(from , to,icode,sort_order );
						no_of_train = 0;
						trainLeveraged.moveToFirst(); 
						do{ 
							training_leveraged = trainLeveraged.getString(1);
							if(training_leveraged.compareToIgnoreCase(startName.trim()) == 0 || training_leveraged.compareToIgnoreCase(currentTt.trim()) == 0 )
							{										
								if(begin_copy == true)	
								{
								stagesT[no_of_train] = training_leveraged;
								no_of_train++;
								break;
								}
								begin_copy = true;
							}
									Log.v("railapp",  "train stage list" + training_leveraged);
									if(begin_copy == true)	
									{
									Log.v("railapp",  "inseide fuser train stage list" + training_leveraged);
									stagesT[no_of_train] = training_leveraged;
									no_of_train++;
									}
									Log.v("railapp",  "train stage list" + trainLeveraged.getString(1));									
								
						}while(trainLeveraged.moveToNext());
						flag =1;
						trainLeveraged.close();
									}
					
					
					htmlString[0] = htmlString[0] + 
							"</table></div>";
					
					htmlFinalStringme = htmlFinalStringme + "</table></div>";
					// On the last route the notes are set and temp is set to 0, so the summary row
					// is added.
					if(alltrain1.moveToNext() == false)
					{
						frequency_note = "Low Frquency ";
						
					 calc_note= " Trip Time - mts.";
					 temp = 0;
					 break;
					}
					// The count is per route, so the "no more trains" note reflects only the route
					// just listed.
					count =0;
					
				}
					}
			else
			{
				
				// temp 1 means no direct route, so no summary row is prepended.
				temp = 1;
				htmlString[0] = htmlString[0] + 
						"<p><i> No direct train from </i><b>"+ startName.trim() +
						"</b> <i>to</i> <b>"+ currentTt.trim() +"</b>.";
			}
				} catch (Exception e) {
				}
			alltrain1.close();
			}
			// Slots after the last copied stage are nulled so readers can stop at the first null.
			for(;no_of_train<50; no_of_train++)
			{
				stagesT[no_of_train] = null;
			}
		int check111=0;
		for(check111=0;check111<29;check111++)
		{
			Log.v("railapp", "rail" + stagesT[check111]);
		}
		}
			
           catch (SQLException e2) {
				htmlString[0] = htmlString[0] + "not found";
				
			}
		
		 ArrayList<String> nearby = new ArrayList<String>();
		 int[] latlong = getCoordinates(dbGeoHelper ,  startName.trim() );
         ArrayList<String> dup_rem = new ArrayList<String>();
         // Names inside a box 4000 coordinate units each way around the start are collected.
         // Blanks, duplicates and the start itself are dropped.
         dup_rem = queryNames(dbGeoHelper, latlong[0]-4000, latlong[1]-4000, latlong[0]+4000, latlong[1]+4000);
         for( String gstops: dup_rem )
         {
         		Log.v("sqr between", gstops);
         		if(!nearby.contains(gstops) &&(gstops.compareToIgnoreCase("") != 0) && (gstops.compareToIgnoreCase(startName.trim()) != 0))
         		{
         			nearby.add(gstops);
         		}
         }
		 
         int[] latlong2 = getCoordinates(dbGeoHelper ,  currentTt.trim() );
         dup_rem = new ArrayList<String>();
         // The destination's box adds only names not yet collected. Only the destination itself is
         // excluded here.
         dup_rem = queryNames(dbGeoHelper, latlong2[0]-4000, latlong2[1]-4000, latlong2[0]+4000, latlong2[1]+4000);
         for( String gstops: dup_rem )
         {
         		Log.v("sqr between", gstops);
         		if(!nearby.contains(gstops)&&(gstops.compareToIgnoreCase("") != 0) && (gstops.compareToIgnoreCase(currentTt.trim()) != 0))
         		{
         			nearby.add(gstops);
         		}
         		
         }
			
		int a=0;
		// stationsT has 50 slots, so the nearby list must stay within 50 names.
		for (String station : nearby) {
			stationsT[a] = station.trim();
			a++;
		}
        
		htmlString[0] = htmlString[0] +  "</body></html>";
		htmlFinalStringme = htmlFinalStringme +  "</body></html>";
		
		Log.v("railapp", "before stitching "+htmlString[0]);
	        
	    htmlString[1] = htmlFinalStringme;
		
		// The summary shows distance, stops and trip time from the last route read, not the first.
		if(temp==0)
		{
			finaltrainhtml = htmlString[0];
			htmlString[0] = originalnamewhite + 
				"<table style='width:100%;'>" +
				"<tr>" +
				"<td style='width:30%; white-space: nowrap;' align='left'><b>"+distance+" Kms.</b></td>" +
				"<td style='width:40%; white-space: nowrap;' align='center'><b>"+stops+" Stops</b></td>" +
				"<td style='width:30%; white-space: nowrap;' align='right'><b>0"+triptime + "h " + splittime +"m "+
				"</b></td>" +
				"</tr></table>"+
					finaltrainhtml;
		}
		
		
		Log.v("railapp", "train html "+htmlString[0]);
		Log.v("railapp", "train html "+htmlFinalStringme);	    
		
		return trainlist;
	}
	
}
