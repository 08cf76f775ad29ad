/*
 * A frame layout that inflates conversation_bottom_info_view into itself and keeps its
 * unsendTextView child for callers to fill.
 */
package com.chat.android.conversation.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.chat.android.R;
import com.chat.android.util.view.FromTextView;

public class ConversationBottomInfoView extends FrameLayout {

    public final FromTextView unsendTextView;

    public ConversationBottomInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.conversation_bottom_info_view, this);

        // The lookup works only because the inflate call above attached the layout's children to
        // this view.
        unsendTextView = (FromTextView) findViewById(R.id.unsendTextView);

    }

}
