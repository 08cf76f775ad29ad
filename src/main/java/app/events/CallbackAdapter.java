/*
 * Stores the string result of a request in the client's shared documents holder. For some request
 * targets it also starts a follow-up dispatch. On success the value goes into the holder's primary
 * map under the request key. A target with handler type 8 then dispatches a MultiRoleHelper
 * through NetworkUtils, but only once the event manager is ready. On error the holder entry for
 * the request's member id is removed.
 */
package app.events;

import android.content.Context;

import app.callbacks.StringListener;

import com.chat.android.MyApplication;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.chat.sync.TypedHandler;

import app.chat.media2.MultiHolder;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.ddp.RequestState;

import java.util.HashMap;

import app.network.NetworkUtils;

public final class CallbackAdapter implements StringListener {
    public final RequestState state;

    public CallbackAdapter(RequestState state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(String value) {
        String[] strs = DdpClient.SUPPORTED_VERSIONS;
        MultiHolder holder = ClientHolder.client.documents;
        RequestState state = this.state;
        String key = (String) state.key;
        // First result wins: if the key is already present, the earlier value is kept, but the
        // handler-type switch below still runs.
        if (!((HashMap) holder.primary).containsKey(key)) {
            ((HashMap) holder.primary).put(key, value);
        }
        switch (((TypedHandler) state.target).handlerType) {
            case 8:
                Context context = MyApplication.getAppContext();
                // When the manager is not ready, the value stays stored but nothing is dispatched,
                // and nothing here retries it.
                if (!MyApplication.getInstance().getEventManager().isReady()) {
                    return;
                }
                NetworkUtils.dispatch(MyApplication.getAppContext(), new MultiRoleHelper(context, "j", 11));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(String errorCode, String errorMsg, String errorDetails) {
        String[] strs = DdpClient.SUPPORTED_VERSIONS;
        MultiHolder holder = ClientHolder.client.documents;
        RequestState state = this.state;
        holder.remove((String) state.memberId);
        ((TypedHandler) state.target).getClass();
    }
}
