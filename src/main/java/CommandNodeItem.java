/*
 * Screen tied to one Attachment, titled with its URL cut by TextUtil.truncate (limit 120, "..."
 * suffix) in the style font; getOwner returns that Attachment.
 */
import javax.microedition.lcdui.Command;

public class CommandNodeItem extends ContainerScreen 
{	private Attachment owner;
	
	public CommandNodeItem(Attachment com, String label, Attributes2 style)
	{
        super( TextUtil.truncate(com.getUrl(), "...", 120, 
				style.font, false), label, style );
		this.owner = com;
    }
	
	public Attachment getOwner()
	{
		return owner;
	}
	
	/**
	 * A ButtonCommand gets a zero-height Spacer and an ActionCommand a separator BlankItem before
	 * its MenuItem row, at indent 1 and unselected. Any other Command goes to the Screen's own
	 * command handling.
	 */
	public void addCommand(Command cmd)
    {
        if(cmd instanceof ButtonCommand)
		{
		  addItem(new Spacer(this.getWidth(), 0));
		  addItem(new MenuItem((ButtonCommand)cmd, this.getWidth(), this.getHeight(),
		    1, false, App.commandStyle));
		}
		else if(cmd instanceof ActionCommand)
		{
		  addItem(new BlankItem(getWidth(), 0, true, false, App.separatorStyle));
          addItem(new MenuItem((ActionCommand)cmd, this.getWidth(), this.getHeight(),
		    1, false, App.commandStyle));
		}
        else
		{
          super.addCommand(cmd);
		}
     }
}
