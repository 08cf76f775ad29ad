package app.push.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.call6.CallManager;
import chat.core.app.data.preferences.TokenPreferences;

/**
 * The push token fetched when the server asks for it (requirePNToken): it is sent with
 * "updatePNToken" and kept, as a new token is. A failed fetch sends nothing.
 */
public final class TokenListener implements OnCompleteListener<String> {

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            new TokenPreferences().saveToken(task.getResult());
            new CallManager(8, null).updatePushToken("-1", task.getResult());
        }
    }
}
