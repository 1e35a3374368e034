/**
 * A row showing an image command's image beside its label.
 */
public class ImageItemView extends MenuItem
{
	public ImageItemView(ImageCommand command, int width, int height, int indentLevel, boolean orientation, Attributes2 style)
	{
		super(command, width, height, indentLevel, orientation, style);
	}
}
