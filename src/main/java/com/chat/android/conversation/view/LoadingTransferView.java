/*
 * Drives the progress-wheel overlay for one attachment transfer inside a conversation item.
 * setConversationItem records the attachment id and, by transfer state, either hides the view or
 * calls setVisible. setVisible sizes the icon and wheel, stores the collapsed and expanded widths,
 * then calls switchView to start spinning and fade the wheel in. While attached to a window the
 * view is subscribed to the event bus, and LocationInfo events whose address matches the recorded
 * id are passed to the UI thread as progress updates.
 */
package com.chat.android.conversation.view;

import androidx.core.content.ContextCompat;

import app.chat.ui.ClickActionListener;
import app.listeners.AnimatedViewUpdater;
import app.listeners.ProgressUpdateTask;
import app.model3.LocationInfo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import attachment.model.Attachment;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CircleColorImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import eventbus.EventBus;
import eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import ui.net.ViewUtils;

/**
 * Shows the progress wheel for an attachment transfer: visible for states 3, 4, 10, 11 and 12, and
 * for state 2 only when ConnectionAndImageHelpers.hasServerSession() is true; hidden for every other listed state.
 */
public class LoadingTransferView extends FrameLayout {

    /**
     * Passed as the defStyleAttr argument, so no theme attribute supplies a default style.
     */
    public static final int DEFAULT_FLAG = 0;

    public final ProgressWheel progressWheel;
    public final CircleColorImageView iconView;
    /**
     * The child that switchView last faded in. switchView sets it to progressWheel, and it is
     * cleared to null whenever the view is hidden, so the next switchView takes the branch without
     * animation.
     */
    public View currentView;
    /**
     * Attachment id from the last setConversationItem call. Progress events are applied only when
     * their address equals it, so events for an earlier attachment are ignored once the view is
     * rebound.
     */
    public String pendingId = "";

    public LoadingTransferView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);
        inflate(context, R.layout.loading_transfer_view, this);
        setLongClickable(false);
        progressWheel = findViewById(R.id.progress_wheel);
        iconView = findViewById(R.id.icon);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids registering the same subscriber twice when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is no longer in a window.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(LocationInfo publicSnipedMessage) {
        // ThreadMode.ASYNC delivers on a background thread, so the progress update is posted to
        // the UI thread. Events are dropped unless the address matches pendingId and this view is
        // currently visible.
        if (publicSnipedMessage.address.equals(pendingId) && progressWheel != null && getVisibility() == View.VISIBLE) {
            AppUtil.runOnUiThread(new ProgressUpdateTask(this, publicSnipedMessage.distance));
        }
    }

    public void setConversationItem(ConversationItem conversationItem) {
        Attachment pointer = conversationItem.getAttachment();
        String id = pointer.getId();
        // Recorded before the switch, so it changes even for a state that matches no case. Such
        // states leave the visibility as it was.
        pendingId = id;
        switch (pointer.getTransferState()) {
            case 2:
                // State 2 is shown or hidden depending on ConnectionAndImageHelpers.hasServerSession(); when hidden, it is handled the
                // same way as states 1, 5–9, 13 and 14.
                if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                    setVisible(conversationItem);
                    break;
                }
                // Hides this view and its current child and cancels their running animations, so a
                // later show starts from a fresh fade-in.
                clearAnimation();
                setVisibility(View.GONE);
                if (currentView != null) {
                    currentView.clearAnimation();
                    currentView.setVisibility(View.GONE);
                }
                currentView = null;
                break;
            case 3:
            case 4:
            case 10:
            case 11:
            case 12:
                setVisible(conversationItem);
                break;
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 14:
                clearAnimation();
                setVisibility(View.GONE);
                if (currentView != null) {
                    currentView.clearAnimation();
                    currentView.setVisibility(View.GONE);
                }
                currentView = null;
                break;

        }
    }

    private void setVisible(ConversationItem conversationItem) {
        // Enabled with a click action built from this item, replacing any earlier listener.
        setEnabled(true);
        setOnClickListener(new ClickActionListener(7, this, conversationItem));

        final boolean isLocation = conversationItem.getAttachment().getLocation() != null;
        final boolean audio = conversationItem.getAttachment().getVoice() != null;
        final boolean isFile = conversationItem.getAttachment().getFile() != null;
        // Location, voice and file attachments get the smaller 45 dp icon and wheel and the mini
        // dimension resources. Other attachments get 50 dp and the standard resources.
        final int size = isLocation || audio || isFile ? 45 : 50;
        final int loadingSize = isLocation || audio || isFile ? R.dimen.mini_loading_bar_width_height : R.dimen.loading_bar_width_height;
        final int loadingExpandedSize = isLocation || audio || isFile ? R.dimen.mini_loading_bar_expanded_width : R.dimen.loading_bar_expanded_width;

        final LayoutParams loadingIconLayoutParams = (LayoutParams) iconView.getLayoutParams();
        loadingIconLayoutParams.width = ViewUtils.dpToPx(getContext(), size);
        loadingIconLayoutParams.height = ViewUtils.dpToPx(getContext(), size);
        iconView.setLayoutParams(loadingIconLayoutParams);

        final LayoutParams loadingLayoutParams = (LayoutParams) progressWheel.getLayoutParams();
        loadingLayoutParams.width = ViewUtils.dpToPx(getContext(), size);
        loadingLayoutParams.height = ViewUtils.dpToPx(getContext(), size);
        progressWheel.setLayoutParams(loadingLayoutParams);

        // The widths must be stored before switchView, which reads them to size or animate this
        // view. Until the first setVisible call both are 0.
        collapsedWidth = getResources().getDimensionPixelSize(loadingSize);
        expandedWidth = getResources().getDimensionPixelSize(loadingExpandedSize);
        switchView();
        progressWheel.setBarColor(ContextCompat.getColor(getContext(), R.color.chatin_transfer_icon));
        setVisibility(View.VISIBLE);
    }

    /**
     * Pixel widths from dimension resources, written by setVisible and read by switchView.
     */
    public int expandedWidth, collapsedWidth;

    public final void switchView() {
        // Starts indeterminate spinning when the wheel is idle at either end of its range, e.g.
        // progress 0.0 or 0.97, and leaves a mid-range value such as 0.5 alone.
        if ((progressWheel.getProgress() >= 0.95 || progressWheel.getProgress() <= 0.0) && !progressWheel.isSpinning()) {
            progressWheel.spin();
        }
        // The outgoing width is expandedWidth when the icon is the current child, otherwise
        // collapsedWidth. The incoming width is chosen by comparing the wheel with the icon in the
        // same way.
        int fadeOutWidth = currentView == iconView ? expandedWidth : collapsedWidth;
        final int fadeInWidth = (View) progressWheel == iconView ? expandedWidth : collapsedWidth;
        // In this class currentView is only ever null or progressWheel, so the animated branch
        // runs only when another child has been placed in currentView. Otherwise the width is set
        // at once.
        if (currentView != progressWheel && currentView != null) {
            final Animation outAnimation = new AlphaAnimation(1f, 0f);
            outAnimation.setInterpolator(new FastOutSlowInInterpolator());
            outAnimation.setDuration(300);
            ViewUtils.animateVisibility(currentView, outAnimation, View.GONE);

            // Animates this view's width from the outgoing width to the incoming width over 300
            // ms, alongside the 300 ms fade-out of the old child.
            ValueAnimator widthAnimator = ValueAnimator.ofInt(fadeOutWidth, fadeInWidth);
            widthAnimator.addUpdateListener(new AnimatedViewUpdater(this, 0));
            widthAnimator.setInterpolator(new FastOutSlowInInterpolator());
            widthAnimator.setDuration(300);
            widthAnimator.start();
        } else {
            getLayoutParams().width = fadeInWidth;
            setLayoutParams(getLayoutParams());
        }

        // This view and then the wheel fade in from transparent to opaque over 300 ms each, after
        // which the wheel is recorded as the current child.
        final Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new FastOutSlowInInterpolator());
        alphaAnimation.setDuration(300);
        ViewUtils.showWithAnimation(this, alphaAnimation);

        final Animation a = new AlphaAnimation(0f, 1f);
        a.setInterpolator(new FastOutSlowInInterpolator());
        a.setDuration(300);
        ViewUtils.showWithAnimation(progressWheel, a);

        currentView = progressWheel;
    }
}
