/*
 * A text item that stands for one Command in a menu. While selected, it draws a right-pointing
 * triangle at its right edge. If it owns a submenu list that is expanded, it paints that list
 * beside itself, shifted to stay inside the clip. Keys go to the expanded list first; otherwise
 * they open the submenu or dispatch the command. attachStyle records two styles, the one returned
 * by the parent class and the one then in force, and setExpanded switches between them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class CommandItem extends TextItem {

    public final Command menuCommand;
    /**
     * Layout, painting and key handling add the triangle and submenu behaviour only while this is
     * true.
     */
    public boolean selected;

    /**
     * Defaults of 5 hold until applyStyle replaces both with the font height.
     */
    private int triangleSize = 5;
    private int triangleY;
    private int triangleHeight = 5;

    private boolean expanded;

    private Attributes2 expandedStyle;
    private Attributes2 collapsedStyle;

    /**
     * Null when the item has no submenu; handleKey and onHide check for that.
     */
    private ItemList menuList;

    public CommandItem(Command menuCommand, Item2 parent, Attributes2 style) {
        super(null, menuCommand.getLabel(), null, style);
        flags = 3;
        this.menuCommand = menuCommand;
        this.parent = parent;
    }

    /**
     * When selected, room for the triangle plus a padTop gap is taken off both axes before the
     * text is laid out, then the width is added back as extraWidth; e.g. triangleSize 12 and
     * padTop 2 reserve 14 pixels.
     */
    public void layoutContent(int width, int height) {
        if (selected) {
            width -= triangleSize + padTop;
            height -= triangleSize + padTop;
        }
        super.layoutContent(width, height);
        if (selected) {
            extraWidth += triangleSize + padTop;
            // A taller triangle raises the row height; otherwise the triangle is centred
            // vertically, e.g. minHeight 20 and triangle height 12 put it 4 pixels down.
            if (triangleHeight > minHeight) {
                minHeight = triangleHeight;
            } else {
                triangleY = (minHeight-triangleHeight)/2;
            }
        }
    }

    public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g) {
        super.paintContent(x, y, clipLeft, clipRight, g);
        if (selected) {
            // The triangle's tip is at clipRight and it points right.
            int startX = clipRight-triangleSize;
            int startY = y+triangleY;
            g.fillTriangle(
                    startX, startY,
                    clipRight, startY+triangleHeight/2,
                    startX, startY+triangleHeight
            );
            if (expanded) {
                // Remember clip
                int clipX = g.getClipX();
                int clipW = g.getClipWidth();
                int clipY = g.getClipY()-1;
                int clipH = g.getClipHeight();

                // Layout inner item
                int innerWidth = menuList.getPreferredWidth(2*clipW/3, 2*clipW/3);
                int innerHeight = menuList.prefHeight;
                int startX1;
                // Placement order: right of the item if it fits; else against the clip's right
                // edge if that still starts more than 10 pixels past clipLeft; else left of
                // clipLeft, but never beyond the clip's left edge.
                if (clipRight+padTop+innerWidth < clipX+clipW) {
                    startX1 = clipRight+padTop;
                } else {
                    if (clipX+clipW-innerWidth > clipLeft+10) {
                        startX1 = clipX+clipW-innerWidth-1;
                    } else {
                        startX1 = Math.max(clipLeft-innerWidth, clipX);
                    }
                }
                // A list running past the clip bottom is lifted by the overflow, e.g. y 150,
                // height 100, clip 0..200 gives y 50; if that lifts it above the clip top it is
                // pinned there and given the clip as its viewport.
                if (y+innerHeight > clipY+clipH) {
                    y -= (y+innerHeight)-(clipY+clipH);
                    if (y < clipY) {
                        y = clipY;
                        menuList.setViewport(clipY, clipY+clipH);
                    }
                }
                menuList.paintItem(startX1, y, startX1, startX1+innerWidth, g);
            }
        }
    }

    public boolean handleKey(int keyCode, int type) {
        // While expanded, every key is consumed. LEFT, or a key the list does not handle,
        // collapses the menu.
        if (expanded) {
            if (type == Canvas.LEFT) {
                setExpanded(false);
            } else {
                // The list's return value tells whether it used the key; false closes the menu.
                boolean repaint = menuList.handleKey(keyCode, type);
                if (!repaint) {
                    setExpanded(false);
                }
            }
            return true;
        } else {
            if (selected && menuList != null) {
                // A selected item with a submenu expands on FIRE or RIGHT. Any other dispatches
                // its command on FIRE.
                if (type == Canvas.FIRE || type == Canvas.RIGHT) {
                    setExpanded(true);
                    return true;
                }
            } else {
                if (type == Canvas.FIRE) {
                    getScreen().dispatchCommand(menuCommand);
                    return true;
                }
            }
        }
        // Keys not handled above are left for the caller.
        return false;
    }

    public void setExpanded(boolean flag) {
        expanded = flag;
        if (flag) {
            if (expandedStyle != null) {
                applyStyle(expandedStyle);
            }
            // The open list is styled with collapsedStyle, the style this item had applied during
            // attachStyle.
            menuList.attachStyle(collapsedStyle, 0);
        } else {
            // Collapsing restores collapsedStyle and moves the list back to its first entry, so
            // the next opening starts at the top.
            applyStyle(collapsedStyle);
            if (menuList != null) {
                menuList.setSelectedIndex(0);
            }
        }
    }


    /**
     * Item2.attachStyle applies the focused style and returns the previous one; the previous style
     * is kept as expandedStyle and the newly applied style as collapsedStyle.
     */
    public Attributes2 attachStyle(Attributes2 style, int top) {
        expandedStyle = super.attachStyle(style, top);
        collapsedStyle = this.style;
        return expandedStyle;
    }

    public void applyStyle(Attributes2 style) {
        super.applyStyle(style);
        // The triangle is a square of the font height, so it scales with the text.
        triangleSize = font.getHeight();
        triangleHeight = triangleSize;
    }

    public void onHide() {
        // Discard any expanded item
        if (selected && menuList != null) {
            // The list is hidden before the item collapses, and collapsing also resets its
            // selection.
            menuList.onHide();
            if (expanded) {
                setExpanded(false);
            }
        }
        super.onHide();
    }
}
