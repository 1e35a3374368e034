/*
 * Wraps a Vector of commands kept in menu order.
 */
import java.util.Vector;

/**
 * The commands of a screen's menu, in menu order.
 */
public class CommandStore
{
	private Vector commands;

	public CommandStore(int capacity, int increment)
	{
		commands = new Vector(capacity, increment);
	}

	public boolean contains(Object command)
	{
		return commands.contains(command);
	}

	public int size()
	{
		return commands.size();
	}

	/**
	 * copyInto throws when the array is shorter than size(); otherwise the same array comes back
	 * filled.
	 */
	public Object[] toArray(Object[] array)
	{
		commands.copyInto(array);
		return array;
	}

	/**
	 * The index may range from 0 to size(); elements from it on shift up one.
	 */
	public void insertAt(int index, Object command)
	{
		commands.insertElementAt(command, index);
	}

	public void add(Object command)
	{
		commands.addElement(command);
	}

	public void removeAt(int index)
	{
		commands.removeElementAt(index);
	}

	public int indexOf(Object command)
	{
		return commands.indexOf(command);
	}
}
