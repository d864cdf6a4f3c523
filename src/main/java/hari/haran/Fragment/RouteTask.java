/*
 * Builds an HTML route diagram for one or two journey legs on a background worker, along with the
 * list of stops on them, then shows the page in the fragment's WebView and a VenueListAdapter over
 * the stops. onPreExecute shows the progress frame, doInBackground calls buildRouteHtml, and
 * onPostExecute calls showRoutes, which loads the page and hides the frame again. For each leg,
 * DirectTrainFinder rows are cut down to the stretch between two stop codes, flipped when the
 * endpoints' field 1 values call for it, and drawn as table rows with station icons. The
 * fragment's label string is the shared state: buildRouteHtml grows it step by step and showRoutes
 * reads it. When the host is a TrainActivity, per-leg stop lists go to it during the build and the
 * full list follows in showRoutes.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.VenueListAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Worker task that builds the route page as HTML in fragment.label and the list of stops handed to
 * the adapter. Mode 1 draws one leg between two stop codes. Any other mode draws two legs, each
 * given as a pair of codes joined by '#'. The progress frame and loading listener are started in
 * onPreExecute and stopped in showRoutes, so they come in pairs whenever the task completes
 * while the fragment is attached.
 */
class RouteTask extends AsyncTask {
      /**
       * Holds the label, adapter, webView and progressFrame that this task writes to or updates.
       */
      final TrainRouteDetailFragment fragment;
      /**
       * Starts as the origin code, or as a code pair joined by '#' in two-leg mode. In that mode
       * it is overwritten with each leg's own origin during the build, so afterwards it holds the
       * second leg's origin.
       */
      String fromStop;
      /**
       * Like fromStop, but for the destination; in two-leg mode it ends up holding the second
       * leg's destination code.
       */
      String toStop;
      /**
       * fromName and toName are used only in the heading and the first and last rows; they are
       * never compared against finder rows.
       */
      String fromName;
      String toName;
      /**
       * The value 1 selects the single-leg branch. In the two-leg branch this value is also passed
       * to getRouteStops for the first leg.
       */
      int mode;
      /**
       * Passed to getRouteStops for the single leg, and for the second leg in two-leg mode.
       */
      int variant;
      private final LoadingListener loader;

      /**
       * The names come before the codes here, while the fields list codes first. Both pairs are
       * Strings, so a swapped call still compiles; callers must keep this argument order.
       */
      RouteTask(TrainRouteDetailFragment fragment, String fromName, String toName, String fromCode, String toCode, int mode, int variant, LoadingListener loader) {
          this.fragment = fragment;
          this.fromStop = fromCode;
          this.toStop = toCode;
          this.fromName = fromName;
          this.toName = toName;
          this.mode = mode;
          this.variant = variant;
          this.loader = loader;
      }

      /**
       * Runs on the worker and returns the stops for showRoutes. It appends the heading, the
       * origin row and a spacer, then one table per leg, then the shared destination rows. Each
       * finder row must split on '#' into at least four fields, with field 1 an integer on
       * endpoint rows and fields 1 to 3 integers on drawn rows. Otherwise a NumberFormatException
       * or ArrayIndexOutOfBoundsException ends the task. The varargs are not read.
       */
      protected ArrayList buildRouteHtml(String... voids) {
          // Assigning rather than appending means each run starts a fresh page.
          this.fragment.label = "<html><body>";
          // Collects every row of each scanned stretch in finder order, both endpoints included,
          // across all legs; this is the list the method returns.
          ArrayList<Stop> stops = new ArrayList();
          String desc = this.fromName + " to " + this.toName;
          this.fragment.label = this.fragment.label + "<h3 align='center'>" + desc + "</h3>";
          // Uses getActivity() without a null check, so the fragment must be attached while the
          // worker runs.
          DirectTrainFinder trainFinder = new DirectTrainFinder(this.fragment.getActivity().getApplicationContext());
          String name;
          if (this.mode == 1) {
              // Each returned string is a '#'-joined row; its trimmed first field is compared
              // against fromStop and toStop below.
              ArrayList<String> routeNames = trainFinder.getRouteStops(this.fromStop, this.toStop, this.variant);
              ArrayList<String> filteredRouteNames = new ArrayList();
              // add becomes true at the first endpoint row found, so earlier rows are skipped.
              // start and end take field 1 of the rows matching fromStop and toStop, and stay 0
              // when a code is not found.
              boolean add = false;
              int start = 0;
              int end = 0;
              this.fragment.label = this.fragment.label + "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
              // Origin row with fromName and the main_bus_station icon, then a spacer row with the
              // sub_bus_station_interchange icon and empty cells. The two-leg branch draws the
              // same pair.
              this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + this.fromName + "</td></tr>";
              this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_bus_station_interchange.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
              // Example: rows whose first two fields are X,1 then B,2 then M,3 then A,4, with
              // fromStop A and toStop B. The scan keeps B, M, A with start 4 and end 2, and the
              // flip below gives A, M, B. If only one endpoint is found, every row after it is
              // kept to the end of the list.
              Iterator it = routeNames.iterator();
              while (it.hasNext()) {
                  String[] row = ((String) it.next()).split("#");
                  name = row[0].trim();
                  // Case is ignored, but only the row field is trimmed, so spaces around fromStop
                  // or toStop prevent a match.
                  if (name.compareToIgnoreCase(this.fromStop) == 0 || name.compareToIgnoreCase(this.toStop) == 0) {
                      if (name.compareToIgnoreCase(this.fromStop) == 0) {
                          start = Integer.parseInt(row[1]);
                      }
                      if (name.compareToIgnoreCase(this.toStop) == 0) {
                          end = Integer.parseInt(row[1]);
                      }
                      // A second matching row closes the stretch: it is added and the scan ends.
                      // When fromStop equals toStop, the first matching row sets start and end to
                      // the same value and only opens the stretch.
                      if (add) {
                          stops.add(new Stop("", name, name, 'T'));
                          // The stored row is rebuilt from its first four fields, so any further
                          // fields are dropped.
                          filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                          break;
                      }
                      add = true;
                  }
                  if (add) {
                      // stops keeps finder order and is not reversed below, unlike
                      // filteredRouteNames.
                      stops.add(new Stop("", name, name, 'T'));
                      filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                  }
              }
              // The list is reversed when the origin's field 1 is larger, so drawing runs from the
              // origin. Equal values, including 0 and 0 when neither code was found, clear the
              // list so the walkable message is drawn instead.
              if (start > end) {
                  Collections.reverse(filteredRouteNames);
              } else if (start == end) {
                  // Only the rows to draw are cleared; entries already put in stops stay and are
                  // returned.
                  filteredRouteNames.clear();
              }
              boolean isFirstEntry = false;
              int firstMins = 0;
              int firstKms = 0;
              int firstLevel = 0;
              // index counts drawn rows from 1. A value of 1 picks the first-row icon, and a value
              // equal to the list size picks the end icon.
              int index = 1;
              ArrayList<Stop> legStops = new ArrayList();
              // Draws one row per stop. The first row gets the main station icon and middle rows
              // the sub icon. The last row, or any row with a blank name, gets main_train_station2
              // and ends the loop before reaching legStops.add. So legStops holds every stop but the
              // last, and a one-row list draws only the end icon and leaves legStops empty.
              if (filteredRouteNames.size() > 0) {
                  Iterator it2 = filteredRouteNames.iterator();
                  while (it2.hasNext()) {
                      String[] row = ((String) it2.next()).split("#");
                      if (!isFirstEntry) {
                          firstLevel = Integer.parseInt(row[1]);
                          firstKms = Integer.parseInt(row[2]);
                          firstMins = Integer.parseInt(row[3]);
                          isFirstEntry = true;
                      }
                      // Fields 1 to 3 of every drawn row must parse as integers; otherwise
                      // Integer.parseInt throws NumberFormatException and the worker ends.
                      int levels = firstLevel - Integer.parseInt(row[1]);
                      int kms = firstKms - Integer.parseInt(row[2]);
                      int mins = firstMins - Integer.parseInt(row[3]);
                      if (levels < 0) {
                          levels *= -1;
                      }
                      if (kms < 0) {
                          kms *= -1;
                      }
                      if (mins < 0) {
                          mins *= -1;
                      }
                      name = row[0].trim();
                      // The break skips the index increment and legStops.add below.
                      if (name.compareToIgnoreCase("") == 0 || name.compareToIgnoreCase(" ") == 0 || index == filteredRouteNames.size()) {
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
                          break;
                      }
                      // Example with rows A, M, B: A is drawn with main_train_station at index 1,
                      // and M with sub_train_station at index 2. B gets main_train_station2
                      // because index 3 equals the size, so legStops ends with A and M.
                      if (index == 1) {
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
                      } else {
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
                      }
                      index++;
                      // Leg entries repeat the trimmed name in all three string arguments, whereas
                      // entries in stops have an empty first argument.
                      legStops.add(new Stop(row[0].trim(), row[0].trim(), row[0].trim(), 'T'));
                      isFirstEntry = true;
                  }
              } else {
                  // Shows the codes rather than the display names; the end rows are still appended
                  // after it.
                  this.fragment.label = this.fragment.label + "<p align=center>" + this.fromStop + " to " + this.toStop + " Walkable distance</p>";
              }
              // legStops is passed on only when getActivity() is a TrainActivity; any other host gets
              // no stages from this branch.
              android.support.v4.app.FragmentActivity context = this.fragment.getActivity();
              if (context instanceof TrainActivity) {
                  ((TrainActivity) context).addStages(legStops);
              }
          } else {
              // Each code holds the two stops of one leg, separated by "#"
              String[] fromCodes = this.fromStop.split("#");
              // Both codes must contain '#', or fromCodes[1] or toCodes[1] throws
              // ArrayIndexOutOfBoundsException. Anything after a second '#' is ignored.
              String[] toCodes = this.toStop.split("#");
              // The first leg passes mode, not variant, as the third argument, so any mode other
              // than 1 reaches the finder here.
              ArrayList<String> fromLegNames = trainFinder.getRouteStops(fromCodes[0], fromCodes[1], this.mode);
              // The scan and the walkable message use these fields, so they now take the first
              // leg's codes. The original joined values are lost, so buildRouteHtml must run only
              // once per instance, which AsyncTask's single execute enforces.
              this.fromStop = fromCodes[0];
              this.toStop = fromCodes[1];
              // The first leg gets its own table, closed after its rows. The second leg opens a
              // new one, and the shared end rows close that.
              this.fragment.label += "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
              this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + this.fromName + "</td></tr>";
              this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_bus_station_interchange.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
              ArrayList<String> filteredRouteNames = new ArrayList();
              boolean add = false;
              Iterator it3 = fromLegNames.iterator();
              int start = 0;
              int end = 0;
              // Same stretch scan as in the single-leg branch, applied to the first leg's rows
              // with the same start and end rules.
              while (it3.hasNext()) {
                  String[] row = ((String) it3.next()).split("#");
                  name = row[0].trim();
                  if (name.compareToIgnoreCase(this.fromStop) == 0 || name.compareToIgnoreCase(this.toStop) == 0) {
                      if (name.compareToIgnoreCase(this.fromStop) == 0) {
                          start = Integer.parseInt(row[1]);
                      }
                      if (name.compareToIgnoreCase(this.toStop) == 0) {
                          end = Integer.parseInt(row[1]);
                      }
                      if (add) {
                          // add is cleared here as the stretch ends; the second leg's scan
                          // starts from false again either way.
                          add = false;
                          stops.add(new Stop("", name, name, 'T'));
                          filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                          break;
                      }
                      add = true;
                  }
                  if (add) {
                      stops.add(new Stop("", name, name, 'T'));
                      filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                  }
              }
              // Same flip-or-clear rule as in the single-leg branch, applied to the first leg
              // only.
              if (start > end) {
                  Collections.reverse(filteredRouteNames);
              } else if (start == end) {
                  filteredRouteNames.clear();
              }
              boolean isFirstEntry = false;
              int firstLevel = 0;
              int firstKms = 0;
              int firstMins = 0;
              // index restarts at 1 for this leg, and the last-row test compares it with this
              // leg's list size.
              int index = 1;
              ArrayList<Stop> fromList = new ArrayList();
              if (filteredRouteNames.size() > 0) {
                  Iterator it4 = filteredRouteNames.iterator();
                  while (it4.hasNext()) {
                      String[] row = ((String) it4.next()).split("#");
                      if (!isFirstEntry) {
                          firstLevel = Integer.parseInt(row[1]);
                          firstKms = Integer.parseInt(row[2]);
                          firstMins = Integer.parseInt(row[3]);
                          isFirstEntry = true;
                      }
                      int levels = firstLevel - Integer.parseInt(row[1]);
                      int kms = firstKms - Integer.parseInt(row[2]);
                      int mins = firstMins - Integer.parseInt(row[3]);
                      if (levels < 0) {
                          levels *= -1;
                      }
                      if (kms < 0) {
                          kms *= -1;
                      }
                      if (mins < 0) {
                          mins *= -1;
                      }
                      name = row[0].trim();
                      // The last row of the first leg gets main_train_station2. A one-row stretch
                      // draws only that row and leaves fromList empty.
                      if (name.compareToIgnoreCase("") == 0 || name.compareToIgnoreCase(" ") == 0 || index == filteredRouteNames.size()) {
                          this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
                          break;
                      }
                      // The same markup as the one-line first-station row in the single-leg
                      // branch.
                      if (index == 1) {
                          this.fragment.label = this.fragment.label
                                  + "<tr>"
                                  + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\">"
                                  + "<table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; "
                                  + "float:none !important; margin:auto !important; "
                                  + "width: auto !important; line-height: 0px !important; padding:0 !important;\">"
                                  + "<tr>"
                                  + "<td style=\"background-color:inherit; border:0px !important;\">"
                                  + "<div style=\"position: relative;\">"
                                  + "<img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" "
                                  + "width=\"20\" height=\"20\" "
                                  + "data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">"
                                  + name
                                  + "</td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "</tr>";
                      } else {
                          this.fragment.label = this.fragment.label
                                  + "<tr>"
                                  + "<td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\">"
                                  + "<table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; "
                                  + "float:none !important; margin:auto !important; "
                                  + "width: auto !important; line-height: 0px !important; padding:0 !important;\">"
                                  + "<tr>"
                                  + "<td style=\"background-color:inherit; border:0px !important;\">"
                                  + "<div style=\"position: relative;\">"
                                  + "<img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station.png\" "
                                  + "width=\"20\" height=\"20\" "
                                  + "data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">"
                                  + name
                                  + "</td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "<td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td>"
                                  + "</tr>";
                      }
                      index++;
                      // fromList gets every drawn row except the last, matching legStops in the
                      // single-leg branch.
                      fromList.add(new Stop(row[0].trim(), row[0].trim(), row[0].trim(), 'T'));
                      isFirstEntry = true;
                  }
              } else {
                  // The overwritten fields make this message name the first leg's codes.
                  this.fragment.label = this.fragment.label + "<p align=center>" + this.fromStop + " to " + this.toStop + " Walkable Distance</p>";
              }
              // The first leg's list goes to addStages when the host is a TrainActivity; any other
              // host gets nothing from this leg.
              android.support.v4.app.FragmentActivity context2 = this.fragment.getActivity();
              if (context2 instanceof TrainActivity) {
                  ((TrainActivity) context2).addStages(fromList);
              }
              this.fragment.label += "</table>";
              // The second leg passes variant.
              ArrayList<String> toLegNames = trainFinder.getRouteStops(toCodes[0], toCodes[1], this.variant);
              this.fragment.label += "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
              // The fields now switch to the second leg's codes and keep them after the build.
              this.fromStop = toCodes[0];
              this.toStop = toCodes[1];
              // The first leg's rows are already drawn, so the list, the flag and the levels are
              // reset for reuse.
              filteredRouteNames.clear();
              add = false;
              start = end = 0;
              // Fresh baseline and index variables for the second leg. toLegIndex starts at 1, so
              // this leg's first drawn row gets the extra interchange row.
              boolean toLegFirstEntry = false;
              int toLegFirstMins = 0;
              int toLegFirstKms = 0;
              int toLegFirstLevel = 0;
              int toLegIndex = 1;
              // it5 walks the finder rows here and is reassigned below to walk the filtered rows.
              Iterator it5 = toLegNames.iterator();
              while (it5.hasNext()) {
                  String[] row = ((String) it5.next()).split("#");
                  name = row[0].trim();
                  if (name.compareToIgnoreCase(this.fromStop) == 0 || name.compareToIgnoreCase(this.toStop) == 0) {
                      if (name.compareToIgnoreCase(this.fromStop) == 0) {
                          start = Integer.parseInt(row[1]);
                      }
                      if (name.compareToIgnoreCase(this.toStop) == 0) {
                          end = Integer.parseInt(row[1]);
                      }
                      if (add) {
                          stops.add(new Stop("", name, name, 'T'));
                          filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                          break;
                      }
                      add = true;
                  }
                  if (add) {
                      stops.add(new Stop("", name, name, 'T'));
                      filteredRouteNames.add(row[0] + "#" + row[1] + "#" + row[2] + "#" + row[3]);
                  }
              }
              // Same flip-or-clear rule, now for the second leg.
              if (start > end) {
                  Collections.reverse(filteredRouteNames);
              } else if (start == end) {
                  filteredRouteNames.clear();
              }
              ArrayList<Stop> toList = new ArrayList();
              if (filteredRouteNames.size() > 0) {
                  it5 = filteredRouteNames.iterator();
                  while (it5.hasNext()) {
                      String[] row = ((String) it5.next()).split("#");
                      if (!toLegFirstEntry) {
                          toLegFirstLevel = Integer.parseInt(row[1]);
                          toLegFirstKms = Integer.parseInt(row[2]);
                          toLegFirstMins = Integer.parseInt(row[3]);
                          toLegFirstEntry = true;
                      }
                      int levels = toLegFirstLevel - Integer.parseInt(row[1]);
                      int kms = toLegFirstKms - Integer.parseInt(row[2]);
                      int mins = toLegFirstMins - Integer.parseInt(row[3]);
                      if (levels < 0) {
                          levels *= -1;
                      }
                      if (kms < 0) {
                          kms *= -1;
                      }
                      if (mins < 0) {
                          mins *= -1;
                      }
                      name = row[0].trim();
                      // The end row here has two cells, while the first leg's rows have four.
                      if (name.compareToIgnoreCase("") == 0 || name.compareToIgnoreCase(" ") == 0 || toLegIndex == filteredRouteNames.size()) {
                          this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td></tr>";
                          break;
                      }
                      // The first row of this leg is preceded by an extra row with the
                      // sub_train_station_interchange icon and empty cells. Example with rows C,
                      // N, D: spacer, then C with main_train_station, N with sub_train_station,
                      // and D with main_train_station2; toList gets C and N.
                      if (toLegIndex == 1) {
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station_interchange.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td></tr>";
                      } else {
                          this.fragment.label = this.fragment.label + "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_train_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + name + "</td></tr>";
                      }
                      toLegIndex++;
                      toList.add(new Stop(row[0].trim(), row[0].trim(), row[0].trim(), 'T'));
                      toLegFirstEntry = true;
                  }
              } else {
                  this.fragment.label += "<p align=center>" + this.fromStop + " to " + this.toStop + " Walkable Distance </p>";
              }
              // Unlike the other per-leg lists, toList goes to setFilteredStages rather than
              // addStages.
              android.support.v4.app.FragmentActivity context3 = this.fragment.getActivity();
              if (context3 instanceof TrainActivity) {
                  ((TrainActivity) context3).setFilteredStages(toList);
              }
          }
          // Both branches end here: a spacer row with the interchange icon, then the destination
          // row with toName and main_bus_station2, then the table close.
          this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_bus_station_interchange.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td><td style=\"text-align:left; vertical-align:middle; padding-right:3px;\"></td></tr>";
          this.fragment.label += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td><td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">" + this.toName + "</td></tr>";
          this.fragment.label += "</table>";
          // showRoutes receives stops, not the per-leg lists sent to TrainActivity above.
          return stops;
      }

      /**
       * Runs on the UI thread through onPostExecute, with the list buildRouteHtml returned. If the
       * fragment has no activity it returns at once, leaving the progress frame visible and
       * onLoadingStop uncalled. Otherwise it hands the list to the host, builds the adapter over
       * it and loads label into the WebView.
       */
      protected void showRoutes(ArrayList s) {
          super.onPostExecute(s);
          Log.v("MAPFRAGMENT", "POSTEXE");
          android.support.v4.app.FragmentActivity context = this.fragment.getActivity();
          if (context == null)
              return;
          // A further addStages call after the per-leg ones made during the build, this time with
          // the full list of scanned stops.
          if (context instanceof TrainActivity) {
              ((TrainActivity) context).addStages(s);
          }
          // Logs each stop's code with a 1-based position, then the total count; these values
          // serve only the logs.
          Iterator i = s.iterator();
          int j = 1;
          while (i.hasNext()) {
              Log.v("STAGELISTBUS2", j + " " + ((Stop) i.next()).getCode());
              j++;
          }
          Log.v("STAGELISTBUS2", "" + s.size());
          // The adapter is stored in fragment.adapter; this method does not attach it to any view.
          this.fragment.adapter = new VenueListAdapter(this.fragment.getActivity().getApplicationContext(), R.layout.search_item, s);
          Log.v("STAGELISTBUS3", "" + this.fragment.adapter.getItemCount());
          if (this.fragment.label != null) {
              this.fragment.webView.loadDataWithBaseURL("", this.fragment.label, "text/html", "UTF-8", "");
          } else {
              this.fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html", "UTF-8", "");
          }
          // Hides the frame that onPreExecute showed.
          this.fragment.progressFrame.setVisibility(View.GONE);
          // Pairs with onLoadingStart in onPreExecute.
          this.loader.onLoadingStop();
      }

      /**
       * Passes straight to the base handler; it is reached only through onProgressUpdate.
       */
      protected void updateProgress(Integer... values) {
          super.onProgressUpdate(values);
      }

      /**
       * Bridges the raw AsyncTask callback to the typed showRoutes. The cast holds because
       * doInBackground returns the ArrayList built by buildRouteHtml.
       */
      @Override
      protected void onPostExecute(Object x) {
          showRoutes((ArrayList) x);
      }

      /**
       * The cast requires the array passed to execute to be a String[] at run time, or a
       * ClassCastException is thrown; buildRouteHtml never reads it.
       */
      @Override
      protected Object doInBackground(Object[] voids) {
          return buildRouteHtml((String[]) voids);
      }

      /**
       * The cast requires the published values to arrive as an Integer[] at run time.
       */
      @Override
      protected void onProgressUpdate(Object[] values) {
          updateProgress((Integer[]) values);
      }

      /**
       * AsyncTask calls this on the UI thread before doInBackground. progressFrame must already
       * exist when execute is called, since it is used here without a null check.
       */
      @Override
      protected void onPreExecute() {
          super.onPreExecute();
          // The frame is shown before the worker starts and hidden again in showRoutes.
          this.fragment.progressFrame.setVisibility(View.VISIBLE);
          this.loader.onLoadingStart();
      }
  }
