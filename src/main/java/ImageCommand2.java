import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ImageCommand2 extends Command {

    private int flags = 0;

    /**
     * The images for the selected, normal, disabled, and pressed states of this
     * command.
     */
    private Image[] selectedImages = {null, null, null, null, null};
    private Image[] normalImages = {null, null, null, null, null};
    private Image[] disabledImages = {null, null, null, null, null};
    private Image[] pressedImages = {null, null, null, null, null};
    private String label;

    private int style;

    public ImageCommand2(String label, String longLabel, Image[] default0,
	    Image[] disabled, int type, int priority) {
	this(label, longLabel, -1, null, null, default0, disabled,
		type, priority);
    }

    public ImageCommand2(String label, String longLabel, String[] normal,
	    String[] disabled, int type, int priority)
	    throws IOException {
	// An IOException from loading either image set propagates to the caller.
	this(label, longLabel, -1, null, null,
		TextUtil.loadImages(normal), TextUtil.loadImages(disabled), type,
		priority);
    }

    public ImageCommand2(String label, String longLabel,
	    Image[] placeholderImage, Image[] disabledImage,
	    Image[] defaultImage, Image[] disabledImage2, int type,
	    int priority) {
	this(label, longLabel, -1, placeholderImage, disabledImage,
		defaultImage, disabledImage2, type, priority);
    }

    public ImageCommand2(String label, String longLabel,
	    int type, int priority) {
	this(label, longLabel, -1, null, null, null, null, type,
		priority);
    }

    /**
     * longLabel is what getText returns; label goes to Command. The image arrays map as follows:
     * placeholder to selected, disabledImage to disabled, defaultImage to normal, disabledImage2
     * to pressed. Every other constructor passes style -1.
     */
    public ImageCommand2(String label, String longLabel, int style,
	    Image[] placeholderImage, Image[] disabledImage,
	    Image[] defaultImage, Image[] disabledImage2, int type,
	    int priority) {
	super(label, type, priority);
	// These replace the initial arrays, so any of them may be null.
	this.normalImages = defaultImage;
	this.pressedImages = disabledImage2;
	this.selectedImages = placeholderImage;
	this.disabledImages = disabledImage;
	this.label = longLabel;
	this.style = style;
    }

    public Image getNormalImage(int orientation) {
	if (normalImages == null) {
	    return null;
	}
	// An out-of-range orientation gives null here and in getSelectedImage. getPressedImage and
	// getDisabledImage require an index inside the array.
	if (normalImages.length - 1 < orientation) {
	    return null;
	}
	return normalImages[orientation];
    }

    public Image getPressedImage(int orientation) {
	if (pressedImages == null) {
	    return null;
	}
	return pressedImages[orientation];
    }

    public Image getSelectedImage(int orientation) {
	if (selectedImages == null) {
	    return null;
	}
	if (selectedImages.length - 1 < orientation) {
	    return null;
	}
	return selectedImages[orientation];
    }

    public Image getDisabledImage(int orientation) {
	if (disabledImages == null) {
	    return null;
	}
	return disabledImages[orientation];
    }

    public String getText() {
	return label;
    }

}
