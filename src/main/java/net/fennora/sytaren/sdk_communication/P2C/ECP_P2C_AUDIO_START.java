/*
 * Builds and sends the JSON request that starts an audio stream of one type, under command
 * 0x020090. Callers set the audio parameters through the setters, and preRequest then writes them
 * into the inherited request head mCmdBaseReq. Fields that are never set keep their defaults:
 * 16000 Hz, mono, 16-bit PCM, a maxDataSize of 0 and a cacheTime of 500. Each time a music-type
 * start is encoded, a copy of the command is stored in a static slot, which
 * getLastMusicStartConfig returns.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.media.AudioFormat;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.CmdBaseHead;
import net.fennora.sytaren.sdk_communication.ECAudioFormatType;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 *  开启音频
 */
public class ECP_P2C_AUDIO_START extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUDIO_START.class.getSimpleName();
    public static final int CMD = 0x020090;

    /**
     * Snapshot of the most recent music start, shared by all instances. It stays null until a
     * music-type preRequest finishes encoding, and each later one replaces it.
     */
    private static ECP_P2C_AUDIO_START sLastMusicStartConfig = null;
    public static final int SampleRateInHz = 16000;
    private int mSampleRateInHz = SampleRateInHz;                // json key  sampleRate
    /**
     * Holds an Android channel mask, not a count; preRequest turns it into the wire value 1 or 2
     * through convertToECPChannel.
     */
    private int mChannelCnt = AudioFormat.CHANNEL_OUT_MONO;      // json key  channel
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;   // json key  format
    /**
     * Has no default and must be set before preRequest, which calls val() on it.
     */
    private ECP_AUDIO_TYPE mAudioType;                                         // json key  type
    private int mBufferSize;                                          // json key  maxDataSize
    private int mCacheTime = 500;                                 // json key  cacheTime
    public static final int ECP_CHANNEL_MONO = 1;           // 单声道

    public ECP_P2C_AUDIO_START(@NonNull Context context) {
        super(context);
    }

    public static ECP_P2C_AUDIO_START getLastMusicStartConfig() {
        return sLastMusicStartConfig;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        mSampleRateInHz = sampleRateInHz;
    }

    public void setChannelCnt(int mChannelCnt) {
        this.mChannelCnt = mChannelCnt;
    }

    public void setAudioFormat(int mAudioFormat) {
        this.mAudioFormat = mAudioFormat;
    }

    public void setAudioType(ECP_AUDIO_TYPE mAudioType) {
        this.mAudioType = mAudioType;
    }

    public void setBufferSize(int mBufferSize) {
        this.mBufferSize = mBufferSize;
    }

    public void setCacheTime(int cacheTime) {
        mCacheTime = cacheTime;
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject object = new JSONObject();
        object.put("type", mAudioType.val());
        object.put("sampleRate", mSampleRateInHz);
        // An exception from the channel conversion or from any put propagates out of preRequest,
        // so neither the request body nor the music snapshot is updated; with all defaults the
        // body has sampleRate 16000, channel 1, maxDataSize 0 and cacheTime 500.
        object.put("channel", convertToECPChannel(mChannelCnt));
        object.put("format", ECAudioFormatType.getFromAudioFormat(mAudioFormat).val);
        object.put("maxDataSize", mBufferSize);
        object.put("cacheTime", mCacheTime);
        L.d(TAG, "send:" + object);
        mCmdBaseReq.setByteData(object.toString().getBytes());

        // The snapshot is taken after setByteData, so the cloned request head already holds the
        // encoded body.
        if (mAudioType == ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC) {
            sLastMusicStartConfig = this.deepClone();
        }
        return 0;
    }

    /**
     * Copies every audio field into a new instance on the same context and gives it fresh
     * CmdBaseHead objects filled by cloneTo, so later setter calls on this command leave the
     * stored snapshot's fields unchanged.
     */
    private ECP_P2C_AUDIO_START deepClone() {
        ECP_P2C_AUDIO_START audio_start = new ECP_P2C_AUDIO_START(mContext);
        audio_start.mAudioType = this.mAudioType;
        audio_start.mAudioFormat = this.mAudioFormat;
        audio_start.mBufferSize = this.mBufferSize;
        audio_start.mCacheTime = this.mCacheTime;
        audio_start.mChannelCnt = this.mChannelCnt;
        audio_start.mSampleRateInHz = this.mSampleRateInHz;
        if (this.mCmdBaseReq != null) {
            audio_start.mCmdBaseReq = new CmdBaseHead();
            this.mCmdBaseReq.cloneTo(audio_start.mCmdBaseReq);
        }
        if (this.mCmdResp != null) {
            audio_start.mCmdResp = new CmdBaseHead();
            this.mCmdResp.cloneTo(audio_start.mCmdResp);
        }
        return audio_start;
    }

    /**
     * Maps a wire value back to an Android mask: 1 gives CHANNEL_OUT_MONO, 2 gives
     * CHANNEL_IN_STEREO, and anything else throws.
     */
    static public int convertFromECPChannel(int ecpChannel) throws Exception {
        switch (ecpChannel) {
            case ECP_CHANNEL_MONO:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_IN_STEREO;
        }
        throw new Exception("unsupport channel count:" + ecpChannel);
    }

    /**
     * Inverse of convertFromECPChannel: CHANNEL_OUT_MONO becomes 1 and CHANNEL_IN_STEREO becomes
     * 2, while any other mask, such as CHANNEL_IN_MONO, throws and makes preRequest fail.
     */
    static public int convertToECPChannel(int channelCnt) throws Exception {
        switch (channelCnt) {
            case AudioFormat.CHANNEL_OUT_MONO:
                return 1;
            case AudioFormat.CHANNEL_IN_STEREO:
                return 2;
        }
        throw new Exception("unsupport channel config:" + channelCnt);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "send " + mAudioType;
    }
}
