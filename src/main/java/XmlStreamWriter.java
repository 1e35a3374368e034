import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Writes XML to a Writer. An element with no content is written as an empty-element tag. The
 * Writer is flushed when the document's root element is closed.
 */
public class XmlStreamWriter extends XmlWriter
{
	private Writer output;
	// names of the open elements, the innermost last
	private Vector openElements = new Vector();
	// true while the start tag of the innermost element still waits for its '>'
	private boolean startTagOpen = false;

	public XmlStreamWriter( Writer pOutput )
	{
		output = pOutput;
	}

	public void startElement( String pName ) throws IOException
	{
		if ( startTagOpen )
		{
			output.write( ">" );
		}
		output.write( "<" + pName );
		openElements.addElement( pName );
		startTagOpen = true;
	}

	/**
	 * Writes the attribute with the characters & < > and " escaped in its value.
	 */
	public void attribute( String pName, String pValue ) throws IOException
	{
		StringBuffer value = new StringBuffer();
		for ( int i = 0; i < pValue.length(); i++ )
		{
			char c = pValue.charAt( i );
			if ( c == '&' )
			{
				value.append( "&amp;" );
			}
			else if ( c == '<' )
			{
				value.append( "&lt;" );
			}
			else if ( c == '>' )
			{
				value.append( "&gt;" );
			}
			else if ( c == '"' )
			{
				value.append( "&quot;" );
			}
			else
			{
				value.append( c );
			}
		}
		output.write( " " + pName + "=\"" + value.toString() + "\"" );
	}

	public void endElement() throws IOException
	{
		String name = ( String ) openElements.lastElement();
		openElements.removeElementAt( openElements.size() - 1 );
		if ( startTagOpen )
		{
			output.write( "/>" );
			startTagOpen = false;
		}
		else
		{
			output.write( "</" + name + ">" );
		}
		if ( openElements.size() == 0 )
		{
			output.flush();
		}
	}

	public void close() throws IOException
	{
		output.close();
	}
}
