import java.io.IOException;
import java.io.Reader;

/**
 * Reads a feed document into a Feed.
 */
public interface TreeParser
{
	/**
	 * Reads the channel data only.
	 */
	public Feed parse( Reader pInput ) throws IOException, DocumentException;

	/**
	 * Reads the channel data and its items.
	 */
	public Feed parseFragment( Reader pInput ) throws IOException, DocumentException;
}
