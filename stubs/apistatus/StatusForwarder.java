// Stand-in for Play services' pending-result-to-task bridge (play-services-base needs the Play
// services host): a successful status completes the task with the converted response, any other
// fails it with an ApiException.
package apistatus;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import settingsapi.SettingsCheck;
import wrappers.Wrapper;

public class StatusForwarder {
    public final SettingsCheck check;
    public final TaskCompletionSource source;
    public final Wrapper converter;

    public StatusForwarder(SettingsCheck check, TaskCompletionSource source, Wrapper converter) {
        this.check = check;
        this.source = source;
        this.converter = converter;
    }

    public final void onComplete(Status status) {
        if (status.isSuccess()) {
            source.setResult(converter.convert(check));
        } else {
            source.setException(new ApiException(status));
        }
    }
}
