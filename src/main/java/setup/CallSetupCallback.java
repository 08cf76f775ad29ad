package setup;

import app.message.model.CallMessageModel;

/** Hears that a call's session is ready (its keys and relay account set), so the call can go on. */
public interface CallSetupCallback {

    void onCallPrepared(CallMessageModel call);
}
