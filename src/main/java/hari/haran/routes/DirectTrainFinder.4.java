package hari.haran.routes;

import android.database.Cursor;
import android.util.Log;

import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;
import hari.haran.Classes.Category;
import hari.haran.Utils.GeoPointDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Finds train routes between two stations, directly or via an interchange station.
 */
public class DirectTrainFinder {
    public static int maxRows = 10;
    public static String frequencyLabel;
    private String routeName;


    /**
     * Reads the first column of every row the database returns for the given area,
     * upper-cased and trimmed, and closes the database afterwards.
     */
    public ArrayList queryNames(GeoPointDatabase b1, int a1, int b2, int a2, int s) {
        ArrayList<String> results = new ArrayList<String>();
        try {
            Cursor cursor = b1.getPlacesInArea(a1, b2, a2, s);
            cursor.moveToFirst();
            if (cursor != null) {
                do {
                    try {
                        // A row whose first column cannot be read is logged and skipped, and the
                        // remaining rows are still read.
                        String truncated = cursor.getString(0).toUpperCase().trim();
                        results.add(truncated);
                    } catch (Exception e) {
                        Log.v("hariharan", "hari adff " + e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Log.v("hariharan", "hari Error sqr " + e.getMessage());
        }
        b1.close();
        return results;
    }

    /**
     *
     * Find routes that go through an interchange station.
     *
     * @param fromKey from station
     * @param toKey   to station
     * @param minutes current time as HHmm
     */
    public ArrayList findInterchanges(String fromKey, String toKey, int minutes) {
        ArrayList results = new ArrayList<>();

        Log.v("INTERCHANGE First", fromKey + " " + toKey);

        ArrayList<String> fromLines = getInterchangeTrains(fromKey);
        ArrayList<String> toLines = getInterchangeTrains(toKey);

        Log.v("INTERCHANGE", fromKey + " " + toKey);

        // Every line serving the origin is tried against every line serving the destination.
        for (String fline : fromLines) {
            for (String sline : toLines) {

                String connection = "", connectionName = "", connectionNameTo = "";
                String fromLabel = "", toLabel = "";
                String connectionPoint = "";
                int fromPriority = 0, toPriority = 0;

                String Trainname1 = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                String Trainname2 = "Chennai Beach - Velachery Line";
                String Trainname3 = "Chennai Central - Gummidipoondi Line";
                String Trainname4 = "Chennai Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";
                String Trainname5 = "Chennai Beach - Gummidipoondi Line";
                String Trainname6 = "Chennai Beach - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";
                String Trainlabel1 = "Towards Beach";
                String Trainlabel2 = "Towards Velacherry";
                String Trainlabel3 = "Towards  Gummidipoondi, Sullurpeta";
                String Trainlabel4 = "Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
                String Trainlabel5 = "Towards Tambaram, Chengalpattu, Thirumalpur";
                String Trainlabel6 = "Towards Central";

                // connection: interchange point on the first line, connectionPoint: on the second line
                if(fline.compareToIgnoreCase("MSB_TML") == 0 && sline.compareToIgnoreCase("MSB_VLY") == 0) {
                    connection="park"; connectionPoint="ParkTown"; connectionName= Trainname1+'#'+Trainname2;connectionNameTo=Trainname1+'#'+Trainname2; fromPriority=1070041000; toPriority=1070041000;
                    fromLabel=Trainlabel1+'#'+Trainlabel2; toLabel=Trainlabel1+'#'+Trainlabel2;
                } else
                if(fline.compareToIgnoreCase("MSB_TML") == 0 && sline.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    connection="park"; connectionPoint="central"; connectionName= Trainname1+'#'+Trainname3;connectionNameTo=Trainname1+'#'+Trainname5; fromPriority=1070042400; toPriority=1070042800;
                    fromLabel=Trainlabel1+'#'+Trainlabel3; toLabel=Trainlabel1+'#'+Trainlabel3;
                } else
                if(fline.compareToIgnoreCase("MSB_TML") == 0 && sline.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    // A destination of EDepotPattabiram changes only the two priorities. The names
                    // and labels are the same as in the other branch.
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0)
                    {
                        connection="park"; connectionPoint="central"; connectionName= Trainname1+'#'+Trainname4;connectionNameTo=Trainname1+'#'+Trainname6; fromPriority=1070043100; toPriority=1070043750;
                        fromLabel=Trainlabel1+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    }
                    else
                    {
                        connection="park"; connectionPoint="central"; connectionName= Trainname1+'#'+Trainname4;connectionNameTo=Trainname1+'#'+Trainname6; fromPriority=1070043500; toPriority=1070043820;
                        fromLabel=Trainlabel1+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    }
                } else
                if(fline.compareToIgnoreCase("MSB_VLY") == 0 && sline.compareToIgnoreCase("MSB_TML") == 0) {
                    connection="ParkTown"; connectionPoint="park"; connectionName= Trainname2+'#'+Trainname1;connectionNameTo=Trainname2+'#'+Trainname1; fromPriority=1100040700; toPriority=1100040700;
                    fromLabel=Trainlabel1+'#'+Trainlabel5; toLabel=Trainlabel1+'#'+Trainlabel5;
                } else
                if(fline.compareToIgnoreCase("MSB_VLY") == 0 && sline.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    connection="ParkTown"; connectionPoint="central"; connectionName= Trainname2+'#'+Trainname3;connectionNameTo=Trainname2+'#'+Trainname5; fromPriority=1100042400; toPriority=1100042800;
                    fromLabel=Trainlabel1+'#'+Trainlabel3; toLabel=Trainlabel1+'#'+Trainlabel3;
                } else
                if(fline.compareToIgnoreCase("MSB_VLY") == 0 && sline.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="ParkTown"; connectionPoint="central"; connectionName= Trainname2+'#'+Trainname4;connectionNameTo=Trainname2+'#'+Trainname6; fromPriority=1100043100; toPriority=1100043750;
                        fromLabel=Trainlabel1+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    } else {
                        connection="ParkTown"; connectionPoint="central"; connectionName= Trainname2+'#'+Trainname4;connectionNameTo=Trainname2+'#'+Trainname6; fromPriority=1100043500; toPriority=1100043820;
                        fromLabel=Trainlabel1+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    }
                } else
                if(fline.compareToIgnoreCase("MASMSB_SLR") == 0 && sline.compareToIgnoreCase("MSB_TML") == 0) {
                    connection="central"; connectionPoint="park"; connectionName= Trainname3+'#'+Trainname1;connectionNameTo=Trainname5+'#'+Trainname1; fromPriority=1240040700; toPriority=1280040700;
                    fromLabel=Trainlabel6+'#'+Trainlabel5; toLabel=Trainlabel1+'#'+Trainlabel5;
                } else
                if(fline.compareToIgnoreCase("MASMSB_SLR") == 0 && sline.compareToIgnoreCase("MSB_VLY") == 0) {
                    connection="central"; connectionPoint="ParkTown"; connectionName= Trainname3+'#'+Trainname2;connectionNameTo=Trainname5+'#'+Trainname2; fromPriority=1240041000; toPriority=1280041000;
                    fromLabel=Trainlabel6+'#'+Trainlabel2; toLabel=Trainlabel1+'#'+Trainlabel2;
                } else
                if(fline.compareToIgnoreCase("MASMSB_SLR") == 0 && sline.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="central"; connectionName= Trainname3+'#'+Trainname4;connectionNameTo=Trainname5+'#'+Trainname6; fromPriority=1240043100; toPriority=1280043750;
                        fromLabel=Trainlabel6+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    } else {
                        connection="central"; connectionPoint="central"; connectionName= Trainname3+'#'+Trainname4;connectionNameTo=Trainname5+'#'+Trainname6; fromPriority=1240043500; toPriority=1280043820;
                        fromLabel=Trainlabel6+'#'+Trainlabel4; toLabel=Trainlabel1+'#'+Trainlabel4;
                    }
                } else
                if(fline.compareToIgnoreCase("MASMSB_TRT") == 0 && sline.compareToIgnoreCase("MSB_TML") == 0) {
                    // Here the origin, not the destination, selects between the EDepotPattabiram
                    // priorities and the others.
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="park"; connectionName= Trainname4+'#'+Trainname1;connectionNameTo=Trainname6+'#'+Trainname1; fromPriority=1310040700; toPriority=1375040700;
                        fromLabel=Trainlabel6+'#'+Trainlabel5; toLabel=Trainlabel1+'#'+Trainlabel5;
                    } else {
                        connection="central"; connectionPoint="park"; connectionName= Trainname4+'#'+Trainname1;connectionNameTo=Trainname6+'#'+Trainname1; fromPriority=1350040700; toPriority=1382040700;
                        fromLabel=Trainlabel6+'#'+Trainlabel5; toLabel=Trainlabel1+'#'+Trainlabel5;
                    }
                } else
                if(fline.compareToIgnoreCase("MASMSB_TRT") == 0 && sline.compareToIgnoreCase("MSB_VLY") == 0) {
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="ParkTown"; connectionName= Trainname4+'#'+Trainname2;connectionNameTo=Trainname6+'#'+Trainname2; fromPriority=1310041000; toPriority=1375041000;
                        fromLabel=Trainlabel6+'#'+Trainlabel2; toLabel=Trainlabel1+'#'+Trainlabel2;
                    } else {
                        connection="central"; connectionPoint="ParkTown"; connectionName= Trainname4+'#'+Trainname2;connectionNameTo=Trainname6+'#'+Trainname2; fromPriority=1350041000; toPriority=1382041000;
                        fromLabel=Trainlabel6+'#'+Trainlabel2; toLabel=Trainlabel1+'#'+Trainlabel2;
                    }
                } else
                if(fline.compareToIgnoreCase("MASMSB_TRT") == 0 && sline.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="central"; connectionName= Trainname4+'#'+Trainname3;connectionNameTo=Trainname6+'#'+Trainname5; fromPriority=1310042400; toPriority=1375042800;
                        fromLabel=Trainlabel6+'#'+Trainlabel3; toLabel=Trainlabel1+'#'+Trainlabel3;
                    } else {
                        connection="central"; connectionPoint="central"; connectionName= Trainname4+'#'+Trainname3;connectionNameTo=Trainname6+'#'+Trainname5; fromPriority=1350042400; toPriority=1382042800;
                        fromLabel=Trainlabel6+'#'+Trainlabel3; toLabel=Trainlabel1+'#'+Trainlabel3;
                    }
                }
                else {
                    break;
                }

                Log.v("INTERCHANGE TABLELIST", fline + " " + sline);
                //check train connection exists on the line passing from and to stations at the hour
                String actualFromName = StationLookup.getNameForCode(fromKey).trim();
                String ttSecondConnectionName = StationLookup.getNameForCode(connectionPoint).trim();
                // Header titles take the form "origin#interchange" for the first leg and
                // "interchange#destination" for the second.
                String fullNameWithTiming = actualFromName + '#' + StationLookup.getNameForCode(connection).trim(),
                        fullNAmeWithTimingTo = ttSecondConnectionName + '#' + StationLookup.getNameForCode(toKey).trim();
                Category item = new Category(fullNameWithTiming,
                        fullNAmeWithTimingTo,
                        connectionName);
                item.setLabel(fromLabel);
                item.setNote("i");
                item.setPriority(fromPriority);
                ArrayList<KeyValue> routeListFirst = findConnections(fromKey, toKey, connection, connectionPoint, minutes);
                // Each header Category is added only together with at least one TripPair, so a
                // header never appears without trips under it.
                if (routeListFirst.size() != 0) {
                    results.add(item);
                    results.addAll(routeListFirst);
                }

                Category secItem = new Category(actualFromName,
                        ttSecondConnectionName,
                        connectionNameTo);
                secItem.setLabel(toLabel);
                secItem.setNote("i");
                secItem.setPriority(toPriority);
                // This second search routes both legs via Chennai Beach, using "beach" as both
                // connection points. The station names get "#Chennai Beach" appended as keys.
                ArrayList<KeyValue> routeListSec = findConnections(actualFromName + "#Chennai Beach", ttSecondConnectionName + "#Chennai Beach", "beach", "beach", minutes);
                if (routeListSec.size() != 0) {
                    results.add(secItem);
                    results.addAll(routeListSec);
                } else if (results.size() == 0) {
                    KeyValue item1 = new KeyValue("Route Not Found", "No Trains on this Route at this hour");
                    results.add(item1);
                }

                Log.v("INTERCHANGE POINT", fline + " " + connection + connectionPoint + minutes);
            }
        }//for
        return results;
    }

    /**
     * Pairs each train from fromKey to firstConnection with the first train from
     * secondConnection to toKey that leaves at most 20 minutes after it.
     */
    public ArrayList findConnections(String fromKey, String toKey, String firstConnection,
                                     String secondConnection, int minutes) {
        ArrayList<KeyValue> results = new ArrayList<KeyValue>();

        // In HHmm form, +200 is a two hour window. For example, 830 searches trains up to 1030.
        List<Trip> routeList12 = findDirectTrains(fromKey, firstConnection, minutes, minutes + 200);
        Log.v("INTERCHANGE COUNT", routeList12.size() + "");

        for (Trip nearest1 : routeList12) {

            //From Route
            String oldTime = nearest1.getNotes();
            Log.v("INTERCHANGE OLD TIME", oldTime);

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date d = new Date();
            try {
                // Notes are parsed as HH:mm. If they do not parse, d keeps the current date and
                // time from new Date().
                d = sdf.parse(oldTime);
            } catch (Exception e) {
            }

            //set current date into Calendar
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // Times are compared as HHmm integers, so 08:45 becomes 845 and 13:05 becomes 1305.
            int time2 = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
            sdf.format(c.getTime());

            //To Route
            List<Trip> routeList22 = findDirectTrains(secondConnection, toKey, time2, time2 + 100);


            // Calendar carries minutes past the hour, so 08:50 plus 20 gives 09:10, stored as 910.
            // Adding 20 to 850 directly would give the invalid 870.
            c.add(Calendar.MINUTE, 20);
            int time22 = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
            Log.v("INTERCHANGE TO", routeList22.size() + "");
            // This placeholder is never added to results. A non-empty routeList22 either replaces
            // it on the first pass or clears isFoundConnection.
            Trip nearest2 = new Trip(112, 0, "check", "end", 10, 10, "MAS", "S", "00:00", "12:12", "Perambur",
                    10);
            String anyTrain = "";
            int i = 0;
            boolean isFoundConnection = true;
            // Only the first train found is tested against the 20 minute limit. Every later train
            // is appended, space separated, to the "Next at" text.
            for (Trip nearest11 : routeList22) {
                if (i == 0) {
                    try {
                        // The connecting train's departure is read from its description as HH:mm.
                        // If parsing fails, d keeps the value from the first leg.
                        d = sdf.parse(nearest11.getDescription());
                    } catch (Exception e) {
                    }
                    c.setTime(d);
                    int time11 = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);

                    Log.v("INTERCHANGE TIME", minutes + " " + time11 + " " + time22);
                    if (time11 <= time22) {
                        nearest2 = nearest11;
                    } else {
                        isFoundConnection = false;
                    }
                } else {
                    anyTrain = anyTrain + nearest11.getDescription() + " ";
                }
                i++;
            }

            StationLookup.getNameForCode(firstConnection).trim().length();
            StationLookup.getNameForCode(secondConnection).trim().length();
            String firstPointName = StationLookup.getNameForCode(firstConnection).trim();
            String secPointName = StationLookup.getNameForCode(secondConnection).trim();
            Log.v("INTERCHANGE LOCATION", fromKey + " " + toKey + firstConnection + " " + firstPointName + " " + secondConnection + " " + secPointName + " " + routeList22.size()+" "+isFoundConnection);
            TripPair tripPair = new TripPair(fromKey, toKey, firstPointName, secPointName,
                    nearest1, nearest2, "Next at " + anyTrain);

            // A pair is kept only when a connecting train exists and the first one leaves no later
            // than 20 minutes after arrival.
            if (routeList22.size() != 0 && isFoundConnection)
                results.add(tripPair);


        }
        return results;
    }
}
