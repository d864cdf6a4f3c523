package hari.haran.routes;

import android.database.Cursor;
import android.util.Log;
import hari.haran.Utils.TrainDatabase;

/**
 * Builds HTML for a fixed set of train numbers. Each known number has its own branch with its own
 * title and stage-level range. The station names read along the way are left in the shared static
 * stageNames array, so other code can use them.
 */
public class DirectTrainFinder {

	/**
	 * One slot per station row, in cursor order, filled by the most recent buildScheduleHtml call.
	 * Fifty slots is the hard cap, and the largest range requested below is 0 to 47. Because the
	 * array is static, every instance and every call share it.
	 */
	public static String[] stageNames=new String[50];
	public static int maxRows=10;	
	
	/**
	 * Returns the stage table as HTML. An unknown _trainNumber matches no branch, so the result is
	 * just "<html><body></html></body>" and every stageNames slot is null. The same db must be
	 * open, because every branch queries it before building rows.
	 */
	public String buildScheduleHtml(int _trainNumber,TrainDatabase db){
		Cursor csr;
		String schedule="";
		String tt="";//Timetable
		
		// Clears names left over from the previous call. A shorter route would otherwise leave a
		// longer route's tail in the upper slots.
		for(int i=0;i<stageNames.length;i++){
			stageNames[i]=null;
		}
        
		schedule="<html><body>"; 
		tt="<html><body>";
		// Each branch passes the same number to getStagesInLevelRange along with its own
		// inclusive-looking level bounds. A new route needs both a new branch and matching bounds
		// here.
		if (_trainNumber == 40700) { 
			csr=db.getStagesInLevelRange(40700,0,38,"ASC");
			// The do/while below reads the current row before checking moveToNext. On an empty
			// cursor the first pass still runs. Its reads throw, the catch logs the error, and no
			// row or name is added.
			csr.moveToFirst();
			schedule=schedule+"<div>"+
					"<center><b>Chennai Beach-Tambaram-Chengalpattu Jn-Thirumalpur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					"<tr>"+
					"<th>#</th>"+
					"<th>Station</th>"+
					"<th>Kms.</th>"+
					"<th>Hrs.</th>"+
					"</tr>";
			int i=0;
			do{
				try{ 
				// Column 3 holds the time as an HHMM integer. Column 2 is the distance, column 4
				// is the stage number and column 1 is the station name.
				int ft=csr.getInt(3);
				// Splits HHMM into its parts: 1435 gives h=14 and m=35, and 905 gives h=9 and m=5.
				// A value below 100 gives h=0, so 45 is shown as "00:45".
				int h=ft/100;
				int m=ft%100;
				int stageNo=csr.getInt(4);
				int distance=csr.getInt(2);
				// The name is stored and i advances before the time strings are formatted. If a
				// later step in this row throws, the name stays in stageNames while the HTML row
				// is dropped. Once 50 rows are filled, the next assignment throws into the catch,
				// so that row is missing from both.
				stageNames[i]=csr.getString(1);i++;
				// The two-digit padding turns h=9, m=5 into "09:05" instead of "9:5".
				String st=String.format("%02d", h);
				String dt=String.format("%02d", m);
				Log.v("testing spinner",csr.getString(1));
				schedule=schedule+"<tr "+" >"+
						"<td>"+stageNo+"</td>"+
						"<td>"+csr.getString(1)+"</td>"+
						"<td>"+distance+"</td>"+
						"<td>"+st+":"+dt+"</td>"+
						"</tr>";
				}
				catch(Exception e){
					// A failing row is logged and skipped, and the loop moves on to the next row.
					// The rest of the table is still produced, so one bad row never aborts the
					// call.
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			schedule=schedule+"</table>"+
							 "</body></html>";
			// Closed only after the loop finishes. Every branch closes its cursor after reading
			// and never touches it again.
			csr.close();
			tt=tt+"<div>"+
					"<center><b>Chennai Beach-Tambaram-Chengalpattu Jn-Thirumalpur</b></center></div>";
			tt=tt+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>MSB-TBM</td><td>86 Services</td></tr>"+
					  "<tr><td>First Train 04:20</td><td>Last Train 23:59</td></tr>"+
					  
					  "<tr><td>MSB-CGL</td><td>36 Services</td></tr>"+
					  "<tr><td>First Train 03:55</td><td>Last Train 22:45</td></tr>"+
					  "<tr><td>MSB-TMLP</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 07:05</td><td>Last Train 20:20</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>TBM-MSB</td><td>122 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 23:55</td></tr>"+
					  "<tr><td>CGL-MSB</td><td>44 Services</td></tr>"+
					  "<tr><td>First Train 03:55</td><td>Last Train 23:10</td></tr>"+
					  "<tr><td>TMLP-MSB</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 05:15</td><td>Last Train 07:10</td></tr></table>";
			tt=tt+"<div><b>Sundays</b></div><table>"+
					"<tr><td>MSB-TBM</td><td>61 Services</td></tr>"+
					"<tr><td>First Train 04:15</td><td>Last Train 23:59</td></tr>"+
					
					"<tr><td>MSB-CGL</td><td>33 Services</td></tr>"+
					"<tr><td>First Train 03:55</td><td>Last Train 22:50</td></tr>"+
					"<tr><td>MSB-TMLP</td><td>6 Services</td></tr>"+
					"<tr><td>First Train 07:05</td><td>Last Train 20:20</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>TBM-MSB</td><td>100 Services</td></tr>"+
					"<tr><td>First Train 04:00</td><td>Last Train 23:55</td></tr>"+
					"<tr><td>CGL-MSB</td><td>39 Services</td></tr>"+
					"<tr><td>First Train 03:55</td><td>Last Train 23:10</td></tr>"+
					"<tr><td>TMLP-MSB</td><td>6 Services</td></tr>"+
					"<tr><td>First Train 05:15</td><td>Last Train 07:10</td></tr></table>";
			tt=tt+"</table></body></html>";
		}else if (_trainNumber == 41000) {
			csr=db.getStagesInLevelRange(41000,0,19, "ASC");
			csr.moveToFirst();
			schedule=schedule+"<div>"+
							  "<center><b>Chennai Beach-Velachery</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
							  "<tr>"+
							  "<th>#</th>"+
							  "<th>Station</th>"+
							  "<th>Kms.</th>"+
							  "<th>Hrs.</th>"+
							  "</tr>";
			int i=0;
			do{
				try{ 
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					schedule=schedule+"<tr align='center'>"+
										  "<td>"+stageNo+"</td>"+
										  "<td>"+csr.getString(1)+"</td>"+
										  "<td>"+distance+"</td>"+
										  "<td>"+st+":"+dt+"</td>"+
									  "</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			schedule=schedule+"</table>"+
							 "</body></html>";
			csr.close();
			tt=tt+"<div>"+
					"<center><b>Chennai Beach-Velachery</b></center></div>";
			tt=tt+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>MSB-VLY</td><td>68 Services</td></tr>"+
					  "<tr><td>First Train 04:10</td><td>Last Train 22:00</td></tr>"+
					  
					"</table>";
			tt=tt+"<table>"+
					  "<tr><td>VLY-MSB</td><td>68 Services</td></tr>"+
					  "<tr><td>First Train 05:00</td><td>Last Train 22:50</td></tr>"+
					"</table>";
			tt=tt+"<div><b>Sundays</b></div><table>"+
					"<tr><td>MSB-VLY</td><td>48 Services</td></tr>"+
					"<tr><td>First Train 06:00</td><td>Last Train 22:00</td></tr>"+
					"</table>";
			tt=tt+"<table>"+
					"<tr><td>VLY-MSB</td><td>48 Services</td></tr>"+
					"<tr><td>First Train 06:50</td><td>Last Train 22:50</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==42400){
			csr=db.getStagesInLevelRange(42400, 0, 22, "ASC");
			csr.moveToFirst();
			// In this and the later branches the table is built in a local string and appended to
			// schedule afterwards. The result is the same as appending in place, as the first two
			// branches do.
			String table="<div>"+
					  "<center><b>Chennai Central-Gummudidipoondi-Sullurpeta</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
						int ft=csr.getInt(3);
						int h=ft/100;
						int m=ft%100;
						int stageNo=csr.getInt(4);
						int distance=csr.getInt(2);
						stageNames[i]=csr.getString(1);i++;
						String st=String.format("%02d", h);
						String dt=String.format("%02d", m);
						table=table+"<tr align='center'>"+
										"<td>"+stageNo+"</td>"+
										"<td>"+csr.getString(1)+"</td>"+
										"<td>"+distance+"</td>"+
										"<td>"+st+":"+dt+"</td>"+
									"</tr>";
								  }
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			// Appends after the "<html><body>" written before the if-chain, so the document opens
			// once and the table's own closing tags end it.
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Central-Gummudidipoondi-Sullurpeta</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-GPD</td><td>23 Services</td></tr>"+
					  "<tr><td>First Train 00:15</td><td>Last Train 23:15</td></tr>"+
					  
					  "<tr><td>MAS-SPE</td><td>12 Services</td></tr>"+
					  "<tr><td>First Train 04:25</td><td>Last Train 20:35</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>GPD-MAS</td><td>35 Services</td></tr>"+
					  "<tr><td>First Train 02:45</td><td>Last Train 22:20</td></tr>"+
					  
					  "<tr><td>SPE-MAS</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 05:40</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==42800){
			csr=db.getStagesInLevelRange(42800, 0, 23, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Gummudidipoondi-Sullurpeta</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					// Here the name is stored before the distance is read, unlike the other
					// branches. A failure reading column 2 therefore keeps the name in stageNames
					// but drops the row from the HTML.
					stageNames[i]=csr.getString(1);i++;
					int distance=csr.getInt(2);
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
							"<td>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+st+":"+dt+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			tt=tt+"<div>"+
					  "<center><b>Chennai Beach-Gummudidipoondi-Sullurpeta</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-GPD</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 09:35</td><td>Last Train 19:50</td></tr>"+
					  
					  "<tr><td>MSB-SPE</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 14:40</td><td></td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>GPD-MSB</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 08:10</td><td>Last Train 20:15</td></tr>"+
					  "<tr><td>SPE-MSB</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 07:25</td><td></td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==43100){
			csr=db.getStagesInLevelRange(43100, 0, 17, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Central-Pattabiram E Depot(Military Siding)</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+st+":"+dt+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
							"</body></html>";
			csr.close();
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Central-Pattabiram E Depot(Military Siding)</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-PRES</td><td>13 Services</td></tr>"+
					  "<tr><td>First Train 04:15</td><td>Last Train 22:30</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>PRES-MAS</td><td>15 Services</td></tr>"+
					  "<tr><td>First Train 03:20</td><td>Last Train 22:35</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==43500){
			csr=db.getStagesInLevelRange(43500, 0, 31, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Central-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+st+":"+dt+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Central-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-AVD</td><td>16 Services</td></tr>"+
					  "<tr><td>First Train 00:15</td><td>Last Train 23:25</td></tr>"+
					  
					  "<tr><td>MAS-TRL</td><td>29 Services</td></tr>"+
					  "<tr><td>First Train 03:40</td><td>Last Train 23:40</td></tr>"+
					  "<tr><td>MAS-AJJ</td><td>19 Services</td></tr>"+
					  "<tr><td>First Train 05:30</td><td>Last Train 22:45</td></tr>"+
					  "<tr><td>MAS-TRT</td><td>10 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 20:15</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>AVD-MAS</td><td>90 Services</td></tr>"+
					  "<tr><td>First Train 03:36</td><td>Last Train 23:08</td></tr>"+
					  "<tr><td>TRL-MAS</td><td>62 Services</td></tr>"+
					  "<tr><td>First Train 03:50</td><td>Last Train 22:40</td></tr>"+
					  "<tr><td>AJJ-MAS</td><td>30 Services</td></tr>"+
					  "<tr><td>First Train 03:45</td><td>Last Train 22:05</td></tr>"+
					  "<tr><td>TRT-MAS</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 05:40</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==43750){
			csr=db.getStagesInLevelRange(43750, 0, 18, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Pattabiram E Depot(Military Siding)</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+st+":"+dt+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Beach-Pattabiram E Depot(Military Siding)</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-PRES</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 09:05</td><td>Last Train 17:22</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>PRES-MAS</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 08:40</td><td>Last Train 20:35</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==43820){
			csr=db.getStagesInLevelRange(43820, 0, 33, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+st+":"+dt+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Beach-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-AVD</td><td>7 Services</td></tr>"+
					  "<tr><td>First Train 07:10</td><td>Last Train 21:45</td></tr>"+
					  
					  "<tr><td>MSB-TRL</td><td>9 Services</td></tr>"+
					  "<tr><td>First Train 05:30</td><td>Last Train 18:20</td></tr>"+
					  "<tr><td>MSB-AJJ</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 01:20</td><td>Last Train 18:05</td></tr>"+
					  "<tr><td>MSB-TRT</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 12:10</td><td>Last Train 18:20</td></tr>"+
					  "<tr><td>MSB-Vellore Cont.</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 18:00</td><td></td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>AVD-MSB</td><td>23 Services</td></tr>"+
					  "<tr><td>First Train 04:10</td><td>Last Train 20:51</td></tr>"+
					  "<tr><td>TRL-MSB</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 04:35</td><td>Last Train 19:45</td></tr>"+
					  "<tr><td>AJJ-MSB</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 16:20</td></tr>"+
					  "<tr><td>TRT-MSB</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 06:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==99998){
			csr=db.getStagesInLevelRange(99998, 0, 33, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Ponneri-Avadi-Thiruvallur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					// Only the stage-number cell is centred here. The header row carries the align
					// attribute instead of the data rows.
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+st+":"+dt+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			tt=tt+"<div>"+
					  "<center><b>Ponneri-Avadi-Thiruvallur</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>PON-TRL</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 15:40</td><td></td></tr>"+
					  "<tr><td>ENR-TRL</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 06:43</td><td></td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>TRL-PON</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 05:25</td><td></td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==99999){
			csr=db.getStagesInLevelRange(99999, 0, 5, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Chennai Central</b></center></div><br/><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								  "<td>"+stageNo+"</td>"+
								  "<td>"+csr.getString(1)+"</td>"+
								  "<td>"+distance+"</td>"+
								  "<td>"+st+":"+dt+"</td>"+
								  "</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			tt=tt+"<div>"+
					  "<center><b>Chennai Beach-Chennai Central</b></center></div>";
			tt=tt+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-MAS</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 16:45</td><td></td></tr>"+
					  "</table>";
		}else if(_trainNumber==10000){
			csr=db.getStagesInLevelRange(10000, 0, 6, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Koyambedu-Alandur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+st+":"+dt+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			tt=tt+"<div>"+
					  "<center><b>Koyambedu-Alandur</b></center></div>";
			tt=tt+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Koyambedu-Alandur</td><td>95 Services</td></tr>"+
					  "<tr><td>First Train 06:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>Alandur-Koyambedu</td><td>97 Services</td></tr>"+
					  "<tr><td>First Train 06:03</td><td>Last Train 22:03</td></tr>"+
					"</table>";
			tt=tt+"<div><b>Sundays</b></div><table>"+
					"<tr><td>Koyambedu-Alandur</td><td>83 Services</td></tr>"+
					"<tr><td>First Train 08:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>Alandur-Koyambedu</td><td>85 Services</td></tr>"+
					"<tr><td>First Train 08:03</td><td>Last Train 22:03</td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==42750){
			csr=db.getStagesInLevelRange(42750, 0, 38, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Sullurpeta-Velacheri</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+st+":"+dt+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			tt=tt+"<div>"+
					  "<center><b>Sullurpeta-Velacheri</b></center></div>";
			tt=tt+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Sullurpeta-Velacheri</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 7:25</td><td></td></tr>"+
					
					"<tr><td>Ponneri-Velacheri</td><td>1 Service</td></tr>"+
					"<tr><td>First Train 7:10</td><td></td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}else if(_trainNumber==49000){
			csr=db.getStagesInLevelRange(49000, 0, 47, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Tiruthani-Velacheri</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int ft=csr.getInt(3);
					int h=ft/100;
					int m=ft%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String st=String.format("%02d", h);
					String dt=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+st+":"+dt+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			tt=tt+"<div>"+
					  "<center><b>Tiruthani-Velacheri</b></center></div>";
			tt=tt+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Avadi-Velacheri</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 7:40</td><td></td></tr>"+
					
					"<tr><td>Arakkonam-Velacheri</td><td>1 Ladies Special Service</td></tr>"+
					"<tr><td>First Train 7:00</td><td></td></tr>"+
					"</table>";
			tt=tt+"<table><tr><td>Velacheri-Avadi</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 19:30</td><td></td></tr>"+
					  "<tr><td>Velacheri-Arakkonam</td><td>1 Ladies Special Service</td></tr>"+
					  "<tr><td>First Train 17:15</td><td></td></tr>"+
					  "<tr><td>Velacheri-Tiruthani</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 11:20</td><td></td></tr>"+
					"</table>";
			tt=tt+"</table></body></html>";
		}
		// Appended in every case, including the unknown-number case. For known numbers it follows
		// the "</body></html>" that the branch already wrote.
		schedule=schedule+"</html></body>";
		// Only the stage table is returned. The separate service-summary string built in each
		// branch does not reach the caller.
		return schedule;
	}
   
}
