/**
 * Exposes one shared string, read from Localizer with key 0xA1 when the interface initializes.
 */
public interface StringConstants
{
  public static final String label = Localizer.getString(0xA1);
}
