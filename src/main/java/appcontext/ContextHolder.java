package appcontext;

import android.content.Context;

import com.chat.android.MyApplication;

/** The application's context, for work that starts services with no screen of its own. */
public final class ContextHolder {
    public final Context context = MyApplication.getAppContext();
}
