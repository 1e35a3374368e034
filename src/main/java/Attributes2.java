import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * A style: font, colours, layout bits, paddings and margins, plus values looked up by number
 * (16 background colour, 18 border colour, 19 border sides, 36 arrow colour, ...). Variants such
 * as the focused look (1) are styles of their own.
 */
public class Attributes2 implements ColorSource
{
	public Font font;
	public Object listener;
	public String name;
	public int color;
	public int layout;
	public int alignment;
	public Background background;
	public Border border;
	public Image image;
	public int imageWidth;
	public int imageHeight;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int paddingHorizontal;
	public int padLeft;
	public int padTop;
	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;

	private final Hashtable values = new Hashtable();
	private final Hashtable variants = new Hashtable();

	public Attributes2()
	{
	}

	public Attributes2(Font font, int color)
	{
		this.font = font;
		this.color = color;
	}

	public Attributes2 set(int key, Object value)
	{
		values.put(new Integer(key), value);
		return this;
	}

	public Attributes2 setVariant(int key, Attributes2 variant)
	{
		variants.put(new Integer(key), variant);
		return this;
	}

	public <T> T getAttribute(int key)
	{
		return (T) values.get(new Integer(key));
	}

	public Object getVariant(int key)
	{
		return variants.get(new Integer(key));
	}

	public int getColor()
	{
		return color;
	}
}
