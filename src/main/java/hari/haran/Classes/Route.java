/*
 * Fixed record of a route: id, frequency, origin, destination, forward and return stop lists, and
 * optional transfers and waypoints. Each constructor stores shallow clones of the lists it
 * receives, so later changes to the caller's lists do not reach the route, though the elements
 * themselves are shared. The getters return the stored clones directly, so changes made through
 * them do alter the route.
 */
package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Stores the route details: 
 * stops, Route Id, Frequency etc....
 **/

public class Route {
	private int routeId;
	private int frequency;
	/**
	 * Transfers and waypoints stay null when a constructor without those arguments is used.
	 */
	private ArrayList transfers;
	private ArrayList waypoints;
	private String origin;
	private String destination;
	private ArrayList forwardStops;
	private ArrayList returnStops;
	
	
	
	/**
	 * Every list argument must be non-null, since clone is called on each one.
	 */
	@SuppressWarnings("unchecked")
	public Route(int id, int fr,String o, String d, ArrayList fSt,ArrayList rSt)
	{
		routeId = id;
		frequency = fr;
		origin = o;
		destination = d;
		forwardStops = (ArrayList)fSt.clone();
		returnStops = (ArrayList)rSt.clone();
	}
	@SuppressWarnings("unchecked")
	public Route(int id, int fr,ArrayList transfers, String o, String d, ArrayList fSt,ArrayList rSt)
	{
		routeId = id;
		frequency = fr;
		this.transfers = (ArrayList)transfers.clone();
		origin = o;
		destination = d;
		forwardStops = (ArrayList)fSt.clone();
		returnStops = (ArrayList)rSt.clone();
	}

	@SuppressWarnings("unchecked")
	public Route(int id, int fr,ArrayList transfers,ArrayList waypoints,String o, String d, ArrayList fSt,ArrayList rSt) 
	{
		routeId = id;
		frequency = fr;
		this.transfers = (ArrayList)transfers.clone();
		this.waypoints = (ArrayList)waypoints.clone();
		origin = o;
		destination = d;
		forwardStops = (ArrayList)fSt.clone();
		returnStops = (ArrayList)rSt.clone();
	}
	public ArrayList getForwardStops() 
	{
		return forwardStops;
	}
	public ArrayList getReturnStops() 
	{
		return returnStops;
	}
	public int getRouteId() 
	{
		return routeId;
	}
	public int getFrequency() 
	{
		return frequency;
	}
	public ArrayList getTransfers() 
	{
		return transfers;
	}
	public ArrayList getWaypoints() 
	{
		return waypoints;
	}
	public String getOrigin() 
	{
		return origin;
	}
	public String getDestination() 
	{
		return destination;
	}
	
	
}
