/*
 * Full-screen MIDP canvas base that lays out a title, an optional item list and a drawn soft-key
 * bar, and sends keys either to that list or to a pop-up command menu. Construction only records
 * the title, style and list. The first showNotify runs initLayout, which applies the style,
 * measures the soft-key bar and computes the content rectangle that paint and paintContent draw
 * into. Added commands are split between the right soft key (BACK/CANCEL types), a lone left
 * soft-key command and a priority-ordered menu opened with the left key. paint, needsRepaint and
 * keyPressed all run under one shared lock.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class ScreenCanvas extends Canvas {
    public Item2 titleItem;

    /**
     * When set, paint shrinks the background by titleHeight and starts it below the title.
     */
    private boolean contentShifted;

    /**
     * Title style taken from style attribute 2; applied to titles created later by
     * setTitleWithStyle.
     */
    private Attributes2 defaultStyle;

    /**
     * Set at the end of showNotify; hideNotify ignores hides that arrive within 500 ms of it.
     */
    private long lastShownTime;

    private Item2 bottomItem;

    public int bottomItemHeight;

    public int titleHeight;

    public Background background;

    public Border overlay;

    public Attributes2 style;


    /**
     * Lowest y the content area may reach: fullScreenHeight when soft keys are hidden, fullHeight
     * when they are shown.
     */
    public int contentBottom;

    /**
     * Top of the soft-key bar; after initLayout this is fullScreenHeight minus softkeyHeight.
     */
    public int fullHeight;

    /**
     * Fixed at 240 pixels, whatever width the device reports.
     */
    public final int screenWidth;

    public String title;

    private CommandRouter commandHandler;

    public ItemList mainList;

    private boolean alignCenter;

    private boolean alignRight;

    private boolean alignMiddle;

    private boolean alignBottom;

    private boolean fullWidth;

    private boolean keepSize;

    private boolean initialized;

    public int fullScreenHeight;

    public int softkeyHeight;

    private boolean stretchBackground;

    private boolean menuOpen;

    private Command selectCommand;

    private Command leftCommand;

    private Command rightCommand;

    private ItemList commandList;

    private CommandStore commandsCollection;

    /**
     * Soft-key label colour, taken from the menu style in initLayout.
     */
    private int textColor = 0;

    /**
     * Soft-key bar fill colour; -1 skips filling the bar.
     */
    private int bgColor = 0xFFFFFF;

    private Font softkeyFont;

    public Item2 secondaryItem;

    private Item2 attachedItem;

    private boolean scrollable;

    private boolean canScrollUp;

    private boolean canScrollDown;

    /**
     * Colour of the scroll arrows; -1 suppresses them.
     */
    private int arrowColor;

    private int arrowX;

    private int arrowY;

    private int arrowSize;

    private boolean showSoftkeys = true;

    private Field ticker;

    private boolean hasTicker;

    public int gap;

    public int contentX;

    public int contentY;

    public int contentWidth;

    public int contentHeight;

    private int marginLeft;

    private int marginRight;

    private int marginTop;

    private int marginBottom;

    public ScreenListener listener;

    private boolean repaintPending;

    /**
     * Shared by paint, needsRepaint and keyPressed so painting and key handling on the list do not
     * run at the same time.
     */
    private final Object lock = new Object();


    /**
     * The list, if requested, is created here but sized only on first show, because soft-key
     * height is not known until initLayout measures the font.
     */
    public ScreenCanvas(String title, Attributes2 style, boolean hasList) {
        // Calls the Canvas version directly, so the override below, which toggles showSoftkeys and
        // contentBottom, does not run before the heights are known.
        super.setFullScreenMode(true);
        this.fullScreenHeight = getHeight();
        this.contentBottom = fullScreenHeight;
        this.fullHeight = contentBottom;
        this.screenWidth = 240;
        if (hasList) {
            mainList = new ItemList(true);
            mainList.screen = this;
        }
        this.style = style;
        commandHandler = new CommandRouter(this);
        setTitle(title);
    }

    /**
     * Runs once, from the first showNotify. If the shared repaint thread does not exist yet, it is
     * created here but started only after layout is complete.
     */
    private void initLayout() {
        boolean startRepaintThread = false;
        if (App.repaintThread == null) {
            App.repaintThread = new RepaintThread();
            startRepaintThread = true;
        }
        if (style != null) {
            setStyle(style);
        }
        // With no style, the subclass's getDefaultTitle and the App-wide screen style are used;
        // otherwise the title string comes from the style name.
        if (style == null) {
            title = getDefaultTitle();
            setStyle(App.getScreenStyle(this));
        } else {
            title = style.name;
        }
        Attributes2 menuStyle = App.menuStyle;
        if (menuStyle != null) {
            Integer color = null;
            if (style != null) {
                // Attribute 16 of the screen style wins over the menu style's for the soft-key bar
                // colour; if neither has it, bgColor stays white.
                color = style.getAttribute(16);
            }
            if (color == null) {
                color = menuStyle.getAttribute(16);
            }
            if (color != null) {
                bgColor = color;
            }
            textColor = menuStyle.getColor();
            if (menuStyle.font != null) {
                softkeyFont = menuStyle.font;
            } else {
                softkeyFont = Font.getFont(Font.FACE_SYSTEM,
                        Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            }
        } else {
            softkeyFont = Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        }
        int lineHeight = softkeyFont.getHeight();
        // Two pixels of padding around the label; the arrow square uses the same size and is
        // centred horizontally in the bar. Example: a 16-pixel font gives softkeyHeight 18,
        // arrowSize 18, arrowX 111.
        lineHeight += 2;
        this.arrowSize = lineHeight;
        this.arrowX = (screenWidth / 2) - (arrowSize / 2);
        this.arrowY = fullScreenHeight - lineHeight + ((lineHeight - arrowSize) / 2);
        this.softkeyHeight = lineHeight;

        // Keeps any gap between fullHeight and contentBottom set before initialisation. Example:
        // on a 320-pixel screen with nothing reserved and softkeyHeight 18, both become 302.
        int reserved = fullHeight - contentBottom;
        fullHeight = fullScreenHeight - softkeyHeight;
        contentBottom = fullHeight - reserved;

        if (mainList != null) {
            mainList.screen = this;
        }
        layoutContent(0, 0, screenWidth, contentBottom);
        if (startRepaintThread) {
            App.repaintThread.start();
        }
        initialized = true;
    }

    /**
     * Only the top margin is taken from the height; the bottom margin is not. Example: h 302,
     * marginTop 2, sides 4, titleHeight 20, no bottom item or gap gives contentX 4, contentY 22,
     * contentWidth 232, contentHeight 280.
     */
    public void layoutContent(int x, int y, int w, int h) {
        int left = x + marginLeft;
        int width = w - marginLeft - marginRight;
        int top = y + marginTop;
        int height = h - marginTop;
        int bodyTop = top + (titleHeight + bottomItemHeight + gap);
        height -= titleHeight + bottomItemHeight + gap;
        contentX = left;
        contentY = bodyTop;
        contentWidth = width;
        contentHeight = height;
        if (mainList != null) {
            mainList.setViewport(bodyTop, bodyTop + height);
        }
    }

    public void showNotify() {
        try {
            if (!initialized) {
                initLayout();
            }
            // Items reported by getItems get this screen as their owner before onShow, so they can
            // reach it while showing.
            Item2[] items = getItems();
            for (int i = 0; i < items.length; i++) {
                Item2 item = items[i];
                item.screen = this;
                item.onShow();
            }
            if (mainList != null) {
                mainList.onShow();
            }
            // Full-screen mode is forced again on each show; the Canvas version is called, not the
            // override.
            super.setFullScreenMode(true);
            int w = screenWidth - marginLeft - marginRight;
            // Only the list currently on screen is measured: the command menu when open, otherwise
            // the main list.
            if (menuOpen) {
                if (!commandList.valid) {
                    commandList.computeSize(w, w);
                }
            } else if (mainList != null) {
                if (!mainList.valid) {
                    mainList.computeSize(w, w);
                }
            }
            if (secondaryItem != null && !secondaryItem.valid) {
                secondaryItem.computeSize(w, w);
            }
            if (titleItem != null) {
                if (!titleItem.valid) {
                    titleItem.computeSize(w, w);
                }
            }
            layoutContent(0, 0, screenWidth, contentBottom);
        } catch (Exception e) {

        }
        App.currentScreen = this;
        lastShownTime = System.currentTimeMillis();
    }

    public void hideNotify() {
        // A hide within 500 ms of the last show is ignored, which leaves items shown and
        // App.currentScreen unchanged.
        if (System.currentTimeMillis() - lastShownTime < 500) {
            return;
        }
        // Another screen may already have become current; only this screen's own entry is cleared.
        if (App.currentScreen == this) {
            App.currentScreen = null;
        }
        Item2[] items = getItems();
        for (int i = 0; i < items.length; i++) {
            items[i].onHide();
        }
        if (mainList != null) {
            mainList.onHide();
        }
    }

    /**
     * Copies background, border and padding out of the style. The horizontal padding is used for
     * both sides.
     */
    public void setStyle(Attributes2 newStyle) {
        if (newStyle != style && style != null) {
            style.getColor();
        }
        style = newStyle;
        background = newStyle.background;
        overlay = newStyle.border;
        marginTop = newStyle.paddingTop;
        marginBottom = newStyle.paddingBottom;
        marginLeft = newStyle.paddingHorizontal;
        marginRight = newStyle.paddingHorizontal;
        if (mainList != null) {
            mainList.updateStyle(newStyle, true);
        }
        // Layout bits: 0x30 means vertical middle and 0x20 alone means bottom; 3 means horizontal
        // centre and 2 alone means right. 0x400 sizes the drawn area to the list's preferred
        // width, and 0x1000 to its preferred height.
        alignMiddle = (newStyle.layout & 0x30) == 0x30;
        alignBottom = !alignMiddle && (newStyle.layout & 0x20) == 0x20;
        alignCenter = (newStyle.layout & 3) == 3;
        alignRight = !alignCenter && (newStyle.layout & 2) == 2;
        fullWidth = (newStyle.layout & 0x400) == 0x400;
        keepSize = (newStyle.layout & 0x1000) == 0x1000;
        // Attribute 36 sets the arrow colour; if it is absent, the previous colour is kept.
        Integer color = newStyle.getAttribute(36);
        if (color != null) {
            arrowColor = color;
        }
        defaultStyle = (Attributes2) newStyle.getAttribute(2);
        if (defaultStyle != null) {
            // A restyled title is measured again at the width inside the side margins.
            if (titleItem != null) {
                titleItem.applyStyle(defaultStyle);
                int marginWidth = screenWidth - marginLeft - marginRight;
                titleHeight = titleItem.getPreferredHeight(marginWidth, marginWidth);
            }
        } else if (titleItem != null) {
            // With no title style, a valid title is marked invalid and measured again.
            if (titleItem.valid) {
                titleItem.valid = false;
                int marginWidth = screenWidth - marginLeft - marginRight;
                titleHeight = titleItem.getPreferredHeight(marginWidth, marginWidth);
            }
        }
    }

    /**
     * Returns true when the background animated or any visible item reports new content. Returns
     * false before initialisation or if any of those checks throws.
     */
    public boolean needsRepaint() {
        if (!initialized) {
            return false;
        }
        synchronized (lock) {
            try {
                boolean changed = false;
                if (background != null) {
                    changed = background.animate();
                }
                // Only one of the command menu and the main list is checked: the menu when it is
                // open.
                if (menuOpen) {
                    changed |= commandList.isContentReady();
                } else if (mainList != null) {
                    changed |= mainList.isContentReady();
                }
                if (secondaryItem != null) {
                    changed |= secondaryItem.isContentReady();
                }
                if (titleItem != null) {
                    changed |= titleItem.isContentReady();
                }
                return changed;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public void paint(Graphics graphics) {
        synchronized (lock) {
            // x..x2 is the horizontal span drawn, y..y2 the vertical one. Both start as the screen
            // inside the margins.
            int w = screenWidth - marginLeft - marginRight;
            int x = marginLeft;
            int x2 = x + w;
            int contentW = contentWidth;
            int contentH = contentHeight;
            // Width shrinks to the list's preferred width. Example: screenWidth 240, no margins,
            // preferred 200, centred: x 20, x2 220.
            if (fullWidth) {
                contentW = mainList != null ? mainList.getPreferredWidth(w, w) : contentWidth;
                w = contentW;
                if (alignRight) {
                    x = x2 - contentW;
                } else if (alignCenter) {
                    x = (screenWidth - contentW) / 2;
                    x2 = screenWidth - x;
                } else {
                    x2 = x + contentW;
                }
            }
            int y = marginTop;
            int y2 = (fullScreenHeight - y) - marginBottom;
            // Height shrinks to title plus list height. Example: contentBottom 302, zero margins,
            // y2 100, middle alignment: y = (302 - 100) / 2 = 101.
            if (keepSize) {
                contentH = mainList != null ? mainList.getPreferredHeight(w, w) : contentHeight;
                y2 = titleHeight + contentH;
                if (alignBottom) {
                    y = contentBottom - (marginBottom + y2 + 1);
                } else if (alignMiddle) {
                    y = (contentBottom - (marginTop + marginBottom + y2)) / 2;
                }
            }
            if (background != null) {
                int bgH = y2;
                int bgY = y;
                // A stretched background spans from the top margin down to contentBottom minus the
                // bottom margin, instead of the y2 height.
                if (stretchBackground) {
                    bgH = (contentBottom - marginTop) - marginBottom;
                }
                if (contentShifted) {
                    bgH -= titleHeight;
                    bgY += titleHeight;
                }
                background.paint(x, bgY, w, bgH, graphics);
            } else {
                int bgH = y2;
                int bgY = y;
                if (stretchBackground) {
                    bgH = (contentBottom - marginTop) - marginBottom;
                }
                if (contentShifted) {
                    bgH -= titleHeight;
                    bgY += titleHeight;
                }

                // Without a Background object the area is filled white.
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(x, bgY, w, bgH);
            }

            // Title, then bottom item, are stacked downwards from y; headerBottom marks where
            // content starts.
            if (titleItem != null) {
                titleItem.paintItem(x, y, x, x2, graphics);
                y += titleHeight;
            }

            if (bottomItem != null) {
                bottomItem.paintItem(x, y, x, x2, graphics);
                y += bottomItemHeight;
            }
            int headerBottom = y;
            // The clip keeps list drawing between the header and contentBottom; it is reset to the
            // full screen afterwards.
            graphics.setClip(x, y, w, contentBottom - y);
            paintContent(graphics);
            graphics.setClip(0, 0, screenWidth, fullScreenHeight);

            if (hasTicker) {
                ticker.paintItem(marginLeft, headerBottom, marginLeft, x2, graphics);
            }

            if (overlay != null) {
                // The border is drawn at the top margin, not at y, using the y2 height.
                overlay.paint(x, marginTop, w, y2, graphics);
            }
            int left = 0;
            int right = screenWidth;

            // The menu sits right above the soft-key bar, one pixel higher. If that would put it
            // above the header (less gap), it is pinned to the header with a viewport down to the
            // bar and scroll arrows. This overrides the main list's arrow flags set in
            // paintContent.
            if (menuOpen) {
                int menuTop = headerBottom - gap;
                int menuHeight = commandList.getPreferredHeight(screenWidth, screenWidth);
                int menuY = fullHeight - (menuHeight + 1);
                if (menuY < menuTop) {
                    // menu is taller than the free space: pin it and show scroll arrows
                    scrollable = true;
                    // Arrows show up when scrolled away from the top, and down when the last entry
                    // is not focused and content extends past the visible height.
                    canScrollUp = commandList.scrollOffset != 0;
                    canScrollDown = commandList.focusedIndex != commandList.size() - 1
                            && commandList.scrollOffset + menuHeight > fullHeight - menuTop;
                    menuY = menuTop;
                    commandList.setViewport(menuY, fullHeight);
                } else {
                    scrollable = false;
                }
                graphics.setClip(0, menuTop, screenWidth, fullHeight - menuTop);
                commandList.paintItem(left, menuY, left, left + screenWidth, graphics);
                graphics.setClip(0, 0, screenWidth, fullScreenHeight);
            }
            // The bar is always drawn while the menu is open, even in full-screen mode.
            if (showSoftkeys || menuOpen) {
                if (bgColor != -1) {
                    graphics.setColor(bgColor);
                    graphics.fillRect(left, fullHeight, right, softkeyHeight);
                }
                // A left label is drawn only when the menu holds commands. Open: localized strings
                // 22 on the left and 150 on the right. Closed: the single left command's label, or
                // string 26 when several commands need the menu.
                if (commandList != null && commandList.size() > 0) {
                    String leftLabel = null;
                    if (menuOpen) {
                        leftLabel = Localizer.getString(22);
                    } else if (leftCommand != null) {
                        leftLabel = leftCommand.getLabel();
                    } else {
                        leftLabel = Localizer.getString(26);
                    }
                    left += 2;
                    graphics.setColor(textColor);
                    graphics.setFont(softkeyFont);
                    graphics.drawString(leftLabel, left, fullHeight + 2, Graphics.TOP | Graphics.LEFT);
                    if (menuOpen) {
                        graphics.drawString(Localizer.getString(150), right, fullHeight + 2,
                                Graphics.TOP | Graphics.RIGHT);
                    }
                }
                // The right command's label is hidden while the menu is open because the right key
                // then acts on the menu.
                if (rightCommand != null && !menuOpen) {
                    graphics.setColor(textColor);
                    graphics.setFont(softkeyFont);
                    graphics.drawString(rightCommand.getLabel(), right, fullHeight + 2,
                            Graphics.TOP | Graphics.RIGHT);
                }
            }
            // Both triangles share the arrow square: the up one points to arrowY and the down one
            // to arrowY + arrowSize, with a two-pixel gap at the middle.
            if (scrollable && arrowColor != -1) {
                graphics.setColor(arrowColor);
                int arrowSize = this.arrowSize;
                int arrowHalf = arrowSize / 2;
                if (canScrollUp) {
                    graphics.fillTriangle(arrowX, arrowY + arrowHalf - 1,
                            arrowX + arrowSize, arrowY + arrowHalf - 1,
                            arrowX + arrowHalf, arrowY);
                }
                if (canScrollDown) {
                    graphics.fillTriangle(arrowX, arrowY + arrowHalf + 1,
                            arrowX + arrowSize, arrowY + arrowHalf + 1,
                            arrowX + arrowHalf, arrowY + arrowSize);
                }
            }
        }
    }

    /**
     * Requires a main list. When the list is taller than the content height, it sets the
     * scroll-arrow flags. Otherwise it aligns the list vertically inside the content rectangle.
     */
    public void paintContent(Graphics g) {
        int y = contentY;
        int x = contentX;
        int h = contentHeight;
        int w = contentWidth;
        int listH = mainList.getPreferredHeight(w, w);
        scrollable = false;
        if (listH > h) {
            scrollable = true;
            canScrollUp = mainList.scrollOffset != 0;
            canScrollDown = mainList.focusedIndex != mainList.size() - 1
                    && mainList.scrollOffset + listH > h;
        } else if (alignMiddle) {
            // With keepSize, paint has already placed the block, so the list starts at the clip
            // top instead of being offset again.
            if (keepSize) {
                y = g.getClipY();
            } else {
                y += (h - listH) / 2;
            }
        } else if (alignBottom) {
            if (keepSize) {
                y = g.getClipY();
            } else {
                y += h - listH;
            }
        }

        int listW = mainList.itemsWidth;
        // Horizontal alignment uses the list's itemsWidth. Example: w 232, itemsWidth 200: centred
        // moves x by 16, right moves it by 32; both reduce w to 200.
        if (alignCenter) {
            x += (w - listW) / 2;
            w -= w - listW;
        } else if (alignRight) {
            int right = w - listW;
            x += right;
            w -= right;
        }
        mainList.paintItem(x, y, x, x + w, g);
    }


    /**
     * Expects the title item to be a Field, as setTitleWithStyle creates.
     */
    public String getTitle() {
        if (titleItem == null) {
            return null;
        }
        return ((Field) titleItem).getText();
    }

    public void setTitle(String s) {
        setTitleWithStyle(s, null);
    }

    /**
     * Always builds a new Field with App.titleStyle. An explicit style overrides it, else the
     * default title style from setStyle. A null text removes the title and its height.
     */
    public void setTitleWithStyle(String text, Attributes2 titleStyle) {
        if (text != null) {
            titleItem = new Field(null, text, App.titleStyle);
            titleItem.screen = this;
            if (titleStyle != null) {
                titleItem.applyStyle(titleStyle);
            } else if (defaultStyle != null) {
                titleItem.applyStyle(defaultStyle);
            }
            int i = this.screenWidth - marginLeft - marginRight;
            titleHeight = titleItem.getPreferredHeight(i, i);
        } else {
            titleItem = null;
            titleHeight = 0;
        }
        // Relayout and repaint happen only after initialisation and while shown; otherwise the
        // next showNotify lays out.
        if (initialized && isShown()) {
            layoutContent(0, 0, screenWidth, contentBottom);
            repaint();
        }
    }

    public void keyPressed(int keyCode) {
        synchronized (lock) {
            try {
                int action = -1;
                // -1 and -4 are the left and right soft keys
                if (keyCode == -1) {
                    if (leftCommand != null) {
                        dispatchCommand(leftCommand);
                        return;
                    }
                    if (!menuOpen && commandList != null
                            && commandList.size() != 0) {
                        setMenuOpen(true);
                        repaint();
                        return;
                    }
                    action = Canvas.FIRE;
                } else if (keyCode == -4) {
                    // The right soft key dispatches the right command only while the menu is
                    // closed.
                    if (!menuOpen && rightCommand != null) {
                        dispatchCommand(rightCommand);
                        return;
                    }
                }
                boolean menuKey = false;
                // Soft keys skip getGameAction and never reach the main list.
                if (keyCode == -1 || keyCode == -4) {
                    menuKey = true;
                } else {
                    try {
                        action = getGameAction(keyCode);
                    } catch (Exception e) {
                    }
                }
                if (menuOpen) {
                    // With the menu open, the right key is sent to the menu as LEFT. The menu
                    // closes if it did not handle that or if the selection moved.
                    if (keyCode == -4) {
                        int index = commandList.getSelectedIndex();
                        if (!commandList.handleKey(0, Canvas.LEFT)
                                || index != commandList.getSelectedIndex()) {
                            setMenuOpen(false);
                        }
                    } else {
                        commandList.handleKey(keyCode, action);
                    }
                    repaint();
                    return;
                }
                if (menuKey) {
                    return;
                }
                if (action == -1) {
                    try {
                        action = getGameAction(keyCode);
                    } catch (Exception e) {
                    }
                }
                boolean handled = handleGameAction(keyCode, action);
                // Only FIRE the list did not use falls through to the OK-type select command.
                if (!handled) {
                    if (action == Canvas.FIRE) {
                        // FIRE on Canvas.KEY_NUM5 does not trigger the select command.
                        if (keyCode != Canvas.KEY_NUM5) {
                            if (selectCommand != null) {
                                dispatchCommand(selectCommand);
                            }
                        }
                    }
                }
                // A handled key notifies the listener before repainting.
                if (handled) {
                    notifyListener();
                    repaint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early returns, so the next handled key can
                // notify the listener again.
                repaintPending = false;
            }
        }
    }

    /**
     * Repeats go to the open menu or else the main list, outside the lock; unreadable key codes
     * give action 0.
     */
    public void keyRepeated(int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (Exception e) {
        }

        if (menuOpen && commandList != null) {
            if (commandList.handleKeyRepeat(keyCode, action)) {
                repaint();
            }
        } else if (mainList != null) {
            if (mainList.handleKeyRepeat(keyCode, action)) {
                repaint();
            }
        }
    }

    /**
     * Routed like keyRepeated; repaints only when the target list used the release.
     */
    public void keyReleased(int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (Exception e) {
        }

        if (menuOpen && commandList != null) {
            if (commandList.handleKeyRelease(keyCode, action)) {
                repaint();
            }
        } else {
            if (mainList != null) {
                if (mainList.handleKeyRelease(keyCode, action)) {
                    repaint();
                }
            }
        }
    }

    public abstract String getDefaultTitle();

    public Item2[] getItems() {
        return new Item2[0];
    }

    /**
     * Hook for subclasses; by default the key goes to the main list, and false without one.
     */
    public boolean handleGameAction(int keyCode, int action) {
        if (mainList == null) {
            return false;
        }
        return mainList.handleKey(keyCode, action);
    }

    /**
     * At most one notification until keyPressed clears repaintPending.
     */
    public void notifyListener() {
        if (listener != null && !repaintPending) {
            repaintPending = true;
            listener.screenChanged(this);
        }
    }

    public void setCommandListener(CommandListener l) {
        commandHandler.listener = l;
    }

    /**
     * Acts only on real transitions; opening resets the selection to the first command.
     */
    private void setMenuOpen(boolean open) {
        if (!open && menuOpen) {
            commandList.onHide();
        } else if (open && !menuOpen) {
            commandList.setSelectedIndex(0);
            commandList.onShow();
        }
        menuOpen = open;
    }

    public void addCommand(Command command) {
        addCommandInternal(command, App.commandStyle);
    }

    /**
     * An OK-type command with a larger priority value than the current one becomes the select
     * command, and is still placed in the menu. The command store and menu list are created on
     * first use and kept index-aligned.
     */
    public void addCommandInternal(Command cmd, Attributes2 itemStyle) {
        int cmdType = cmd.getCommandType();
        if (cmdType == Command.OK) {
            if (selectCommand == null
                    || selectCommand.getPriority() < cmd.getPriority()) {
                selectCommand = cmd;
            }
        }
        if (commandsCollection == null) {
            commandsCollection = new CommandStore(6, 50);
            commandList = new ItemList(true, App.menuStyle);
            commandList.screen = this;
            if (commandList.style != null) {
                commandList.applyStyle(commandList.style);
            }
            // Sets the same layout bit that setStyle reads as fullWidth.
            commandList.layoutFlags |= 0x400;
        }
        // Commands already on a soft key or in the menu are ignored.
        if (cmd != leftCommand && cmd != rightCommand
                && !commandsCollection.contains(cmd)) {
            // The menu takes every type except BACK and CANCEL. BACK or CANCEL also goes there
            // when a right command exists and the new one's priority value is at least as large.
            if (cmdType != Command.BACK && cmdType != Command.CANCEL
                    || rightCommand != null
                    && cmd.getPriority() >= rightCommand.getPriority()) {
                CommandItem item = new CommandItem(cmd, commandList, itemStyle);
                item.screen = this;
                // A second menu command clears leftCommand, so the left key opens the menu
                // instead. Entries are kept sorted by priority value. A new one goes before the
                // first larger value, so equal values keep their add order.
                if (commandsCollection.size() != 0) {
                    leftCommand = null;
                    int priority = cmd.getPriority();
                    Command[] collection = (Command[]) commandsCollection.toArray(new Command[commandsCollection.size()]);
                    boolean inserted = false;
                    int index = 0;
                    while (true) {
                        if (index >= collection.length) {
                            break;
                        }
                        Command command = collection[index];
                        if (cmd == command) {
                            return;
                        }
                        if (command.getPriority() > priority) {
                            commandsCollection.insertAt(index, cmd);
                            commandList.insert(index, item);
                            inserted = true;
                            break;
                        }
                        index++;
                    }
                    if (!inserted) {
                        commandsCollection.add(cmd);
                        commandList.append(item);
                    }
                } else {
                    // The first menu command is also shown directly on the left soft key.
                    commandsCollection.add(cmd);
                    commandList.append(item);
                    leftCommand = cmd;
                }
                if (isShown()) {
                    repaint();
                }
            } else {
                // The new BACK/CANCEL takes the right key; any previous right command is appended
                // to the menu unsorted. Example: OK(1) then BACK(1) gives left OK, right BACK.
                if (rightCommand != null) {
                    CommandItem rightItem = new CommandItem(rightCommand, commandList, itemStyle);
                    rightItem.screen = this;
                    commandList.append(rightItem);
                    if (commandList.size() == 1) {
                        leftCommand = rightCommand;
                    } else {
                        leftCommand = null;
                    }
                    commandsCollection.add(rightCommand);
                }
                rightCommand = cmd;
                if (isShown()) {
                    repaint();
                }
            }
        }
    }

    public void removeCommand(Command command) {
        int i = 0;
        // Removing the right command promotes the first BACK or CANCEL in the menu to the right
        // key. Because the lists are index-aligned, the same index is removed from both.
        if (rightCommand == command) {
            rightCommand = null;
            if (commandsCollection != null) {
                Command[] collection = (Command[]) commandsCollection
                        .toArray(new Command[commandsCollection.size()]);
                while (true) {
                    if (i >= collection.length) {
                        break;
                    }
                    Command candidate = collection[i];
                    int cmdType = candidate.getCommandType();
                    if (cmdType == Command.BACK || cmdType == Command.CANCEL) {
                        commandList.remove(i);
                        commandsCollection.removeAt(i);
                        rightCommand = candidate;
                        if (leftCommand == candidate) {
                            leftCommand = null;
                        }
                        break;
                    }
                    i++;
                }
            }
            if (isShown()) {
                repaint();
            }
        } else if (commandsCollection != null) {
            // Other commands are removed at one shared index from store and menu; leftCommand is
            // cleared if it was that command.
            int removeIndex = commandsCollection.indexOf(command);
            if (removeIndex != -1) {
                commandsCollection.removeAt(removeIndex);
                if (leftCommand == command) {
                    leftCommand = null;
                    commandList.remove(removeIndex);
                } else {
                    commandList.remove(removeIndex);
                }
                if (isShown()) {
                    repaint();
                }
            }
        }
    }

    /**
     * The item's commands are added like any other, so they join the menu or the right key.
     */
    public void attachItem(Item2 item) {
        attachedItem = item;
        if (item.commands != null) {
            Command[] collection = (Command[]) item.commands
                    .toArray(new Command[item.commands.size()]);
            for (int i = 0; i < collection.length; i++) {
                addCommand(collection[i]);
            }
        }
    }

    public void detachItem(Item2 item) {
        if (item.commands != null) {
            Command[] collection = (Command[]) item.commands
                    .toArray(new Command[item.commands.size()]);
            for (int i = 0; i < collection.length; i++) {
                removeCommand(collection[i]);
            }
        }
        if (attachedItem == item) {
            attachedItem = null;
        }
    }

    /**
     * The menu closes before the command runs; exceptions from the handler are swallowed.
     */
    public void dispatchCommand(Command cmd) {
        setMenuOpen(false);
        if (commandHandler != null) {
            try {
                commandHandler.commandAction(cmd, this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does not call Canvas.setFullScreenMode: the canvas stays full screen and only the drawn
     * soft-key bar and contentBottom change. layoutContent is not called here.
     */
    public void setFullScreenMode(boolean b) {
        showSoftkeys = !b;
        if (b) {
            contentBottom = fullScreenHeight;
        } else {
            contentBottom = fullHeight;
        }
        repaint();
    }

    /**
     * Resets to the soft-key layout whatever showSoftkeys is. Places the arrow square one pixel
     * above the bottom edge.
     */
    public void sizeChanged(int w, int h) {
        if (!initialized) {
            return;
        }
        this.fullScreenHeight = h;
        this.contentBottom = fullScreenHeight - softkeyHeight;
        this.fullHeight = contentBottom;
        this.arrowY = fullScreenHeight - arrowSize - 1;
        layoutContent(0, 0, screenWidth, contentBottom);
    }

    public void showItem(Item2 item) {
        showItemAt(mainList.items.indexOf(item), item, false);
    }


    /**
     * Items with zero flags are skipped unless defaultCommandsOnly is set. Focusing the first item
     * also scrolls the list to the top.
     */
    public void showItemAt(int itemIndex, Item2 item, boolean defaultCommandsOnly) {
        if (itemIndex == -1 || item == null) {
            return;
        }
        if (item.flags == 0 && !defaultCommandsOnly) {
            return;
        }
        mainList.focusItem(itemIndex, item, 0);
        if (itemIndex == 0) {
            mainList.scrollOffset = 0;
        }
    }

    /**
     * After scrolling, the first item at or past firstVisibleIndex with nonzero flags is returned.
     * Otherwise the focused item is returned, or the attached item when there is no list.
     */
    public Item2 getCurrentItem() {
        if (mainList != null) {
            if (mainList.scrolled) {
                Item2[] items = mainList.getItemArray();
                for (int i = 0; i < items.length; i++) {
                    if (i >= mainList.firstVisibleIndex && items[i].flags != 0) {
                        return items[i];
                    }
                }
            }
            return mainList.focusedItem;
        }
        return attachedItem;
    }
}
