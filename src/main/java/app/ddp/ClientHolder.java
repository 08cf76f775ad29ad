/*
 * Holds the one DdpClient shared by the app, built from the application context when the class
 * loads.
 */
package app.ddp;

import com.chat.android.MyApplication;

public abstract class ClientHolder {
    public static final DdpClient client = new DdpClient(MyApplication.getAppContext());
}
