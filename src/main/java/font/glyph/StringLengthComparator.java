/*
 * Sorts strings longest first and breaks ties with String.compareTo. For example, "abc" comes
 * before "ab", and "ab" before "ac".
 */
package font.glyph;

import java.util.Comparator;

public class StringLengthComparator implements Comparator
{
	@Override
	public int compare(Object o1,Object o2)
	{
		String s1 = (String)o1;
		String s2 = (String)o2;

		return s2.length() > s1.length() ? 1 : s1.length() > s2.length() ? -1 : s1.compareTo(s2);
	}
}
