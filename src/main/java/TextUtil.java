import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class TextUtil
{
	/**
	 * Returns text unchanged when it is null or fits into width. Otherwise it is cut so that what is left,
	 * followed by suffix, fits; atWord cuts at the last space when there is one.
	 */
	public static String truncate(String text, String suffix, int width, Font font, boolean atWord)
	{
		if (text == null || font.stringWidth(text) <= width)
		{
			return text;
		}
		int end = text.length();
		while (end > 0 && font.substringWidth(text, 0, end) + font.stringWidth(suffix) > width)
		{
			end--;
		}
		if (atWord && text.lastIndexOf(' ', end) > 0)
		{
			end = text.lastIndexOf(' ', end);
		}
		return text.substring(0, end) + suffix;
	}

	public static Image[] loadImages(String[] sources) throws IOException
	{
		Image[] images = new Image[sources.length];
		for (int i = 0; i < sources.length; i++)
		{
			images[i] = Image.createImage(sources[i]);
		}
		return images;
	}

	/**
	 * Where a span of size is drawn centred in total: its start when start is set (for a LEFT or
	 * TOP anchor), else its far edge (for a RIGHT or BOTTOM anchor).
	 */
	public static int center(int total, int size, boolean start)
	{
		return start ? (total - size) / 2 : (total - size) / 2 + size;
	}
}
