/*
 * Search screen with a localized label, a text field, a selector of three result limits, and link
 * rows added as commands. setCommandListener installs the form itself as listener and keeps the
 * caller's listener; commandAction handles the limit options locally and forwards everything else.
 * setCommandListener must be called before any command arrives, because the forwarding listener
 * starts as null. getSearchText and getSearchLimit expose the input to that listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public class SearchForm extends ContainerScreen implements CommandListener
{

	private TextInputField searchField;
	/**
	 * Stays 5 until another option is chosen.
	 */
	private int searchLimit = 5;
	private CommandListener listener = null;

	public SearchForm( String pTitle, String pSubTitle, Attributes2 pAttributes )
	{
		super( TextUtil.truncate( pTitle, "...", 120, Font.getDefaultFont(), false ), pSubTitle, pAttributes );
		buildUi();
	}

	private void buildUi()
	{
		ContentView searchLabel = new ContentView( Localizer.getString( 0 ), getWidth(), getHeight(), false, App.searchLabelStyle );
		addItem( searchLabel );

		searchField = new TextInputField( "", "", 128, 0, App.searchFieldStyle );
		addItem( searchField );

		Spacer extraSpace = new Spacer( getWidth(), 5 );
		addItem( extraSpace );

		ContentView limitLabel = new ContentView( Localizer.getString( 133 ), getWidth(), getHeight(), false, App.limitLabelStyle );
		addItem( limitLabel );

		ItemSelector limitSelector = new ItemSelector( 300, 24, App.limitSelectorStyle );
		// The texts "Search5", "Search10" and "Search15" identify the options in commandAction;
		// only the visible labels are localized.
		ImageCommand2 limitOption5 = new ImageCommand2( Localizer.getString( 122 ), "Search5", 8, 0 );
		ImageCommand2 limitOption10 = new ImageCommand2( Localizer.getString( 104 ), "Search10", 8, 0 );
		ImageCommand2 limitOption15 = new ImageCommand2( Localizer.getString( 11 ), "Search15", 8, 0 );
		limitSelector.addOption( limitOption5 );
		limitSelector.addOption( limitOption10 );
		limitSelector.addOption( limitOption15 );

		addItem( limitSelector );

		extraSpace = new Spacer( getWidth(), 5 );
		addItem( extraSpace );
	}

	public synchronized void commandAction( Command pCommand, Displayable pDisplayable )
	{

		if ( pCommand instanceof LinkItem )
		{
			listener.commandAction( pCommand, pDisplayable );
		}
		else if ( pCommand instanceof ImageCommand2 )
		{
			ImageCommand2 option = ( ImageCommand2 ) pCommand;
			// An ImageCommand2 with any other text is neither applied nor forwarded.
			if ( option.getText().equals( "Search5" ) )
			{
				searchLimit = 5;
			}
			else if ( option.getText().equals( "Search10" ) )
			{
				searchLimit = 10;
			}
			else if ( option.getText().equals( "Search15" ) )
			{
				searchLimit = 15;
			}
			else
			{
				return;
			}

		}
		else
		{
			listener.commandAction( pCommand, pDisplayable );
		}
	}

	public void setCommandListener( CommandListener pListener )
	{
		// The form registers itself so that every command passes through commandAction before
		// reaching pListener.
		super.setCommandListener( this );
		listener = pListener;
	}

	public void addCommand( Command pItem )
	{
		if ( pItem instanceof LinkItem )
		{
			// Each link row is preceded by a 1-pixel spacer.
			Spacer viewSpacer = new Spacer( getWidth(), 1 );
			addItem( viewSpacer );

			MenuItem m = new MenuItem( ( LinkItem ) pItem, getWidth() + 8, getHeight(), 0, false, App.searchLinkStyle );
			addItem( m );
		}
		else
		{
			super.addCommand( pItem );
		}
	}

	public String getSearchText()
	{
		return searchField.getText();
	}

	public int getSearchLimit()
	{
		return searchLimit;
	}
}
