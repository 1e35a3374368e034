/*
 * Tests the RSS parser on one fixed document containing entities, CDATA, an image block, three
 * items and iTunes tags. parse reads only the channel. parseFragment also reads items, up to a
 * limit that AppStorage.getSettings loads from the settings record store. setUp installs an
 * in-memory store. tearDown reloads settings from a fresh empty store before putting the previous
 * emulator back, so a stored limit never carries into another test.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringReader;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class RssParserTest
{
	/**
	 * The channel title mixes &amp;, a numeric entity and CDATA whose tags are dropped. Item 1 has
	 * a padded title, HTML in a CDATA description and two enclosures. Item 2 has an empty
	 * description. Item 3 has only a title.
	 */
	static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\">\n"
			+ "<channel>\n  <title>Tom &amp; Jerry&#39;s <![CDATA[<b>Cast</b>]]></title>\n"
			+ "  <link>http://example.com/</link>\n"
			+ "  <description>Weekly &lt;i&gt;news&lt;/i&gt; &amp;amp; talk</description>\n"
			+ "  <image><title>Logo</title><url>http://example.com/l.png</url></image>\n"
			+ "  <item>\n    <title>  Episode 1  </title>\n    <link>http://example.com/1</link>\n"
			+ "    <description><![CDATA[<p>First &amp; <a href=\"x\">best</a></p>]]></description>\n"
			+ "    <pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate>\n"
			+ "    <enclosure url=\"http://example.com/1.mp3\" length=\"1200\" type=\"audio/mpeg\"/>\n"
			+ "    <enclosure url=\"http://example.com/1.ogg\" length=\"900\" type=\"audio/ogg\"></enclosure>\n"
			+ "    <itunes:author>Tom</itunes:author><itunes:duration>12:00</itunes:duration>\n"
			+ "  </item>\n"
			+ "  <item><title>Episode 2</title><link>http://example.com/2</link><description/></item>\n"
			+ "  <item><title>Episode 3</title></item>\n"
			+ "</channel>\n</rss>\n";

	private MicroEmulator previous;

	@Before
	public void setUp()
	{
		previous = ModelTestSupport.useMemoryRms();
	}

	@After
	public void tearDown()
	{
		// back to the default limit, from an empty store
		ModelTestSupport.useMemoryRms();
		// Reading settings from an empty store sets the limit back to its default.
		new AppStorage().getSettings();
		MIDletBridge.setMicroEmulator( previous );
	}

	@Test
	public void parseReadsTheChannelTitleAndNoItems() throws Exception
	{
		Feed feed = new RssParser().parse( new StringReader( RSS ) );
		assertEquals( "Tom & Jerry's Cast", feed.getTitle() );
		assertEquals( 0, feed.getAttachments().size() );
	}

	@Test
	public void parseFragmentReadsItemsUpToTheStoredLimit() throws Exception
	{
		// nothing stored: all items, up to </rss>
		new AppStorage().getSettings();
		// With no record stored, all three items are read.
		assertEquals( 3, new RssParser().parseFragment( new StringReader( RSS ) ).getAttachments().size() );

		RecordStore store = RecordStore.openRecordStore( "settings", true );
		// One record holding the text "2" makes the next getSettings load a limit of two, so
		// Episode 3 is skipped.
		store.addRecord( "2".getBytes( "UTF-8" ), 0, 1 );
		store.closeRecordStore();
		new AppStorage().getSettings();
		Feed feed = new RssParser().parseFragment( new StringReader( RSS ) );
		assertEquals( "Tom & Jerry's Cast", feed.getTitle() );
		assertEquals( 2, feed.getAttachments().size() );
		Attachment first = ( Attachment ) feed.getAttachments().elementAt( 0 );
		assertEquals( "Episode 1", first.getTitle() );
		assertEquals( "http://example.com/1", first.getUrl() );
		// The CDATA markup is stripped and &amp; decoded, giving "First & best".
		assertEquals( "First & best", first.getDescription() );
		assertEquals( "Mon, 01 Jan 2024 10:00:00 GMT", first.getDate() );
		assertEquals( 2, first.getEnclosures().length );
		assertEquals( "http://example.com/1.ogg", first.getEnclosures()[1].getUrl() );
		// The MIME type is the first enclosure's, audio/mpeg, not the ogg one.
		assertEquals( "audio/mpeg", first.getMimeType() );
		Attachment second = ( Attachment ) feed.getAttachments().elementAt( 1 );
		// An empty description tag gives null rather than an empty string, and an item without
		// enclosures gives a null array rather than an empty one.
		assertNull( second.getDescription() );
		assertNull( second.getEnclosures() );
		assertNull( second.getMimeType() );
	}

	@Test
	public void documentsThatAreNotRssFail() throws Exception
	{
		try
		{
			new RssParser().parse( new StringReader( "<html><body>Not found</body></html>" ) );
			fail();
		}
		catch ( DocumentException expected )
		{
		}
		try
		{
			// Cut before item 2, the input never reaches </rss>, so parseFragment throws
			// IOException instead of returning item 1 alone.
			new RssParser().parseFragment( new StringReader( RSS.substring( 0, RSS.indexOf( "<item><title>Episode 2" ) ) ) );
			fail();
		}
		catch ( IOException expected )
		{
		}
	}
}
