/*
 * Reads the resource id, resource package, type and URI out of an object holding a platform icon,
 * and builds a platform Icon from an IconCompat. On API 28 and later each getter delegates to f_2.
 * Below that, each getter calls the same-named public method by reflection and maps any reflection
 * failure to a fallback value. toIcon switches on iconCompat.a, builds the Icon with the matching
 * platform factory, then copies the tint list and tint mode onto it.
 */
package app.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import app.icon.e_2;
import app.icon.f_2;
import app.icon.g_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Reads data from platform icons and converts IconCompat instances to platform icons.
 */

abstract public class IconConverter {
    /**
     * Falls back to 0 when the reflected getResId is missing, inaccessible or throws; the (int)
     * cast unboxes the Integer that invoke returns.
     */
    public static int getResId(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return f_2.a(icon);
        }

        try {
            Method getResId = icon.getClass().getMethod("getResId");
            return (int) getResId.invoke(icon);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            return 0;
        }
    }

    /**
     * Returns null instead of throwing when the reflected getResPackage cannot be called, so
     * callers must handle a null package.
     */
    public static String getResPackage2(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return f_2.b(icon);
        }

        try {
            Method getResPackage = icon.getClass().getMethod("getResPackage");
            return (String) getResPackage.invoke(icon);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * A reflection failure of any of the three kinds ends at the shared return of -1 below.
     */
    public static int getType(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return f_2.c(icon);
        }

        try {
            Method getType = icon.getClass().getMethod("getType");
            return (int) getType.invoke(icon);
        } catch (IllegalAccessException e) {
            Objects.toString(icon);
        } catch (InvocationTargetException e) {
            Objects.toString(icon);
        } catch (NoSuchMethodException e) {
            Objects.toString(icon);
        }
        return -1;
    }

    /**
     * Yields null when reflection on getUri fails; the cast expects the reflected method to return
     * a Uri.
     */
    public static Uri getUri(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return f_2.d(icon);
        }

        try {
            Method getUri = icon.getClass().getMethod("getUri");
            return (Uri) getUri.invoke(icon);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Icon icon, Context context) {
        return icon.loadDrawable(context);
    }

    /**
     * Builds the platform Icon for each case below; context is read only in the adaptive URI case
     * below API 30, so other cases accept null.
     */
    public static Icon toIcon(IconCompat iconCompat, Context context) {
        Icon icon = null;

        switch (iconCompat.a) {
            case 1: // TYPE_BITMAP
                icon = Icon.createWithBitmap((Bitmap) iconCompat.b);
                break;
            // Below API 26 the bitmap is passed through IconCompat.a with false and then wrapped
            // as an ordinary bitmap icon.
            case 5: // TYPE_ADAPTIVE_BITMAP
                if (Build.VERSION.SDK_INT >= 26)
                    icon = e_2.b((Bitmap) iconCompat.b);
                else {
                    Bitmap bitmap = IconCompat.a((Bitmap) iconCompat.b, false);
                    icon = Icon.createWithBitmap(bitmap);
                }
                break;
            case 2: // TYPE_RESOURCE
            {
                String resourcePackage;
                if (iconCompat.a == 2) {
                    // The package comes from iconCompat.j when it is set and non-empty; otherwise
                    // it is the text before the first colon of the string in iconCompat.b, e.g.
                    // "pkg:drawable/icon" gives "pkg", and a string without a colon is used whole.
                    String resPackage = iconCompat.j;
                    if (resPackage == null || TextUtils.isEmpty(resPackage)) {
                        resPackage = ((String) iconCompat.b).split(":", -1)[0];
                    } else {
                        resPackage = iconCompat.j;
                    }
                    resourcePackage = resPackage;
                } else if (iconCompat.a == -1) {
                    resourcePackage = getResPackage2(iconCompat.b);
                } else {
                    throw new IllegalStateException("called getResPackage() on " + iconCompat);
                }
                icon = Icon.createWithResource(resourcePackage, iconCompat.e);
                break;
            }
            case 3: // TYPE_DATA
                // Icon.createWithData takes the byte array with an offset and a length, here taken
                // from iconCompat.e and iconCompat.f.
                icon = Icon.createWithData((byte[]) iconCompat.b, iconCompat.e, iconCompat.f);
                break;
            case 4: // TYPE_URI
                icon = Icon.createWithContentUri((String) iconCompat.b);
                break;
            case 6: // TYPE_URI_ADAPTIVE_BITMAP
                // From API 30 the URI from iconCompat.d() goes to g_2.a; below that the image is
                // read and decoded here, which needs a Context.
                if (Build.VERSION.SDK_INT >= 30) {
                    icon = g_2.a(iconCompat.d());
                }
                else {
                    if (context == null) {
                        throw new IllegalArgumentException("Context is required to resolve the file uri of the icon: " + iconCompat.d());
                    }
                    InputStream is = null;
                    Uri uri = iconCompat.d();
                    String scheme = uri.getScheme();
                    // content and file URIs are opened through the ContentResolver; any other
                    // scheme treats the string in iconCompat.b as a file path, and an open failure
                    // leaves the stream null.
                    if ("content".equals(scheme) || "file".equals(scheme)) {
                        try {
                            is = context.getContentResolver().openInputStream(uri);
                        } catch (Exception e) {
                            uri.toString();
                        }
                    } else {
                        try {
                            is = new FileInputStream(new File((String) iconCompat.b));
                        } catch (FileNotFoundException e) {
                            uri.toString();
                        }
                    }
                    // A stream that could not be opened ends in IllegalStateException; otherwise
                    // the finally block closes it even when decoding throws, and a failed close is
                    // swallowed.
                    if (is != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                icon = e_2.b(bitmap);
                            }
                            else {
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                bitmap = IconCompat.a(bitmap, false);
                                icon = Icon.createWithBitmap(bitmap);
                            }
                        } finally {
                            try {
                                is.close();
                            } catch (IOException e) {
                                uri.toString();
                            }
                        }
                    } else throw new IllegalStateException("Cannot load adaptive icon from uri: " + iconCompat.d());
                }
                break;
            case -1:
                // The wrapped platform Icon is returned as it is, so the tint copying below is
                // skipped for it.
                return (Icon) iconCompat.b;
            default:
                throw new IllegalArgumentException("Unknown type");
        }
        // Tint is copied only onto icons built above: the list when non-null, the mode only when
        // it differs from IconCompat.k.
        ColorStateList blendList = iconCompat.g;
        if (blendList != null)
            icon.setTintList(blendList);
        PorterDuff.Mode blendMode = iconCompat.h;
        if (blendMode != IconCompat.k)
            icon.setTintMode(blendMode);
        return icon;
    }
}
