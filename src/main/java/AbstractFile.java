/**
 * A file that can be closed once, after which it is disposed.
 */
public abstract class AbstractFile implements Context
{
	private boolean disposed = false;

	public boolean isDisposed()
	{
		return disposed;
	}

	/**
	 * Marks the file disposed. Subclasses release their resources and call this.
	 */
	public void close()
	{
		disposed = true;
	}

	/**
	 * Joins a root and a path with exactly one separator between them. A null part counts as
	 * empty: joinPath("/c/", "/news/", '/') and joinPath("/c", "news/", '/') both give
	 * "/c/news/".
	 */
	protected String joinPath( String pRoot, String pPath, char pSeparator )
	{
		String root = pRoot == null ? "" : pRoot;
		String path = pPath == null ? "" : pPath;
		if ( root.length() == 0 || path.length() == 0 )
		{
			return root + path;
		}
		boolean rootEnds = root.charAt( root.length() - 1 ) == pSeparator;
		boolean pathStarts = path.charAt( 0 ) == pSeparator;
		if ( rootEnds && pathStarts )
		{
			return root + path.substring( 1 );
		}
		if ( rootEnds || pathStarts )
		{
			return root + path;
		}
		return root + pSeparator + path;
	}
}
