/*
 * Menu row that shows one of four images, chosen by whether it is selected and whether it is
 * toggled, plus an icon from its ItemModel. paint always refreshes the images first, so setToggled
 * takes effect at the next paint, while refreshAndNotify refreshes and requests a repaint at once.
 * Icon and image are placed by alignment codes relative to the item size. Borders are then drawn
 * from the content left edge.
 */
import javax.microedition.lcdui.Graphics;

public class ToggleItem extends MenuItem {

    private boolean toggled;
    /**
     * Kept as an ItemModel to reach the toggle image getters; the same object is also passed to
     * the base item.
     */
    private ItemModel model = null;

    /**
     * Shared by all instances and filled on the first getCachedClass call.
     */
    public static Class cachedClass;

    public ToggleItem(ItemModel itemModel, int width, int height, int indentLevel, boolean selected,
	    Attributes2 style) {
	super(itemModel, width, height, indentLevel, selected, style);
	model = itemModel;
    }

    public void refreshImages() {
	if (!isSelected()) {
	    if (toggled) {
		setImage(model.getToggledImage(getOrientation()),
			getOrientation());
	    } else {
		setImage(model.getUntoggledImage(getOrientation()),
			getOrientation());
	    }
	    setIcon(model.getIcon(getOrientation()), getOrientation());
	} else {
	    if (toggled) {
		setImage(model.getSelectedToggledImage(getOrientation()),
			getOrientation());
	    } else {
		setImage(model.getSelectedUntoggledImage(getOrientation()),
			getOrientation());
	    }
	    setIcon(model.getSelectedIcon(getOrientation()), getOrientation());
	}

    }

    public void setToggled(boolean toggled) {
	// Only stores the flag; the images change at the next refreshImages.
	this.toggled = toggled;
    }
    
    public boolean isToggled() {
    	return toggled;
    }

    public int getIndentLevel() {
	return super.getIndentLevel();
    }

    /**
     * Loads the named class once through loadClass and reuses it afterwards.
     */
    public Class getCachedClass() {
	return cachedClass == null
		? (cachedClass = loadClass("cg"))
		: cachedClass;
    }

    public void paint(Graphics graphics, int width, int height) {
	refreshImages();
	if (getBackgroundColor() != -1) {
	    graphics.setColor(getBackgroundColor());
	    // The fill starts at the content left edge, leaving the area before it unpainted, and
	    // stops one pixel short of the bottom.
	    graphics.fillRect(getContentLeft(), 0,
		    width - getContentLeft(), height - 1);
	}
	graphics.setFont(getFont());
	graphics.setColor(getForegroundColor());
	// Anchored at bottom-left, so getLabelY gives the text's bottom line.
	graphics.drawString(model.getLabel(), getLabelX(), getLabelY(),
		Graphics.BOTTOM | Graphics.LEFT);
	if (getIcon() != null) {
	    int iconx = getIconX();
	    int icony = getIconY();
	    // Alignment 4 keeps the offset as it is. Alignment 16 centers the icon: with width 100,
	    // icon width 20 and offset 4, the result is 50+4-10=44. Alignment 8 measures from the
	    // right: 100-4-20=76.
	    if (getIconHAlign() != 4) {
		if (getIconHAlign() == 16) {
		    iconx = getItemWidth() / 2 + iconx - getIcon()
			    .getWidth() / 2;
		} else if (getIconHAlign() == 8) {
		    iconx = getItemWidth() - iconx - getIcon()
			    .getWidth();
		}
	    }
	    // Vertically, 1 keeps the offset, 16 centers the icon on the item height, and 2 measures
	    // the offset from the bottom.
	    if (getIconVAlign() != 1) {
		if (getIconVAlign() == 16) {
		    icony = getItemHeight() / 2 + icony - getIcon()
			    .getHeight() / 2;
		} else if (getIconVAlign() == 2) {
		    icony = getItemHeight() - icony - getIcon()
			    .getHeight();
		}
	    }
	    graphics.drawImage(getIcon(), iconx, icony, Graphics.LEFT | Graphics.TOP);
	}
	if (getImage() != null) {
	    int imagex = getImageX();
	    int imagey = getImageY();
	    // The image is placed with the same alignment codes as the icon.
	    if (getImageHAlign() != 4) {
		if (getImageHAlign() == 16) {
		    imagex = getItemWidth() / 2 + imagex - getImage()
			    .getWidth() / 2;
		} else if (getImageHAlign() == 8) {
		    imagex = getItemWidth() - imagex - getImage()
			    .getWidth();
		}
	    }
	    if (getImageVAlign() != 1) {
		if (getImageVAlign() == 16) {
		    imagey = getItemHeight() / 2 + imagey - getImage()
			    .getHeight() / 2;
		} else if (getImageVAlign() == 2) {
		    imagey = getItemHeight() - imagey - getImage()
			    .getHeight();
		}
	    }

	    graphics.drawImage(getImage(), imagex, imagey, Graphics.LEFT | Graphics.TOP);
	}
	if (hasTopBorder()) {
	    graphics.setColor(getTopBorderColor());
	    graphics.drawLine(getContentLeft(), 0, width - 1, 0);
	}
	if (hasBottomBorder()) {
	    graphics.setColor(getBottomBorderColor());
	    graphics.drawLine(getContentLeft(), height - 1, width - 1,
		    height - 1);
	}
	if (hasLeftBorder()) {
	    graphics.setColor(getLeftBorderColor());
	    graphics.drawLine(getContentLeft(), 0, getContentLeft(),
		    height - 1);
	}
	if (hasRightBorder()) {
	    graphics.setColor(getRightBorderColor());
	    graphics.drawLine(width - 1, 0, width - 1, height - 1);
	}
    }

    public void refreshAndNotify() {
	refreshImages();
	requestRepaint();
    }

    public static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }

}
