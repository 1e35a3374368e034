import javax.microedition.lcdui.Graphics;

/**
 * A rectangle of the given width drawn inside the area.
 */
public class Border
{
	public int width;
	private int color;

	public Border(int color, int width)
	{
		this.color = color;
		this.width = width;
	}

	public void paint(int x, int y, int w, int h, Graphics g)
	{
		g.setColor(color);
		for (int i = 0; i < width; i++)
		{
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}
}
