/*
 * Starts the app in the emulator and checks that the root folder, titled Feeds, is the current
 * screen. It then checks that a splash whose only frame path cannot be loaded still starts and
 * paints.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsTheRootFolderAndASplashWithAMissingFramePaints() throws Exception
	{
		FeedForm root = EmulatorSupport.start(null);
		assertEquals("Feeds", root.getTitle());
		assertSame(root, App.currentScreen);
		// a splash frame that cannot be loaded leaves the grey background alone
		SplashCanvas splash = new SplashCanvas(MainMidlet.getInstance(), new String[] { "/missing.png" }, true, true, false, -4, 0, root);
		Image canvas = Image.createImage(240, 320);
		splash.start();
		splash.paint(canvas.getGraphics());
		int[] pixel = new int[1];
		canvas.getRGB(pixel, 0, 1, 120, 160, 1, 1);
		// The centre pixel of the 240×320 image is compared with the mask dropping its alpha byte.
		assertEquals(0xAAAAAA, pixel[0] & 0xFFFFFF);
	}
}
