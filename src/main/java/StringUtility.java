import java.util.Vector;

/**
 * This class is a companion for String. It provides several static methods
 * for manipulating and working with the Java Strings.
 */
public class StringUtility {

	/**
	 * Utility method that replaces all occurances of the specified "from" string
	 * in the source string with the specified "replaceTo" string.
	 * The comparison is optionally case sensitive.
	 *
	 * @param source the non null "source" text
	 * @param from the pattern text to replace in the source String
	 * @param replaceTo the actual replacement for the "from" pattern
	 * @param caseSensitive determines whether or not the comparison is case
	 *        sensitive or not.
	 * @return the new text
	 */
	public static String replaceAll(String source,
									String from,
									String replaceTo,
									boolean caseSensitive) {

		// An empty pattern is rejected because indexOf("", pos) always matches at pos.
		if (from == null || from.length() == 0) {
			throw new IllegalArgumentException("StringUtility.toFindAndReplace(): The 'from' pattern must have content!");
		}

		int	idx = 0;
		int pos = 0;

		String fromSearch = source;
		String f = from;
		if (!caseSensitive) {
			// Transform the search string and the pattern to upper case
			fromSearch = source.toUpperCase();
			f = from.toUpperCase();
		}
		StringBuffer sb = new StringBuffer();
		// Example: replaceAll("a-b-c", "-", "+", true) gives "a+b+c".
		while ((idx = fromSearch.indexOf(f, pos)) >= 0) {
			sb.append(source.substring(pos, idx));
			sb.append(replaceTo);
			// Scanning resumes after the match, so replacement text is never searched again.
			// "a"→"aa" on "aaa" ends after three matches.
			pos = idx + from.length();
		}
		// Append last bit:
		sb.append(source.substring(pos));
		return sb.toString();
	}


	/**
	 * This method is used to split a string up into shorted string array. The max
	 * length of each segment is supplied as a parameter.
	 *
	 * @param s the string to split up.
	 * @param segmentLength the max segment length you want.
	 * @param splitAtDot	a boolean which is true if you want to split at a dots
	 *
	 * @return the input string converted into an array by the above rules
	 */
	public static String[] splitByLength(String s, int segmentLength, boolean splitAtDot) {
		// segmentLength must be positive for rest to shrink on each pass. Example with dots:
		// "ab.cdef" and 4 gives "ab." then "cdef". The dot stays at the end of its segment.
		Vector       v = new Vector();
		int          i;
		String       temp;
		String       rest;
		String[]     ret;

		if (splitAtDot) {
			rest = s;
			while (rest.length() > segmentLength) {
				temp = rest.substring(0, segmentLength);
				// See if we have a dot among these:
				i = temp.lastIndexOf('.');
				if (i != -1) {
					// Use that dot as break - remove the rest...
					temp = rest.substring(0, i+1);  // +1 to include "."

					// A dot at the very end leaves nothing to carry over.
					if (rest.length() - 1 > i) {
						rest = rest.substring(i + 1);  // Remove dot
					} else {
						rest = "";
					}
				} else {
					// No dots found in the range - just cut blindly at segmentLength
					if (rest.length() > segmentLength) {
						rest = rest.substring(segmentLength);
					} else {
						rest = "";
					}
				}
				// Save the segment
				v.addElement(temp);
			}
			// Eventually, save any rest at the end:
			if (rest.length() > 0) {
				v.addElement(rest);
			}
		} else {
			rest = s;
			while (rest.length() > segmentLength) {
				// Simply cut the segment being too long:
				temp = rest.substring(0, segmentLength);
				rest = rest.substring(segmentLength);
				// Save the segment
				v.addElement(temp);
			}
			// Eventually, save any rest at the end:
			if (rest.length() > 0) {
				v.addElement(rest);
			}
		}
		if (v.size() == 0) {
			return new String[]{ s };
		}
		// Now, dump the vector into the array and return it
		ret = new String[v.size()];
		for (i=0;i<ret.length;i++) {
			ret[i] = (String)v.elementAt(i);
		}

		return ret;
	}


}
