// Stand-in for Play services' location settings client (play-services-location needs the Play
// services host): the calls queued on it run at once against the device's LocationManager.
package locationsettings;

import android.content.Context;

import settingsapi.SettingsCheck;

public class SettingsApiClient {
    public final Context context;
    public final int kind;
    /** The client that queued calls run on; here this object itself. */
    public final SettingsApiClient apiClient;

    public SettingsApiClient(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.apiClient = this;
    }

    public final void enqueue(SettingsCheck check) {
        check.run(context);
    }
}
