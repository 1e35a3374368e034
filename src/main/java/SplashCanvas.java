import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the frames in turn from run(), which waits frameDelay per frame, then switches to
 * nextDisplayable.
 */
public class SplashCanvas extends Canvas implements Runnable {
	private Image[] frames = null;
	private int backgroundColor = 0xAAAAAA;		// gray
	private int frameDelay;						// delay between frame (in ms)
	private int frameIndex = -1;
	private boolean finished = false;
	private boolean running = false;
	private Displayable nextDisplayable;
	private boolean skipRequested = false;

	// Default key code that skips the animation
	private static int defaultSkipKey = -7;

	private int skipKey = defaultSkipKey;
	private boolean showDots = true;
	private boolean showLeftArrow = false;
	private boolean showRightArrow = true;
	private MIDlet midlet;


	public SplashCanvas(	MIDlet midlet,
							String[] frameSources, 				// specifies the sources for the images
							boolean showDots,					// true if dots should be displayed
							boolean showRightArrow,				// true if right arrow should be displayed
							boolean showLeftArrow,				// true if left arrow should be displayed
							int skipKey,						// the id of the key that skips the animation
							int frameDelay,                     // specify how long to wait between frames (in ms)
							Displayable nextDisplayable) {

		setFullScreenMode(true);
		this.showDots = showDots;
		this.showRightArrow = showRightArrow;
		this.showLeftArrow = showLeftArrow;
		this.skipKey = skipKey;
		this.frameDelay = frameDelay;

		this.midlet = midlet;
		this.nextDisplayable = nextDisplayable;

		// Load images
		frames = new Image[frameSources.length];
		for (int i=0; i<frameSources.length; i++) {
			try {
				// A frame that cannot be loaded stays null.
				frames[i] = Image.createImage(frameSources[i]);
			} catch (Exception e) {
				// Invalid file source specified
			}
		}
	}


	public synchronized void paint(Graphics g) {
		if (!finished) {
			g.setColor(backgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			// No frame is drawn before run() or start() has chosen one, nor one that was not loaded.
			if (frameIndex >= 0 && frameIndex < frames.length && frames[frameIndex] != null) {
				g.drawImage(frames[frameIndex], getWidth()/2, (getHeight()-frames[frameIndex].getHeight())/2, Graphics.TOP | Graphics.HCENTER);
			}

			if (showDots) {
				// Draw the arrows as line triangles:
				if (showLeftArrow) {
					int x0 = 12;
					int y0 = getHeight()-2;
					int x1 = x0-6;
					int y1 = y0-6;
					int x2 = x0+6;
					int y2 = y1;
					g.drawLine(x0, y0, x1, y1);
					g.drawLine(x0, y0, x2, y2);
					g.drawLine(x1, y1, x2, y2);
				}
				if (showRightArrow) {
					// Each arrow is a triangle 12 px wide and 6 px tall, with its tip 2 px above
					// the bottom edge.
					int x0 = getWidth()-12;
					int y0 = getHeight()-2;
					int x1 = getWidth()-6;
					int y1 = getHeight()-8;
					int x2 = getWidth()-18;
					int y2 = y1;
					g.drawLine(x0, y0, x1, y1);
					g.drawLine(x0, y0, x2, y2);
					g.drawLine(x1, y1, x2, y2);
				}
			}
		}
	}


	/**
	 * run() blocks for the whole animation, so it needs its own thread.
	 */
	public void run() {
		running = false;

		// Show the canvas
		Display.getDisplay(midlet).setCurrent(this);

		// Show pictures animated:
		int i = 0;
		while (i < frames.length && !skipRequested) {
			frameIndex = i;
			repaint();
			// The wait is made under the lock so that notifyAll from keyPressed cuts the current
			// delay short.
			synchronized (this) {
				try {
					wait(frameDelay);
				} catch (InterruptedException e) {
				}
				i++;
			}
		}

		// Once finished, paint draws nothing.
		finished = true;

		// Show the next screen:
		if (nextDisplayable != null) {
			Display.getDisplay(midlet).setCurrent(nextDisplayable);
		}
		// running turns true only after the switch, so from then on setNextDisplayable shows the
		// new screen directly.
		running = true;
	}



	public void keyPressed(int keyCode) {
		// No keys are accepted when showDots is false
		if (showDots && keyCode == skipKey) {
			synchronized (this) {
				skipRequested = true;
				this.notifyAll();
			}
		}
	}


	public void setNextDisplayable(Displayable newDisplayable) {
		nextDisplayable = newDisplayable;
		if (running) {
		    Display.getDisplay(midlet).setCurrent(nextDisplayable);
		}
	}


	public boolean isRunning() {
		return running;
	}


	public void setShowDots(boolean showDots) {
		this.showDots = showDots;
		repaint();
	}


	public void start() {
		// Frame 0 is used before run() has chosen one.
		if (frameIndex == -1) {
			frameIndex = 0;
		}
		showSelf();
	}


	private void showSelf() {
		Display.getDisplay(midlet).setCurrent(this);
		repaint();
	}
}
