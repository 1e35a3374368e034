/*
 * Checks the JSR-75 file wrapper against a real temporary folder. setUp registers the file system
 * with the root c/ and creates c/news/today.xml, the test walks that tree, and tearDown deletes
 * the folder so each run starts empty.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.io.Connector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Jsr75FileTest
{
	private File top;

	@Before
	public void setUp() throws Exception
	{
		top = ModelTestSupport.registerFileSystem();
		new File( top, "c/news" ).mkdir();
		new File( top, "c/news/today.xml" ).createNewFile();
	}

	@After
	public void tearDown()
	{
		ModelTestSupport.delete( top );
	}

	@Test
	public void fileParentAndClose() throws Exception
	{
		// The root "c/" and the relative "news/today.xml" join into /c/news/today.xml. Each
		// getParent call climbs one level, and directory paths end with the separator.
		Jsr75File file = new Jsr75File( "c/", "news/today.xml", '/', Connector.READ );
		assertTrue( file.isFile() );
		assertFalse( file.isDirectory() );
		assertEquals( "/c/news/today.xml", file.getFullPath() );

		Jsr75File parent = ( Jsr75File ) file.getParent();
		assertEquals( "/c/news/", parent.getFullPath() );
		assertTrue( parent.isDirectory() );
		assertFalse( parent.isFile() );
		Jsr75File root = ( Jsr75File ) parent.getParent();
		assertEquals( "/c/", root.getFullPath() );
		assertTrue( root.isDirectory() );
		// "/" with an empty relative part is the file system root.
		assertTrue( new Jsr75File( "/", "", '/', Connector.READ ).isRoot() );

		// Once closed, both the queries and openConnection throw OpmlException, so close has to
		// come after every other check.
		file.close();
		assertTrue( file.isDisposed() );
		try
		{
			file.isFile();
			fail();
		}
		catch ( OpmlException expected )
		{
		}
		try
		{
			file.openConnection();
			fail();
		}
		catch ( OpmlException expected )
		{
		}
	}
}
