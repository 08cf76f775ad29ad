// Stand-in for Play services' location settings response (play-services-location needs the Play
// services host): the answer to a settings check, handed over when the check succeeds.
package locationsettings;

import com.google.android.gms.common.api.Response;

import settingsapi.SettingsCheck;

public class SettingsResult extends Response<SettingsCheck> {
}
