// Stand-in for ExoPlayer 2's upstream Allocator, named by media sources' createPeriod.
package upstream;

public interface Allocator {
}
