/*
 * Mutable timetable record for one station, holding names, position in the order, distance and
 * times, and text fields such as status, delay and remarks. compareTo orders stations by ascending
 * order value, so sorting a list of stations puts them in route order. Each constructor fills a
 * different subset of fields, and the rest are set through setters.
 */
package hari.haran.Classes;

import java.util.ArrayList;

/** Stores a station with its order, connections and timetable details. **/

public class Station implements Comparable {
	private String name;
	private String shortName;
	private String longName;
	private String category;
	private String info;
	private String notes;
	private ArrayList connections;
	private String remarks;
	private String status;
	private String delay;
	private int distance;
	private int order;
	private int duration;
	private int arrival;
	private int departure;
	private int dayOffset;
	private int halts;

	
	/**
	 * Leaves every string null and every number 0.
	 */
	public Station() {
	}
	public Station(String n, String sn, String ln, int order) 
	{
		name = n;
		shortName = sn;
		longName = ln;
		this.order = order;
	}
	
	/**
	 * Departure comes before arrival in the parameter list. For example, (..., 120, 45, 600, 590,
	 * 2) sets distance 120, duration 45, departure 600, arrival 590 and halts 2, and order stays
	 * 0.
	 */
	public Station(String n, String sn, String ln, int d, int time, int dp, int a,int halt) 
	{
		name = n;
		shortName = sn;
		longName = ln;
		this.distance = d;
		
		duration = time;
		arrival = a;
		departure = dp;
		halts = halt;
	}

	/**
	 * Short and long names become single spaces rather than null.
	 */
	public Station(String n, int o) {
		name = n;
		shortName = " ";
		longName = " ";
		order = o;
	}
	/**
	 * Result is negative when this station comes first. For example, order 3 against order 7 gives
	 * -4.
	 */
	public int compareOrder(Station other) 
	{
		return order - other.order;
	}
	public String getName() 
	{
		return name;
	}
	public void setOrder(int o) 
	{
		order = o;
	}
	public void setName(String n) 
	{
		this.name = n;
	}
	public void setConnections(ArrayList c) 
	{
		connections = c;
	}
	public String getShortName() {
		return shortName;
	}
	public void setDayOffset(int o) {
		dayOffset = o;
	}
	public void setShortName(String s) {
		shortName = s;
	}
	public String getLongName() {
		return longName;
	}
	public void setDistance(int d) {
		distance = d;
	}
	public void setLongName(String s) {
		longName = s;
	}
	/**
	 * Comparing against anything that is not a Station throws ClassCastException.
	 */
	@Override
	public int compareTo(Object other) {
		return compareOrder((Station) other);
	}
	public int getOrder() {
		return order;
	}
	public void setDuration(int d) {
		duration = d;
	}
	public void setNotes(String n) {
		notes = n;
	}
	public int getDayOffset() {
		return dayOffset;
	}
	public void setArrival(int a) {
		arrival = a;
	}

	public void setRemarks(String r) 
	{
		remarks = r;
	}
	public int getDistance() {
		return distance;
	}
	public void setDeparture(int d) {
		departure = d;
	}
	public void setStatus(String s) 
	{
		status = s;
	}
	public int getDuration() {
		return duration;
	}
	public void setHalts(int h) {
		halts = h;
	}
	public void setInfo(String i) {
		info = i;
	}
	public int getArrival() {
		return arrival;
	}
	public void setDelay(String d) {

		delay = d;
	}
	public int getDeparture() {
		return departure;
	}
	public int getHalts() {
		return halts;
	}
	public String getCategory() {
		return category;
	}
	public ArrayList getConnections() 
	{
		return connections;
	}
	public String getNotes() {
		return notes;
	}
	public String getRemarks() 
	{
		return remarks;
	}
	public String getStatus() 
	{
		return status;
	}
	public String getDelay() {
		return delay;
	}
}
