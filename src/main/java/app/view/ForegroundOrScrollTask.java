/*
 * Serves two unrelated jobs, chosen by the constructor used. Mode 0 promotes a
 * SystemForegroundService to the foreground with the call the SDK level supports. Mode 1 drives a
 * fling by stepping an OverScroller and shifting a ZoomController's drag matrix each frame. In
 * mode 1, lastX and lastY hold the previous scroll position, so each run applies only the change
 * since the last frame.
 */
package app.view;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import androidx.work.impl.foreground.SystemForegroundService;

import zoom.ZoomController;

public final class ForegroundOrScrollTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object source;
    public int lastX;
    public int lastY;

    public ForegroundOrScrollTask(SystemForegroundService foregroundService, int notificationId, Notification notification, int foregroundServiceType) {
        this.mode = 0;
        this.owner = foregroundService;
        // In mode 0, lastX and lastY are reused to carry the notification id and the foreground
        // service type.
        this.lastX = notificationId;
        this.source = notification;
        this.lastY = foregroundServiceType;
    }

    public ForegroundOrScrollTask(ZoomController displayRect, Context context) {
        this.mode = 1;
        this.owner = displayRect;
        // In this mode lastX and lastY start at 0 and are updated on every frame in run.
        this.source = new OverScroller(context);
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        Object ownerObj = this.owner;
        Object sourceObj = this.source;
        switch (currentMode) {
            case 0:
                int sdk = Build.VERSION.SDK_INT;
                // SDK 31 and above passes the type and absorbs the not-allowed exception, 29–30
                // use the Q variant, and older levels call startForeground without a type.
                if (sdk >= 31) {
                    ForegroundCompat.startForegroundCompat((SystemForegroundService) ownerObj, this.lastX, (Notification) sourceObj, this.lastY);
                    return;
                } else if (sdk >= 29) {
                    ForegroundCompatQ.startForegroundCompat((SystemForegroundService) ownerObj, this.lastX, (Notification) sourceObj, this.lastY);
                    return;
                } else {
                    ((SystemForegroundService) ownerObj).startForeground(this.lastX, (Notification) sourceObj);
                    return;
                }
            default:
                OverScroller scroller = (OverScroller) sourceObj;
                if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                    int currX = scroller.getCurrX();
                    int currY = scroller.getCurrY();
                    ZoomController zoom = (ZoomController) ownerObj;
                    // The shift is previous minus current. For example, last 100 and current 80
                    // moves the matrix by +20, opposite to the scroller's movement.
                    zoom.dragMatrix.postTranslate(this.lastX - currX, this.lastY - currY);
                    zoom.applyMatrix();
                    this.lastX = currX;
                    this.lastY = currY;
                    // Reposting on the next animation frame repeats this step until the scroller
                    // is finished or computeScrollOffset returns false, which ends the loop.
                    zoom.imageView.postOnAnimation(this);
                    return;
                }
                return;
        }
    }
}
