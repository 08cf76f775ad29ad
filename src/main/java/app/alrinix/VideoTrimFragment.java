/*
 * Shows one video with a trimmer under it and keeps the player, the trimmer and the parent editor
 * in step. onCreate finds the EditorListener, and onViewCreated sets up the player from the
 * "media" argument and restores any saved trim range. updateTrimRange takes each new range, stores
 * it in trimRange, sends flags to the editor's view model and hands the seek to a debounced
 * PlaybackSeekTask. A refresh runnable is posted on the main-thread handler while the view exists
 * and is removed in onPause. Pausing or hiding also pauses playback and stops the trimmer
 * animation.
 */
package app.alrinix;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.view.TrimVideoView;
import com.chat.android.conversation.attachment.video.view.VideoPlayer;
import com.chat.android.conversation.attachment.video.view.VideoRangeView;
import com.chat.android.util.Debouncer;

import app.gallery2.BooleanFlagAction;
import app.gallery2.AlriNixViewModel;
import app.ui.click.ClickAdapter;
import app.video.trim.TrimEventListener;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoTrimFragment extends Fragment implements TrimEventListener {
    /**
     * The activity or parent fragment that receives edits, set in onCreate. updateTrimRange casts
     * it to VideoEditorFragment, so it must be one whenever that method runs.
     */
    public EditorListener controller;
    public Uri mediaUri;
    public VideoPlayer videoPlayer;
    public TrimVideoView trimVideoView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whether the player was playing when a run of non-trimmer updates began; it is written only
     * on the first update of each run.
     */
    public boolean wasPlayingBeforeSeek;

    /**
     * Collapses rapid range updates into PlaybackSeekTask runs; a trimmer update cancels any
     * pending task before queuing its own.
     */
    public final Debouncer seekDebouncer = new Debouncer(150L, 1);
    /**
     * Current trim selection. Fields outlive the view, so onViewCreated feeds this back to
     * restoreTrimRange and the player when the view is rebuilt.
     */
    public MediaEdit trimRange = new MediaEdit();

    /**
     * Only one instance is kept posted: each start removes the old one before posting a new one,
     * and onPause removes it.
     */
    public androidx.activity.UiRefreshRunnable seekRunnable;
    /**
     * Set by the first non-trimmer update and cleared by a trimmer update, so wasPlayingBeforeSeek
     * is captured once per run.
     */
    public boolean hasSavedPlayState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is checked before the parent fragment. If neither implements EditorListener, the fragment cannot
        // report edits, so it fails at once.
        if (getActivity() instanceof EditorListener) {
            controller = (EditorListener) getActivity();
        } else if (getParentFragment() instanceof EditorListener) {
            controller = (EditorListener) getParentFragment();
        } else {
            throw new IllegalStateException("Parent must implement Controller interface.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_editor_fragment, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (videoPlayer != null) {
            // The player is built in onViewCreated, so it is released with the view and a later
            // onViewCreated builds a new one.
            videoPlayer.release();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding pauses like onPause does but leaves the refresh runnable posted.
        if (hidden) {
            if (videoPlayer != null) {
                videoPlayer.pause();
                if (trimVideoView != null) {
                    trimVideoView.stopAnimation();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
            if (trimVideoView != null) {
                trimVideoView.stopAnimation();
            }
        }
        handler.removeCallbacks(seekRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Before onViewCreated has run there is no trimmer to refresh, so nothing is posted.
        if (trimVideoView != null) {
            handler.removeCallbacks(seekRunnable);
            seekRunnable = new androidx.activity.UiRefreshRunnable(this, 18);
            handler.post(seekRunnable);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        videoPlayer = (VideoPlayer) view.findViewById(R.id.video_player);

        // requireArguments throws if the fragment has no arguments, and a missing "media" entry
        // makes the next line throw on null.
        Media media = (Media) requireArguments().getParcelable("media");
        mediaUri = media.uriModel.getUri();

        String tag = VideoTrimFragment.class.getSimpleName();
        videoPlayer.videoUri = mediaUri;
        videoPlayer.window = MyApplication.getInstance().currentActivity.getWindow();
        videoPlayer.playerView.setUseController(false);
        videoPlayer.initPlayer(tag);

        trimVideoView = (TrimVideoView) view.findViewById(R.id.trim_video_view);
        trimVideoView.setEventListener(this);

        // Must follow the trimVideoView assignment, because restoreTrimRange does nothing while
        // trimVideoView is null.
        restoreTrimRange(trimRange);

        //set play position
        if (trimRange.valid) {
            videoPlayer.setRange(trimRange.start, trimRange.end, false);
        }
        // If setup throws, the visibility change is skipped and no refresh runnable is posted.
        try {
            trimVideoView.setup(mediaUri, trimRange);
            trimVideoView.setVisibility(View.VISIBLE);
            if (trimVideoView != null) {
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new androidx.activity.UiRefreshRunnable(this, 18);
                handler.post(seekRunnable);
            }
        } catch (Exception e) {
        }

        videoPlayer.setOnClickListener(new ClickAdapter(this, 9));

        videoPlayer.setPlayerCallback(new PlayerEventCallback(this, 0));
    }

    public final void updateTrimRange(long duration, long start, long end,
            boolean seekOnly, boolean fromTrimmer) {
        // Report whether the seek comes from the trimmer
        VideoEditorFragment editorFragment
                = (VideoEditorFragment) controller;
        AlriNixViewModel viewModel
                = editorFragment.viewModel;
        BooleanFlagAction seekAction = new BooleanFlagAction(0, fromTrimmer);
        viewModel.mediaRailStore.submitTask(seekAction);
        //hide hint indicator
        if (trimVideoView != null) {
            trimVideoView.indicator.setVisibility(View.GONE);
            trimVideoView.indicator.setAlpha(0f);
            trimVideoView.indicator.setScaleX(0.8f);
            trimVideoView.indicator.setScaleY(0.8f);
        }
        start = Math.max(start, 0L);
        // A range covering the whole clip is not a trim. With duration 10000: start -50 (clamped
        // to 0) and end 10000 give false; start 2000 and end 8000 give true; start 0 and end 8000
        // also give true.
        boolean valid = !(start <= 0L && end >= duration);

        trimRange.valid = valid;
        trimRange.duration = duration;
        trimRange.start = start;
        trimRange.end = end;

        //remember the play state only on first seek
        if (fromTrimmer) {
            hasSavedPlayState = false;
            seekDebouncer.cancel();
        } else if (!hasSavedPlayState) {
            hasSavedPlayState = true;
            SimpleExoPlayer player = videoPlayer.player;
            // G() is read only when a player exists; with no player the saved state counts as not
            // playing.
            wasPlayingBeforeSeek = player != null ? player.G() : false;
        }


        // The task gets the clamped start and the valid flag computed above, not the raw
        // arguments.
        seekDebouncer.debounce(
                new PlaybackSeekTask(this, fromTrimmer,
                        seekOnly, start, end, valid));
        if (fromTrimmer) {

            VideoEditorFragment editorFragment2
                    = (VideoEditorFragment) controller;
            // This local trimRange is the editor's videoEditor range, not this fragment's field of
            // the same name; a null range sends nothing.
            MediaEdit trimRange = editorFragment2.videoEditor.trimRange;
            if (trimRange != null) {

                AlriNixViewModel viewModel2
                        = editorFragment2.viewModel;
                Uri uri = ((Media) editorFragment2
                        .requireArguments().getParcelable("key_media")).uriModel.getUri();
                androidx.fragment.app.PairCallback trimAction
                        = new androidx.fragment.app.PairCallback(3, uri, trimRange);
                viewModel2.mediaRailStore.submitTask(trimAction);
            }
        }
    }

    /**
     * Pauses when a player exists and G() returns true; otherwise, including when player is null,
     * calls play. The trimmer animation follows the same choice.
     */
    public final void togglePlayback() {
        SimpleExoPlayer player = videoPlayer.player;
        if (player != null && player.G()) {
            videoPlayer.pause();
            if (trimVideoView != null) {
                trimVideoView.stopAnimation();
            }
        } else {
            videoPlayer.play();
            if (trimVideoView != null) {
                trimVideoView.startAnimation();
            }
        }
    }

    /**
     * Moves the trimmer thumbs only for a range with a positive duration that is valid. While the
     * range view's own duration is still 0, start and end go into pendingStart and pendingEnd
     * instead.
     */
    public final void restoreTrimRange(MediaEdit m) {
        if (trimVideoView != null) {
            if (m.duration > 0L && m.valid) {
                long start = m.start;
                long end = m.end;
                VideoRangeView rangeView = trimVideoView.rangeView;
                if (rangeView.getDuration() > 0L) {
                    rangeView.moveThumb(start, end, 1);
                    rangeView.moveThumb(start, end, 2);
                } else {
                    // duration not known yet: keep the range until it is
                    rangeView.pendingStart = start;
                    rangeView.pendingEnd = end;
                }
            }
        }
    }

}
