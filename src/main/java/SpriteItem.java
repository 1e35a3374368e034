import javax.microedition.lcdui.Command;

/**
 * A command shown as a button row in a feed's panel.
 */
public class SpriteItem extends ImageCommand2
{
	public SpriteItem(String label, String text)
	{
		super(label, text, Command.ITEM, 1);
	}
}
