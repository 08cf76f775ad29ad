/*
 * Turns gallery error values into toasts on the application's current activity. Unsupported items
 * show a short toast, and too many items show a long one that names MediaUtils.maxCount. Any other
 * value shows nothing.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import app.gallery.state.KeyEventHost;
import app.media3.MediaUtils;
import dialogs.DialogUtils;
import app.ui.toast.ToastDuration;

import com.chat.android.MyApplication;
import com.chat.android.R;

public final class MediaErrorObserver implements Observer {

    @Override
    public final void onChanged(Object value) {
        KeyEventHost error = (KeyEventHost) value;

        if (error == KeyEventHost.UNSUPPORTED_ITEMS) {
            DialogUtils.showToast(MyApplication.getInstance().currentActivity,
                MyApplication.getAppContext().getString(R.string.unsupportedMediaFormat),
                ToastDuration.Short);
        } else if (error != KeyEventHost.ITEM_INVALID_TYPE && error == KeyEventHost.TOO_MANY_ITEMS) {
            // Reached only for TOO_MANY_ITEMS, since the equality test in the condition already
            // rules out ITEM_INVALID_TYPE.
            BaseActivity activity = MyApplication.getInstance().currentActivity;
            String text = MyApplication.getAppContext().
                getString(R.string.max_limit_media, MediaUtils.maxCount);
            DialogUtils.showToast(activity, ToastDuration.Long, text);
        }
    }
}
