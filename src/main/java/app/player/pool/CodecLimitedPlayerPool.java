/*
 * Sizes the player pool from the device's AVC decoder, taking its reported maximum number of
 * instances when f0_2.a is at least 23 and that maximum is positive. Otherwise it falls back to a
 * limit set by whether the device reports itself as low on RAM. The constructor registers the pool
 * with the app's EventManager so that it receives events, and it releases idle players at once if
 * the manager is already inactive.
 */
package app.player.pool;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.Handler;

import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;
import com.chat.android.util.EventManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import app.core.PhenotypeFlagsProvider;
import app.source.SourceMonitor;

import va.f0_2;

import y9.m_2;
import y9.w_2;

import yh.a_2;
import yh.c_2;

public final class CodecLimitedPlayerPool extends PlayerPool {

	public final Context context;

	public final SourceMonitor monitor;

	public CodecLimitedPlayerPool() {
		Context appContext = MyApplication.getAppContext();
		this.context = appContext;
		this.monitor = new SourceMonitor(
			new PhenotypeFlagsProvider(MyApplication.getAppContext())
		);
		EventManager eventManager = MyApplication.getInstance().getEventManager();
		eventManager.listeners.add(this);
		// Here active is a nullable Boolean, and only an explicit false releases players. A null
		// state leaves the pool untouched.
		if (eventManager.active != null && !eventManager.active) {
			releaseAvailable();
		}
	}

	@Override
	public final int computeMaxInstances() {
		int maxSupported = 0;
		try {
			m_2 decoderInfo = w_2.e("video/avc");
			if (decoderInfo != null && f0_2.a >= 23) {
				MediaCodecInfo.CodecCapabilities capabilities = decoderInfo.d;
				if (capabilities != null) {
					// A reported count of zero or less is treated as unknown, which leaves
					// maxSupported at 0 so that the fallback applies.
					if (capabilities.getMaxSupportedInstances() > 0) {
						maxSupported = f0_2.a >= 23 && capabilities != null ? capabilities.getMaxSupportedInstances() : -1;
					}
				}
			}
		} catch (MediaCodecUtil.DecoderQueryException e) {
			// fall back to the memory-based default below
		}
		if (maxSupported > 0) {
			return maxSupported;
		}
		Context context = MyApplication.getAppContext();
		Handler handler = AppUtil.mainHandler;
		// Example: a DecoderQueryException or missing decoder info gives 3 on a low-RAM device and
		// 6 otherwise.
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice() ? 3 : 6;
	}

	static {
		int i = a_2.v;
		TIMEOUT = xc.c_2.a0(15, c_2.SECONDS);
	}

	public static final long TIMEOUT;
}
