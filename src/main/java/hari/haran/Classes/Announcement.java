/*
 * Holds one announcement's title, count and subject, plus optional stops, note and extra text. The
 * three constructors fill different subsets of these, and whatever a constructor skips stays null.
 * No setters exist, so values are fixed after construction.
 */
package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores a titled entry with its count, subject, optional stops, note and extra text.
 **/

public class Announcement {
	private String title;
	private int count;
	private String subject;
	
	private String note;
	private String extra;
	/**
	 * Stored as the caller's list, not a copy. It is null when the five-argument constructor is
	 * used.
	 */
	ArrayList stops;
	
	
	public Announcement(String t, int c, String s, String n, String e)
	{
		title = t;
		count = c;
		subject = s;
		note = n;
		extra = e;
	}
	
	public Announcement(String  t, int c, String s, ArrayList  st)
	{
		title = t;
		count = c;
		subject = s;
		stops = st;
	}
	
	public Announcement(String t, int c, String s, ArrayList st, String n, String e)
	{
		title = t;
		count = c;
		subject = s;
		stops = st;
		note = n;
		extra = e;
	}
	
	public String getExtra() {
		return extra;
	}

	public String getNote() {
		return note;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public ArrayList getStops() {
		return stops;
	}

	public String getSubject() {
		return subject;
	}
	

}
