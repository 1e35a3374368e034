/*
 * Command that carries a longer text and per-orientation image arrays for the selected, disabled,
 * normal and pressed states. Each shorter constructor delegates to the full one with style -1 and
 * passes null for any array it lacks. The getters index an array by orientation and return null
 * when that array is absent.
 */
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
    /**
     * The full constructor replaces these initial arrays with its arguments, so each array may end
     * up null.
     */
    private Image[] normalImages = {null, null, null, null, null};
    private Image[] disabledImages = {null, null, null, null, null};
    private Image[] pressedImages = {null, null, null, null, null};
    private String label;

    private int style;

    public ImageCommand2(String label, String longLabel, Image[] normal,
	    Image[] pressed, int type, int priority) {
	this(label, longLabel, -1, null, null, normal, pressed,
		type, priority);
    }

    public ImageCommand2(String label, String longLabel, String[] normal,
	    String[] pressed, int type, int priority)
	    throws IOException {
	// Image paths are loaded through TextUtil.loadImages before delegating, and a load failure
	// surfaces as IOException.
	this(label, longLabel, -1, null, null,
		TextUtil.loadImages(normal), TextUtil.loadImages(pressed), type,
		priority);
    }

    public ImageCommand2(String label, String longLabel,
	    Image[] selected, Image[] disabled,
	    Image[] normal, Image[] pressed, int type,
	    int priority) {
	this(label, longLabel, -1, selected, disabled,
		normal, pressed, type, priority);
    }

    public ImageCommand2(String label, String longLabel,
	    int type, int priority) {
	this(label, longLabel, -1, null, null, null, null, type,
		priority);
    }

    /**
     * longLabel is what getText returns; label goes to Command. The image arrays are those of the
     * selected, disabled, normal and pressed states. Every other constructor passes style -1.
     */
    public ImageCommand2(String label, String longLabel, int style,
	    Image[] selected, Image[] disabled,
	    Image[] normal, Image[] pressed, int type,
	    int priority) {
	super(label, type, priority);
	this.normalImages = normal;
	this.pressedImages = pressed;
	this.selectedImages = selected;
	this.disabledImages = disabled;
	this.label = longLabel;
	this.style = style;
    }

    public Image getNormalImage(int orientation) {
	if (normalImages == null) {
	    return null;
	}
	// An out-of-range orientation yields null: with two images, orientation 2 gives 1 < 2 and
	// returns null.
	if (normalImages.length - 1 < orientation) {
	    return null;
	}
	return normalImages[orientation];
    }

    public Image getPressedImage(int orientation) {
	if (pressedImages == null) {
	    return null;
	}
	// There is no length check here, so orientation must be below the array length.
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
	// As with pressed images, orientation must be within the array.
	return disabledImages[orientation];
    }

    public String getText() {
	// Returns the long label, not the label handed to Command.
	return label;
    }

}
