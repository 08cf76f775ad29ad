package q;

/** The switch index of a stored group state: its ordinal (see Flags). */
public final class h_2 {
    private h_2() {
    }

    public static int b(int state) {
        return Flags.of(state);
    }
}
