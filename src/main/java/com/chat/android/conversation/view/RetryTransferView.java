/*
 * Shows the upload or download button when a transfer is not running. It picks the arrow by sender
 * and the size by attachment kind, and wires its click to a ClickActionListener for the item.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.ui.ClickActionListener;

import com.bumptech.glide.ConnectionAndImageHelpers;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.util.view.CircleColorImageView;

/**
 * Retry/start button for a transfer. It is visible for states 1, 5, 6, 8, 9, 13 and 14, and for
 * state 2 when ConnectionAndImageHelpers.hasServerSession() is false. State 7 hides both this view and the loading view.
 */
public class RetryTransferView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;

    public final CircleColorImageView iconView;

    public RetryTransferView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);
        inflate(context, R.layout.retry_transfer_view, this);
        iconView = findViewById(R.id.icon);
    }

    public void setConversationItem(ConversationItem conversationItem) {
        // States outside every case, such as 0, leave the visibility unchanged from the previous
        // binding.
        switch (conversationItem.getAttachment().getTransferState()) {
            case 3:
            case 4:
            case 7:
            case 10:
            case 11:
            case 12:
                setVisibility(View.GONE);
                break;
            case 2:
                setVisibility(ConnectionAndImageHelpers.hasServerSession() ? View.GONE : View.VISIBLE);
                break;
            case 1:
            case 5:
            case 6:
            case 8:
            case 9:
            case 13:
            case 14:
                // Upload icon for messages this user sent, download icon for received ones.
                final int loadingImage = conversationItem.senderIsMe ? R.drawable.ic_upload_shadow : R.drawable.ic_download_shadow;
                iconView.setImageResource(loadingImage);

                if (iconView != null) iconView.setEnabled(true);
                boolean isAudio = conversationItem.getAttachment().getVoice() != null;
                final boolean isFile = conversationItem.getAttachment().getFile() != null;
                final int mini_loading_bar_width_height = R.dimen.mini_loading_bar_width_height;
                final int loading_bar_width_height = R.dimen.loading_bar_width_height;
                // Only file and voice attachments take the mini size. Unlike the loading view,
                // location attachments use the standard size here.
                final int loadingSize = isFile || isAudio ? mini_loading_bar_width_height : loading_bar_width_height;

                final LinearLayout.LayoutParams loadingIconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                // The same dimension is used for width and height, keeping the icon square.
                loadingIconLayoutParams.width = getResources().getDimensionPixelSize(loadingSize);
                loadingIconLayoutParams.height = getResources().getDimensionPixelSize(loadingSize);
                iconView.setLayoutParams(loadingIconLayoutParams);


                iconView.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                // The listener is rebuilt on each bind, so it carries the current item.
                setOnClickListener(new ClickActionListener(8, this, conversationItem));
                break;
        }
    }
}
