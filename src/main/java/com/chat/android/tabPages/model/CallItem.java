/*
 * A list row view for one call-log record. onFinishInflate looks up the child views; the owner
 * then sets call, requestManager, tabController, selectedItems and isVideoCall before calling
 * loadProfile and bindCall, which fill in the name, avatar, direction icon and the date, time and
 * duration line. updateSelectionState highlights the row and its checkbox when the record is in
 * selectedItems. bindCall wires the call icon only while selectedItems is empty, and a tap
 * requests a call to the friendId that loadProfile stored, so loadProfile has to run first.
 */
package com.chat.android.tabPages.model;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.model.ChatUser;
import app.chat.task2.TimeFormatter;
import app.core.PhenotypeFlagsProvider;
import app.message.parse.GlideRequestManager;
import app.model.CachedRecord;
import app.user.Selectable;

import com.chat.android.R;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

public class CallItem extends RelativeLayout implements Selectable, View.OnClickListener {

    public FromTextView displayNameText;
    public ProfileView profileView;
    public ImageView offerImage, checkBox,callIcon; public TextView callTimeText;
    public GlideRequestManager requestManager;
    public CachedRecord call;
    /**
     * An empty set means selection mode is off: updateSelectionState, loadProfile and bindCall all
     * branch on isEmpty().
     */
    public LinkedHashSet selectedItems=new LinkedHashSet();
    public TabControllerActivity tabController;
    public String friendId;
    public boolean isVideoCall;

    /**
     * Static, so the one-second tap throttle in onClick is shared by every CallItem, not kept per
     * row.
     */
    public static long lastClickTime = 0;

    public CallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public final void updateSelectionState(){
        // The row is highlighted only when this exact record is in the set; any other state clears
        // both the tint and the check image.
        if (!this.selectedItems.isEmpty() && this.selectedItems.contains(this.call)){
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_long_click_color));
            this.checkBox.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chatin_background_primary));
            this.checkBox.setImageDrawable(null);
        }
    }

    public CachedRecord getCall() { return call; }

    public final void loadProfile(){
        // Any exception is caught and ignored, and a missing user or member skips the block, so
        // the name, avatar and friendId keep whatever they held before.
        try{
            ChatUser toUser = call.getType();
            if(toUser!=null&&toUser.getMember()!=null){
                this.friendId = toUser.getMember().getServerId();
                String displayName =ChatUser.getDisplayNameOrDefault(toUser);
                displayNameText.setText(displayName);
                this.profileView.setFriendId(friendId);
                // The second argument tells the profile view whether selection mode is off.
                profileView.showChatProfile(toUser, this.selectedItems.isEmpty(),tabController.getRealm());
            }
        }
        catch (Exception E){
        }
    }

    public final void bindCall() {
        int count = call.getCount();

        // 1 = outgoing, 2 = call back, 3 = missed
        switch (count){
            case 1:
                if(isVideoCall) requestManager.load(R.drawable.baseline_phone_video_outgoing_24).into(offerImage);
                else requestManager.load(R.drawable.baseline_phone_call_outgoing_24).into(offerImage);
                break;
            case 2:
                if(isVideoCall) requestManager.load(R.drawable.baseline_video_callback_24).into(offerImage);
                else requestManager.load(R.drawable.baseline_phone_callback_24).into(offerImage);
                break;
            case 3:
                if(isVideoCall) requestManager.load(R.drawable.baseline_missed_video_call_24).into(offerImage);
                else requestManager.load(R.drawable.baseline_phone_missed_24).into(offerImage);
                break;
        }
        long size = call.getSize();
        long timestamp = call.getTimestamp();

        Context translations = getContext();
        String label;
        if (DateUtils.isToday(timestamp)) {
            label = translations.getString(R.string.today_section);
        } else if (DateUtils.isToday(TimeUnit.DAYS.toMillis(1) + timestamp)) {
            label = translations.getString(R.string.yesterday_section);
        } else {
            Date date = new Date(timestamp);
            label = new SimpleDateFormat("yyyy/MM/dd").format(date);
        }
        String dateText = label;
        String timeText = TimeFormatter.formatTimeOfDay(getContext(), timestamp);

        Context durationContext = getContext();
        // size is read as milliseconds, e.g. 3725000 gives 3725 s, so hours 1, minutes 2, seconds
        // 5, producing the singular hour string and then the minute and second strings, each
        // followed by a space.
        int totalSeconds = (int) (size / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String intervalText = "";
        // More than one hour uses the plural string and exactly one uses the singular, so a call
        // under an hour adds no hour part.
        if (hours > 1) {
            intervalText = "" + durationContext.getString(R.string.DateUtils_hours_ago, hours) + " ";
        } else if (hours == 1) {
            intervalText = durationContext.getString(R.string.DateUtils_hour_ago, hours) + " ";
        }
        if (minutes > 0) {
            intervalText = SharedStaticHelpers.m(intervalText).append(durationContext.getString(R.string.DateUtils_minutes_ago, minutes)).append(" ")
                    .toString();
        }
        if (seconds > 0) {
            intervalText = SharedStaticHelpers.m(intervalText).append(durationContext.getString(R.string.DateUtils_seconds_ago, seconds)).append(" ")
                    .toString();
        }
        // Trimming drops the trailing space. A zero-length call leaves the text empty, so only the
        // date and time are shown.
        intervalText = intervalText.trim();
        if (!intervalText.isEmpty()) {
            callTimeText.setText(String.format("%s, %s, %s", dateText, timeText, intervalText));
        } else {
            callTimeText.setText(String.format("%s, %s", dateText, timeText));
        }
        // A deleted member's call icon is disabled and drawn at half opacity.
        if (call.getType().isDeletedMember()) {
            callIcon.setEnabled(false);
            callIcon.setClickable(false);
            callIcon.setAlpha(0.5f);
        } else {
            callIcon.setEnabled(true);
            callIcon.setAlpha(1f);
        }
        // the call button only reacts while nothing is selected
        callIcon.setFocusable(this.selectedItems.isEmpty());
        callIcon.setClickable(this.selectedItems.isEmpty());
        // A null listener keeps onClick from firing while selection mode is on.
        callIcon.setOnClickListener(this.selectedItems.isEmpty() ? this : null);
        if (this.selectedItems.isEmpty()) {
            callIcon.setBackgroundResource(R.drawable.touch_highlight_background);
        } else {
            callIcon.setBackground(null);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.callIcon) {
            // ignore repeated taps within one second
            if (System.currentTimeMillis() - lastClickTime >= 1000) {
                lastClickTime = System.currentTimeMillis();
                // The call is requested with the hosting activity, the friendId stored by
                // loadProfile and the video flag set by the owner.
                PhenotypeFlagsProvider callInitiator = new PhenotypeFlagsProvider(3);
                callInitiator.requestCallPermission(tabController, friendId, isVideoCall);
            }
        }
    }

    @Override
    public final void onFinishInflate() {

        super.onFinishInflate();

        // These lookups run once the layout is inflated, so the view fields are set only after
        // this point; the binding methods rely on them.
        displayNameText = this.findViewById(R.id.txtDisplayName);
        profileView = this.findViewById(R.id.profileView);
        offerImage = findViewById(R.id.offerImage);
        callTimeText = findViewById(R.id.callTimeTxt);
        callIcon = findViewById(R.id.callIcon);
        checkBox = findViewById(R.id.checkBox);

    }
}
