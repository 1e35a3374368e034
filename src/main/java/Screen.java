import javax.microedition.lcdui.Command;

/**
 * A screen whose items sit in its main list. The items' commands are dispatched to the screen's
 * command listener.
 */
public abstract class Screen extends ScreenCanvas implements ItemCommandHandler
{
	public Screen(String title)
	{
		this(title, null);
	}

	public Screen(String title, Attributes2 style)
	{
		super(title, style, true);
	}

	public String getDefaultTitle()
	{
		return getTitle();
	}

	public int addItem(Item item)
	{
		return addItemWithAttributes(item, null);
	}

	/**
	 * A style given here replaces the item's own.
	 */
	public int addItemWithAttributes(Item item, Attributes2 attributes)
	{
		item.listener = this;
		mainList.append(item);
		if (attributes != null)
		{
			item.applyStyle(attributes);
		}
		repaint();
		return mainList.size() - 1;
	}

	public void insertItem(int index, Item item)
	{
		item.listener = this;
		mainList.insert(index, item);
		repaint();
	}

	public void removeItemAt(int index)
	{
		mainList.remove(index);
		repaint();
	}

	public void clearItems()
	{
		while (mainList.size() > 0)
		{
			mainList.remove(0);
		}
		repaint();
	}

	public void focusItem(Item2 item)
	{
		showItem(item);
		repaint();
	}

	public void applyAttributes(Attributes2 style)
	{
		setStyle(style);
	}

	public void handleCommand(Command command, Item2 item)
	{
		dispatchCommand(command);
	}
}
