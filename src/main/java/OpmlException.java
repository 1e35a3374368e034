/**
 * Unchecked exception, with or without a message, that callers need not declare.
 */
public class OpmlException extends RuntimeException
{
	public OpmlException()
	{
		super();
	}
	
	public OpmlException(String message)
	{
		super(message);
	}
}
