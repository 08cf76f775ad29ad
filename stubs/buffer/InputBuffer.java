// Stand-in for ExoPlayer's decoder input buffer: the flags a sample stream sets when it reads
// (4 = end of stream).
package buffer;

public class InputBuffer {
    public int flags;
}
