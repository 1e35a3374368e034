import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsTheRootFolderWithItsSoftkeys() throws Exception
	{
		FeedForm root = EmulatorSupport.start(null);
		assertEquals("Feeds", root.getTitle());
		assertSame(root, App.currentScreen);
	}
}
