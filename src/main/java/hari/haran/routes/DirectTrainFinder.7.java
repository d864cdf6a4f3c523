package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import hari.haran.Classes.Category;
import hari.haran.Classes.KeyValueWeighted;
import hari.haran.Classes.Trip;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Finds the direct trains between two stops. It returns list rows and also leaves its results in
 * static fields, so every instance and every call shares and overwrites the same state.
 */
public class DirectTrainFinder  {

    private String routeName;
    public static String frequencyLabel;
    public static String destinationName;
    public static String sortOrder;
    /**
     * Fixed 50 slots each; callers read them as null-terminated lists.
     */
    public static String[] stageNames = new String[50];
    public static String[] entryValues = new String[50];
    public static int maxRows = 10;
    public static int entryCount = 0;
    public static String htmlBody = null;
    public static String cachedHtml = null;

    private Context context;

    /**
     * current is a time written as an HHMM integer (e.g. 14:05 is 1405) and is compared with each
     * departure. The returned list is never empty: it holds a Category header followed by its Trip
     * rows for each route, interchange rows, or a single "Route Not Found" entry. Both names must
     * be at least two characters after trimming, or the substring calls throw.
     */
    public List findRoutes(String origin,String destination,int current)
    {
        entryCount = 3;
        List foundRows = new ArrayList();
        hari.haran.Utils.GeoPointDatabase gdbHelper = hari.haran.Utils.GeoPointDatabase.getInstance(context);
        hari.haran.Utils.TrainDatabase tdbHelper = hari.haran.Utils.TrainDatabase.getInstance(context);


        int cursorRow = 0;
        int  stg=0;
        int hrs = 0;
        int min = 0;
        String lineName = "";
        int timeinMinutes;
        int stops = 0;
        int kms = 0;
        int cnt = 0;
        int timetable;

        ArrayList<Trip> tl = new ArrayList<Trip>();


        String[] htmlArray = new String[2];

        frequencyLabel =  " ";
        destinationName = " ";


        int rowIndex =0;



            // Clears the shared arrays so that entries from a previous search cannot show through
            // in this one.
            for (rowIndex=0;rowIndex<50;rowIndex++)
            {
                stageNames[rowIndex] = null;
            }

            for (rowIndex=0;rowIndex<50;rowIndex++)
            {
                entryValues[rowIndex] = null;
            }

        int iOriginLength = origin.trim().length();
        int iDestLength = destination.trim().length();

        // The heading drops the last two characters of each trimmed name, so "ABCDE" is shown as
        // "ABC". The code lookups below use the full names.
        String originName =  origin.trim().substring(0,iOriginLength-2);
        String destStopName = destination.trim().substring(0,iDestLength-2);

        // The page's showToast calls app.makeToast(message, 10), so the view showing this page
        // must expose an object named app.
        htmlArray[0]="<html><head>\t<script type='text/javascript'>function showToast(message){app.makeToast(message, 10); return false;}</script></head><body>";

        htmlArray[0] = htmlArray[0] + "<div style='padding:5px;'><center><b>"+originName+" - "+destStopName+"</b></center></div>";

         htmlBody = "<html><body>"+"<div style='padding:5px;'><center><b>"+originName+" - "+destStopName+"</b></center></div>";
        // Keeps the page header aside and restarts htmlArray[0] empty, so it collects only the
        // route sections. The summary table is placed between the two at the end.
        String html1 = htmlArray[0];
        htmlArray[0] = "";

        Calendar now = Calendar.getInstance();
        int nwhrs = now.get(Calendar.HOUR_OF_DAY); // Get hour in 24 hour format
        int nwmin = now.get(Calendar.MINUTE);

        int nw = (nwhrs*100) + nwmin;
        String value = null;


        String stringOrigin = StationLookup.getCodeForName(origin.trim());
        String stringDestination = StationLookup.getCodeForName(destination.trim());
        Cursor cur;



        try {
            cur = tdbHelper.getTransferRoutes(stringOrigin,stringDestination);
            cursorRow = cur.getColumnIndex("lvl");

            cur.moveToFirst();
            if (cur != null) {

                try {

                    Log.v("INTERCHANGE",origin + " "+stringOrigin+" " +destination + stringDestination +" "+cur.getCount());

                    // With no direct routes, the interchange search provides the rows instead.
                    if(cur.getCount() == 0)
                    {
                      ArrayList tmpList =  findInterchanges(stringOrigin,stringDestination, current);
                        Log.v("INTERCHANGE","CHECK"+tmpList.size());

                        if (tmpList.size()==0 || tmpList == null)
                        {
                            KeyValueWeighted test = new KeyValueWeighted("Route Not Found","No Trains on this Route at this hour");
                            foundRows.add(test);

                        }
                        else
                        {
                            foundRows.addAll(tmpList);
                        }
                    }
                    else
                    {
                        // 100 can never equal a departure hour, so the first timetable row always
                        // opens an hour block.
                        int ashGrove=100;

                    do {

                          // Row layout: 0 route code, 1 direction, 2 km, 3 minutes, 4 stops, 5
                          // stage, 6 level.
                          String sMtdThroughRoute = cur.getString(0);
                            String Direction = (cur.getString(1).toUpperCase()).trim();
                            String sTrainStage = cur.getString(5);

                            int lvl = cur.getInt(6);

                        Log.v("INTERCHANGE count",sMtdThroughRoute + " "+sTrainStage);

                            sortOrder = "";
                            // Direction "D" lists stages ascending and any other direction lists
                            // them descending, so the stage query returns them in travel order.
                            if(Direction.compareToIgnoreCase("D") == 0)
                            {
                                sortOrder = "ASC";
                            }
                            else
                            {
                                sortOrder = "DESC";
                            }
                            kms    = cur.getInt(2);
                            timeinMinutes   = cur.getInt(3);
                            stops  = cur.getInt(4);

                            // Only the size of these values is shown, so any sign stored with them
                            // is dropped.
                            if(stops < 0) stops = -stops;

                            hrs = 0;
                            min = 0;

                            if(kms < 0) kms = -kms;
                            if(timeinMinutes <0) timeinMinutes = -timeinMinutes;


                            // For example, 95 minutes gives hrs 1 and min 35.
                            hrs = (int)	(timeinMinutes/60);
                            min = (int)	(timeinMinutes%60);

                            Cursor tcur = tdbHelper.getTimetable(stringOrigin, stringDestination, sMtdThroughRoute, Direction);
                            timetable = 0;



                            htmlArray[0] = htmlArray[0] + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";

                            htmlBody = htmlBody + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";

                        value = "";
                        lineName = "";

                        // Maps a route code to its section heading and line name. An unknown code
                        // leaves both empty, so that section's heading is blank.
                        if (sMtdThroughRoute.trim().compareToIgnoreCase("msb_tml") == 0)
                        {
                            if(Direction.compareToIgnoreCase("D") == 0)
                            {
                                value = "Towards Tambaram, Chengalpattu, Thirumalpur";
                                lineName = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                            }
                            else
                            {
                                value =  "Towards Beach";
                                lineName = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                            }
                        }
                        else
                        if (sMtdThroughRoute.trim().compareToIgnoreCase("msb_vly") == 0)
                        {
                            if(Direction.compareToIgnoreCase("D") == 0)
                            {
                                value = "Towards Velacherry";
                                lineName = "Chennai Beach - Velachery Line";

                            }
                            else
                            {
                                value =  "Towards Beach";
                                lineName = "Chennai Beach - Velachery Line";

                            }
                        }
                        else
                        if (sMtdThroughRoute.trim().compareToIgnoreCase("masmsb_trt") == 0)
                        {

                            if(Direction.compareToIgnoreCase("D") == 0)
                            {

                                value =  "Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
                                lineName = "Chennai Beach/Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";

                            }
                            else
                            {
                                value =  "Towards Beach/Central";
                                lineName = "Chennai Beach/Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";

                            }
                        } else if (sMtdThroughRoute.trim().compareToIgnoreCase("masmsb_slr") == 0)
                        {

                            if(Direction.compareToIgnoreCase("D") == 0)
                            {

                                value =  "Towards  Gummidipoondi, Sullurpeta";
                                lineName = "Chennai Beach/Central - Gummidipoondi Line";

                            }
                            else
                            {
                                value =  "Towards Beach/Central";
                                lineName = "Chennai Beach/Central - Gummidipoondi Line";

                            }
                        } else if (sMtdThroughRoute.trim().compareToIgnoreCase("pon_trl") == 0)
                        {
                            // This route ignores direction and uses the same text both ways.
                            value =  "Thiruvallur - Ponneri";
                            lineName = "Thiruvallur - Ponneri Line";


                        } else if (sMtdThroughRoute.trim().compareToIgnoreCase("kymbd_alndr") == 0)
                        {
                            if(Direction.compareToIgnoreCase("D") == 0)
                            {

                                value =  "Towards Alandur";
                                lineName = "Koyambedu - Alandur Metro Line";


                            }
                            else
                            {
                                value =  "Towards Koyambedu";
                                lineName = "Koyambedu - Alandur Metro Line";

                            }

                        } else if (sMtdThroughRoute.trim().compareToIgnoreCase("trt_vly") == 0)
                        {

                            if(Direction.compareToIgnoreCase("D") == 0)
                            {

                                value =  "Towards Velachery";
                                lineName = "Tiruttani - Velachery Line";


                            }
                            else
                            {
                                value =  "Towards Tiruthani";
                                lineName = "Tiruttani - Velachery Line";

                            }
                        }else if (sMtdThroughRoute.trim().compareToIgnoreCase("slr_vly") == 0)
                        {
                            if(Direction.compareToIgnoreCase("D") == 0)
                            {

                                value =  "Towards Velachery";
                                lineName = "Sullurpeta - Velachery Line";


                            }
                            else
                            {
                                value =  "Towards Sullurpeta";
                                lineName = "Sullurpeta - Velachery Line";

                            }
                        }
                            htmlArray[0] = htmlArray[0] + value + "</b></center></div><br/><div><center><b>UpComing Trains</b></center></div><table style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";

                            htmlBody = htmlBody + value + "</b></center></div><div>";
                            tl.clear();

                            tcur.moveToFirst();
                            Log.v("INTERCHANGE", "" + tcur.getCount());
                            // Header row of the full timetable. The first hour block below closes
                            // this table.
                            htmlBody = htmlBody + "<table style='width:100%;'><tr><th width=20%>Train#</th><th width=20%>Dep.</th><th width=20%>Arr.</th><th width=20%>Dstn.</th><th width=20%>Type</th></tr>";
                            do
                            {

                                 // Times are HHMM integers: 745 splits into 7 and 45 and prints as
                                 // 07:45.
                                 int deptHrMin = tcur.getInt(0);
                                 int  arrHrMin = tcur.getInt(4);

                                int deptHr = (int)	(deptHrMin/100);


                                int deptMin = (int)	(deptHrMin%100);

                                int arrHr =0;
                                arrHr = (int)	(arrHrMin/100);

                                int arrMin =0;

                                arrMin = (int)	(arrHrMin%100);

                                String sdeptHr = String.format("%02d",deptHr);
                                String sdeptMin = String.format("%02d",deptMin);

                                String sarrHr = String.format("%02d",arrHr);
                                String sarrMin = String.format("%02d",arrMin);


                                // Fast, semi fast and memu fast are shown green and ladies red;
                                // any other type stays plain text. The markup stays in trainType,
                                // so both the Trip and the full timetable receive HTML.
                                String trainType = tcur.getString(3).trim();
                                if (trainType.compareToIgnoreCase("fast") == 0)
                                        trainType = "<p style='color:green'>"+trainType+"</p>";
                                else
                                    if (trainType.compareToIgnoreCase("semi fast") == 0)
                                        trainType = "<p style='color:green'>"+trainType+"</p>";

                                    else     if (trainType.compareToIgnoreCase("memu fast") == 0)
                                    trainType = "<p style='color:green'>"+trainType+"</p>";
                                else
                                    if (trainType.compareToIgnoreCase("ladies") == 0)
                                          trainType="<p style='color:red'>"+trainType+"</p>";

                                // Expands the terminus code into a label, ignoring case. Unknown
                                // codes pass through unchanged. The full timetable below uses the
                                // raw code, not this label.
                                String stationTo = tcur.getString(2).trim();
                                if (stationTo.compareToIgnoreCase("msb") == 0 )
                                {
                                    stationTo = "MSB - CHENNAI BEACH";
                                }
                                else    if (stationTo.compareToIgnoreCase("mas") == 0 )
                                {
                                    stationTo = "MAS - CHENNAI CENTRAL";
                                }

                                else    if (stationTo.compareToIgnoreCase("TBM") == 0 )
                                {
                                    stationTo = "TBM - TAMBARAM";
                                }
                                else    if (stationTo.compareToIgnoreCase("VLCY") == 0 )
                                {
                                    stationTo = "VLCY - VELACHERY";
                                }
                                else    if (stationTo.compareToIgnoreCase("CGL") == 0 )
                                {
                                    stationTo = "CGL - CHENGALPATTU";
                                }
                                else    if (stationTo.compareToIgnoreCase("TRL") == 0 )
                                {
                                    stationTo = "TRL - THIRUVALLUR";
                                }
                                else    if (stationTo.compareToIgnoreCase("TMLP") == 0 )
                                {
                                    stationTo = "TMLP - THIRUMALPUR";
                                }

                                else    if (stationTo.compareToIgnoreCase("AVD") == 0 )
                                {
                                    stationTo = "AVD - AVADI";
                                }
                                else    if (stationTo.compareToIgnoreCase("AJJ") == 0 )
                                {
                                    stationTo = "AJJ - ARAKKONAM";
                                }
                                else    if (stationTo.compareToIgnoreCase("trt") == 0 )
                                {
                                    stationTo = "TRT - TIRUTTANI";
                                } else if (stationTo.compareToIgnoreCase("pres") == 0 )
                                {
                                    stationTo = "PRES - PATTABIRAM E DEPOT";
                                } else if (stationTo.compareToIgnoreCase("spe") == 0 )
                                {
                                    stationTo = "SPE - SULLURPETA";
                                } else if (stationTo.compareToIgnoreCase("pon") == 0 )
                                {
                                    stationTo = "PON - PONNERI";
                                } else if (stationTo.compareToIgnoreCase("gpd") == 0 )
                                {
                                    stationTo = "GPD - GUMMIDIPOONDI";
                                } else if (stationTo.compareToIgnoreCase("enr") == 0 )
                                {
                                    stationTo = "ENR - ENNORE";
                                }else if (stationTo.compareToIgnoreCase("STM") == 0 )
                                {
                                    stationTo = "STM - ST THOMAS MOUNT";
                                }else if (stationTo.compareToIgnoreCase("PV") == 0 )
                                {
                                    stationTo = "PV - PALLAVARAM";
                                } else if (stationTo.compareToIgnoreCase("CJ") == 0 )
                                {
                                    stationTo = "CJ - KANCHEEPURAM";
                                } else if (stationTo.compareToIgnoreCase("vlr") == 0 )
                                {
                                    stationTo = "VLR - VELLORE CONTONMENT";
                                } else if (stationTo.compareToIgnoreCase("KBT") == 0 )
                                {
                                    stationTo = "KBT - KADAMBATTUR";
                                } else if (stationTo.compareToIgnoreCase("KYMBD") == 0 )
                                {
                                    stationTo = "Koyambedu Metro Station";
                                } else if (stationTo.compareToIgnoreCase("ALNDR") == 0 )
                                {
                                    stationTo = "Alandur Metro Station";
                                }


                                // Start a new hour block in the full timetable
                                if(deptHr != ashGrove)
                                {
                                        // Closes the previous table before each hour header. For
                                        // example, deptHr 7 gives "7 - 8 Hours".
                                        htmlBody = htmlBody+"</table> <p style='background-color:#A4A4A4; padding:5px;'><b>"+deptHr+" - "+(deptHr+1)+" Hours</b></p><table border=1 style='width:100%' CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
                                        ashGrove = deptHr;


                                }

                                // Only departures at or after current go into the upcoming list
                                // and the Trip rows. The full timetable below lists every
                                // departure.
                                if( deptHrMin >= current)
                                {

                                    htmlArray[0] = htmlArray[0] +
                                            "<tr><td><table><tr><td>" +
                                            "<button id="+tcur.getInt(1)+" onClick='showToast(\"" + tcur.getInt(1)+"\")' style='" +
                                            "vertical-align:center;"+
                                            "width:100%;" +
                                            "color: black;"+
                                                    "white-space:nowrap;"+
                                            "text-align: center;"+
                                            "text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);"+
                                            "background: #2ecc71;"+
                                            "border: 0 none;"+
                                            "line-height: 20px;"+
                                            "cursor: pointer;"+
                                            "-webkit-box-shadow: inset 0 -2px #28be68;"+
                                            "box-shadow: inset 0 -2px #28be68;"+
                                            "font-weight: bold;"+
                                            "padding: 7px 10px;"+
                                            "border-radius: 2px 2px 2px 2px;"+
                                            "display: inline-block;"+

                                            "'"+
                                            " value="+tcur.getInt(1)+">"+tcur.getInt(1)+"</button></td><td>"+stationTo+"</td><td>"+trainType+"</td></tr><tr><td><b><center>"+sdeptHr+":"+sdeptMin+"</center></b></td><td>"+origin.trim()+"</td><td></td></tr>";

                                    htmlArray[0] = htmlArray[0] +"<tr><td><b><center>"+sarrHr+":"+sarrMin+"</center></b></td><td>"+destination.trim()+"</td><td></td></tr></table></td></tr>";

                                    timetable++;
                                    int trainNam = tcur.getInt(1);
                                    String tmpdep = sdeptHr + ":" + sdeptMin;
                                    String tmparr = sarrHr + ":" + sarrMin;
                                    Log.v("INTERCHANGE",tmpdep + " " + arrHrMin);
                                    // The km, minutes and stops come from the route row, so every
                                    // Trip on a route carries the same values.
                                    Trip temp = new Trip(trainNam,0,origin,destination,kms,timeinMinutes,value,trainType,tmpdep,tmparr,stationTo,stops);
                                    tl.add(temp);
                                    Log.v("INTERCHANGE","list count" + tl.size());
                                }
                                htmlBody = htmlBody + "<tr><td>"+tcur.getInt(1)+"</td><td>"+sdeptHr+":"+sdeptMin+"</td><td>"+sarrHr+":"+sarrMin+"</td><td>"+tcur.getString(2)+"</td><td>"+trainType+"</td></tr>";

                            }while(tcur.moveToNext());


                            tcur.close();
                            // Collect the intermediate stages once, from the first route
                            if (stg == 0)
                            {
                                Log.v("RouteFinder", "into train stage list");

                                Cursor stgCur = tdbHelper.getDayFrequencies(stringOrigin, stringDestination, sTrainStage, sortOrder);

                                cnt=0;
                                stg = 0;
                                stgCur.moveToFirst();
                                do
                                {
                                    String tStage = stgCur.getString(1);

                                    // Collects the stages from whichever endpoint is met first
                                    // through to the other one, including both. The order of the
                                    // endpoints therefore does not matter.
                                    if((tStage.compareToIgnoreCase(origin.trim()) == 0) || (tStage.compareToIgnoreCase(destination.trim()) == 0))
                                    {
                                        // Reaching the second endpoint ends the walk.
                                        if (stg == 1)
                                        {
                                            stageNames[cnt] = tStage;
                                            cnt++;
                                            break;
                                        }

                                        else
                                            stg=1;
                                    }

                                    Log.v("RouteFinder", "train stage list" + tStage);

                                    // The first endpoint is also added, because stg has just been
                                    // set.
                                    if (stg == 1) {

                                        Log.v("RouteFinder", "inseide fuser train stage list"+tStage);
                                        stageNames[cnt] = tStage;
                                        cnt++;
                                    }

                                    Log.v("RouteFinder", "train stage list" + stgCur.getString(1));

                                }while(stgCur.moveToNext());
                                stg = 1;


                                stgCur.close();

                            }


                            htmlArray[0] = htmlArray[0] + "</table></div>";

                            htmlBody = htmlBody +"</table></div>";

                            // A route with no upcoming trains is left out entirely. "Route Not
                            // Found" is added only while nothing else has been collected.
                            if(tl.size()!=0 && tl != null)
                            {
                                    Category temp = new Category(origin, destination, lineName);
                                    temp.setTotal(kms);
                                    temp.setCompleted(timeinMinutes);
                                    temp.setCount(stops);
                                    temp.setLabel(value);
                                    temp.setNote("d");
                                    // The Category carries the route's km as total, minutes as
                                    // completed, stops as count, and its level as priority.
                                    temp.setPriority(lvl);
                                    foundRows.add(temp);
                                    foundRows.addAll(tl);

                            }
                            else if(foundRows.size()==0)
                            {
                                KeyValueWeighted test = new KeyValueWeighted("Route Not Found","No Trains on this Route at this hour");
                                foundRows.add(test);

                            }

                        }while(cur.moveToNext());
                        // These labels are set only when direct routes were found.
                        frequencyLabel = "Low Frquency ";
                        destinationName = " Trip Time - mts.";
                        }

                } catch (Exception e)
                {
                    // keep whatever was collected so far
                }

                cur.close();
            }

            // Leaves exactly cnt stage entries followed by nulls. If the stage walk never ran, cnt
            // is 0 and every slot is cleared.
            for (rowIndex=cnt; rowIndex<50; rowIndex++)
            {
                stageNames[rowIndex] = null;
            }


            // Logs only the first 29 slots.
            for (rowIndex=0; rowIndex<29; rowIndex++)
            {
                Log.v("RouteFinder","rf"+stageNames[rowIndex]);
            }
        }
        catch (SQLException mSQLException)
        {
            // On a query failure the route sections end with "not found"; foundRows is handled by
            // the check before the return.
            htmlArray[0] = htmlArray[0] + "not found";
        }

        ArrayList<String> list = new ArrayList<String>();

        // Stops within a box around the origin
        int [] A2Bcoord = getStopCoordinates(gdbHelper, origin.trim());

        // Half-width of the search box, in the units of the stored coordinates. A stop at
        // (1000000, 2000000) searches 996000..1004000 by 1996000..2004000.
        int R = 4000;

        int lat1 = A2Bcoord[0] - R;
        int lon1 = A2Bcoord[1] - R;
        int lat2 = A2Bcoord[0] + R;
        int lon2 = A2Bcoord[1] + R;

        ArrayList<String> sqr = new ArrayList<String>();

        sqr = queryNames(gdbHelper, lat1,lon1,lat2,lon2);

        for (String tmp:sqr)
        {
            Log.v("sqr between",tmp);

            // Skip duplicates, blanks and the origin stop itself
            if (!list.contains(tmp) && tmp.compareToIgnoreCase("") != 0 && tmp.compareToIgnoreCase(origin.trim()) != 0 ) {
                list.add(tmp);

            }

        }

        // Stops within a box around the destination
        int [] B2Aid = getStopCoordinates(gdbHelper, destination.trim());
        lat1 = B2Aid[0] - R;
        lon1 = B2Aid[1] - R;
        lat2 = B2Aid[0] + R;
        lon2 = B2Aid[1] + R;


        ArrayList<String> sqr2 = new ArrayList<String>();

        sqr2 = queryNames(gdbHelper, lat1,lon1,lat2,lon2);

        for (String tmp:sqr2)
        {
            Log.v("sqr between",tmp);

            // Also skips names already taken from the origin box. Only the destination itself is
            // excluded here, so the origin can enter the list from this box.
            if (!list.contains(tmp) && tmp.compareToIgnoreCase("") != 0 && tmp.compareToIgnoreCase(destination.trim()) != 0)
            {
                list.add(tmp);
            }

        }

        rowIndex = 0;
        // Fills entryValues from slot 0. The slots after the list stay null from the clearing at
        // the start.
        for (String t : list)
        {
            entryValues[rowIndex] = t.trim();

            rowIndex++;
        }

        htmlArray[0] = htmlArray[0]+ "</body></html>";

        htmlBody = htmlBody + "</body></html>";



        Log.v("RouteFinder","before stitching "+htmlArray[0]);


        // The second page is the full timetable grouped by hour.
        htmlArray[1] = htmlBody;

       // cachedHtml holds only the route sections, without the header or the summary.
       cachedHtml = htmlArray[0];

        // The summary shows the km, stops and time of the last route read, or zeros when there was
        // none. For example, 95 minutes prints as "01h 35m".
        htmlArray[0] = html1 + "<table style='width:100%;'><tr><td style='width:30%; white-space: nowrap;' align='left'><b>"+kms+" Kms.</b></td><td style='width:40%; white-space: nowrap;' align='center'><b>"+stops+" Stops</b></td><td style='width:30%; white-space: nowrap;' align='right'><b>0"+hrs+"h "+min+"m "+"</b></td></tr></table>"+cachedHtml;

        String test1 = htmlArray[0];


        Log.v("RouteFinder","train html "+test1);
        Log.v("RouteFinder", "train html "+htmlBody);


        // Covers the paths that add nothing, such as a query failure, so callers always get at
        // least one row.
        if(foundRows.size()==0)
        {
            KeyValueWeighted test2 = new KeyValueWeighted("Route Not Found","No Trains on this Route at this hour");
            foundRows.add(test2);

        }
        return foundRows;

    }


}
