import java.io.IOException;
import java.util.Vector;

/**
 * An RSS feed: its channel title and description, its URL, the items read from it
 * (Attachments), the folder it is in, and whether it is the selected feed.
 */
public class Feed
{
	private String url;
	private String title;
	private String description;
	private boolean selected;
	private Vector items;
	private OutlineNode parent;

	/**
	 * A null item list starts the feed with no items. pExpanded is not kept: nothing reads it.
	 */
	public Feed( String pUrl, String pDescription, boolean pSelected, Vector pItems, boolean pExpanded )
	{
		url = pUrl;
		description = pDescription;
		selected = pSelected;
		items = pItems;
		if ( items == null )
		{
			items = new Vector();
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String pTitle )
	{
		title = pTitle;
	}

	public void setDescription( String pDescription )
	{
		description = pDescription;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl( String pUrl )
	{
		url = pUrl;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected( boolean pSelected )
	{
		selected = pSelected;
	}

	/**
	 * The folder the feed is in, or null.
	 */
	public OutlineNode getParent()
	{
		return parent;
	}

	public void setParentNode( OutlineNode pParent )
	{
		parent = pParent;
	}

	/**
	 * The items in the order they were added; each element is an Attachment.
	 */
	public Vector getAttachments()
	{
		return items;
	}

	public void addItem( Attachment pItem )
	{
		items.addElement( pItem );
	}

	/**
	 * Writes the feed as an OPML outline element: its title in "text", its URL in "xmlUrl".
	 */
	public XmlWriter writeXml( XmlWriter pXml ) throws IOException
	{
		pXml.startElement( "outline" );
		pXml.attribute( "text", title );
		pXml.attribute( "xmlUrl", url );
		pXml.endElement();
		return pXml;
	}
}
