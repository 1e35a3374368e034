/**
 * Repaints the current screen when it reports new content, and blinks the cursor of a focused
 * text field.
 */
public class RepaintThread extends Thread
{
	public void run()
	{
		while (true)
		{
			ScreenCanvas screen = App.currentScreen;
			if (screen != null)
			{
				Item2 item = screen.getCurrentItem();
				boolean blink = item instanceof TextInputField && ((TextInputField)item).tickCursor();
				if (screen.needsRepaint() || blink)
				{
					screen.repaint();
				}
			}
			try
			{
				sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
