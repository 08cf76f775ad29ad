package drag;

/** Told of a drag's progress by the class it is set on. */
public interface DragState {
}
