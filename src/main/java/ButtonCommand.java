import javax.microedition.lcdui.Command;

/**
 * A command shown as a button row; its text is what it acts on.
 */
public class ButtonCommand extends ImageCommand2
{
	public ButtonCommand(String label, String text)
	{
		super(label, text, Command.ITEM, 1);
	}
}
