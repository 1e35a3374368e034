import javax.microedition.lcdui.Command;

/**
 * A link row: getText tells the Controller what it opens.
 */
public class LinkItem extends ImageCommand2
{
	public LinkItem(String label, String text)
	{
		super(label, text, Command.ITEM, 1);
	}
}
