package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.content.res.AppCompatResources;

import com.chat.android.MyApplication;
import com.chat.android.R;

import java.util.Iterator;

/**
 * Static helpers the app shares: themed resources, the first query result, participant counts and
 * sound titles.
 */
public class c_2 {

    /** A trace point; release builds record nothing. */
    public static void s() {
    }

    /** The color state list, resolved against the context's theme. */
    public static ColorStateList i(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    /** The drawable, resolved against the context's theme. */
    public static Drawable j(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The first result, or null when there is none. */
    public static <T> T u(Iterable<T> results) {
        Iterator<T> iterator = results.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** "1 participant" or "n participants". */
    public static String k(int count) {
        Context context = MyApplication.getAppContext();
        return count == 1 ? context.getString(R.string.one_participant) : context.getString(R.string.participants, String.valueOf(count));
    }

    /** The title of a sound packaged with the app: the resource name its uri ends with. */
    public static String p(String soundUri) {
        String name = Uri.parse(soundUri).getLastPathSegment();
        return name == null ? "" : name;
    }
}
