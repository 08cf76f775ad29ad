package com.bumptech.glide;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.x_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.text.AudioSampleRates;
import app.base.AppConfig;
import app.base.PreferenceHolder;
import executors.ExecutorRegistry;
import app.gallery.GalleryItemMapper;
import groups.ElementGroup;
import mediasupport.MediaSupportChecker;
import navigation.NavLookups;
import navigation.NavigationController;
import pooling.PoolingListenerHolder;
import sequences.MappedSequence;
import sequences.NonNullIterator;
import sequences.NonNullSequence;
import sequences.SequenceSources;
import sequences.YieldIterator;
import solver.GuideElement;
import solver.HelperElement;
import solver.LayoutElement;
import app.storage.BinaryRecord;
import textcompat.CallbackWrapper;
import textcompat.SymbolsHelper;
import textcompat.TextViewApi16;
import textcompat.TextViewApi17;
import textcompat.TextViewApi23;
import textcompat.TextViewApi28;
import textlayout.MeasureParams;
import viewtree.DescendantsBlock;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.gms.internal.measurement.t4_2;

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
 * Unrelated static helpers. None keeps state of its own apart from the shared ElementGroup counter
 * that h advances.
 */
public abstract class d_2 {
    // 根据透明度和可见性返回视图的状态
    public static int a(View view) {
        // A fully transparent view that is still visible reports the same state as an invisible
        // one (4).
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        int visibility = view.getVisibility();
        // Only VISIBLE (0), INVISIBLE (4) and GONE (8) are accepted; any other value throws.
        if (visibility != 0 && visibility != 4 && visibility != 8) {
            throw new IllegalArgumentException(t4_2.g("Unknown visibility ", visibility));
        }
        // VISIBLE maps to 2, INVISIBLE to 4, GONE to 3.
        return visibility != 0 ? visibility != 4 ? 3 : 4 : 2;
    }

    /**
     * Every view the descendant sequence yields gets a PoolingListenerHolder tag, created on the
     * first visit and reused afterwards.
     */
    public static final void b(View view) {
        checks.Preconditions.checkNotNull(view, "<this>");
        DescendantsBlock viewSequence = new DescendantsBlock(view, null);
        YieldIterator viewIterator = new YieldIterator();
        viewIterator.nextStep = MediaSupportChecker.createStep(viewIterator, viewIterator, viewSequence);
        while (viewIterator.hasNext()) {
            View child = (View) viewIterator.next();
            PoolingListenerHolder existing = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            PoolingListenerHolder holder = existing;
            if (existing == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList arrayList = holder.listeners;
            int recyclerViewKt = ExecutorRegistry.lastIndex(arrayList);
            if (-1 < recyclerViewKt) {
                AudioSampleRates.checkCast(arrayList.get(recyclerViewKt));
                throw null;
            }
        }
    }

    /**
     * Clamps i into [i2, i2..i3]. Example: c(15, 0, 10) is 10 and c(-3, 0, 10) is 0. If i2 exceeds
     * i3, the result is always i2 or i3.
     */
    public static int c(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * Copies in 64 KiB chunks. The count is a long so copies over 2 GiB do not overflow. Both
     * streams are closed only after read returns -1; an exception leaves them open.
     */
    public static long d(InputStream iS, OutputStream fOS)
            throws IOException {
        byte[] data = new byte[64 * 1024];
        long total = 0;
        int count;
        while ((count = iS.read(data)) != -1)
        {
            fOS.write(data, 0, count);
            total += count;
        }
        iS.close();
        fOS.close();

        return total;
    }

    /**
     * Deletes the files under a directory recursively but leaves each directory in place. Returns
     * false only when some directory cannot be listed; a file's delete result is not checked.
     */
    public static boolean e(File newFile) {
        if (newFile.isDirectory()) {
            File[] files = newFile.listFiles();

            if (files == null) {
                return false;
            }
            boolean deleted = true;
            for (File tempFile : files) {
                if (!e(tempFile)) {
                    deleted = false;
                }
            }
            return deleted;
        } else {

            newFile.delete();
            return true;
        }
    }
    public static void f() {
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
    public static x_2 g(RandomAccessFile raf) throws IOException {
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
                x_2 endRecord = new x_2();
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
    /**
     * Puts widget into a group for one orientation and returns that group. 0 uses the horizontal
     * fields and left/right anchors; anything else uses the vertical ones. A group id of -1 means
     * ungrouped.
     */
    public static ElementGroup h(LayoutElement widget, int orientation, ArrayList group, ElementGroup lastChainGroup) {
        int group_id = orientation == 0 ? widget.horizontalGroup : widget.verticalGroup;
        ElementGroup mCurrentIndex = null;
        // If the widget already has a group other than lastChainGroup, lastChainGroup is moved
        // into it and removed from the list. If that id is not in the list, lastChainGroup is
        // kept.
        if (group_id != -1 && (lastChainGroup == null || group_id != lastChainGroup.id)) {
            int int2street = 0;
            int goal = group_id;
            while (true) {
                if (int2street >= group.size()) {
                    break;
                }
                ElementGroup multiExecutionLock2 = (ElementGroup) group.get(int2street);
                if (multiExecutionLock2.id == goal) {
                    if (lastChainGroup != null) {
                        lastChainGroup.moveTo(orientation, multiExecutionLock2);
                        group.remove(lastChainGroup);
                    }
                    lastChainGroup = multiExecutionLock2;
                    break;
                } else {
                    int2street++;
                }
            }
        } else {
            // The widget is already in lastChainGroup.
            if (group_id != -1) {
                return lastChainGroup;
            }
        }
        // A helper with no group of its own takes the id of its first child that has one.
        if (lastChainGroup == null) {
            if (widget instanceof HelperElement) {
                HelperElement flow = (HelperElement) widget;
                int i = 0;
                // 查找第一个已有分组的子控件
                while (true) {
                    if (i >= flow.childCount) {
                        group_id = -1;
                        break;
                    }
                    LayoutElement widgetChained = flow.children[i];
                    if (orientation != 0 || (group_id = widgetChained.horizontalGroup) == -1) {
                        if (orientation != 1 || (group_id = widgetChained.verticalGroup) == -1) {
                            i++;
                            continue;
                        }
                    }
                    break;
                }
            }
            if (group_id != -1) {
                int i3 = 0;
                while (true) {
                    if (i3 >= group.size()) {
                        break;
                    }
                    ElementGroup group2 = (ElementGroup) group.get(i3);
                    if (group2.id == group_id) {
                        mCurrentIndex = group2;
                        break;
                    }
                    i3++;
                }
            }
            // The new id is the current ElementGroup.count, and the counter is then advanced.
            if (mCurrentIndex == null) {
                mCurrentIndex = new ElementGroup();
                mCurrentIndex.members = new ArrayList<>();
                mCurrentIndex.results = null;
                mCurrentIndex.moveTarget = -1;
                int i4 = ElementGroup.count;
                ElementGroup.count = i4 + 1;
                mCurrentIndex.id = i4;
                mCurrentIndex.orientation = orientation;
            }
            group.add(mCurrentIndex);
            lastChainGroup = mCurrentIndex;
        }
        ArrayList multiExecutionLock = lastChainGroup.members;
        // Anchors are walked only when the widget is newly added, so repeating a call for the same
        // group adds nothing.
        if (!multiExecutionLock.contains(widget)) {
            multiExecutionLock.add(widget);
            if (widget instanceof GuideElement) {
                GuideElement barrier = (GuideElement) widget;
                // A guide's anchor is grouped in the opposite orientation: guideOrientation 0 uses
                // 1, any other value uses 0.
                barrier.guideAnchor.addToGroup(barrier.guideOrientation == 0 ? 1 : 0, lastChainGroup, group);
            }
            if (orientation == 0) {
                widget.horizontalGroup = lastChainGroup.id;
                widget.leftAnchor.addToGroup(orientation, lastChainGroup, group);
                widget.rightAnchor.addToGroup(orientation, lastChainGroup, group);
            } else {
                widget.verticalGroup = lastChainGroup.id;
                widget.topAnchor.addToGroup(orientation, lastChainGroup, group);
                widget.baselineAnchor.addToGroup(orientation, lastChainGroup, group);
                widget.bottomAnchor.addToGroup(orientation, lastChainGroup, group);
            }
            // The center anchor joins in both orientations.
            widget.centerAnchor.addToGroup(orientation, lastChainGroup, group);
        }
        return lastChainGroup;
    }

    /**
     * Returns the first non-null CONTROLLER_LOOKUP result along the sequence generated from view
     * by PARENT_LOOKUP. Throws IllegalStateException when there is none.
     */
    public static final NavigationController i(View view) {
        MappedSequence parents = new MappedSequence(SequenceSources.generate(view, NavLookups.PARENT_LOOKUP), NavLookups.CONTROLLER_LOOKUP, 1);
        NonNullIterator iterator = new NonNullIterator(new NonNullSequence(parents));
        NavigationController controller = (NavigationController) (!iterator.hasNext() ? null : iterator.next());
        if (controller != null) {
            return controller;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
    /**
     * Returns null when no BinaryRecord exists.
     */
    public static byte[] j(n0_2 realm) {
        BinaryRecord record = (BinaryRecord) realm.n0(BinaryRecord.class).n();
        if (record != null) {
            return record.getKey();
        }
        return null;
    }
    /**
     * Before API 28 the parameters are rebuilt from the view's paint, text direction, break
     * strategy and hyphenation frequency.
     */
    public static MeasureParams k(TextView view) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new MeasureParams(TextViewApi28.getMeasureParams(view));
        }
        // Copying the paint keeps later changes to the view's paint out of these parameters.
        TextPaint textPaint = new TextPaint(view.getPaint());
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int int2street = TextViewApi23.getBreakStrategy(view);
        int int2street2 = TextViewApi23.getHyphenationFrequency(view);
        // Password fields always measure left-to-right.
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else {
            boolean special = Build.VERSION.SDK_INT >= 28 && (view.getInputType() & 15) == 3;
            boolean eightballer8Ws = false;
            if (special) {
                byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(SymbolsHelper.symbolsFor(TextViewApi17.getTextLocale(view)))[0].codePointAt(0));
                if (directionality == 1 || directionality == 2) {
                    textDir = TextDirectionHeuristics.RTL;
                } else {
                    textDir = TextDirectionHeuristics.LTR;
                }

            } else {
                if (TextViewApi17.getLayoutDirection(view) == 1) {
                    eightballer8Ws = true;
                }
                // TextView direction constants: 2 any-RTL, 3 LTR, 4 RTL, 5 locale, 6 first-strong
                // LTR (the default is kept), 7 first-strong RTL.
                switch (TextViewApi17.getTextDirection(view)) {
                    case 2:
                        textDir = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        textDir = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        textDir = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        textDir = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    // An inherited direction falls back to first-strong, which is RTL only when
                    // the layout direction is RTL.
                    default:
                        if (eightballer8Ws) {
                            textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                            break;
                        }
                        break;
                }
            }
        }
        return new MeasureParams(textPaint, textDir, int2street, int2street2);
    }
    public static final MediatorLiveData l(MutableLiveData lifecycleProvider, GalleryItemMapper factory) {
        checks.Preconditions.checkNotNull(lifecycleProvider, "<this>");
        MediatorLiveData result = new MediatorLiveData();
        result.addSource(lifecycleProvider, value -> result.setValue(factory.b(value)));
        return result;
    }

    /**
     * Only widths 1, 2, 3, 4 and 8 are supported; any other width throws.
     */
    public static long m(ByteBuffer dst, int i) {
        switch (i) {
            case 1:
                return c_2.c(dst.get());
            case 2:
                return c_2.E(dst);
            case 3:
                return c_2.F(dst);
            case 4:
                return c_2.G(dst);
            case 8:
                return c_2.H(dst);
            default:
                throw new RuntimeException(AudioSampleRates.concat("I don't know how to read ", i, " bytes"));
        }
    }
    /**
     * Sets the distance from the view's top to the first baseline. Before API 28 only the top
     * padding is changed.
     */
    public static void n(TextView textView, int i) {
        int fontMetricsInt2;
        checks.Preconditions.checkNonNegative(i);
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, i);
            return;
        }

        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // With font padding the line starts at top, otherwise at ascent. Both are negative offsets
        // above the baseline.
        if (TextViewApi16.getIncludeFontPadding(textView)) {
            fontMetricsInt2 = fontMetricsInt.top;
        } else {
            fontMetricsInt2 = fontMetricsInt.ascent;
        }

        // Padding changes only when the target exceeds the font's own extent. Example: i = 40 with
        // ascent -30 gives top padding 10; i = 20 leaves padding unchanged.
        if (i > Math.abs(fontMetricsInt2)) {
            textView.setPadding(textView.getPaddingLeft(), i + fontMetricsInt2, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }
    /**
     * Bottom counterpart of n. Bottom and descent are positive offsets below the baseline, so
     * padding is the target minus the metric. Example: target 20 with descent 8 gives bottom
     * padding 12.
     */
    public static void o(TextView view, int int2street) {
        checks.Preconditions.checkNonNegative(int2street);
        Paint.FontMetricsInt font = view.getPaint().getFontMetricsInt();
        int minValue = TextViewApi16.getIncludeFontPadding(view) ? font.bottom : font.descent;
        if (int2street > Math.abs(minValue)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), int2street - minValue);
        }
    }


    /**
     * Undoes r. On API 26 and later a CallbackWrapper is unwrapped to the callback it holds;
     * anything else is returned as is.
     */
    public static ActionMode.Callback p(ActionMode.Callback callback) {
        return (!(callback instanceof CallbackWrapper) || Build.VERSION.SDK_INT < 26) ? callback : ((CallbackWrapper) callback).wrapped;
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

    /**
     * Wraps only on API 26 and 27, and never wraps null or an existing CallbackWrapper, so
     * repeated calls do not nest wrappers.
     */
    public static ActionMode.Callback r(ActionMode.Callback callback, TextView view) {
        if (Build.VERSION.SDK_INT < 26) {
            return callback;
        }
        if (Build.VERSION.SDK_INT > 27 || (callback instanceof CallbackWrapper) || callback == null) {
            return callback;
        }
        return new CallbackWrapper(callback, view);
    }

}
