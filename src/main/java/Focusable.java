/**
 * Something that can report whether it currently holds the focus.
 */
public interface Focusable
{
	public boolean isFocused();
}
