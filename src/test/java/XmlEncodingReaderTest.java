/*
 * Tests that XmlEncodingReader.fetchEncoding reads the encoding named in an XML declaration
 * fetched over HTTP, and returns null when the document has no declaration. The JDK's built-in
 * HttpServer runs in-process on loopback and serves two fixed bodies, so the test needs no outside
 * network.
 */
import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class XmlEncodingReaderTest
{
	private static void serve( HttpServer server, String path, final String body )
	{
		server.createContext( path, new HttpHandler()
		{
			public void handle( HttpExchange exchange ) throws java.io.IOException
			{
				// ISO-8859-1 turns each char into one byte, matching the declared encoding, so the
				// Content-Length sent below counts the bytes written.
				byte[] bytes = body.getBytes( "ISO-8859-1" );
				exchange.getResponseHeaders().set( "Content-Type", "text/xml" );
				exchange.sendResponseHeaders( 200, bytes.length );
				OutputStream out = exchange.getResponseBody();
				out.write( bytes );
				out.close();
			}
		} );
	}

	@Test
	public void fetchEncodingReadsTheDeclarationOverHttp() throws Exception
	{
		// Port 0 lets the system choose a free port, which getAddress reports once the server is
		// bound.
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		serve( server, "/latin.xml", "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<rss version=\"2.0\"><channel/></rss>" );
		serve( server, "/plain.xml", "<rss version=\"2.0\"><channel/></rss>" );
		server.start();
		try
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals( "ISO-8859-1", XmlEncodingReader.fetchEncoding( base + "/latin.xml" ) );
			assertNull( XmlEncodingReader.fetchEncoding( base + "/plain.xml" ) );
		}
		finally
		{
			// Stopping in finally frees the port even when an assertion fails.
			server.stop( 0 );
		}
	}
}
