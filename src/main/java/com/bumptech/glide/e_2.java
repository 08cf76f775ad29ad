package com.bumptech.glide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.exifinterface.media.ExifInterface;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import com.chat.android.MyApplication;

/**
 * Static helpers the app shares: the network state, key numbers, receivers, bitmaps and XML
 * attributes.
 */
public final class e_2 {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private e_2() {
    }

    /** Whether the device has a working internet connection now. */
    public static boolean x() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A key number as the server sends it, in decimal. */
    public static BigInteger i(String decimal) {
        return new BigInteger(decimal);
    }

    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void H(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The bitmap as JPEG bytes, or null for no bitmap. */
    public static byte[] J(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** The styled attributes, from the theme when there is one. */
    public static TypedArray C(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        return theme == null ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    /** Whether the element has the android: attribute. */
    public static boolean s(XmlPullParser parser, String name) {
        return parser.getAttributeValue(ANDROID_NS, name) != null;
    }

    /** Width and height of a JPEG from its EXIF data, or null when it has none. */
    public static Pair<Integer, Integer> p(InputStream in) throws IOException {
        ExifInterface exif = new ExifInterface(in);
        int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        if (width <= 0 || height <= 0) {
            return null;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        boolean turned = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        return turned ? new Pair<>(height, width) : new Pair<>(width, height);
    }

    /** Width and height of an image read from its header. */
    public static Pair<Integer, Integer> o(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
