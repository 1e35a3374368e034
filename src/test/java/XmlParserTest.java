/*
 * Tests XmlParser on in-memory documents: entity and character references decoding, CDATA left
 * literal, comments, DOCTYPE and whitespace-only text skipped, both attribute quote styles,
 * require checking a name, and IOException both past the end and on a cut-off tag. The last test
 * covers HtmlText's tag stripping and entity unescaping.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class XmlParserTest
{
	@Test
	public void tokensDecodeEntitiesAndSkipCommentsAndDoctype() throws Exception
	{
		XmlParser parser = new XmlParser( new StringReader( "<?xml version=\"1.0\"?>\n<!DOCTYPE a [<!ENTITY x \"y\">]>"
				+ "<a>\n  <!-- note -->\n<b>x &amp; &#65;&#x42; <![CDATA[<i>&amp;</i>]]> y</b><c/></a>" ) );
		XmlToken token = parser.next();
		assertEquals( 32, token.getType() );
		assertEquals( "xml version=\"1.0\"", token.getContent() );
		// advance moves past the declaration without returning a token, so require checks the a
		// start tag.
		parser.advance();
		parser.require( 64, null, "a" );
		token = parser.next();
		assertEquals( "b", token.getName() );
		token = parser.next();
		// Outside CDATA, &amp;, &#65; and &#x42; decode; inside it, &amp; stays literal.
		assertEquals( "x & AB <i>&amp;</i> y", token.getContent() );
		assertTrue( parser.next() instanceof EndTag );
		// The self-closing c yields two tokens: one of type 64, like a's start, then one of type
		// 16 named c, both without content.
		token = parser.next();
		assertEquals( 64, token.getType() );
		assertNull( token.getContent() );
		token = parser.next();
		assertEquals( 16, token.getType() );
		assertEquals( "c", token.getName() );
		assertNull( token.getContent() );
		// This reads a's end tag, the last token, so the read after it must throw.
		parser.next();
		try
		{
			parser.next();
			fail( "read past the end" );
		}
		catch ( IOException expected )
		{
		}
	}

	@Test
	public void attributesRequireAndTruncatedTag() throws Exception
	{
		XmlParser parser = new XmlParser( new StringReader( "<a t='1 &lt; 2' u=\"&quot;q&quot;\"><b x=\"cut" ) );
		XmlToken a = parser.next();
		parser.require( 64, null, "a" );
		assertEquals( "1 < 2", a.getAttribute( "t" ) );
		assertEquals( "\"q\"", a.getAttribute( "u" ) );
		assertNull( a.getAttribute( "v" ) );
		try
		{
			parser.require( 64, null, "b" );
			fail( "a is not b" );
		}
		catch ( IOException expected )
		{
		}
		// The b tag has an unclosed quoted value and no '>', so reading it throws.
		try
		{
			parser.next();
			fail( "the tag is cut" );
		}
		catch ( IOException expected )
		{
		}
	}

	@Test
	public void htmlTextStripsTagsAndDecodesEntities()
	{
		assertEquals( "Hello world, a < b", HtmlText.stripMarkup( "<p>Hello <b>world</b></p>, a < b" ) );
		// Known references decode, &nbsp; to U+00A0; &amp;lt; decodes only once; AT&T; and the
		// malformed hex reference pass through unchanged.
		assertEquals( "& < > \" ' \u00a0 ' ' &lt; AT&T; &#xZZ;",
				HtmlText.unescapeEntities( "&amp; &lt; &gt; &quot; &apos; &nbsp; &#39; &#x27; &amp;lt; AT&T; &#xZZ;" ) );
	}
}
