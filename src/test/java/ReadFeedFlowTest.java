/*
 * Reads feeds end to end in the emulator. A single class-wide start serves a full RSS feed, a
 * sparse feed and an HTML page, and adds a port with nothing listening. They sit under a News
 * folder, beside two top-level entries named like the folder's command rows. Before each test News
 * is opened from home and record() is called; the After step reinstates the emulator it returned,
 * while link openings show up in requests. The tests open feeds, items and links and check the
 * dialogs that failed reads give.
 */
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class ReadFeedFlowTest extends EmulatorSupport
{
	private static OutlineNode tree;
	private MicroEmulator emulator;

	@BeforeClass
	public static void startWithThreeFeeds() throws Exception
	{
		String daily = serve("/daily.xml", rss("Daily", "<item><title>First</title><link>http://x/1</link>"
				+ "<pubDate>Mon, 06 Jan 2025 10:00:00 GMT</pubDate><description>About &lt;b&gt;it&lt;/b&gt;</description>"
				+ "<enclosure url=\"http://x/1.mp3\" length=\"9\" type=\"audio/mpeg\"/>"
				+ "<enclosure url=\"http://x/1.mp4\" length=\"9\" type=\"video/mp4\"/></item>"
				+ "<item><title>Second</title><link>http://x/2</link></item><item><title>Third</title><link>http://x/3</link></item>"));
		String sparse = serve("/sparse.xml", rss("Sparse", "<item><title>No link</title><description>Text</description></item>"
				+ "<item><description>Only text</description></item>"));
		String junk = serve("/junk.html", "<html><body><p>no feed here</p></body></html>");
		// Binding port 0 takes a free port, and closing it at once leaves an address with nothing
		// listening, which becomes the Dead feed.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		tree = start(opml(folder("News", feed("Daily", daily) + feed("Dead", "http://127.0.0.1:" + closed.getLocalPort() + "/x")
				+ feed("Junk", junk) + feed("Sparse", sparse)) + folder("MoveFeed", "") + feed("NewFeed", daily))).getFolder();
	}

	@Before
	public void openNews() throws Exception
	{
		FeedForm root = home();
		choose("News");
		waitFor(FeedForm.class, root);
		emulator = record();
	}

	@After
	public void restore()
	{
		MIDletBridge.setMicroEmulator(emulator);
	}

	@Test
	public void aFeedListsItsItemsAndAnItemItsEnclosuresAndLink() throws Exception
	{
		choose("Daily");
		NodeItem feed = (NodeItem)waitFor(NodeItem.class);
		assertEquals("Daily", feed.getTitle());
		assertEquals(Arrays.asList("First", "Second", "Third"), rows(feed));
		// Opening the feed also marks it selected in the tree kept from startup.
		assertEquals("Daily", tree.findSelected().getTitle());

		choose("First");
		CommandNodeItem item = (CommandNodeItem)waitFor(CommandNodeItem.class);
		assertEquals("http://x/1", item.getTitle());
		// The item text is the title, the date, a blank line, then the description with its
		// escaped tags dropped, so "About &lt;b&gt;it&lt;/b&gt;" becomes "About it". The link
		// becomes the screen title.
		assertEquals("First\nMon, 06 Jan 2025 10:00:00 GMT\n\nAbout it", text(item));
		// The enclosures appear in document order, followed by the link row.
		assertEquals(Arrays.asList("Open enclosure: audio/mpeg", "Open enclosure: video/mp4", "Open the link"), rows(item));
		choose("Open the link");
		// The link is opened outside the app, so the test waits until its address appears in
		// requests.
		await(() -> requests.contains("http://x/1"));
		press(RIGHT_SOFT);
		assertSame(feed, waitFor(NodeItem.class));
	}

	@Test
	public void anUnreachableFeedOrOneThatIsNotRssGivesADialogThenTheFolder() throws Exception
	{
		FeedForm news = (FeedForm)current();
		choose("Dead");
		// Only the message's prefix is fixed; the rest is the error text.
		assertTrue(dismiss().startsWith("Could not read the feed: "));
		assertSame(news, waitFor(FeedForm.class));
		choose("Junk");
		assertEquals("This document is not an RSS feed.", dismiss());
		assertSame(news, waitFor(FeedForm.class));
		// The failed reads leave the folder's rows as they were: four feeds, then the two command
		// rows.
		assertEquals(Arrays.asList("Daily", "Dead", "Junk", "Sparse", "Add a feed", "Move the selected feed here"), rows(news));
	}

	@Test
	public void itemsWithoutALinkOrATitleAreListedAndOpen() throws Exception
	{
		choose("Sparse");
		NodeItem feed = (NodeItem)waitFor(NodeItem.class);
		// An item with no title is listed as "Untitled item".
		assertEquals(Arrays.asList("No link", "Untitled item"), rows(feed));
		choose("No link");
		CommandNodeItem item = (CommandNodeItem)waitFor(CommandNodeItem.class);
		assertEquals("No link\nText", text(item));
		// With neither a link nor enclosures, the item screen has no rows.
		assertEquals(Arrays.asList(), rows(item));
		press(RIGHT_SOFT);
		waitFor(NodeItem.class);
		choose("Untitled item");
		assertEquals("Only text", text((CommandNodeItem)waitFor(CommandNodeItem.class)));
	}

	@Test
	public void aFolderOrFeedTitledLikeTheFolderRowsOpensAsItself() throws Exception
	{
		FeedForm root = home();
		choose("MoveFeed");
		// A folder named MoveFeed opens as a folder titled MoveFeed, not as the move command.
		assertEquals("MoveFeed", waitFor(FeedForm.class, root).getTitle());
		root = home();
		choose("NewFeed");
		assertEquals(Arrays.asList("First", "Second", "Third"), rows((NodeItem)waitFor(NodeItem.class)));
	}
}
