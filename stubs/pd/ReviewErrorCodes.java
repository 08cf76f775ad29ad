// Stand-in for Play Core's review error codes: the text and documentation anchor of each code.
package pd;

import java.util.HashMap;

public final class ReviewErrorCodes {
    public static final HashMap descriptions = new HashMap();
    public static final HashMap anchors = new HashMap();

    static {
        descriptions.put(-1, "The Play Store app is either not installed or not the official version.");
        anchors.put(-1, "PLAY_STORE_NOT_FOUND");
    }

    private ReviewErrorCodes() {
    }
}
