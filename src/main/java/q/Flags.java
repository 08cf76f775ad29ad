package q;

/**
 * Enum states that are stored as ints: a state is its ordinal plus one, and 0 stands for none
 * (see SharedStaticHelpers.groupStateToString, which names them). of gives the ordinal, the number that is saved, e.g. the login
 * state in "igotUserLogin".
 */
public final class Flags {
    private Flags() {
    }

    public static int of(int state) {
        if (state == 0) {
            throw new NullPointerException("no state");
        }
        return state - 1;
    }
}
