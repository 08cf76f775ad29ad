package app.call3;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Route updates from connected audio devices. */
public final class AudioDeviceListener extends AudioDeviceCallback {
    /**
     * With mode 0 owner must be a DefaultAudioRouter. Otherwise it must be a j9.m_2, or the cast
     * throws.
     */
    public final Object owner;
    public int mode;

    public AudioDeviceListener(final Object owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAudioDevicesAdded(final AudioDeviceInfo[] addedDevices) {
        // The added devices are not inspected. The whole route is re-evaluated from the current
        // device list.
        switch (mode) {
            case 0:
                super.onAudioDevicesAdded(addedDevices);
                ((DefaultAudioRouter) owner).refreshRoute();
                break;
            default:
                j9.m_2 receiver = (j9.m_2) owner;
                j9.m_2.a(receiver, j9.j_2.b(receiver.a));
                break;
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
                j9.m_2 receiver = (j9.m_2) owner;
                j9.m_2.a(receiver, j9.j_2.b(receiver.a));
                break;
        }
    }

    /**
     * Mode 1 selects the j9.m_2 branch in both callbacks.
     */
    public AudioDeviceListener(final j9.m_2 owner) {
        this(owner, 1);
    }
}
