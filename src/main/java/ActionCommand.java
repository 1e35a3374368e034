import javax.microedition.lcdui.Command;

/**
 * A command that acts on the text it carries, such as a URL.
 */
public class ActionCommand extends ImageCommand2
{
	public ActionCommand(String label, String text)
	{
		super(label, text, Command.ITEM, 1);
	}
}
