/*
 * Shows the send, server delivery, receive and seen times of one stored message, plus the message
 * itself rendered as a conversation item. The message is picked by the "messageUniqueId" extra.
 * initViews reads the extras and binds the views. Every onResume calls loadMessage, which queries
 * Realm by uniqueId, inflates the item view once, fills the time rows and binds the item. Between
 * onStart and onStop the activity is registered on the default EventBus. It reloads when a
 * FriendInfo with status 0 arrives whose nickname equals the current id.
 */
package com.chat.android.conversation.messageDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;

import app.base.BaseActivity;

import app.ui.click.ClickAdapter;

import app.model2.Message2;
import app.model2.SendMessageStatus;
import app.model2.TimeRange;

import app.message.parse.GlideRequestManager;

import app.model3.FriendInfo;

import app.proximity.ProximityPlayer;

import app.chat.task2.TimeFormatter;

import app.dispatch.RealmQueryHelper;

import io.realm.RealmQuery;
import io.realm.RealmObject;

import java.util.Calendar;
import java.util.LinkedHashSet;

import app.permission.PermissionChecker;

import eventbus.EventBus;
import eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDetailsActivity extends BaseActivity {

    public ViewGroup itemContainer;
    public TableRow deliveredToServerContainer, seenContainer;
    public ConversationItem conversationItemView;
    public String messageUniqueId;
    public static final int DEFAULT_FLAG = 0;
    public TextView sentTimeView, deliveredToServerTimeView, receivedTimeView, seenTimeView;

    public LayoutInflater layoutInflater;

    @Override
    public final void initViews(Bundle savedInstanceBundle) {

        getDelegate().requestWindowFeature(9);
        setContentView(R.layout.message_details_activity);
        layoutInflater = LayoutInflater.from(this);
        final Bundle extras = getIntent().getExtras();
        // Both extras are required. Without either one, setup stops before the toolbar and the
        // time and row views are bound.
        if (extras == null || !getIntent().hasExtra("messageUniqueId") || !getIntent().hasExtra("talkerId")) {
            return;
        }
        messageUniqueId = extras.getString("messageUniqueId");
        extras.getString("talkerId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ConversationFragment_message_details));

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickAdapter(this, 11));

        sentTimeView = (TextView) findViewById(R.id.sent_time);
        deliveredToServerTimeView = (TextView) findViewById(R.id.delivered_to_server_time);
        receivedTimeView = (TextView) findViewById(R.id.received_time);
        seenTimeView = (TextView) findViewById(R.id.seen_time);
        deliveredToServerContainer = (TableRow) findViewById(R.id.delivered_to_server_container);
        seenContainer = (TableRow) findViewById(R.id.seen_container);
        itemContainer = (ViewGroup) findViewById(R.id.item_container);
    }

    /**
     * Joins TimeFormatter's date section and time of day for the same millisecond timestamp, with
     * a single space between them.
     */
    public final String formatTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        return RealmQueryHelper.join(TimeFormatter.formatDateSection(this, time), " ", TimeFormatter.formatTimeOfDay(this, time));
    }

    /**
     * Looks up the message whose uniqueId equals the given id and fills the rows from its status
     * objects. A zero timestamp counts as not recorded and leaves that row's text as it was.
     */
    public final void loadMessage(String messageUniqueId) {

        RealmQuery<Message2> query = getRealm().n0(Message2.class);
        query.k("uniqueId", messageUniqueId);
        final Message2 message = query.n();
        // Closes the screen when no message has this uniqueId or RealmObject.e rejects the result.
        if (message == null || !RealmObject.isValid(message)) {
            finish();
            return;
        }
        final boolean sentMessage = message.isSenderIsMe();

        // The item is inflated only on the first successful load, as a sent or received layout
        // depending on the sender. Later reloads from onResume or events reuse it instead of
        // adding another child to itemContainer.
        if (conversationItemView == null) {
            conversationItemView = (ConversationItem) layoutInflater.inflate(sentMessage ? R.layout.conversation_item_sent : R.layout.conversation_item_received, itemContainer, false);
            itemContainer.addView(conversationItemView);
        }

        int seenStatus = message.getSeenStatus();
        if (sentMessage) {
            SendMessageStatus sendMessage = message.getSendMessage();

            deliveredToServerContainer.setVisibility(View.VISIBLE);
            seenContainer.setVisibility(View.VISIBLE);

            // Without a send status only the message time is shown. It goes in the sent row when
            // seenStatus is 2 and in the seen row when it is 3; any other status leaves both rows
            // empty.
            if (sendMessage == null) {
                long messageTime = message.getMessageTime();
                if (messageTime != 0) {
                    if (seenStatus == 2) {
                        sentTimeView.setText(formatTime(messageTime));
                    } else if (seenStatus == 3) {
                        seenTimeView.setText(formatTime(messageTime));
                    }
                }
            } else {

                long messageTime = sendMessage.getMessageTime();
                long arrivedTime = sendMessage.getArrivedToServerTime();
                long receivedTime = sendMessage.getReceivedMessageTime();
                long seenTime = sendMessage.getSeenMessageTime();

                if (messageTime != 0) {
                    sentTimeView.setText(formatTime(messageTime));
                }

                if (arrivedTime != 0) {
                    deliveredToServerTimeView.setText(formatTime(arrivedTime ));
                }

                if (receivedTime != 0) {
                    receivedTimeView.setText(formatTime(receivedTime ));
                }

                if (seenTime != 0) {
                    seenTimeView.setText(formatTime(seenTime));
                    // A seen message must also have been received, so a missing receive time takes
                    // the seen time. With seenTime 5000 and receivedTime 0, the label for 5000
                    // appears in both the seen and received rows.
                    if(receivedTime==0){
                        receivedTimeView.setText(formatTime(seenTime ));
                    }
                }
            }
        } else {
            // A received message with no receive record returns here, before the conversation item
            // is bound.
            TimeRange receiveMessage = message.getReceiveMessage();
            if (receiveMessage == null) {
                return;
            }
            long arrivedTime = receiveMessage.getStartTime();
            long readTime = receiveMessage.getEndTime();

            // Received messages have no server delivery or seen step, so those rows are hidden.
            // The start time goes in the sent row and the end time in the received row.
            deliveredToServerContainer.setVisibility(View.GONE);
            seenContainer.setVisibility(View.GONE);

            if (arrivedTime != 0) {
                sentTimeView.setText(formatTime(arrivedTime ));
            }

            if (readTime != 0) {
                receivedTimeView.setText(formatTime(readTime));
            }
        }

       // Binds using the id field rather than the parameter; onResume and onEventMain both pass
       // that same id.
       conversationItemView.bind (this.messageUniqueId, new LinkedHashSet<>(), (GlideRequestManager) Glide.with(this)   );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(FriendInfo info) {
        // Only a status of 0 for the id shown on this screen triggers a reload; events for other
        // messages are ignored.
        if(info.status == 0 && info.nickname.equals(messageUniqueId)) {
            loadMessage(info.nickname);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops any playback started from this screen when it leaves the foreground.
        ProximityPlayer.stopCurrent();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionChecker, which handles requests made from this
        // screen.
        PermissionChecker.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume makes the times reflect changes made while the screen was in
        // the background.
        loadMessage(messageUniqueId);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The check keeps the activity from being registered twice. onStop removes the
        // registration, so events are only handled while the screen is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
