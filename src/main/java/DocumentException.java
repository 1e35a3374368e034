/**
 * The document is not of the kind the parser reads (for example, not RSS).
 */
public class DocumentException extends Exception
{
	public DocumentException()
	{
		super();
	}
}
