/*
 * Drives the running MIDlet through adding feeds by URL: EmulatorSupport starts it, serves RSS
 * documents on localhost and presses its keys. Both tests share one started MIDlet, so each first
 * goes back to the root with home() instead of relying on the screen the other left. Daily is
 * added inside News, so the root rows the second test expects hold whichever test runs first.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class AddFeedFlowTest extends EmulatorSupport
{
	@BeforeClass
	public static void startWithAnEmptyFolder() throws Exception
	{
		// The emulator's state is global, so it is started once for the class, with an empty News
		// folder and one feed at the root.
		start(opml(folder("News", "") + feed("Weather", "http://a/w")));
	}

	@Test
	public void aFeedIsAddedToItsFolderAndSavedButNotWithoutAUrlNorTwice() throws Exception
	{
		String url = serve("/daily.xml", rss("Daily", "<item><title>One</title></item>"));
		FeedForm root = home();
		choose("News");
		// Passing root as the previous screen makes waitFor hold out for a different FeedForm, the
		// News folder.
		FeedForm news = (FeedForm)waitFor(FeedForm.class, root);

		choose("Add a feed");
		answer("");
		assertEquals("Type the URL of a feed.", dismiss());
		// A rejected URL leaves the very same News form on screen, not a rebuilt one.
		assertSame(news, waitFor(FeedForm.class));

		choose("Add a feed");
		answer(url);
		// A successful add shows a new FeedForm for the folder, so the wait names the old one as
		// previous.
		news = (FeedForm)waitFor(FeedForm.class, news);
		assertEquals(Arrays.asList("Daily", "Add a feed", "Move the selected feed here"), rows(news));
		// a new AppStorage reads the saved tree, as on the next start
		OutlineNode saved = (OutlineNode)new AppStorage().loadStructure().getChildren().elementAt(0);
		assertEquals("News", saved.getText());
		assertEquals(1, saved.getNodes().size());
		assertEquals("Daily", ((Feed)saved.getNodes().elementAt(0)).getTitle());
		assertEquals(url, ((Feed)saved.getNodes().elementAt(0)).getUrl());

		File file = new File(files, "c/feeds.opml");
		byte[] before = Files.readAllBytes(file.toPath());
		choose("Add a feed");
		answer(url);
		assertEquals("A feed with this title is already in this folder.", dismiss());
		assertSame(news, waitFor(FeedForm.class));
		assertEquals(1, news.getFolder().getNodes().size());
		// Unchanged bytes show that the refused duplicate did not save the tree again.
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aChannelWithNoItemsIsAddedAndReadsAsAnEmptyList() throws Exception
	{
		String url = serve("/quiet.xml", rss("Quiet", ""));
		FeedForm root = home();
		choose("Add a feed");
		answer(url);
		root = (FeedForm)waitFor(FeedForm.class, root);
		assertEquals(Arrays.asList("News", "Weather", "Quiet", "Add a feed", "Move the selected feed here"), rows(root));
		choose("Quiet");
		assertEquals(Arrays.asList(), rows((NodeItem)waitFor(NodeItem.class)));
	}
}
