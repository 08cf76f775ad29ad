/*
 * Lets the user pick a custom notification sound for one conversation, identified by the talkerId
 * extra. A single list is built from section headers followed by sounds: bundled raw resources
 * whose names contain special_sound_, then the system notification ringtones. That list is shown
 * next to a switch that turns the custom sound on or off. The current selection comes from the
 * conversation's GroupInfo record in Realm, and it is re-read whenever a SoundChangedMessage
 * arrives between onStart and onStop. On pause, the preview is cancelled and the sound service is
 * told to stop. Then the chosen uri and switch state are written into the group's
 * NotificationChannel2 before a SoundSettingsSaver runs.
 */
package com.chat.android.notification;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.chat.sync.ChatQueries;
import app.chat.sync.SoundSettingsSaver;
import app.chat.util.ChatActivityUtils;
import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import app.group4.NotificationChannel2;
import app.model3.SoundChangedMessage;
import app.notification.CheckedChangeHandler;
import app.notification.NotificationChannelManager;
import app.tabs.adapters.NotificationSoundsAdapter;
import app.ui.click.ClickAdapter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.view.DarkOverflowToolbar;

import eventbus.EventBus;
import eventbus.Subscribe;

import app.sound.SoundItem;

import io.realm.RealmQuery;
import io.realm.n0_2;
import io.realm.RealmObject;

import result.ResultCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class SelectNotificationSoundActivity extends BaseActivity {
    public static final int defaultSlot = 0;

    public NotificationSoundsAdapter soundAdapter;
    public SwitchCompat useCustomSoundSwitch;
    public final ArrayList<SoundItem> soundItems = new ArrayList<>();

    public String talkerId;
    public String talkerName;

    @Override
    public final void initViews(Bundle b) {
        setContentView(R.layout.select_custom_notification_sound_activity);
        talkerId = getIntent().getStringExtra("talkerId");
        talkerName = getIntent().getStringExtra("talkerName");

        // Header rows use the single-string constructor; sound rows below use a uri, or a uri plus
        // a title.
        soundItems.add(new SoundItem(getString(R.string.chatin_sounds)));
        // Reflection over R.raw lists every bundled raw resource. Only fields whose name contains
        // special_sound_ become entries, addressed by an android.resource uri built from the
        // package name and the field name.
        for (Field f : R.raw.class.getFields()) {
            if (f.getName().contains("special_sound_")) {
                soundItems.add(new SoundItem(Uri.parse("android.resource://" + getPackageName() + "/raw/" + f.getName())));
            }
        }

        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = manager.getCursor();
        soundItems.add(new SoundItem(getString(R.string.system_sounds)));
        while (cursor.moveToNext()) {
            final String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // The uri column holds the collection uri, so the row id is appended to address one
            // ringtone, e.g. collection uri + "/" + "42".
            final String notificationUri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);

            soundItems.add(new SoundItem(notificationUri, notificationTitle));
        }

        useCustomSoundSwitch = findViewById(R.id.useCustomNotificationSoundSwitch);
        useCustomSoundSwitch.setChecked(isCustomSoundEnabled());
        RecyclerView soundsList = findViewById(R.id.soundsList);
        soundsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // When custom sound is off, the adapter gets an empty selection instead of the stored
        // channel uri.
        soundAdapter = new NotificationSoundsAdapter(this, soundItems, !isCustomSoundEnabled() ? "" : getTalkerGroup().getNotificationChannel().getSoundUri(), soundsList, useCustomSoundSwitch.isChecked());
        soundsList.setAdapter(soundAdapter);

        useCustomSoundSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));

        DarkOverflowToolbar dr = findViewById(R.id.toolbar);
        dr.setTitle(getString(R.string.custom_notification_sound));
        setSupportActionBar(dr);
        dr.setNavigationOnClickListener(new ClickAdapter(this, 14));
    }

    /**
     * Matches talkerId against groupServerId, with a further groupClientId condition added through
     * k, and returns what n yields. When talkerId is empty it returns null without querying.
     */
    public final GroupInfo getTalkerGroup() {
        String talkerId = this.talkerId;
        GroupInfo talkerGroup = null;
        n0_2 realm = getRealm();
        if (!talkerId.equals("")) {
            RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", talkerId);
            query.k("groupClientId", talkerId);
            talkerGroup = (GroupInfo) query.n();
        }
        return talkerGroup;
    }

    /**
     * True only when a group is found, it has a channel, and that channel reports a sound.
     */
    public final boolean isCustomSoundEnabled() {
        GroupInfo talkerGroup = getTalkerGroup();
        return talkerGroup != null && talkerGroup.getNotificationChannel() != null && talkerGroup.getNotificationChannel().hasSound();
    }

    /**
     * Runs on the main thread in posting order and re-applies the stored selection, so the list
     * follows sound changes saved elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMain(SoundChangedMessage modelEvent) {
        if (soundAdapter != null) {
            soundAdapter.selectByValue(!isCustomSoundEnabled() ? "" : getTalkerGroup().getNotificationChannel().getSoundUri());
            soundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // stop any pending preview of the adapter
        Handler handler = soundAdapter.handler;
        // The adapter's handler may hold a delayed preview runnable; removing it keeps a preview
        // from starting after the screen is paused.
        if (handler != null) {
            Runnable previewRunnable = soundAdapter.pendingUpdate;
            if (previewRunnable != null) {
                handler.removeCallbacks(previewRunnable);
            }
        }

        // The service handles stop_playback by stopping and releasing its player and then stopping
        // itself.
        Intent mServiceIntent = new Intent(MyApplication.getAppContext(), NotificationSoundService.class);
        mServiceIntent.setAction("stop_playback");
        MyApplication.getAppContext().startService(mServiceIntent);

        final String uriString = soundAdapter.selectedValue;
        final boolean enabled = useCustomSoundSwitch.isChecked();
        GroupInfo group = getTalkerGroup();

        // A missing group saves nothing. A group whose state value marks a special role gets no
        // sound: its stored channel record is removed and the system channel with that id is
        // deleted.
        if (group == null || GroupInfo.isSpecialRole(group.getStateValue())) {
            if (group != null && group.getNotificationChannel() != null) {
                String channelId = group.getNotificationChannel().getChannelId();
                n0_2 realm = getRealm();
                realm.beginTransaction();

                RealmObject saved = ChatQueries.findChannelById(channelId, realm);
                if (saved != null) {
                    saved.c();
                }
                realm.I();
                NotificationChannelManager.deleteChannel(this, channelId);
            }
        } else {
            GroupInfo finalChatGroup = getTalkerGroup();
            SoundSettingsSaver soundSettingsSaver = new SoundSettingsSaver(this, enabled, uriString);
            n0_2 realm = getRealm();
            // A fresh id is generated up front, but it is kept only when the group has no channel
            // or its channel id is empty.
            String defaultChannelId = ChatActivityUtils.generateId();
            // With the switch off the stored uri becomes empty. That counts as a change if a uri
            // was stored before: old "x", new "" gives uriChanged true.
            String userId = enabled ? uriString : "";
            realm.beginTransaction();
            NotificationChannel2 channel2;
            boolean needsUpdate = true;
            if (finalChatGroup.getNotificationChannel() != null) {
                channel2 = finalChatGroup.getNotificationChannel();
                String userIdOld = channel2.getChannelId();
                String uriOld = channel2.getSoundUri();
                boolean uriChanged;
                // Old null with a non-empty new value is a change. Old null with a new empty value
                // gives !"".equals(null), which is false, so no change. Otherwise it is a plain
                // string comparison, e.g. "a" against "a" gives false.
                if (uriOld == null && userId != null && !userId.isEmpty()) {
                    uriChanged = true;
                } else {
                    uriChanged = !userId.equals(uriOld);
                }
                // an existing channel keeps its id and is only updated when the sound changed
                if (userIdOld != null && !userIdOld.isEmpty()) {
                    defaultChannelId = userIdOld;
                    needsUpdate = uriChanged;
                }
            } else {
                // A group without a channel gets a new NotificationChannel2 created through h0,
                // and needsUpdate stays true.
                channel2 = (NotificationChannel2) realm.h0(NotificationChannel2.class);
            }
            // Falls back to another generated id when defaultChannelId is empty.
            channel2.setChannelId(defaultChannelId.isEmpty() ? ChatActivityUtils.generateId() : defaultChannelId);
            channel2.setSoundUri(userId);

            finalChatGroup.setNotificationChannel(channel2);
            realm.I();

            // The saver runs after the transaction block; the callback gets whether the sound
            // changed and the channel id kept or generated above.
            soundSettingsSaver.save(new ResultCallback(needsUpdate, defaultChannelId), realm);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Guarded so a repeated onStart does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Paired with onStart, so SoundChangedMessage events are handled only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }
}
