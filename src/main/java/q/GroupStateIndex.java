package q;

/** The switch index of a stored group state: its ordinal (see Flags). */
public final class GroupStateIndex {
    private GroupStateIndex() {
    }

    public static int b(int state) {
        return Flags.of(state);
    }
}
