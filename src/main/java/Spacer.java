/**
 * Empty space of a fixed height.
 */
public class Spacer extends Item
{
	public Spacer(int width, int height)
	{
		super("", false, false, App.emptyStyle);
		setItemWidth(width);
		setItemHeight(height);
	}
}
