package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores a line's stops together with its name and code.
 **/
public class Line {
	private ArrayList stops;
	private String name;
	private String code;
	
	/**
	 * Keeps a shallow copy of the stops; a null list throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public Line(ArrayList s, String n, String c)
	{
		stops = (ArrayList)s.clone();
		name = n;
		code = c;
	}

	public ArrayList getStops() {
		return stops;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
