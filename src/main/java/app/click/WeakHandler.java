/*
 * Handler with three modes fixed by the constructor, each holding its target only through a weak
 * reference. Mode 0 delivers dialog button clicks, mode 1 polls a ProximityPlayer's position every
 * 50 ms, and mode 2 refreshes a VideoPreviewFragment's progress every 10 ms. The polling modes
 * reschedule themselves with an empty message and stop once the target is collected or stops
 * playing.
 */
package app.click;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import player.PlaybackEngine;
import app.proximity.PositionTask;
import app.proximity.ProximityPlayer;
import videopreview.VideoPreviewFragment;

import com.chat.android.util.AppUtil;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
	public final WeakReference ref;
	public int mode;

	/**
	 * The int argument is not used, and this builds the same mode-1 handler.
	 */
	public WeakHandler(ProximityPlayer proximityPlayer, int ignored) {
		this(proximityPlayer);
	}

	public WeakHandler(DialogInterface dialogInterface) {
		this.mode = 0;
		this.ref = new WeakReference<>(dialogInterface);
	}

	public WeakHandler(ProximityPlayer proximityPlayer) {
		this.mode = 1;
		this.ref = new WeakReference<>(proximityPlayer);
	}

	public WeakHandler(VideoPreviewFragment videoPreviewFragment) {
		this.mode = 2;
		this.ref = new WeakReference<>(videoPreviewFragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (this.mode) {
			case 0 : {
				final int what = msg.what;
				dispatch:
				{
					// A what of -1, -2 or -3 is one of the button constants that setButton uses,
					// and the listener in obj is called with the referenced dialog. A what of 1
					// dismisses the dialog carried in obj, and any other what is ignored.
					if (what != -3 && what != -2 && what != -1) {
						if (what == 1){
							((DialogInterface) msg.obj).dismiss();
						}
						break dispatch;
					}
					((DialogInterface.OnClickListener) msg.obj)
							.onClick((DialogInterface)this.ref.get(), msg.what);
				}
				break;
			}

			case 1 : {
				final ProximityPlayer proximityPlayer2 = (ProximityPlayer) this.ref.get();
				if (proximityPlayer2 == null || proximityPlayer2.exoPlayer == null || (
						((PlaybackEngine) proximityPlayer2.exoPlayer)
								.getPlaybackState() != 3
								&& ((PlaybackEngine)
										proximityPlayer2.exoPlayer).getPlaybackState() != 2)) {
					return;
				}
				// For example, a position of 30000 and a duration of 120000 give the pair 0.25 and
				// 30000; a zero position or duration gives 0.0 and 0.
				final Pair pair = (proximityPlayer2.exoPlayer != null && ((PlaybackEngine) proximityPlayer2.exoPlayer)
						.getCurrentPosition() > 0L && ((PlaybackEngine) proximityPlayer2.exoPlayer).getDuration() > 0L) ? new Pair((double) ((PlaybackEngine) proximityPlayer2.exoPlayer)
						.getCurrentPosition() / ((PlaybackEngine) proximityPlayer2.exoPlayer).getDuration(), Integer.valueOf((int)((PlaybackEngine) proximityPlayer2.exoPlayer)
						.getCurrentPosition())) : new Pair(0.0, 0);
				final long position = ((Integer) pair.second).intValue();
				AppUtil.runTask(new PositionTask(proximityPlayer2,
						((Double) pair.first).doubleValue(),
						position));
				this.sendEmptyMessageDelayed(0, 50L);
				break;
			}

			default : {
				final VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) this.ref.get();
				if (videoPreviewFragment == null
						|| videoPreviewFragment.videoView == null) {
					return;
				}
				videoPreviewFragment.updateProgress(true);
				if (videoPreviewFragment.videoView.isPlaying()) {
					this.sendEmptyMessageDelayed(0, 10L);
				}
			}
		}
	}
}
