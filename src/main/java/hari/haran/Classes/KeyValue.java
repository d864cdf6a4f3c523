/*
 * Immutable pair of strings. Only the value can be read back, since the key has no getter.
 */
package hari.haran.Classes;

public class KeyValue 
{
	private String key;
	private String value;
	
	public KeyValue(String k, String v)
	{
		key = k;
		value = v;
	}
	
	public String getValue() 
	{
		return value;
	}
}
