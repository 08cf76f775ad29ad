/*
 * Finds the AudioDevice whose code list in the shared static statesByCode map contains the given
 * code, trying devices in enum order and falling back to NONE.
 */
package app.call4;

import java.util.HashMap;
import java.util.List;

import app.call3.AudioDevice;

public abstract class CallStateLookup {

    public static final HashMap<AudioDevice, List<Integer>> statesByCode = new HashMap<>();

    public static AudioDevice stateOf(int CODE) {
        for (AudioDevice payloadTypes : AudioDevice.values()) {
            if (statesByCode.get(payloadTypes).contains(CODE)) {
                return payloadTypes;
            }
        }
        return AudioDevice.NONE;
    }
}
