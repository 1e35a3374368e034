/**
 * Marker for screens that hold items.
 */
public interface ItemHolder
{
}
