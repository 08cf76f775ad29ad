/*
 * Hands back the telephony and audio managers of a context, casting what Context.getSystemService
 * returns to each manager's type.
 */
package lib.chat.core.util.system;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

/** Typed look-ups of system services. */
public final class SystemServices {

    public static TelephonyManager telephonyManager(Context context) {
        // A null from getSystemService passes through the cast unchanged.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
