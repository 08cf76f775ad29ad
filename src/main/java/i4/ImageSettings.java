package i4;

import android.content.Context;

import com.chat.android.util.AppUtil;

/**
 * Image limits for sending: a low-RAM device gets the low-memory level.
 */
public final class ImageSettings {
    public final MemoryLevel memoryLevel;

    public ImageSettings(Context context, int kind) {
        this.memoryLevel = AppUtil.isLowRamDevice(context) ? MemoryLevel.LEVEL_1_LOW_MEMORY : MemoryLevel.LEVEL_1;
    }

    /**
     * The byte limit for a compressed image, at most 100 MB.
     */
    public final int getOptions() {
        return (int) Math.min(this.memoryLevel.maxBytes, 104857600L);
    }
}
