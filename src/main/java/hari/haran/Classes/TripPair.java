package hari.haran.Classes;

/**
 * Stores the two legs of an interchange journey together with their interchange points.
 **/
public class TripPair {
	private Trip firstLeg;
	private Trip secondLeg;
	private String title;
	private String label;
	private String firstInterchange;
	private String secondInterchange;
	private String comment;
	
	/**
	 * Arguments run title, label, first and second interchange, first and second leg, comment.
	 * Trips are stored as given, not copied.
	 */
	public TripPair(String tit, String lab, String fi, String si, Trip fl, Trip sl, String c)
	{
		firstLeg = fl;
		secondLeg = sl;
		title = tit;
		label = lab;
		firstInterchange = fi;
		secondInterchange = si;
		comment = c;
	}
	public String getSecondInterchange() {
		return secondInterchange;
	}
	public String getFirstInterchange() {
		return firstInterchange;
	}
	public Trip getFirstLeg() {
		return firstLeg;
	}
	public Trip getSecondLeg() {
		return secondLeg;
	}
	public String getComment() {
		return comment;
	}
}
