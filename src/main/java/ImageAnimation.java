/*
 * An item that cycles through a fixed set of images, drawing one per paint call, centred
 * horizontally and vertically in its area. setFrames measures the tallest frame to fix the item
 * height. updateLayout recomputes the horizontal centre and each frame's vertical offset whenever
 * the requested size differs from the stored size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageAnimation extends StyledItem {

    /**
     * Blank rows above and below the tallest frame.
     */
    private int frameSpacing = 1;
    private int frameIndex;

    private int[]	yOffsets;
    private Image[]	frames;

    private int centerX;

    public ImageAnimation(int width, int height, Image[] frames, boolean rtl, Attributes2 style) {
        super("", false, rtl, style);
        setFrames(width, height, frames);
    }

    public void applyStyle(Attributes2 style) {
        super.applyStyle(style);
        updateLayout(getItemWidth(), -1);
    }

    public void setFrames(int width, int height, Image[] frames) {
        this.frames = frames;
        yOffsets = new int[frames.length];
        int maxHeight = 0;
        // Calculate maximum height
        for (int i=0; i<this.frames.length; i++) {
            if (maxHeight < this.frames[i].getHeight()) {
                maxHeight = this.frames[i].getHeight();
                }
        }
        // Height is the tallest frame plus frameSpacing on each side, e.g. frames 30 and 40 high
        // give 42.
        setItemHeight(maxHeight + frameSpacing * 2);
        updateLayout(width, -1);
    }


    public void updateLayout(int width, int height) {
        if (width != getItemWidth() || height != getItemHeight() || getItemWidth() == -1 || getItemHeight() == -1) {
            setItemWidth(width);
            centerX = getItemWidth() / 2;
            for (int i=0; i<frames.length; i++) {
                // Each frame is centred vertically: item height 42 and frame height 30 give offset
                // 6.
                yOffsets[i] = (getItemHeight() - frames[i].getHeight()) / 2;
            }
        }
    }



    public void paintFrame(Graphics g, int width, int height) {
        updateLayout(width, height);
        int frame = nextFrame();
        g.drawImage(frames[frame], centerX, yOffsets[frame], Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Returns the current index, then advances, wrapping to 0 once the index reaches the frame
     * count, so the frames play 0, 1, ..., n-1, 0.
     */
    private int nextFrame() {
        if (frameIndex >= frames.length) {
            frameIndex = 0;
        }
        return frameIndex++;
    }

    public void refresh() {
        requestRepaint();
    }
}
