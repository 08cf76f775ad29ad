// Stand-in for the Suppliers ExoPlayer 2's ExoPlayer.Builder keeps its parts in (0 track selector,
// 1 media source factory, 2 load control): each hands back the one part it was made with.
package player;

public final class ComponentSupplier {

    public final Object component;
    public final int kind;

    public ComponentSupplier(Object component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    public final Object get() {
        return component;
    }
}
