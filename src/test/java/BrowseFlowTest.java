/*
 * Walks the folder screens of the started MIDlet: opening folders, the order of their rows, Back
 * on the right soft key, and the left soft key's menu with Search and Exit.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class BrowseFlowTest extends EmulatorSupport
{
	@Test
	public void foldersOpenAndGoBackAndTheMenuSearchesAndExits() throws Exception
	{
		FeedForm root = start(opml(folder("News", feed("World", "http://a/w") + folder("Local", "")) + folder("Sport", "")
				+ feed("Weather", "http://a/x")));
		assertEquals(Arrays.asList("News", "Sport", "Weather", "Add a feed", "Move the selected feed here"), rows(root));

		choose("News");
		FeedForm news = (FeedForm)waitFor(FeedForm.class, root);
		assertEquals("News", news.getTitle());
		// Local is listed before World although it is written after it: folders come before feeds,
		// then the two fixed rows.
		assertEquals(Arrays.asList("Local", "World", "Add a feed", "Move the selected feed here"), rows(news));
		choose("Local");
		FeedForm local = (FeedForm)waitFor(FeedForm.class, news);
		assertEquals(Arrays.asList("Add a feed", "Move the selected feed here"), rows(local));
		press(RIGHT_SOFT);
		news = (FeedForm)waitFor(FeedForm.class, local);
		assertEquals("News", news.getTitle());
		press(RIGHT_SOFT);
		root = (FeedForm)waitFor(FeedForm.class, news);
		assertEquals("Feeds", root.getTitle());
		assertEquals(5, rows(root).size());

		// the menu: Search, then Exit
		press(LEFT_SOFT, FIRE);
		waitFor(SearchForm.class);
		press(RIGHT_SOFT);
		root = (FeedForm)waitFor(FeedForm.class, root);
		// record() puts in an emulator that logs the exit request; the finally puts the real one
		// back whatever happens.
		MicroEmulator emulator = record();
		try
		{
			// DOWN moves to the second menu entry, Exit.
			press(LEFT_SOFT, DOWN, FIRE);
			await(() -> requests.contains("exit"));
			// the emulator destroys the MIDlet and shows its launcher; the JVM goes on
			await(() -> MIDletBridge.getMIDletContext(MainMidlet.getInstance()) == null);
		}
		finally
		{
			MIDletBridge.setMicroEmulator(emulator);
		}
	}
}
