/**
 * Text item that only passes its context and text to OwnedTextItem.
 */
public class TitledScreen extends OwnedTextItem {

    public TitledScreen(Context c, String text) {
        super(c, text);
    }
}
