/*
 * Checks that AppStorage writes a folder tree to c/feeds.opml and reads it back with the same
 * folders, feeds, parents, titles and URLs. Each test gets a fresh temporary file system from
 * ModelTestSupport, which tearDown deletes.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppStorageTest
{
	private File top;

	@Before
	public void setUp() throws Exception
	{
		top = ModelTestSupport.registerFileSystem();
	}

	@After
	public void tearDown()
	{
		ModelTestSupport.delete( top );
	}

	private static Feed feed( String title, String url )
	{
		// Only the URL is given to the constructor; the title is set afterwards, as the loaded
		// feeds are checked by title.
		Feed feed = new Feed( url, null, false, null, false );
		feed.setTitle( title );
		return feed;
	}

	@Test
	public void nestedFoldersSurviveSaveAndLoad() throws Exception
	{
		AppStorage storage = new AppStorage();
		// Before any save there is no file, and loadStructure reports that with IOException.
		try
		{
			storage.loadStructure();
			fail( "no file yet" );
		}
		catch ( IOException expected )
		{
		}

		OutlineNode root = new OutlineNode( "Feeds", true );
		OutlineNode news = new OutlineNode( "News", false );
		// Quote, ampersand and angle brackets here, and the ampersand in the URL below, must be
		// escaped when saved and decoded when loaded.
		OutlineNode tech = new OutlineNode( "Tech \"&\" <Gadgets>", false );
		root.addChild( news );
		news.addChild( tech );
		tech.addNode( feed( "Gadgets", "http://example.com/g?a=1&b=2" ) );
		news.addNode( feed( "World", "http://example.com/w" ) );
		news.addNode( feed( "Sport", "http://example.com/s" ) );
		root.addNode( feed( "Café", "http://example.com/c" ) );
		storage.saveStructure( root );
		// saved again with a feed less: the shorter file replaces the longer one
		news.removeItem( news.getNodes().elementAt( 1 ) );
		storage.saveStructure( root );
		assertTrue( new File( top, "c/feeds.opml" ).isFile() );

		OutlineNode loaded = storage.loadStructure();
		assertEquals( "Feeds", loaded.getText() );
		// Folders are counted in getChildren and feeds in getNodes, so the root has one child,
		// News, besides its Café feed.
		assertEquals( 1, loaded.getChildren().size() );
		assertEquals( "Café", ( ( Feed ) loaded.getNodes().elementAt( 0 ) ).getTitle() );
		OutlineNode loadedNews = ( OutlineNode ) loaded.getChildren().elementAt( 0 );
		assertSame( loaded, loadedNews.getParent() );
		assertEquals( 1, loadedNews.getNodes().size() );
		Feed world = ( Feed ) loadedNews.getNodes().elementAt( 0 );
		assertEquals( "http://example.com/w", world.getUrl() );
		assertSame( loadedNews, world.getParent() );
		OutlineNode loadedTech = ( OutlineNode ) loadedNews.getChildren().elementAt( 0 );
		assertEquals( "Tech \"&\" <Gadgets>", loadedTech.getText() );
		Feed gadgets = ( Feed ) loadedTech.getNodes().elementAt( 0 );
		assertEquals( "http://example.com/g?a=1&b=2", gadgets.getUrl() );
		// Equal OPML text confirms the whole tree round-trips, not just the parts checked above.
		assertEquals( root.toOpml(), loaded.toOpml() );
	}
}
