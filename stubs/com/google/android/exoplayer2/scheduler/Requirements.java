// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// conditions a job needs, checked against the device: here a network connection.
package com.google.android.exoplayer2.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Requirements {
    public static final int NETWORK = 1;
    public static final int NETWORK_UNMETERED = 2;

    public final int requirements;

    public Requirements(int requirements) {
        this.requirements = requirements;
    }

    /** The requirements that are not met now, as flags. */
    public int getNotMetRequirements(Context context) {
        int notMet = 0;
        if ((requirements & (NETWORK | NETWORK_UNMETERED)) != 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                notMet |= requirements & (NETWORK | NETWORK_UNMETERED);
            } else if ((requirements & NETWORK_UNMETERED) != 0 && manager.isActiveNetworkMetered()) {
                notMet |= NETWORK_UNMETERED;
            }
        }
        return notMet;
    }
}
