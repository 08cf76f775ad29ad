/*
 * Stages of switching a call to video; three of them make CallState.isVideoSwitchAllowed return
 * false.
 */
package app.call3;

public enum VideoSwitchState {
    NONE,
    NO_PERMISSION,
    SWITCHING_TO_VIDEO_REQUEST,
    SWITCHING_TO_VIDEO,
    ACCEPT_SWITCH_VIDEO_CALL,
    DENY_SWITCH_VIDEO_CALL,
    DENIED_TO_SWITCHING_TO_VIDEO
}
