import javax.microedition.lcdui.Graphics;

/**
 * A cell that lays itself out with updateLayout and draws with paintFrame.
 */
public class StyledItem extends Item
{
	public StyledItem(String label, boolean interactive, boolean orientation, Attributes2 style)
	{
		super(label, interactive, orientation, style);
	}

	public void layout(int width, int height)
	{
		updateLayout(width, height);
	}

	public void paint(Graphics g, int width, int height)
	{
		paintFrame(g, width, height);
	}

	public void updateLayout(int width, int height)
	{
		setItemWidth(width);
	}

	public void paintFrame(Graphics g, int width, int height)
	{
	}
}
