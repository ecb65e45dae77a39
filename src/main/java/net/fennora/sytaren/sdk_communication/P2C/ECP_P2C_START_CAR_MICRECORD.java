/*
 * Asks the car to start microphone recording and passes the outcome to the car-side PXC object.
 * setDefault stores the sample rate, channel mask and PCM encoding, and falls back to 16000 Hz,
 * mono and 16-bit when a value is invalid. preRequest sends these as JSON. onResponse stores the
 * mic count, reference count and work mode from the reply and then signals success. A non-true
 * status, an empty reply and a transport error each end in onStartMicRecordError(-1).
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.media.AudioFormat;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.ECAudioFormatType;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_START_CAR_MICRECORD extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_START_CAR_MICRECORD.class.getSimpleName();

    public static final int CMD = 0x000200F0;

    private static ECP_P2C_START_CAR_MICRECORD sInstance;

    public static synchronized ECP_P2C_START_CAR_MICRECORD getInstance(@NonNull Context context) {
        if (sInstance == null)
            sInstance = new ECP_P2C_START_CAR_MICRECORD(context);
        return sInstance;
    }

    public ECP_P2C_START_CAR_MICRECORD(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    /**
     * mic_number, ref_number and work_mode hold the values from the last successful reply; they
     * start at 1, 0 and 0.
     */
    private int mic_number = 1;

    private int ref_number = 0;

    public int getMic_number() {
        return mic_number;
    }

    public int getRef_number() {
        return ref_number;
    }

    public int getWork_mode() {
        return work_mode;
    }

    private int work_mode;

    private int defaultSampleRate = 16000;
    private int defaultChannel = AudioFormat.CHANNEL_OUT_MONO;

    private int defaultFormat = AudioFormat.ENCODING_PCM_16BIT;

    public int getDefaultSampleRate() {
        return defaultSampleRate;
    }

    public int getDefaultChannel() {
        return defaultChannel;
    }

    public void setDefault(int sampleRate, int channel, int format) {

        // Any non-positive rate is replaced by 16000. For example, setDefault(0,
        // CHANNEL_OUT_STEREO, ENCODING_PCM_FLOAT) keeps stereo and float but uses 16000 Hz.
        if (sampleRate > 0) {
            defaultSampleRate = sampleRate;
        } else {
            L.e(TAG, "set sampleRate " + sampleRate + " invalid, use stand sample");
            defaultSampleRate = 16000;
        }

        if (channel == AudioFormat.CHANNEL_OUT_MONO || channel == AudioFormat.CHANNEL_OUT_STEREO) {
            defaultChannel = channel;
        } else {
            L.e(TAG, "set channel " + channel + " invalid,use stand channel");
            defaultChannel = AudioFormat.CHANNEL_OUT_MONO;
        }

        if(format == AudioFormat.ENCODING_PCM_8BIT || format == AudioFormat.ENCODING_PCM_16BIT || format == AudioFormat.ENCODING_PCM_FLOAT){
            defaultFormat = format;
        }else {
            L.e(TAG, "set format " + format + " invalid, use stand format");
            defaultFormat = AudioFormat.ENCODING_PCM_16BIT;
        }

    }

    @Override
    public int preRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the channel conversion throws, the catch writes channel 1 instead; sampleRate is
            // already in the object because it is put first.
            jsonObject.put("sampleRate",defaultSampleRate);
            jsonObject.put("channel", ECP_P2C_AUDIO_START.convertToECPChannel(defaultChannel));
        } catch (Exception e) {
            try {
                jsonObject.put("channel", 1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            L.e(TAG, e);
        }

        try {
            // Any exception while mapping the encoding, including a null lookup result reaching
            // type.val, falls back to the S16_LE format value.
            ECAudioFormatType type = ECAudioFormatType.getFromAudioFormat(defaultFormat);
            jsonObject.put("format",type.val);
        }catch (Exception e){
            try {
                jsonObject.put("format",ECAudioFormatType.ECP_AUDIO_FORMAT_S16_LE.val);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        L.d(TAG, "json:" + jsonObject);
        return 0;
    }

    @Override
    public int onResponse() {
        if (null != mCmdResp.getByteData() && mCmdResp.getByteDataLength() > 0) {
            String msg = new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                L.d(TAG, "receive:" + jsonObject);
                String status = jsonObject.optString("status");
                // Any status other than a case-insensitive "true", including a missing one, counts
                // as failure, and the other fields are not read.
                if(!"true".equalsIgnoreCase(status)){
                    PXCService.getInstance(mContext).getPXCForCar().onStartMicRecordError(-1);
                    return 0;
                }
                String mic_number = jsonObject.optString("mic_number");
                if (mic_number != null && !mic_number.isEmpty()) {
                    // Both counts are set to the parsed mic_number, so "2" gives mic_number 2 and
                    // ref_number 2. A non-numeric value throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    this.ref_number = this.mic_number = Integer.parseInt(mic_number, 10);
                } else {
                    this.mic_number = 1;
                    this.ref_number = 0;
                }

                String work_mode = jsonObject.optString("work_mode");
                if (work_mode != null && !work_mode.isEmpty()) {
                    this.work_mode = Integer.parseInt(work_mode, 10);
                } else {
                    this.work_mode = 0;
                }
                PXCService.getInstance(mContext).getPXCForCar().onStartMicRecordSucceed();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{//失败则转发alsa通道建立错误
            PXCService.getInstance(mContext).getPXCForCar().onStartMicRecordError(-1);
        }
        return 0;
    }


    @Override
    public void onError(@NonNull Throwable e) {
        L.e(TAG, e);
        PXCService.getInstance(mContext).getPXCForCar().onStartMicRecordError(-1);
    }
}
