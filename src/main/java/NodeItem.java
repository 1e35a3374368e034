/*
 * Screen tied to one Feed and titled with the feed title, cut by TextUtil.truncate (limit 120,
 * "..." suffix). That title is measured in the default font without a style, or in the style's
 * font when one is given.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

public class NodeItem extends ContainerScreen 
{
	private Feed node;
	
	public NodeItem(Feed node, String label)
	{
        super( TextUtil.truncate(node.getTitle(), "...", 120, 
				Font.getDefaultFont(), false), label );
		this.node = node;
    }
    
    public NodeItem(Feed node, String label, Attributes2 style)
    {
		super( TextUtil.truncate(node.getTitle(), "...", 120, style.font, false), label, style );
		this.node = node;
    }
	
	/**
	 * A SpriteItem becomes a CommandButton row with App.buttonStyle; other commands go to the
	 * Screen.
	 */
	public void addCommand(Command cmd)
    {
        if(cmd instanceof SpriteItem)
		{
		  addItem(new CommandButton((SpriteItem)cmd, this.getWidth(), this.getHeight(), false, App.buttonStyle));
		}
        else
		{
          super.addCommand(cmd);
		}
    }
}
