/*
 * Each test builds one widget with a style from App, feeds it keys or paints it, then checks the
 * result by reading pixels back with getRGB or by what Recorder collected.
 * EmulatorSupport.start(null) runs the MIDlet with no feeds file, so the lcdui classes have a
 * device behind them and a TextBox can be shown.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The widgets on their own: keys through handleKey, drawing into a mutable image or a Graphics
 * that records the strings and images it is given.
 */
public class ControlsTest
{
	/** Records the strings and images drawn; draws nothing. */
	static class Recorder extends Graphics
	{
		/**
		 * Both lists keep call order, so a test can assert which strings and images were drawn and
		 * in what sequence.
		 */
		final Vector strings = new Vector(), images = new Vector();
		public void drawString(String s, int x, int y, int anchor) { strings.addElement(s); }
		public void drawImage(Image image, int x, int y, int anchor) { images.addElement(image); }
		public void setColor(int color) { }
		public void setFont(Font font) { }
		public void fillRect(int x, int y, int w, int h) { }
		public void drawLine(int x1, int y1, int x2, int y2) { }
	}

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		EmulatorSupport.start(null);
	}

	/**
	 * A 4 by 4 image filled with the colour at full alpha, so every pixel reads back as exactly
	 * that colour.
	 */
	private static Image solid(int rgb)
	{
		int[] pixels = new int[16];
		Arrays.fill(pixels, 0xFF000000 | rgb);
		return Image.createRGBImage(pixels, 4, 4, false);
	}

	/**
	 * Reads one pixel and drops the alpha byte, so results compare with plain 0xRRGGBB values.
	 */
	private static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	@Test
	public void numericFieldTakesDigitsInPlaceUpToItsSizeAndMinus8Deletes()
	{
		TextInputField field = new TextInputField("PIN", "", 3, TextField.NUMERIC, App.searchFieldStyle);
		// Keys 1 to 3 fill the three places; the fourth is refused and the text stays "123", while
		// -8 removes the last digit.
		for (int key = Canvas.KEY_NUM1; key <= Canvas.KEY_NUM3; key++)
		{
			assertTrue(field.handleKey(key, 0));
		}
		assertFalse(field.handleKey(Canvas.KEY_NUM4, 0));
		assertEquals("123", field.getText());
		assertTrue(field.handleKey(-8, 0));
		assertEquals("12", field.getText());
	}

	@Test
	public void passwordShowsOneStarPerCharacterAndEditsTheRealValue() throws Exception
	{
		// The text field holds what is drawn and getText the real value; -8 here opens a TextBox
		// with the real value instead of deleting, and its OK replaces both.
		TextInputField field = new TextInputField("Password", "abc", 8, TextField.PASSWORD, App.searchFieldStyle);
		assertEquals("***", field.text);
		assertEquals("abc", field.getText());
		assertTrue(field.handleKey(-8, 0));
		TextBox box = (TextBox)EmulatorSupport.waitFor(TextBox.class);
		assertEquals("abc", box.getString());
		box.setString("secret");
		field.commandAction(App.okCommand, box);
		assertEquals("******", field.text);
		assertEquals("secret", field.getText());
	}

	@Test
	public void truncateKeepsWhatFitsWithTheSuffixAndCenterGivesStartOrFarEdge()
	{
		Font font = Font.getDefaultFont();
		String text = "aaa bbb ccc";
		// The width fits the first nine characters, "aaa bbb c", plus the dots; with false the cut
		// falls there, with true it goes back to the word boundary, giving "aaa bbb...". Text that
		// fits is returned as the same String. For an extent of 20 and an item of 10, true gives
		// (20 - 10) / 2 = 5 and false the far position 15.
		int width = font.substringWidth(text, 0, 9) + font.stringWidth("...");
		assertSame(text, TextUtil.truncate(text, "...", font.stringWidth(text), font, false));
		assertEquals("aaa bbb c...", TextUtil.truncate(text, "...", width, font, false));
		assertEquals("aaa bbb...", TextUtil.truncate(text, "...", width, font, true));
		assertEquals(5, TextUtil.center(20, 10, true));
		assertEquals(15, TextUtil.center(20, 10, false));
	}

	@Test
	public void menuItemCutsALabelWiderThanItsRowWithDots()
	{
		String label = "A feed title far too long for a narrow row";
		Recorder graphics = new Recorder();
		// The row is 100 px wide; the long label must come out as a prefix of itself ending in
		// dots, and the short one whole.
		new MenuItem(new LinkItem(label, "x"), 100, 20, 0, false, App.linkItemStyle).paint(graphics, 100, 22);
		new MenuItem(new LinkItem("Short", "x"), 100, 20, 0, false, App.linkItemStyle).paint(graphics, 100, 22);
		String cut = (String)graphics.strings.elementAt(0);
		assertTrue(cut, cut.endsWith("...") && label.startsWith(cut.substring(0, cut.length() - 3)));
		// the row keeps 6 px beside the label
		assertTrue(App.linkItemStyle.font.stringWidth(cut) <= 94);
		assertEquals("Short", graphics.strings.elementAt(1));
	}

	@Test
	public void toggleDrawsTheModelsImagesForItsToggledAndSelectedState()
	{
		// Six distinct images let the recorded list show by identity which one each paint used.
		Image off = solid(1), on = solid(2), selectedOff = solid(3), selectedOn = solid(4), icon = solid(5), selectedIcon = solid(6);
		ItemModel model = new ItemModel("Wifi", "wifi", new Image[] { off }, new Image[] { on }, new Image[] { selectedOff },
				new Image[] { selectedOn }, new Image[] { icon }, new Image[] { selectedIcon });
		ToggleItem toggle = new ToggleItem(model, 100, 20, 0, false, App.linkItemStyle);
		Recorder graphics = new Recorder();
		toggle.paint(graphics, 100, 22);
		toggle.setToggled(true);
		toggle.paint(graphics, 100, 22);
		toggle.attachStyle(App.linkItemStyle, 0);
		toggle.paint(graphics, 100, 22);
		toggle.setToggled(false);
		toggle.paint(graphics, 100, 22);
		// Each paint draws the icon and then the state image; after attachStyle the row uses its
		// selected images.
		assertEquals(Arrays.asList(icon, off, icon, on, selectedIcon, selectedOn, selectedIcon, selectedOff), graphics.images);
		assertEquals("Wifi", graphics.strings.elementAt(0));
	}

	@Test
	public void iconLabelDrawsItsIconInsteadOfItsText()
	{
		Image icon = solid(0x00FF00);
		Recorder graphics = new Recorder();
		// With an icon only the image is drawn, no text; with a null icon the text is drawn
		// instead.
		new IconLabel("", icon, 0, "With icon", App.labelStyle).paintContent(0, 0, 50, 20, graphics);
		new IconLabel("", null, 0, "Text only", App.labelStyle).paintContent(0, 0, 50, 20, graphics);
		assertEquals(Arrays.asList(icon), graphics.images);
		assertEquals(Arrays.asList("Text only"), graphics.strings);
	}

	@Test
	public void animationDrawsOneFramePerPaintAndStartsOverAfterTheLast()
	{
		int[] colours = { 0xFF0000, 0x00FF00, 0x0000FF };
		Image[] frames = { solid(colours[0]), solid(colours[1]), solid(colours[2]) };
		// Three frames and four paints: paint i shows colour i % 3, so the fourth paint shows
		// frame 0 again.
		ImageAnimation animation = new ImageAnimation(10, -1, frames, false, App.labelStyle);
		Image canvas = Image.createImage(10, 6);
		for (int i = 0; i < 4; i++)
		{
			animation.paint(canvas.getGraphics(), 10, 6);
			assertEquals(colours[i % 3], rgb(canvas, 5, 3));
		}
	}

	@Test
	public void solidBackgroundReadsItsColourOnceAndFillsOnePixelMoreEachWay()
	{
		final int[] reads = { 0 };
		SolidBackground background = new SolidBackground(new ColorSource()
		{
			public int getColor()
			{
				// The first read gives red and any later one blue, so a blue pixel would show the
				// colour was read again.
				return ++reads[0] == 1 ? 0xFF0000 : 0x0000FF;
			}
		});
		Image canvas = Image.createImage(20, 20);
		background.paint(2, 2, 10, 10, canvas.getGraphics());
		background.paint(2, 2, 10, 10, canvas.getGraphics());
		assertEquals(1, reads[0]);
		// The rectangle at 2 with width 10 covers 2 to 11; one pixel more each way reaches 12,
		// while 13 keeps the white of a new mutable image.
		assertEquals(0xFF0000, rgb(canvas, 12, 12));
		assertEquals(0xFFFFFF, rgb(canvas, 13, 13));
	}

	@Test
	public void dialogWaitReturnsAfterOkOnly() throws Exception
	{
		// An OK before waitUntilDone and another command during it must not end the wait; only the
		// second OK does, within 2 s.
		final ImageMessageDialog dialog = new ImageMessageDialog("Notice", "Message", "OK", solid(0), App.screenStyle);
		// an OK pressed before the wait does not end it
		dialog.keyPressed(EmulatorSupport.LEFT_SOFT);
		Thread waiter = new Thread()
		{
			public void run()
			{
				dialog.waitUntilDone();
			}
		};
		waiter.start();
		dialog.commandAction(new Command("Other", Command.SCREEN, 1), dialog);
		waiter.join(500);
		assertTrue(waiter.isAlive());
		dialog.keyPressed(EmulatorSupport.LEFT_SOFT);
		waiter.join(2000);
		assertFalse(waiter.isAlive());
	}

	@Test
	public void selectorGivenItsFirstOptionAfterItWasMadeDrawsItsArrows()
	{
		// The height is taken while the selector has no options; the first option added afterwards
		// must still bring its arrows.
		ItemSelector selector = new ItemSelector(100, 24, App.limitSelectorStyle);
		int emptyHeight = selector.getItemHeight();
		selector.addOption(new LinkItem("Ten", "10"));
		Image canvas = Image.createImage(100, emptyHeight);
		selector.paint(canvas.getGraphics(), 100, emptyHeight);
		// inside the right arrow, 15 to 5 px from the right edge
		assertEquals(0x000000, rgb(canvas, 88, emptyHeight / 2));
	}

	@Test
	public void anIconShorterThanTheTextSitsAtTheTopOrBottomAsTheLayoutSays()
	{
		// With 0x10 the 4 px icon sits at the top, so row 1 is red; with 0x20 it sits at the
		// bottom, so row height - 2 is red.
		int[] layouts = { 0x10, 0x20 };
		int height = Font.getDefaultFont().getHeight();
		int[] iconRows = { 1, height - 2 };
		for (int i = 0; i < layouts.length; i++)
		{
			Attributes2 style = new Attributes2(Font.getDefaultFont(), 0);
			style.image = solid(0xFF0000);
			style.imageWidth = style.imageHeight = 4;
			style.layout = layouts[i];
			Image canvas = Image.createImage(60, height);
			new TextItem(null, "Text", null, style).paintItem(0, 0, 0, 60, canvas.getGraphics());
			assertEquals(0xFF0000, rgb(canvas, 1, iconRows[i]));
		}
	}
}
