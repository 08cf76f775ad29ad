package com.bumptech.glide;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.ZipCentralDirectory;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.base.AppConfig;
import app.base.PreferenceHolder;
import app.gallery.GalleryItemMapper;
import mediasupport.MediaSupportChecker;
import app.storage.BinaryRecord;

import com.chat.android.MyApplication;
import com.coremedia.iso.IsoTypeReaderVariable;
import com.chat.android.R;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.n0_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.ZipException;

/**
 * Unrelated static helpers; those that are library code hand on to the library's public API.
 */
public abstract class MiscHelpers {
    // 根据透明度和可见性返回视图的状态
    public static int operationStateOf(View view) {
        // A fully transparent view that is still visible reports the same state as an invisible
        // one (4).
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        int visibility = view.getVisibility();
        // Only VISIBLE (0), INVISIBLE (4) and GONE (8) are accepted; any other value throws.
        if (visibility != 0 && visibility != 4 && visibility != 8) {
            throw new IllegalArgumentException(SharedStaticHelpers.g("Unknown visibility ", visibility));
        }
        // VISIBLE maps to 2, INVISIBLE to 4, GONE to 3.
        return visibility != 0 ? visibility != 4 ? 3 : 4 : 2;
    }

    public static final void b(View view) {
        // The pooling container's release walk, a library internal that the app never calls.
        throw new UnsupportedOperationException("MiscHelpers.b");
    }

    /**
     * Clamps i into [i2, i2..i3]. Example: clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0. If i2 exceeds
     * i3, the result is always i2 or i3.
     */
    public static int clamp(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * Copies in 64 KiB chunks. The count is a long so copies over 2 GiB do not overflow. Both
     * streams are closed when the copy ends, whether normally or by an exception.
     */
    public static long copyAndClose(InputStream iS, OutputStream fOS)
            throws IOException {
        byte[] data = new byte[64 * 1024];
        long total = 0;
        int count;
        try {
            while ((count = iS.read(data)) != -1)
            {
                fOS.write(data, 0, count);
                total += count;
            }
        } finally {
            try {
                iS.close();
            } finally {
                fOS.close();
            }
        }

        return total;
    }

    /**
     * Deletes the files under a directory recursively but leaves each directory in place. Returns
     * false only when some directory cannot be listed; a file's delete result is not checked.
     */
    public static boolean deleteFilesKeepingDirectories(File newFile) {
        if (newFile.isDirectory()) {
            File[] files = newFile.listFiles();

            if (files == null) {
                return false;
            }
            boolean deleted = true;
            for (File tempFile : files) {
                if (!deleteFilesKeepingDirectories(tempFile)) {
                    deleted = false;
                }
            }
            return deleted;
        } else {

            newFile.delete();
            return true;
        }
    }
    public static void initLoggerFromPreferences() {
        final Context context = MyApplication.getAppContext();
        final Context appContext = MyApplication.getAppContext();
        new AppConfig();
        appContext.getApplicationContext().getSharedPreferences("prefs", 0);

        // Logging stays off unless the preference is stored as true.
        boolean enableLog = PreferenceHolder.getBoolean(appContext, "preference_log_enable", false);
        String appName = MyApplication.getAppContext().getString(R.string.app_name);
        MediaSupportChecker.initLogger(null, context, enableLog, appName);
    }

    /**
     * Scans backwards for the zip end-of-central-directory record. Returns the central directory
     * size in b and its offset in a.
     */
    public static ZipCentralDirectory findCentralDirectory(RandomAccessFile raf) throws IOException {
        // With an empty comment the record is 22 bytes, so the last possible start is the length
        // minus 22.
        long r = raf.length() - 22;
        if (r < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // The trailing comment is at most 65535 bytes, which bounds the search. Example: a
        // 100000-byte file is scanned from 99978 down to 34442.
        long min = Math.max(0, r - 65536);
        do {
            raf.seek(r);
            // Zip fields are little-endian but readInt is big-endian, so the signature is
            // byte-swapped before comparing.
            int mCurrentIndex = Integer.reverseBytes(0x06054b50);
            if (mCurrentIndex == raf.readInt()) {
                raf.skipBytes(2); // 当前磁盘编号
                raf.skipBytes(2); // 中央目录开始磁盘的编号
                raf.skipBytes(2); // 本磁盘上的中央目录记录数
                raf.skipBytes(2); // 中央目录记录总数
                ZipCentralDirectory endRecord = new ZipCentralDirectory();
                // Unsigned 32-bit values. The mask stops sign extension, so FF FF FF FF gives
                // 4294967295, not -1.
                endRecord.b = ((long) Integer.reverseBytes(raf.readInt())) & 0xFFFFFFFFL; // 中央目录的大小
                endRecord.a = ((long) Integer.reverseBytes(raf.readInt())) & 0xFFFFFFFFL; // 中央目录的偏移量
                return endRecord;
            }
            // Steps one byte at a time because the comment length is unknown.
            r--;
        } while (r >= min);

        throw new ZipException("End Of Central Directory signature not found");
    }
    /** ConstraintLayout's grouping of a widget for one orientation. */
    public static WidgetGroup findDependents(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> group, WidgetGroup lastChainGroup) {
        return Grouping.findDependents(widget, orientation, group, lastChainGroup);
    }

    public static final NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }
    /**
     * Returns null when no BinaryRecord exists.
     */
    public static byte[] findPrivateKeyBytes(n0_2 realm) {
        BinaryRecord record = (BinaryRecord) realm.n0(BinaryRecord.class).n();
        if (record != null) {
            return record.getKey();
        }
        return null;
    }
    public static PrecomputedTextCompat.Params getTextMetricsParams(TextView view) {
        return TextViewCompat.getTextMetricsParams(view);
    }
    public static final MediatorLiveData mapLiveData(MutableLiveData lifecycleProvider, GalleryItemMapper factory) {
        checks.Preconditions.checkNotNull(lifecycleProvider, "<this>");
        MediatorLiveData result = new MediatorLiveData();
        result.addSource(lifecycleProvider, value -> result.setValue(factory.b(value)));
        return result;
    }

    /** mp4parser's unsigned read of width i: 1, 2, 3, 4 or 8 bytes. */
    public static long readUnsigned(ByteBuffer dst, int i) {
        return IsoTypeReaderVariable.read(dst, i);
    }
    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        TextViewCompat.setFirstBaselineToTopHeight(textView, i);
    }
    public static void setLastBaselineToBottomHeight(TextView view, int int2street) {
        TextViewCompat.setLastBaselineToBottomHeight(view, int2street);
    }


    public static ActionMode.Callback unwrapCustomSelectionActionModeCallback(ActionMode.Callback callback) {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }
    /**
     * True when either end's code counts as right-to-left. Codes 1 and 2 always count; 4 counts
     * unless the matching display value is 2.
     */
    public static boolean q(int displayStart, int displayEnd, int start, int end) {
        boolean z = false;
        boolean isCharRtl = start == 1 || start == 2 || (start == 4 && displayStart != 2);
        boolean isCharRtl2 = false;
        if (end == 1 || end == 2 || (end == 4 && displayEnd != 2)) {
            isCharRtl2 = true;
        }
        if (isCharRtl || isCharRtl2) {
            z = true;
        }
        return z;
    }

    public static ActionMode.Callback wrapCustomSelectionActionModeCallback(ActionMode.Callback callback, TextView view) {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback);
    }

}
