/*
 * Routes callbacks from one GestureDetector to one owner, with the reaction for each callback
 * chosen by kind. For the video preview, a confirmed single tap toggles play and pause. For the
 * link movement method, a tap opens the pressed link and a long press hands its text to
 * AppUtil.copyText; both then clear the pressed state. For the photo attacher, flings are declined
 * and long presses go to its listener. Callbacks a kind does not handle fall back to
 * SimpleOnGestureListener's defaults.
 */
package videopreview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;

import app.base.LongClickLinkMovementMethod;

import t8.PhotoViewAttacher;

/**
 * The kind picks which type owner is cast to: 0 VideoPreviewFragment, 1
 * LongClickLinkMovementMethod, 2 PhotoViewAttacher. A mismatched owner throws ClassCastException.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object owner;

    public GestureHandler(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (kind) {
        case 2:
            // Returning false leaves the fling unconsumed for kind 2.
            return false;
        default:
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (kind) {
        case 1:
            LongClickLinkMovementMethod m = (LongClickLinkMovementMethod)owner;

            if (m.pressedSpan != null && m.touchedView != null) {
                Context context = m.touchedView.getContext();
                String url = m.pressedSpan.getURL();

                // Strips the scheme so only the address or number is copied; for example
                // "tel:5550100" becomes "5550100".
                if (url.startsWith("mailto:")) {
                    url = url.substring(7);
                } else if (url.startsWith("tel:")) {
                    url = url.substring(4);
                }

                AppUtil.copyText(context, url);
                // Clearing both fields makes the guard above fail until a new span is pressed, so
                // one press is acted on once.
                m.touchedView = null;
                m.pressedSpan = null;
            }
            break;
        case 2:
            PhotoViewAttacher attacher = (PhotoViewAttacher) owner;
            View.OnLongClickListener longListener = attacher.I;

            if (longListener != null) {
                longListener.onLongClick(attacher.z);
            }
            return;

        default:
            super.onLongPress(e);
            break;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        switch (kind) {
        case 0:
            VideoPreviewFragment f = (VideoPreviewFragment)owner;
            VideoView vv = f.videoView;
            if (vv != null) {
                boolean notPlaying = !vv.isPlaying();
                VideoView player = f.videoView;
                if (notPlaying) {
                    f.playIcon.setVisibility(View.GONE);
                    // needsSeek is true at creation and after playback reaches the range end, so
                    // the first play or a replay starts at range.start. A resume after a pause
                    // continues from the paused position instead.
                    if (f.needsSeek) {
                        f.needsSeek = false;
                        player.seekTo(f.range.start);
                    }
                    // Queues message 2 on the fragment's handler; pausePlayback removes pending
                    // messages with the same code.
                    f.handler.sendEmptyMessage(2);
                    player.start();
                } else {
                    f.pausePlayback();
                }
            }
            break;
        default:
            return super.onSingleTapConfirmed(e);
        }

        // Kind 0 consumes the tap even when there is no video view.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (kind) {
        case 1:
            LongClickLinkMovementMethod m = (LongClickLinkMovementMethod)owner;

            if (m.pressedSpan != null && m.touchedView != null) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m.pressedSpan.getURL()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
                m.touchedView = null;
                m.pressedSpan = null;
            }

            // Kind 1 consumes every single tap, whether or not a link was pressed.
            return true;
        default:
            break;
        }

        return super.onSingleTapUp(e);
    }
}
