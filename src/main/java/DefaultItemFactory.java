/**
 * Builds every menu row as a MenuItem with App.menuStyle, passing size, indent and selection
 * straight through.
 */
public class DefaultItemFactory implements ItemFactory
{
	public Widget createItem(ImageCommand2 command, int width, int height, int indentLevel, boolean selected)
	{
		return new MenuItem(command, width, height, indentLevel, selected, App.menuStyle);
	}
}
