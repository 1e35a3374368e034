/*
 * Opens an HTTP connection to the URL and reads the first XML token. If that token has type 32, it
 * returns the value of encoding="..." from the token's content; otherwise it returns null. Read
 * and string errors also yield null, and the stream, reader and connection are closed in all cases
 * once opened.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.io.HttpConnection;

public class XmlEncodingReader{


 public static String fetchEncoding( String url ) throws IOException
 {
  XmlParser parser = null;
  // Errors while opening the connection or stream happen before the try block and propagate to the
  // caller.
  HttpConnection conn = Http.openConnection( url );
  InputStream data = conn.openInputStream();
  Reader reader = new InputStreamReader( data );
  parser = new XmlParser( reader );
  XmlToken token = null;
  String encodingString = null;

  try
  {
   token = parser.next();
   // reads the encoding attribute of the XML declaration
   if ( token.getType() == 32 )
   {
    String source = token.getContent();
    String encodingPrefix = "encoding=\"";
    // For content containing encoding="UTF-8", the three substring steps give UTF-8. Without the
    // prefix, indexOf returns -1, substring throws StringIndexOutOfBoundsException, and the result
    // is null.
    int encIndex = source.indexOf( encodingPrefix );
    String e = source.substring( encIndex, source.length() );
    e = e.substring( e.indexOf( "\"" ) + 1, e.length() );
    e = e.substring( 0, e.indexOf( "\"" ) );
    encodingString = e;
   }
  }
  catch (IOException e)
  {
   encodingString = null;
  }
  catch (StringIndexOutOfBoundsException e)
  {
   encodingString = null;
  }
  finally
  {
   data.close();
   reader.close();
   conn.close();
  }

  return encodingString;
 }
}
