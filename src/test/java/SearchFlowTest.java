/*
 * Searches feed titles across the whole tree in the emulator. The class-wide start builds twelve
 * titles containing "news" in some case: World News at the top, "news daily" in A, and NEWS 1 to
 * 10 in B/C. Weather and Sports do not match. Before each test the search form is opened from home
 * with LEFT_SOFT then FIRE. The tests check that matches ignore case, stop at the chosen limit and
 * open, and that an empty or unmatched query gives a dialog.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchFlowTest extends EmulatorSupport
{
	private SearchForm form;

	@BeforeClass
	public static void startWithTwelveNewsFeeds() throws Exception
	{
		String nested = "";
		for (int i = 1; i <= 10; i++)
		{
			nested += feed("NEWS " + i, "http://a/" + i);
		}
		String world = serve("/world.xml", rss("World News", "<item><title>Today</title></item>"));
		start(opml(feed("World News", world) + feed("Weather", "http://a/w") + folder("A", feed("news daily", "http://a/d")
				+ feed("Sports", "http://a/s")) + folder("B", folder("C", nested))));
	}

	@Before
	public void openSearch() throws Exception
	{
		home();
		press(LEFT_SOFT, FIRE);
		form = (SearchForm)waitFor(SearchForm.class);
	}

	@Test
	public void matchesOfTheWholeTreeAreListedUpToTheLimitAndOneOpens() throws Exception
	{
		// FIRE edits the query in a text box, which answer fills in and confirms.
		press(FIRE);
		answer("news");
		assertSame(form, waitFor(SearchForm.class));
		assertEquals("news", form.getSearchText());
		assertEquals(5, form.getSearchLimit());
		// DOWN reaches the limit selector, and RIGHT raises the limit from 5 to 10.
		press(DOWN, RIGHT);
		assertEquals(10, form.getSearchLimit());
		choose("Search now");
		ActionRow results = (ActionRow)waitFor(ActionRow.class);
		assertEquals("Search results", results.getTitle());
		List rows = rows(results);
		// Twelve titles match, so the limit of 10 cuts the list. Case is ignored, so NEWS 1 is
		// among them.
		assertEquals(10, rows.size());
		for (int i = 0; i < rows.size(); i++)
		{
			assertTrue(rows.get(i).toString().toLowerCase().indexOf("news") >= 0);
		}
		assertTrue(rows.contains("NEWS 1"));

		choose("World News");
		assertEquals("World News", waitFor(NodeItem.class).getTitle());
	}

	@Test
	public void anEmptyQueryOrOneThatMatchesNothingGivesADialog() throws Exception
	{
		choose("Search now");
		assertEquals("Type a word to search for.", dismiss());
		assertSame(form, waitFor(SearchForm.class));
		// Starts again from home so the form field holds the newly opened form.
		openSearch();
		press(FIRE);
		answer("zzz");
		waitFor(SearchForm.class);
		choose("Search now");
		assertEquals("No feed title holds that word.", dismiss());
		assertSame(form, waitFor(SearchForm.class));
	}
}
