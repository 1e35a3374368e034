/*
 * Builds a screen from an outline folder and turns each added command into a row chosen by its
 * runtime type. Action commands become buttons placed at a moving insertion index. Image commands
 * become image views, and link items become menu rows styled by their text. Any other command is
 * handled by the superclass. The first command of any kind also adds a 10-pixel spacer first. The
 * insertion index is shared with setNextIndex and getNextIndex, so callers can move where the next
 * button goes.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

/**
 * Panel listing a folder's commands as buttons, images and link rows.
 */
public class FeedForm extends ContainerScreen
{
	/**
	 * Set on the first addCommand so the 10-pixel top spacer is added only once.
	 */
	private boolean headerAdded = false;
	/**
	 * Each button is inserted here and the index then advances by one, so consecutive buttons go
	 * to consecutive positions while images and links are appended at the end.
	 */
	private int nextIndex = 0;
	private OutlineNode folder;

	public FeedForm( OutlineNode pFolder, String pTitle)
	{
		// The folder text is cut to 120 pixels in the font, with "...".
		super(TextUtil.truncate( pFolder.getText(), "...", 120, Font.getDefaultFont(), false ), pTitle );
		folder = pFolder;
	}

	public FeedForm( OutlineNode pFolder, String pTitle, Attributes2 pAttributes )
	{
		super(TextUtil.truncate( pFolder.getText(), "...", 120, pAttributes.font, false ), pTitle, pAttributes );
		folder = pFolder;
	}

	public void addCommand( Command pItem )
	{
		if ( headerAdded == false )
		{
			headerAdded = true;
			Spacer content = new Spacer( getWidth(), 10 );
			addItem( content );
		}
		if ( pItem instanceof ActionCommand )
		{
			Button b = new Button( ( ActionCommand ) pItem, getWidth(), getHeight(), 1, false, App.actionButtonStyle );
			insertItem( nextIndex, b );
			nextIndex++;
		}
		else
			if ( pItem instanceof ImageCommand )
			{
				ImageItemView imageItem = new ImageItemView( ( ImageCommand ) pItem, getWidth(), getHeight(), 1, false, App.imageItemStyle );
				addItem( imageItem );

			}
			else
				if ( pItem instanceof LinkItem )
				{
					String linkName = ((LinkItem)pItem).getText();
					// "NewFeed" and "MoveFeed" use the feed-command style with no spacer after
					// them; every other link gets the link style plus a 5-pixel spacer.
					if ( linkName.equals( "NewFeed" ) || linkName.equals( "MoveFeed" ) )
					{
						MenuItem item = new MenuItem( ( LinkItem ) pItem, getWidth(), getHeight(), 1, false, App.feedCommandStyle );
						addItem( item );
					}
					else
					{
						MenuItem item = new MenuItem( ( LinkItem ) pItem, getWidth(), getHeight(), 1, false, App.linkItemStyle );
						addItem( item );
						Spacer content = new Spacer( getWidth(), 5 );
						addItem( content );
					}
				}
				else
					{
						// Commands of any other type keep the default handling of the superclass.
						super.addCommand( pItem );
					}
	}

	public OutlineNode getFolder()
	{
		return folder;
	}

	public void setNextIndex( int pIndex )
	{
		nextIndex = pIndex;
	}

	public int getNextIndex()
	{
		return nextIndex;
	}

}
