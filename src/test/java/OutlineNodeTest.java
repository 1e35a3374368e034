/*
 * Unit tests of the folder tree, run without the emulator. The helper's feeds get a URL built from
 * the trimmed title, while the title keeps its spaces. The tests cover four rules: feeds and
 * subfolders are refused when a trimmed title is a duplicate; removal looks only at direct
 * members; renaming is checked against exact sibling names; and findSelected searches subfolders
 * before the folder's own feeds.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class OutlineNodeTest
{
	private static Feed feed( String title )
	{
		// Trimming here gives " News" and "News " the same URL, so the two clashing feeds differ
		// only in their spaced titles.
		Feed feed = new Feed( "http://example.com/" + title.trim(), null, false, null, false );
		feed.setTitle( title );
		return feed;
	}

	@Test
	public void duplicatesByTrimmedTitleAreRefused()
	{
		OutlineNode folder = new OutlineNode( "Folder", false );
		assertTrue( folder.addNode( feed( " News" ) ) );
		Feed clash = feed( "News " );
		assertFalse( folder.addNode( clash ) );
		// A refused feed is not attached: its parent stays null.
		assertNull( clash.getParent() );
		assertTrue( folder.addNode( feed( "Sport" ) ) );
		assertTrue( folder.addChild( new OutlineNode( "Sub", false ) ) );
		assertFalse( folder.addChild( new OutlineNode( " Sub ", false ) ) );
		assertEquals( 2, folder.getNodes().size() );
		assertEquals( 1, folder.getChildren().size() );
	}

	@Test
	public void removeItemTakesOnlyDirectMembers()
	{
		OutlineNode root = new OutlineNode( "Root", false );
		OutlineNode sub = new OutlineNode( "Sub", false );
		root.addChild( sub );
		Feed inSub = feed( "A" );
		sub.addNode( inSub );
		assertFalse( root.removeItem( inSub ) );
		// Passing the subfolder's name instead of the folder object returns false.
		assertFalse( root.removeItem( "Sub" ) );
		assertTrue( sub.removeItem( inSub ) );
		assertTrue( root.removeItem( sub ) );
		assertEquals( 0, root.getChildren().size() );
	}

	@Test
	public void renameIfUniqueComparesExactSiblingNames()
	{
		OutlineNode root = new OutlineNode( "Root", false );
		OutlineNode a = new OutlineNode( "A", false );
		root.addChild( a );
		root.addChild( new OutlineNode( "B", false ) );
		assertFalse( a.renameIfUnique( "B" ) );
		assertFalse( a.renameIfUnique( "A" ) );
		// The trailing space makes "B " differ from "B" under the exact comparison, although
		// addChild's trimmed check would treat them as equal.
		assertTrue( a.renameIfUnique( "B " ) );
		assertEquals( "B ", a.getText() );
	}

	@Test
	public void findSelectedSearchesSubfoldersFirst()
	{
		OutlineNode root = new OutlineNode( "Root", false );
		OutlineNode sub = new OutlineNode( "Sub", false );
		root.addChild( sub );
		Feed top = feed( "Top" );
		Feed deep = feed( "Deep" );
		root.addNode( top );
		sub.addNode( deep );
		assertNull( root.findSelected() );
		top.setSelected( true );
		deep.setSelected( true );
		// Both feeds are selected, yet the one in the subfolder is returned.
		assertSame( deep, root.findSelected() );
	}
}
