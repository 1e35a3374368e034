/*
 * Record-store exception type, built with or without a detail message.
 */
import javax.microedition.rms.RecordStoreException;

public class StoreException extends RecordStoreException
{
  public StoreException()
  {
  }

  public StoreException(String message)
  {
    super(message);
  }
}
