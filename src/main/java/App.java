/*
 * Holds the static state every screen reads: the display, the current and default screens, the
 * repaint thread and the OK and Cancel commands, which other code assigns (Controller sets the
 * display, the commands and the default screen). The styles are built once when the class loads:
 * box and row make the base styles, then the static block adds numbered values, borders and
 * variants. Several style names point to the same object, so a change to one shows under the
 * others.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;

/**
 * What the screens share: the display, the current and default screens, the repaint thread, the
 * OK and Cancel commands and the styles.
 */
public class App
{
	public static Display display;
	public static ScreenCanvas currentScreen;
	public static ScreenCanvas defaultScreen;
	public static RepaintThread repaintThread;
	public static Command okCommand;
	public static Command cancelCommand;

	private static final Font PLAIN = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private static final Font BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private static final Font SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static Attributes2 emptyStyle = new Attributes2();
	public static Attributes2 labelStyle = new Attributes2(PLAIN, 0x000000);
	public static Attributes2 titleStyle = box(BOLD, 0xFFFFFF, 0x1F4E79, 0x800, 3);
	public static Attributes2 screenStyle = box(PLAIN, 0x000000, 0xFFFFFF, 0, 0);
	public static Attributes2 menuStyle = box(PLAIN, 0xFFFFFF, 0xE8E8E8, 0, 2);
	public static Attributes2 commandStyle = row(PLAIN, 0x000000, 0xC8DCF0);
	public static Attributes2 linkItemStyle = row(PLAIN, 0x1F4E79, 0xC8DCF0);
	public static Attributes2 feedCommandStyle = row(BOLD, 0x2E7D32, 0xC8E6C9);
	/**
	 * These names alias existing style objects rather than copies: linkStyle, imageItemStyle and
	 * buttonStyle are linkItemStyle itself, so a change to any of them shows in all four.
	 */
	public static Attributes2 linkStyle = linkItemStyle;
	public static Attributes2 altLinkStyle = feedCommandStyle;
	public static Attributes2 searchLinkStyle = feedCommandStyle;
	public static Attributes2 actionButtonStyle = commandStyle;
	public static Attributes2 imageItemStyle = linkItemStyle;
	public static Attributes2 buttonStyle = linkItemStyle;
	public static Attributes2 separatorStyle = new Attributes2(PLAIN, 0x808080);
	public static Attributes2 imageStyle = labelStyle;
	public static Attributes2 fieldStyle = new Attributes2(PLAIN, 0x000000);
	public static Attributes2 searchLabelStyle = new Attributes2(SMALL, 0x404040);
	public static Attributes2 limitLabelStyle = searchLabelStyle;
	public static Attributes2 searchFieldStyle = box(PLAIN, 0x000000, 0xFFFFFF, 0x800, 2);
	public static Attributes2 limitSelectorStyle = row(PLAIN, 0x000000, 0xC8DCF0).set(16, new Integer(0xF0F0F0));

	/**
	 * Runs after the field initializers above, so every style it changes already exists.
	 */
	static
	{
		// the softkey row and the scroll arrows
		screenStyle.set(16, new Integer(0x1F4E79)).set(36, new Integer(0x1F4E79));
		menuStyle.set(16, new Integer(0x1F4E79));
		menuStyle.border = new Border(0x1F4E79, 1);
		labelStyle.paddingLeft = labelStyle.paddingRight = 3;
		fieldStyle.layout = 3;
		searchFieldStyle.border = new Border(0x808080, 1);
		// The focused variant is a second box of its own, with a thicker border in the title's
		// background colour; it does not inherit the grey border set just above.
		searchFieldStyle.setVariant(1, box(PLAIN, 0x000000, 0xFFFFFF, 0x800, 2));
		((Attributes2)searchFieldStyle.getVariant(1)).border = new Border(0x1F4E79, 2);
		limitSelectorStyle.set(19, new Integer(15)).set(18, new Integer(0x808080));
	}

	/**
	 * A style with a solid background and padding on every side.
	 */
	private static Attributes2 box(Font font, int color, int background, int layout, int padding)
	{
		Attributes2 style = new Attributes2(font, color);
		// The solid background reads its colour from a style of its own, built with no font.
		style.background = new SolidBackground(new Attributes2(null, background));
		style.layout = layout;
		style.paddingLeft = style.paddingRight = style.paddingTop = style.paddingBottom = padding;
		return style;
	}

	/**
	 * A full-width row with a line below; focused, it gets the given background colour.
	 */
	private static Attributes2 row(Font font, int color, int focused)
	{
		Attributes2 style = new Attributes2(font, color);
		style.layout = 0x800;
		style.set(19, new Integer(2)).set(18, new Integer(0xD0D0D0));
		// The focused variant repeats the base font, layout and line below because a variant is a
		// style of its own. It then adds the focused colour both as value 16 and as a solid
		// background.
		Attributes2 variant = new Attributes2(font, color);
		variant.layout = 0x800;
		variant.set(19, new Integer(2)).set(18, new Integer(0xD0D0D0)).set(16, new Integer(focused));
		variant.background = new SolidBackground(new Attributes2(null, focused));
		style.setVariant(1, variant);
		return style;
	}

	/**
	 * The screen is not consulted; every screen shares screenStyle.
	 */
	public static Attributes2 getScreenStyle(ScreenCanvas screen)
	{
		return screenStyle;
	}

	/**
	 * The style of an item that has none of its own: lists get the empty style, other items the
	 * label style.
	 */
	public static Attributes2 getStyle(Item2 item)
	{
		return item instanceof ItemList ? emptyStyle : labelStyle;
	}
}
