import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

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
		return (FeedForm)waitFor(FeedForm.class);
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
			throw new AssertionError("expected a new " + type.getName() + ", shown: " + shown);
		}
		return shown;
	}

	static Displayable waitFor(Class type) throws InterruptedException
	{
		return waitFor(type, null);
	}

	/** Presses and releases each key on the current screen, as the device does. */
	static void press(int[] keys)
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
}
