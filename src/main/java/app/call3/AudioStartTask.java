/*
 * Retries the audio focus request once when run; DefaultAudioRouter posts it 500 ms after a
 * refused first request, and its result is not checked.
 */
package app.call3;

import settings.AppSettings;

/** Parts of starting and managing call audio. */
public final class AudioStartTask implements Runnable {
    public final int action;
    public final AppSettings audio;

    public AudioStartTask(final AppSettings audio, int mode) {
        this.action = mode;
        this.audio = audio;
    }

    @Override
    public final void run() {
        audio.requestAudioFocus();
    }
}
