/*
 * Callback through which a holder is handed an updated Image.
 */
import javax.microedition.lcdui.Image;

public interface ImageListener
{
	public void updateImage(Image image);
}
