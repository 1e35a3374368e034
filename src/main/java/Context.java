/**
 * Something an exception can be raised about, such as a file. FeedLink and its relatives carry
 * one.
 */
public interface Context
{
}
