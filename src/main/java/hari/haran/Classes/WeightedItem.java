/*
 * Named item with a weight, a rank and two open lists. compareTo orders items by ascending weight.
 */
package hari.haran.Classes;

import java.util.ArrayList;

/**
 * Named item that is ordered by its weight.
 **/

public class WeightedItem implements Comparable
{
	public String name;
	public double weight;
	public int rank;
	public ArrayList entries = new ArrayList();
	public ArrayList extras = new ArrayList();
	
	public WeightedItem(String n, double w)
	{
		name = n;
		weight = w;
	}
	
	public int compareWeight(WeightedItem other)
	{
		// The weight difference is scaled by 1e9 and truncated, so weights closer than 1e-9
		// compare equal. For example, 0.5 against 0.2 gives about 3e8, which is positive.
		return (int) ((weight-other.weight)*1000000000); 
	}
	@Override
	public int compareTo(Object other) 
	{
		return compareWeight((WeightedItem)other);
	}
}
