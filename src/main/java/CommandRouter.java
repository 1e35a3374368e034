/*
 * Passes each command to the public listener field with the screen given at construction as
 * source, not the reporting Displayable; with no listener, commands are dropped.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Hands a screen's commands to the listener set with setCommandListener.
 */
public class CommandRouter implements CommandListener
{
	public CommandListener listener;
	private ScreenCanvas screen;

	public CommandRouter(ScreenCanvas screen)
	{
		this.screen = screen;
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (listener != null)
		{
			listener.commandAction(command, screen);
		}
	}
}
