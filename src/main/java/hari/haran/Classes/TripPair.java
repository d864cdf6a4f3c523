package hari.haran.Classes;

/**
 * Stores an outbound and an inbound trip together with their shared details.
 **/
public class TripPair {
	private Trip outbound;
	private Trip inbound;
	private String title;
	private String label;
	private String shortCode;
	private String summary;
	private String comment;
	
	/**
	 * Arguments run title, label, short code, summary, outbound, inbound, comment. Trips are
	 * stored as given, not copied.
	 */
	public TripPair(String tit, String lab, String sc, String s, Trip o, Trip i, String c)
	{
		outbound = o;
		inbound = i;
		title = tit;
		label = lab;
		shortCode = sc;
		summary = s;
		comment = c;
	}
	public String getSummary() {
		return summary;
	}
	public String getShortCode() {
		return shortCode;
	}
	public Trip getOutbound() {
		return outbound;
	}
	public Trip getInbound() {
		return inbound;
	}
	public String getComment() {
		return comment;
	}
}
