/**
 * Link type that passes its context and content unchanged to BaseItem2.
 */
public class FeedLink extends BaseItem2
{
	public FeedLink( Context pContext, String pContent )
	{
		super( pContext, pContent );
	}
}
