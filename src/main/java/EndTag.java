/**
 * Token carrying a tag name, attributes and text; the superclass receives a null value, and the
 * constructor replaces a null text with an empty string. toString prints the token as EndTag
 * </name>.
 */
public class EndTag extends XmlToken
{

	public Attributes attributes;
	public String text = null;
	public String name = null;

	public EndTag( int pType, Attributes pAttributes, String pText, String pName )
	{
		super( pType, null );
		attributes = pAttributes;
		text = pText;
		if ( text == null )
		{
			text = "";
		}
		name = pName;
	}

	public String getName()
	{
		return name;
	}

	public String getText()
	{
		return text;
	}

	public Attributes getAttributes()
	{
		return attributes;
	}

	public String toString()
	{
		return new StringBuffer().append( "EndTag </" ).append( name ).append( ">" )
				.toString();
	}
}
