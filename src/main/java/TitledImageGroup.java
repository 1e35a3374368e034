import javax.microedition.lcdui.Image;

/**
 * Image command that also carries a Context, which getOwner returns.
 */
public class TitledImageGroup extends ImageCommand2 
{
	private Context owner;
	
	public TitledImageGroup(String name, String text, int type, int priority)
	{
		// The Context owner stays null, with no style and no images.
		this(name, null, text, -1, null, null, null, null, type, priority);
	}
	
	public TitledImageGroup(String name, Context owner, String text, Image[] normal, Image[] pressed, int type, int priority)
	{
		this(name, owner, text, -1, null, null, normal, pressed, type, priority);
	}

	public TitledImageGroup(String name, Context owner, String text, int style, Image[] selected, Image[] disabled, Image[] normal, Image[] pressed, int type, int priority)
	{
		super(name, text, style, selected, disabled, normal, pressed, type, priority);
		this.owner = owner;
	}
	
	public Context getOwner()
	{
		return owner;
	}
}
