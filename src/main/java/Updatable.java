/**
 * Interface for objects that can be updated.
 */
public interface Updatable {
    public void update();

}
