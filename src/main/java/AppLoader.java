/*
 * Loads localized strings for the device locale, falling back to English, then loads the stored
 * outline structure and settings and hands the structure to the controller. Storage and controller
 * are created lazily by their getters, so every later call reuses the same instances. The
 * controller is initialized before it receives the structure.
 */
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public class AppLoader
{
	/**
	 * Only these locales try a regional resource such as "/pt-br.loc" first; any other locale goes
	 * straight to its two-letter file.
	 */
	private static final String[] supportedLocales = new String[]{"es-mx", "fr-ca", "pt-br", "zh-tw"};
	private SplashCanvas splash;
	private MIDlet midlet;
	private AppStorage storage = null;
	private Controller controller = null;
	private OutlineNode root;

	public AppLoader(MIDlet pMidlet, SplashCanvas pSplash)
	{
		splash = pSplash;
		midlet = pMidlet;

	}

	public void loadLocaleAndFeed()
	{
		// The locale is lowercased before normalization so it can match the lowercase entries
		// above.
		String locale = LanguageCodes.normalizeCode(System.getProperty("microedition.locale").toLowerCase());
		boolean loaded = false;
		try
		{
			for (int i = 0; i < supportedLocales.length; i++)
			{
				if (supportedLocales[i].equals(locale))
				{
					try
					{
						//lets try to load the regional version
						Localizer.loadResource("/" + locale + ".loc");
						loaded = true;
					}
					catch (IOException ioe2)
					{
						// If "/pt-br.loc" is missing, "/pt.loc" is tried; if that also fails, the
						// IOException reaches the outer catch and English is loaded.
						Localizer.loadResource("/" + locale.substring(0, 2) + ".loc");
						loaded = true;
					}
					break;
				}
			}
			// For an unlisted locale such as "de-de", this loads "/de.loc".
			if (!loaded)
			{
				Localizer.loadResource("/" + locale.substring(0, 2).toLowerCase() + ".loc");
			}
		}
		catch (IOException ioe)
		{
			// If even the English file fails to load, the error is ignored and loading continues.
			try
			{
				// failed, lets try to load English
				Localizer.loadResource("/en.loc");
			}
			catch (IOException ioe2)
			{
			}
		}

		//Loading AppStorage Structure
		try
		{
			// A failed load leaves root null, and the controller is given null.
			root = getStorage().loadStructure();
		}
		catch (IOException ioe)
		{
		}

		//Loading Settings
		getStorage().getSettings();
		getController().initialize( );
		getController().setStructure(root);
	}

	public void releaseResources()
	{

	}

	public Controller getController()
	{
		// The controller is created on first use with the midlet and splash given to the
		// constructor.
		if (controller == null)
		{
			controller = new Controller(midlet, splash);
		}
		return controller;
	}

	public AppStorage getStorage()
	{
		if (storage == null)
		{
			storage = new AppStorage();
		}
		return storage;
	}

}
