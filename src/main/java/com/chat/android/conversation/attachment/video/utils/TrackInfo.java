/*
 * Holds the state of one ISO media track: header and sample description boxes, sample lists, sizes
 * and offsets, timing, and video or audio format details. All of it is public and filled by
 * callers. A class-wide table of audio sample rates is built once, when the class loads.
 */
package com.chat.android.conversation.attachment.video.utils;

import com.coremedia.iso.boxes.AbstractMediaHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;

import app.text.AudioSampleRates;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public final class TrackInfo {
    /**
     * Filled by the static block at class load. The nested putIndex calls run innermost first:
     * index 0 with 96000 and 88200 goes first, then indexes 1 to 10, each with the next lower rate
     * down to 8000. The outer put then stores 11 under whatever putIndex(10, ...) returns.
     */
    public static final HashMap SAMPLE_RATE_TABLE = new HashMap();


    public long timescale;
    public boolean finished;

    public ArrayList entries;
    public ArrayList samples;
    /**
     * Raw collection types, so callers cast each element they read.
     */
    public LinkedList pendingSamples;

    public AbstractMediaHeaderBox mediaHeader;
    public SampleDescriptionBox sampleDescription;
    public int[] sampleSizes;
    public long[] sampleOffsets;
    public long duration;
    public float frameRate;
    public String mediaType;
    public int channelCount;
    public int width;
    public int height;
    public Date creationDate;

    static {
        // sample rate -> sampling frequency index
        SAMPLE_RATE_TABLE.put(AudioSampleRates.putIndex(10, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(9, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(8, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(7, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(6, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(5, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(4, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(3, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(2, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(1, SAMPLE_RATE_TABLE,
                AudioSampleRates.putIndex(0, SAMPLE_RATE_TABLE, 96000, 88200), 64000), 48000), 44100),
                32000), 24000), 22050), 16000), 12000), 11025), 8000), 11);
    }


}
