/**
 * A row that runs its sprite command.
 */
public class CommandButton extends MenuItem
{
	public CommandButton(SpriteItem command, int width, int height, boolean orientation, Attributes2 style)
	{
		super(command, width, height, 0, orientation, style);
	}
}
