package app.ui.click;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.chat.android.MyApplication;

/**
 * A dialog button. The update dialogs' yes (0, 2) and the Play services / app gallery notices'
 * "I understand" (8, 10) open the store page of the app, or of Google Play services (8); every
 * other button only closes its dialog.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {

    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
            case 2:
            case 10:
                openStorePage(MyApplication.getAppContext().getPackageName());
                break;
            case 8:
                openStorePage(PLAY_SERVICES_PACKAGE);
                break;
            default:
                break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Opens the store app on packageName, or its web page when no store app is installed. */
    public static void openStorePage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(web);
        }
    }
}
