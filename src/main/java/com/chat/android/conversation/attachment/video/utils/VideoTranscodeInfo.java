/*
 * Estimates transcoding parameters for a video given by Uri. readMetadata fills width, height and
 * rotation, and calculateScaledBitrate combines them with the file size and a duration in
 * milliseconds. The result is a size bounded to 640 pixels, a bitrate and an estimated output
 * size. The fields are shared between calls, so calculateScaledBitrate reads bitrate as earlier
 * calls left it.
 */
package com.chat.android.conversation.attachment.video.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.media3.MediaUtils;
import com.chat.android.MyApplication;

import java.util.concurrent.TimeUnit;

public final class VideoTranscodeInfo {

    public long totalSize;
    public int bitrate;
    public int width;
    public int height;
    public int scaledWidth;
    public int scaledHeight;
    public int rotation;
    public int frameSize;

    /**
     * targetBitrate is passed to TaskFactory as milliseconds (toMillis on MILLISECONDS returns it
     * unchanged), and the result is kept as a byte count.
     */
    public final long computeSize(int targetBitrate) {

        TaskFactory factory = new TaskFactory();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long a = factory.createTask(frameSize, timeUnit.toMillis(targetBitrate)).execute();
        totalSize = a;
        // Bits over seconds. For example, 1,000,000 bytes with 10,000 ms gives 8,000,000 / 10 =
        // 800,000.
        this.bitrate = (int) (8L * a / (timeUnit.toMillis(targetBitrate) / 1000.0f));
        return a;
    }

    public final void readMetadata(Uri filepath){
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(MyApplication.getContext(), filepath);
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // parseInt throws on missing metadata. The catch then zeroes rotation only, so width
            // and height keep whatever was already parsed.
            this.width = Integer.parseInt(width);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            this.height = Integer.parseInt(height);
            String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            this.rotation = Integer.parseInt(rotation);
            mediaMetadataRetriever.release();
        }catch (Exception e) {
            this.rotation = 0;
            try { mediaMetadataRetriever.release(); } catch (Exception ignored) { }
        }
    }

    public final int calculateScaledBitrate(Uri filepath, int duration) {

         readMetadata(filepath);

        long totalSizeLong;
        int i = 0;
        try {
            totalSizeLong = MediaUtils.getFileSize(filepath);
        } catch (Exception e) {
            // If the size cannot be read, Long.MAX_VALUE stands in for it.
            totalSizeLong = Long.MAX_VALUE;
        }
        totalSize = totalSizeLong;
        float durationSeconds = TimeUnit.MILLISECONDS.toMillis((long) duration) / 1000.0f;
        // Example: 20,000,000 bytes over 20,000 ms gives 8,000,000 bits per second, which is
        // stored in frameSize.
        int bitrateTemp = (int) (totalSizeLong * 8L / durationSeconds);
        frameSize = bitrateTemp;
        if (this.width > 640 || this.height > 640) {
            if (this.height > this.width) {
                i = this.height;
            } else {
                i = this.width;
            }
            // The longer side is scaled to 640 and both sides are rounded to even numbers. For
            // example, 1920x1080 gives a scale of 1/3, which yields 640x360.
            float sacle = 640.0f / ((float) i);
            int scaledWidth = Math.round((((float) this.width) * sacle) / 2.0f) * 2;
            int scaledHeight = Math.round((((float) this.height) * sacle) / 2.0f) * 2;
            this.scaledWidth = scaledWidth;
            this.scaledHeight = scaledHeight;
            // bitrate is updated only if a previous call left it nonzero. Dividing by a scale
            // below 1 raises it, and the result is capped at 900000.
            if (this.bitrate != 0) {
                this.bitrate = Math.min(900000, (int) (((float) bitrateTemp) / sacle));
            }
        }else{
            this.scaledWidth = this.width;
            this.scaledHeight = this.height;
            this.bitrate = bitrateTemp;
        }

        // Applies only to sizes above 104857600 bytes (100 × 1024 × 1024); smaller files return
        // duration unchanged.
        if(totalSize > 104857600L){
            long sizeFinal = new TaskFactory().createTask(frameSize, TimeUnit.MILLISECONDS.toMillis((long) duration)).execute();
            // Adds 150 bytes per full 32768; for example, 65536 becomes 65836.
            totalSize = sizeFinal / 32768L * 150L + sizeFinal;
            double scaledSize;
            double factor;
            // Tiers by magnitude. For example, sizeFinal 2,000,000 falls in the third tier:
            // scaledSize is 2,000,000 / 902,500 ≈ 2.216, so a duration of 60,000 returns about 100
            // × 60,000 / 2.216 ≈ 2,707,500.
            if(sizeFinal < 1024L){
                scaledSize = sizeFinal;
                factor = 1.048576E08;
            } else if(sizeFinal < 1048576L){
                scaledSize = sizeFinal / 950.0f;
                factor = 102400.0;
            } else if(sizeFinal < 1073741824L){
                scaledSize = sizeFinal / 950.0f / 950.0f;
                factor = 100.0;
            } else {
                scaledSize = sizeFinal / 950.0f / 950.0f / 950.0f;
                factor = 0.09765625;
            }
            return (int) (factor * duration / scaledSize);
        }
        return duration;



    }
}
