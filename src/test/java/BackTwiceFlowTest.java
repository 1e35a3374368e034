import static org.junit.Assert.*;

import org.junit.Test;

public class BackTwiceFlowTest extends EmulatorSupport
{
	@Test
	public void backPressedTwiceBeforeTheScreenChangesLeavesBackWorking() throws Exception
	{
		FeedForm root = start(opml(folder("News", "") + folder("Sport", "")));
		choose("News");
		FeedForm news = (FeedForm)waitFor(FeedForm.class, root);
		// both presses reach the folder before the first Back has run on its thread
		news.keyPressed(RIGHT_SOFT);
		news.keyPressed(RIGHT_SOFT);
		root = (FeedForm)waitFor(FeedForm.class, news);
		Thread.sleep(500);
		choose("Sport");
		FeedForm sport = (FeedForm)waitFor(FeedForm.class, root);
		press(RIGHT_SOFT);
		assertEquals("Feeds", waitFor(FeedForm.class, sport).getTitle());
	}
}
