/**
 * Abstract TextItem that also holds a Context owner, set once in the constructor.
 */
public abstract class OwnedTextItem extends TextItem
{
  private Context owner;
  
  public OwnedTextItem(Context owner, String text)
  {
    super(text);
    this.owner = owner;
  }
}
