package com.bumptech.glide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.exifinterface.media.ExifInterface;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import com.chat.android.util.BitmapDecodingException;

/**
 * Static helpers the app shares: the network state, key numbers, receivers, bitmaps and XML
 * attributes.
 */
public final class ConnectionAndImageHelpers {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ConnectionAndImageHelpers() {
    }

    /**
     * Whether the server connection is up: the server has given this client a session. (The
     * device's network is ThemeManager.isConnected; callers check both apart.)
     */
    public static boolean hasServerSession() {
        return app.ddp.ClientHolder.client.sessionId != null;
    }

    /** A key number as the server sends it, in decimal. */
    public static BigInteger parseDecimalBigInteger(String decimal) {
        return new BigInteger(decimal);
    }

    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void unregisterReceiverQuietly(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The bitmap as JPEG bytes, or null for no bitmap. */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** The styled attributes, from the theme when there is one. */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        return theme == null ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    /** Whether the element has the android: attribute. */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue(ANDROID_NS, name) != null;
    }

    /** Width and height of a JPEG from its EXIF data, or null when it has none. */
    public static Pair<Integer, Integer> readExifImageSize(InputStream in) throws IOException {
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
    public static Pair<Integer, Integer> decodeImageBounds(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /** An image's compressed bytes a, with its width b and height c. */
    public static final class ScaleResult {
        public final byte[] a;
        public final int b;
        public final int c;

        public ScaleResult(byte[] bytes, int width, int height) {
            this.a = bytes;
            this.b = width;
            this.c = height;
        }
    }

    /**
     * The image at uri scaled to fit maxWidth x maxHeight divided by attempt, then compressed in
     * format with falling quality until it takes at most maxBytes. When even the lowest quality is
     * too large, the next attempt halves the size again, up to five attempts in all.
     */
    public static ScaleResult scaleAndCompressToFit(Context context, Uri uri, int maxWidth, int maxHeight, int maxBytes,
                                Bitmap.CompressFormat format, int attempt, int attempts) throws BitmapDecodingException {
        int width = maxWidth / Math.max(1, attempt);
        int height = maxHeight / Math.max(1, attempt);
        Bitmap bitmap;
        try {
            Pair<Integer, Integer> size;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                size = decodeImageBounds(in);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (size.first / (options.inSampleSize * 2) >= width || size.second / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            throw new BitmapDecodingException(e);
        }
        if (bitmap == null) {
            throw new BitmapDecodingException("Unable to decode image");
        }
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        for (int quality = 90; quality > 0; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(format, quality, out);
            if (out.size() <= maxBytes) {
                return new ScaleResult(out.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
            }
        }
        if (attempts + 1 >= 5) {
            throw new BitmapDecodingException("Unable to scale image below " + maxBytes + " bytes");
        }
        return scaleAndCompressToFit(context, uri, maxWidth, maxHeight, maxBytes, format, attempt * 2, attempts + 1);
    }
}
