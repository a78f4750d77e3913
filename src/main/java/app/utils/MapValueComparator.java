/*
 * Orders HashMaps of strings by the value under one key, for sorting lists of such maps. The key
 * "int count" is compared as whole numbers, and any other key as text ignoring case. An order of
 * "asc", in any case, sorts ascending; anything else sorts descending by swapping the operands.
 */
package app.utils;

import java.util.Comparator;
import java.util.HashMap;

public class MapValueComparator implements Comparator {

	  public final String key;
	  public final String order;

	  public MapValueComparator(String key,String order)
	  {
	    this.key=key;
	    this.order=order;
	  }
	public int compare(Object o1, Object o2) {

	    String value1 = (String) ((HashMap) o1).get(key);
	    String value2 = (String) ((HashMap) o2).get(key);
	     

	     if(order.toLowerCase().contentEquals("asc"))
	     {
	    	 if(key.contentEquals("int count"))
	    	 {
	    		 // Numeric parsing puts "9" before "10", where text order would put "10" first; a
	    		 // missing key or a non-numeric value throws.
	    		 Integer v1=Integer.valueOf((String) ((HashMap) o1).get(key));
	    		 Integer v2=Integer.valueOf((String) ((HashMap) o2).get(key));
	    		 
	    		 return v1.compareTo(v2);
	    	 }
	    	 else
	    	 {
	    		 return ((String) ((HashMap) o1).get(key)).toString().toLowerCase().compareToIgnoreCase(((String) ((HashMap) o2).get(key)).toString().toLowerCase());
	    	 }
	     }
	     else
	     {
	    	 if(key.contentEquals("int count"))
	    	 {
	    		 Integer v1=Integer.valueOf((String) ((HashMap) o1).get(key));
	    		 Integer v2=Integer.valueOf((String) ((HashMap) o2).get(key));
	    		 
	    		 return v2.compareTo(v1);
	    	 }
	    	 else
	    	 {
	    		 return ((String) ((HashMap) o2).get(key)).toString().toLowerCase().compareToIgnoreCase(((String) ((HashMap) o1).get(key)).toString().toLowerCase());
	    	 }
	    	 
	     }
	}
}
