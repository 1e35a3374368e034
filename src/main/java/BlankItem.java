import javax.microedition.lcdui.Graphics;

/**
 * Empty space; with line set, a separator line in the style's colour across its middle.
 */
public class BlankItem extends Item
{
	private boolean line;

	public BlankItem(int width, int height, boolean line, boolean interactive, Attributes2 style)
	{
		super("", interactive, false, style);
		this.line = line;
		setItemWidth(width);
		setItemHeight(height);
	}

	public void layout(int width, int height)
	{
		setItemWidth(width);
		if (line && getItemHeight() < 1)
		{
			setItemHeight(1);
		}
	}

	public void paint(Graphics g, int width, int height)
	{
		if (line)
		{
			g.setColor(getForegroundColor());
			g.drawLine(0, height / 2, width - 1, height / 2);
		}
	}
}
