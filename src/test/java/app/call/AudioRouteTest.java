package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

import app.call3.AudioDevice;
import app.call3.AudioRouter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/**
 * Job 9's audio routing, as the call service's router chooses it: the earpiece on a phone, a
 * plugged headset takes the route (an earpiece request goes to it), the user's speaker choice
 * turns the speakerphone on and holds when the headset is pulled.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRouteTest {

    @Test
    public void headsetEarpieceAndSpeakerRoutes() {
        // the audio settings are a static of the app, made once with an earlier test's application
        MyApplication.ipChangeListener = null;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioDeviceInfo speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        AudioDeviceInfo earpiece = device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
        AudioDeviceInfo headset = device(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(speaker, earpiece));
        AudioRouter router = Robolectric.buildService(CallService.class).create().get().audioRouter;
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audio.getCommunicationDevice().getType());

        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(speaker, earpiece, headset));
        router.refreshRoute();
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.getCommunicationDevice().getType());
        router.selectDevice(AudioDevice.EARPIECE);
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.getCommunicationDevice().getType());
        assertFalse(audio.isSpeakerphoneOn());

        router.selectDevice(AudioDevice.SPEAKER_PHONE);
        assertTrue(audio.isSpeakerphoneOn());
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(speaker, earpiece));
        router.refreshRoute();
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.getCommunicationDevice().getType());
        assertTrue(audio.isSpeakerphoneOn());
    }

    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }
}
