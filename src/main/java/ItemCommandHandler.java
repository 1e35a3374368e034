import javax.microedition.lcdui.Command;

/**
 * Receives the command of an item that was fired.
 */
public interface ItemCommandHandler
{
	public void handleCommand(Command command, Item2 item);
}
