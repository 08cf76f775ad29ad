/*
 * One class that serves several roles, chosen by the constructor and the type field. With a
 * BottomSheetBehavior it posts a runnable on the sheet's view when the state changes. With byte
 * arrays or the no-arg constructor it only holds data that toString formats. Fields are reused
 * across roles: peekSheet holds either the behavior or a key array, and data holds either the
 * runnable, a message key or a ChangeTrackingStep.
 */
package app.media.sheet;

import android.view.View;

import androidx.activity.UiRefreshRunnable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.WeakHashMap;

import app.chat.media2.ChangeTrackingStep;
import app.text.AudioSampleRates;
import androidx.core.view.ViewCompat;

public final class BottomSheetSettler {
    public Object peekSheet;
    public int offset;
    public boolean flag;
    public Object data;
    public int type;

    /**
     * Starts with flag true, so updateState stores the state but posts nothing while flag stays
     * true.
     */
    public BottomSheetSettler(int type) {
        this.type = 1;
        this.flag = true;
        this.offset = 0;
    }

    public final void updateState(int state) {
        // Does nothing unless the behavior's R and the object R.get() returns are both non-null.
        // That object is then used as the View to post on.
        if (((BottomSheetBehavior) this.peekSheet).R != null && ((BottomSheetBehavior) this.peekSheet).R.get() != null) {
            this.offset = state;
            // flag guards against posting twice. The runnable is posted only while flag is false,
            // and flag is set at once, so later calls only update offset until flag is false
            // again.
            if (!this.flag) {
                View view = (View) ((BottomSheetBehavior) this.peekSheet).R.get();
                Runnable runnable = (Runnable) this.data;
                ViewCompat.postOnAnimation(view, runnable);
                this.flag = true;
            }
        }
    }

    @Override
    public final String toString() {
        // type picks the format: 0 comes from the byte-array constructors and 3 from the no-arg
        // one. Types 1, 2 and any others fall back to Object.toString.
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder("SendingChain{messageKey[byte]=");
                sb.append(Arrays.toString((byte[]) this.data));
                sb.append("messageKey=");
                // The helper receives the label of the field that follows, so those labels are
                // passed in here rather than appended separately.
                AudioSampleRates.appendBytes((byte[]) this.data, sb, ", chainKey[byte]=");
                sb.append(Arrays.toString((byte[]) this.peekSheet));
                sb.append(", chainKey=");
                AudioSampleRates.appendBytes((byte[]) this.peekSheet, sb, ", length=");
                return sb.append(this.offset).append(", isFirst=").append(this.flag).append('}').toString();
            case 3:
                return "PPSExt{transform_8x8_mode_flag=" + this.flag + ", scalindMatrix=" + (ChangeTrackingStep) this.data
                        + ", second_chroma_qp_index_offset=" + this.offset + ", pic_scaling_list_present_flag="
                        + (boolean[]) this.peekSheet + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Delegates with length 0. type stays 0, so toString uses the chain format.
     */
    public BottomSheetSettler(byte[] key, boolean first) {
        this(key, 0, first);
    }

    public BottomSheetSettler(byte[] key, int length, boolean first) {
        this.peekSheet = key;
        this.offset = length;
        this.flag = first;
    }

    public BottomSheetSettler() {
        this.type = 3;
        this.data = new ChangeTrackingStep(27, 0);
    }

    /**
     * The runnable is built with this settler. flag starts false, so the first updateState posts
     * it.
     */
    public BottomSheetSettler(BottomSheetBehavior bottomSheetBehavior) {
        this.type = 2;
        this.peekSheet = bottomSheetBehavior;
        this.data = new UiRefreshRunnable(this, 28);
    }

    /**
     * The int argument is ignored, so this matches the one-argument form.
     */
    public BottomSheetSettler(BottomSheetBehavior bottomSheetBehavior, int i) {
        this(bottomSheetBehavior);
    }
}
