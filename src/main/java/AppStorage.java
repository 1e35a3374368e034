import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the feed tree in the OPML file feeds.opml on the first JSR-75 file root, in UTF-8, and
 * reads the settings from the record store "settings".
 */
public class AppStorage
{
	private static final String FILE_NAME = "feeds.opml";
	private static final String SETTINGS_STORE = "settings";
	// record of the settings store that holds the item limit as UTF-8 text
	private static final int ITEM_LIMIT_RECORD = 1;

	public AppStorage()
	{
	}

	/**
	 * Reads the tree: the single outline in the OPML body is the root folder, nested outlines
	 * without xmlUrl are folders, and those with xmlUrl are feeds. Returns null if the body is
	 * empty. A missing file throws IOException.
	 */
	public OutlineNode loadStructure() throws IOException
	{
		Jsr75File file = new Jsr75File( getFirstRoot(), FILE_NAME, '/', Connector.READ );
		try
		{
			FileConnection connection = file.openConnection();
			InputStream data = connection.openInputStream();
			try
			{
				return readOpml( new XmlParser( new InputStreamReader( data, "UTF-8" ) ) );
			}
			finally
			{
				data.close();
			}
		}
		finally
		{
			file.close();
		}
	}

	/**
	 * Writes root.toOpml() to the file, creating it if needed and replacing what it held.
	 */
	public void saveStructure( OutlineNode root ) throws IOException
	{
		byte[] opml = root.toOpml().getBytes( "UTF-8" );
		Jsr75File file = new Jsr75File( getFirstRoot(), FILE_NAME, '/', Connector.READ_WRITE );
		try
		{
			FileConnection connection = file.openConnection();
			if ( connection.exists() )
			{
				connection.truncate( 0 );
			}
			else
			{
				connection.create();
			}
			OutputStream out = connection.openOutputStream();
			try
			{
				out.write( opml );
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			file.close();
		}
	}

	/**
	 * Loads the item limit into SettingOption. With no stored value, or if the record store
	 * cannot be read, it is "-1" (all items).
	 */
	public void getSettings()
	{
		String itemLimit = "-1";
		try
		{
			RecordStore store = RecordStore.openRecordStore( SETTINGS_STORE, true );
			try
			{
				if ( store.getNumRecords() >= ITEM_LIMIT_RECORD )
				{
					itemLimit = new String( store.getRecord( ITEM_LIMIT_RECORD ), "UTF-8" );
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch ( RecordStoreException e )
		{
			// the default stays
		}
		catch ( IOException e )
		{
			// the default stays
		}
		SettingOption.itemLimit = new SettingOption( itemLimit );
	}

	private String getFirstRoot() throws IOException
	{
		Enumeration roots = FileSystemRegistry.listRoots();
		if ( !roots.hasMoreElements() )
		{
			throw new IOException( "No file system root" );
		}
		return ( String ) roots.nextElement();
	}

	/**
	 * Builds the tree from the outlines inside the body element, up to its end tag.
	 */
	private OutlineNode readOpml( XmlParser parser ) throws IOException
	{
		OutlineNode root = null;
		// the open outlines, innermost last: an OutlineNode for a folder, a Feed for a feed
		Vector open = new Vector();
		boolean inBody = false;
		while ( true )
		{
			XmlToken token = parser.next();
			String name = token.getName();
			if ( token.getType() == 64 && name.equals( "body" ) )
			{
				inBody = true;
			}
			else if ( token.getType() == 16 && name.equals( "body" ) )
			{
				return root;
			}
			else if ( inBody && token.getType() == 64 && name.equals( "outline" ) )
			{
				String text = token.getAttribute( "text" );
				String url = token.getAttribute( "xmlUrl" );
				if ( url != null )
				{
					Feed feed = new Feed( url, null, false, null, false );
					feed.setTitle( text );
					( ( OutlineNode ) open.lastElement() ).addNode( feed );
					open.addElement( feed );
				}
				else
				{
					OutlineNode folder = new OutlineNode( text, false );
					if ( root == null )
					{
						root = folder;
					}
					else
					{
						( ( OutlineNode ) open.lastElement() ).addChild( folder );
					}
					open.addElement( folder );
				}
			}
			else if ( inBody && token.getType() == 16 && name.equals( "outline" ) )
			{
				open.removeElementAt( open.size() - 1 );
			}
		}
	}
}
