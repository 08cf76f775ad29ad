/*
 * Shows a message's time of day and, for messages the user sent, a delivery-state icon under a
 * conversation item. The constructor inflates the footer layout and looks up both child views, so
 * setMessage can be called any time after construction. Callers such as FileView pass the whole
 * message, and the footer reads the time, the sender flag and the seen status from it.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.android.R;
import com.chat.android.util.view.DeliveryStatusView;

import app.model2.Message2;

import app.chat.task2.TimeFormatter;

public class ConversationItemFooter extends RelativeLayout {
    public final TextView timeView;
    public final DeliveryStatusView deliveryStatusView;

    public ConversationItemFooter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.conversation_item_footer, this);
        // Sets all padding to zero, so the footer adds no inset of its own whatever the layout
        // attributes say.
        setPadding(0,0,0,0);
        this.timeView = findViewById(R.id.timeView);
        this.deliveryStatusView = (DeliveryStatusView)findViewById(R.id.delivery_status);
    }

    private void setDateAndHour(long time){
        String date = TimeFormatter.formatTimeOfDay(getContext(), time);
        this.timeView.setText(date);
    }

    /**
     * Maps seen status codes 0 to 4 onto the five delivery icons. Any other value leaves the icon
     * as it was.
     */
    private void setSeenStatusIcons(int status){
        switch (status){
            case 0:
                this.deliveryStatusView.showSending();
                break;
            case 1:
                this.deliveryStatusView.showSent();
                break;
            case 2:
                this.deliveryStatusView.showDelivered();
                break;
            case 3:
                this.deliveryStatusView.showOfflineSending();
                break;
            case 4:
                this.deliveryStatusView.showRead();
                break;
        }
    }

    public void setMessage(Message2 message) {
        this.setDateAndHour(message.getMessageTime());
            // For incoming messages the delivery icon is hidden entirely and only the time stays.
            if (message.isSenderIsMe())
                this.setSeenStatusIcons(message.getSeenStatus());
            else
                deliveryStatusView.setVisibility(View.GONE);
    }
}
