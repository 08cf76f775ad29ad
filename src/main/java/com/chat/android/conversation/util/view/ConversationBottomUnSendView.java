/*
 * A plain FrameLayout subclass exposing only the layout-inflation constructor, adding no behavior
 * of its own.
 */
package com.chat.android.conversation.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConversationBottomUnSendView extends FrameLayout {
    public ConversationBottomUnSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
