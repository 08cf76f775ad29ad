package androidx.activity.result;

/**
 * A compressed image: its bytes c, MIME type v_3, width b and height a. kind tells what made it.
 */
public final class g_2 {
    public final int kind;
    public int a;
    public int b;
    public byte[] c;
    public String v_3;

    public g_2(int kind) {
        this.kind = kind;
    }
}
