/**
 * A drawable cell built by an ItemFactory.
 */
public interface Widget
{
}
