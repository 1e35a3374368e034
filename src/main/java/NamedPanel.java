/**
 * BaseItem2 subclass that adds nothing and passes its Context owner and text to the superclass.
 */
public class NamedPanel extends BaseItem2
{
   public NamedPanel(Context owner, String text)
   { super(owner, text); }
}
