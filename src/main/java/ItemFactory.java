public interface ItemFactory
{
	public Widget createItem(ImageCommand2 command, int width, int height, int style, boolean horizontal);
}
