package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.emoji.EmojiTextView;

/**
 * Shows a sender's or member's name, emoji included.
 */
public class FromTextView extends EmojiTextView {

    public FromTextView(Context context) {
        super(context);
    }

    public FromTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
