/**
 * Text item that passes its context and content unchanged to its superclass.
 */
public class FeedItem extends OwnedTextItem
{
	public FeedItem( Context pContext, String pContent )
	{
		super( pContext, pContent );
	}
}
