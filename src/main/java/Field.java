/*
 * Draws one line of text as a cell: layoutContent measures it in the style's font, and
 * paintContent draws it at the top left in the foreground colour with the font chosen at layout.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text in the style's font and colour, such as a screen title. Style value 29 is the
 * least width of the text area.
 */
public class Field extends Item
{
	public String text;
	public Font font;
	public int minExtraWidth;

	public Field(String label, String text, Attributes2 style)
	{
		this(label, text, 0, style);
	}

	public Field(String label, String text, int flags, Attributes2 style)
	{
		super(label, 0, 0, style);
		this.flags = flags;
		setText(text);
	}

	public void setText(String text)
	{
		setDisplayText(text);
	}

	public String getText()
	{
		return text;
	}

	public void setDisplayText(String text)
	{
		this.text = text;
		invalidate();
	}

	public void applyStyle(Attributes2 style)
	{
		super.applyStyle(style);
		Integer width = style.getAttribute(29);
		// A style without value 29 sets the width to 0 rather than keeping the previous one.
		minExtraWidth = width == null ? 0 : width.intValue();
	}

	public void layoutContent(int w, int h)
	{
		font = getFont();
		// A 150 px text in a 120 px cell gives 120; null text gives 0 but keeps one font line of
		// height.
		extraWidth = text == null ? 0 : Math.min(font.stringWidth(text), w);
		minHeight = font.getHeight();
	}

	public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
	{
		if (text != null)
		{
			g.setFont(font);
			g.setColor(getForegroundColor());
			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public String getTypeName()
	{
		return "field";
	}
}
