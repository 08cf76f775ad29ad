/*
 * Shows one video page of the media preview. onCreateView wires a VideoPlayer to the DATA_URI
 * argument and to the current activity's window, with its controller enabled. The later callbacks
 * pause, stop or release that player.
 */
package app.mediapreview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.video.view.VideoPlayer;

import app.sync3.ConversationMenuHandler;
import app.ui.click.ClickAdapter;

public final class VideoPreviewFragment extends BaseMediaPreviewFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Assigned only in onCreateView, so it is null until the view exists; every other method
     * checks for that.
     */
    public VideoPlayer videoPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_preview_video_fragment, container, false);

        videoPlayer = view.findViewById(R.id.video_player);
        Uri uri = requireArguments().getParcelable("DATA_URI");
        String tag = VideoPreviewFragment.class.getSimpleName();
        videoPlayer.videoUri = uri;
        videoPlayer.window = MyApplication.getInstance().currentActivity.getWindow();
        videoPlayer.playerView.setUseController(true);
        videoPlayer.initialize(tag);

        videoPlayer.setPlayerCallback(new ConversationMenuHandler(this, 22));

        videoPlayer.setOnClickListener(new ClickAdapter(this, 8));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stopping here ends playback when the view goes away; the player object itself is
        // released only through releasePlayer.
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    @Override
    public final void onPausePlayback() {
        // Pauses only while the position is short of the duration; a video that has reached its
        // end is left as it is.
        if (videoPlayer != null && videoPlayer.getPlaybackPosition() < videoPlayer.getDuration()) {
            videoPlayer.pause();
        }
    }

    @Override
    public final void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
