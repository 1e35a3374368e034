/**
 * Paths of JSR-75 files. A normalized path uses only the given separator, never two in a row,
 * and starts with it, as the part of a file URL after "file://" does: "c/news" gives "/c/news".
 * A trailing separator (a directory) is kept.
 */
public class PathUtil
{
	/**
	 * Normalizes a path as the class comment says. '/' and '\' both count as separators. Null
	 * stays null and "" stays "".
	 */
	public static String normalize( String pPath, char pSeparator )
	{
		if ( pPath == null || pPath.length() == 0 )
		{
			return pPath;
		}
		StringBuffer result = new StringBuffer();
		result.append( pSeparator );
		for ( int i = 0; i < pPath.length(); i++ )
		{
			char c = pPath.charAt( i );
			if ( c == '/' || c == '\\' )
			{
				c = pSeparator;
			}
			if ( c == pSeparator && result.charAt( result.length() - 1 ) == pSeparator )
			{
				continue;
			}
			result.append( c );
		}
		return result.toString();
	}

	/**
	 * The root a path lies in: its first segment, normalized and ending with the separator.
	 * "c/" and "/c/news/" both give "/c/". A parent lies in the same root as its child.
	 */
	public static String getParentRoot( String pRoot, char pSeparator )
	{
		String root = normalize( pRoot, pSeparator );
		if ( root == null || root.length() <= 1 )
		{
			return root;
		}
		int end = root.indexOf( pSeparator, 1 );
		if ( end == -1 )
		{
			return root + pSeparator;
		}
		return root.substring( 0, end + 1 );
	}

	/**
	 * The normalized path of the folder holding the path, without a trailing separator, or ""
	 * for something directly in the root: "news/today.xml" gives "/news", "/news/" gives "".
	 */
	public static String getParentPath( String pPath, char pSeparator )
	{
		String path = normalize( pPath, pSeparator );
		if ( path == null )
		{
			return null;
		}
		if ( path.length() > 0 && path.charAt( path.length() - 1 ) == pSeparator )
		{
			path = path.substring( 0, path.length() - 1 );
		}
		int end = path.lastIndexOf( pSeparator );
		if ( end <= 0 )
		{
			return "";
		}
		return path.substring( 0, end );
	}
}
