/*
 * Fills rectangles with one color, which is read from a ColorSource on the first paint.
 */
import javax.microedition.lcdui.Graphics;

public class SolidBackground extends Background
{
    private int color;
    private ColorSource source;
    private boolean colorResolved;

    public SolidBackground(ColorSource source)
    {
        this.source = source;
        this.colorResolved = false;
    }

    public SolidBackground() {
    }

    public void paintRect(int x, int y, int width, int height, Graphics g)
    {
	// The color is resolved only once, and the source reference is dropped afterwards.
	if (!colorResolved) {
	    color = source.getColor();
	    colorResolved = true;
	    source = null;
	}
	g.setColor(color);
	// Adding one to each size makes the fill also cover the right and bottom edge pixels.
	g.fillRect(x, y, width + 1, height + 1);
    }
}
