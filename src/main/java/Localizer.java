/*
 * Reads numbered strings from a UTF-8 resource into a table that getString looks up by number;
 * before any load, or for an unknown number, getString gives null.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The program's strings, read from a resource with one "index=text" line per string (UTF-8).
 */
public class Localizer
{
	private static Hashtable strings = new Hashtable();

	public static String getString(int index)
	{
		return (String)strings.get(new Integer(index));
	}

	public static void loadResource(String name) throws IOException
	{
		InputStream in = Localizer.class.getResourceAsStream(name);
		if (in == null)
		{
			throw new IOException("No resource " + name);
		}
		Reader reader = new InputStreamReader(in, "UTF-8");
		Hashtable loaded = new Hashtable();
		StringBuffer line = new StringBuffer();
		int c;
		do
		{
			c = reader.read();
			if (c == '\n' || c == -1)
			{
				int split = line.toString().indexOf('=');
				// Lines without '=' or starting with it are skipped; a later duplicate key wins.
				if (split > 0)
				{
					loaded.put(Integer.valueOf(line.toString().substring(0, split).trim()), line.toString().substring(split + 1));
				}
				line.setLength(0);
			}
			else if (c != '\r')
			{
				line.append((char)c);
			}
		}
		while (c != -1);
		reader.close();
		// Swapped in only after the whole read, so a failed load keeps the old strings.
		strings = loaded;
	}
}
