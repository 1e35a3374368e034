/**
 * The attribute set an EndTag may carry. End tags have none, so the parser passes null.
 */
public class Attributes
{
}
