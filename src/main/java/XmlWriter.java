import java.io.IOException;

/**
 * Writes an XML document element by element: startElement, then its attributes, then its
 * content, then endElement.
 */
public abstract class XmlWriter
{
	/**
	 * Opens an element inside the current one.
	 */
	public abstract void startElement( String pName ) throws IOException;

	/**
	 * Adds an attribute to the element just opened, before any content.
	 */
	public abstract void attribute( String pName, String pValue ) throws IOException;

	/**
	 * Closes the element opened last.
	 */
	public abstract void endElement() throws IOException;
}
