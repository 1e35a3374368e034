/*
 * Exercises the toolkit's screens. Each test builds a Screen, form or item and shows it by setting
 * App.defaultScreen and the display. It waits until App.currentScreen refers to it, then calls
 * keyPressed with key codes. The shared recorder appends each command's label and a space to log,
 * so a single string comparison checks which commands ran and in what order. Covered are focus,
 * scrolling, soft-key menus, text editing, the limit selector, menu entries, title width and
 * disposal.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Screens of the canvas toolkit, shown on the emulator's display as the Controller shows them and
 * driven with the device's key codes.
 */
public class ScreenTest
{
	/**
	 * Key codes handed straight to keyPressed.
	 */
	private static final int LEFT_SOFT = -1, RIGHT_SOFT = -4, UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, FIRE = -26;

	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty log.
	 */
	private final StringBuffer log = new StringBuffer();
	private final CommandListener recorder = new CommandListener()
	{
		public void commandAction(Command command, Displayable displayable)
		{
			log.append(command.getLabel()).append(' ');
		}
	};

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		EmulatorSupport.start(null);
	}

	private Screen screen(String title)
	{
		Screen screen = new Screen(title, App.screenStyle) {};
		// Every screen made here reports its commands to the recorder.
		screen.setCommandListener(recorder);
		return screen;
	}

	/** Shows the screen as the Controller does and waits until showNotify has laid it out. */
	private static <T extends ScreenCanvas> T show(T screen) throws Exception
	{
		App.defaultScreen = screen;
		App.display.setCurrent(screen);
		// Polls up to 200 times at 25 ms, about five seconds, because the screen becomes current
		// only after setCurrent returns.
		for (int i = 0; i < 200 && App.currentScreen != screen; i++)
		{
			Thread.sleep(25);
		}
		assertSame(screen, App.currentScreen);
		return screen;
	}

	private static void keys(ScreenCanvas screen, int... codes)
	{
		for (int code : codes)
		{
			screen.keyPressed(code);
		}
	}

	private static MenuItem row(String label)
	{
		// Wraps a link whose two strings are both the label in a menu row with the link style.
		return new MenuItem(new LinkItem(label, label), 240, 20, 0, false, App.linkItemStyle);
	}

	@Test
	public void upAndDownFocusTheItemsThatTakeFocusAndFireRunsTheFocusedRow() throws Exception
	{
		Screen screen = screen("List");
		MenuItem alpha = row("Alpha"), beta = row("Beta");
		screen.addItem(alpha);
		screen.addItem(new Spacer(240, 4));
		screen.addItem(beta);
		show(screen);
		// Focus is shown by swapping the item's style to variant 1 of the link style; the style
		// goes back to the base style when focus leaves.
		Object focused = App.linkItemStyle.getVariant(1);
		assertSame(alpha, screen.mainList.focusedItem);
		assertSame(focused, alpha.style);
		keys(screen, DOWN);
		assertSame(beta, screen.mainList.focusedItem);
		assertSame(focused, beta.style);
		assertSame(App.linkItemStyle, alpha.style);
		// DOWN from the last focusable row wraps to the first; the Spacer is skipped.
		keys(screen, DOWN);
		assertSame(alpha, screen.mainList.focusedItem);
		// UP wraps back to Beta, and FIRE runs Beta's command, which the recorder logs.
		keys(screen, UP, FIRE);
		assertSame(beta, screen.mainList.focusedItem);
		assertEquals("Beta ", log.toString());
	}

	@Test
	public void aLongListScrollsSoTheFocusedRowStaysInView() throws Exception
	{
		Screen screen = screen("Long");
		for (int i = 0; i < 30; i++)
		{
			screen.addItem(row("Row " + i));
		}
		show(screen);
		Image canvas = Image.createImage(240, 320);
		Item2 last = (Item2)screen.mainList.items.lastElement();
		int presses = 0;
		// Painting before each key gives the rows their bounds so scrolling can work. 90 presses
		// leave room beyond the 29 moves needed to reach row 29.
		for (; presses < 90 && screen.mainList.focusedItem != last; presses++)
		{
			screen.paint(canvas.getGraphics());
			keys(screen, DOWN);
		}
		screen.paint(canvas.getGraphics());
		assertSame(last, screen.mainList.focusedItem);
		// After scrolling, the last row lies wholly inside the content area.
		assertTrue(last.boundsY >= screen.contentY && last.bottomY <= screen.contentY + screen.contentHeight);
		// where the next row is out of sight, DOWN first scrolls instead of moving the focus
		assertTrue(presses > 29);
	}

	@Test
	public void leftSoftKeyRunsTheOnlyCommandElseOpensTheMenuInPriorityOrder() throws Exception
	{
		Screen screen = show(screen("Menu"));
		screen.addCommand(new Command("Only", Command.SCREEN, 5));
		// With a single command, the left soft key runs it at once.
		keys(screen, LEFT_SOFT);
		screen.addCommand(new Command("C", Command.SCREEN, 3));
		screen.addCommand(new Command("A", Command.SCREEN, 1));
		screen.addCommand(new Command("D", Command.ITEM, 3));
		screen.addCommand(new Command("B", Command.SCREEN, 2));
		// Each pass opens the menu, presses DOWN row times and fires. The menu orders by priority:
		// A(1), B(2), C then D at 3, and Only at 5 last, so the log reads "A B C D Only" after the
		// first "Only".
		for (int row = 0; row < 5; row++)
		{
			keys(screen, LEFT_SOFT);
			for (int i = 0; i < row; i++)
			{
				keys(screen, DOWN);
			}
			keys(screen, FIRE);
		}
		assertEquals("Only A B C D Only ", log.toString());
	}

	@Test
	public void backAndCancelTakeTheRightSoftKeyWhichClosesAnOpenMenu() throws Exception
	{
		Screen screen = show(screen("Back"));
		screen.addCommand(new Command("Back", Command.BACK, 1));
		screen.addCommand(new Command("Cancel", Command.CANCEL, 1));
		screen.addCommand(new Command("Help", Command.HELP, 1));
		// Back and Cancel share priority 1, and the right soft key runs Back.
		keys(screen, RIGHT_SOFT);
		// the menu opens and closes again, so FIRE finds no row
		keys(screen, LEFT_SOFT, RIGHT_SOFT, FIRE);
		// FIRE on the first menu row runs Cancel rather than Back, which the right soft key holds.
		keys(screen, LEFT_SOFT, FIRE);
		// a lower priority value takes the right soft key; removed, the menu's first Cancel does
		Command escape = new Command("Escape", Command.CANCEL, 0);
		screen.addCommand(escape);
		keys(screen, RIGHT_SOFT);
		screen.removeCommand(escape);
		keys(screen, RIGHT_SOFT);
		assertEquals("Back Cancel Escape Cancel ", log.toString());
	}

	@Test
	public void fireOpensTheTextBoxWhereOkKeepsTheValueAndCancelRestoresIt() throws Exception
	{
		Screen screen = screen("Edit");
		TextInputField field = new TextInputField("Query", "old", 20, TextField.ANY, App.searchFieldStyle);
		screen.addItem(field);
		show(screen);
		keys(screen, FIRE);
		TextBox box = (TextBox)EmulatorSupport.waitFor(TextBox.class);
		assertEquals("old", box.getString());
		box.setString("new");
		// The test calls the field's commandAction itself, as the box's OK would, rather than
		// pressing keys in the TextBox.
		field.commandAction(App.okCommand, box);
		assertSame(screen, EmulatorSupport.waitFor(Screen.class));
		assertEquals("new", field.getText());
		keys(screen, FIRE);
		// FIRE opens the same TextBox object again, not a new one.
		assertSame(box, EmulatorSupport.waitFor(TextBox.class));
		box.setString("typo");
		field.commandAction(App.cancelCommand, box);
		assertSame(screen, EmulatorSupport.waitFor(Screen.class));
		assertEquals("new", field.getText());
		// Cancel brings both the field and the box back to "new", dropping "typo".
		assertEquals("new", box.getString());
	}

	@Test
	public void leftAndRightCycleTheLimitSelectorAndTheSearchLimitFollows() throws Exception
	{
		SearchForm form = new SearchForm("Search", "", App.screenStyle);
		form.setCommandListener(recorder);
		show(form);
		keys(form, DOWN);
		assertTrue(form.mainList.focusedItem instanceof ItemSelector);
		// Starting at 5, each RIGHT steps 5 → 10 → 15 and then wraps to 5; LEFT then steps back to
		// 15.
		int[] limits = { 10, 15, 5 };
		for (int i = 0; i < limits.length; i++)
		{
			keys(form, RIGHT);
			assertEquals(limits[i], form.getSearchLimit());
		}
		keys(form, LEFT);
		assertEquals(15, form.getSearchLimit());
		// the options stay in the form
		assertEquals("", log.toString());
	}

	@Test
	public void aSelectedMenuEntryWithNoSubmenuRunsItsCommandAndHides() throws Exception
	{
		Screen screen = show(screen("Entry"));
		CommandItem entry = new CommandItem(new Command("Open", Command.SCREEN, 1), null, App.menuStyle);
		entry.screen = screen;
		entry.selected = true;
		// FIRE is handled by the selected entry; once onHide has run, the recorder holds "Open"
		// once.
		assertTrue(entry.handleKey(FIRE, 8));
		entry.onHide();
		assertEquals("Open ", log.toString());
	}

	@Test
	public void aFullWidthScreenDrawsItsTitleAsWideAsItsList() throws Exception
	{
		Attributes2 style = new Attributes2(App.screenStyle.font, 0);
		style.layout = 0x400;
		Screen screen = new Screen("Wide", style) {};
		screen.addItem(row("Alpha"));
		show(screen);
		screen.paint(Image.createImage(240, 320).getGraphics());
		// After one paint, the title spans exactly the list's preferred width.
		assertEquals(screen.mainList.prefWidth, screen.titleItem.boundsRight - screen.titleItem.boundsX);
	}

	@Test
	public void disposeItemsUpdatesEachUpdatableItemAndEmptiesTheScreen()
	{
		final int[] updates = { 0 };
		// A local class counts update calls through a one-element array, which it can change even
		// though the variable holding it is final.
		class Counted extends Spacer implements Updatable
		{
			Counted()
			{
				super(240, 4);
			}

			public void update()
			{
				updates[0]++;
			}
		}
		ContainerScreen screen = new ContainerScreen("Dispose", "", App.screenStyle) {};
		screen.addItem(new Counted());
		screen.addItem(new Spacer(240, 4));
		screen.addItem(new Counted());
		// The two Counted items are updated, the plain Spacer is not Updatable, and afterwards
		// both the item enumeration and the main list are empty.
		screen.disposeItems();
		assertEquals(2, updates[0]);
		assertFalse(screen.enumerateItems().hasMoreElements());
		assertEquals(0, screen.mainList.size());
	}
}
