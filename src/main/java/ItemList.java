import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lays its items out top to bottom. UP and DOWN move the focus over the items that take it
 * (flags not 0), giving the focused item its focused style; when the next such item is out of
 * sight, the list scrolls by half its viewport instead. Layout flag 0x400 shrinks the list to
 * its widest item.
 */
public class ItemList extends Item2
{
	public Vector items = new Vector();
	public int scrollOffset;
	public int focusedIndex = -1;
	public Item2 focusedItem;
	public int itemsWidth;
	public int layoutFlags;
	public int firstVisibleIndex;
	public boolean scrolled;

	private boolean wrap;
	private Attributes2 unfocusedStyle;
	private int[] tops = new int[1];
	private int viewTop;
	private int viewBottom;

	/**
	 * With wrap, moving past the last item that takes focus goes to the first, and back.
	 */
	public ItemList(boolean wrap)
	{
		this(wrap, null);
	}

	public ItemList(boolean wrap, Attributes2 style)
	{
		super(null, 0, 0, style);
		this.wrap = wrap;
	}

	public void setViewport(int top, int bottom)
	{
		viewTop = top;
		viewBottom = bottom;
	}

	public void updateStyle(Attributes2 style, boolean relayoutItems)
	{
		layoutFlags = style.layout;
		valid = false;
		for (int i = 0; relayoutItems && i < items.size(); i++)
		{
			((Item2)items.elementAt(i)).valid = false;
		}
	}

	public int size()
	{
		return items.size();
	}

	public Item2[] getItemArray()
	{
		Item2[] array = new Item2[items.size()];
		items.copyInto(array);
		return array;
	}

	public void append(Item2 item)
	{
		insert(items.size(), item);
	}

	public void insert(int index, Item2 item)
	{
		item.parent = this;
		items.insertElementAt(item, index);
		if (focusedItem != null && index <= focusedIndex)
		{
			focusedIndex++;
		}
		valid = false;
	}

	public void remove(int index)
	{
		if (index == focusedIndex)
		{
			focusItem(-1, null, 0);
		}
		else if (index < focusedIndex)
		{
			focusedIndex--;
		}
		items.removeElementAt(index);
		valid = false;
	}

	public int getSelectedIndex()
	{
		return focusedIndex;
	}

	public void setSelectedIndex(int index)
	{
		focusItem(index, (Item2)items.elementAt(index), 0);
	}

	/**
	 * Moves the focus to item at index (-1 and null: no focus). The item's own style is applied
	 * first, so its focused variant is known.
	 */
	public void focusItem(int index, Item2 item, int baseY)
	{
		scrolled = false;
		if (item == focusedItem)
		{
			return;
		}
		if (focusedItem != null)
		{
			focusedItem.detachStyle(unfocusedStyle);
		}
		focusedIndex = index;
		focusedItem = item;
		if (item != null)
		{
			if (item.style != null && !item.styleApplied)
			{
				item.applyStyle(item.style);
			}
			unfocusedStyle = item.attachStyle(item.style, baseY);
		}
		valid = false;
	}

	public void onShow()
	{
		if (focusedItem == null)
		{
			int first = nextFocusable(-1, 1);
			if (first != -1)
			{
				setSelectedIndex(first);
			}
		}
	}

	private int nextFocusable(int from, int step)
	{
		for (int i = from + step; i >= 0 && i < items.size(); i += step)
		{
			if (((Item2)items.elementAt(i)).flags != 0)
			{
				return i;
			}
		}
		return -1;
	}

	public boolean handleKey(int keyCode, int type)
	{
		if (focusedItem != null && focusedItem.handleKey(keyCode, type))
		{
			return true;
		}
		if (type != Canvas.UP && type != Canvas.DOWN)
		{
			return false;
		}
		int step = type == Canvas.DOWN ? 1 : -1;
		int next = nextFocusable(focusedIndex, step);
		int window = viewBottom - lastY;
		int height = tops[tops.length - 1];
		if (viewBottom > viewTop && height > window && tops.length == items.size() + 1)
		{
			// An item still out of sight is scrolled towards rather than focused
			boolean visible = next != -1 && (step > 0 ? tops[next] < scrollOffset + window
					: tops[next + 1] > scrollOffset);
			if (!visible && (step > 0 ? scrollOffset + window < height : scrollOffset > 0))
			{
				scrollOffset = Math.max(0, Math.min(height - window, scrollOffset + step * window / 2));
				scrolled = true;
				return true;
			}
		}
		if (next == -1 && wrap)
		{
			next = nextFocusable(step > 0 ? -1 : items.size(), step);
		}
		if (next == -1 || next == focusedIndex)
		{
			return false;
		}
		setSelectedIndex(next);
		return true;
	}

	public boolean handleKeyRepeat(int keyCode, int type)
	{
		return (type == Canvas.UP || type == Canvas.DOWN) && handleKey(keyCode, type);
	}

	/**
	 * A release changes nothing in a list.
	 */
	public boolean handleKeyRelease(int keyCode, int type)
	{
		return false;
	}

	public void layoutContent(int w, int h)
	{
		tops = new int[items.size() + 1];
		itemsWidth = 0;
		for (int i = 0; i < items.size(); i++)
		{
			Item2 item = (Item2)items.elementAt(i);
			tops[i + 1] = tops[i] + item.getPreferredHeight(w, w);
			itemsWidth = Math.max(itemsWidth, item.prefWidth);
		}
		extraWidth = (layoutFlags & 0x400) != 0 ? itemsWidth : w;
		minHeight = tops[items.size()];
	}

	/**
	 * Unless the list was scrolled by hand, the focused item is brought into the viewport.
	 */
	public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
	{
		lastY = y;
		if (focusedItem != null && !scrolled && viewBottom > viewTop)
		{
			int window = viewBottom - y;
			if (tops[focusedIndex + 1] - scrollOffset > window)
			{
				scrollOffset = tops[focusedIndex + 1] - window;
			}
			if (tops[focusedIndex] < scrollOffset)
			{
				scrollOffset = tops[focusedIndex];
			}
		}
		firstVisibleIndex = -1;
		for (int i = 0; i < items.size(); i++)
		{
			int top = y + tops[i] - scrollOffset;
			if (top + tops[i + 1] - tops[i] > y && firstVisibleIndex == -1)
			{
				firstVisibleIndex = i;
			}
			if (top < g.getClipY() + g.getClipHeight() && top + tops[i + 1] - tops[i] > g.getClipY())
			{
				((Item2)items.elementAt(i)).paintItem(x, top, x, clipRight, g);
			}
		}
	}

	public String getTypeName()
	{
		return "list";
	}
}
