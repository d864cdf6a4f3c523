package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores a line's stops together with its origin and destination.
 **/
public class Line {
	private ArrayList stops;
	private String origin;
	private String destination;
	
	/**
	 * Keeps a shallow copy of the stops; a null list throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public Line(ArrayList s, String o, String d)
	{
		stops = (ArrayList)s.clone();
		origin = o;
		destination = d;
	}

	public ArrayList getStops() {
		return stops;
	}

	public String getOrigin() {
		return origin;
	}

	public String getDestination() {
		return destination;
	}
}
