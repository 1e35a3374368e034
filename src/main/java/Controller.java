import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Builds the screens and runs what the user asks for: browse folders, add, read and move feeds,
 * read items and search. Commands arrive on threads of their own, one at a time.
 */
public class Controller
{
	private static final int ROOT = 200;
	private static final int NEW_FEED = 201;
	private static final int MOVE_FEED = 202;
	private static final int SEARCH = 203;
	private static final int EXIT = 204;
	private static final int OK = 205;
	private static final int CANCEL = 206;
	private static final int FEED_URL = 207;
	private static final int NOTICE = 208;
	private static final int NO_URL = 209;
	private static final int DUPLICATE = 210;
	private static final int UNREADABLE = 211;
	private static final int NOT_RSS = 212;
	private static final int NOTHING_SELECTED = 213;
	private static final int NO_QUERY = 214;
	private static final int NO_MATCH = 215;
	private static final int OPEN_LINK = 216;
	private static final int ENCLOSURE = 217;
	private static final int CANNOT_OPEN = 218;
	private static final int RUN_SEARCH = 219;
	private static final int UNTITLED = 220;
	private static final int BACK = 28;
	private static final int RESULTS = 20;

	private MIDlet midlet;
	private CommandListener listener;
	private SplashCanvas splash;
	private AppStorage storage = new AppStorage();
	private OutlineNode root;
	private Image icon;
	private Command backCommand;
	private Command searchCommand;
	private Command exitCommand;
	private TextBox urlBox;
	private OutlineNode urlFolder;
	// the screens from the root folder to the one shown, and what each link command opens
	private Stack screens = new Stack();
	private Hashtable targets = new Hashtable();
	// the folder rows that add a feed and those that move the selected feed here
	private Hashtable newFeedRows = new Hashtable();
	private Hashtable moveFeedRows = new Hashtable();

	public Controller(MIDlet midlet, SplashCanvas splash)
	{
		this.midlet = midlet;
		this.listener = (CommandListener)midlet;
		this.splash = splash;
	}

	public void initialize()
	{
		App.display = Display.getDisplay(midlet);
		App.okCommand = new Command(Localizer.getString(OK), Command.OK, 1);
		App.cancelCommand = new Command(Localizer.getString(CANCEL), Command.CANCEL, 1);
		backCommand = new Command(Localizer.getString(BACK), Command.BACK, 1);
		searchCommand = new Command(Localizer.getString(SEARCH), Command.SCREEN, 2);
		exitCommand = new Command(Localizer.getString(EXIT), Command.EXIT, 3);
		try
		{
			icon = Image.createImage("/notice.png");
		}
		catch (IOException e)
		{
			// the dialogs show no icon
		}
	}

	/**
	 * Without a stored tree the root is an empty folder.
	 */
	public void setStructure(OutlineNode root)
	{
		this.root = root != null ? root : new OutlineNode(Localizer.getString(ROOT), true);
		FeedForm form = folderScreen(this.root);
		screens.push(form);
		App.defaultScreen = form;
		splash.setNextDisplayable(form);
	}

	/**
	 * A command from a screen that is no longer on top (pressed twice before the screen changed)
	 * is ignored.
	 */
	public synchronized void commandAction(Command command, Displayable displayable)
	{
		Object target = targets.get(command);
		if (displayable != urlBox && displayable != screens.peek())
		{
			return;
		}
		if (command == exitCommand)
		{
			midlet.notifyDestroyed();
		}
		else if (command == backCommand)
		{
			screens.pop();
			Displayable top = (Displayable)screens.pop();
			show(top instanceof FeedForm ? folderScreen(((FeedForm)top).getFolder()) : top);
		}
		else if (command == searchCommand)
		{
			SearchForm form = new SearchForm(Localizer.getString(SEARCH), "", App.screenStyle);
			form.setCommandListener(listener);
			link(form, Localizer.getString(RUN_SEARCH), "Search", form);
			form.addCommand(backCommand);
			show(form);
		}
		else if (displayable == urlBox)
		{
			App.display.setCurrent((Displayable)screens.peek());
			if (command == App.okCommand)
			{
				addFeed(urlBox.getString().trim());
			}
		}
		else if (command instanceof ButtonCommand || command instanceof ActionCommand)
		{
			openUrl(((ImageCommand2)command).getText());
		}
		else if (newFeedRows.containsKey(command))
		{
			urlFolder = (OutlineNode)target;
			urlBox = new TextBox(Localizer.getString(FEED_URL), "http://", 256, TextField.URL);
			urlBox.addCommand(App.okCommand);
			urlBox.addCommand(App.cancelCommand);
			urlBox.setCommandListener(listener);
			App.display.setCurrent(urlBox);
		}
		else if (moveFeedRows.containsKey(command))
		{
			moveFeed((OutlineNode)target);
		}
		else if (target instanceof OutlineNode)
		{
			show(folderScreen((OutlineNode)target));
		}
		else if (target instanceof Feed)
		{
			readFeed((Feed)target);
		}
		else if (target instanceof Attachment)
		{
			show(itemScreen((Attachment)target));
		}
		else if (target instanceof SearchForm)
		{
			search((SearchForm)target);
		}
	}

	private void show(Displayable screen)
	{
		screens.push(screen);
		App.defaultScreen = (ScreenCanvas)screen;
		App.display.setCurrent(screen);
	}

	private LinkItem link(ContainerScreen screen, String label, String text, Object target)
	{
		LinkItem link = new LinkItem(label, text);
		targets.put(link, target);
		screen.addCommand(link);
		return link;
	}

	/**
	 * Lists the folder's subfolders and feeds, then the rows that add a feed and move the selected
	 * feed here.
	 */
	private FeedForm folderScreen(OutlineNode folder)
	{
		FeedForm form = new FeedForm(folder, folder.getText());
		Vector children = folder.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			OutlineNode child = (OutlineNode)children.elementAt(i);
			link(form, child.getText(), child.getText(), child);
		}
		Vector feeds = folder.getNodes();
		for (int i = 0; i < feeds.size(); i++)
		{
			Feed feed = (Feed)feeds.elementAt(i);
			link(form, feed.getTitle(), feed.getTitle(), feed);
		}
		newFeedRows.put(link(form, Localizer.getString(NEW_FEED), "NewFeed", folder), folder);
		moveFeedRows.put(link(form, Localizer.getString(MOVE_FEED), "MoveFeed", folder), folder);
		if (folder != root)
		{
			form.addCommand(backCommand);
		}
		form.addCommand(searchCommand);
		form.addCommand(exitCommand);
		form.setCommandListener(listener);
		return form;
	}

	/**
	 * Saves the tree and shows the folder again, built anew, in place of the screen on top.
	 */
	private void refresh(OutlineNode folder)
	{
		try
		{
			storage.saveStructure(root);
		}
		catch (IOException e)
		{
			notice(e.getMessage());
		}
		screens.pop();
		show(folderScreen(folder));
	}

	/**
	 * Reads the feed at url in the encoding it declares (UTF-8 when it declares none): the channel
	 * only, or with its items. On failure a dialog gives the reason and null is returned.
	 */
	private Feed fetch(String url, boolean items)
	{
		try
		{
			String encoding = XmlEncodingReader.fetchEncoding(url);
			HttpConnection connection = Http.openConnection(url);
			try
			{
				Reader reader = new InputStreamReader(connection.openInputStream(), encoding != null ? encoding : "UTF-8");
				return items ? new RssParser().parseFragment(reader) : new RssParser().parse(reader);
			}
			finally
			{
				connection.close();
			}
		}
		catch (DocumentException e)
		{
			notice(Localizer.getString(NOT_RSS));
		}
		catch (IOException e)
		{
			notice(Localizer.getString(UNREADABLE) + e.getMessage());
		}
		return null;
	}

	private void addFeed(String url)
	{
		if (url.length() == 0)
		{
			notice(Localizer.getString(NO_URL));
			return;
		}
		Feed feed = fetch(url, false);
		if (feed == null)
		{
			return;
		}
		feed.setUrl(url);
		if (feed.getTitle() == null)
		{
			feed.setTitle(url);
		}
		if (urlFolder.addNode(feed))
		{
			refresh(urlFolder);
		}
		else
		{
			notice(Localizer.getString(DUPLICATE));
		}
	}

	/**
	 * Reads the feed's items and shows one button for each. The feed becomes the selected one.
	 */
	private void readFeed(Feed feed)
	{
		Feed read = fetch(feed.getUrl(), true);
		if (read == null)
		{
			return;
		}
		Feed selected = root.findSelected();
		if (selected != null)
		{
			selected.setSelected(false);
		}
		feed.setSelected(true);
		NodeItem panel = new NodeItem(feed, feed.getUrl(), App.screenStyle);
		Vector items = read.getAttachments();
		for (int i = 0; i < items.size(); i++)
		{
			Attachment item = (Attachment)items.elementAt(i);
			String label = item.getTitle() != null ? item.getTitle() : item.getUrl();
			SpriteItem button = new SpriteItem(label != null ? label : Localizer.getString(UNTITLED), item.getUrl());
			targets.put(button, item);
			panel.addCommand(button);
		}
		panel.addCommand(backCommand);
		panel.setCommandListener(listener);
		show(panel);
	}

	/**
	 * The item's title, date and description, a button for each enclosure and one for the link.
	 */
	private CommandNodeItem itemScreen(Attachment item)
	{
		CommandNodeItem panel = new CommandNodeItem(item, item.getTitle(), App.screenStyle);
		StringBuffer text = new StringBuffer();
		String[] parts = { item.getTitle(), item.getDate(), item.getDescription() };
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i] != null)
			{
				text.append(parts[i]).append(i == 0 ? "\n" : "\n\n");
			}
		}
		panel.addItem(new ContentView(text.toString().trim(), panel.getWidth(), panel.getHeight(), false, App.labelStyle));
		Enclosure[] enclosures = item.getEnclosures();
		for (int i = 0; enclosures != null && i < enclosures.length; i++)
		{
			panel.addCommand(new ButtonCommand(Localizer.getString(ENCLOSURE) + enclosures[i].getType(), enclosures[i].getUrl()));
		}
		if (item.getUrl() != null)
		{
			panel.addCommand(new ActionCommand(Localizer.getString(OPEN_LINK), item.getUrl()));
		}
		panel.addCommand(backCommand);
		panel.setCommandListener(listener);
		return panel;
	}

	/**
	 * The host opens the URL; if it can only do so once the program has ended, the program ends.
	 */
	private void openUrl(String url)
	{
		try
		{
			if (midlet.platformRequest(url))
			{
				midlet.notifyDestroyed();
			}
		}
		catch (ConnectionNotFoundException e)
		{
			notice(Localizer.getString(CANNOT_OPEN) + url);
		}
	}

	/**
	 * Moves the selected feed out of its folder into this one.
	 */
	private void moveFeed(OutlineNode folder)
	{
		Feed feed = root.findSelected();
		if (feed == null)
		{
			notice(Localizer.getString(NOTHING_SELECTED));
			return;
		}
		OutlineNode from = feed.getParent();
		if (!folder.addNode(feed))
		{
			notice(Localizer.getString(DUPLICATE));
			return;
		}
		from.removeItem(feed);
		refresh(folder);
	}

	/**
	 * Lists up to the form's limit of feeds whose title holds the query, ignoring case.
	 */
	private void search(SearchForm form)
	{
		String query = form.getSearchText().trim().toLowerCase();
		if (query.length() == 0)
		{
			notice(Localizer.getString(NO_QUERY));
			return;
		}
		Vector found = new Vector();
		collect(root, query, form.getSearchLimit(), found);
		if (found.isEmpty())
		{
			notice(Localizer.getString(NO_MATCH));
			return;
		}
		ActionRow results = new ActionRow(Localizer.getString(RESULTS), query, App.screenStyle);
		for (int i = 0; i < found.size(); i++)
		{
			Feed feed = (Feed)found.elementAt(i);
			link(results, feed.getTitle(), feed.getTitle(), feed);
		}
		results.addCommand(backCommand);
		results.setCommandListener(listener);
		show(results);
	}

	private void collect(OutlineNode folder, String query, int limit, Vector found)
	{
		Vector feeds = folder.getNodes();
		for (int i = 0; i < feeds.size() && found.size() < limit; i++)
		{
			Feed feed = (Feed)feeds.elementAt(i);
			if (feed.getTitle().toLowerCase().indexOf(query) >= 0)
			{
				found.addElement(feed);
			}
		}
		Vector children = folder.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			collect((OutlineNode)children.elementAt(i), query, limit, found);
		}
	}

	/**
	 * Shows a message until its button is pressed, then the screen on top again.
	 */
	private void notice(String message)
	{
		ImageMessageDialog dialog = new ImageMessageDialog(Localizer.getString(NOTICE), message, Localizer.getString(OK), icon, App.screenStyle);
		App.display.setCurrent(dialog);
		dialog.waitUntilDone();
		App.display.setCurrent((Displayable)screens.peek());
	}
}
