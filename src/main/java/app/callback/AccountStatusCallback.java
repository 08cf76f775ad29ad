/*
 * Turns a server reply into an ObjectCallback notification, with kind choosing the handling. With
 * kind 0 any success just calls onResult() with no value, while every other kind reads
 * removeAccountStatus from the JSON reply and reports it as a TaskState. Every failure, whatever
 * the kind, reports onError().
 */
package app.callback;

import app.chat.util.TaskState;

import b7.BaseCallback;
import b7.ResultCallback;

import c8.ObjectCallback;

import hb.Presenter;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountStatusCallback implements ResultCallback {
    public final BaseCallback callback;
    public final int kind;
    public final Presenter presenter;

    public AccountStatusCallback(Presenter presenter, ObjectCallback objectCallback, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.callback = objectCallback;
    }

    @Override
    public final void onSuccess(String result, String id) {
        int kind = this.kind;
        BaseCallback callback = this.callback;
        switch (kind) {
            case 0:
                ((ObjectCallback) callback).onResult();
                break;
            default:
                try {
                    TaskState status;
                    // A reply that is not JSON or lacks this integer key throws JSONException,
                    // which is reported below as onError.
                    int getServerId = new JSONObject(result).getInt("removeAccountStatus");
                    presenter.getClass();
                    // Maps 0 to NOT_STARTED, 1 to PROCESSING and any other number, such as 2 or
                    // -1, to FINISH.
                    status = getServerId == 0 ? TaskState.NOT_STARTED : (getServerId == 1 ? TaskState.PROCESSING : TaskState.FINISH);
                    ((ObjectCallback) callback).onResult(status);
                } catch (JSONException ex) {
                    ((ObjectCallback) callback).onError();
                }
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        int kind = this.kind;
        BaseCallback callback = this.callback;
        switch (kind) {
            case 0:
                ((ObjectCallback) callback).onError();
                break;
            default:
                ((ObjectCallback) callback).onError();
                break;
        }
    }
}
