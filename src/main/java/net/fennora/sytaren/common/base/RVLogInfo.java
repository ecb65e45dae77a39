/*
 * Holds the timing and size figures for one received video frame and formats them either as a log
 * line or as a CSV row. The layout of the log line depends on whether the frame came through
 * MediaCodec or through the JPEG or FFmpeg path. reset() clears the fields for reuse, and both
 * formatters write into builders shared by every instance.
 */
package net.fennora.sytaren.common.base;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.util.Locale;

import net.fennora.sytaren.utils.ByteUtils;

public class RVLogInfo {
    /**
     * Static, so every instance reuses the same builders. Each formatter clears its builder before
     * writing and returns a new String built from it.
     */
    private final static StringBuilder stringBuilder = new StringBuilder();
    private final static StringBuilder csvBuilder = new StringBuilder();
    public int frameIndex = 0;
    public long timeStamp = 0;
    public int displayId;
    public String titleMsg;
    /**
     * -1 means unset. Only TYPE_MEDIA_CODEC changes the toString() layout. Any other value,
     * including -1, prints the encode fields instead.
     */
    public int type = -1;

    public static final int TYPE_JPEG = 1;
    public static final int TYPE_FFMPEG = 2;
    public static final int TYPE_MEDIA_CODEC = 3;
    public byte[] cmd;
    public long receiveCost;
    public int dequeueIndex;
    public long dequeueCost;
    public long encodeCost;
    public MediaFormat mediaFormat;
    public String spspps;
    public long writeSize;
    public long writeCost;
    public long queueIndex;
    public long queueCost;
    public long waitSystemCost;
    public long controlFrameCost;
    public long localCost;

    /**
     * Resets the buffer indices to -1 rather than 0 so they read as no buffer, and empties the
     * shared builders.
     */
    public void reset() {
        stringBuilder.setLength(0);
        csvBuilder.setLength(0);
        frameIndex = 0;
        displayId = 0;
        titleMsg = null;
        type = -1;
        cmd = null;
        receiveCost = 0;
        dequeueIndex = -1;
        dequeueCost = 0;
        encodeCost = 0;
        mediaFormat = null;
        spspps = null;
        writeSize = 0;
        writeCost = 0;
        queueIndex = -1;
        queueCost = 0;
        waitSystemCost = 0;
        controlFrameCost = 0;
        localCost = 0;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder stringBuilder = RVLogInfo.stringBuilder;
        stringBuilder.setLength(0);
        stringBuilder.append("Receive ");
        if(titleMsg != null && titleMsg.length() > 0) {
            stringBuilder.append(titleMsg);
        }
        stringBuilder.append(" ");
        stringBuilder.append(timeStamp);
        stringBuilder.append(" ");
        if(cmd != null && cmd.length > 0) {
            stringBuilder.append("[");
            stringBuilder.append(ByteUtils.join(",", cmd));
            stringBuilder.append("]");
        }
        stringBuilder.append(" cost:");
        // %4d right-aligns to width 4 without truncating, so a receiveCost of 7 prints as "   7"
        // and 12345 prints in full.
        stringBuilder.append(String.format(Locale.getDefault(), "%4d", receiveCost));
        // MediaCodec frames log the dequeue, format, SPS/PPS, write and queue fields. All other
        // types log the encode cost and the write fields.
        if(type == TYPE_MEDIA_CODEC) {
            stringBuilder.append(" dequeueIndex:");
            stringBuilder.append(dequeueIndex);
            stringBuilder.append(" cost:");
            stringBuilder.append(String.format(Locale.getDefault(), "%4d", dequeueCost));
            if(mediaFormat != null) {
                stringBuilder.append(" mediaFormat:");
                stringBuilder.append(mediaFormat);
            }
            if(spspps != null && spspps.length() > 0) {
                stringBuilder.append(" spspps:");
                stringBuilder.append(spspps);
            }
            stringBuilder.append(" writeSize:");
            stringBuilder.append(String.format(Locale.getDefault(), "%8d", writeSize));
            stringBuilder.append(" cost:");
            stringBuilder.append(String.format(Locale.getDefault(), "%4d", writeCost));
            stringBuilder.append(" queueIndex:");
            stringBuilder.append(queueIndex);
            stringBuilder.append(" cost:");
            stringBuilder.append(String.format(Locale.getDefault(), "%4d", queueCost));
        } else {
            stringBuilder.append(" encodeCost:");
            stringBuilder.append(String.format(Locale.getDefault(), "%4d", encodeCost));
            stringBuilder.append(" writeSize:");
            stringBuilder.append(String.format(Locale.getDefault(), "%8d", writeSize));
            stringBuilder.append(" cost:");
            stringBuilder.append(String.format(Locale.getDefault(), "%4d", writeCost));
        }
        stringBuilder.append(" waitSystemCost:");
        stringBuilder.append(String.format(Locale.getDefault(), "%4d", waitSystemCost));
        stringBuilder.append(" controlFrameCost:");
        stringBuilder.append(String.format(Locale.getDefault(), "%4d", controlFrameCost));
        stringBuilder.append(" localCost:");
        stringBuilder.append(String.format(Locale.getDefault(), "%4d", localCost));
        stringBuilder.append(" frameIndex:");
        // %8d pads frameIndex and writeSize to width 8, so 42 prints as six spaces followed by 42.
        stringBuilder.append(String.format(Locale.getDefault(), "%8d", frameIndex));
        return stringBuilder.toString();
    }

    public String toCSVString() {
        csvBuilder.setLength(0);
        // Eight fields in a fixed order, each followed by a comma, trailing one included. For
        // example, timeStamp 100, frameIndex 2, writeSize 512 and costs 3, 4, 0, 1, 2 give
        // "100,2,512,3,4,0,1,2,".
        csvBuilder.append(timeStamp)
                .append(",")
                .append(frameIndex)
                .append(",")
                .append(writeSize)
                .append(",")
                .append(receiveCost)
                .append(",")
                .append(encodeCost)
                .append(",")
                .append(waitSystemCost)
                .append(",")
                .append(controlFrameCost)
                .append(",")
                .append(localCost)
                .append(",");
        return csvBuilder.toString();
    }

}
