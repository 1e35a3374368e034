/*
 * Contract for an object that holds a Command, reports whether it is active, and can be activated.
 */
import javax.microedition.lcdui.Command;

public interface CommandHolder {
  public boolean isActive();

  public Command getCommand();

  public void activate();
}
