/*
 * Splits the text into lines whenever it is laid out, and draws them stacked one font height apart
 * in the style's font and colour.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the width at spaces and line breaks; a word wider than a line is cut.
 */
public class ContentView extends Item
{
	private String text;
	private Vector lines = new Vector();

	public ContentView(String text, int width, int height, boolean interactive, Attributes2 style)
	{
		super("", interactive, false, style);
		this.text = text;
		layout(width, height);
	}

	public void layout(int width, int height)
	{
		Font font = getFont();
		lines.removeAllElements();
		int start = 0;
		while (start < text.length())
		{
			int end = start;
			int fit = -1;
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end + 1 - start) <= width)
			{
				if (text.charAt(end) == ' ')
				{
					fit = end;
				}
				end++;
			}
			// When the width stopped the line, it breaks at the last space after start: for "ab
			// cd" where only "ab c" fits, the line is "ab" and the next one begins at "cd".
			if (end < text.length() && text.charAt(end) != '\n' && fit > start)
			{
				end = fit;
			}
			// A character wider than the whole width still gets a line of its own, so the loop
			// always advances.
			if (end == start && text.charAt(end) != '\n')
			{
				end++;
			}
			lines.addElement(text.substring(start, end));
			// Only one space or line break is skipped, so a second space begins the next line.
			start = end < text.length() && (text.charAt(end) == '\n' || text.charAt(end) == ' ') ? end + 1 : end;
		}
		setItemWidth(width);
		setItemHeight(lines.size() * font.getHeight());
	}

	public void paint(Graphics g, int width, int height)
	{
		g.setFont(getFont());
		g.setColor(getForegroundColor());
		for (int i = 0; i < lines.size(); i++)
		{
			g.drawString((String)lines.elementAt(i), 0, i * getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}
}
