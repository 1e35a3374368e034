/**
 * Marker interface that extends Listener and declares no methods of its own.
 */
public interface ItemListener extends Listener
{
}
