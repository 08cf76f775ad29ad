package com.chat.android.conversation.attachment.video.utils;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.messageModel.VideoMessageModel;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.click.TaggedHolder;
import app.jobs2.QueryMapper;
import app.realm.mapping.GroupActionDispatcher;

/**
 * Prepares a video for sending: the part the user kept (the video info's start and end times, in
 * milliseconds) is copied, track by track and sample by sample, into a new MP4 file in the cache.
 * pending is set while a copy runs; cancel stops it between samples.
 */
public class PlaybackState {

    public static final int BUFFER_SIZE = 1024 * 1024;

    public final Object lock = new Object();
    public boolean pending;
    public boolean cancelled;

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            pending = false;
        }
    }

    private boolean isStopped() {
        synchronized (lock) {
            return cancelled || !pending;
        }
    }

    /**
     * Copies the kept part of the video. The result's flag tells that it was cancelled or failed;
     * otherwise its payload is the new file's uri.
     */
    @SuppressLint("WrongConstant")
    public TaggedHolder compress(VideoMessageModel video, QueryMapper progressListener, GroupActionDispatcher dispatcher) {
        synchronized (lock) {
            if (cancelled) {
                return new TaggedHolder(true, null);
            }
            pending = true;
        }
        long startUs = video.videoInfo.getStartTime() * 1000L;
        long endUs = video.videoInfo.getEndTime() * 1000L;
        File output = new File(MyApplication.getAppContext().getCacheDir(), "video_" + video.uniqueId + ".mp4");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean stopped = false;
        try {
            extractor.setDataSource(MyApplication.getAppContext(), video.getPreviewUri(), null);
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(video.videoInfo.getRotationValue());
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            for (int track = 0; track < trackCount; track++) {
                MediaFormat format = extractor.getTrackFormat(track);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(track);
                    muxerTracks[track] = muxer.addTrack(format);
                } else {
                    muxerTracks[track] = -1;
                }
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (isStopped()) {
                    stopped = true;
                    break;
                }
                int size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (size < 0 || (endUs > 0 && timeUs > endUs)) {
                    break;
                }
                int muxerTrack = muxerTracks[extractor.getSampleTrackIndex()];
                if (muxerTrack >= 0) {
                    info.set(0, size, Math.max(0L, timeUs - startUs), extractor.getSampleFlags());
                    muxer.writeSampleData(muxerTrack, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } catch (IOException | RuntimeException e) {
            stopped = true;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // a muxer that never started can't be released cleanly; the copy failed anyway
                }
            }
            synchronized (lock) {
                pending = false;
            }
        }
        if (stopped) {
            output.delete();
            return new TaggedHolder(true, null);
        }
        return new TaggedHolder(false, Uri.fromFile(output));
    }
}
