/*
 * Reads RSS from a Reader as a stream of XmlParser tokens, matched by type code (64 or 16) and tag
 * name. parse collects only the channel title and description. parseFragment also builds an
 * Attachment for each item, up to a limit taken from the settings, and attaches enclosures with
 * item-level iTunes values. Every text value is trimmed, stripped of markup and unescaped. Both
 * methods clear the static ParseFlags.done at start and before returning, and close the input on
 * success.
 */
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

public class RssParser implements TreeParser
{

	public RssParser()
	{

	}

	/**
	 * Reads only the channel title and description, stopping at the first item or image tag or at
	 * the channel's end. The returned feed has no items. An IOException while reading the root
	 * becomes a DocumentException.
	 */
	public Feed parse( Reader pInput ) throws IOException, DocumentException
	{
		// Clears the shared static flag so the state of an earlier parse does not carry over.
		ParseFlags.done = false;
		Feed feed;
		XmlParser parser;
		String title = null;
		String description = null;
		XmlToken current = null;
		parser = new XmlParser( pInput );

		try
		{
			parser.advance();
			parser.require( 64, null, "rss" );
		}
		catch ( IOException e )
		{
			throw new DocumentException();
		}
		parser.advance();
		parser.require( 64, null, "channel" );
		do
		{
			current = parser.next();
			int tokType = current.getType();
			if ( tokType == 16 && current.getName().equals( "channel" ) )
			{
				break;
			}
			// Tokens of any type other than 64 are skipped; only a type-16 "channel" token ends
			// the loop.
			if ( tokType != 64 )
			{
				continue;
			}
			String currentTag = current.getName();
			if ( currentTag.equals( "item" ) )
			{
				break;
			}
			if ( currentTag.equals( "image" ) )
			{
				break;
			}
			if ( currentTag.equals( "title" ) )
			{
				// The value comes from the token right after the tag; null content keeps the
				// earlier value, and a later title replaces an earlier one.
				XmlToken titleContent = parser.next();
				String val = titleContent.getContent();
				if ( val != null )
				{
					title = val.trim();
					title = HtmlText.stripMarkup( title );
					title = HtmlText.unescapeEntities( title );
				}
			}
			if ( currentTag.equals( "description" ) )
			{
				XmlToken descContent = parser.next();
				String val = descContent.getContent();
				if ( val != null )
				{
					description = val.trim();
					description = HtmlText.stripMarkup( description );
					description = HtmlText.unescapeEntities( description );
				}
			}
		}
		while ( true );

		feed = new Feed( null, description, false, null, false );
		feed.setTitle( title );

		pInput.close();
		ParseFlags.done = false;
		return feed;
	}

	public Feed parseFragment( Reader pInput ) throws IOException, DocumentException
	{
		ParseFlags.done = false;
		Feed feed;
		boolean skipDescriptions;
		Attachment entry;
		XmlParser parser;
		XmlToken current;
		String title = null;
		String description = null;
		int maxEntries;
		skipDescriptions = false;
		feed = new Feed( null, null, false, null, false );
		// Integer.parseInt throws NumberFormatException on a non-numeric setting. -1 means no
		// limit; 0 reads no items at all, because the loop below never runs.
		maxEntries = Integer.parseInt( SettingOption.getItemLimit().getValue() );
		parser = new XmlParser( pInput );

		try
		{
			parser.advance();
			parser.require( 64, null, "rss" );
		}
		catch ( IOException e )
		{
			// Only an IOException from reading the rss root is turned into a DocumentException;
			// errors at the channel tag propagate unchanged.
			throw new DocumentException();
		}
		parser.advance();
		parser.require( 64, null, "channel" );

		// The loop stops when a type-16 "rss" token sets the flag, or when the count reaches 0.
		// For example, a limit of 5 stops after the fifth item is complete.
		while ( ParseFlags.done == false && ( maxEntries == -1 || maxEntries > 0 ) )
		{
			current = parser.next();
			int type = current.getType();
			if ( type == 64 )
			{
				String tagString = current.getName();

				if ( tagString.equals( "title" ) )
				{
					current = parser.next();
					String sTitle = current.getContent();

					if ( sTitle != null )
					{
						title = sTitle.trim();
						title = HtmlText.stripMarkup( title );
						title = HtmlText.unescapeEntities( title );
						// item descriptions are skipped for feeds whose title starts with "Google"
						if ( title.startsWith("Google") )
						{
							// Only channel-level title tags set this flag; item titles inside the
							// item loop leave it unchanged.
							skipDescriptions = true;
						}
						else
						{
							skipDescriptions = false;
						}
					}
				}

				if ( tagString.equals( "description" ) )
				{
					current = parser.next();
					String sDescription = current.getContent();
					if ( sDescription != null )
					{
						description = sDescription.trim();
						description = HtmlText.stripMarkup( description );
						description = HtmlText.unescapeEntities( description );
					}
				}

				if ( tagString.equals( "item" ) )
				{
					String itemTitle = null;
					String itemLink = null;
					String itemDescription = null;
					String pubDate = null;
					String author = null;
					String duration = null;
					String keywords = null;
					String subtitle = null;
					String summary = null;
					// Each enclosure tag appends its url, length and type in that order, three
					// entries per enclosure.
					Vector enclosureFields = new Vector();
					do
					{
						// The end check runs before each read, so the first pass sees the item's
						// own type-64 token and moves on.
						if ( current.getType() == 16 )
						{
							if ( current.getName().equals( tagString ) )
							{
								break;
							}
						}

						current = parser.next();

						if ( current.getType() == 64 && current.getName().equals( "title" ) )
						{
							current = parser.next();
							String sItemTitle = current.getContent();

							if ( sItemTitle != null )
							{
								itemTitle = sItemTitle.trim();
								itemTitle = HtmlText.stripMarkup( itemTitle );
								itemTitle = HtmlText.unescapeEntities( itemTitle );
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "link" ) )
						{
							current = parser.next();
							String sItemLink = current.getContent();

							if ( sItemLink != null )
							{
								itemLink = sItemLink.trim();
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "description" ) )
						{
							// When descriptions are skipped, the content token is not consumed
							// here; the next pass reads it and ignores it.
							if ( !skipDescriptions )
							{
								current = parser.next();
								String sItemDescription = current.getContent();
								if ( sItemDescription != null )
								{
									itemDescription = sItemDescription.trim();
									itemDescription = HtmlText.stripMarkup( itemDescription );
									itemDescription = HtmlText.unescapeEntities( itemDescription );
								}
							}
							else
							{
								itemDescription = null;
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "pubDate" ) )
						{
							current = parser.next();
							String sPubDate = current.getContent();

							if ( sPubDate != null )
							{
								pubDate = sPubDate.trim();
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "enclosure" ) )
						{
							enclosureFields.addElement( current.getAttribute( "url" ) );
							enclosureFields.addElement( current.getAttribute( "length" ) );
							enclosureFields.addElement( current.getAttribute( "type" ) );
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "itunes:author" ) )
						{
							current = parser.next();
							String sAuthor = current.getContent();

							if ( sAuthor != null )
							{
								author = sAuthor.trim();
								author = HtmlText.stripMarkup( author );
								author = HtmlText.unescapeEntities( author );
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "itunes:duration" ) )
						{
							current = parser.next();
							String sDuration = current.getContent();

							if ( sDuration != null )
							{
								duration = sDuration.trim();
								duration = HtmlText.stripMarkup( duration );
								duration = HtmlText.unescapeEntities( duration );
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "itunes:keywords" ) )
						{
							current = parser.next();
							String sKeywords = current.getContent();

							if ( sKeywords != null )
							{
								keywords = sKeywords.trim();
								keywords = HtmlText.stripMarkup( keywords );
								keywords = HtmlText.unescapeEntities( keywords );
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "itunes:subtitle" ) )
						{
							current = parser.next();
							String sSubtitle = current.getContent();

							if ( sSubtitle != null )
							{
								subtitle = sSubtitle.trim();
								subtitle = HtmlText.stripMarkup( subtitle );
								subtitle = HtmlText.unescapeEntities( subtitle );
							}
							continue;
						}

						if ( current.getType() == 64 && current.getName().equals( "itunes:summary" ) )
						{
							current = parser.next();
							String sSummary = current.getContent();

							if ( sSummary != null )
							{
								summary = sSummary.trim();
								summary = HtmlText.stripMarkup( summary );
								summary = HtmlText.unescapeEntities( summary );
							}
						}
					}
					while ( true );

					// Each finished item uses one unit of the limit; -1 stays unlimited.
					if ( maxEntries != -1 )
					{
						maxEntries--;
					}

					entry = new Attachment( itemTitle, itemDescription, itemLink, pubDate );

					if ( enclosureFields.size() > 0 )
					{
						// each enclosure occupies three entries: url, length, type
						Enclosure enclosures[] = new Enclosure[enclosureFields.size() / 3];
						int enclosureIndex = 0;
						int mediaEntriesIndex = 0;

						// Every enclosure of an item gets the same item-level values: author as
						// title, duration as description, keywords as author, subtitle as summary
						// and summary as category.
						while ( enclosureIndex < enclosureFields.size() )
						{
							enclosures[mediaEntriesIndex] = new Enclosure( ( String ) enclosureFields.elementAt( enclosureIndex ),
									( String ) enclosureFields.elementAt( enclosureIndex + 1 ),
									( String ) enclosureFields.elementAt( enclosureIndex + 2 ),
									null );

							if ( author != null )
							{
								enclosures[mediaEntriesIndex].setTitle( author );
							}
							if ( duration != null )
							{
								enclosures[mediaEntriesIndex].setDescription( duration );
							}
							if ( keywords != null )
							{
								enclosures[mediaEntriesIndex].setAuthor( keywords );
							}
							if ( subtitle != null )
							{
								enclosures[mediaEntriesIndex].setSummary( subtitle );
							}
							if ( summary != null )
							{
								enclosures[mediaEntriesIndex].setCategory( summary );
							}

							enclosureIndex += 3;
							mediaEntriesIndex++;
						}

						if ( enclosures != null )
						{
							entry.setEnclosures( enclosures );
						}
					}

					feed.addItem( entry );

				}
				else
				{
					// Any tag other than item, including title and description, is consumed up to
					// its own type-16 token so the outer loop resumes after it.
					do
					{
						if ( current.getType() == 16 && current.getName().equals( tagString ) )
						{
							break;
						}

						current = parser.next();
					}
					while ( true );

				}
			}

			// This checks the last token read; an "rss" token read at the top of the loop ends
			// parsing here.
			if ( current.getType() == 16 && current.getName().equals( "rss" ) )
			{
				ParseFlags.done = true;
			}
		}

		// Channel values are applied only if they were found; otherwise the nulls from the
		// constructor remain.
		if ( title != null )
		{
			feed.setTitle( title );
		}
		if ( description != null )
		{
			feed.setDescription( description );
		}

		pInput.close();
		ParseFlags.done = false;
		return feed;
	}
}
