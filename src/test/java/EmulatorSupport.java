import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts MainMidlet in MicroEmulator's headless launcher, as the program runs, on a temporary
 * file system, and serves documents over HTTP on localhost. The emulator's state is global: one
 * start per test class (each class runs in a JVM of its own).
 */
class EmulatorSupport
{
	/** Key codes of the phone in stubs/phone/device.xml. */
	static final int LEFT_SOFT = -1, RIGHT_SOFT = -4, UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, FIRE = -26;

	static File files;
	private static HttpServer server;
	private static final Map documents = new HashMap();

	/**
	 * Starts the MIDlet with feeds.opml holding opml (none when null) and waits for the root
	 * folder screen.
	 */
	static FeedForm start(String opml) throws Exception
	{
		files = ModelTestSupport.registerFileSystem();
		if (opml != null)
		{
			OutputStream out = new FileOutputStream(new File(files, "c/feeds.opml"));
			out.write(opml.getBytes("UTF-8"));
			out.close();
		}
		// the emulator's own class loader sets this; the system one, used here, does not
		System.setProperty("microedition.locale", "en-US");
		Headless.main(new String[] { "--device", "phone/device.xml", "--appclassloader", "system", "MainMidlet" });
		FeedForm root = (FeedForm)waitFor(FeedForm.class);
		// the splash thread and the loader must share the Display that MainMidlet makes first
		// (MicroEmulator's getDisplay is not synchronized); another one is never shown
		if (App.display != Display.getDisplay(MainMidlet.getInstance()))
		{
			throw new AssertionError("MainMidlet has two Displays; the Controller's is not the one shown");
		}
		return root;
	}

	static Displayable current()
	{
		return Display.getDisplay(MainMidlet.getInstance()).getCurrent();
	}

	/** Waits up to 10 s for a current screen of the given type that is not previous. */
	static Displayable waitFor(Class type, Displayable previous) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		Displayable shown = current();
		while (!(type.isInstance(shown) && shown != previous) && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			shown = current();
		}
		if (!type.isInstance(shown) || shown == previous)
		{
			throw new AssertionError("expected a new " + type.getName() + ", shown: " + shown + (shown != null ? " " + shown.getTitle() : ""));
		}
		return shown;
	}

	static Displayable waitFor(Class type) throws InterruptedException
	{
		return waitFor(type, null);
	}

	/** Presses and releases each key on the current screen, as the device does. */
	static void press(int... keys)
	{
		for (int i = 0; i < keys.length; i++)
		{
			ScreenCanvas screen = (ScreenCanvas)current();
			screen.keyPressed(keys[i]);
			screen.keyReleased(keys[i]);
		}
	}

	/** Serves body at path on localhost; returns its URL. */
	static synchronized String serve(String path, String body) throws Exception
	{
		if (server == null)
		{
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler()
			{
				public void handle(HttpExchange exchange) throws java.io.IOException
				{
					byte[] data = (byte[])documents.get(exchange.getRequestURI().getPath());
					exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
					if (data != null)
					{
						exchange.getResponseBody().write(data);
					}
					exchange.close();
				}
			});
			server.start();
		}
		documents.put(path, body.getBytes("UTF-8"));
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Presses DOWN until the focused row of the current screen is labelled label, then FIRE. */
	static void choose(String label)
	{
		ScreenCanvas screen = (ScreenCanvas)current();
		for (int i = 0; i < 3 * screen.mainList.size() && !label.equals(label(screen.mainList.focusedItem)); i++)
		{
			press(DOWN);
		}
		if (!label.equals(label(screen.mainList.focusedItem)))
		{
			throw new AssertionError("no row " + label + " in " + rows(screen));
		}
		press(FIRE);
	}

	private static String label(Object item)
	{
		return item instanceof MenuItem ? ((MenuItem)item).getCommand().getLabel() : null;
	}

	/** The labels of the screen's rows (MenuItems), top to bottom. */
	static List rows(ScreenCanvas screen)
	{
		List rows = new Vector();
		for (int i = 0; i < screen.mainList.size(); i++)
		{
			if (label(screen.mainList.items.elementAt(i)) != null)
			{
				rows.add(label(screen.mainList.items.elementAt(i)));
			}
		}
		return rows;
	}

	/** Types text into the TextBox shown and presses its OK, as the device does. */
	static void answer(String text) throws InterruptedException
	{
		TextBox box = (TextBox)waitFor(TextBox.class);
		box.setString(text);
		MIDletBridge.getMIDletAccess(MainMidlet.getInstance()).getDisplayAccess().commandAction(App.okCommand, box);
	}

	/** The text of the screen's first ContentView, or null. */
	static String text(ContainerScreen screen) throws Exception
	{
		for (Enumeration e = screen.enumerateItems(); e.hasMoreElements();)
		{
			Object item = e.nextElement();
			if (item instanceof ContentView)
			{
				java.lang.reflect.Field text = ContentView.class.getDeclaredField("text");
				text.setAccessible(true);
				return (String)text.get(item);
			}
		}
		return null;
	}

	/** Waits for a dialog, presses FIRE until it goes and returns its message. */
	static String dismiss() throws Exception
	{
		ImageMessageDialog dialog = (ImageMessageDialog)waitFor(ImageMessageDialog.class);
		String message = text(dialog);
		// a press before the command thread waits on the dialog is lost: press again
		for (int i = 0; i < 50 && current() == dialog; i++)
		{
			press(FIRE);
			Thread.sleep(200);
		}
		return message;
	}

	/** Presses Back until the root folder is shown; returns it. */
	static FeedForm home() throws InterruptedException
	{
		while (!(current() instanceof FeedForm) || ((FeedForm)current()).getFolder().getParent() != null)
		{
			final Displayable shown = current();
			press(RIGHT_SOFT);
			await(() -> current() != shown);
		}
		return (FeedForm)current();
	}

	/** Waits up to 10 s for the condition to hold. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
		}
	}

	/** What the MIDlet asked of the emulator, once record() ran: platformRequest URLs, "exit". */
	static final List requests = new Vector();

	/** Records platformRequest and notifyDestroyed, then lets the emulator run them; returns the emulator. */
	static MicroEmulator record()
	{
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator(new MicroEmulator()
		{
			public RecordStoreManager getRecordStoreManager() { return emulator.getRecordStoreManager(); }
			public Launcher getLauncher() { return emulator.getLauncher(); }
			public String getAppProperty(String key) { return emulator.getAppProperty(key); }
			public InputStream getResourceAsStream(String name) { return emulator.getResourceAsStream(name); }
			public void destroyMIDletContext(MIDletContext context) { emulator.destroyMIDletContext(context); }
			public int checkPermission(String permission) { return emulator.checkPermission(permission); }
			public void notifyDestroyed(MIDletContext context)
			{
				requests.add("exit");
				emulator.notifyDestroyed(context);
			}
			public boolean platformRequest(String url)
			{
				requests.add(url);
				return emulator.platformRequest(url);
			}
		});
		return emulator;
	}

	/** An OPML document whose root folder "Feeds" holds the outlines given. */
	static String opml(String outlines)
	{
		return "<?xml version=\"1.0\"?><opml version=\"1.1\"><head/><body><outline text=\"Feeds\">" + outlines + "</outline></body></opml>";
	}

	static String folder(String name, String outlines)
	{
		return "<outline text=\"" + name + "\">" + outlines + "</outline>";
	}

	static String feed(String title, String url)
	{
		return "<outline text=\"" + title + "\" xmlUrl=\"" + url + "\"/>";
	}

	/** An RSS 2.0 document with the channel title and the items given. */
	static String rss(String title, String items)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>" + title + "</title>" + items + "</channel></rss>";
	}
}
