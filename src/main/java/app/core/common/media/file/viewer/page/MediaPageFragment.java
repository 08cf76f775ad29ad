/*
 * Builds one viewer page from its arguments bundle. The factories store "uri" plus either the
 * video flag and autoplay, or the image size, and onCreateView reads them back to build a
 * VideoPlayer or a Glide-loaded ImageView. onAttach takes the host as Listener, so taps and a null
 * uri reach it only when the host implements it. stopPlayback and releaseResources act only on a
 * video page.
 */
package app.core.common.media.file.viewer.page;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chat.android.conversation.attachment.video.view.VideoPlayer;

/**
 * One page of the media viewer: an image, or a video played in a VideoPlayer. The host activity
 * implements Listener; a tap on the page and a missing file are reported to it.
 */
public class MediaPageFragment extends Fragment {

    public interface Listener {
        void onMediaNotFound();

        void onMediaTapped();
    }

    public Listener listener;
    public VideoPlayer videoPlayer;

    /**
     * Arguments in a Bundle survive fragment recreation, unlike constructor parameters; these keys
     * must match the ones onCreateView reads.
     */
    public static MediaPageFragment newVideoInstance(Uri uri, boolean autoPlay) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putBoolean("video", true);
        args.putBoolean("autoPlay", autoPlay);
        MediaPageFragment fragment = new MediaPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A width or height of zero or less means no stored size, so onCreateView skips the override.
     */
    public static MediaPageFragment newImageInstance(Uri uri, int width, int height, int orientation) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putInt("orientation", orientation);
        MediaPageFragment fragment = new MediaPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Listener leaves listener null, and every callback below
        // is then skipped.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Uri uri = args.getParcelable("uri");
        View page;
        if (args.getBoolean("video")) {
            videoPlayer = new VideoPlayer(inflater.getContext(), null);
            videoPlayer.videoUri = uri;
            videoPlayer.window = requireActivity().getWindow();
            // With no uri the player is created but never initialized or started, and the page
            // still reports the missing media below.
            if (uri != null) {
                videoPlayer.initialize(MediaPageFragment.class.getSimpleName());
                videoPlayer.setPlaying(args.getBoolean("autoPlay"));
            }
            page = videoPlayer;
        } else {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (uri != null) {
                RequestBuilder<?> request = Glide.with(this).load(uri);
                int width = args.getInt("width");
                int height = args.getInt("height");
                // The stored size caps the decoded bitmap; without one the view's size is used.
                if (width > 0 && height > 0) {
                    request = request.override(width, height);
                }
                request.into(imageView);
            }
            page = imageView;
        }
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMediaTapped();
            }
        });
        // This runs during view creation, so the host learns of a missing file as soon as the
        // page's view is built.
        if (uri == null && listener != null) {
            listener.onMediaNotFound();
        }
        return page;
    }

    /** Pauses the video, if this page shows one. */
    public void stopPlayback() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /** Frees the video player, if this page made one. */
    public void releaseResources() {
        if (videoPlayer != null) {
            videoPlayer.release();
            // Clearing the field makes a repeated release, or a later stopPlayback, do nothing.
            videoPlayer = null;
        }
    }
}
