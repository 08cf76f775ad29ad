// Stand-in for ExoPlayer's Assertions: checkState(false) fails as the library's does.
package checks;

public final class PlayerAssertions {
    public static void checkState() {
        throw new IllegalStateException();
    }
}
