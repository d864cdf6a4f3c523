package hari.haran.Classes;

/**
 * Name is a public field and can be changed directly. Code and city are fixed once built, while
 * type can change through setType.
 */
public class Stop {
	
	/**
	 * These parameters store the stop details like its name, city, code, etc...
	 */
	private String code;
	private String city;
	public String  name; 
	private char type;
	
	
	public Stop(String n, String c, String cy) {
		name = n;
		code = c;
		city = cy;
		
	}
	public Stop(String n, String c, String cy, char t)
	{
		name = n;
		code = c;
		city = cy;
		type = t;
	}
	
	public String getName()
	{
		return name;
	}
	public void setType(char t) {
		type = t;
	}
	public String getCode()
	{
		return code;
	}
	public String getCity() {
		return city;
	}
	public char getType() {
		return type;
	}

}
