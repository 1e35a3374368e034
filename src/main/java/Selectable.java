/**
 * Item implements it: selected means focused, interactive means flags not 0.
 */
public interface Selectable
{
	public boolean isSelected();

	public boolean isInteractive();

	public void refresh();
}
