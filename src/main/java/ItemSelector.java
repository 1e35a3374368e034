import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * An item selector is an interactive item that allows selection of options.
 */
public class ItemSelector extends Item {

    /**
     * When set, the UP action is not consumed.
     */
    private boolean upLocked = true;
    /**
     * When set, the DOWN action is not consumed.
     */
    private boolean downLocked = true;
    /**
     * The x location of the icon.
     */
    private int iconX = -1;
    /**
     * The x location of the label.
     */
    private int labelX = -1;
    /**
     * The y location of the icon.
     */
    private int iconY = -1;
    /**
     * The y location of the label.
     */
    private int labelY = -1;
    /**
     * The x location of the left arrow polygon; first point.
     */
    private int leftArrowX1 = -1;
    /**
     * The y location of the left arrow polygon; first point.
     */
    private int leftArrowY1 = -1;
    /**
     * The x location of the left arrow polygon; second point.
     */
    private int leftArrowX2 = -1;
    /**
     * The y location of the left arrow polygon; second point.
     */
    private int leftArrowY2 = -1;
    /**
     * The x location of the left arrow polygon; third point.
     */
    private int leftArrowX3 = -1;
    /**
     * The y location of the left arrow polygon; third point.
     */
    private int leftArrowY3 = -1;
    /**
     * The x location of the right arrow polygon; first point.
     */
    private int rightArrowX1 = -1;
    /**
     * The y location of the right arrow polygon; first point.
     */
    private int rightArrowY1 = -1;
    /**
     * The x location of the right arrow polygon; second point.
     */
    private int rightArrowX2 = -1;
    /**
     * The y location of the right arrow polygon; second point.
     */
    private int rightArrowY2 = -1;
    /**
     * The x location of the right arrow polygon; third point.
     */
    private int rightArrowX3 = -1;
    /**
     * The y location of the right arrow polygon; third point.
     */
    private int rightArrowY3 = -1;
    /**
     * A vector of image command options.
     */
    private Vector options = new Vector();
    /**
     * The selected index.
     */
    private int selectedIndex = -1;

    /**
     * Instantiate an item selector.
     * @param width The width of the selector.
     * @param height (Not Used)
     * @param style A drawing context to obtain colors from.
     */
    public ItemSelector(int width, int height, Attributes2 style) {
	// Layout starts with height -1, which always gets past the skip test in layoutItems, so the
	// first paint recomputes it.
	super("", true, false, style);
	setWidth(width);
    }

    /**
     * 
     * @param style A drawing context to obtain colors from.
     */
    public void setContext(Attributes2 style) {
	super.setContext(style);
	// Height -1 forces a fresh layout, so the new style's font height is used.
	layoutItems(getItemWidth(), -1);
    }

    /**
     * Set the width of the item selector.
     * 
     * @param width The new selector cell width.
     */
    private void setWidth(int width) {
	layoutItems(width, -1);
    }

    /**
     * Compute the item size and the positions of the icon, arrows and label.
     */
    private void layoutItems(int width, int height) {
	// Skip only when both sizes match the current ones and neither is -1. The passed height is
	// used for nothing else, because the item height is always derived from the font and image
	// below.
	if (width == getItemWidth() && height == getItemHeight() && width
		!= -1 && height != -1) return;
	int min;
	min = getFont().getHeight();
	if (selectedIndex != -1) {
	    int imageHeight = -1;
	    if (((ImageCommand2) options
		    .elementAt(selectedIndex)).getNormalImage(getOrientation()) != null) {
		imageHeight = ((ImageCommand2) options
			.elementAt(selectedIndex)).getNormalImage(getOrientation())
			.getHeight();
	    }
	    // With no image, imageHeight stays -1 and the next line raises it to the font height.
	    setItemHeight(imageHeight);
	    if (getItemHeight() < min) setItemHeight(min);
	    // Six pixels of padding, plus one per horizontal border. For a 16 px font, a 20 px image
	    // and both borders: 20 + 6 + 2 = 28.
	    setItemHeight(getItemHeight() + 6);
	    if (hasBottomBorder()) setItemHeight(getItemHeight() + 1);
	    if (hasTopBorder()) setItemHeight(getItemHeight() + 1);
	    setItemWidth(width);
	    if (((ImageCommand2) options
		    .elementAt(selectedIndex)).getNormalImage(getOrientation()) != null) {
		// The icon sits 3 px in, or 4 with a left border. The left arrow starts 5 px past the
		// icon's right edge.
		iconX = 3;
		if (hasLeftBorder()) {
		    iconX++;
		}
		iconY = TextUtil.center(getItemHeight(), imageHeight,
			false);
		leftArrowX1 = iconX +
			((ImageCommand2) options
				.elementAt(selectedIndex)).getNormalImage(getOrientation())
			.getWidth() + 5;
	    } else {
		leftArrowX1 = 5;
	    }
	    // Both arrows are 10 px wide and min tall, centred vertically. The left one has its tip at
	    // leftArrowX1. The right one has its base at width - 15 and its tip at width - 5, for
	    // example 161 and 171 for width 176.
	    leftArrowY1 = ((getItemHeight() - (min)) / 2) + ((min) / 2);
	    leftArrowX2 = leftArrowX1 + 10;
	    leftArrowY2 = (getItemHeight() - (min)) / 2;
	    leftArrowX3 = leftArrowX1 + 10;
	    leftArrowY3 = ((getItemHeight() - (min)) / 2) + (min);
	    rightArrowX1 = getItemWidth() - 15;
	    rightArrowY1 = (getItemHeight() - (min)) / 2;
	    rightArrowX2 = getItemWidth() - 15;
	    rightArrowY2 = ((getItemHeight() - (min)) / 2) + (min);
	    rightArrowX3 = rightArrowX1 + 10;
	    rightArrowY3 = ((getItemHeight() - (min)) / 2) + ((min) / 2);
	    // The label centre lies midway between the two arrow bases. It is drawn with a bottom,
	    // horizontally centred anchor.
	    labelX = ((rightArrowX1 - leftArrowX2) / 2) + leftArrowX2;
	    labelY = TextUtil.center(getItemHeight(), min,
			false);
	} else {
	    // Without a selection only the background and borders are drawn, so only font height plus
	    // 3 is reserved.
	    setItemHeight((min) + 3);
	    setItemWidth(width);
	}
    }

    /**
     * Handle an input action.
     * 
     * @param action The type of action.
     * @param x Forwarded to the base item.
     * @param y Forwarded to the base item.
     * @param keycodes Forwarded to the base item.
     * @return If the action was handled, true. If not, false.
     */
    public boolean handleInput(int action, int x, int y, int[] keycodes) {
	// The base item's result is ignored; only the switch decides whether the action is consumed.
	super.handleInput(action, x, y, keycodes);
	switch (action) {
	    // While the locks are set, DOWN and UP are reported as not handled.
	    case Canvas.DOWN:
		return !downLocked;
	    case Canvas.UP:
		return !upLocked;
	    case Canvas.LEFT:
		selectPrevious();
		return true;
	    case Canvas.RIGHT:
		selectNext();
		return true;
	}
	return false;
    }

    /**
     * Perform the action of selecting the next option.
     */
    public void selectNext() {
	// Marked modified even when there are fewer than two options and nothing changes.
	setModified(true);
	if (options.size() > 1) {
	    // Wraps from the last option to the first.
	    selectedIndex++;
	    if (selectedIndex > options.size() - 1) {
		selectedIndex = 0;
	    }
	    requestRepaint();
	}
	showOnScreen();
    }

    /**
     * Perform the action of selecting the previous option.
     */
    public void selectPrevious() {
	setModified(true);
	if (options.size() > 1) {
	    // Wraps from the first option to the last.
	    selectedIndex--;
	    if (selectedIndex < 0) {
		selectedIndex = options.size() - 1;
	    }
	    requestRepaint();
	}
	showOnScreen();
    }
    
    /**
     * Paint the item selector.
     * 
     * @param graphics The context to draw with.
     * @param width The width of the area to paint.
     * @param height The height of the area to paint.
     */
    public void paint(Graphics graphics, int width, int height) {
	// The arrow and label positions follow the width passed in here.
	layoutItems(width, height);
	if (getBackgroundColor() != -1) {
	    graphics.setColor(getBackgroundColor());
	    graphics.fillRect(0, 0, width, height);
	}
	if (selectedIndex >= 0) {
	    if (((ImageCommand2) options
		.elementAt(selectedIndex)).getNormalImage(getOrientation()) != null) {
	    // Bottom-left anchor, so iconY is the bottom edge of the image.
	    graphics.drawImage(((ImageCommand2) options
		    .elementAt(selectedIndex)).getNormalImage(getOrientation()), iconX,
		    iconY,
		    Graphics.BOTTOM | Graphics.LEFT);
	    }
	    graphics.setFont(getFont());
	    graphics.setColor(getForegroundColor());
	    graphics.fillTriangle(leftArrowX1, leftArrowY1, leftArrowX2,
		    leftArrowY2, leftArrowX3, leftArrowY3);
	    // The label gets the gap between the arrow bases less 4 px, and is cut with "..." beyond
	    // that.
	    graphics.drawString(TextUtil.truncate(
		    ((ImageCommand2) options.elementAt(selectedIndex))
			    .getLabel(), "...", (rightArrowX1
		    - leftArrowX2) - 4, getFont(), false), labelX, labelY, Graphics.BOTTOM | Graphics.HCENTER);
	    graphics.fillTriangle(rightArrowX1, rightArrowY1, rightArrowX2,
		    rightArrowY2, rightArrowX3, rightArrowY3);
	}
	if (hasTopBorder()) {
	    graphics.setColor(getTopBorderColor());
	    graphics.drawLine(0, 0, width - 1, 0);
	}
	if (hasBottomBorder()) {
	    graphics.setColor(getBottomBorderColor());
	    graphics.drawLine(0, height - 1, width - 1, height - 1);
	}
	if (hasLeftBorder()) {
	    graphics.setColor(getLeftBorderColor());
	    graphics.drawLine(0, 0, 0, height - 1);
	}
	if (hasRightBorder()) {
	    graphics.setColor(getRightBorderColor());
	    graphics.drawLine(width - 1, 0, width - 1, height - 1);
	}
    }

    /**
     * Add an option to the item selector. 
     * 
     * @param option The option to add.
     */
    public void addOption(Command option) {
        // Commands other than ImageCommand2 are dropped without notice. The first option added
        // becomes the selection, and the selector is laid out again to draw it.
        if (option instanceof ImageCommand2) {
            options.addElement(option);
            if (options.size() == 1) {
        	selectedIndex = 0;
        	layoutItems(getItemWidth(), -1);
            }
        }
    }
    
    /**
     * Get the selected option.
     * 
     * @return The selected option.
     */
    public Command getSelectedOption() {
	// Requires at least one option; with none, selectedIndex is -1 and elementAt throws.
	return (ImageCommand2) options.elementAt(selectedIndex);
    }

    /**
     * The selected option is the selector's command.
     */
    public Command getCommand() {
	return getSelectedOption();
    }

    /**
     * Dispose the item selector.
     */
    public void dispose() {
	super.dispose();
	// The selector must not be used after this.
	options = null;
    }
    
    /**
     * Select an option by label.
     * 
     * @param label The label of the desired option.
     */
    public void selectByLabel(String label) {
    	int len = options.size();
    	for (int i = 0; i < len; ++i) {
    	    // Matches on getText, the long label, not the Command label. The first match wins, and
    	    // no match leaves the selection as it was. label must not be null.
    	    if (label.equals(((ImageCommand2) options
    		    .elementAt(i)).getText())) {
    		selectedIndex = i;
    		requestRepaint();
    		break;
    	    }
    	}
    }

    /**
     * Select the next option.
     */
    public void onShow() {
	super.onShow();
    	// Each time the item is shown, the selection advances by one when there are at least two
    	// options.
    	selectNext();
    }  
}
