package app.call3;

/** Audio routing devices the call UI picks from. */
public enum AudioDevice {
    SPEAKER_PHONE,
    WIRED_HEADSET,
    EARPIECE,
    BLUETOOTH,
    /**
     * NONE maps to no device types, so it never matches a real device.
     */
    NONE;
}
