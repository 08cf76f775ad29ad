package work;

import com.chat.android.service.MeteorConnectorJobService;

/**
 * Whether the background connection job is running right now.
 */
public final class WorkState {

    public static boolean isRunning() {
        return MeteorConnectorJobService.status == 1;
    }
}
