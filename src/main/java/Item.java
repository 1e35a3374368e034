import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the widgets that lay themselves out as a cell (layout, then paint at 0,0 with the cell's
 * width and height). Font and colours come from the item's style: the colour values 16
 * (background), 18 (border) and the border sides in 19 (1 top, 2 bottom, 4 left, 8 right). The
 * icon is drawn before the label and the image after it.
 */
public abstract class Item extends Item2 implements Widget, Selectable
{
	private int itemWidth = -1;
	private int itemHeight = -1;
	private int orientation;
	private boolean modified;
	private Image icon;
	private Image image;

	public Item(String label, int layout, int yOffset, Attributes2 style)
	{
		super(label, layout, 0, style);
		this.yOffset = yOffset;
	}

	/**
	 * An interactive item takes focus. The orientation picks the command images to show.
	 */
	public Item(String label, boolean interactive, boolean orientation, Attributes2 style)
	{
		super(label, 0, interactive ? 3 : 0, style);
		this.orientation = orientation ? 1 : 0;
	}

	/**
	 * A cell that does not lay itself out keeps the size it was given.
	 */
	public void layout(int width, int height)
	{
	}

	public void paint(Graphics g, int width, int height)
	{
	}

	public void layoutContent(int w, int h)
	{
		layout(w, -1);
		extraWidth = Math.min(getItemWidth(), w);
		minHeight = getItemHeight();
	}

	public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
	{
		g.translate(x, y);
		paint(g, extraWidth, getItemHeight());
		g.translate(-x, -y);
	}

	public String getTypeName()
	{
		return "item";
	}

	public void applyStyle(Attributes2 style)
	{
		super.applyStyle(style);
		setContext(style);
	}

	public void setContext(Attributes2 style)
	{
		this.style = style;
	}

	/**
	 * FIRE runs the item's command. Other keys go to handleInput; when that changes the item's
	 * value, the item's command is run as well.
	 */
	public boolean handleKey(int keyCode, int type)
	{
		if (type == Canvas.FIRE && getCommand() != null && listener != null)
		{
			listener.handleCommand(getCommand(), this);
			return true;
		}
		modified = false;
		boolean handled = handleInput(type, 0, 0, new int[] { keyCode });
		if (modified && listener != null)
		{
			modified = false;
			listener.handleCommand(getCommand(), this);
		}
		return handled;
	}

	public boolean handleInput(int action, int x, int y, int[] keycodes)
	{
		return false;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	public Command getCommand()
	{
		return command;
	}

	public boolean isSelected()
	{
		return isFocus;
	}

	public boolean isInteractive()
	{
		return flags != 0;
	}

	public void refresh()
	{
		invalidate();
	}

	public void release()
	{
		icon = null;
		image = null;
	}

	public void dispose()
	{
		release();
	}

	public int adjustWidth(int width, Attributes2 style)
	{
		return width - style.marginLeft - style.marginRight - style.paddingLeft - style.paddingRight;
	}

	public int getItemWidth()
	{
		return itemWidth;
	}

	public int getItemHeight()
	{
		return itemHeight;
	}

	public void setItemWidth(int width)
	{
		itemWidth = width;
	}

	public void setItemHeight(int height)
	{
		itemHeight = height;
	}

	public Font getFont()
	{
		return style != null && style.font != null ? style.font : Font.getDefaultFont();
	}

	public int getOrientation()
	{
		return orientation;
	}

	private int value(int key, int absent)
	{
		Integer value = style == null ? null : (Integer)style.getAttribute(key);
		return value == null ? absent : value.intValue();
	}

	public int getBackgroundColor()
	{
		return value(16, -1);
	}

	public int getForegroundColor()
	{
		return style == null ? 0 : style.getColor();
	}

	public int getBorderColor()
	{
		return value(18, 0);
	}

	public int getTopBorderColor()
	{
		return getBorderColor();
	}

	public int getBottomBorderColor()
	{
		return getBorderColor();
	}

	public int getLeftBorderColor()
	{
		return getBorderColor();
	}

	public int getRightBorderColor()
	{
		return getBorderColor();
	}

	public boolean hasBorder()
	{
		return value(19, 0) != 0;
	}

	public boolean hasTopBorder()
	{
		return (value(19, 0) & 1) != 0;
	}

	public boolean hasBottomBorder()
	{
		return (value(19, 0) & 2) != 0;
	}

	public boolean hasLeftBorder()
	{
		return (value(19, 0) & 4) != 0;
	}

	public boolean hasRightBorder()
	{
		return (value(19, 0) & 8) != 0;
	}

	public void setIcon(Image icon, int orientation)
	{
		this.icon = icon;
		this.orientation = orientation;
	}

	public void setImage(Image image, int orientation)
	{
		this.image = image;
		this.orientation = orientation;
	}

	public Image getIcon()
	{
		return icon;
	}

	public Image getImage()
	{
		return image;
	}

	/**
	 * The icon sits 3 px from the left, the image 3 px from the right, both centred vertically.
	 */
	public int getIconX()
	{
		return 3;
	}

	public int getIconY()
	{
		return 0;
	}

	public int getIconHAlign()
	{
		return Graphics.LEFT;
	}

	public int getIconVAlign()
	{
		return 16;
	}

	public int getImageX()
	{
		return 3;
	}

	public int getImageY()
	{
		return 0;
	}

	public int getImageHAlign()
	{
		return Graphics.RIGHT;
	}

	public int getImageVAlign()
	{
		return 16;
	}
}
