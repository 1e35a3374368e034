/*
 * Drives the move-feed command through the emulator: opening a feed marks it selected, and the
 * command in another folder then moves it there. The test first shows the command refuses when
 * nothing is selected. It then moves Daily from A to B and checks the live tree, the form's rows
 * and the structure AppStorage saved. Last, it shows that moving it into B again is refused as a
 * title clash.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class MoveFeedFlowTest extends EmulatorSupport
{
	@Test
	public void theSelectedFeedMovesHereOnlyOnceSomethingIsSelected() throws Exception
	{
		String url = serve("/daily.xml", rss("Daily", "<item><title>One</title></item>"));
		FeedForm root = start(opml(folder("A", feed("Daily", url) + feed("Other", "http://a/o")) + folder("B", feed("Sport", "http://a/s"))));
		OutlineNode a = (OutlineNode)root.getFolder().getChildren().elementAt(0);
		OutlineNode b = (OutlineNode)root.getFolder().getChildren().elementAt(1);
		choose("B");
		FeedForm form = (FeedForm)waitFor(FeedForm.class, root);
		choose("Move the selected feed here");
		// Nothing has been opened yet, so no feed is selected and B still holds only Sport.
		assertEquals("No feed is selected: open the feed to move first.", dismiss());
		assertSame(form, waitFor(FeedForm.class));
		assertEquals(1, b.getNodes().size());

		root = home();
		choose("A");
		waitFor(FeedForm.class, root);
		// Opening Daily's item list is what selects it for the later move.
		choose("Daily");
		waitFor(NodeItem.class);
		root = home();
		choose("B");
		form = (FeedForm)waitFor(FeedForm.class, root);
		choose("Move the selected feed here");
		form = (FeedForm)waitFor(FeedForm.class, form);
		assertEquals(Arrays.asList("Sport", "Daily", "Add a feed", "Move the selected feed here"), rows(form));
		assertEquals(1, a.getNodes().size());
		// The moved feed's parent now points to B, not A.
		assertSame(b, ((Feed)b.getNodes().elementAt(1)).getParent());
		// as saved: A holds Other only, B Sport and Daily
		OutlineNode saved = new AppStorage().loadStructure();
		assertEquals(1, ((OutlineNode)saved.getChildren().elementAt(0)).getNodes().size());
		assertEquals("Daily", ((Feed)((OutlineNode)saved.getChildren().elementAt(1)).getNodes().elementAt(1)).getTitle());

		// moved again into the folder that holds it: refused
		choose("Move the selected feed here");
		// Daily is still selected and already sits in B, so the duplicate-title rule refuses the
		// move and B keeps two feeds.
		assertEquals("A feed with this title is already in this folder.", dismiss());
		assertEquals(2, b.getNodes().size());
	}
}
