/**
 * Builds every menu entry as a MenuItem styled with App.menuStyle.
 */
public class DefaultItemFactory implements ItemFactory
{
	public Widget createItem(ImageCommand2 command, int width, int height, int style, boolean horizontal)
	{
		return new MenuItem(command, width, height, style, horizontal, App.menuStyle);
	}
}
