/*
 * Handles command 0x00010020, in which the car states which phone audio streams (tts, vr, talkie,
 * music) it accepts. The handler narrows those flags by build flavour and car capability, stores
 * two preferences and forwards the result through mPxcCallback. The four stream booleans are read
 * with getBoolean, so a payload missing any of them throws, keeps the exception in
 * mProcessException and returns -2147483647. autoChangeToBT is optional and defaults to true. An
 * empty payload returns 0 without calling the callback.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONObject;

public class ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO.class.getSimpleName();

    public ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }
    /**
     * Command id returned by getCMD.
     */
    public static final int CMD = 0x00010020;
    @Override
    public int process() {
        String json = "";
        if (null != mCmdBaseReqWithData.getByteData() && mCmdBaseReqWithData.getByteDataLength() > 0) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        L.d(TAG, "receive:" + json);

        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);

                boolean tts = mJsonObj.getBoolean("tts");
                boolean vr = mJsonObj.getBoolean("vr");
                boolean talkie = mJsonObj.getBoolean("talkie");
                boolean music = mJsonObj.getBoolean("music");

                // Car capabilities come from the PXCService singleton for mContext;
                // isSupportMediaTransportViaEC decides whether the overrides below run at all.
                PXCForCar pxcForCar = PXCService.getInstance(mContext).getPXCForCar();
                boolean isSupportBreaktTransport20Version = pxcForCar.isSupportMediaTransportViaEC();
                boolean canOpenLocalTTS = mJsonObj.optBoolean("autoChangeToBT", true);

                // decide which audio streams stay on the phone depending on build flavour and car capabilities
                if (!BuildConfigBridge.getImpl().isVivo() && !isSupportBreaktTransport20Version) {
                    // Reached only on a non-Vivo build whose car lacks media transport via EC;
                    // otherwise the car's flags pass through unchanged. The standard flavour turns
                    // all four streams off but leaves canOpenLocalTTS as it was read.
                    if (BuildConfigBridge.getImpl().isStand()) {
                        tts = false;
                        music = false;
                        vr = false;
                        talkie = false;
                    } else {
                        // With a system virtual display, talkie, music and local TTS are disabled,
                        // and tts survives only if the channel does not force TTS to Bluetooth.
                        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                            ChannelUtil.isForceMusicToBluetooth(mContext);
                            talkie = false;
                            music = false;
                            canOpenLocalTTS = false;
                            tts = ChannelUtil.isForceTTSToBluetooth(mContext) ? false : tts;
                        } else 	if (ChannelUtil.isAPFUChannel(mContext)) {
                            // The APFU channel keeps talkie, music and canOpenLocalTTS as received
                            // and drops tts only when TTS is forced to Bluetooth.
                            tts = ChannelUtil.isForceTTSToBluetooth(mContext) ? false : tts;
                        } else {
                            talkie = false;
                            music = false;
                            // Local TTS stays allowed if the car asked for it or supports
                            // Bluetooth music; for example, autoChangeToBT false with
                            // isSupportBtMusic true gives true.
                            canOpenLocalTTS = canOpenLocalTTS || pxcForCar.isSupportBtMusic();
                            tts = ChannelUtil.isForceTTSToBluetooth(mContext) ? false : tts;
                        }
                    }
                }


                // Stores the inverse of the final music flag, so any override that set music to
                // false writes true here. The second key records the transport capability, not a
                // stream flag.
                SpUtil.put(mContext, "KEY_QQ_MUSIC_IS_ENABLE_BY_EC", !music);
                SpUtil.put(mContext, "KEY_MUSIC_IS_ENABLE_BY_EC", isSupportBreaktTransport20Version);
                // The callback gets the flags after overrides, in the order tts, vr, talkie,
                // music, canOpenLocalTTS.
                mPxcCallback.onReceiveEnabledDownloadPhoneAudio(tts, vr, talkie, music, canOpenLocalTTS);
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
        }

        return 0;
    }

    @Override
    public int getCMD() {
        return ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO.CMD;
    }
}
