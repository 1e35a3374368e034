/**
 * State shared by the parsers.
 */
public class ParseFlags
{
	/**
	 * Set when the parser has reached the end of the document's root element.
	 */
	public static boolean done = false;
}
