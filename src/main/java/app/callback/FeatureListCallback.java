/*
 * Parses a JSON reply holding a version, credentials and an optional featureType, and passes them
 * to a FeatureListener together with the stored url. Both kinds read version and build a
 * TurnAccount through CallManager.parseCredentials, and both may write the camera choice to the
 * static CallState.cameraId. They differ in when they write it and in the boolean passed to
 * onLoaded. A parse exception ends in onError, and every failure ends in onFinished.
 */
package app.callback;

import app.call3.CallState;
import app.call3.TurnAccount;
import app.call6.CallManager;
import app.chat.sync.TypedHandler;

import b7.ResultCallback;

import org.json.JSONObject;

public final class FeatureListCallback implements ResultCallback {
    public final CallManager helper;
    public final FeatureListener listener;
    public final int kind;
    public final String url;

    public FeatureListCallback(CallManager callManager, FeatureListener featureListener, String str, int i) {
        this.kind = i;
        this.helper = callManager;
        this.listener = featureListener;
        this.url = str;
    }

    @Override
    public final void onSuccess(String result, String id) {
        boolean pipMode;
        int kind = this.kind;
        String url = this.url;
        CallManager helper = this.helper;
        // Stays -1 when the reply has no version key, and that -1 reaches onLoaded.
        int status = -1;
        FeatureListener listener = this.listener;
        switch (kind) {
            case 0:
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    if (jSONObject.has("version")) {
                        status = jSONObject.getInt("version");
                    }
                    TurnAccount parseCredentials = CallManager.parseCredentials(helper, jSONObject);
                    if (jSONObject.has("featureType")) {
                        int i = jSONObject.getInt("featureType");
                        pipMode = CallState.pipMode;
                        // Kind 0 leaves cameraId unchanged while CallState.pipMode is set;
                        // otherwise any non-zero featureType, such as 2, selects camera 1.
                        if (!pipMode) {
                            CallState.cameraId = (i != 0) ? 1 : 0;
                        }
                    }
                    listener.onLoaded(status, parseCredentials, url, false);
                } catch (Exception ex) {
                    listener.onError();
                }
                break;
            default:
                try {
                    JSONObject jSONObject2 = new JSONObject(result);
                    if (jSONObject2.has("version")) {
                        status = jSONObject2.getInt("version");
                    }
                    TurnAccount parseCredentials2 = CallManager.parseCredentials(helper, jSONObject2);
                    if (jSONObject2.has("featureType")) {
                        // For every kind but 0, featureType 0 gives cameraId 0 and false, and any
                        // other value gives cameraId 1 and true; a missing featureType keeps
                        // cameraId and passes true.
                        if (jSONObject2.getInt("featureType") == 0) {
                            CallState.cameraId = 0;
                            listener.onLoaded(status, parseCredentials2, url, false);
                        } else {
                            CallState.cameraId = 1;
                            listener.onLoaded(status, parseCredentials2, url, true);
                        }
                    } else {
                        listener.onLoaded(status, parseCredentials2, url, true);
                    }
                } catch (Exception ex2) {
                    listener.onError();
                }
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        int kind = this.kind;
        String url = this.url;
        FeatureListener listener = this.listener;
        switch (kind) {
            case 0:
                // Only kind 0 with error "500" also calls checkIsMember on the url before
                // onFinished.
                if (error.equals("500")) {
                    new TypedHandler(9).checkIsMember(url);
                }
                listener.onFinished();
                break;
            default:
                listener.onFinished();
                break;
        }
    }
}
