/**
 * A row that runs its action command.
 */
public class Button extends MenuItem
{
	public Button(ActionCommand command, int width, int height, int indentLevel, boolean orientation, Attributes2 style)
	{
		super(command, width, height, indentLevel, orientation, style);
	}
}
