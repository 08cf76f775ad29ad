/*
 * Dispatches the request id to MediaHelper.dispatchIdEvent on every success unless kind is 0; kind
 * 0 successes and all failures do nothing.
 */
package app.callback;

import app.call6.MediaHelper;

import b7.ResultCallback;

public final class ToastCallback implements ResultCallback {
    public final int kind;

    public ToastCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String result, String id) {
        switch (kind) {
            case 0:
                break;
            default:
                // Runs for any non-zero kind, whatever the reply text.
                MediaHelper.dispatchIdEvent(id);
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
    }
}
