import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the splash while the strings, the feed tree and the settings load, then the root folder.
 * It is the command listener of every screen: each command runs on a thread of its own, so
 * fetching a feed or waiting for a dialog never blocks the event thread.
 */
public class MainMidlet extends MIDlet implements CommandListener
{
	private static final String[] SPLASH_FRAMES = { "/splash1.png", "/splash2.png", "/splash3.png" };
	private static MainMidlet instance;
	private AppLoader loader;

	public MainMidlet()
	{
		instance = this;
	}

	public static MainMidlet getInstance()
	{
		return instance;
	}

	public static Displayable getMainScreen()
	{
		return App.defaultScreen;
	}

	/**
	 * On the first start the splash runs on its own thread and the right soft key skips it; on a
	 * resume the last screen is shown again.
	 */
	protected void startApp()
	{
		if (loader != null)
		{
			new DisplayLauncher().start();
			return;
		}
		// made here, before the splash and the loader ask for it from two threads
		Display.getDisplay(this);
		SplashCanvas splash = new SplashCanvas(this, SPLASH_FRAMES, true, true, false, -4, 600, null);
		new Thread(splash).start();
		loader = new AppLoader(this, splash);
		loader.loadLocaleAndFeed();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void commandAction(Command command, Displayable displayable)
	{
		new Thread(new CommandDispatcher(this, command, displayable)).start();
	}

	public static void dispatchCommand(MainMidlet midlet, Command command, Displayable displayable)
	{
		midlet.loader.getController().commandAction(command, displayable);
	}
}
