package hari.haran.Classes;

/**
 * Stores the details of a trip like its title, code, route and timing.
 **/

public class Trip {
	
	private int startTime;
	private int capacity;
	private int length;
	private String label;
	private String subtitle;
	private int seats;
	private String title;
	private int maxSpeed;
	private String route;
	private String description;
	private String notes;
	private String code;
	/**
	 * Arguments run start time, capacity, title, subtitle, length, max speed, label, route,
	 * description, notes, code, seats.
	 */
	public Trip(int t, int cap, String tit, String s, int l, int ms, String lab, String rt, String des, String n, String c, int sa)
	{
		code = c;
		capacity = cap;
		length = l;
		label = lab;
		subtitle = s;
		this.seats = sa;
		title = tit;
		maxSpeed = ms;
		startTime = t;
		route = rt;
		description = des;
		notes = n;
	}
	/**
	 * Start time and the other numbers stay 0, and the remaining strings stay null.
	 */
	public Trip(String tit, String s, String c, int l)
	{
		title = tit;
		subtitle = s;
		length = l;
		code = c;
	}
	
	public String getCode() {
		return code;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getDescription() {
		return description;
	}

	public String getNotes() {
		return notes;
	}

	public int getLength() {
		return length;
	}
	public int getStartTime()
	{
		return startTime;
	}
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getRoute() {
		return route;
	}
}
