/**
 * One item of a feed: title, description, link, publication date and its enclosures.
 */
public class Attachment
{
	private String title;
	private String description;
	private String link;
	private String date;
	private Enclosure[] enclosures;

	public Attachment( String pTitle, String pDescription, String pLink, String pDate )
	{
		title = pTitle;
		description = pDescription;
		link = pLink;
		date = pDate;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * The item's link.
	 */
	public String getUrl()
	{
		return link;
	}

	public String getDate()
	{
		return date;
	}

	/**
	 * The enclosures, or null when the item has none.
	 */
	public Enclosure[] getEnclosures()
	{
		return enclosures;
	}

	public void setEnclosures( Enclosure[] pEnclosures )
	{
		enclosures = pEnclosures;
	}

	/**
	 * The type of the first enclosure, or null when there is none.
	 */
	public String getMimeType()
	{
		if ( enclosures == null || enclosures.length == 0 )
		{
			return null;
		}
		return enclosures[0].getType();
	}
}
