/*
 * Container screen whose title is the label truncated to 120 pixels with "...". Link commands
 * become styled menu rows; other commands go to the base screen.
 */
import javax.microedition.lcdui.Command;

public class ActionRow extends ContainerScreen {

	private String label = "";

	public ActionRow(String label, String subTitle, Attributes2 style) {
		super(TextUtil.truncate(label, "...", 120,style.font, false), subTitle,style);
		this.label = label;
	}

	public void addCommand(Command link) {
		if (link instanceof LinkItem) {
			// The full, untruncated label picks the style: localized string 20 gives linkStyle,
			// string 56 gives altLinkStyle, and any other label adds nothing for a LinkItem.
			if (label.equals(Localizer.getString(20))) {
				addItem(new Spacer(getWidth(),
						2));
				addItem(new MenuItem(
                    (LinkItem) link, getWidth(), getHeight(), 1,
                    false, App.linkStyle));
			} else if (label.equals(Localizer.getString(56))) {
				addItem(new Spacer(getWidth(),
						2));
				addItem(new MenuItem(
                    (LinkItem) link, getWidth(), getHeight(), 1,
                    false, App.altLinkStyle));
			}
		} else {
			super.addCommand(link);
		}

	}
}
