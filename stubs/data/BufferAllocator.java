// Stand-in for ExoPlayer 2's DefaultAllocator; the stand-in engine loads nothing into it.
package data;

public final class BufferAllocator {
}
