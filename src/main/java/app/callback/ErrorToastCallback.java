/*
 * Forwards the request id to MediaHelper.dispatchIdEvent depending on kind and outcome. On
 * success, kinds 0 to 3 dispatch only when the reply is exactly "true", and kinds 4 and 5 always
 * dispatch. On failure, kinds 0 and 4 always dispatch, kind 1 only for error 426, and kinds 2, 3
 * and 5 for any error except 412. Kinds outside 0 to 5 do nothing.
 */
package app.callback;

import app.call6.MediaHelper;

import b7.ResultCallback;

public final class ErrorToastCallback implements ResultCallback {
    public final int kind;

    public ErrorToastCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String result, String id) {
        switch (kind) {
            case 0:
                // A null result throws NullPointerException, because equals is called on it.
                if (result.equals("true")) MediaHelper.dispatchIdEvent(id);
                break;
            case 1:
                if (result.equals("true")) MediaHelper.dispatchIdEvent(id);
                break;
            case 2:
                if (result.equals("true")) MediaHelper.dispatchIdEvent(id);
                break;
            case 3:
                if (result.equals("true")) MediaHelper.dispatchIdEvent(id);
                break;
            case 4:
                MediaHelper.dispatchIdEvent(id);
                break;
            case 5:
                MediaHelper.dispatchIdEvent(id);
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        switch (kind) {
            case 0:
                MediaHelper.dispatchIdEvent(id);
                break;
            case 1:
                if (error.equals("426")) MediaHelper.dispatchIdEvent(id);
                break;
            case 2:
                // Example: error "500" dispatches, while "412" does not.
                if (!error.equals("412")) MediaHelper.dispatchIdEvent(id);
                break;
            case 3:
                if (!error.equals("412")) MediaHelper.dispatchIdEvent(id);
                break;
            case 4:
                MediaHelper.dispatchIdEvent(id);
                break;
            case 5:
                if (!error.equals("412")) MediaHelper.dispatchIdEvent(id);
                break;
        }
    }
}
