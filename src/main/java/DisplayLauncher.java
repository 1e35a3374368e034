/*
 * Thread whose run makes the midlet's main screen the current display.
 */
import javax.microedition.lcdui.Display;

public class DisplayLauncher extends Thread
{
    public void run()
    {
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(MainMidlet.getMainScreen());
    }
}
