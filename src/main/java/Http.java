import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class Http
{
	/**
	 * Opens an HTTP connection to the URL through the Generic Connection Framework.
	 */
	public static HttpConnection openConnection( String url ) throws IOException
	{
		return ( HttpConnection ) Connector.open( url );
	}
}
