/*
 * Holds a toggle command's four image sets and two icon arrays, each indexed by orientation; the
 * toggle getters rename the base class's normal, pressed, selected and disabled getters.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * The images of a toggle for each orientation, unselected and selected.
 */
public class ItemModel extends ImageCommand2
{
	private Image[] icons;
	private Image[] selectedIcons;

	public ItemModel(String label, String text, Image[] untoggled, Image[] toggled, Image[] selectedUntoggled,
			Image[] selectedToggled, Image[] icons, Image[] selectedIcons)
	{
		super(label, text, -1, selectedUntoggled, selectedToggled, untoggled, toggled, Command.ITEM, 1);
		// Both arrays are kept as given, not copied, so later changes to them show through.
		this.icons = icons;
		this.selectedIcons = selectedIcons;
	}

	public Image getUntoggledImage(int orientation)
	{
		return getNormalImage(orientation);
	}

	public Image getToggledImage(int orientation)
	{
		return getPressedImage(orientation);
	}

	public Image getSelectedUntoggledImage(int orientation)
	{
		return getSelectedImage(orientation);
	}

	public Image getSelectedToggledImage(int orientation)
	{
		return getDisabledImage(orientation);
	}

	/**
	 * orientation indexes straight into the array: a value past its end, or a null array, throws.
	 */
	public Image getIcon(int orientation)
	{
		return icons[orientation];
	}

	public Image getSelectedIcon(int orientation)
	{
		return selectedIcons[orientation];
	}
}
