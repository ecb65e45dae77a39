/*
 * Sends a volume level for an audio type as {"type", "volume"}, with the volume as a 0..100
 * integer. For the music type, the level is scaled by the phone's music-stream volume at send
 * time. sendCurrentVolume() reads the stored TTS setting, maps it logarithmically, and queues two
 * commands with the same level, one for TTS and one for VR, on the car pair.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_AUDIO_SET_VOLUME extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_AUDIO_SET_VOLUME";
    public static final int CMD = 131232;

    public static final int ECP_CHANNEL_MONO = 1;
    private ECP_AUDIO_TYPE mAudioType;

    /**
     * Stored as an integer percentage: setVolume(0.5f) gives 50, with the fraction truncated
     * toward zero.
     */
    private int mVolume;

    @Nullable
    private AudioManager mAudioManager;

    public ECP_P2C_AUDIO_SET_VOLUME(@NonNull Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolume(float volume) {
        this.mVolume = (int) (volume * 100);
    }

    public void setAudioType(ECP_AUDIO_TYPE type) {
        mAudioType = type;
    }

    @Override
    public int preRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            int volume = mVolume;
            // With mVolume 80, curr 5 and max 15, 80*5/15 = 26.67 is sent as 26. The double cast
            // avoids integer division, and the max check avoids dividing by zero.
            if (mAudioManager != null
                    && mAudioType == ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC) {
                int curr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (max != 0) {
                    volume = (int) (mVolume * (double) curr / max);
                }
            }
            // setAudioType must be called before sending, because val() is called on mAudioType.
            jsonObject.put("type", mAudioType.val());
            jsonObject.put("volume", volume);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    public static void sendCurrentVolume(final Context context) {
        PXCBasePair pairForCar = PXCService.getInstance(context).getPXCForCar();
        // The setting defaults to 100, and any value outside 0..100 is also treated as 100.
        int cur = SpUtil.getInt(context, "tts_setting_volume", 100);
        if (cur < 0 || cur > 100) {
            cur = 100;
        }
        // logarithmic mapping of the 0..100 setting to the track volume
        int tar = 101 - cur;
        // A setting of 100 gives tar 1, so log is 0 and a is 1. A setting of 0 gives tar 101, so a
        // is 0. A setting of 50 gives tar 51, so a = 1 - ln51/ln101, about 0.148.
        float a = (float) (1f - Math.log(tar) / Math.log(101));
        // AudioTrack.getMaxVolume() is 1.0, so ttsVol equals a. setVolume then multiplies by 100,
        // so a setting of 50 sends 14.
        float ttsVol = AudioTrack.getMaxVolume() * a;
        ECP_P2C_AUDIO_SET_VOLUME ttsEcpp2cAudioSetVolume =
                new ECP_P2C_AUDIO_SET_VOLUME(MainApplication.getInstance());
        ttsEcpp2cAudioSetVolume.setVolume(ttsVol);
        ttsEcpp2cAudioSetVolume.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
        pairForCar.addSendCmdIfConnected(ttsEcpp2cAudioSetVolume);

        // VR gets the same level as TTS through a separate object, since each object carries one
        // type; neither type is music, so no stream scaling applies.
        ECP_P2C_AUDIO_SET_VOLUME vrEcpp2cAudioSetVolume =
                new ECP_P2C_AUDIO_SET_VOLUME(MainApplication.getInstance());
        vrEcpp2cAudioSetVolume.setVolume(ttsVol);
        L.d(TAG, "setVolume to car :" + ttsVol);
        vrEcpp2cAudioSetVolume.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
        pairForCar.addSendCmdIfConnected(vrEcpp2cAudioSetVolume);
    }

    @Override
    public int getCMD() {
        return CMD;
    }


}
