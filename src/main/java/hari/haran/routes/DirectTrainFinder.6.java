package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import hari.haran.Classes.Announcement;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Station;
import hari.haran.Utils.GeoPointDatabase;
import hari.haran.Utils.RouteDatabase;
import hari.haran.Utils.TrainDatabase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectTrainFinder {
	private Context context;
	public static String [] stageNames = new String[50];
	public static String [] entryValues = new String[50];
	public static int maxRows=10,entryCount=0;
	static public String frequencyLabel,destinationName;

	public List findRoutesForStop(String locationName,String sourceStop,String destStop)
	{
		RouteDatabase mrDbHelper= RouteDatabase.getInstance(context);
		GeoPointDatabase.getInstance(context);
		ArrayList<Station> stageList=new ArrayList<Station>();
		List<Object> toreturn=new ArrayList<Object>();
		// All static fields are reset on every call, so results from a previous lookup never leak
		// into this one. stageNames[0] holds the searched location.
		entryCount=1;
		ArrayList<String> tokens = new ArrayList<String>();
		for(int i=0;i<50;i++)stageNames[i]=null;
		for(int i=0;i<50;i++)entryValues[i]=null;
		stageNames[0]=locationName;
		frequencyLabel=" ";
		destinationName=" ";
		String [] toReturnStr=new String[2];
		toReturnStr[0]=null;
		toReturnStr[0]="<html><head>"
				+"	<script type='text/javascript'>"
				+"function showToast(message){"
				+"app.makeToast(message, 10); "
				+"return false;"
				+"}"
				+"</script>"
				+"</head>"
				+"<body>"
				+"<table>"
				+"<tr><td></td></tr><tr><td></tr></td>";
		try
		{
			String locationC=locationName.toUpperCase().trim();
			Cursor cur= mrDbHelper.getRoutesByStage(locationC);
			// Only the route number is looked up by name. Frequency is column 0, and columns 2 to
			// 5 are summed positionally.
			int i=cur.getColumnIndex("route_no_id");
			if("noval".compareToIgnoreCase("noval")!=0)
			{
				toReturnStr[0]+="<div><center><b>"+"noval".toUpperCase().trim()+"</b></center></div><div><p><center>Nearest Stop - <b>"+locationName.toUpperCase()+"</b></center></p></div>";
			}
			// The do-while reads the first row before testing for more. With no rows, that first
			// read throws and the inner catch appends the not-found text.
			cur.moveToFirst();
			if (cur != null)
			{
				toReturnStr[0]+="<div><center><b>"+cur.getCount()+"</b> Buses passing through <b>"+locationName.toUpperCase().trim()+"</b></center></div><table  style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES><tr><th>ROUTE</th><th>SOURCE - DESTINATION</th></tr>";
				try
				{
					do {
						int frequency=cur.getInt(0);
						int totalRoutes=cur.getInt(2)+cur.getInt(3)+cur.getInt(4)+cur.getInt(5);
						int factor=0;
						// Integer division, so the factor rounds down: frequency 7 with column
						// totals 4 gives 14/4 = 3. A zero total leaves the factor at 0 rather than
						// dividing by zero.
						if(totalRoutes!=0)factor=frequency*2/totalRoutes;
						String rout=cur.getString(i);//route_no
						stageList.add(new Station(rout,cur.getString(cur.getColumnIndex("origin")),cur.getString(cur.getColumnIndex("destn")),factor));
						// Stop names start at column 10. The scan ends at the first stop equal to
						// the location, ignoring case and surrounding spaces, or at the column
						// count if none matches.
						int stageIndex=10;
						while(stageIndex<cur.getColumnCount())
						{
							String stg=cur.getString(stageIndex).trim(); //stops
							if(locationC.compareToIgnoreCase(stg)!=0)
							{
								stageIndex++;
								continue;
							}
							break; //prev stage is stageIndex-1
						}
						// Starting at column 10, this walks forward to the first empty stop.
						// lastStage is then the route's final stop, and column maxRows is its
						// first stop.
						int j=maxRows;//maxrows=10
						try {
							while(j<cur.getColumnCount())
							{
								String stage=cur.getString(j);
								int k=stage.compareTo("");
								if(k==0)
								{
									break;
								}
								j++;
							}
						}
						catch (Exception ins)
						{
							toReturnStr[0]+=ins.getMessage();
						}
						int lastStage=j-1;
						toReturnStr[0]+="<tr><td><center>"
								+"<b><button id="+rout+" onClick='showToast(\""+rout+"\")'"
								+" style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;' value="+rout+">"+rout+"</b>"
								+"</center></button>"
								+"</td><td>"+cur.getString(maxRows).toUpperCase().trim()+" - "+cur.getString(lastStage).toUpperCase().trim()+" </td></tr>";
					} while(cur.moveToNext());
				}
				catch (Exception ins)
				{
					toReturnStr[0]+="<br/><br/><p><i>Bus Route: "+locationName.toString()+" is not found</i></p>"+ins.getMessage();
				}
			}
		} catch (SQLException e1)
		{
			toReturnStr[0]+="not found";
		}
		toReturnStr[0]+="</table></table></body></html>";
		// The single empty token keeps tokens non-empty, so the Announcement is always added here.
		tokens.add("");
		if(tokens.size()!=0){
			toreturn.add(new Announcement(locationName,stageList.size(),"Wait",tokens,sourceStop,destStop));
		}
		if(stageList.size()==0){
			toreturn.add(new KeyValue("StageFragment","No Bus Routes Found"));
		}
		// Sorting happens after the Announcement and the optional KeyValue are added. Callers
		// therefore get those first, followed by the stations in their natural order.
		Collections.sort(stageList);
		for(Station s:stageList){
			toreturn.add(s);
		}
		toReturnStr[1]+="</table></body></html>";
		return toreturn;
	}
	public int[] getStopCoordinates(GeoPointDatabase rDbHelper,String stage)
	{
		int [] latlng=new int[2];
		try
		{
			Cursor cur = rDbHelper.getPlaceById(stage.trim());
			cur.moveToFirst();
			if(cur!=null)
			{
				// Coordinates are truncated to int. If several rows match, the last row wins; with
				// no match or any error, {0, 0} is returned.
				do {
					try
					{
						latlng[0]=(int)(cur.getDouble(1));
						latlng[1]=(int)(cur.getDouble(2));
						cur.getString(0).toUpperCase().trim();
					}
					catch(Exception ex)
					{
					}
				} while(cur.moveToNext());
			}
			cur.close();
		}
		catch (Exception e) {
		}
		return latlng;
	}

	public String buildTimetableHtml(String train,String destination,String source){
		TrainDatabase mhDbHelper = TrainDatabase.getInstance(context);
		String destn="<p align=center>Destination - <b>";
		// Codes are matched ignoring case, and an unknown code is shown exactly as passed in.
		if(destination.compareToIgnoreCase("msb")==0)
		{
			destn+="MSB - Chennai Beach";
		}
		else if(destination.compareToIgnoreCase("mas")==0)
		{
			destn+="MAS - Chennai Central";
		}
		else if(destination.compareToIgnoreCase("TBM")==0)
		{
			destn+="TBM - Tambaram";
		}
		else if(destination.compareToIgnoreCase("VLCY")==0)
		{
			destn+="VLCY - Velachery";
		}
		else if(destination.compareToIgnoreCase("CGL")==0)
		{
			destn+="CGL - Chengalpattu";
		}
		else if(destination.compareToIgnoreCase("TRL")==0)
		{
			destn+="TRL - Thiruvallur";
		}
		else if(destination.compareToIgnoreCase("TMLP")==0)
		{
			destn+="TMLP - Thirumalpur";
		}
		else if(destination.compareToIgnoreCase("AVD")==0)
		{
			destn+="AVD - Avadi";
		}
		else if(destination.compareToIgnoreCase("AJJ")==0)
		{
			destn+="AJJ - Arakkonam";
		}
		else if(destination.compareToIgnoreCase("trt")==0)
		{
			destn+="TRT - Tiruttani";
		}
		else if(destination.compareToIgnoreCase("pres")==0)
		{
			destn+="PRES - Pattabiram E Depot";
		}
		else if(destination.compareToIgnoreCase("spe")==0)
		{
			destn+="SPE - Sullurpeta";
		}
		else if(destination.compareToIgnoreCase("pon")==0)
		{
			destn+="PON - Ponneri";
		}
		else if(destination.compareToIgnoreCase("gpd")==0)
		{
			destn+="GPD - Gummidipoondi";
		}
		else if(destination.compareToIgnoreCase("enr")==0)
		{
			destn+="ENR - Ennore";
		}
		else if(destination.compareToIgnoreCase("STM")==0)
		{
			destn+="STM - St Thomas Mount";
		}
		else if(destination.compareToIgnoreCase("PV")==0)
		{
			destn+="PV - Pallavaram";
		}
		else if(destination.compareToIgnoreCase("CJ")==0)
		{
			destn+="CJ - Kancheepuram";
		}
		else if(destination.compareToIgnoreCase("vlr")==0)
		{
			destn+="VLR - Vellore Contonment";
		}
		else if(destination.compareToIgnoreCase("KBT")==0)
		{
			destn+="KBT - Kadambattur";
		}
		else if(destination.compareToIgnoreCase("KYMBD")==0)
		{
			destn+="Koyambedu Metro Station";
		}
		else if(destination.compareToIgnoreCase("ALNDR")==0)
		{
			destn+="Alandur Metro Station";
		}
		else
		{
			destn+=destination;
		} destn+="</b></p>";
		String htmlDataS="<table width=100%><tr>",htmlDataW="<table width=100%><tr>",htmlDataAD="<table width=100%><tr>";
		int sundaycount=0;
		int wdaycount=0;
		int adaycount=0;
		Cursor crsr = mhDbHelper.getDayFrequencies(train,destination,source);
		crsr.moveToFirst();
		// Day code "S" feeds the Sunday table and "W" the weekday table. Any other code goes to
		// the all-day table.
		do {
			String day=crsr.getString(0);

			if(day.compareToIgnoreCase("S")==0)
			{
				if(sundaycount==6)
				{
					sundaycount=1;
					htmlDataS+="</tr><tr>";
				}
				else
				{
					String deptime=crsr.getString(1);  
					// Departure times are stored as HHMM numbers, for example "0745" parses to 745
					// and becomes 7 hours, 45 minutes, shown as 07:45.
					int srctoparse=Integer.parseInt(deptime);
					int dephr=srctoparse/100;
					int depmin=(srctoparse)%100;

					// The first time moves the counter from 0 to 1, and each added time raises it
					// by one. Times go in at counts 1 to 5, so a table row holds five times before
					// the counter reaches 6 and a new row starts.
					if(sundaycount==0)sundaycount++;

					String tmpstr=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataS+="<td>"+tmpstr+"</td>";
					sundaycount++;
				}
			}
			else if(day.compareToIgnoreCase("W")==0)
			{
				if(wdaycount==6)
				{
					wdaycount=1;
					htmlDataW+="</tr><tr>";
				}
				else
				{
					String deptime=crsr.getString(1);  
					int srctoparse=Integer.parseInt(deptime);
					int dephr=srctoparse/100;
					int depmin=(srctoparse)%100;

					if(wdaycount==0)wdaycount++;

					String tmpstr=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataW+="<td>"+tmpstr+"</td>";
					wdaycount++;
				}
			}
			else
			{
				if(adaycount==6)
				{
					adaycount=1;
					htmlDataAD+="</tr><tr>";
				}
				else
				{
					String deptime=crsr.getString(1);  
					int srctoparse=Integer.parseInt(deptime);
					int dephr=srctoparse/100;
					int depmin=(srctoparse)%100;
					if(adaycount==0)adaycount++;

					String tmpstr=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataAD+="<td>"+tmpstr+"</td>";
					adaycount++;
				}
			}
		} while (crsr.moveToNext());
		crsr.close();
		// A counter above zero means that section received at least one row. Only such sections
		// are appended, in weekday, Sunday, all-day order.
		if(wdaycount>0)destn+="<p align=center><b>Week Day Service</b></p><table>"+htmlDataW+"</tr></table>";
		if(sundaycount>0)destn+="<p align=center><b>Sunday Service</b></p><table>"+htmlDataS+"</tr></table>";
		if(adaycount>0)destn+="<p align=center><b>All Day Service</b></p><table>"+htmlDataAD+"</tr></table>";
		return destn;
	}
	public ArrayList getRouteStops(String trainno,String sourcestn,int dayfreq){
		ArrayList<String > arrival=new ArrayList<String>();
		TrainDatabase mhDbHelper = TrainDatabase.getInstance(context);
		try
		{
			Cursor cur = mhDbHelper.getRouteStages(dayfreq);
			cur.moveToFirst();
			if(cur!=null)
			{
				do {
					String arr=cur.getString(0);
					int dep=cur.getInt(1);
					int frm=cur.getInt(2);
					int to=cur.getInt(3);
					// Each entry packs four fields separated by '#': arrival, departure, from and
					// to. Readers split on '#'. Any error returns whatever was collected so far.
					arrival.add(arr+"#"+dep+"#"+frm+"#"+to);
				} while (cur.moveToNext());
				cur.close();
			}
		} catch (Exception e) {
		}

		return arrival;
	}
	public List findRoutesAndStages(String locationName)
	{
		RouteDatabase mrDbHelper= RouteDatabase.getInstance(context);
		GeoPointDatabase latlngDbHelper= GeoPointDatabase.getInstance(context);
		ArrayList<Station> stageList=new ArrayList<Station>();
		List<Object> toreturn=new ArrayList<Object>();
		entryCount=1;
		ArrayList<String> tokens = new ArrayList<String>();
		for(int i=0;i<50;i++)stageNames[i]=null;
		for(int i=0;i<50;i++)entryValues[i]=null;
		stageNames[0]=locationName;
		frequencyLabel=" ";
		destinationName=" ";
		String [] toReturnStr=new String[2];
		toReturnStr[0]=null;
		toReturnStr[0]="<html><head>"
				+"	<script type='text/javascript'>"
				+"function showToast(message){"
				+"app.makeToast(message, 10); "
				+"return false;"
				+"}"
				+"</script>"
				+"</head>"
				+"<body>"
				+"<table>"
				+"<tr><td></td></tr><tr><td></tr></td>";
		try
		{
			String locationC=locationName.toUpperCase().trim();
			Cursor cur= mrDbHelper.getRoutesByStage(locationC);
			int i=cur.getColumnIndex("route_no_id");
			if("noval".compareToIgnoreCase("noval")!=0)
			{
				toReturnStr[0]+="<div><center><b>"+"noval".toUpperCase().trim()+"</b></center></div><div><p><center>Nearest Stop - <b>"+locationName.toUpperCase()+"</b></center></p></div>";
			}
			cur.moveToFirst();
			if (cur != null)
			{
				toReturnStr[0]+="<div><center><b>"+cur.getCount()+"</b> Buses passing through <b>"+locationName.toUpperCase().trim()+"</b></center></div><table  style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES><tr><th>ROUTE</th><th>SOURCE - DESTINATION</th></tr>";
				try
				{
					do {
						int frequency=cur.getInt(0);
						int totalRoutes=cur.getInt(2)+cur.getInt(3)+cur.getInt(4)+cur.getInt(5);
						int factor=0;
						// Same rounded-down factor as in findRoutesForStop: frequency 7 over a
						// total of 4 gives 3, and a zero total keeps it at 0.
						if(totalRoutes!=0)factor=frequency*2/totalRoutes;
						String rout=cur.getString(i);//route_no
						stageList.add(new Station(rout,cur.getString(cur.getColumnIndex("origin")),cur.getString(cur.getColumnIndex("destn")),factor));
						int stageIndex=10;
						while(stageIndex<cur.getColumnCount())
						{
							String stg=cur.getString(stageIndex).trim(); //stops
							if(locationC.compareToIgnoreCase(stg)!=0)
							{
								stageIndex++;
								continue;
							}
							break; //prev stage is stageIndex-1
						}
						//populate near by stage list
						String prev=cur.getString(stageIndex-1).toUpperCase().trim();
						String next=cur.getString(stageIndex+1).toUpperCase().trim();
						// Tokens stay unique and never hold an empty stage name.
						if(tokens.contains(prev)==false && prev.compareToIgnoreCase("")!=0){
							tokens.add(prev.toUpperCase().trim());
						}
						if(tokens.contains(next)==false && next.compareToIgnoreCase("")!=0){
							tokens.add(next.toUpperCase().trim());
						}
						int j=maxRows;//maxrows=10
						try {
							while(j<cur.getColumnCount())
							{
								String stage=cur.getString(j);
								int k=stage.compareTo("");
								if(k==0)
								{
									break;
								}
								j++;
							}
						}
						catch (Exception ins)
						{
							toReturnStr[0]+=ins.getMessage();
						}
						int lastStage=j-1;
						toReturnStr[0]+="<tr><td><center>"
								+"<b><button id="+rout+" onClick='showToast(\""+rout+"\")'"
								+" style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;' value="+rout+">"+rout+"</b>"
								+"</center></button>"
								+"</td><td>"+cur.getString(maxRows).toUpperCase().trim()+" - "+cur.getString(lastStage).toUpperCase().trim()+" </td></tr>";
					} while(cur.moveToNext());
				}
				catch (Exception ins)
				{
					toReturnStr[0]+="<br/><br/><p><i>Bus Route: "+locationName.toString()+" is not found</i></p>"+ins.getMessage();
				}
			}
		} catch (SQLException e1)
		{
			toReturnStr[0]+="not found";
		}
		toReturnStr[0]+="</table></table></body></html>";
		try
		{
			int[] latlng=getStopCoordinates(latlngDbHelper, locationName.trim());
			ArrayList<String> tmpstageList=new ArrayList<String>();
			// stages within the surrounding box of the stop
			ArrayList<String> stops = (ArrayList<String>) queryNames(latlngDbHelper,latlng[0]-4000, latlng[1]-4000, latlng[0]+4000, latlng[1]+4000);
			for(String stg:stops){
				// The stop itself is excluded, as are names already gathered from route
				// neighbours.
				if(tokens.contains(stg)==false && stg.compareToIgnoreCase("")!=0 && stg.compareToIgnoreCase(locationName.trim())!=0){
					tokens.add(stg);
				}
			}
			toReturnStr[1]= "<html><body"+"<div><center><b>Stages near by "+locationName.toUpperCase().trim()+"</b></center></div><table>";
			int jk=0;
			// entryValues has 50 slots. A 51st token throws, and the surrounding catch then skips
			// the Announcement and the station list.
			for(String j:tokens){
				Cursor locr=mrDbHelper.getRoutesByStage(j.trim());
				locr.moveToFirst();
				entryValues[jk]=j.trim();
				toReturnStr[1]+="<tr><td>" 
				+j+"</td><td>"+locr.getCount()+" Routes</td></tr>";
				locr.close();
				jk++;
			}
			if(tokens.size()!=0){
				toreturn.add(new Announcement(locationName,stageList.size(),"Wait",tokens));
			}
			if(stageList.size()==0){
				toreturn.add(new KeyValue("StageFragment","No Bus Routes Found"));
			}
			Collections.sort(stageList);
			for(Station s:stageList){
				toreturn.add(s);
			}
			toReturnStr[1]+="</table></body></html>";
		}
		catch(Exception e)
		{
		}

		return toreturn;
	}
	
	public ArrayList<String> getInterchangeTrains(String trn){
		ArrayList<String > train_list=new ArrayList<String>();
		Cursor crs=TrainDatabase.getInstance(context).getRouteNamesByStage(trn);
		if(crs==null){
			Log.v("INTERCHANGE gettrain","NULL");
		}
		crs.moveToFirst();
		do{
			String nme=crs.getString(0);
			Log.v("INTERCHANGE gettrain",nme);
			// Duplicate names are dropped while first-seen order is kept.
			if(train_list.contains(nme)==false)
				train_list.add(nme);
		}while(crs.moveToNext());
		crs.close();
		return train_list;
	}
}
