/*
 * Binds one voice-message item to a row with a play/pause icon, seek bar, duration label, footer
 * and transfer control, and reflects a ProximityPlayer's state through the ProximityCallback
 * methods. setConversationItem must run first, because it stores the uri, key, duration and
 * transfer state that the callbacks and startPlayback read. The static startPlayback reuses
 * ProximityPlayer.current when that player already holds the same uri and key, and creates a new
 * player otherwise. It then starts playback from the seek bar's fraction. onNear, onFar and
 * onProgress do nothing unless transferStatus is 7.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import attachment.model.Attachment;
import attachment.model.AudioAttachment;

import app.proximity.PlayerTask;
import app.proximity.ProximityCallback;
import app.proximity.ProximityPlayer;

import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.util.AppUtil;

import player.PlaybackEngine;
import player.MediaPlayer2;

import app.listeners.AudioSeekListener;

import app.model2.Message2;

import app.chat.sync.AttachmentDataManager;

import app.chat.task2.TimeFormatter;

import touch.AudioTouchListener;

import types.MessageType;

import app.click.ClickRouter;

import java.lang.ref.WeakReference;

public class AudioView extends RelativeLayout implements ProximityCallback {
    /**
     * Set to false by onNear and true by onFar, and recomputed on each bind from the player;
     * startPlayback reads it to decide whether to stop the current player.
     */
    public boolean playing = false;
    public boolean isSent = false;

    public final @NonNull
    AppCompatImageView
            playPauseIcon;

    public final @NonNull SeekBar
            seekBar;

    public final @NonNull ConversationItemFooter
            footer;

    public final @NonNull
    TransferControlView transferControl;

    public final @NonNull
    TextView durationText;

    /**
     * Assigned only by startPlayback, so it is null on a freshly bound view, and
     * setConversationItem then treats this row as not playing and resets its bar.
     */
    @Nullable
    public ProximityPlayer player;

    public long durationMs;

    public int transferStatus;

    /**
     * Paired with audioPath, this forms the source identity that is compared against the shared
     * player's uri and source.
     */
    public Uri audioUri;

    /**
     * Holds the message's unique id rather than a file path; it serves as the player's source key.
     */
    @Nullable
    public String audioPath;

    /**
     * Counts consecutive onProgress reports that were ignored because they did not move the bar
     * forward; once it exceeds 3, the next report is applied and the counter resets to 0.
     */
    public int progressTicks;

    @Nullable
    public ConversationItem conversationItem;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.conversation_audio_view, this);

        durationText = findViewById(R.id.voice_duration);
        playPauseIcon = findViewById(R.id.playPauseIcon);
        seekBar = findViewById(R.id.seekBar);
        transferControl = findViewById(R.id.transferControlView);
        footer = findViewById(R.id.audio_footer);
    }

    /**
     * Every step runs inside one try, so an exception such as a null item or a missing voice
     * attachment is logged and leaves the row bound only part way.
     */
    public void setConversationItem(@Nullable ConversationItem conversationItem) {
        try {
            this.conversationItem = conversationItem;
            Message2 message = conversationItem.getMessage();

            footer.setMessage(message);

            Attachment attachment = message.getAttachment();
            AudioAttachment audioAttachment = attachment.getVoice();

            this.audioPath = message.getUniqueId();
            this.audioUri = conversationItem.attachment.getPreferredUri(MessageType.audio);
            this.durationMs = audioAttachment.getDuration();
            this.transferStatus = attachment.getTransferState();
            this.isSent = message.isSenderIsMe();

            // Must follow the isSent assignment, because applyTint reads isSent to pick the
            // night-mode colour.
            applyTint();

            // A received message with a resolvable uri but a transfer state other than 7 starts an
            // AttachmentDataManager task with state 7 in the background.
            if (audioUri != null && !message.isSenderIsMe() && conversationItem.attachment.getTransferState() != 7) {
                AttachmentDataManager manager = new AttachmentDataManager();
                manager.runAttachmentTaskAsync(conversationItem.getAttachmentMessageModel(), 7);
            }

            // Playing is true only when a player exists and reports this exact uri and key; a
            // recycled row bound to another message therefore shows the play icon.
            this.playing = player != null && player.isPlayingSource(audioUri, audioPath);

            if (player == null || !player.isSameSource(audioUri, audioPath)) {
                // the player does not hold this source: reset progress and duration
                seekBar.setProgress(0);
                durationText.setText(TimeFormatter.formatDurationMillis(durationMs));
            }

            // Only state 7 shows the play icon and enables seeking; any other state hides the
            // icon, disables the bar and binds the transfer control instead.
            if (transferStatus == 7) {
                setPlayIcon(playing ? R.drawable.ic_baseline_pause_circle_filled_24 : R.drawable.ic_baseline_play_circle_filled_24);
                seekBar.setEnabled(true);
                transferControl.setVisibility(GONE);
            } else {
                playPauseIcon.setVisibility(GONE);
                seekBar.setEnabled(false);
                transferControl.bind(conversationItem);
            }
            //listener for seek bar changes
            seekBar.setOnSeekBarChangeListener(new AudioSeekListener(this));
            //long press on the whole view goes to the item's click listener
            this.setOnLongClickListener(conversationItem.getItemsClickListener());
        } catch (Exception e) {
            Log.e("AudioView", "Failed to bind audio item", e);
        }
    }

    /**
     * Passes the focus setting on to the three child controls so they follow the row.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        this.playPauseIcon.setFocusable(focusable);
        this.seekBar.setFocusable(focusable);
        this.transferControl.setFocusable(focusable);
    }

    /**
     * When clickable is false, conversationItem must already be set, because each child then
     * forwards its taps to the item's click listener and the seek bar gets an AudioTouchListener.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.playPauseIcon.setClickable(clickable);
        this.seekBar.setClickable(clickable);
        this.transferControl.setClickable(clickable);
        //Touch step
        this.seekBar.setOnTouchListener(clickable ? null : new AudioTouchListener(this));
        //click step
        if (!clickable) {
            this.playPauseIcon.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.seekBar.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.transferControl.setOnClickListener(this.conversationItem.getItemsClickListener());
        } else {
            // In the clickable case, taps on the play icon go through ClickRouter and the seek
            // bar's touch listener stays cleared.
            this.playPauseIcon.setOnClickListener(new ClickRouter(this));
            this.seekBar.setOnTouchListener(!clickable ? new AudioTouchListener(this) : null);
        }
    }

    /**
     * Returns the bar's position as a fraction from 0 to 1, for example progress 25 of max 100
     * gives 0.25; a zero progress or zero max returns 0 without dividing.
     */
    private double getProgress() {
        return (seekBar.getProgress() > 0 && seekBar.getMax() > 0)
                ? (double) seekBar.getProgress() / (double) seekBar.getMax() : 0;
    }

    @Override
    public final void onNear() {
        // Like the other callbacks, this ignores rows whose audio is not in transfer state 7.
        if (this.transferStatus != 7) {
            return;
        }
        this.playing = false;
        this.setPlayIcon(R.drawable.ic_baseline_play_circle_filled_24);

        // A bar within 6 units of its end counts as finished: with max 100, progress 95 gives 101
        // >= 100 and the bar resets, while progress 90 gives 96 and stays. Setting progressTicks
        // to 4 lets the following onProgress(0, 0, false) pass the skip check and move the bar to
        // 0.
        if (seekBar.getProgress() + 6 >= seekBar.getMax()) {
            progressTicks = 4;
            onProgress(0, 0, false);
        }

        // Replaces the label that onProgress just set from 0 millis, so the full duration shows
        // while the clip is stopped.
        durationText.setText(TimeFormatter.formatDurationMillis(durationMs));
    }

    @Override
    public final void onFar() {
        if (this.transferStatus != 7) {
            return;
        }
        this.playing = true;
        this.setPlayIcon(R.drawable.ic_baseline_pause_circle_filled_24);
    }

    @Override
    public final void onProgress(double progress, long millis, boolean ret) {
        if (this.transferStatus != 7) {
            return;
        }

        // When the callback flags ret and no player is playing this row, only the play icon is
        // restored and the bar is left as it is.
        if (ret && (player == null || !playing)) {
            this.setPlayIcon(R.drawable.ic_baseline_play_circle_filled_24);
            return;
        }

        // Converts the fraction to bar units, for example 0.427 with max 100 gives floor(42.7) =
        // 42.
        final int position = (int) Math.floor(progress * seekBar.getMax());

        // A report at or behind the current position is dropped up to four times in a row; the
        // fifth such report is applied, so a genuine move backwards still reaches the bar.
        if (position <= seekBar.getProgress() && progressTicks <= 3) {
            progressTicks += 1;
            return;
        }

        progressTicks = 0;

        seekBar.setProgress(position);
        durationText.setText(TimeFormatter.formatDurationMillis(millis));
    }

    /**
     * Showing the icon always hides the transfer control; onNear and onFar rely on this.
     */
    public final void setPlayIcon(int id) {
        playPauseIcon.setVisibility(VISIBLE);
        playPauseIcon.setImageResource(id);
        transferControl.setVisibility(GONE);
    }

    /**
     * Uses the dark blue colour by default and yellow for received messages in night mode. SRC_IN
     * recolours the bar's progress drawable and thumb while keeping their shapes.
     */
    public final void applyTint() {
        int foregroundColor = ContextCompat.getColor(this.getContext(), com.chat.android.R.color.core_chatin_blue_dark_100);

        //if dark mode
        if ((this.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                && !this.isSent) {
            foregroundColor = ContextCompat.getColor(this.getContext(), R.color.core_yellow);
        }

        this.playPauseIcon.setBackgroundTintList(ColorStateList.valueOf(foregroundColor));
        this.playPauseIcon.setImageTintList(ColorStateList.valueOf(foregroundColor));

        this.seekBar.getProgressDrawable().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
        this.seekBar.getThumb().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The lock on ProximityPlayer.class makes the check-and-reuse of current atomic with respect
     * to other code that locks the same class. Reuse requires a non-null uri equal to this view's
     * and a non-empty source equal to its key.
     */
    public static void startPlayback(AudioView view) {
        Context context = view.getContext();
        Uri audioUri = view.audioUri;
        String key = view.audioPath;

        ProximityPlayer player;
        // reuse the shared player when it already holds this source
        synchronized (ProximityPlayer.class) {
            if (ProximityPlayer.current.isPresent()
                    && ((ProximityPlayer) ProximityPlayer.current.get()).uri != null
                    && ((ProximityPlayer) ProximityPlayer.current.get()).uri.equals(audioUri)
                    && ((ProximityPlayer) ProximityPlayer.current.get()).source != null
                    && !((ProximityPlayer) ProximityPlayer.current.get()).source.isEmpty()
                    && ((ProximityPlayer) ProximityPlayer.current.get()).source.equals(key)) {
                ProximityPlayer current = (ProximityPlayer) ProximityPlayer.current.get();
                // Re-points the reused player's weak listener to this view, so callbacks reach the
                // row that now shows the message.
                current.listenerRef = new WeakReference<>(view);
                MediaPlayer2 exoPlayer = current.exoPlayer;
                // Only when the engine reports playback state 3 is a PlayerTask with argument 1
                // posted to the UI thread.
                if (exoPlayer != null && ((PlaybackEngine) exoPlayer).playbackState() == 3) {
                    AppUtil.runOnUiThread(new PlayerTask(current, 1));
                }
                player = (ProximityPlayer) ProximityPlayer.current.get();
            } else {
                player = new ProximityPlayer(context, view, audioUri, key);
            }
        }
        view.player = player;

        // Stops the current player when this row was playing, or when an engine exists on current
        // (on the chosen player if nothing is current), before starting again.
        if (view.playing) {
            ProximityPlayer.stopCurrent();
        } else if ((ProximityPlayer.current.isPresent()
                ? ((ProximityPlayer) ProximityPlayer.current.get()).exoPlayer
                : player.exoPlayer) != null) {
            ProximityPlayer.stopCurrent();
        }
        // Starts from the bar's fraction, so with the bar at 30 of 100 playback begins at 0.3.
        view.player.startPlayback(view.getProgress(), false);
    }
}
