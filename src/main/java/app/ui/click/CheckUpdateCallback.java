package app.ui.click;

import org.json.JSONArray;
import org.json.JSONObject;

import app.call7.EncryptedCallHelper;
import b7.ResultCallback;
import logging.AppLog;

/**
 * The server's answer to a method call. Kind 0 answers "checkUpdate": {"update": 2} asks for a
 * forced update, 1 offers one, anything else means the app is current and the news of this
 * version are fetched; "title" (encrypted) and "changes" describe the update. Kinds 3
 * ("unknownOK") and 4 ("updatePNToken") only need the call to reach the server, so their
 * answers are logged.
 */
public final class CheckUpdateCallback implements ResultCallback {

    public static final int UPDATE_OFFERED = 1;
    public static final int UPDATE_FORCED = 2;

    public final Object target;
    public final int kind;

    public CheckUpdateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String result, String id) {
        if (this.kind != 0) {
            AppLog.info(" method result ", this.kind, result);
            return;
        }
        UpdateChecker checker = (UpdateChecker) this.target;
        try {
            JSONObject response = new JSONObject(result == null ? "{}" : result);
            int update = response.optInt("update", 0);
            if (update != UPDATE_OFFERED && update != UPDATE_FORCED) {
                UpdateChecker.fetchVersionInfo(checker);
                return;
            }
            String title = response.has("title") ? new EncryptedCallHelper(1).decrypt(response.getString("title")) : "";
            JSONArray changes = response.has("changes") ? response.getJSONArray("changes") : new JSONArray();
            if (update == UPDATE_FORCED) {
                UpdateChecker.showForceUpdateDialog(checker, title, changes);
            } else {
                UpdateChecker.showConfirmDialog(checker, title, changes);
            }
        } catch (Exception e) {
            AppLog.logException(e, " checkUpdate result ");
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        AppLog.error(" method error ", this.kind, error, reason);
    }
}
