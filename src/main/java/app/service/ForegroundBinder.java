/*
 * Binder holding a ForegroundNotificationService, so code that holds the binder can reach that
 * service object through its field.
 */
package app.service;

import android.os.Binder;

import com.chat.android.service.ForegroundNotificationService;

public final class ForegroundBinder extends Binder {
    public final ForegroundNotificationService service;

    public ForegroundBinder(ForegroundNotificationService foregroundNotificationService) {
        super();
        this.service = foregroundNotificationService;
    }
}
