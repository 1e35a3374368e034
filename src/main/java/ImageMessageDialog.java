/*
 * Message dialog that stacks an image label over a ContentView holding the message and offers a
 * single OK command. A caller blocks in waitUntilDone, which polls a flag every 150 milliseconds,
 * until commandAction sees OK and sets it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class ImageMessageDialog extends ContainerScreen implements CommandListener
{
   private Command okCommand;
   private boolean done = false;
   private ContentView contentView;

   public ImageMessageDialog(String title, String message, String buttonLabel, Image image, Attributes2 style)
   {
      super(title, "", style);
      setup(message, buttonLabel, image);
   }
   
   public void applyAttributes(Attributes2 style)
   {
   	  super.applyAttributes(style);
   }

   private void setup(String message, String buttonLabel, Image image)
   {
   	  IconLabel iconLabel = new IconLabel("", image, 51,
        "", App.fieldStyle);
	  contentView = new ContentView(message, this.getWidth(), this.getHeight(), false, App.imageStyle);
	  this.addItem(iconLabel);
	  this.addItem(contentView);
      okCommand = new Command(buttonLabel, Command.OK, 1);
      addCommand(okCommand);
      setCommandListener(this);
   }

   public void waitUntilDone()
   {
      // The flag is reset, so each call waits for a new OK press.
      done = false;
      while (!done)
         try { synchronized(this){ wait(150); } Thread.yield(); } catch (InterruptedException ie) {}
   }
   
   public Item findFirstSelected()
   {
   	  return null;
   }

   public void commandAction(Command c, Displayable d)
   {
      // Other commands also wake the waiter, but it keeps looping because done stays false.
      if(c == okCommand)
         done = true;
      
      synchronized(this){ notifyAll(); } 
   }
}
