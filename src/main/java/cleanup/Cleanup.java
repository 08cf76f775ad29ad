package cleanup;

/** Work run once, which may hand back a value. */
public interface Cleanup {
    Object produce();
}
