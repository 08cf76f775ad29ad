package com.chat.android.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chat.android.R;

/**
 * An action's label (the layout's android:text) with a thin vertical line after it that parts it
 * from the next action; getView is that line. Both take the colour of the bubble they are in.
 */
public class TextViewAndVerticalSeparator extends LinearLayout {

    public final TextView textView;
    public final View separator;

    public TextViewAndVerticalSeparator(Context context) {
        this(context, null);
    }

    public TextViewAndVerticalSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        textView.setText(array.getText(0));
        array.recycle();
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        separator = new View(context);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        addView(separator, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    /** The separator line after the label. */
    public View getView() {
        return separator;
    }

    /** Colours the label and line for an own message's bubble, or for a received one's. */
    public void setColor(boolean senderIsMe) {
        int color = ContextCompat.getColor(getContext(), senderIsMe ? R.color.conversation_u_bubble_text_color : R.color.conversation_from_bubble_text_color);
        textView.setTextColor(color);
        separator.setBackgroundColor(color);
    }
}
