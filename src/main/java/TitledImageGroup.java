import javax.microedition.lcdui.Image;

/**
 * Image command that also carries a Context, which getOwner returns.
 */
public class TitledImageGroup extends ImageCommand2 
{
	private Context owner;
	
	public TitledImageGroup(String name, String owner, int yOffset, int alignFlags)
	{
		// The string owner is passed on as the text. The Context owner stays null, with no
		// selected color and no images.
		this(name, null, owner, -1, null, null, null, null, yOffset, alignFlags);
	}
	
	public TitledImageGroup(String name, Context owner, String text, Image[] images, Image[] images2, int yOffset, int alignFlags)
	{
		this(name, owner, text, -1, null, null, images, images2, yOffset, alignFlags);
	}

	public TitledImageGroup(String name, Context owner, String text, int selectedTextColor, Image[] defaultImage, Image[] defaultImage2, Image[] selectedImage, Image[] selectedImage2, int yOffset, int alignFlags)
	{
		super(name, text, selectedTextColor, defaultImage, defaultImage2, selectedImage, selectedImage2, yOffset, alignFlags);
		this.owner = owner;
	}
	
	public Context getOwner()
	{
		return owner;
	}
}
