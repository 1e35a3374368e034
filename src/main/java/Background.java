import javax.microedition.lcdui.Graphics;

/**
 * Fills the area behind an item or a screen. A still background has nothing new to show, so it is
 * never ready with new content and never animates.
 */
public abstract class Background
{
	public int width;

	public void paint(int x, int y, int w, int h, Graphics g)
	{
		paintRect(x, y, w, h, g);
	}

	public abstract void paintRect(int x, int y, int w, int h, Graphics g);

	public boolean isReady()
	{
		return false;
	}

	public boolean animate()
	{
		return false;
	}
}
