package app.chat.media2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.media.MediaSaveTask;
import app.media.TaskFileModel;

/**
 * The action a confirmation dialog runs on yes. Kind 13: the received media file (payload, a
 * TaskFileModel) is saved to the device's media storage.
 */
public final class ConfirmedAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object context;

    public ConfirmedAction(int kind, Object payload, Object context) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new MediaSaveTask((Context) context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (TaskFileModel) payload);
    }
}
