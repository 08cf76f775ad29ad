package listener;

import app.alrinix.ActionHandler;
import app.chat.sync.TypedHandler;
import app.mediapreview.MediaPreviewHandler;
import app.util.RegisterHelper;

import com.chat.android.membership.registration.RegisterActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import org.json.JSONException;

/**
 * Kind 7: the integrity token arrived for the key the preregistration returned; the registration
 * is posted with the token and keyId, its reply going to the RegisterActivity that response
 * carries.
 */
public final class SuccessListener implements OnSuccessListener<IntegrityTokenResponse> {
    public final int kind;
    public final ActionHandler response;
    public final String keyId;

    public SuccessListener(int kind, ActionHandler response, String keyId) {
        this.kind = kind;
        this.response = response;
        this.keyId = keyId;
    }

    @Override
    public final void onSuccess(IntegrityTokenResponse tokenResponse) {
        RegisterActivity activity = (RegisterActivity) response.target;
        try {
            RegisterHelper.register(activity, tokenResponse.token(), keyId, activity.phoneNumber, activity.countryCode,
                    new MediaPreviewHandler(activity, 2), activity);
        } catch (JSONException e) {
            activity.showRetry();
        }
    }
}
