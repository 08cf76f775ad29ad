/*
 * Holds the settings for sending a video as a possibly trimmed clip: a time range with its length,
 * rotation, original and scaled dimensions, bitrate and estimated size. createTrimmed derives the
 * range and output values from a VideoTranscodeInfo, while empty and fromJson supply all-zero
 * defaults. Instances travel as JSON through Jackson using the annotated constructor, and between
 * Android components as a Parcel, where writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.chat.android.conversation.attachment.video.trim;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.chat.android.conversation.attachment.video.utils.VideoTranscodeInfo;
import com.chat.android.util.JsonUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

public class VideoInfoModel implements Parcelable {
    /**
     * Android's Parcelable contract reads instances back from a Parcel through this static CREATOR
     * field.
     */
    public static final Creator<VideoInfoModel> CREATOR = new MultiTypeParcelCreator(14);

    @JsonProperty
    private final boolean isVideoTrim;

    @JsonProperty
    private final long startTime;

    @JsonProperty
    private final long endTime;

    @JsonProperty
    private final long duration;

    @JsonProperty
    private int rotationValue;

    @JsonProperty
    private int originalWidth;

    @JsonProperty
    private int originalHeight;

    @JsonProperty
    private int resultWidth;

    @JsonProperty
    private int resultHeight;

    @JsonProperty
    private int bitrate;

    @JsonProperty
    private long estimatedSize;

    /**
     * Jackson builds instances through this constructor, matching each parameter to the JSON key
     * of the same name.
     */
    @JsonCreator
    public VideoInfoModel(
            @JsonProperty("isVideoTrim") boolean isVideoTrim,
            @JsonProperty("startTime") long startTime,
            @JsonProperty("endTime") long endTime,
            @JsonProperty("duration") long duration,
            @JsonProperty("rotationValue") int rotationValue,
            @JsonProperty("originalWidth") int originalWidth,
            @JsonProperty("originalHeight") int originalHeight,
            @JsonProperty("resultWidth") int resultWidth,
            @JsonProperty("resultHeight") int resultHeight,
            @JsonProperty("bitrate") int bitrate,
            @JsonProperty("estimatedSize") long estimatedSize) {
        this.isVideoTrim = isVideoTrim;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.rotationValue = rotationValue;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.resultWidth = resultWidth;
        this.resultHeight = resultHeight;
        this.bitrate = bitrate;
        this.estimatedSize = estimatedSize;
    }

    /**
     * Returns info unchanged when it is null, already trimmed, or already has a start or end time.
     * Otherwise the scaled bitrate from VideoTranscodeInfo serves as the length of a window
     * centered in 0..size, so the range is only narrowed when size exceeds that value.
     */
    public static VideoInfoModel createTrimmed(
            final Uri uri,
            final int size,
            VideoInfoModel info) {
        // Trim info is only built for a model that is not trimmed yet and has no range set.
        if (info != null
                && !info.isVideoTrim && info.getEndTime() == 0 && info.getStartTime() == 0) {
            VideoTranscodeInfo videoTranscodeInfo = new VideoTranscodeInfo();
            int bitrate = videoTranscodeInfo.calculateScaledBitrate(uri, size);
            int endTime = size;
            int startTime = 0;
            // With size 1000 and bitrate 400, the middle is 500 and half the window is 200, giving
            // 300..700; integer division drops remainders, so size 1001 and bitrate 401 also give
            // 300..700.
            if (size > bitrate) {
                int endTimeMiddle = endTime / 2;
                int startTimeMiddle = bitrate / 2;
                startTime = endTimeMiddle - startTimeMiddle;
                endTime = endTimeMiddle + startTimeMiddle;
            }
            // When size does not exceed bitrate the range stays 0..size, so duration equals size.
            int duration = endTime - startTime;
            // A range longer than 420000 is replaced by the range from 0 to 420000.
            if (size > bitrate && duration > 420000) {
                duration = 420000;
                startTime = 0;
                endTime = 420000;

            }

            // computeSize gets the final duration before the new model copies rotation,
            // dimensions, bitrate and total size from videoTranscodeInfo; the stored bitrate is
            // that field, not the local value used for the window.
            videoTranscodeInfo.computeSize(duration);
            return new VideoInfoModel(true,
                    startTime,
                    endTime,
                    duration,
                    videoTranscodeInfo.rotation,
                    videoTranscodeInfo.width,
                    videoTranscodeInfo.height,
                    videoTranscodeInfo.scaledWidth,
                    videoTranscodeInfo.scaledHeight,
                    videoTranscodeInfo.bitrate,
                    videoTranscodeInfo.totalSize);
        } else {
            return info;
        }
    }

    /**
     * Every value is zero and the model is not trimmed, so createTrimmed will still accept it for
     * trimming.
     */
    public static VideoInfoModel empty() {
        return new VideoInfoModel(false,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0);
    }

    /**
     * Null input or a read that throws IOException yields empty() instead of null.
     */
    public static VideoInfoModel fromJson(String json) {
        if (json == null) {
            return empty();
        }

        try {
            return JsonUtil.mapper.readValue(json, VideoInfoModel.class);
        } catch (IOException e) {
            return empty();
        }
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getEstimatedSize() {
        return estimatedSize;
    }

    public final int getOriginalHeight() {
        return originalHeight;
    }

    public final int getOriginalWidth() {
        return originalWidth;
    }

    public final int getResultHeight() {
        return resultHeight;
    }

    public final int getResultWidth() {
        return resultWidth;
    }

    public final int getRotationValue() {
        return rotationValue;
    }

    public final long getStartTime() {
        return startTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as 1 or 0; the Parcel constructor reads these eleven values back in
        // this exact order, so adding or reordering a field must change both.
        dest.writeInt(this.isVideoTrim ? 1 : 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.duration);
        dest.writeInt(this.rotationValue);
        dest.writeInt(this.originalWidth);
        dest.writeInt(this.originalHeight);
        dest.writeInt(this.resultWidth);
        dest.writeInt(this.resultHeight);
        dest.writeInt(this.bitrate);
        dest.writeLong(this.estimatedSize);
    }

    public VideoInfoModel(Parcel in) {
        // Any value other than 1 reads back as false.
        this.isVideoTrim = in.readInt() == 1;
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.duration = in.readLong();
        this.rotationValue = in.readInt();
        this.originalWidth = in.readInt();
        this.originalHeight = in.readInt();
        this.resultWidth = in.readInt();
        this.resultHeight = in.readInt();
        this.bitrate = in.readInt();
        this.estimatedSize = in.readLong();
    }
}
