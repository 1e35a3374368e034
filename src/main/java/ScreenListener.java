/**
 * Callback that receives a ScreenCanvas through its single method, screenChanged.
 */
public interface ScreenListener
{
	public void screenChanged(ScreenCanvas screen);
}
