import java.io.IOException;

/**
 * An I/O failure with a message, base of the exceptions that carry a Context.
 */
public class NetworkException extends IOException
{
	public NetworkException( String pMessage )
	{
		super( pMessage );
	}
}
