/*
 * Mutable record of a named, coded category with a description. Priority comes from the
 * four-argument constructor or setPriority. Label, note, distance, duration and count are set only
 * through setters, so the numbers start at 0 and the strings at null until those setters run.
 */
package hari.haran.Classes;

public class Category {
	private String name;
	private String code;
	private String description; 
	private String note;
	private String label;
	private int distance;
	/**
	 * Distance, duration and count default to 0 and are set independently; nothing ties duration to
	 * distance.
	 */
	private int duration;
	private int priority;
	private int count;
	
	public Category(String n, String c, String d, int p) 
	{
		name = n;
		code = c;
		description = d;
		priority = p;
	}
	/**
	 * Leaves priority at 0.
	 */
	public Category(String n, String c, String d) 
	{
		name = n;
		code = c;
		description = d;
		
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setLabel(String l) {
		label = l;
	}
	public String getLabel() {
		return label;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getPriority() {
		return priority;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public String getName() {
		return name;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getCode() {
		return code;
	}
	public int getDistance() {
		return distance;
	}
	public int getDuration() {
		return duration;
	}
	public String getDescription() {
		return description;
	}
	public String getNote() {
		return note;
	}
}
