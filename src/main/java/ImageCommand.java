import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A command shown with its image.
 */
public class ImageCommand extends ImageCommand2
{
	public ImageCommand(String label, String text, Image[] images)
	{
		super(label, text, -1, images, null, images, null, Command.ITEM, 1);
	}
}
