/*
 * Shows a video before it is sent, along with a trim range. The user taps the video to play or
 * pause, and playback stops at the end of the selected range. onCreate reads the Media argument
 * and its URI. onViewCreated finds the views and wires the gesture, error, prepared and completion
 * listeners. PreparedListener later sets the default range and calls setProgress and updateInfo.
 * Those listeners read and write the range, duration, play icon and seek bar fields directly, so
 * onViewCreated must run before any of them fire. Leaving or hiding the view pauses playback, and
 * onDestroyView stops the player.
 */
package videopreview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.utils.VideoTranscodeInfo;
import com.chat.android.conversation.attachment.video.utils.TaskToken;
import com.chat.android.conversation.attachment.video.utils.TaskTokenRegistry;
import com.chat.android.conversation.attachment.video.utils.ScheduledTask;
import com.chat.android.conversation.attachment.video.utils.TaskExecutor;
import com.chat.android.conversation.attachment.video.view.RangeSeekBarView;
import com.chat.android.conversation.attachment.video.view.VideoTimelineView;

import app.chat.media.ProfileTouchListener;
import app.chat.task2.TimeFormatter;
import app.click.WeakHandler;
import app.gallery2.BooleanFlagAction;
import app.gallery2.AlriNixViewModel;
import ui.net.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import listeners.SeekBarChangeListener;

import androidx.lifecycle.ViewModelProvider;

@Deprecated
public class VideoPreviewFragment extends Fragment {
    public static final int DEFAULT_FLAG;
    /**
     * Message code 2 is sent when playback starts and removed when it pauses.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public TextView infoView;
    public View thumbView;
    public TextView thumbTimeView;
    public AppCompatImageView triangleView;
    public VideoTranscodeInfo helper;

    /* Controls */
    public SeekBar seekBar;
    public RangeSeekBarView rangeSeekBar;
    /**
     * Video length in milliseconds; 0 means unknown, and several methods then read it from
     * videoView.
     */
    public int duration = 0;
    public VideoView videoView;
    public Media media;
    public Uri videoUri;

    /**
     * Holds VideoFragmentRef entries that updateProgress iterates; onViewCreated adds only this
     * fragment.
     */
    public ArrayList listeners;
    public VideoTimelineView timelineView;
    public AppCompatImageView playIcon;
    /**
     * Longest range length in milliseconds, set by PreparedListener.
     */
    public int rangeEnd;
    public final RangeState range = new RangeState();

    /* State */
    public boolean needsSeek = true;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes BooleanFlagAction(0, true) into the activity-scoped view model's mediaStore, so
        // the change is visible to the activity and its other fragments.
        AlriNixViewModel alriNixViewModel = new ViewModelProvider(requireActivity()).get(AlriNixViewModel.class);
        BooleanFlagAction action = new BooleanFlagAction(0, true);
        alriNixViewModel.mediaStore.update(action);

        final Bundle args = getArguments();
        if (args != null) {
            media = args.getParcelable("media");
            // A bundle without "media" leaves media null, and this line throws
            // NullPointerException.
            videoUri = media.uriModel.getUri();
        }
        // Without arguments the URI stays null, and creation fails with AssertionError.
        if (videoUri == null) {
            throw new AssertionError("No VIDEO_URI supplied");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_presend_video, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // duration is set to this same value, so PreparedListener keeps it and reads the player's
        // duration only if it is 0; range.length is recomputed there.
        this.range.length = (int) this.media.fileSize;
        this.duration = range.length;

        this.seekBar = view.findViewById(R.id.handlerTop);
        rangeSeekBar = view.findViewById(R.id.timeLineBar);
        videoView = view.findViewById(R.id.video_loader);
        this.timelineView = view.findViewById(R.id.oldVideoTimeLine);
        this.playIcon = view.findViewById(R.id.icon_video_play);
        this.infoView = view.findViewById(R.id.videoInfoView);

        // The thumb layout is inflated with no parent and never attached; createThumbnail draws it
        // into a bitmap.
        thumbView = LayoutInflater.from(MyApplication.getAppContext())
                .inflate(R.layout.preview_video_seek_thumb, null, false);

        thumbTimeView = thumbView.findViewById(R.id.tvProgress);
        triangleView = thumbView.findViewById(R.id.triangle);

        // createThumbnail reads thumbTimeView, triangleView and videoView, so it must come after
        // all three are found.
        seekBar.setThumb(createThumbnail(0));

        timelineView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();

        timelineView.setVideo(videoUri);
        // The seek bar only displays progress; disabling it blocks dragging.
        seekBar.setEnabled(false);

        listeners = new ArrayList();
        this.listeners.add(new VideoFragmentRef(this));

        final GestureDetector detector = new GestureDetector(getContext(), new GestureHandler(this, 0));
        // Touches on the video go to the detector, where GestureHandler kind 0 toggles playback on
        // a confirmed single tap.
        videoView.setOnTouchListener(new ProfileTouchListener(detector, 2));

        // Mode 0 ignores the error and returns false.
        videoView.setOnErrorListener(new ErrorListener(this, 0));
        final RangeSeekBarView rangeSeekBarView = this.rangeSeekBar;
        final TimelineListener listener = new TimelineListener(this);

        rangeSeekBarView.listeners.add(listener);

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this, 0));

        final int offset = rangeSeekBarView.getThumbWidth();

        // Inset the seek bar and the timeline by the range thumb width
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)seekBar.getLayoutParams();
        // The seek bar also gets an extra dpToPx(5) on its left. For example, a 20 px thumb with
        // dpToPx returning 10 gives margins of 30 left and 20 right.
        lp.setMargins(offset + (ViewUtils.dpToPx(getContext(), 5)), 0, offset, 0);
        seekBar.setLayoutParams(lp);
        android.view.ViewGroup.MarginLayoutParams d = (android.view.ViewGroup.MarginLayoutParams)this.timelineView.getLayoutParams();
        d.setMargins(offset, 0, offset, 0);
        timelineView.setLayoutParams(d);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }

    public final VideoTranscodeInfo getHelper()
    {
        // Created on first use and then reused, so every caller sees the same width, height,
        // rotation and bitrate values.
        if (helper == null) helper = new VideoTranscodeInfo();
        return helper;
    }

    /**
     * Renders the thumb layout into a drawable used as the seek bar thumb. The time label and
     * triangle show only while the video plays and the given time is non-zero. A formatted "00:00"
     * is shown as "00:01". The view is measured unconstrained and laid out at that size, so the
     * bitmap matches its natural size.
     */
    public final BitmapDrawable createThumbnail(long duration)
    {
        ImageView iv = thumbView.findViewById(R.id.line);
        iv.setVisibility(View.VISIBLE);
        thumbTimeView.setVisibility(videoView.isPlaying() && duration != 0 ? View.VISIBLE : View.GONE);
        triangleView.setVisibility(videoView.isPlaying() && duration != 0 ? View.VISIBLE : View.GONE);
        String text = TimeFormatter.formatDurationMillis(duration);
        if (text.equals("00:00")) text = "00:01";
        thumbTimeView.setText(text);

        thumbView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Bitmap b = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(MyApplication.getAppContext().getResources(), b);
    }

    public final void updateProgress(boolean uiOnly)
    {
        // Falls back to the player's duration if none is known yet.
        if (duration == 0) duration = videoView.getDuration();

        final int progressPx = videoView.getCurrentPosition();

        // With uiOnly false, nothing beyond the duration refresh and the position read happens.
        if (uiOnly)
        {
            Iterator<VideoFragmentRef> it = this.listeners.iterator();
            while (it.hasNext())
            {
                VideoFragmentRef next = it.next();

                int currentProgress = progressPx * 100 / duration;
                VideoPreviewFragment ref = next.owner;
                // Reaching range.end pauses playback and sets needsSeek, so the next tap restarts
                // at range.start. For example, end 37500 and position 37520 pause.
                if (progressPx >= ref.range.end)
                {
                    ref.pausePlayback();
                    ref.needsSeek = true;
                }
                else if (ref.seekBar != null)
                {
                    ref.setProgress(progressPx);
                }
            }
        }
    }

    public final void pausePlayback()
    {
        // Only a playing video changes the icon, the handler and the player; the seek bar is shown
        // again in either case.
        if (videoView != null && videoView.isPlaying())
        {
            playIcon.setVisibility(View.VISIBLE);
            handler.removeMessages(2);
            videoView.pause();
        }
        if (seekBar != null && seekBar.getVisibility() == View.GONE) seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Update the scrubber progress
     *
     * @param progress milliseconds
     */
    public final void setProgress(int progress)
    {
        if (videoView == null) return;

        if (duration == 0) duration = videoView.getDuration();

        // Clamping applies only to a locked range during playback; otherwise the position passes
        // through unchanged.
        if (range.locked && videoView.isPlaying()) // Keep the position inside the selected range
        {
            if (progress < range.start)
            {
                progress = range.start;
            }
            else if (progress > range.end)
            {
                    progress = range.end;
            }
        }

        // Scale to the 0..1000 progress bar
        final long positionMillis = progress;
        // Example: 22500 ms of a 60000 ms video gives 1000*22500/60000 = 375. Doing the math in
        // long keeps 1000*progress from overflowing int for positions past about 2147 seconds.
        long newPosition = 1000 * positionMillis / duration;

        if (seekBar != null) seekBar.setProgress((int) newPosition);
    }

    /**
     * Sets the info text to "duration | size" for the selected range, using the helper's size
     * estimate for range.length. A formatted duration of "00:00", or one containing "-", is shown
     * as "00:01". The text is built before the null check, so the helper is used even without an
     * info view.
     */
    public final void updateInfo()
    {
        long k = getHelper().computeSize(range.length);
        int bitrateK = getHelper().bitrate;

        String size = Formatter.formatFileSize(getContext(), k),
                dur = TimeFormatter.formatDuration(range.length);
        if (dur.equals("00:00"))
        {
            dur = "00:01";
        }
        if (dur.contains("-"))
            dur = "00:01";
        if (infoView == null) return;
        infoView.setText(String.format("%s | %s", dur, size));
        infoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart()
    {
    	super.onStart();
    }

    @Override
    public final void onResume()
    {
   		super.onResume();
    }

    /**
     * Nothing is written to outState, so the range and position are not kept when the fragment is
     * recreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Pausing here keeps the video from playing while the fragment is not in the foreground.
        pausePlayback();
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        // Only hiding pauses; showing again does not resume playback.
        if (hidden) pausePlayback();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        ScheduledExecutorService executor = TaskExecutor.executor;
        // The pending task list is read while holding the TaskExecutor class lock.
        synchronized (TaskExecutor.class)
        {
            for (int i = TaskExecutor.pendingTasks.size() - 1; i >= 0; i--)
            {
                ArrayList tasks = TaskExecutor.pendingTasks;
                ScheduledTask task = (ScheduledTask) tasks.get(i);
                if ("".equals(null))
                {
                    Future future = task.future;
                    if (future != null)
                    {
                        future.cancel(true);
                        if (!task.finished.getAndSet(true))
                        {
                            task.onFinish();
                        }
                    }
                    else if (!task.scheduled)
                    {
                        tasks.remove(i);
                    }
                }
            }
        }
        HashMap map = TaskTokenRegistry.tokens;
        // The token map is changed only while its own lock is held.
        synchronized (map)
        {
            TaskToken token = (TaskToken) map.remove("");
        }

        // videoView is still referenced after super.onDestroyView, so the player is stopped last.
        videoView.stopPlayback();
    }
}
