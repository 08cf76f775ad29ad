/*
 * Local video preview states; CallState starts and resets at OPEN, and the mute toggle sends CLOSE
 * or OPEN.
 */
package app.call3;

public enum VideoPreviewState {
    CLOSE,
    OPEN,
    CLOSED_ANOTHER_WAY
}
