/*
 * Abstract base for styled UI items arranged in a parent tree under a screen. computeSize sizes an
 * item from its style's margins, frame, padding and icon, plus the size the subclass reports from
 * layoutContent and an optional label item. It places the label either beside or above the
 * content. paintItem replays that geometry, painting the label, background, border and icon before
 * passing the content area to paintContent. Invalidation spreads up the parent chain and repaints
 * the current screen, while attachStyle and detachStyle switch between normal and focused styles
 * and notify the screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Item2 {

    public int layout;
    public ItemCommandHandler	listener;
    public Command command;

    /**
     * Label field created by setLabel; painted beside the content when innerPlaced is true,
     * otherwise above it.
     */
    public Field innerItem;
    private boolean innerPlaced;

    /**
     * Horizontal room taken by the style image: its width plus padTop, or zero without an image.
     */
    int iconSpace;
    private int iconHeight;
    private Image icon;

    /**
     * Set by computeSize; cleared by style changes, label changes and invalidate, so the next size
     * query recomputes.
     */
    public boolean valid;
    public boolean styleApplied;
    public String titleText;

    // Content coordinates relative to screen
    public int boundsX;
    public int boundsY;
    public int boundsRight;
    public int bottomY;

    // x and y-coordinates where the content is painted
    public int contentX;
    public int contentY;

    public int lastX;
    public int lastY;
    public int lastWidth;
    public int lastHeight = -9999;

    public boolean isFocus;

    public Attributes2 defaultStyle = App.labelStyle;
    public Attributes2 style;
    public Attributes2 focusedStyle;

    public Item2 parent;
    public CommandStore commands;
    public ScreenCanvas screen;

    public int prefWidth;
    public int prefHeight;
    public int baseX;
    public int baseY;
    public int baseWidth;
    /**
     * Content width reported by the subclass in layoutContent, without margins; zero together with
     * minHeight means the item has no content of its own.
     */
    public int extraWidth;
    /**
     * Lower limit on total height, margins included, enforced by computeSize.
     */
    public int heightFloor;
    public int minHeight;
    /**
     * Size of the background and border box: outside margins removed, frame and padding included.
     */
    public int contentWidth;
	public int contentHeight;

	public int frameWidth;
    public int innerPaddingLeft;
    public int innerPaddingRight;
    public int innerPaddingTop;
    public int innerPaddingBottom;
    public int padLeft;
    public int padTop;
	public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int yOffset;

    public boolean fullWidth;
    public boolean alignRight;
    public boolean alignCenter;

    public int flags;
    public Background background;
    public Border border;

    public Item2() {
    	this(null, 0, 0, null);
    }

    /**
     * The style is stored but not applied; styleApplied false makes the first computeSize apply
     * it.
     */
    public Item2(String label, int layout, int flags, Attributes2 style) {
    	this.style = style;
        this.layout = layout;
        this.flags = flags;

        if (!(label == null || label.length() == 0)) {
        	setLabel(label);
        }
        if (style == null) {
        	this.layout = layout;
        } else {
        	this.style = style;
        	styleApplied = false;
        }
    }

    /**
     * Creates the label field on first use and otherwise updates its text; a repaint is requested
     * only if the item had been laid out.
     */
    public void setLabel(String label) {
        if (innerItem == null) {
            innerItem = new Field(null, label, defaultStyle);
            innerItem.parent = parent;
        } else {
            innerItem.setText(label);
        }
        if (valid) {
        	valid = false;
        	requestRepaint();
        }
    }

    public int getLayout() {
    	return layout;
    }

    /**
     * Copies every geometry and decoration setting from the style into fields, so layout and
     * painting need no lookups, and marks the layout invalid.
     */
    public void applyStyle(Attributes2 newStyle) {
    	valid = false;
        styleApplied = true;
        style = newStyle;

        // emptyStyle leaves the current layout bits untouched.
        if (newStyle != App.emptyStyle) {
          	layout = newStyle.layout;
        }
        // Both low bits set gives alignCenter. Bit 0x2 alone gives alignRight. Bit 0x1 alone
        // gives neither.
        if ((layout & 3) == 3) {
        	alignCenter = true;
        	alignRight = false;
        } else {
        	alignCenter = false;
        	if ((layout & 2) == 2) {
            	alignRight = true;
            } else {
            	alignRight = false;
            }
        }
        // Bit 0x800 stretches the item to the full maxWidth in computeSize.
        if ((layout & 0x800) == 0x800) {
        	fullWidth = true;
        } else {
        	fullWidth = false;
        }

        background = newStyle.background;
        border = newStyle.border;
        // Frame thickness comes from the border if there is one, else from the background.
        if (border != null) {
    		frameWidth = border.width;
    	} else if (background != null) {
        	frameWidth = background.width;
        } else {
        	frameWidth = 0;
        }

        innerPaddingLeft = newStyle.paddingLeft;
        innerPaddingRight = newStyle.paddingRight;
        innerPaddingTop = newStyle.paddingTop;
        innerPaddingBottom = newStyle.paddingBottom;

        padLeft = newStyle.padLeft;
        padTop = newStyle.padTop;

        marginLeft = newStyle.marginLeft;
        marginRight = newStyle.marginRight;
        marginTop = newStyle.marginTop;
        marginBottom = newStyle.marginBottom;

        if (newStyle.image != null) {
	        // The gap after the icon reuses padTop.
	        iconSpace = newStyle.imageWidth + padTop;
	        iconHeight = newStyle.imageHeight;
        } else {
        	iconSpace = iconHeight = 0;
        }

        icon = newStyle.image;

        defaultStyle = App.labelStyle;
        if (innerItem != null) {
        	innerItem.applyStyle(defaultStyle);
        }

        // Determine focused style
        Attributes2 focused = (Attributes2)newStyle.getVariant(1);
        if (focused != null) {
        	focusedStyle = focused;
        }
    }

    /**
     * Recomputes only when the layout is invalid or the cached width exceeds the new limit;
     * otherwise the cached width is returned.
     */
    public int getPreferredWidth(int width, int maxWidth) {
		if (!valid || this.prefWidth > maxWidth) {
	    	computeSize(width, maxWidth);
	    }
	    return this.prefWidth;
	}

	/**
	 * Uses the same caching rule as getPreferredWidth, keyed on the cached width.
	 */
	public int getPreferredHeight(int width, int maxWidth) {
	    if (!valid || this.prefWidth > maxWidth) {
	    	computeSize(width, maxWidth);
	    }
	    return prefHeight;
	}

	/* Indicate that some part of the screen has to be repainted, if it is showing. */
	public void requestRepaint() {
		// A list parent is marked invalid so it lays out its children again.
		if (parent instanceof ItemList) {
			((ItemList)parent).valid = false;
		}
		ScreenCanvas screen = getScreen();
		// A repaint happens only when this item's screen is the one currently shown.
		if (screen != null && screen == App.currentScreen) {
			screen.repaint();
		}
	}

	/* Indicate that the internal layout has become invalid. */
	public void invalidate() {
		// Every ancestor is marked invalid even if this item already is; the repaint is requested
		// only on the first invalidation.
		for (Item2 item = parent; item != null; item = item.parent) {
			item.valid = false;
		}
		if (valid) {
			valid = false;
			requestRepaint();
		}
	}

	/**
	 * Prefers the item's own screen, else the screen of the topmost ancestor; null when neither is
	 * set.
	 */
	public ScreenCanvas getScreen() {
		if (this.screen != null) {
			return this.screen;
		}
		if (parent != null) {
			Item2 root = parent;
			while (root.parent != null) {
				root = root.parent;
			}
			return root.screen;
		}
		return null;
	}

	/**
	 * Prefers the current screen; throws IllegalStateException unless the screen found is a Screen
	 * that can focus this item.
	 */
	public void showOnScreen() {
		ScreenCanvas screen = App.currentScreen;
		if (screen == null) {
			screen = getScreen();
		}
		if (screen instanceof Screen && screen != null) {
			((Screen)screen).focusItem(this);
		} else {
			throw new IllegalStateException();
		}
	}

    /**
     * x and y are shifted step by step until they reach the content origin. clipLeft and
     * clipRight bound the area the item may use.
     */
    public void paintItem(int x, int y, int clipLeft, int clipRight, Graphics graphics) {
    	// A width below the cached preferred width forces a relayout, using the space from x to
    	// clipRight.
    	int targetWidth = (clipRight - clipLeft);
    	if (!valid || targetWidth < prefWidth) {
    		computeSize(clipRight-x, targetWidth);
    	}

    	// With bit 0x400, contentLeft and contentRight narrow to the item's own width at its
    	// aligned position; without it they keep the full clip width.
    	boolean reversed = (layout & 0x400) == 0x400;

    	// Store
    	boundsX = clipLeft;
    	boundsY = y;
    	boundsRight = clipRight;
    	bottomY = y + prefHeight;

    	// Paint inner item
    	if (innerItem != null) {
    		// A side label takes its width from the left and leaves extraWidth plus padTop at the
    		// right; a top label pushes everything down by its height.
    		if (innerPlaced) {
	    		innerItem.paintItem(x, y, clipLeft, clipRight-(extraWidth+padTop), graphics);
	    		x += innerItem.prefWidth;
	    		clipLeft += innerItem.prefWidth;
    		} else {
    			innerItem.paintItem(x, y, clipLeft, clipRight, graphics);
    			y += innerItem.prefHeight;
    		}
    	}

    	int contentLeft = clipLeft + iconSpace + (marginLeft+frameWidth+innerPaddingLeft);
    	int contentRight = clipRight - (marginRight+frameWidth+innerPaddingRight);

    	// Set new clip if neccessary
    	if (alignCenter && targetWidth > prefWidth) {
    		x += (targetWidth - prefWidth) / 2;
    		if (reversed) {
    			contentLeft += (targetWidth - prefWidth) / 2;
    			contentRight -= (targetWidth - prefWidth) / 2;
    		}
    	} else if (alignRight && targetWidth > prefWidth) {
    		x += (targetWidth - prefWidth);
    		if (reversed) {
    			contentLeft += (targetWidth - prefWidth);
    		}
    	} else if (reversed && targetWidth > prefWidth) {
			contentRight -= (targetWidth - prefWidth);
		}
    	// Prepare margins
    	x += marginLeft;
    	y += marginTop;

    	// Draw background and border:
    	if (background != null) {
    		background.paint(x, y+yOffset, contentWidth, contentHeight, graphics);
    	}
    	if (border != null) {
    		border.paint(x, y+yOffset, contentWidth, contentHeight, graphics);
    	}
    	// Regard padding
    	x += frameWidth+innerPaddingLeft;
    	y += frameWidth+innerPaddingTop;

		// Bits 0x10 and 0x20 together mean centred; either bit alone means top or bottom.
		boolean valignCenter = (layout & 0x30) == 0x30;
    	boolean valignTop = !valignCenter && (layout & 0x10) == 0x10;
    	boolean valignBottom = !valignCenter && (layout & 0x20) == 0x20;
    	if (icon != null) {
			// If the icon is shorter than the content, the icon is moved. Otherwise the content is
			// moved. Centred example: iconHeight 10, minHeight 20 gives diff -10, so the icon moves
			// down 5.
			int diff = iconHeight - minHeight;
			int iconY = y;
			if (iconHeight < minHeight) {
				if (valignBottom) {
					iconY -= diff;
				} else if (!valignTop) {
					iconY -= diff/2;
				}
			} else if (!valignTop) {
				if (valignBottom) {
					y += diff;
				} else {
					y += diff/2;
				}
			}
			graphics.drawImage(icon, x, iconY, Graphics.TOP | Graphics.LEFT);
			x += iconSpace;
    	}

		// Remember layout and draw content
    	contentX = x;
    	contentY = y;
		paintContent(x, y, contentLeft, contentRight, graphics);
    }


    /**
     * A style not yet applied is applied now; with no style, initialize picks one and finds the
     * screen.
     */
    public void computeSize(int width, int maxWidth) {
    	if (!(style == null|| styleApplied)) {
            applyStyle(style);
    	} else if (style == null) {
    		initialize();
    	}
    	// Compute layout of inner item, if any
    	int contentWidth = 0;
    	int contentHeight = 0;
    	if (innerItem != null) {
    		if (!innerItem.valid) {
    			innerItem.computeSize(width, maxWidth);
			}
        	contentWidth = innerItem.prefWidth;
            contentHeight = innerItem.prefHeight;
    	}
    	// Set constraints and compute content layout
    	int hMargins = marginLeft+frameWidth+innerPaddingLeft+innerPaddingRight+frameWidth+marginRight + iconSpace;
		layoutContent(width-hMargins, maxWidth-hMargins);

		// With no content from layoutContent, the item is just its label: sizes come from the
		// label and no box is drawn.
		if (!(extraWidth != 0 || this.minHeight != 0)) {
			this.prefWidth = contentWidth;
		    prefHeight = contentHeight;
		    this.contentHeight = 0;
		    this.contentWidth = 0;
		    valid = true;
		    return;
		} else {
		    this.prefWidth = hMargins + extraWidth;
			int prefHeight = this.minHeight;
			if (this.minHeight < iconHeight) {
				prefHeight = iconHeight;
			}
		    // Get vertical margins
		    int vMargins = marginTop + frameWidth + innerPaddingTop + innerPaddingBottom+frameWidth + marginBottom;

		    // Determine which place label and content
		    if (this.prefWidth+ contentWidth <= maxWidth) {
		    	this.prefWidth +=contentWidth;
		    	innerPlaced = true;
		    	if (innerItem != null && (innerItem.layout & 0x200) != 0) {
		    		innerPlaced = false;
				    prefHeight += contentHeight;
		    	}
		    	if (prefHeight+vMargins < contentHeight) {
		    		prefHeight = contentHeight - vMargins;
		    	}
		    } else {
		    	innerPlaced = false;
		    	prefHeight += contentHeight;
		    }
		    // Shrink content to maxWidth if necessary
		    if (fullWidth) {
		    	this.prefWidth = maxWidth;
		    } else if (this.prefWidth > maxWidth) {
		    	this.prefWidth = maxWidth;
		    }
		    // Enforce the minimum height
		    if (prefHeight+vMargins < this.heightFloor) {
		        prefHeight = this.heightFloor - vMargins;
		    }
		    // Include margins in preferred height
			this.prefHeight = prefHeight + vMargins;

		    // Determine content under margins
		    if (innerPlaced) {
		    	this.contentWidth = (this.prefWidth - marginLeft ) - marginRight - contentWidth;
		    	this.contentHeight = (prefHeight + vMargins - marginTop) - marginBottom;
			} else {
				this.contentWidth = (this.prefWidth - marginLeft) - marginRight;
		    	this.contentHeight = ((prefHeight + vMargins - marginTop) - marginBottom) - contentHeight;
			}
			valid = true;
		}
	}

    /**
     * Receives the space left after horizontal margins; computeSize reads extraWidth and minHeight
     * after this call.
     */
    public abstract void layoutContent(int w, int h);
    public abstract void paintContent(int x, int y, int clipLeft, int clipRight, Graphics graphics);

    /**
     * Finds a screen through the parent chain or App's current screen. With no style, it takes
     * App's default style for this item and uses getTypeName as titleText; otherwise it uses the
     * style's name.
     */
    public void initialize() {
    	if (screen == null) {
    		if (parent != null) {
    			screen = getScreen();
    		} else {
    			screen = App.currentScreen;
    		}
    	}
    	if (style == null) {
    		titleText = getTypeName();
    		// Apply standard style
    		applyStyle(App.getStyle(this));
    	} else {
    		titleText = style.name;
    	}
        styleApplied = true;
    }

	public abstract String getTypeName();

	public boolean handleKey(int keyCode, int type) {
    	// FIRE fires the item's command at its listener
		if (type == Canvas.FIRE && command != null && listener != null) {
			listener.handleCommand(command, this);
			return true;
		}
		return false;
	}

    public boolean handlePointer(int x, int y) {
        return false;
    }

    /**
     * @return whether the background is ready; false when there is no background
     */
    public boolean isContentReady() {
    	if (background != null) {
    		return background.isReady();
    	}
    	return false;
    }

	/**
	 * Applies the focused variant if one is known, else the given style, and marks focus; the
	 * screen is told only when the item has commands. Returns the prior style, or emptyStyle, for
	 * detachStyle to restore.
	 */
	public Attributes2 attachStyle(Attributes2 style, int baseY) {
        Attributes2 old = this.style;
        Attributes2 focused = focusedStyle;
        if (focused != null) {
        	style = focused;
        }
        applyStyle(style);
        isFocus = true;

        // Notify the screen
        if (commands != null) {
        	ScreenCanvas screen = getScreen();
        	if (screen != null) {
        		screen.attachItem(this);
        	}
        }
        // Increase item height by 5 unless it is empty
        if (boundsY != bottomY) {
	        bottomY += 5;
	        prefHeight += 5;
        }
        return old != null ? old : App.emptyStyle;
    }

	/**
	 * With no old style, decorations and style are dropped, so the next computeSize goes through
	 * initialize.
	 */
	public void detachStyle(Attributes2 old) {
		yOffset = 0;
		if (old != null) {
			// Restore style to previous state
			applyStyle(old);
		} else {
			background = null;
			border = null;
			style = null;
		}
        isFocus = false;
        // Notify the screen
        if (commands != null) {
        	ScreenCanvas screen = getScreen();
        	if (screen != null) {
        		screen.detachItem(this);
        	}
        }
    }

	public void onShow() {
	}

    public void onHide() {
    }

    /**
     * Does nothing when no screen is found; otherwise the screen shows this item and is made
     * current.
     */
    public void showIn(Display display) {
    	ScreenCanvas scr = getScreen();
    	if (scr == null) {
    		return;
    	}
    	scr.showItem(this);
		display.setCurrent(scr);
    }
}
