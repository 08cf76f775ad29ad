package mapping;

/**
 * What a chat screen does for a MemberEvent of a type: 0 reload the member (8, a member changed),
 * 1 end the loading (1), 2 show the call time (2), 3 typing (5), 4 recording audio (4), 9 update
 * the call buttons (9, a member's call features changed); -1 nothing.
 */
public final class EventTypeMapper {

    private EventTypeMapper() {
    }

    public static int toKind(int type) {
        switch (type) {
            case 8:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 5:
                return 3;
            case 4:
                return 4;
            case 9:
                return 9;
            default:
                return -1;
        }
    }
}
