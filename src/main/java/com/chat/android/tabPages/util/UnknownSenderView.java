/*
 * A frame that inflates unknown_sender_view into itself and keeps its add_to_contacts child in
 * addToContacts so that other code can reach it after construction.
 */
package com.chat.android.tabPages.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chat.android.R;

public class UnknownSenderView extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;
    public final View addToContacts;

    public UnknownSenderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.unknown_sender_view, this);
        addToContacts = findViewById(R.id.add_to_contacts);
    }

}
