/**
 * A media file attached to a feed item: its URL, length in bytes and MIME type as the feed gives
 * them, and the descriptive fields taken from the item.
 */
public class Enclosure
{
	private String url;
	private String length;
	private String type;
	private String title;
	private String description;
	private String author;
	private String summary;
	private String category;

	public Enclosure( String pUrl, String pLength, String pType, String pTitle )
	{
		url = pUrl;
		length = pLength;
		type = pType;
		title = pTitle;
	}

	public String getUrl()
	{
		return url;
	}

	public String getType()
	{
		return type;
	}

	public void setTitle( String pTitle )
	{
		title = pTitle;
	}

	public void setDescription( String pDescription )
	{
		description = pDescription;
	}

	public void setAuthor( String pAuthor )
	{
		author = pAuthor;
	}

	public void setSummary( String pSummary )
	{
		summary = pSummary;
	}

	public void setCategory( String pCategory )
	{
		category = pCategory;
	}
}
