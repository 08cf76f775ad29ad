/*
 * Pushes a transfer progress value onto a LoadingTransferView's progress wheel as a Runnable. It
 * recolours the bar every time but only moves the wheel forward: a value not above the current
 * progress is ignored.
 */
package app.listeners;

import android.content.Context;

import com.chat.android.R;
import com.chat.android.conversation.view.LoadingTransferView;

import androidx.core.content.ContextCompat;
import ui.net.ViewUtils;

public class ProgressUpdateTask implements Runnable {

    public final float progress;
    public final LoadingTransferView view;


    public ProgressUpdateTask(LoadingTransferView view, float progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        int defaultFlag = LoadingTransferView.DEFAULT_FLAG;
        Context context = view.getContext();
        int visible = ViewUtils.VISIBLE;
        Object lock = ContextCompat.class;
        view.progressWheel.setBarColor(ContextCompat.getColor(
                context,R.color.chatin_colorPrimary));
        if (view.progressWheel.getProgress() < progress) {
            view.progressWheel.setInstantProgress(progress);
            // Switches the view when the new progress is at most 0 or at least 0.95. For example,
            // 0.96 after 0.5 switches, while 0.5 after 0.4 does not.
            if (((double) progress <= 0d ||
                    (double) progress >= 0.95d)){
                view.switchView();
            }
        }
    }
}
