/*
 * Custom frame layout that inflates the verification layout into itself and exposes five status
 * indicators: a progress bar and success, failure, forward and alert images. All five start
 * hidden. Callers turn one on by changing the visibility of its public field or of the view a
 * getter returns, and hideAll hides them all again.
 */
package com.chat.android.membership.sms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.android.R;

public class VerificationView extends FrameLayout {

    public final ProgressBar progressBar;
    public final ImageView   successView;
    public final ImageView   failureView;
    public final ImageView   forwardView;
    public final AppCompatImageView alertView;

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById lookups below can find them.
        inflate(getContext(), R.layout.verification_view, this);
        progressBar = findViewById(R.id.progress);
        successView = findViewById(R.id.success);
        failureView = findViewById(R.id.failure);
        forwardView = findViewById(R.id.forward);
        alertView   = findViewById(R.id.alert);
        hideAll();
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden indicators take up no space in the frame.
     */
    public final void hideAll() {
        progressBar.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
        forwardView.setVisibility(View.GONE);
    }

    public AppCompatImageView getAlertView() {
        return alertView;
    }

    public ImageView getFailureView() {
        return failureView;
    }

    public ImageView getForwardView() {
        return forwardView;
    }
}
