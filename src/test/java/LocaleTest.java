import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AppLoader's choice of strings for microedition.locale. Only en.loc ships: the other .loc files
 * are written for the test beside its classes (on the class path), each a copy of en.loc whose
 * string 0 names the file.
 */
public class LocaleTest
{
	@BeforeClass
	public static void startEmulatorAndWriteLocFiles() throws Exception
	{
		EmulatorSupport.start(null);
		File classes = new File(LocaleTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String english = new Scanner(LocaleTest.class.getResourceAsStream("/en.loc"), "UTF-8").useDelimiter("\\A").next();
		String[] names = { "pt-br", "fr", "iw" };
		for (int i = 0; i < names.length; i++)
		{
			File file = new File(classes, names[i] + ".loc");
			file.deleteOnExit();
			FileOutputStream out = new FileOutputStream(file);
			out.write(english.replaceFirst("(?m)^0=.*$", "0=" + names[i]).getBytes("UTF-8"));
			out.close();
		}
	}

	private static String stringsFor(String locale)
	{
		System.setProperty("microedition.locale", locale);
		SplashCanvas splash = new SplashCanvas(MainMidlet.getInstance(), new String[0], false, false, false, -4, 0, null);
		new AppLoader(MainMidlet.getInstance(), splash).loadLocaleAndFeed();
		return Localizer.getString(0);
	}

	@Test
	public void regionalFileThenLanguageFileThenEnglish()
	{
		assertEquals("pt-br", stringsFor("pt-BR"));
		assertEquals("fr", stringsFor("fr-CA"));
		// neither zh-tw.loc nor zh.loc; nor de.loc
		assertEquals("Search for:", stringsFor("zh-TW"));
		assertEquals("Search for:", stringsFor("de-DE"));
	}

	@Test
	public void hebrewAndIndonesianUseTheOldJavaCodes()
	{
		assertEquals("iw", stringsFor("he"));
		assertEquals("in", LanguageCodes.normalizeCode("ID"));
		assertEquals("de", LanguageCodes.normalizeCode("de"));
	}

	@Test(expected = IOException.class)
	public void loadingAMissingResourceThrows() throws IOException
	{
		Localizer.loadResource("/xx.loc");
	}
}
