package androidx.activity.result;

/**
 * A compressed image: its bytes c, MIME type v_3, width b and height a. kind tells what made it.
 */
public final class CompressedImage {
    public final int kind;
    public int a;
    public int b;
    public byte[] c;
    public String v_3;

    public CompressedImage(int kind) {
        this.kind = kind;
    }
}
