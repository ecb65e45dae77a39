/*
 * Exposes a process-wide voice proxy that loads VoiceBridgeImpl by reflection on first use and
 * forwards every VoiceBridgeInterface call to it. When loading fails, mImpl stays null and the
 * proxy degrades quietly. In that case void calls do nothing, boolean queries return false,
 * getChoiceListener returns a new empty list, and getTopFollowOrNavMap returns null. Callers reach
 * the proxy through getImpl() and never hold the loaded implementation directly.
 */
package net.fennora.sytaren.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.utils.L;

public class VoiceBridge implements VoiceBridgeInterface {
    private static final String TAG = "VoiceBridge";
    /**
     * Typed as the interface so that getImpl hands out this proxy, not the reflected
     * implementation.
     */
    private static VoiceBridgeInterface sInstance;

    /**
     * Set once in the private constructor. It stays null when the class is missing, is not a
     * VoiceBridgeInterface, or cannot be instantiated.
     */
    private VoiceBridgeInterface mImpl;

    public static VoiceBridgeInterface getImpl() {
        // Checks once without the lock for the common case, then again inside it, so two threads
        // racing on first use create only one proxy.
        if (sInstance == null) {
            synchronized (VoiceBridge.class) {
                if (sInstance == null) {
                    sInstance = new VoiceBridge();
                }
            }
        }
        return sInstance;
    }

    private VoiceBridge() {
        // The implementation class name is this class's name plus "Impl", so
        // net.fennora.sytaren.bridge.VoiceBridgeImpl is loaded by reflection. It needs a public
        // no-arg constructor.
        final String classname = String.format("%sImpl", this.getClass().getName());
        try {
            // Exceptions are caught and logged below: a missing class, failed instantiation, or a
            // ClassCastException from the cast. Errors such as ExceptionInInitializerError are not
            // Exceptions and propagate.
            mImpl = (VoiceBridgeInterface) Class.forName(classname).newInstance();
        } catch (Exception e) {
            // Only the class name is logged, not the caught exception.
            L.e(TAG, String.format("not support %s", classname));
        }
    }

    @Override
    public void imStartPlay() {
        // Every forwarding method repeats this guard: with no implementation, the call is dropped
        // without notice.
        if (mImpl != null) {
            mImpl.imStartPlay();
        }
    }

    @Override
    public void imSpeaking(String type, byte[] data, int len, int index) {
        if (mImpl != null) {
            mImpl.imSpeaking(type, data, len, index);
        }
    }

    @Override
    public void imEndPlay() {
        if (mImpl != null) {
            mImpl.imEndPlay();
        }
    }

    @Override
    public void imReleaseCache() {
        if (mImpl != null) {
            mImpl.imReleaseCache();
        }
    }

    @Override
    public void tts(int resId, String data) {
        if (mImpl != null) {
            mImpl.tts(resId, data);
        }
    }

    @Override
    public void tts(int resId, int data) {
        if (mImpl != null) {
            mImpl.tts(resId, data);
        }
    }

    @Override
    public void ttsDirection(String content) {
        if (mImpl != null) {
            mImpl.ttsDirection(content);
        }
    }

    @Override
    public void ttsDirection(int roadId, boolean destRoadCameraTts) {
        if (mImpl != null) {
            mImpl.ttsDirection(roadId, destRoadCameraTts);
        }
    }

    @Override
    public void ttsDirection(String content, boolean destRoadCameraTts) {
        if (mImpl != null) {
            mImpl.ttsDirection(content, destRoadCameraTts);
        }
    }

    @Override
    public void ttsDirection(int roadId) {
        if (mImpl != null) {
            mImpl.ttsDirection(roadId);
        }
    }

    @Override
    public List<SpeechChoiceActionListener> getChoiceListener() {
        if (mImpl != null) {
            return mImpl.getChoiceListener();
        }
        // A fresh ArrayList on each call, so listeners added to the returned list are not kept
        // anywhere.
        return new ArrayList<>();
    }

    @Override
    public void registerSpeechChoiceAction(SpeechChoiceActionListener listener) {
        if (mImpl != null) {
            mImpl.registerSpeechChoiceAction(listener);
        }
    }

    @Override
    public void unRegisterMulSpeechChoiceAction(SpeechChoiceActionListener listener) {
        if (mImpl != null) {
            mImpl.unRegisterMulSpeechChoiceAction(listener);
        }
    }

    @Override
    public void showSpeechDialog(int dialogType, int resId, byte[] extraData) {
        if (mImpl != null) {
            mImpl.showSpeechDialog(dialogType, resId, extraData);
        }
    }

    @Override
    public void dismissSpeechDialog() {
        if (mImpl != null) {
            mImpl.dismissSpeechDialog();
        }
    }

    @Override
    public void onBlueToothReConnect(boolean isSuccess) {
        if (mImpl != null) {
            mImpl.onBlueToothReConnect(isSuccess);
        }
    }

    @Override
    public void toSpeechSpecialMulSelectPage(String resId, List<SpeechConstant.ItemEntry> data, SpeechConstant.CustomItem title, int pageSize) {
        if (mImpl != null) {
            mImpl.toSpeechSpecialMulSelectPage(resId, data, title, pageSize);
        }
    }

    @Override
    public boolean isContainMap(boolean muteFollow) {
        if (mImpl != null) {
            return mImpl.isContainMap(muteFollow);
        }
        // Falls back to false when no implementation was loaded; supportThirdApp and isSpeechAlive
        // do the same.
        return false;
    }

    @Override
    public boolean supportThirdApp() {
        if (mImpl != null) {
            return mImpl.supportThirdApp();
        }
        return false;
    }

    @Override
    public boolean isSpeechAlive() {
        if (mImpl != null) {
            return mImpl.isSpeechAlive();
        }
        return false;
    }

    @Override
    public Map<String, Boolean> getTopFollowOrNavMap() {
        if (mImpl != null) {
            return mImpl.getTopFollowOrNavMap();
        }
        // Unlike getChoiceListener, the fallback here is null rather than an empty map, so callers
        // must check for null.
        return null;
    }
}
