package hari.haran.Classes;

/**
 * Stores the details of a trip like its title, code, route and timing.
 **/

public class Trip {
	
	private int trainNumber;
	private int capacity;
	private int length;
	private String label;
	private String subtitle;
	private int stopCount;
	private String title;
	private int duration;
	private String route;
	private String description;
	private String notes;
	private String code;
	/**
	 * Arguments run train number, capacity, title, subtitle, length, duration, label, route,
	 * description, notes, code, stop count.
	 */
	public Trip(int tn, int cap, String tit, String s, int l, int dur, String lab, String rt, String des, String n, String c, int sc)
	{
		code = c;
		capacity = cap;
		length = l;
		label = lab;
		subtitle = s;
		this.stopCount = sc;
		title = tit;
		duration = dur;
		trainNumber = tn;
		route = rt;
		description = des;
		notes = n;
	}
	/**
	 * Train number and the other numbers stay 0, and the remaining strings stay null.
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
	public int getTrainNumber()
	{
		return trainNumber;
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
