package app.callback;

import app.call6.MediaHelper;

import b7.ResultCallback;

import logging.AppLog;

/**
 * Answer to "messageSaveToDB": once the server has stored the message's state its pending-method
 * record is dropped; on failure the record stays, so the background sync sends it again.
 */
public final class MessageSaveCallback implements ResultCallback {
    public final boolean saved;

    public MessageSaveCallback(boolean saved) {
        this.saved = saved;
    }

    @Override
    public final void onSuccess(String result, String id) {
        MediaHelper.dispatchIdEvent(id);
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        AppLog.log("messageSaveToDB failed (seen=" + saved + "): ", error, " ", reason);
    }
}
