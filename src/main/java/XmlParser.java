import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Pull parser over a Reader. next() gives one token at a time: start tag (64), end tag (16, an
 * EndTag), XML declaration or processing instruction (32) and text (128). Text runs up to the
 * next tag; CDATA sections inside it are taken as they are, the rest has its entities decoded
 * as HtmlText.unescapeEntities does, and text that is only white space is skipped. Attribute
 * values are decoded the same way. Comments and DOCTYPE are skipped. Names keep
 * their prefix as written ("itunes:author"); namespaces are not resolved.
 */
public class XmlParser
{
	private static final int TEXT = 128;

	private Reader input;
	private char[] buffer = new char[1024];
	private int position = 0;
	private int count = 0;
	// a character read ahead and given back, or -1
	private int unread = -1;
	// set when the '<' of the next markup has already been read
	private boolean markupStarted = false;
	// the end tag that follows the start tag of an empty element
	private XmlToken pending = null;
	private XmlToken current = null;

	public XmlParser( Reader pInput )
	{
		input = pInput;
	}

	/**
	 * Returns the next token. Past the end of the input it throws IOException, as it does for a
	 * document cut inside a tag.
	 */
	public XmlToken next() throws IOException
	{
		if ( pending != null )
		{
			current = pending;
			pending = null;
			return current;
		}
		StringBuffer text = new StringBuffer();
		StringBuffer raw = new StringBuffer();
		while ( true )
		{
			int c;
			if ( markupStarted )
			{
				markupStarted = false;
				c = '<';
			}
			else
			{
				c = read();
			}
			if ( c == -1 )
			{
				text.append( HtmlText.unescapeEntities( raw.toString() ) );
				if ( text.toString().trim().length() > 0 )
				{
					current = new XmlToken( TEXT, text.toString() );
					return current;
				}
				throw new IOException( "Unexpected end of document" );
			}
			if ( c != '<' )
			{
				raw.append( ( char ) c );
				continue;
			}
			c = readRequired();
			if ( c == '!' )
			{
				c = readRequired();
				if ( c == '-' )
				{
					expect( "-" );
					readUntil( "-->" );
				}
				else if ( c == '[' )
				{
					expect( "CDATA[" );
					text.append( HtmlText.unescapeEntities( raw.toString() ) );
					raw.setLength( 0 );
					text.append( readUntil( "]]>" ) );
				}
				else
				{
					skipDeclaration();
				}
				continue;
			}
			text.append( HtmlText.unescapeEntities( raw.toString() ) );
			raw.setLength( 0 );
			if ( text.toString().trim().length() > 0 )
			{
				// the text comes first; the tag is read on the next call
				unread = c;
				markupStarted = true;
				current = new XmlToken( TEXT, text.toString() );
				return current;
			}
			text.setLength( 0 );
			if ( c == '?' )
			{
				current = new XmlToken( 32, readUntil( "?>" ).trim() );
			}
			else if ( c == '/' )
			{
				String name = readUntil( ">" ).trim();
				current = new EndTag( 16, null, null, name );
			}
			else
			{
				unread = c;
				current = readStartTag();
			}
			return current;
		}
	}

	/**
	 * Moves to the next start or end tag.
	 */
	public void advance() throws IOException
	{
		do
		{
			next();
		}
		while ( current.getType() != 64 && current.getType() != 16 );
	}

	/**
	 * Throws IOException unless the current token is of the given type and has the given name.
	 * The namespace is not checked, since the parser does not resolve namespaces.
	 */
	public void require( int pType, String pNamespace, String pName ) throws IOException
	{
		if ( current == null || current.getType() != pType || !pName.equals( current.getName() ) )
		{
			throw new IOException( "Expected token " + pType + " " + pName );
		}
	}

	/**
	 * Reads a start tag after its '<': the name, then attributes up to '>' or '/>'.
	 */
	private XmlToken readStartTag() throws IOException
	{
		String name = readName();
		Hashtable attributes = new Hashtable();
		while ( true )
		{
			int c = skipSpace();
			if ( c == '>' )
			{
				break;
			}
			if ( c == '/' )
			{
				expect( ">" );
				pending = new EndTag( 16, null, null, name );
				break;
			}
			unread = c;
			String attributeName = readName();
			if ( skipSpace() != '=' )
			{
				throw new IOException( "Expected = after attribute " + attributeName );
			}
			int quote = skipSpace();
			if ( quote != '"' && quote != '\'' )
			{
				throw new IOException( "Expected quoted value for attribute " + attributeName );
			}
			String value = readUntil( String.valueOf( ( char ) quote ) );
			attributes.put( attributeName, HtmlText.unescapeEntities( value ) );
		}
		return new XmlToken( 64, name, attributes );
	}

	/**
	 * Reads a name up to white space, '=', '/' or '>', which is given back.
	 */
	private String readName() throws IOException
	{
		StringBuffer name = new StringBuffer();
		while ( true )
		{
			int c = readRequired();
			if ( c <= ' ' || c == '=' || c == '/' || c == '>' )
			{
				unread = c;
				break;
			}
			name.append( ( char ) c );
		}
		if ( name.length() == 0 )
		{
			throw new IOException( "Expected a name" );
		}
		return name.toString();
	}

	/**
	 * Skips white space and returns the first other character.
	 */
	private int skipSpace() throws IOException
	{
		int c;
		do
		{
			c = readRequired();
		}
		while ( c <= ' ' );
		return c;
	}

	/**
	 * Skips a declaration such as DOCTYPE up to its '>', including an internal subset in [ ].
	 */
	private void skipDeclaration() throws IOException
	{
		int depth = 0;
		while ( true )
		{
			int c = readRequired();
			if ( c == '[' )
			{
				depth++;
			}
			else if ( c == ']' )
			{
				depth--;
			}
			else if ( c == '>' && depth <= 0 )
			{
				return;
			}
		}
	}

	private void expect( String pText ) throws IOException
	{
		for ( int i = 0; i < pText.length(); i++ )
		{
			if ( readRequired() != pText.charAt( i ) )
			{
				throw new IOException( "Expected " + pText );
			}
		}
	}

	/**
	 * Returns the characters up to the given end marker, which is consumed.
	 */
	private String readUntil( String pEnd ) throws IOException
	{
		StringBuffer result = new StringBuffer();
		int endLength = pEnd.length();
		while ( true )
		{
			result.append( ( char ) readRequired() );
			int length = result.length();
			if ( length >= endLength )
			{
				int matched = 0;
				while ( matched < endLength
						&& result.charAt( length - endLength + matched ) == pEnd.charAt( matched ) )
				{
					matched++;
				}
				if ( matched == endLength )
				{
					result.setLength( length - endLength );
					return result.toString();
				}
			}
		}
	}

	private int readRequired() throws IOException
	{
		int c = read();
		if ( c == -1 )
		{
			throw new IOException( "Unexpected end of document" );
		}
		return c;
	}

	private int read() throws IOException
	{
		if ( unread != -1 )
		{
			int c = unread;
			unread = -1;
			return c;
		}
		if ( position == count )
		{
			do
			{
				count = input.read( buffer, 0, buffer.length );
			}
			while ( count == 0 );
			position = 0;
			if ( count == -1 )
			{
				count = 0;
				return -1;
			}
		}
		return buffer[position++];
	}
}
