/**
 * FeedLink subtype carrying a context and the name of a wrapped exception.
 */
public class WrappedException extends FeedLink {

	public WrappedException(Context context, String exceptionName) {
		super(context, exceptionName);
	}

}
