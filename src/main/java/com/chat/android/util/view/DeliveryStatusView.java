package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.android.R;

/**
 * The icon by an own message that shows how far it got: sending, sent, delivered, read, or
 * waiting for a connection.
 */
public class DeliveryStatusView extends AppCompatImageView {

    public DeliveryStatusView(Context context) {
        super(context);
    }

    public DeliveryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSending() {
        show(R.drawable.ic_message_pending);
    }

    public void showOfflineSending() {
        show(R.drawable.ic_message_offline);
    }

    public void showSent() {
        show(R.drawable.ic_message_sent);
    }

    public void showDelivered() {
        show(R.drawable.ic_message_delivered);
    }

    public void showRead() {
        show(R.drawable.ic_message_read);
    }

    private void show(int drawableRes) {
        setImageResource(drawableRes);
        setVisibility(View.VISIBLE);
    }
}
