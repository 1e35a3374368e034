/**
 * Anything that reports one colour; Attributes2 returns its color field.
 */
public interface ColorSource
{
	public int getColor();
}
