import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text, in the given font until a style with a font of its own is applied.
 */
public class TextItem extends Item2
{
	public Font font;
	public String text;

	public TextItem(String text)
	{
		this(null, text, null, null);
	}

	public TextItem(String label, String text, Font font, Attributes2 style)
	{
		super(label, 0, 0, style);
		this.text = text;
		this.font = font != null ? font : Font.getDefaultFont();
	}

	public void applyStyle(Attributes2 style)
	{
		super.applyStyle(style);
		if (style.font != null)
		{
			font = style.font;
		}
	}

	public void layoutContent(int w, int h)
	{
		extraWidth = Math.min(font.stringWidth(text), w);
		minHeight = font.getHeight();
	}

	public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
	{
		g.setFont(font);
		g.setColor(style == null ? 0 : style.getColor());
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public String getTypeName()
	{
		return "text";
	}
}
