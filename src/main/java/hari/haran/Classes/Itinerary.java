package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores a named itinerary with its description, subtitle, mode and schedules.
 **/

public class Itinerary {
	private ArrayList schedules;
	private String name;
	private String description;
	private String subtitle;
	private char mode;
	/**
	 * Keeps a shallow copy of the schedules; a null list throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public Itinerary(String  n, String d, String s, ArrayList sch, char m)
	{
		schedules = (ArrayList)sch.clone();
		name = n;
		description = d;
		subtitle = s;
		mode = m;
	}
	public ArrayList getSchedules() {
		return schedules;
	}
	public String getName() {
		return name;
	}
	
}
