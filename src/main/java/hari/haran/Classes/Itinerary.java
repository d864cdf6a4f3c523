package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores an itinerary from origin to destination through a via stop, with its mode and schedules.
 **/

public class Itinerary {
	private ArrayList schedules;
	private String origin;
	private String destination;
	private String via;
	private char mode;
	/**
	 * Keeps a shallow copy of the schedules; a null list throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public Itinerary(String  o, String d, String v, ArrayList sch, char m)
	{
		schedules = (ArrayList)sch.clone();
		origin = o;
		destination = d;
		via = v;
		mode = m;
	}
	public ArrayList getSchedules() {
		return schedules;
	}
	public String getOrigin() {
		return origin;
	}
	
}
