import java.util.Hashtable;

/**
 * One token of an XML document, as XmlParser returns it. Types: 64 start tag, 16 end tag (an
 * EndTag), 32 XML declaration or processing instruction, 128 text.
 */
public class XmlToken
{
	private int type;
	private String content;
	private String tagName;
	private Hashtable tagAttributes;

	/**
	 * A token with content and no name: text, or the inside of a processing instruction.
	 */
	public XmlToken( int pType, String pContent )
	{
		type = pType;
		content = pContent;
	}

	/**
	 * A tag with its name and attribute values (names to Strings). A tag has no content.
	 */
	public XmlToken( int pType, String pName, Hashtable pAttributes )
	{
		type = pType;
		tagName = pName;
		tagAttributes = pAttributes;
	}

	public int getType()
	{
		return type;
	}

	public String getName()
	{
		return tagName;
	}

	/**
	 * The text, entities decoded, or null for a tag.
	 */
	public String getContent()
	{
		return content;
	}

	/**
	 * The value of the named attribute, entities decoded, or null when the tag has no such
	 * attribute.
	 */
	public String getAttribute( String pName )
	{
		if ( tagAttributes == null )
		{
			return null;
		}
		return ( String ) tagAttributes.get( pName );
	}
}
