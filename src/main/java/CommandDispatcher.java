/*
 * Holds a command, its displayable and the midlet so that MainMidlet.dispatchCommand can handle
 * the command later as a Runnable, for example on another thread.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class CommandDispatcher implements Runnable
{
  private final Command command;
  private final Displayable displayable;
  private final MainMidlet midlet;

  public CommandDispatcher(MainMidlet midlet, Command command, Displayable displayable)
  {
    this.midlet = midlet;
    this.command = command;
    this.displayable = displayable;
  }

  public void run()
  {
    MainMidlet.dispatchCommand(this.midlet, this.command, this.displayable);
  }
}
