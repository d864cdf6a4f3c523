/*
 * Searches a route database for bus trips between two named stops and a geopoint database for
 * coordinates, collecting result objects in the results list and an HTML page in messages[0].
 * searchRoutes is the entry point and must run first, because it sets origin, destination,
 * startStop and endStop, which buildRouteHtml, buildTrainRouteHtml and findTrainRoute then read.
 * It lists direct routes; with none it seeks one-change trips through stops shared by routes at
 * both ends, else two-change trips through findThreeStageRoutes, and for a single infrequent
 * direct route it adds one transfer option. Candidate stops are weighted by straight-line detour
 * in km and ranked 1 to 4 by route frequency, and findTrainRoute may add a bus-train-bus Route at
 * the end.
 */
package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import hari.haran.Classes.Category;
import hari.haran.Classes.Itinerary;
import hari.haran.Classes.Line;
import hari.haran.Classes.Route;
import hari.haran.Classes.Station;
import hari.haran.Classes.WeightedItem;
import hari.haran.Utils.GeoPointDatabase;
import hari.haran.Utils.RouteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
* 
* The Class RouteFinder provides the methods for finding the bus route between
* the selected points.
*/
public class RouteFinder {
	
	/** The first stop column. */
	public static int firstStopColumn = 10;
	
	/** The low frequency. */
	public static int lowFrequency = 0;
	
	/** The messages. */
	public String messages[] = new String[2];
	
	/**
	 * Compute distance. Computes the bird's eye distance in kilometres between
	 * two points acquired from the geopoint database.
	 */
	public double computeDistance(String origin, String destination,
			GeoPointDatabase geoHelper) {
		// Returns the straight-line distance in kilometres between two named stops, or 0.0 when
		// any step throws, for example on a null name. A name missing from the geopoint data does
		// not throw, because getCoordinates then returns zeros, and those zeros are used as a
		// position like any other.
		Log.v("distancebetween", "start");
		double dist = 0.0;
		try {
			// Both names are trimmed and upper-cased before the lookup, so callers may pass any
			// case or surrounding spaces here, unlike sortStopsByDistance and findNearbyStops,
			// which look up origin as given.
			int location[] = getCoordinates(geoHelper, origin.trim().toUpperCase());
			// Stored coordinates are whole millionths of a degree, and dividing by 1,000,000 gives
			// the degrees Location.distanceBetween expects; for example 13082700 becomes 13.0827.
			double originLat = (double) location[0] / 1000000.0;
			double originLng = (double) location[1] / 1000000.0;
			float[] results = new float[1];
			location = getCoordinates(geoHelper, destination.trim().toUpperCase());
			Location.distanceBetween(originLat, originLng,
					(double) location[0] / 1000000.0,
					(double) location[1] / 1000000.0, results);
			// distanceBetween writes metres into results[0]; dividing by 1000 gives kilometres, so
			// 2450 m becomes 2.45, the unit every weight in this class uses.
			dist = (double) results[0] / 1000.0;
		} catch (Exception e) {
		}
		Log.v("distancebetween", "end");
		return dist;
	}

	/**
	 * Builds the route html.
	 */
	public String buildRouteHtml(ArrayList viaStops,
			RouteDatabase routeHelper) {
		// For each stop in viaStops, renders the route buttons for origin to stop and for stop to
		// destination, and adds an Itinerary of the two Lines to results. Null entries are
		// skipped.
		Log.v("RouteFind", "routesbetween start");
		String betweenRoutesHtml = "";
		// viaCount counts entries, not valid stops: it becomes 1 on the first pass, and the second
		// pass writes the Frequent routes heading once and sets it to 2 for good. A null first
		// entry therefore still uses up the first pass.
		int viaCount = 0;
		// These locals hold the same strings as the origin and destination fields, which
		// searchRoutes sets; called on a fresh instance they are empty strings and every lookup
		// uses them as they are.
		String origin = this.origin;
		String destination = this.destination;
		ArrayList firstLegRoutes = new ArrayList();
		ArrayList secondLegRoutes = new ArrayList();
		ArrayList firstLegCopy = new ArrayList();
		ArrayList secondLegCopy = new ArrayList();
		// Each entry yields one Itinerary in results, in viaStops order; searchRoutes passes one
		// stop on the low-frequency path and up to four when no direct route exists.
		for (int i = 0; i < viaStops.size(); i++) {
			if (viaCount == 0)
				viaCount++;
			else if (viaCount == 1) {
				betweenRoutesHtml += "<br/><i><b>Frequent routes</b></i><br/>";
				viaCount++;
			}
			// A non-String entry throws at this cast, outside any try, and ends the whole method;
			// searchRoutes then loses the rest of its current branch to its own catch.
			String viaStop = (String) viaStops.get(i);
			if (viaStop == null)
				continue;
			// lookupFailed only decides whether HTML is written for this stop; an Itinerary is
			// still built further down from whatever rows were read before the failure.
			boolean lookupFailed = false;
			try {
				Log.v("BETWEENROUTE1", origin+" "+viaStop);
				// An empty cursor makes moveToFirst return false and the first getString throw, so
				// a stop with no origin-side routes lands in the catch below and gets no HTML
				// block.
				Cursor cursor = routeHelper.findRoutesBetweenStages(origin, viaStop);
				int routeNoColumn = cursor.getColumnIndex("route_no_id");
				cursor.moveToFirst();
				int routeCount = 0, interval = 100;
				if (cursor != null) {
					do {
						String routeNo = cursor.getString(routeNoColumn).toUpperCase().trim();
						// Column 0 is the value searchRoutes prints as approximate minutes; a 0
						// there becomes 100 before the Station is built, the same default
						// searchRoutes and findDirectRoutes use.
						interval = cursor.getInt(0);
						if (interval == 0)
							interval = 100;
						firstLegRoutes.add(new Station(routeNo, cursor.getString(2), cursor
								.getString(3), interval));
						routeCount++;
					} while (cursor.moveToNext());
				}
				// Sorting uses Station's own ordering, so the buttons below appear in that order
				// rather than in database order.
				Collections.sort(firstLegRoutes);
				cursor.close();
				Log.v("BETWEENROUTE2", viaStop+" "+destination);
				cursor = routeHelper.findRoutesBetweenStages(viaStop, destination);
				routeNoColumn = cursor.getColumnIndex("route_no_id");
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						// Unlike the first leg, each second-leg row is read in its own try: a bad
						// row is skipped and its exception message appended to messages[0]. An
						// empty second-leg cursor therefore adds that text but does not mark the
						// stop as failed.
						try {
							String routeNo = cursor.getString(routeNoColumn).toUpperCase()
									.trim();
							interval = cursor.getInt(0);
							if (interval == 0)
								interval = 100;
							secondLegRoutes.add(new Station(routeNo, cursor.getString(2), cursor
									.getString(3), interval));
							routeCount++;
						} catch (Exception e) {
							messages[0] = messages[0] + e.getMessage();
						}
					} while (cursor.moveToNext());
				}
				Collections.sort(secondLegRoutes);
				cursor.close();
			} catch (Exception e1) {
				lookupFailed = true;
			}
			if (!(lookupFailed)) {
				// A stop that read cleanly renders two blocks, origin to via stop and via stop to
				// destination, each a table of route buttons whose onClick passes the route number
				// to the page's showToast.
				betweenRoutesHtml = betweenRoutesHtml + "<p>" + TextUtils.htmlEncode(origin.toUpperCase())
						+ " <i>to</i> <b>" + viaStop.toUpperCase()
						+ "</b><br/><table><tr>";
				// row counts buttons in the current table row. A row break follows the button that
				// finds row at 4, which is the 5th button and then every 4th after it, so 9
				// buttons give rows of 5 and 4.
				int row = 0;
				for (Station station : (ArrayList<Station>) firstLegRoutes) {
					betweenRoutesHtml = betweenRoutesHtml
							+ "<td><button id="
							+ station.getName()
							+ " onClick='showToast(\""
							+ station.getName()
							+ "\")' "
							+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
							+ " value=" + station.getName() + ">"
							+ station.getName() + "</button>" + "</td>";
					if (row == 4) {
						betweenRoutesHtml = betweenRoutesHtml + "</tr><tr>";
						row = 0;
					}
					row++;
				}
				betweenRoutesHtml += "</table>" + "<p><b>" + viaStop.toUpperCase()
						+ "</b> <i>to</i> " + TextUtils.htmlEncode(destination.toUpperCase())
						+ "<br/><table><tr>";
				row = 0;
				for (Station station : (ArrayList<Station>) secondLegRoutes) {
					betweenRoutesHtml = betweenRoutesHtml
							+ "<td><button id="
							+ station.getName()
							+ " onClick='showToast(\""
							+ station.getName()
							+ "\")' "
							+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
							+ " value=" + station.getName() + ">"
							+ station.getName() + "</button>" + "</td>";
					if (row == 4) {
						betweenRoutesHtml = betweenRoutesHtml + "</tr><tr>";
						row = 0;
					}
					row++;
				}
				betweenRoutesHtml = betweenRoutesHtml + "</table>";
			}

			// Only the Itinerary built while viaCount is 1, the first entry of viaStops, is tagged
			// 'S'; every later entry gets 'H'.
			char tag = 'H';
			if (viaCount == 1)
				tag = 'S';
			// Lines are built even when lookupFailed is true, so a failed lookup still adds an
			// Itinerary whose legs hold only the rows read before the error, possibly none.
			Line firstLeg = new Line(firstLegRoutes, this.origin, viaStop);
			Line secondLeg = new Line(secondLegRoutes, viaStop, this.destination);
			ArrayList legs = new ArrayList();
			legs.add(firstLeg);
			legs.add(secondLeg);
			Itinerary itinerary = new Itinerary(origin, this.destination, viaStop, legs, tag);
			if (itinerary != null) {
				results.add(itinerary);
			}
			firstLegCopy.clear();
			secondLegCopy.clear();
			firstLegCopy.addAll(firstLegRoutes);
			secondLegCopy.addAll(secondLegRoutes);
			// firstLegRoutes and secondLegRoutes are reused for every via stop, so they are emptied
			// before the next one.
			firstLegRoutes.clear();
			secondLegRoutes.clear();

		}
		Log.v("RouteFind", "routesbetween end");
		// The returned HTML covers every via stop in order; the Itineraries reach callers only
		// through the shared results list.
		return betweenRoutesHtml;

	}

	/**
	 * Builds a bus-train-bus trip from the first entries of startCandidates and endCandidates,
	 * which are station bus stops weighted by sortStopsByDistance. Each stop is mapped to a
	 * station, each station to a line code, and the ride is split at a hub when the codes differ.
	 * One Route is added to results; the returned HTML is only logged by findTrainRoute.
	 */
	public String buildTrainRouteHtml(List startCandidates,
			List endCandidates, RouteDatabase routeHelper) {
		ArrayList stations = new ArrayList();
		boolean changesLine = false;
		Log.v("trainroutesbetween", "start");

		// The alias map, and the line lists below, are rebuilt on every call. Lookups lower-case
		// and trim the stop name first, which is why every key is stored through toLowerCase.
		HashMap railwayAliases = new HashMap();
		railwayAliases.put("Annanur R.S".toLowerCase(), "Annanur RS");
		railwayAliases.put("Ashok Leyland".toLowerCase(), "Kathivakkam RS");
		railwayAliases.put("ATHIPATTU R.S.".toLowerCase(), "Attipattu RS");
		railwayAliases.put("ATHIPET PUDU NGR".toLowerCase(), "Attipattu Pudunagar RS");
		railwayAliases.put("Avadi".toLowerCase(), "Avadi RS");
		railwayAliases.put("Broadway".toLowerCase(), "Chennai Fort RS");
		railwayAliases.put("High Court".toLowerCase(), "Chennai Fort RS");
		railwayAliases.put("Madhya Kailash".toLowerCase(), "Kasthurba Nagar RS");
		railwayAliases.put("CANCER HOSPITAL SCAN CENTRE( GANDHI NAGAR)".toLowerCase(), "Kasthurba Nagar RS");
		railwayAliases.put("Central".toLowerCase(), "Chennai Park RS");
		railwayAliases.put("Central".toLowerCase(), "Park Town RS");
		// The last put of a key wins: Central stands for Chennai Central RS.
		railwayAliases.put("Central".toLowerCase(), "Chennai Central RS");
		railwayAliases.put("Chenglepet O.T.".toLowerCase(), "Chengalpattu Jn RS");
		railwayAliases.put("Chepauk".toLowerCase(), "Chepak RS");
		railwayAliases.put("CHEPAUK STADIUM".toLowerCase(), "Chepak RS");
		railwayAliases.put("Chevvaipettai R.S.".toLowerCase(), "Sevvapet Road RS");
		railwayAliases.put("Chromepet".toLowerCase(), "Chromepet RS");
		railwayAliases.put("Clive Battery".toLowerCase(), "Royapuram RS");
		railwayAliases.put("Royapuram P.S".toLowerCase(), "Royapuram RS");
		railwayAliases.put("Egmore".toLowerCase(), "Chennai Egmore RS");
		railwayAliases.put("EGMORE NORTH R.S.".toLowerCase(), "Chennai Egmore RS");
		railwayAliases.put("Elavur".toLowerCase(), "Elavur RS");
		railwayAliases.put("Ennore".toLowerCase(), "Ennore RS");
		railwayAliases.put("Ernavoor Gate".toLowerCase(), "Wimco Nagar RS");
		railwayAliases.put("G.K.M.Colony".toLowerCase(), "Perambur Loco Works RS");
		railwayAliases.put("PERAMBUR LOCO BRIDGE".toLowerCase(), "Perambur Loco Works RS");
		railwayAliases.put("Guduvanchery".toLowerCase(), "Guduvancheri RS");
		railwayAliases.put("Guindy Race Course".toLowerCase(), "Guindy RS");
		railwayAliases.put("Guindy TVK I.E".toLowerCase(), "Guindy RS");
		railwayAliases.put("Guindy R.S".toLowerCase(), "Guindy RS");
		railwayAliases.put("Gummudipoondi R.S.".toLowerCase(), "Gummudipundi RS");
		railwayAliases.put("I.O.C".toLowerCase(), "Tondiarpet RS");
		railwayAliases.put("TONDAIAYRPET".toLowerCase(), "Tondiarpet RS");
		railwayAliases.put("Indira Nagar".toLowerCase(), "Indira Nagar RS");
		railwayAliases.put("Kadambathur".toLowerCase(), "Kadambattur RS");
		railwayAliases.put("KANCHEEPURAM".toLowerCase(), "Kanchipuram (Old) RS");
		railwayAliases.put("Karakku".toLowerCase(), "Pattaravakkam RS");
		railwayAliases.put("Gnanamoorthy Nagar".toLowerCase(), "Pattaravakkam RS");
		railwayAliases.put("Kavaraipalayam".toLowerCase(), "Hindu College RS");
		railwayAliases.put("KAVARAPED".toLowerCase(), "Kavaraipettai RS");
		railwayAliases.put("Korattur".toLowerCase(), "Korattur RS");
		railwayAliases.put("Korukkupet".toLowerCase(), "Korukkupet RS");
		railwayAliases.put("Korukkupet R.S".toLowerCase(), "Korukkupet RS");
		railwayAliases.put("Luz".toLowerCase(), "Thirumayilai RS");
		railwayAliases.put("Mylapore".toLowerCase(), "Thirumayilai RS");
		railwayAliases.put("MANAVALAN NAGAR".toLowerCase(), "Thiruvallur RS");
		railwayAliases.put("OIL MILL".toLowerCase(), "Thiruvallur RS");
		railwayAliases.put("MANDAVELI".toLowerCase(), "Mandaveli RS");
		railwayAliases.put("Maraimalai Nagar".toLowerCase(), "Maraimalai Nagar RS");
		railwayAliases.put("MENAMBAKKAM OLD AIRPORT".toLowerCase(), "Minambakkam RS");
		railwayAliases.put("Minjur".toLowerCase(), "Minjur RS");
		railwayAliases.put("Minjur New Terminus".toLowerCase(), "Minjur RS");
		railwayAliases.put("MYLAPORE YMIA".toLowerCase(), "Mundakanni Amman Koil RS");
		railwayAliases.put("V.M.Street".toLowerCase(), "Mundakanni Amman Koil RS");
		railwayAliases.put("Nemilicheri".toLowerCase(), "Nemillichery RS");
		railwayAliases.put("LOYOLA COLLEGE( NUNGAMBAKKAM)".toLowerCase(), "Nungambakkam RS");
		railwayAliases.put("Nungambakkam R.S".toLowerCase(), "Nungambakkam RS");
		railwayAliases.put("Pallavaram".toLowerCase(), "Pallavaram RS");
		railwayAliases.put("Pallavaram R.S".toLowerCase(), "Pallavaram RS");
		railwayAliases.put("Parrys".toLowerCase(), "Chennai Beach RS");
		railwayAliases.put("Pattabiram".toLowerCase(), "Pattabiram RS");
		railwayAliases.put("PATTAMANDIRI".toLowerCase(), "Nandiampakkam H RS");
		railwayAliases.put("Jn.Of.Palavanthangal &Gst".toLowerCase(), "Palavanthangal RS");
		railwayAliases.put("PAZHAVANTHANGAL Road Jn.".toLowerCase(), "Palavanthangal RS");
		railwayAliases.put("Perambur B.S".toLowerCase(), "Perambur RS");
		railwayAliases.put("Perungulathur".toLowerCase(), "Perungulathur RS");
		railwayAliases.put("Ponneri".toLowerCase(), "Ponneri RS");
		railwayAliases.put("Queen Marys Clg.".toLowerCase(), "Light House RS");
		railwayAliases.put("S.P.Koil".toLowerCase(), "Singaperumal koil RS");
		railwayAliases.put("Saidapet West".toLowerCase(), "Saidapet RS");
		railwayAliases.put("Saidapet".toLowerCase(), "Saidapet RS");
		railwayAliases.put("SILANTHIKUTTAI".toLowerCase(), "Perambur Carriage Works RS");
		railwayAliases.put("Simpson- Chintadripet( Periyar Bridge/ P.OR&SONS)".toLowerCase(), "Chintadripet RS");
		railwayAliases.put("St Thomas Mount R.S".toLowerCase(), "St.Thomas Mount RS");
		railwayAliases.put("T.Nagar".toLowerCase(), "Mambalam RS");
		railwayAliases.put("Anjugam School".toLowerCase(), "Mambalam RS");
		railwayAliases.put("T.V.T Rly Gate".toLowerCase(), "Tiruvottiyur RS");
		railwayAliases.put("Tambaram East".toLowerCase(), "Tambaram RS");
		railwayAliases.put("Tambaram".toLowerCase(), "Tambaram RS");
		railwayAliases.put("MEPZ/ TAMBARAM SANATORIUM".toLowerCase(), "Tambaram Sanatorium RS");
		railwayAliases.put("Tambaram Sanatorium".toLowerCase(), "Tambaram Sanatorium RS");
		railwayAliases.put("Thailapuram".toLowerCase(), "Potheri RS");
		railwayAliases.put("TARAMANI TCS".toLowerCase(), "Tharamani RS");
		railwayAliases.put("Tharamani I.R.T. RD. JN.".toLowerCase(), "Tharamani RS");
		railwayAliases.put("Thirunindravoor Rly.Stn.".toLowerCase(), "Thiruninravur RS");
		railwayAliases.put("Thirunindravoor".toLowerCase(), "Thiruninravur RS");
		railwayAliases.put("Thirusoolam National Airp".toLowerCase(), "Thirusulam RS");
		railwayAliases.put("Thiruvanmiyur R.S".toLowerCase(), "Thiruvanmiyur RS");
		railwayAliases.put("Triplicane".toLowerCase(), "Thiruvallikeni RS");
		railwayAliases.put("TRIPLICANE KANNAGI STATUE".toLowerCase(), "Thiruvallikeni RS");
		railwayAliases.put("Urapakkam School".toLowerCase(), "Urapakkam RS");
		railwayAliases.put("V.Nagar".toLowerCase(), "Washermenpet RS");
		railwayAliases.put("Vandaloor R.G/MANNIVAKKAM".toLowerCase(), "Vandalur RS");
		railwayAliases.put("Vandaloor".toLowerCase(), "Vandalur RS");
		railwayAliases.put("Madipakkam Rd. Jn.".toLowerCase(), "Velacherry RS");
		railwayAliases.put("Velacherry MRTS".toLowerCase(), "Velacherry RS");
		railwayAliases.put("Veppampattu R.S.".toLowerCase(), "Veppampattu RS");
		railwayAliases.put("Veppampattu Eswaran Nagar".toLowerCase(), "Veppampattu RS");
		railwayAliases.put("Villivakkam".toLowerCase(), "Villivakkam RS");
		railwayAliases.put("CMBT".toLowerCase(), "CMBT Metro RS");
		railwayAliases.put("M.M.D.A.Colony".toLowerCase(), "Arumbakkam Metro RS");
		railwayAliases.put("Vadapalani Jn.".toLowerCase(), "Vadapalani Metro RS");
		railwayAliases.put("Ashok Pillar/ Udhayam Theatre".toLowerCase(), "Ashok Nagar Metro RS");
		railwayAliases.put("CIPET/ Olympia".toLowerCase(), "Ekkattuthangal Metro RS");
		railwayAliases.put("Alandur Metro R S".toLowerCase(), "Alandur Metro RS");

		// The five lists hold lower-case station names per line and are only tested with contains,
		// so their order is irrelevant. Some stations sit on several lists, such as Chennai Beach
		// RS on four and Chennai Central RS on two, which is why the first matching list decides
		// the code.
		ArrayList metroLine = new ArrayList();
		metroLine.add("Koyambedu Metro RS".toLowerCase());
		metroLine.add("CMBT Metro RS".toLowerCase());
		metroLine.add("Arumbakkam Metro RS".toLowerCase());
		metroLine.add("Vadapalani Metro RS".toLowerCase());
		metroLine.add("Ashok Nagar Metro RS".toLowerCase());
		metroLine.add("Ekkattuthangal Metro RS".toLowerCase());
		metroLine.add("Alandur Metro RS".toLowerCase());

		ArrayList velacheryLine = new ArrayList();
		velacheryLine.add("Chepak RS".toLowerCase());
		velacheryLine.add("Chennai Fort RS".toLowerCase());
		velacheryLine.add("Kasthurba Nagar RS".toLowerCase());
		velacheryLine.add("Velacherry RS".toLowerCase());
		velacheryLine.add("Thirumayilai RS".toLowerCase());
		velacheryLine.add("Tharamani RS".toLowerCase());
		velacheryLine.add("Thiruvallikeni RS".toLowerCase());
		velacheryLine.add("Mundakanni Amman Koil RS".toLowerCase());
		velacheryLine.add("Park Town RS".toLowerCase());
		velacheryLine.add("Indira Nagar RS".toLowerCase());
		velacheryLine.add("Korattur RS".toLowerCase());
		velacheryLine.add("Mandaveli RS".toLowerCase());
		velacheryLine.add("Light House RS".toLowerCase());
		velacheryLine.add("Chintadripet RS".toLowerCase());
		velacheryLine.add("Thiruvanmiyur RS".toLowerCase());
		velacheryLine.add("Chennai Beach RS".toLowerCase());

		ArrayList tambaramLine = new ArrayList();
		tambaramLine.add("Guduvancheri RS".toLowerCase());
		tambaramLine.add("Chennai Park RS".toLowerCase());
		tambaramLine.add("Vandalur RS".toLowerCase());
		tambaramLine.add("Chennai Egmore RS".toLowerCase());
		tambaramLine.add("Mambalam RS".toLowerCase());
		tambaramLine.add("Guindy RS".toLowerCase());
		tambaramLine.add("Palavanthangal RS".toLowerCase());
		tambaramLine.add("Nungambakkam RS".toLowerCase());
		tambaramLine.add("Tambaram Sanatorium RS".toLowerCase());
		tambaramLine.add("Pallavaram RS".toLowerCase());
		tambaramLine.add("Saidapet RS".toLowerCase());
		tambaramLine.add("Tambaram RS".toLowerCase());
		tambaramLine.add("Chengalpattu Jn RS".toLowerCase());
		tambaramLine.add("Chromepet RS".toLowerCase());
		tambaramLine.add("Kanchipuram (Old) RS".toLowerCase());
		tambaramLine.add("Maraimalai Nagar RS".toLowerCase());
		tambaramLine.add("Minambakkam RS".toLowerCase());
		tambaramLine.add("Perungulathur RS".toLowerCase());
		tambaramLine.add("Singaperumal koil RS".toLowerCase());
		tambaramLine.add("St.Thomas Mount RS".toLowerCase());
		tambaramLine.add("Potheri RS".toLowerCase());
		tambaramLine.add("Thirusulam RS".toLowerCase());
		tambaramLine.add("Urapakkam RS".toLowerCase());
		tambaramLine.add("Chennai Fort RS".toLowerCase());
		tambaramLine.add("Chennai Beach RS".toLowerCase());

		ArrayList gummidipoondiLine = new ArrayList();
		gummidipoondiLine.add("Gummudipundi RS".toLowerCase());
		gummidipoondiLine.add("Korukkupet RS".toLowerCase());
		gummidipoondiLine.add("Tondiarpet RS".toLowerCase());
		gummidipoondiLine.add("Ennore RS".toLowerCase());
		gummidipoondiLine.add("Wimco Nagar RS".toLowerCase());
		gummidipoondiLine.add("Ponneri RS".toLowerCase());
		gummidipoondiLine.add("Tiruvottiyur RS".toLowerCase());
		gummidipoondiLine.add("Kavaraipettai RS".toLowerCase());
		gummidipoondiLine.add("Elavur RS".toLowerCase());
		gummidipoondiLine.add("Kathivakkam RS".toLowerCase());
		gummidipoondiLine.add("Minjur RS".toLowerCase());
		gummidipoondiLine.add("Attipattu RS".toLowerCase());
		gummidipoondiLine.add("Attipattu Pudunagar RS".toLowerCase());
		gummidipoondiLine.add("Nandiampakkam H RS".toLowerCase());
		gummidipoondiLine.add("Chennai Central RS".toLowerCase());
		gummidipoondiLine.add("Chennai Beach RS".toLowerCase());
		gummidipoondiLine.add("Washermenpet RS".toLowerCase());
		gummidipoondiLine.add("Royapuram RS".toLowerCase());

		ArrayList arakkonamLine = new ArrayList();
		arakkonamLine.add("Pattaravakkam RS".toLowerCase());
		arakkonamLine.add("Thiruvallur RS".toLowerCase());
		arakkonamLine.add("Perambur Loco Works RS".toLowerCase());
		arakkonamLine.add("Avadi RS".toLowerCase());
		arakkonamLine.add("Sevvapet Road RS".toLowerCase());
		arakkonamLine.add("Vyasarpadi Jeeva RS".toLowerCase());
		arakkonamLine.add("Hindu College RS".toLowerCase());
		arakkonamLine.add("Pattabiram RS".toLowerCase());
		arakkonamLine.add("Perambur RS".toLowerCase());
		arakkonamLine.add("Perambur Carriage Works RS".toLowerCase());
		arakkonamLine.add("Villivakkam RS".toLowerCase());
		arakkonamLine.add("Kadambattur RS".toLowerCase());
		arakkonamLine.add("Thiruninravur RS".toLowerCase());
		arakkonamLine.add("Veppampattu RS".toLowerCase());
		arakkonamLine.add("Annanur RS".toLowerCase());
		arakkonamLine.add("Nemillichery RS".toLowerCase());
		arakkonamLine.add("Chennai Central RS".toLowerCase());
		arakkonamLine.add("Chennai Beach RS".toLowerCase());
		arakkonamLine.add("Washermenpet RS".toLowerCase());
		arakkonamLine.add("Royapuram RS".toLowerCase());

		String origin = this.origin;
		String destination = this.destination;
		ArrayList startBusRoutes = new ArrayList();
		ArrayList endBusRoutes = new ArrayList();

		ArrayList<Category> legs = new ArrayList<Category>();

		String html = "";
		// get(0) throws on an empty list; findTrainRoute calls this method only after checking
		// that both lists are non-empty.
		String startBusStop = ((WeightedItem) startCandidates.get(0)).name.trim();
		String endBusStop = ((WeightedItem) endCandidates.get(0)).name.trim();

		int startBusLeg = 0;
		// 0.4 is in kilometres, because the weights come from sortStopsByDistance. When the stop
		// nearest the start is more than 400 m away, a bus leg from origin to startBusStop is
		// listed. Otherwise only a line pairing that stop with its station is shown.
		if (((WeightedItem) startCandidates.get(0)).weight > 0.4) {
			startBusLeg = 1;
			// The origin-to-stop routes are read with no per-row guard: an empty cursor or a bad
			// row ends the read in the empty catch, keeping routes already added, and the button
			// table below is still written, possibly empty.
			try {
				Cursor cursor = routeHelper.findRoutesBetweenStages(origin, startBusStop);
				int routeNoColumn = cursor.getColumnIndex("route_no_id");
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						String routeNo = cursor.getString(routeNoColumn).toUpperCase().trim();
						// This Station keeps only the route number and column 0, unlike the
						// four-argument form built by the pure bus searches.
						startBusRoutes.add(new Station(routeNo, cursor.getInt(0)));

					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e1) {
			}
			Collections.sort(startBusRoutes);
			html = "<p>" + TextUtils.htmlEncode(origin.toUpperCase()) + " <i>to</i> <b>"
					+ railwayAliases.get(startBusStop.toLowerCase().trim()) + " Station</b>"
					+ "<table><tr>";
			int row = 0;
			for (Station station : (ArrayList<Station>) startBusRoutes) {
				html = html
						+ "<td><button id="
						+ station.getName()
						+ " onClick='showToast(\""
						+ station.getName()
						+ "\")' "
						+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;"
						+ "cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
						+ " value=" + station.getName() + ">"
						+ station.getName() + "</button>" + "</td>";
				if (row == 4)  {
					html = html + "</tr><tr>";
					row = 0;
				}
				row++;
			}
			html += "</tr></table>";
		} 
		else {
			// startBusLeg stays 0 in this branch, which later selects a Route kind carrying no
			// start bus routes.
			html = "<div><b>"
					+ startBusStop
					+ "</b> Bus Stop to <b>"
					+ railwayAliases.get(startBusStop.toLowerCase().trim())
					+ " Station</b></div>";
		}
		// startBusStop and endBusStop must be keys of railwayAliases. A missing key yields null, and
		// the toLowerCase calls below then throw out to the caller.
		String startStation = (String) railwayAliases.get(startBusStop.toLowerCase().trim());
		String endStation = (String) railwayAliases.get(endBusStop.toLowerCase().trim());
		int startLine = 0;
		int endLine = 0;
		// Line codes are 1 for tambaramLine, 2 for velacheryLine, 3 for arakkonamLine, 4 for
		// gummidipoondiLine, 5 for metroLine, and 0 if the station is in none. The first matching
		// list wins, so "chennai beach rs" gets 1 and "chennai central rs" gets 3.
		if (tambaramLine.contains(startStation.toLowerCase().trim())) {
			startLine = 1;
		} else if (velacheryLine.contains(startStation.toLowerCase().trim())) {
			startLine = 2;
		} else if (arakkonamLine.contains(startStation.toLowerCase().trim())) {
			startLine = 3;
		} else if (gummidipoondiLine.contains(startStation.toLowerCase().trim())) {
			startLine = 4;
		} else if (metroLine.contains(startStation.toLowerCase().trim())) {
			startLine = 5;
		}

		if (tambaramLine.contains(endStation.toLowerCase().trim())) {
			endLine = 1;
		} else if (velacheryLine.contains(endStation.toLowerCase().trim())) {
			endLine = 2;
		} else if (arakkonamLine.contains(endStation.toLowerCase().trim())) {
			endLine = 3;
		} else if (gummidipoondiLine.contains(endStation.toLowerCase().trim())) {
			endLine = 4;
		} else if (metroLine.contains(endStation.toLowerCase().trim())) {
			endLine = 5;
		}

		// A Fort or Beach end takes the other end's code when that end is on tambaramLine or
		// velacheryLine, so the trip counts as one line instead of a change. Example: Beach (1) to
		// Velacherry RS (2) becomes 2 and 2.
		if ((startStation.toLowerCase().trim().compareTo("Chennai Fort RS".toLowerCase()
				.trim()) == 0)
				|| (startStation.toLowerCase().trim().compareTo("Chennai Beach RS".toLowerCase()
						.trim()) == 0)) {
			if (tambaramLine.contains(endStation.toLowerCase().trim())) {
				startLine = endLine;
			} else if (velacheryLine.contains(endStation.toLowerCase().trim())) {
				startLine = endLine;
			}
		}

		// The same rule from the other side: a Fort or Beach end station takes the start's code
		// when the start is on tambaramLine or velacheryLine. Example: Velacherry RS (2) to
		// Chennai Fort RS (1, because tambaramLine is checked first) becomes 2 and 2.
		if ((endStation.toLowerCase().trim().compareTo("Chennai Fort RS".toLowerCase()
				.trim()) == 0)
				|| (endStation.toLowerCase().trim().compareTo("Chennai Beach RS".toLowerCase()
						.trim()) == 0)) {
			if (tambaramLine.contains(startStation.toLowerCase().trim())) {
				endLine = startLine;
			} else if (velacheryLine.contains(startStation.toLowerCase().trim())) {
				endLine = startLine;
			}
		}

		// primTrain goes into each Category as the fourth argument beside that leg's line name; it
		// stays 0 when no code branch matches.
		int primTrain = 0;
		// From here on html also carries the name of the line that was found
		if (startLine == endLine) {
			// Same code at both ends means one Category covers the ride, and stations holds just
			// the two stations.
			changesLine = false;
			// For codes 1 to 5 the branch below replaces html with the line name, dropping this
			// div and the start bus table; only code 0 keeps them. The end bus part is then
			// appended, so the returned text begins with the line name.
			html += "<div><b>"
					+ startStation
					+ " Station</b> <i>to</i> <b>"
					+ endStation + " Station</b>";
			if (startLine == 1) {
				primTrain = 40700;
				html = "Chennai Beach - Tambaram,Chengalpattu Line";
			} else if (startLine == 2) {
				primTrain = 41000;
				html = "Chennai Beach - Velachery Line";
			} else if (startLine == 3) {
				primTrain = 43500;
				html = "Chennai Beach/Central - Avadi,Thiruvallur,Arakkanom,Tiruttani Line";
			} else if (startLine == 4) {
				primTrain = 42400;
				html = "Chennai Beach/Central - Gummudipoondi,Sullurpeta Line";
			} else if (startLine == 5) {
				primTrain = 10000;
				html = "Koyambedu - Alandur";
			}
			legs.add(new Category(startStation, endStation, html, primTrain));
			stations.add(startStation);
			stations.add(endStation);
			Log.v("TrainRouteFindCheck", endStation);

		} else {
			// Different codes split the ride at a hub per line: Chennai Park RS for 1, Park Town
			// RS for 2, Chennai Central RS for 3 and 4. This gives two Category legs, and
			// stations holds start station, first hub, second hub and end station.
			changesLine = true;
			Log.v("TrainRouteFindCheckelse", startStation);
			stations.add(startStation);
			// Codes 0 and 5 match none of these branches, so startHub stays empty and html and
			// primTrain keep their earlier values for the first Category.
			String startHub = "";
			if (startLine == 1) {
				primTrain = 40700;
				html = "Chennai Beach - Tambaram Line";
				startHub = "Chennai Park RS";
			} else if (startLine == 2) {
				primTrain = 41000;
				html = "Chennai Beach - Velachery Line";
				startHub = "Park Town RS";
			} else if (startLine == 3) {
				primTrain = 43500;
				html = "Chennai Beach/Central - Arakkanom Line";
				startHub = "Chennai Central RS";
			} else if (startLine == 4) {
				primTrain = 42400;
				html = "Chennai Beach/Central - Gummudipoondi Line";
				startHub = "Chennai Central RS";
			}
			stations.add(startHub);
			legs.add(new Category(startStation, startHub, html, primTrain));
			// endHub keeps this combined label only when endLine is 0 or 5; then html and
			// primTrain also keep the first leg's values for the second Category.
			String endHub = "Chennai Central(Moore Market Complex)-Park town-Chennai Park Hub";
			if (endLine == 1) {
				primTrain = 40700;
				endHub = "Chennai Park RS";
				html = "Chennai Beach - Tambaram Line";
			} else if (endLine == 2) {
				primTrain = 41000;
				endHub = "Park Town RS";
				html = "Chennai Beach - Velachery Line";
			} else if (endLine == 3) {
				primTrain = 43500;
				endHub = "Chennai Central RS";
				html = "Chennai Central - Arakkanom Line";
			} else if (endLine == 4) {
				primTrain = 42400;
				endHub = "Chennai Central RS";
				html = "Chennai Central - Gummudipoondi Line";
			}
			Log.v("TrainRouteFindCheckelse", endHub);
			stations.add(endHub);
			Log.v("TrainRouteFindCheckelse", endStation);
			stations.add(endStation);
			legs.add(new Category(endHub, endStation, html, primTrain));
		}

		int endBusLeg = 0;
		// The same 0.4 km test at the destination end: a closer station needs no bus, so only a
		// closing sentence is appended, and endBusLeg records which case ran.
		if (((WeightedItem) endCandidates.get(0)).weight > 0.4) {
			endBusLeg = 1;
			try {
				Log.v(endBusStop, destination);
				Cursor cursor = routeHelper.findRoutesBetweenStages(endBusStop, destination);
				int routeNoColumn = cursor.getColumnIndex("route_no_id");
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						// Rows are read one by one here, so a bad row is skipped instead of ending
						// the list, unlike the start leg.
						try {
							String routeNo = cursor.getString(routeNoColumn).toUpperCase()
									.trim();
							endBusRoutes.add(new Station(routeNo, cursor.getInt(0)));
						} catch (Exception e2) {
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e1) {
			}
			Collections.sort(endBusRoutes);
			html = html + "</table>"
					+ "<div><p><b>"
					+ endStation.toUpperCase()
					+ " Station</b> <i>to</i> "
					+ TextUtils.htmlEncode(destination.toUpperCase()) + " Bus Stop</div>"
					+ "<table><tr>";
			int row = 0;
			for (Station station : (ArrayList<Station>) endBusRoutes) {
				html = html
						+ "<td><button id="
						+ station.getName()
						+ " onClick='showToast(\""
						+ station.getName()
						+ "\")' "
						+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
						+ " value=" + station.getName() + ">"
						+ station.getName() + "</button>" + "</td>";

				if (row == 4) {
					html = html + "</tr><tr>";
					row = 0;
				}
				row++;
			}
			html += "</tr></table>";
		} else {
			html = html + "<div><b>"
					+ railwayAliases.get(endBusStop.toLowerCase().trim())
					+ "</b> Station is to <b>" + endBusStop
					+ " Bus Stop</b></div>";
		}
		Log.v("TrainRouteFindCheckelse", " " + stations.size());

		// Route kind follows the bus legs: 0 for none, 1 for the start leg only (startBusRoutes), 2
		// for the end leg only (endBusRoutes), 3 for both. The second argument is 1 when the ride
		// changes line.
		if ((startBusLeg == 0) && (endBusLeg == 0)) {
			results.add(new Route(0, ((changesLine) ? 1 : 0),
					this.origin, this.destination, stations, legs));
		} else if ((startBusLeg == 1) && (endBusLeg == 1)) {
			results.add(new Route(3, ((changesLine) ? 1 : 0),
					startBusRoutes, endBusRoutes, this.origin,
					this.destination, stations, legs));
		} else if ((startBusLeg == 0) && (endBusLeg == 1)) {
			results.add(new Route(2, ((changesLine) ? 1 : 0),
					endBusRoutes, this.origin, this.destination,
					stations, legs));
		} else if ((startBusLeg == 1) && (endBusLeg == 0)) {
			results.add(new Route(1, ((changesLine) ? 1 : 0),
					startBusRoutes, this.origin, this.destination,
					stations, legs));
		}
		Log.v("trainroutesbetween", "end");
		// The returned html is only logged by findTrainRoute; the Route added to results is the
		// part callers receive.
		return html;
	}

	/**
	 * Find the stops reachable from the given stage.
	 */
	public ArrayList findRoutesFrom(RouteDatabase routeHelper, String origin) {
		// Collects every distinct stop on any route through origin, upper-cased and trimmed,
		// excluding origin itself, in first-seen order. No rows, or a failure on the first read,
		// give an empty list.
		ArrayList stops = new ArrayList();
		try {
			String stop = "";
			Cursor c = routeHelper.getRoutesByStage(origin);
			int routeNoColumn = c.getColumnIndex("route_no_id");
			c.moveToFirst();
			if (c != null) {
				do {
					// Stop names run from firstStopColumn (10) to the last column; the first empty
					// cell ends that row, so names after a gap in the same row are ignored.
					for (int i = RouteFinder.firstStopColumn; i <= (c
							.getColumnCount() - 1); i++) {
						// A null cell throws at toUpperCase, which ends the scan of all remaining
						// rows through the outer catch and returns the stops gathered so far.
						stop = c.getString(i).toUpperCase().trim();
						if (stop.compareTo("") == 0)
							break;
						if ((stop != null) && (!stops.contains(stop.toUpperCase().trim()))
								&& (stop.compareTo(origin.toUpperCase().trim()) != 0)) {

							stops.add(stop.toUpperCase().trim());

						}
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
		}
		return stops;
	}

	/**
	 * Find three stage routes.
	 */
	public ArrayList findThreeStageRoutes(RouteDatabase routeHelper,
			String origin, String destination, GeoPointDatabase geoHelper) {
		// Looks for trips with two changes: origin to a first change, on to a second change, then
		// to destination. Each Itinerary carries the three Lines from findTransferRoutes. Up to
		// two come from the best first-change candidates, and a fallback loop tries later
		// candidates only when both produced none.
		Log.v("three_stages", "start");
		ArrayList threeStages = new ArrayList();
		Log.v("ROUTEFINDDIRECT", "THREE STAGES IN");
		ArrayList originStops = findRoutesFrom(routeHelper, origin);
		ArrayList destinationStops = findRoutesFrom(routeHelper, destination);

		// candidateStops holds the origin's reachable stops in sorted order; findNearbyStopsThree
		// then reorders them by detour.
		ArrayList sortedStops = new ArrayList(originStops);
		Collections.sort(sortedStops);
		HashSet uniqueStops = new HashSet(sortedStops);
		ArrayList candidateStops = new ArrayList(uniqueStops);
		Collections.sort(candidateStops);
		Log.v("ROUTEFINDDIRECT", "THREE rb" + candidateStops.size());
		ArrayList firstChanges = new ArrayList();
		// These candidates are weighted by the km detour origin-stop-destination and ranked only
		// by service from origin, because findNearbyStopsThree uses checkFrequencyThree.
		List candidates = findNearbyStopsThree(candidateStops, routeHelper,
				origin, destination, geoHelper);
		// The nearest candidate becomes the first change unless its name equals destination
		// exactly; both are upper-case at this point, since candidate names are upper-cased and
		// searchRoutes passes endStop. In that case candidates.get(1) is used, which throws when
		// there is no second candidate.
		Log.v("ROUTEFINDDIRECT", "THREE sd" + candidates.size());
		// With no candidate stops, candidates.get(0) throws out of this method, and searchRoutes
		// catches it.
		if (((WeightedItem) candidates.get(0)).name.compareTo(destination) != 0) {
			firstChanges.add(((WeightedItem) candidates.get(0)).name.toUpperCase()
					.trim());
		} else {
			firstChanges.add(((WeightedItem) candidates.get(1)).name.toUpperCase().trim());
		}
		for (WeightedItem s : (List<WeightedItem>) candidates) {
			Log.v("ROUTEFINDDIRECT", "THREE SD" + s.name + " " + s.rank);
		}
		// The second first-leg stop is the first of rank 4 in candidates order, else rank 3, else
		// rank 2.
		for (WeightedItem s : (List<WeightedItem>) candidates) {
			if (s.rank == 4) {
				firstChanges.add(s.name.toUpperCase().trim());
				break;
			}
		}
		// firstChanges[1] can be the very stop in firstChanges[0], when the nearest candidate also
		// carries the first rank found; both attempts then start from the same stop.
		if (firstChanges.size() == 1) {
			for (WeightedItem s : (List<WeightedItem>) candidates) {
				if (s.rank == 3) {
					firstChanges.add(s.name.toUpperCase().trim());
					break;
				}
			}
		}
		if (firstChanges.size() == 1) {
			for (WeightedItem s : (List<WeightedItem>) candidates) {
				if (s.rank == 2) {
					firstChanges.add(s.name.toUpperCase().trim());
					break;
				}
			}
		}
		Log.v("ROUTEFINDDIRECT", "THREE temp" + firstChanges.size());
		if (firstChanges.size() != 0) {

			// First itinerary: ride to firstChanges[0], change at the first findNearbyStops result
			// among stops shared with the destination, then ride on. It is tagged 'S'.
			ArrayList sharedStops = findRoutesFrom(routeHelper, (String) firstChanges.get(0));
			// sharedStops becomes the stops reachable from the first change that are also on some
			// route through destination, so the second change links both sides.
			sharedStops = commonStops(sharedStops, destinationStops);

			Log.v("ROUTEFINDDIRECT", "THREE short" + sharedStops.size());
			if (sharedStops.size() != 0) {
				// findNearbyStops orders these by detour from the first change to destination and
				// ranks them by service at both ends; this path takes the first one regardless of
				// rank.
				List secondChangeCandidates = findNearbyStops(sharedStops, routeHelper,
						(String) firstChanges.get(0), destination, geoHelper);
				Log.v("ROUTEFINDDIRECT", "THREE sd short" + secondChangeCandidates.size());

				String secondChange = "";

				if (secondChangeCandidates.size() != 0) {
					secondChange = ((WeightedItem) secondChangeCandidates.get(0)).name;
					threeStages
							.add(new Itinerary(this.origin,
									this.destination, (String) firstChanges
											.get(0), findTransferRoutes(routeHelper,
									origin, (String) firstChanges.get(0), secondChange,
									destination), 'S'));
				}
			}

			// If no ranked stop was found, firstChanges has one entry and firstChanges.get(1)
			// throws. That is caught below, so only the 'S' itinerary remains.
			try {
				if (firstChanges.size() > 0) {
					ArrayList reachableStops = findRoutesFrom(routeHelper, (String) firstChanges.get(1));
					Log.v("ROUTEFINDDIRECT", "THREE frqnt" + reachableStops.size());
					if (reachableStops.size() != 0) {

						sharedStops = commonStops(reachableStops, destinationStops);

						Log.v("ROUTEFINDDIRECT", "THREE frqnt_b" + sharedStops.size());
						if (sharedStops.size() != 0) {

							// This path prefers rank 4, then 3, then 2 among the second-change
							// candidates; when none of those ranks occurs, no 'H' itinerary is
							// added.
							List secondChangeCandidates = findNearbyStops(
									sharedStops, routeHelper, (String) firstChanges
											.get(1), destination, geoHelper);
							Log.v("ROUTEFINDDIRECT", "THREE sd_frqnt" + secondChangeCandidates.size());
							ArrayList secondChanges = new ArrayList();
							for (WeightedItem s : (List<WeightedItem>) secondChangeCandidates) {
								if (s.rank == 4) {
									secondChanges.add(s.name.toUpperCase().trim());
									break;
								}
							}
							if (secondChanges.isEmpty()) {
								for (WeightedItem s : (List<WeightedItem>) secondChangeCandidates) {
									if (s.rank == 3) {
										secondChanges.add(s.name.toUpperCase().trim());
										break;
									}
								}
							}
							if (secondChanges.isEmpty()) {
								for (WeightedItem s : (List<WeightedItem>) secondChangeCandidates) {
									if (s.rank == 2) {
										secondChanges.add(s.name.toUpperCase().trim());
										break;
									}
								}
							}

							Log.v("ROUTEFINDDIRECT", "THREE tempf" + secondChanges.size());
							if (secondChanges.size() != 0)
								threeStages
										.add(new Itinerary(
												this.origin,
												this.destination,
												(String) firstChanges
														.get(1),
												findTransferRoutes(
														routeHelper, origin,
														(String) firstChanges
																.get(1),
														(String) secondChanges
																.get(0),
														destination),
												'H'));
						}
					}
				}
			} catch (Exception e3) {
			}
			Log.v("ROUTEFINDDIRECT", "Three " + threeStages.size());
		}
		// Fallback when neither attempt produced anything: each further candidate in candidates is
		// tried until one itinerary is added.
		if (threeStages.size() == 0) {
			try {
				int candidateIndex = 0;
				for (WeightedItem s : (List<WeightedItem>) candidates) {
					Log.v("ROUTEFINDDIRECT", "inside new Three " + s.name);
					if (threeStages.size() != 0)
						break;
					// the two nearest stops are skipped here
					if (candidateIndex < 2) {
						Log.v("ROUTEFINDDIRECT", "Three Skip 2");
						candidateIndex++;
						continue;
					}
					// Each later candidate becomes the first change in turn; unlike the two paths
					// above, the second change falls back to the nearest candidate of any rank
					// when no rank 2 to 4 stop exists.
					String firstStage = s.name.toUpperCase().trim();
					ArrayList sharedStops = findRoutesFrom(routeHelper, firstStage);
					sharedStops = commonStops(sharedStops, destinationStops);
					List secondChangeCandidates = findNearbyStops(sharedStops, routeHelper,
							firstStage, destination, geoHelper);
					ArrayList secondChanges = new ArrayList();
					for (WeightedItem candidate : (List<WeightedItem>) secondChangeCandidates) {
						if (candidate.rank == 4) {
							secondChanges.add(candidate.name.toUpperCase().trim());
							break;
						}
					}
					if (secondChanges.isEmpty()) {
						for (WeightedItem candidate : (List<WeightedItem>) secondChangeCandidates) {
							if (candidate.rank == 3) {
								secondChanges.add(candidate.name.toUpperCase().trim());
								break;
							}
						}
					}
					if (secondChanges.isEmpty()) {
						for (WeightedItem candidate : (List<WeightedItem>) secondChangeCandidates) {
							if (candidate.rank == 2) {
								secondChanges.add(candidate.name.toUpperCase().trim());
								break;
							}
						}
					}
					if (secondChanges.isEmpty()) {
						for (WeightedItem candidate : (List<WeightedItem>) secondChangeCandidates) {
							secondChanges.add(candidate.name.toUpperCase().trim());
							break;
						}
					}
					// An empty candidate list makes secondChanges.get(0) throw. Catching it here
					// moves on to the next stop instead of ending the loop.
					try {
						
						threeStages
								.add(new Itinerary(this.origin,
										this.destination, firstStage,
										findTransferRoutes(routeHelper, origin,
												firstStage, (String) secondChanges
														.get(0), destination),
										'S'));
					} catch (Exception e4) {
						Log.v("ROUTEFINDDIRECT", " three final excetion"
								+ e4.getMessage());
					}
					candidateIndex++;
				}
			} catch (Exception e) {
				Log.v("ROUTEFINDDIRECT", " three nothing returned"
						+ e.getMessage());
			}
		}
		Log.v("three_stages", "end");
		// threeStages may be empty when every path fails; searchRoutes adds whatever comes back to
		// results.
		return threeStages;
	}

	/**
	 * Find transfer routes: origin to firstChange, firstChange to secondChange (both from the
	 * routes passing through firstChange) and secondChange to destination.
	 */
	public ArrayList findTransferRoutes(RouteDatabase routeHelper,
			String origin, String firstChange, String secondChange, String destination) {
		// Returns up to three Lines in this order: origin to firstChange and firstChange to
		// secondChange, both taken from routes through firstChange, then secondChange to
		// destination. A failure part-way leaves only the Lines added so far.
		ArrayList legs = new ArrayList();
		Log.v("ROUTEFINDDIRECT three_r", "start");
		Log.v("three_route", "start");
		// One query of routes through firstChange feeds the first two legs: a route joins leg one
		// if it also serves origin and leg two if it also serves secondChange, and a route serving
		// both joins both.
		Cursor c = routeHelper.getRoutesByStage(firstChange);
		ArrayList routeStops = new ArrayList();
		ArrayList firstLegRoutes = new ArrayList();
		ArrayList secondLegRoutes = new ArrayList();
		ArrayList thirdLegRoutes = new ArrayList();
		try {
			c.moveToFirst();
			if (c != null) {
				do {
					try {
						// routeStops is rebuilt for each row, so the membership tests see only
						// this route's stops.
						routeStops.clear();
						String stop = "";
						for (int i = RouteFinder.firstStopColumn; i <= (c
								.getColumnCount() - 1); i++) {
							stop = c.getString(i).toUpperCase().trim();
							if (stop.compareTo("") == 0)
								break;
							if ((stop != null) && (!routeStops.contains(stop))) {

								routeStops.add(stop);

							}
						}
						// origin and secondChange are matched against upper-cased, trimmed stop
						// cells, so callers must pass them in that form.
						if (routeStops.contains(origin)) {
							// headway is twice the duration column divided by the sum of the ac,
							// xprs, dlx and ord counts, in integer arithmetic: duration 60 with 6
							// buses gives 120 / 6 = 20. A sum of 0 throws, and the catch skips
							// that row for both legs.
							int headway = c.getInt(c
									.getColumnIndex("duration"));
							headway = headway * 2;
							int tripCount = (c.getInt(c
									.getColumnIndex("ac")) + c
									.getInt(c
											.getColumnIndex("xprs"))
									+ c.getInt(c
											.getColumnIndex("dlx")) + c
									.getInt(c
											.getColumnIndex("ord")));
							headway = headway / tripCount;

							String routeOrigin = c.getString(
									c.getColumnIndex("origin"))
									.toUpperCase().trim();
							String routeDestination = c.getString(
									c.getColumnIndex("destn"))
									.toUpperCase().trim();
							String routeNo = c.getString(
									c.getColumnIndex("route_no_id"))
									.toUpperCase().trim();
							// Each Station records the route number, the route's own origin and
							// destn, and the computed headway, so one option on this leg can be
							// shown with its end points.
							firstLegRoutes.add(new Station(routeNo, routeOrigin, routeDestination,
									headway));
						}
						// Same figure as above for routes that also serve secondChange; the match
						// is exact, so secondChange must be upper-case and trimmed.
						if (routeStops.contains(secondChange)) {
							int headway = c.getInt(c
									.getColumnIndex("duration"));
							headway = headway * 2;
							int tripCount = (c.getInt(c
									.getColumnIndex("ac")) + c
									.getInt(c
											.getColumnIndex("xprs"))
									+ c.getInt(c
											.getColumnIndex("dlx")) + c
									.getInt(c
											.getColumnIndex("ord")));
							headway = headway / tripCount;

							String routeOrigin = c.getString(
									c.getColumnIndex("origin"))
									.toUpperCase().trim();
							String routeDestination = c.getString(
									c.getColumnIndex("destn"))
									.toUpperCase().trim();
							String routeNo = c.getString(
									c.getColumnIndex("route_no_id"))
									.toUpperCase().trim();
							secondLegRoutes.add(new Station(routeNo, routeOrigin, routeDestination,
									headway));
						}
					} catch (Exception e) {
						Log.v("THRICE1 ", e.getMessage());

					}
				} while (c.moveToNext());

			}
			c.close();
			Collections.sort(firstLegRoutes);
			Collections.sort(secondLegRoutes);
			legs.add(new Line(firstLegRoutes, origin, firstChange));
			legs.add(new Line(secondLegRoutes, firstChange, secondChange));
			Log.v("THREESTAGEONESTOP", " IN THREE B"
					+ legs.size());
			// The last leg comes from a direct between-stages query from secondChange to
			// destination, not from the firstChange routes.
			c = routeHelper.findRoutesBetweenStages(secondChange, destination);
			c.moveToFirst();
			Log.v("THREESTAGEONESTOP", " IN THREE C" + c.getCount() + " " + secondChange
					+ " " + destination);
			if (c != null) {
				Log.v("THRICE ", "Before0");
				do {
					try {
						Log.v("THRICE ", "Before1");
						// Third-leg Stations take the frq column as their value instead of
						// computing a headway, and a row that fails is skipped without ending the
						// leg.
						thirdLegRoutes.add(new Station(c.getString(
								c.getColumnIndex("route_no_id"))
								.toUpperCase().trim(), c.getString(
								c.getColumnIndex("origin"))
								.toUpperCase().trim(), c.getString(
								c.getColumnIndex("destn"))
								.toUpperCase().trim(), c.getInt(c
								.getColumnIndex("frq"))));
					} catch (Exception e) {
						Log.v("THRICE ", e.getMessage());

					}
				} while (c.moveToNext());
			}
			c.close();
			Collections.sort(thirdLegRoutes);
			Log.v("THREESTAGEONESTOP", " IN THREE D" + thirdLegRoutes.size());
			legs.add(new Line(thirdLegRoutes, secondChange, destination));
		} catch (Exception e) {
		}
		Log.v("ROUTEFINDDIRECT three_r", "end");
		Log.v("three_route", "end");
		Log.v("THREESTAGEONESTOP", " IN THREE " + legs.size());
		return legs;
	}

	/**
	 * Find direct routes.
	 */
	public ArrayList findDirectRoutes(String origin, String destination) {
		// Returns one Station per route directly joining the two stops, with a column-0 value of 0
		// replaced by 100, sorted only when every row was read. Any failure, including no routes,
		// returns the unsorted rows read so far. The database comes from the context given to the
		// constructor.
		ArrayList routes = new ArrayList();
		int minInterval = 100;
		int routeCount = 0;
		RouteDatabase routeHelper = RouteDatabase.getInstance(context);
		try {
			Cursor c = routeHelper.findRoutesBetweenStages(
					origin.toUpperCase().trim(),
					destination.toUpperCase().trim());
			int routeNoColumn = c.getColumnIndex("route_no_id");
			c.moveToFirst();
			if (c != null) {
				do {
					String routeNo = c.getString(routeNoColumn).toUpperCase().trim();
					int interval = c.getInt(0);
					if (interval == 0)
						routes.add(new Station(routeNo, c.getString(2), c
								.getString(3), 100));
					else
						routes.add(new Station(routeNo, c.getString(2), c
								.getString(3), c.getInt(0)));
					routeCount++;
					if (minInterval > interval) {
						minInterval = interval;
					}
				} while (c.moveToNext());
				Collections.sort(routes);
			}
		} catch (Exception e) {
		}

		return routes;
	}

	/**
	 * Common stops.
	 */
	public ArrayList commonStops(ArrayList firstStops, ArrayList secondStops) {
		Log.v("RouteFind", "cmprfn start");
		String html = "<br/>" + firstStops.size() + "<br/>" + secondStops.size();
		Iterator firstIterator = firstStops.iterator();
		Iterator secondIterator = secondStops.iterator();
		// Intersection by trimmed, case-insensitive match. Results are upper-case, free of
		// duplicates and in firstStops' order. Null entries are skipped. Cost grows with the size
		// of firstStops times the size of secondStops.
		ArrayList common = new ArrayList();
		html = "<br/>List of Selected points <br/>";

		// The second iterator is recreated after each outer stop, so every first-list stop is
		// compared with every second-list stop. Example: [A, b, C] and [B, c] give [B, C].
		while (firstIterator.hasNext()) {
			String stop = (String) firstIterator.next();
			if (stop != null) {
				while (secondIterator.hasNext()) {
					String otherStop = (String) secondIterator.next();
					if (otherStop != null) {
						if (stop.trim().equalsIgnoreCase(otherStop.trim())) {
							if (!common.contains(stop.toUpperCase().trim())) {
								common.add(stop.toUpperCase().trim());
							}
							html += "<br/>" + stop;
						}
					}
				}
				secondIterator = secondStops.iterator();
			}

		}
		Log.v("RouteFind", "cmprfn end");
		return common;
	}

	/**
	 * Sort stops by distance.
	 */
	public List sortStopsByDistance(ArrayList stops,
			RouteDatabase routeHelper, String origin, GeoPointDatabase geoHelper) {
		// Weights each stop by straight-line km from origin and sorts by WeightedItem's ordering.
		// origin is looked up as given, so it must already be upper-case and trimmed, as
		// findTrainRoute's startStop and endStop are.
		Log.v("traindistance_based", "start");
		List<WeightedItem> items = new ArrayList<WeightedItem>();
		try {
			double distance;
			int[] location = getCoordinates(geoHelper, origin);
			double originLat = (double) location[0] / 1000000.0;
			double originLng = (double) location[1] / 1000000.0;
			float[] results = new float[1];
			for (String s : (ArrayList<String>) stops) {
				location = getCoordinates(geoHelper, s.trim().toUpperCase());
				Location.distanceBetween(originLat, originLng,
						(double) location[0] / 1000000.0,
						(double) location[1] / 1000000.0, results);
				distance = (double) results[0] / 1000.0;
				items.add(new WeightedItem(s.trim().toUpperCase(), distance));

			}

			// A failure before this sort returns the items gathered so far in list order.
			Collections.sort(items);
		} catch (Exception e9) {
		}
		Log.v("traindistance_based", "end");
		return items;
	}

	/**
	 * Find nearby stops.
	 */
	public List findNearbyStops(
			ArrayList stops, RouteDatabase routeHelper, String origin,
			String destination, GeoPointDatabase geoHelper) {
		// Weights each stop by the detour origin to stop to destination in km, keeps stops under
		// 200 km, sorts them, then lets checkFrequency set each item's rank. Example: 3 km to a
		// stop and 5 km from it to destination give a weight of 8.
		Log.v("ROUTEFINDDIRECT", "distancestart " + origin + " " + destination);
		List<WeightedItem> items = new ArrayList<WeightedItem>();
		try {
			// origin and destination are looked up unchanged, so callers pass upper-case trimmed
			// names, as searchRoutes and findThreeStageRoutes do.
			int location[] = getCoordinates(geoHelper, origin);
			int destinationLocation[] = getCoordinates(geoHelper, destination);
			double originLat = (double) location[0] / 1000000.0;
			double originLng = (double) location[1] / 1000000.0;
			double destinationLat = (double) destinationLocation[0] / 1000000.0;
			double destinationLng = (double) destinationLocation[1] / 1000000.0;
			float[] results = new float[1];
			float[] results1 = new float[1];
			Location.distanceBetween(originLat, originLng, destinationLat,
					destinationLng, results);
			double distance = (double) results[0] / 1000.0f;
			for (String s : (ArrayList<String>) stops) {
				location = getCoordinates(geoHelper, s.trim().toUpperCase());
				Location.distanceBetween(originLat, originLng,
						(double) location[0] / 1000000.0,
						(double) location[1] / 1000000.0, results);
				Location.distanceBetween((double) location[0] / 1000000.0,
						(double) location[1] / 1000000.0, destinationLat,
						destinationLng, results1);
				double toStop = (double) results[0] / 1000.0;
				double detour = (double) results1[0] / 1000.0 + toStop;

				if (detour < 200.0) {
					items.add(new WeightedItem(s.trim().toUpperCase(), detour));
				}
			}
			Collections.sort(items);
			ArrayList names = new ArrayList();
			for (WeightedItem s : items) {
				names.add(s.name.toUpperCase().trim());
			}
			// Ranks are set in place on items, matched by upper-case name.
			checkFrequency(routeHelper, names, items, origin, destination);
		} catch (Exception e9) {
		}
		// geoHelper is closed at the end of every call, even after a failure, and other methods go
		// on using the same helper afterwards; findNearbyStopsThree leaves it open.
		geoHelper.close();
		Log.v("ROUTEFINDDIRECT", "distanceend" + items.size());
		return items;
	}

	/**
	 * Looks for a train alternative between startStop and endStop. Through buildTrainRouteHtml it
	 * may add one Route to results. originStops and destinationStops are modified.
	 */
	public void findTrainRoute(RouteDatabase routeHelper,
			ArrayList originStops, ArrayList destinationStops, GeoPointDatabase geoHelper) {
		// stationStops holds lower-case bus stop names that count as station stops. A candidate
		// used by buildTrainRouteHtml must also be a key of its railwayAliases, or that method
		// throws and the catch below ends the train search.
		Log.v("trainRouteFind", "start");
		String trainroutesHtml = "";
		ArrayList startCandidateStops = new ArrayList();
		ArrayList endCandidateStops = new ArrayList();
		ArrayList stationStops = new ArrayList();
		stationStops.add("annanur r.s".toLowerCase());
		stationStops.add("Ashok Leyland".toLowerCase());
		stationStops.add("ATHIPATTU R.S.".toLowerCase());
		stationStops.add("ATHIPET PUDU NGR".toLowerCase());
		stationStops.add("Avadi".toLowerCase());
		stationStops.add("Broadway".toLowerCase());
		stationStops.add("CANCER HOSPITAL SCAN CENTRE( GANDHI NAGAR)".toLowerCase());
		stationStops.add("Central".toLowerCase());
		stationStops.add("Chenglepet O.T.".toLowerCase());
		stationStops.add("Chepauk".toLowerCase());
		stationStops.add("Chevvaipettai R.S.".toLowerCase());
		stationStops.add("Chromepet".toLowerCase());
		stationStops.add("Clive Battery".toLowerCase());
		stationStops.add("Egmore".toLowerCase());
		stationStops.add("Elavur".toLowerCase());
		stationStops.add("Ennore".toLowerCase());
		stationStops.add("Ernavoor Gate".toLowerCase());
		stationStops.add("G.K.M.Colony".toLowerCase());
		stationStops.add("Guduvanchery".toLowerCase());
		stationStops.add("Guindy R.S".toLowerCase());
		stationStops.add("Gummudipoondi R.S.".toLowerCase());
		stationStops.add("I.O.C".toLowerCase());
		stationStops.add("Indira Nagar".toLowerCase());
		stationStops.add("Kadambathur".toLowerCase());
		stationStops.add("KANCHEEPURAM".toLowerCase());
		stationStops.add("Karakku".toLowerCase());
		stationStops.add("Kavaraipalayam".toLowerCase());
		stationStops.add("KAVARAPED".toLowerCase());
		stationStops.add("Korattur".toLowerCase());
		stationStops.add("Korukkupet R.S".toLowerCase());
		stationStops.add("Luz".toLowerCase());
		stationStops.add("MANAVALAN NAGAR".toLowerCase());
		stationStops.add("MANDAVELI".toLowerCase());
		stationStops.add("Maraimalai Nagar".toLowerCase());
		stationStops.add("MENAMBAKKAM OLD AIRPORT".toLowerCase());
		stationStops.add("Minjur New Terminus".toLowerCase());
		stationStops.add("MYLAPORE YMIA".toLowerCase());
		stationStops.add("Nemilicheri".toLowerCase());
		stationStops.add("Nungambakkam R.S".toLowerCase());
		stationStops.add("Pallavaram".toLowerCase());
		stationStops.add("Parrys".toLowerCase());
		stationStops.add("Pattabiram".toLowerCase());
		stationStops.add("PATTAMANDIRI".toLowerCase());
		stationStops.add("PAZHAVANTHANGAL Road Jn.".toLowerCase());
		stationStops.add("Perambur B.S".toLowerCase());
		stationStops.add("Perungulathur".toLowerCase());
		stationStops.add("Ponneri".toLowerCase());
		stationStops.add("Queen Marys Clg.".toLowerCase());
		stationStops.add("S.P.Koil".toLowerCase());
		stationStops.add("Saidapet".toLowerCase());
		stationStops.add("SILANTHIKUTTAI".toLowerCase());
		stationStops.add("Simpson( Periyar Bridge/ P.OR&SONS)".toLowerCase());
		stationStops.add("St Thomas Mount R.S".toLowerCase());
		stationStops.add("T.Nagar".toLowerCase());
		stationStops.add("T.V.T Rly Gate".toLowerCase());
		stationStops.add("Tambaram".toLowerCase());
		stationStops.add("Tambaram Sanatorium".toLowerCase());
		stationStops.add("Thailapuram".toLowerCase());
		stationStops.add("Tharamani I.R.T. RD. JN.".toLowerCase());
		stationStops.add("Thirunindravoor".toLowerCase());
		stationStops.add("Thirusoolam National Airp".toLowerCase());
		stationStops.add("Thiruvanmiyur R.S".toLowerCase());
		stationStops.add("Triplicane".toLowerCase());
		stationStops.add("Urapakkam School".toLowerCase());
		stationStops.add("V.Nagar".toLowerCase());
		stationStops.add("Vandaloor".toLowerCase());
		stationStops.add("Velacherry MRTS".toLowerCase());
		stationStops.add("Veppampattu Eswaran Nagar".toLowerCase());
		stationStops.add("Villivakkam".toLowerCase());
		stationStops.add("High Court".toLowerCase());
		stationStops.add("Madhya Kailash".toLowerCase());
		stationStops.add("CHEPAUK STADIUM".toLowerCase());
		stationStops.add("Royapuram P.S".toLowerCase());
		stationStops.add("EGMORE NORTH R.S.".toLowerCase());
		stationStops.add("PERAMBUR LOCO BRIDGE".toLowerCase());
		stationStops.add("Guindy TVK I.E".toLowerCase());
		stationStops.add("Guindy Race Course".toLowerCase());
		stationStops.add("TONDAIAYRPET".toLowerCase());
		stationStops.add("Gnanamoorthy Nagar".toLowerCase());
		stationStops.add("Korukkupet".toLowerCase());
		stationStops.add("Mylapore".toLowerCase());
		stationStops.add("OIL MILL".toLowerCase());
		stationStops.add("Minjur".toLowerCase());
		stationStops.add("V.M.Street".toLowerCase());
		stationStops.add("LOYOLA COLLEGE( NUNGAMBAKKAM)".toLowerCase());
		stationStops.add("Pallavaram R.S".toLowerCase());
		stationStops.add("Jn.Of.Palavanthangal &Gst".toLowerCase());
		stationStops.add("Saidapet West".toLowerCase());
		stationStops.add("Tambaram East".toLowerCase());
		stationStops.add("MEPZ/ TAMBARAM SANATORIUM".toLowerCase());
		stationStops.add("TARAMANI TCS".toLowerCase());
		stationStops.add("Thirunindravoor Rly.Stn.".toLowerCase());
		stationStops.add("TRIPLICANE KANNAGI STATUE".toLowerCase());
		stationStops.add("Vandaloor R.G/MANNIVAKKAM".toLowerCase());
		stationStops.add("Veppampattu R.S.".toLowerCase());
		stationStops.add("CMBT".toLowerCase());
		stationStops.add("M.M.D.A.Colony".toLowerCase());
		stationStops.add("Vadapalani Jn.".toLowerCase());
		stationStops.add("Ashok Pillar/ Udhayam Theatre".toLowerCase());
		stationStops.add("CIPET/ Olympia".toLowerCase());
		stationStops.add("Alandur Metro R S".toLowerCase());
		// Empty lists take the stops on the routes through each end. Each list then gains the
		// search's own end point, so the start or end stop is a candidate itself when it appears
		// in stationStops.
		if (originStops.isEmpty())
			originStops.addAll(findRoutesFrom(routeHelper, startStop));
		if (destinationStops.isEmpty())
			destinationStops.addAll(findRoutesFrom(routeHelper, endStop));
		// The ends are appended after any filling, so an end that is itself a station stop becomes
		// a candidate with weight 0.
		originStops.add(startStop);
		destinationStops.add(endStop);
		// Names are lower-cased and trimmed only for this test; candidates keep their own
		// spelling, and sortStopsByDistance upper-cases them for the coordinate lookup.
		for (String s : (ArrayList<String>) originStops) {
			if ((stationStops.contains(s.toLowerCase().trim()))) {
				startCandidateStops.add(s);
			}
		}
		for (String s : (ArrayList<String>) destinationStops) {
			if ((stationStops.contains(s.toLowerCase().trim()))) {
				endCandidateStops.add(s);
			}
		}

		try {

			// Both lists are weighted from the search's own ends, startStop and endStop, so each
			// weight is the straight-line km between a candidate and its end.
			List<WeightedItem> startCandidates = sortStopsByDistance(startCandidateStops,
					routeHelper, startStop, geoHelper);
			List<WeightedItem> endCandidates = sortStopsByDistance(endCandidateStops,
					routeHelper, endStop, geoHelper);

			// Example: 10 km direct gives a 15 km limit, and 0.2 + 12 + 0.3 = 12.5 km passes. With
			// no candidates totalDistance is 999, which only a direct distance above 666 km would
			// beat.
			double distanceLimit = 1.5 * computeDistance(startStop,
					endStop, geoHelper);

			String startStationStop = "";
			String endStationStop = "";
			double startLegDistance = 0;
			double endLegDistance = 0;
			double trainDistance = 0;
			double totalDistance = 0.0d;
			if ((startCandidates.isEmpty()) || (endCandidates.isEmpty())) {
				totalDistance = 999.0d;
			} else {
				startStationStop = startCandidates.get(0).name;
				endStationStop = endCandidates.get(0).name;

				startLegDistance = startCandidates.get(0).weight;
				// The train leg is measured from station stop to station stop in a straight line,
				// not along the track.
				trainDistance = computeDistance(startStationStop,
						endStationStop, geoHelper);
				endLegDistance = endCandidates.get(0).weight;
				totalDistance = startLegDistance + trainDistance + endLegDistance;
			}
			// the train is only suggested when bus stop-station-station-bus stop
			// is shorter than 1.5 times the direct distance
			if (distanceLimit > totalDistance) {
				if ((startCandidates.size() == 0) || (endCandidates.size() == 0)) {
					// Without a train option only this page header is produced, and like every
					// value of trainroutesHtml it is just logged.
					trainroutesHtml = "<html><head>"
							+ "\t<script type='text/javascript'>"
							+ "function showToast(message){app.makeToast(message, 10); return false;}"
							+ "</script>" + "</head><body>";
				} else {
					trainroutesHtml = buildTrainRouteHtml(startCandidates, endCandidates, routeHelper);

				}
			} else {
				Log.v("TRAINROUTEFIND", "No Train Route");
				trainroutesHtml = "<html><head>"
						+ "\t<script type='text/javascript'>"
						+ "function showToast(message){app.makeToast(message, 10); return false;}"
						+ "</script>" + "</head><body>";
			}

			Log.v("trainRouteFind", "end");
		} catch (Exception e) {
			// Any exception, such as an unknown station stop in buildTrainRouteHtml, ends the
			// train search before its Route is added; the message replaces the logged text.
			trainroutesHtml = e.getMessage();
		}

		Log.v("trainRouteFind", trainroutesHtml);

	}

	/**
	 * Ranks each WeightedItem in items whose name is in names from 1 to 4, by how well it is
	 * served from origin and from destination. names must hold upper-case trimmed names, because
	 * route stop cells are upper-cased before the contains test. A failure part-way leaves the remaining ranks as they
	 * were.
	 */
	public void checkFrequency(RouteDatabase routeHelper,
			ArrayList names, List items, String origin, String destination) {
		Log.v("freq_check", "start");
		HashMap<String, Integer> back = new HashMap<String, Integer>();
		HashMap<String, Integer> front = new HashMap<String, Integer>();

		try {
			String stop = "";
			// back is filled from routes through destination and front from routes through origin.
			// A candidate ranks high only when it is well served towards both ends.
			Cursor c = routeHelper.getRoutesByStage(destination);
			ArrayList routeStops = new ArrayList();
			HashMap<String, ArrayList> destinationScores = new HashMap<String, ArrayList>();
			for (String stopName : (ArrayList<String>) names) {
				destinationScores.put(stopName, new ArrayList());
			}
			c.moveToFirst();
			if (c != null) {
				do {
					routeStops.clear();
					for (int i = RouteFinder.firstStopColumn; i <= (c
							.getColumnCount() - 1); i++) {
						stop = c.getString(i).toUpperCase().trim();
						if (stop.compareTo("") == 0)
							break;
						if ((stop != null) && (!routeStops.contains(stop))) {
							routeStops.add(stop);

						}
					}

					for (String stopName : (ArrayList<String>) names) {
						try {
							if (routeStops.contains(stopName)) {
								// The score is twice column 0 over the sum of columns 2 to 5, with
								// an all-zero sum counted as one ordinary bus; both branches below
								// divide by that same sum. Example: column 0 of 40 and counts 1,
								// 0, 0, 4 give 80 / 5 = 16.
								int acCount = 0, duration = 100, expressCount = 0, deluxeCount = 0, ordinaryCount = 0, headway = 0;
								duration = c.getInt(0);
								acCount = c.getInt(2);
								expressCount = c.getInt(3);
								deluxeCount = c.getInt(4);
								ordinaryCount = c.getInt(5);
								if ((ordinaryCount == 0) && (acCount == 0) && (expressCount == 0)
										&& (deluxeCount == 0))
									ordinaryCount = 1;
								headway = duration * 2;
								if (expressCount == 0 && acCount == 0 && deluxeCount == 0)
									headway = headway / ordinaryCount;
								else
									headway = headway / (acCount + expressCount + deluxeCount + ordinaryCount);
								// Scores are kept as strings, one per route serving the stop, and
								// parsed again when the stop is classified.
								destinationScores.get(stopName).add(Integer.toString(headway));

							}
						} catch (Exception e) {
						}
					}

				} while (c.moveToNext());
			}
			c.close();
			// 4: frequent, 2: medium, 1: low
			for (String stopName : (ArrayList<String>) names) {
				// Bands: 16 or less is frequent, 17 to 36 medium, above 36 low. Class 4 needs one
				// frequent or two medium routes, class 2 one medium or four low, and anything else
				// is 1, including a stop with no routes. Example: scores 20, 40 and 45 give one
				// medium, so class 2.
				int serviceClass = 0, frequentCount = 0, mediumCount = 0, score = 100, lowCount = 0;
				ArrayList scores = destinationScores.get(stopName);
				for (String scoreText : (ArrayList<String>) scores) {
					score = Integer.parseInt(scoreText);
					if (score <= 16)
						frequentCount += 1;
					else if ((score > 16) && (score <= 36))
						mediumCount += 1;
					else
						lowCount += 1;
				}
				if ((frequentCount >= 1) || (mediumCount >= 2))
					serviceClass = 4;
				else if ((mediumCount == 1) || (lowCount >= 4)) {
					serviceClass = 2;
				} else
					serviceClass = 1;
				back.put(stopName, new Integer(serviceClass));

			}

			// The origin side repeats the same scoring into originScores and front. Its scan sits
			// in its own try, so a failure there still classifies every stop from the scores
			// gathered so far.
			c = routeHelper.getRoutesByStage(origin);
			routeStops = new ArrayList();
			HashMap<String, ArrayList> originScores = new HashMap<String, ArrayList>();
			for (String stopName : (ArrayList<String>) names) {
				originScores.put(stopName, new ArrayList());
			}
			c.moveToFirst();

			try {
				if (c != null) {
					do {
						routeStops.clear();
						for (int i = RouteFinder.firstStopColumn; i <= (c
								.getColumnCount() - 1); i++) {
							stop = c.getString(i).toUpperCase().trim();
							// Unlike the destination scan above, an empty cell here is skipped
							// rather than ending the row, so stop names after a gap still count.
							if ((stop.compareTo("") != 0) && (stop != null)
									&& (!routeStops.contains(stop))) {

								routeStops.add(stop);

							}
						}

						try {
							for (String stopName : (ArrayList<String>) names) {
								try {
									if (routeStops.contains(stopName)) {
										int acCount = 0, duration = 100, expressCount = 0, deluxeCount = 0, ordinaryCount = 0, headway = 0;
										duration = c.getInt(0);
										acCount = c.getInt(2);
										expressCount = c.getInt(3);
										deluxeCount = c.getInt(4);
										ordinaryCount = c.getInt(5);
										if ((ordinaryCount == 0) && (acCount == 0)
												&& (expressCount == 0) && (deluxeCount == 0))
											ordinaryCount = 1;
										headway = duration * 2;
										if (expressCount == 0 && acCount == 0 && deluxeCount == 0)
											headway = headway / ordinaryCount;
										else
											headway = headway / (acCount + expressCount + deluxeCount + ordinaryCount);
										originScores.get(stopName).add(Integer.toString(headway));
									}
								} catch (Exception e) {
								}
							}
						}

						catch (Exception e3) {
						}
					} while (c.moveToNext());

				}
				c.close();

			} catch (Exception e3) {
			}
			for (String stopName : (ArrayList<String>) names) {
				int serviceClass = 0, frequentCount = 0, mediumCount = 0, score = 100, lowCount = 0;
				ArrayList scores = originScores.get(stopName);
				for (String scoreText : (ArrayList<String>) scores) {
					score = Integer.parseInt(scoreText);
					if (score <= 16)
						frequentCount += 1;
					else if ((score > 16) && (score <= 36))
						mediumCount += 1;
					else
						lowCount += 1;
				}
				if ((frequentCount >= 1) || (mediumCount >= 2))
					serviceClass = 4;
				else if ((mediumCount == 1) || (lowCount >= 4)) {
					serviceClass = 2;
				} else
					serviceClass = 1;
				front.put(stopName, new Integer(serviceClass));

			}
			// Each item finds its entry, because names were built from the items' own upper-case
			// names.
			for (WeightedItem item : (List<WeightedItem>) items) {
				for (String stopName : (ArrayList<String>) names) {
					if (item.name.compareTo(stopName) == 0) {
						// Both ends are combined. 4 with 4 gives rank 4; 4 with 2, in either
						// order, gives 3; 2 with 2 gives 2; any pair containing a 1 gives 1. Items
						// whose name is not in names keep the rank they already had.
						if ((back.get(stopName) == 4) && (front.get(stopName) == 4)) {
							item.rank = 4;
							break;
						} else if ((back.get(stopName) == 4) && (front.get(stopName) == 2)) {
							item.rank = 3;
							break;
						} else if ((back.get(stopName) == 2) && (front.get(stopName) == 4)) {
							item.rank = 3;
							break;
						} else if ((back.get(stopName) == 2) && (front.get(stopName) == 2)) {
							item.rank = 2;
							break;
						} else if ((back.get(stopName) >= 2) && (front.get(stopName) >= 2))
							break;
						else {
							item.rank = 1;
							break;
						}

					}
				}
			}
		} catch (Exception e) {

		}
		Log.v("freq_check", "end");
	}

	/**
	 * Gets the coordinates.
	 */
	public int[] getCoordinates(GeoPointDatabase geoHelper, String name) {
		// Returns latitude and longitude from columns 1 and 2 of the place row, cast from double
		// to int so any fraction is dropped. If the lookup fails or no row matches, both stay at
		// Java's default of 0.
		int[] location = new int[2];
		try {
			// name reaches getPlaceById unchanged; callers upper-case and trim it where needed.
			Cursor cursor = geoHelper.getPlaceById(name);
			cursor.moveToFirst();
			if (cursor != null) {
				try {
					location[0] = (int) cursor.getDouble(1);
					location[1] = (int) cursor.getDouble(2);
					String temp = cursor.getString(0).toUpperCase().trim();
				} catch (Exception e) {
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return location;
	}

	/**
	 * Set once by the constructor; findDirectRoutes and searchRoutes pass it to
	 * RouteDatabase.getInstance and GeoPointDatabase.getInstance.
	 */
	private Context context = null;

	/**
	 * Stores only the context; no search state exists until searchRoutes runs.
	 */
	public RouteFinder(Context ctx) {
		context = ctx;
	}

	/** The reference to the List. */
	List results = new ArrayList();

	/**
	 * Set by searchRoutes to the upper-cased trimmed ends and read by buildRouteHtml,
	 * buildTrainRouteHtml and the Itinerary and Route constructors they feed; before any search
	 * they are empty strings.
	 */
	String origin = "";
	String destination = "";

	/**
	 * startStop and endStop receive the same values as origin and destination in searchRoutes and
	 * are what findTrainRoute reads.
	 */
	String startStop = "";

	/** The end stop. */
	String endStop = "";

	/**
	 * Runs the direct search, then transfer searches when direct routes are missing or a single
	 * one is infrequent, then the train search, and returns the shared results list. The list may
	 * mix Station, Itinerary and Route objects, and it is not cleared first, so a second search on
	 * the same instance appends.
	 */
	public List searchRoutes(String from, String to) {
		ArrayList directRoutes = new ArrayList();
		RouteDatabase routeHelper = RouteDatabase.getInstance(context);
		GeoPointDatabase geoHelper = GeoPointDatabase.getInstance(context);
		origin = from.toUpperCase().trim();
		destination = to.toUpperCase().trim();
		startStop = origin;
		endStop = destination;
		Cursor cursor = null;
		Log.v("RouteFind", "stageroute start");
		// DirectTrainFinder's arrays are static (50 entries), so every search clears the first 30
		// before filling index 0 and 1 with the two ends.
		DirectTrainFinder.entryCount = 2;
		String transferHtml = "";
		ArrayList allViaStops = new ArrayList();
		for (int m = 0; m < 30; m++) {
			DirectTrainFinder.stageNames[m] = null;
		}
		for (int m = 0; m < 30; m++) {
			DirectTrainFinder.entryValues[m] = null;
		}
		// lowFrequency is static and reset here; it becomes 1 below when the smallest direct
		// interval is 32 or less or there is not exactly one direct route.
		lowFrequency = 0;
		DirectTrainFinder.frequencyLabel = " ";
		DirectTrainFinder.destinationName = " ";
		// These lists go to findTrainRoute at the end. stops1 and stops2 below only alias them
		// until reassigned, so they stay empty and findTrainRoute fills them itself.
		ArrayList originStops = new ArrayList();
		ArrayList destinationStops = new ArrayList();
		// messages[0] starts as an HTML head defining showToast, which hands a route number to
		// app.makeToast; every route button below calls it.
		messages[0] = "<html><head>"
				+ "\t<script type='text/javascript'>"
				+ "function showToast(message){app.makeToast(message, 10); return false;}"
				+ "</script>" + "</head><body>";
		// Slots 0 and 1 of stageNames hold the two ends; entryValues receives the via stops after
		// the search.
		DirectTrainFinder.stageNames[0] = origin;
		DirectTrainFinder.stageNames[1] = destination;
		
		
		try {
			// The outer catch swallows any failure not handled inside, and the via-stop copy and
			// findTrainRoute below still run.
			cursor = routeHelper.findRoutesBetweenStages(startStop, endStop);
			int routeNoColumn = cursor.getColumnIndex("route_no_id");
			int routeCount = 0;
			int minInterval = 100;
			messages[0] = messages[0]
					+ "<table><tr><th>Route No.</th><th>Frequency (approx.)</th></tr>";
			cursor.moveToFirst();
			if (cursor != null) {
				// stays true unless reading the direct routes fails (e.g. none found)
				boolean directFound = true;
				try {
					do {
						String routeNo = cursor.getString(routeNoColumn).toUpperCase().trim();
						// Column 0 is printed as the route's approximate minutes; a 0 prints an
						// empty cell and the Station gets 100 instead.
						int interval = cursor.getInt(0);
						if (interval != 0) {
							directRoutes.add(new Station(routeNo, cursor.getString(2), cursor
									.getString(3), cursor.getInt(0)));
							messages[0] = messages[0]
									+ "<tr><td><button id="
									+ routeNo
									+ " onClick='showToast(\""
									+ routeNo
									+ "\")' "
									+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
									+ " value=" + routeNo + ">" + routeNo
									+ "</button>" + "</td><td>" + cursor.getInt(0)
									+ " mts.</td></tr>";

						} else {
							directRoutes.add(new Station(routeNo, cursor.getString(2), cursor
									.getString(3), 100));
							messages[0] = messages[0]
									+ "<tr><td><button id="
									+ routeNo
									+ " onClick='showToast(\""
									+ routeNo
									+ "\")' "
									+ "style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;'"
									+ " value=" + routeNo + ">" + routeNo
									+ "</button>" + "</td><td>  </td></tr>";

						}

						routeCount++;
						if (minInterval > interval) {
							minInterval = interval;
						}
					} while (cursor.moveToNext());
					Collections.sort(directRoutes);
					// Direct routes reach results only after the whole cursor is read; a failure
					// part-way adds none of them and switches to the no-direct-route branch.
					results.addAll(directRoutes);
					messages[0] = messages[0] + "</table></body></html>";
				} catch (Exception e) {
					directFound = false;
				}
				if (directFound) {
					try {
						// minInterval is the smallest column-0 value read, including 0. Transfers
						// are looked up only when there is exactly one direct route and its value
						// is above 32, so a single route with value 0 never triggers them.
						if (minInterval <= 32 || routeCount != 1)
							lowFrequency = 1;
						else {
							// a single direct route with a long interval: offer transfers too
							ArrayList stops2 = destinationStops;
							if (destinationStops.size() == 0)
								stops2 = findRoutesFrom(routeHelper, destination);
							ArrayList stops1 = originStops;
							if (originStops.size() == 0)
								stops1 = findRoutesFrom(routeHelper, origin);
							ArrayList sharedStops = commonStops(stops1, stops2);
							ArrayList viaStops = new ArrayList();
							List candidates = findNearbyStops(sharedStops, routeHelper,
									startStop, endStop, geoHelper);
							// The cut-off is 1.4 times the first candidate's detour, so 10 km
							// allows up to 14 km. A single via stop is picked, highest rank first.
							// An empty candidates list throws here, and the catch below then drops
							// the whole low-frequency note.
							double cutoff = ((WeightedItem) candidates.get(0)).weight * 1.4;
							// If no stop of rank 2 to 4 lies under the cut-off, viaStops stays
							// empty, buildRouteHtml returns an empty string, and the note below
							// still reports the direct service as low frequent.
							for (WeightedItem s : (List<WeightedItem>) candidates) {
								if (s.rank == 4 && s.weight < cutoff) {
									Log.v("BBETWEEN", "4" + s.name + " " + s.rank);
									if (!viaStops.contains(s.name))
										viaStops.add(s.name);
									break;
								}
							}
							if (viaStops.isEmpty()) {
								for (WeightedItem s : (List<WeightedItem>) candidates) {
									if (s.rank == 3 && s.weight < cutoff) {
										Log.v("BBETWEEN", "3" + s.name + " "
												+ s.rank);
										if (!viaStops.contains(s.name))
											viaStops.add(s.name);
										break;
									}
								}
							}
							if (viaStops.isEmpty()) {
								for (WeightedItem s : (List<WeightedItem>) candidates) {
									if (s.rank == 2 && s.weight < cutoff) {
										Log.v("BBETWEEN", "2" + s.name + " "
												+ s.rank);
										if (!viaStops.contains(s.name))
											viaStops.add(s.name);
										break;
									}
								}
							}

							// buildRouteHtml also adds one Itinerary per via stop to results,
							// tagged 'S' for this single stop.
							transferHtml = buildRouteHtml(viaStops, routeHelper);

							for (String via : (ArrayList<String>) viaStops) {
								if (!(allViaStops.contains(via))
										&& (via.compareToIgnoreCase("") != 0)) {
									allViaStops.add(via);
								}
							}
							messages[0] = messages[0]
									+ "<i><b>Direct Service is Low Frequent</b><i><br/><i><b>Other Option</b></i><br/>"
									+ transferHtml;
						}
					} catch (Exception e) {

					}
				} else {
					// No direct route was read: the page is restarted, dropping any rows already
					// written, and one-change options are sought through stops shared by routes at
					// both ends.
					ArrayList stops2 = destinationStops;
					ArrayList stops1 = originStops;
					if (stops2.size() == 0)
						stops2 = findRoutesFrom(routeHelper, destination);
					if (stops1.size() == 0)
						stops1 = findRoutesFrom(routeHelper, origin);
					Log.v("ROUTEFINDDIRECT", " " + directRoutes.size());
					Log.v("ROUTEFINDDIRECT", "fn1 " + stops1.size());
					Log.v("ROUTEFINDDIRECT", "fn2 " + stops2.size());
					messages[0] = "<html><head>"
							+ "\t<script type='text/javascript'>"
							+ "function showToast(message){app.makeToast(message, 10); return false;}"
							+ "</script>" + "</head><body>";
					messages[0] = messages[0] + "<p><i>Direct Bus Route from </i> <b>"
							+ TextUtils.htmlEncode(origin) + "</b> <i>to</i> <b>" + TextUtils.htmlEncode(destination)
							+ "</b><i> is not found</i></p>";
					// Each shared stop lies on some route from origin and some route to
					// destination, so it can serve as a single change point.
					ArrayList sharedStops = commonStops(stops1, stops2);
					Log.v("ROUTEFINDDIRECT", "rb " + sharedStops.size());
					ArrayList viaStops = new ArrayList();
					List candidates = findNearbyStops(sharedStops, routeHelper,
							startStop, endStop, geoHelper);
					for (WeightedItem s : (List<WeightedItem>) candidates) {
						Log.v("ROUTEFINDDIRECT", "CHECKING1" + s.name + " " + s.rank);
					}
					Log.v("ROUTEFINDDIRECT", "DISTANCEBASED" + candidates.size());
					if (candidates != null && candidates.size() != 0) {
						// candidates[0] is always taken, then at most one stop each of rank 4, 3
						// and 2 under the cut-off, giving up to four via stops.
						double cutoff = ((WeightedItem) candidates.get(0)).weight * 1.4;
						viaStops.add(((WeightedItem) candidates.get(0)).name);
						for (WeightedItem s : (List<WeightedItem>) candidates) {
							if (s.rank == 4 && s.weight < cutoff) {
								if (!viaStops.contains(s.name))
									viaStops.add(s.name);
								Log.v("ROUTEFINDDIRECT", "4" + s.name + " " + s.rank);
								break;
							}
						}
						for (WeightedItem s : (List<WeightedItem>) candidates) {
							if (s.rank == 3 && s.weight < cutoff) {
								if (!viaStops.contains(s.name))
									viaStops.add(s.name);
								Log.v("ROUTEFINDDIRECT", "3" + s.name + " " + s.rank);
								break;
							}
						}
						for (WeightedItem s : (List<WeightedItem>) candidates) {
							if (s.rank == 2 && s.weight < cutoff) {
								if (!viaStops.contains(s.name))
									viaStops.add(s.name);
								Log.v("ROUTEFINDDIRECT", "2" + s.name + " " + s.rank);
								break;
							}
						}
					}
					Log.v("ROUTEFINDDIRECT", "temp2 " + viaStops.size());
					// viaStops always holds candidates[0] when candidates is non-empty, so this
					// branch needs at least one more stop from the rank picks; a single via stop
					// or none sends the search to findThreeStageRoutes.
					if (viaStops.size() > 1 && viaStops != null) {
						Log.v("ROUTEFINDDIRECT", "THREE STAGES ELSE");
						String shortestRoute = "<i><b>Shortest Route</b></i><br/>"
								+ buildRouteHtml(viaStops, routeHelper);
						for (String via : (ArrayList<String>) viaStops) {
							if (!(allViaStops.contains(via))
									&& (via.compareToIgnoreCase("") != 0)) {
								allViaStops.add(via);
							}
						}
						messages[0] = messages[0] + shortestRoute;
					} else {
						try {
							results.addAll(findThreeStageRoutes(routeHelper,
									startStop, endStop, geoHelper));
							// transferHtml is still empty on this path, so nothing is appended;
							// the three-stage itineraries reach callers only through results.
							messages[0] = messages[0] + transferHtml;
						} catch (Exception e) {
							Log.v("ROUTEFINDDIRECT", "THREE STAGES EXCEP"
									+ e.getMessage());
						}
					}
				}
			}
			cursor.close();
		} catch (Exception e) {

		}
	
		// allViaStops is copied into DirectTrainFinder.entryValues from index 0. More than 50 names
		// would overflow the array, and this loop is outside any try.
		int index = 0;
		// allViaStops holds each via stop once, in the order found, and only stops from the
		// one-change paths; three-stage change stops are not copied.
		for (String s : (ArrayList<String>) allViaStops) {
			DirectTrainFinder.entryValues[index] = s.trim();
			index++;
		}
		// The train search runs after every outcome above, even after a swallowed failure, and may
		// add one Route to results.
		findTrainRoute(routeHelper, originStops, destinationStops, geoHelper);
		Log.v("RouteFind", "stageroute end");
		Log.v("RouteFind", "stageroute" + messages[0]);

		if (messages[1] == null)
			messages[1] = "test 1 is null";
		Log.v("RouteFindTrain", messages[1]);
		Log.v("ROUTEFINDDIRECT2", " " + directRoutes.size());
		return results;

	}

	/**
	 * Same detour weighting and 200 km cut as findNearbyStops, but origin and destination are
	 * upper-cased and trimmed before lookup, ranks come from checkFrequencyThree, and geoHelper is
	 * left open.
	 */
	public List findNearbyStopsThree(ArrayList stops,
			RouteDatabase routeHelper, String origin, String destination,
			GeoPointDatabase geoHelper) {
		Log.v("distance_based_three", "start");
		List<WeightedItem> items = new ArrayList<WeightedItem>();
		try {
			int location[] = getCoordinates(geoHelper, origin
					.toUpperCase().trim());
			int destinationLocation[] = getCoordinates(geoHelper,
					destination.toUpperCase().trim());
			double originLat = (double) location[0] / 1000000.0;
			double originLng = (double) location[1] / 1000000.0;
			double destinationLat = (double) destinationLocation[0] / 1000000.0;
			double destinationLng = (double) destinationLocation[1] / 1000000.0;
			float[] results = new float[1];
			float[] results1 = new float[1];
			Location.distanceBetween(originLat, originLng, destinationLat,
					destinationLng, results);
			double distance1 = (double) results[0] / 1000.0f;
			for (String s : (ArrayList<String>) stops) {
				location = getCoordinates(geoHelper, s.trim().toUpperCase());
				Location.distanceBetween(originLat, originLng,
						(double) location[0] / 1000000.0,
						(double) location[1] / 1000000.0, results);
				Location.distanceBetween((double) location[0] / 1000000.0,
						(double) location[1] / 1000000.0, destinationLat,
						destinationLng, results1);
				double toStop = (double) results[0] / 1000.0;
				double detour = (double) results1[0] / 1000.0 + toStop;
				if (detour < 200.0) {
					items.add(new WeightedItem(s.trim().toUpperCase(), detour));

				}
			}

			Collections.sort(items);
			ArrayList names = new ArrayList();
			for (WeightedItem s : items) {
				names.add(s.name.toUpperCase().trim());
			}
			checkFrequencyThree(routeHelper, names, items, origin,
					destination);
		} catch (Exception e9) {
		}
		Log.v("distance_based_three", "end");
		return items;
	}

	/**
	 * Same scores, bands and classes as checkFrequency, but only routes through origin are
	 * counted. Ranks are set in place on items.
	 */
	public void checkFrequencyThree(RouteDatabase routeHelper,
			ArrayList names, List items, String origin, String destination) {
		Log.v("freq_check_three", "start");
		HashMap<String, Integer> back = new HashMap<String, Integer>();
		HashMap<String, Integer> front = new HashMap<String, Integer>();
		try {
			String stop = "";
			// Only routes through origin are scanned, so each rank reflects service from the start
			// alone; the scores go into back, and front is never filled.
			Cursor c = routeHelper.getRoutesByStage(origin);
			ArrayList routeStops = new ArrayList();
			HashMap<String, ArrayList> originScores = new HashMap<String, ArrayList>();
			for (String stopName : (ArrayList<String>) names) {
				originScores.put(stopName, new ArrayList());
			}
			c.moveToFirst();
			if (c != null) {
				do {
					routeStops.clear();
					for (int i = RouteFinder.firstStopColumn; i <= (c
							.getColumnCount() - 1); i++) {
						stop = c.getString(i).toUpperCase().trim();
						if (stop.compareTo("") == 0)
							break;
						if ((stop != null) && (!routeStops.contains(stop))) {
							routeStops.add(stop);

						}
					}
					for (String stopName : (ArrayList<String>) names) {
						try {
							if (routeStops.contains(stopName)) {
								int acCount = 0, duration = 100, expressCount = 0, deluxeCount = 0, ordinaryCount = 0, headway = 0;
								duration = c.getInt(0);
								acCount = c.getInt(2);
								expressCount = c.getInt(3);
								deluxeCount = c.getInt(4);
								ordinaryCount = c.getInt(5);
								if ((ordinaryCount == 0) && (acCount == 0) && (expressCount == 0)
										&& (deluxeCount == 0))
									ordinaryCount = 1;
								headway = duration * 2;
								if (expressCount == 0 && acCount == 0 && deluxeCount == 0)
									headway = headway / ordinaryCount;
								else
									headway = headway / (acCount + expressCount + deluxeCount + ordinaryCount);
								originScores.get(stopName).add(Integer.toString(headway));
							}
						} catch (Exception e) {
						}
					}
				} while (c.moveToNext());
			}
			c.close();
			for (String stopName : (ArrayList<String>) names) {
				int serviceClass = 0, frequentCount = 0, mediumCount = 0, score = 100, lowCount = 0;
				ArrayList scores = originScores.get(stopName);
				for (String scoreText : (ArrayList<String>) scores) {
					score = Integer.parseInt(scoreText);
					if (score <= 16)
						frequentCount += 1;
					else if ((score > 16) && (score <= 36))
						mediumCount += 1;
					else
						lowCount += 1;
				}
				if ((frequentCount >= 1) || (mediumCount >= 2))
					serviceClass = 4;
				else if ((mediumCount == 1) || (lowCount >= 4)) {
					serviceClass = 2;
				} else
					serviceClass = 1;
				back.put(stopName, new Integer(serviceClass));

			}
			// The class maps to a rank: class 4 gives rank 4, class 2 gives rank 3 and class 1
			// gives rank 1, so this step never assigns rank 2.
			for (WeightedItem item : (List<WeightedItem>) items) {
				for (String stopName : (ArrayList<String>) names) {
					if (item.name.compareTo(stopName) == 0) {
						{
							if ((back.get(stopName) == 4)) {
								item.rank = 4;
								break;
							} else if ((back.get(stopName) == 4)) {
								item.rank = 3;
								break;
							} else if ((back.get(stopName) == 2)) {
								item.rank = 3;
								break;
							} else if ((back.get(stopName) == 2)) {
								item.rank = 2;
								break;
							} else if ((back.get(stopName) < 2)) {
								item.rank = 1;
							}
							break;
						}

					}
				}
			}
		} catch (Exception e) {
		}
		Log.v("freq_check_three", "end");
	}
}
