/**
 * Callback told of a change, identified only by an int code.
 */
public interface ChangeListener
{
	public void changed(int change);
}
