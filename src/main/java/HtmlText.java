/**
 * Turns markup text into plain text.
 */
public class HtmlText
{
	/**
	 * Drops every tag, from '<' to the next '>'. A '<' with no '>' after it is kept as text.
	 */
	public static String stripMarkup( String pText )
	{
		StringBuffer result = new StringBuffer();
		int index = 0;
		while ( index < pText.length() )
		{
			int open = pText.indexOf( '<', index );
			int close = open == -1 ? -1 : pText.indexOf( '>', open );
			if ( close == -1 )
			{
				result.append( pText.substring( index ) );
				break;
			}
			result.append( pText.substring( index, open ) );
			index = close + 1;
		}
		return result.toString();
	}

	/**
	 * Decodes the entities amp, lt, gt, quot, apos and nbsp and numeric references, decimal or
	 * hexadecimal, in one pass: "&#39;" and "&#x27;" give "'", and "&amp;lt;" gives "&lt;".
	 * Anything else after an '&' is kept as it is.
	 */
	public static String unescapeEntities( String pText )
	{
		StringBuffer result = new StringBuffer();
		int index = 0;
		while ( index < pText.length() )
		{
			int amp = pText.indexOf( '&', index );
			int semi = amp == -1 ? -1 : pText.indexOf( ';', amp );
			if ( semi == -1 )
			{
				result.append( pText.substring( index ) );
				break;
			}
			result.append( pText.substring( index, amp ) );
			int code = decodeEntity( pText.substring( amp + 1, semi ) );
			if ( code == -1 )
			{
				// not an entity: keep the '&' and go on after it
				result.append( '&' );
				index = amp + 1;
				continue;
			}
			if ( code > 0xFFFF )
			{
				// outside the Basic Multilingual Plane: a surrogate pair
				code -= 0x10000;
				result.append( ( char ) ( 0xD800 + ( code >> 10 ) ) );
				result.append( ( char ) ( 0xDC00 + ( code & 0x3FF ) ) );
			}
			else
			{
				result.append( ( char ) code );
			}
			index = semi + 1;
		}
		return result.toString();
	}

	/**
	 * The character code of an entity name (the text between '&' and ';'), or -1.
	 */
	private static int decodeEntity( String pName )
	{
		if ( pName.equals( "amp" ) )
		{
			return '&';
		}
		if ( pName.equals( "lt" ) )
		{
			return '<';
		}
		if ( pName.equals( "gt" ) )
		{
			return '>';
		}
		if ( pName.equals( "quot" ) )
		{
			return '"';
		}
		if ( pName.equals( "apos" ) )
		{
			return '\'';
		}
		if ( pName.equals( "nbsp" ) )
		{
			return 0xA0;
		}
		if ( pName.length() < 2 || pName.charAt( 0 ) != '#' )
		{
			return -1;
		}
		try
		{
			int code;
			if ( pName.charAt( 1 ) == 'x' || pName.charAt( 1 ) == 'X' )
			{
				code = Integer.parseInt( pName.substring( 2 ), 16 );
			}
			else
			{
				code = Integer.parseInt( pName.substring( 1 ) );
			}
			if ( code < 0 || code > 0x10FFFF )
			{
				return -1;
			}
			return code;
		}
		catch ( NumberFormatException e )
		{
			return -1;
		}
	}
}
