/*
 * Forwards platform audio device add and remove callbacks to a router, so the call route is
 * recomputed whenever a device appears or disappears. Only mode 0 is handled: the base callback
 * runs first, then the owner is cast to DefaultAudioRouter and its refreshRoute runs.
 */
package app.call3;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Route updates from connected audio devices. */
public final class AudioDeviceListener extends AudioDeviceCallback {
    /** With mode 0 owner must be a DefaultAudioRouter; mode 1 was ExoPlayer's audio-capabilities receiver. */
    public final Object owner;
    public int mode;

    public AudioDeviceListener(final Object owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAudioDevicesAdded(final AudioDeviceInfo[] addedDevices) {
        switch (mode) {
            case 0:
                super.onAudioDevicesAdded(addedDevices);
                ((DefaultAudioRouter) owner).refreshRoute();
                break;
            default:
                // Any mode other than 0 ends here, so only a mode 0 listener can be registered
                // with an AudioManager without throwing on the first device change.
                throw new UnsupportedOperationException("ExoPlayer internals: kind 1");
        }
    }

    @Override
    public final void onAudioDevicesRemoved(final AudioDeviceInfo[] removedDevices) {
        switch (mode) {
            case 0:
                super.onAudioDevicesRemoved(removedDevices);
                ((DefaultAudioRouter) owner).refreshRoute();
                break;
            default:
                throw new UnsupportedOperationException("ExoPlayer internals: kind 1");
        }
    }
}
