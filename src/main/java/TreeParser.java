/**
 * Reads a feed document into a Feed.
 */
public interface TreeParser
{
}
