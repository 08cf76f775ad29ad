/*
 * Link movement method that gives LongClickCopySpan text a pressed highlight and passes touches on
 * it to a gesture detector; touches elsewhere get normal link handling. On down it selects and
 * highlights the span under the finger, and on up it clears both. On cancel it clears every such
 * span in the current selection. Each touch on a span records the span and view in pressedSpan and
 * touchedView before the event reaches the detector, whose handler is given this instance.
 */
package app.base;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import videopreview.GestureHandler;

import com.chat.android.R;
import com.chat.android.util.functions.LongClickCopySpan;

public final class LongClickLinkMovementMethod extends LinkMovementMethod {
    public static LongClickLinkMovementMethod instance;
    public final GestureDetector gestureDetector;
    public LongClickCopySpan pressedSpan;
    public View touchedView;

    public LongClickLinkMovementMethod(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureHandler(this, 1));
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        GestureDetector gestureDetector = this.gestureDetector;
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        if (action == 1 || action == 0) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. Example: x 120, left padding 16 and scrollX 0 give 104.
            int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
            int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
            int scrollX = textView.getScrollX() + x;
            int scrollY = textView.getScrollY() + y;
            Layout layout = textView.getLayout();
            // Finds the line under the touch first, then the character offset within it.
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
            LongClickCopySpan[] longClickCopySpanArr = (LongClickCopySpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, LongClickCopySpan.class);
            // Only the first span is used when several cover the offset.
            if (longClickCopySpanArr.length != 0) {
                LongClickCopySpan longClickCopySpan = longClickCopySpanArr[0];
                if (action == 0) {
                    Selection.setSelection(spannable, spannable.getSpanStart(longClickCopySpan), spannable.getSpanEnd(longClickCopySpan));
                    Context context = textView.getContext();
                    Object lock = ContextCompat.class;
                    int highlightColor = ContextCompat.getColor(context, R.color.touch_highlight);
                    longClickCopySpan.pressed = true;
                    longClickCopySpan.highlightColor = highlightColor;
                } else {
                    Selection.removeSelection(spannable);
                    longClickCopySpan.pressed = false;
                    longClickCopySpan.highlightColor = 0;
                }
                this.pressedSpan = longClickCopySpan;
                this.touchedView = textView;
                // The detector's result is returned without calling super, so LinkMovementMethod
                // never handles a touch that lands on such a span.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        }
        // Moves, and any down or up outside a span, go to the normal link handling.
        if (action != 3) {
            return super.onTouchEvent(textView, spannable, motionEvent);
        }
        // A cancel can follow a down that highlighted a span, so every span in the selection is
        // reset before the selection is removed.
        for (LongClickCopySpan longClickCopySpan2 : (LongClickCopySpan[]) spannable.getSpans(Selection.getSelectionStart(spannable), Selection.getSelectionEnd(spannable), LongClickCopySpan.class)) {
            longClickCopySpan2.pressed = false;
            longClickCopySpan2.highlightColor = 0;
        }
        Selection.removeSelection(spannable);
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
