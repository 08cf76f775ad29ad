/*
 * Screen for writing feedback of up to 500 characters, with a FeedbackPopup inflated from the same
 * layout and anchored to the content root. The draft survives pauses through
 * MyApplication.pendingUrl: onPause stores the trimmed text and onResume restores it when the
 * field is empty. The popup's callback points to this activity only from onResume until onPause or
 * onDestroy. An EventBus subscription held from onStart to onStop closes the screen when a
 * MediaInfo of zero size arrives, and back, the back request and that event all close through
 * closeFeedback, which hides the keyboard before finishing.
 */
package com.chat.android.tabPages;

import app.events.TaskRunnable;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.view.CustomEditText;
import com.chat.android.util.view.DarkOverflowToolbar;

import app.base.BaseActivity;
import app.chat.conversation.TextWatcherHandler;
import app.feedback.FeedbackCallback;
import app.feedback.FeedbackPopup;
import app.model3.MediaInfo;
import app.sync3.ConversationMenuHandler;
import app.sync3.GlobalLayoutListener;
import app.tabs.FeedbackClickListener;

import eventbus.EventBus;
import eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SendFeedbackActivity extends BaseActivity implements FeedbackCallback {
    public static final int defaultFlag = 0;

    public CustomEditText feedbackInput;
    public TextView sendButton;
    public TextView infoText;
    public FeedbackPopup feedbackPopup;
    public TextView limitText;
    public DarkOverflowToolbar toolbar;
    public final TextWatcherHandler textWatcher = new TextWatcherHandler(this, 6);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.feedback_page);
        feedbackInput = findViewById(R.id.feedbackText);
        sendButton = findViewById(R.id.sendButton);
        infoText = findViewById(R.id.infoText);
        limitText = findViewById(R.id.limit);

        feedbackInput.addTextChangedListener(textWatcher);
        feedbackInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});

        FeedbackPopup popup = new FeedbackPopup(this);
        popup.owner = this;
        View activityRootView = findViewById(android.R.id.content);
        popup.anchorView = activityRootView;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View custom = layoutInflater.inflate(R.layout.feedback_page, (ViewGroup) activityRootView, false);
        popup.popupView = custom;
        popup.setContentView(custom);
        // The popup resizes for the keyboard and asks for it to show; INPUT_METHOD_NEEDED lets the
        // popup take text input.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setWidth(0);
        popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        custom.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(popup, 4));
        feedbackPopup = popup;

        try {
            // Posted so the task runs after the input view is attached; an exception from posting
            // is ignored.
            feedbackInput.post(new TaskRunnable(this, 4));
        }catch (Exception e){

        }
        sendButton.setOnClickListener(new FeedbackClickListener(this, 0));
    }

    @Override
    public final boolean onBackRequested(){
        closeFeedback();
        // Returning true marks the back request as handled once closeFeedback has run.
        return true;
    }

    public final void closeFeedback() {
        new ConversationMenuHandler(26).hideKeyboard(feedbackInput);
        finish();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a MediaInfo posted before registration is still delivered on registering, on the
     * main thread; only a sizeBytes of 0 closes the screen.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void getEvent(MediaInfo messageEvent) {
        if (messageEvent.sizeBytes == 0) {
            closeFeedback();
        }
    }

    @Override
    public final void onBackPressed() {
        closeFeedback();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (feedbackPopup!=null) {
            // The callback is cleared before dismiss so the dismissed popup cannot call back into
            // a destroyed activity.
            feedbackPopup.callback = null;
            feedbackPopup.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The trimmed text is saved, so surrounding spaces are dropped when onResume restores the
        // draft.
        MyApplication.getInstance().pendingUrl = feedbackInput.getTextTrimmed();
        if (feedbackPopup!=null) {
            feedbackPopup.callback = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sendFeedback));
        toolbar.setNavigationOnClickListener(new FeedbackClickListener(this, 1));

        // Only an empty field is refilled, so typed text is not overwritten; feedbackPopup is set
        // in initViews and must exist here.
        if (feedbackInput.getText().toString().isEmpty()) {
            feedbackInput.setText(MyApplication.getInstance().pendingUrl);
        }
        feedbackPopup.callback = this;
    }
}
