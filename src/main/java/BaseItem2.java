/**
 * Abstract base that passes the content to its superclass constructor and keeps the context as
 * owner.
 */
public abstract class BaseItem2 extends NetworkException {

 private Context owner = null;
 
 public BaseItem2( Context pContext, String pContent )
 {
  super( pContent );
  owner = pContext;
 }
}
