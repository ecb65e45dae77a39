/*
 * Drives a native speech recognizer, reached through EngineManager's libisssr handle. It feeds
 * that recognizer microphone audio and turns its callback messages into ASRListener events.
 * Callers run initASR first: it picks the audio source (car microphone or RecordManager), creates
 * the recognizer once with timeout and logging parameters, and uploads the device's contact names
 * as a dictionary until one upload succeeds. startUnderstand then opens a session in the "all" or
 * "select" scene, and recordCallBack forwards audio only while understandStartTime is positive and
 * sceneState is 1 or 2. Native messages pass through srListener into handleSRMessage, which clears
 * session state and reports volume, speech begin and end, results or errors; stopUnderStand ends
 * one session and release ends the engine.
 */
package net.fennora.sytaren.speech.asr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.NaviBridge;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineASR;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpISRListener;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.utils.XmlUtils;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * iFlytek speech recognition engine: initialization, contact dictionary upload
 * and recognition sessions.
 */

public class IFlytekASR implements IEngineASR {

    private static final String TAG = "XfYunASR";
    /**
     * singleton
     */
    private static IFlytekASR instance;

    /**
     * Initialize flag
     */
    private boolean  initialized = false;
    /**
     * Set only after uploadDict returns 0, so every later init call retries the contact upload
     * until one attempt succeeds.
     */
    private boolean  contactsUploaded = false;

    /**
     * ASR Listener
     */
    @Nullable
    private ASRListener   asrListener;
    /**
     * OutSide context
     */
    @Nullable
    private Context       context;
    /**
     * Time for understand record start
     */
    private long          understandStartTime = 0;
    /**
     * Set at the SpeechStart message and again at SpeechEnd, and zeroed on error; it is used only
     * to log elapsed times.
     */
    private long          lastSpeechStartTime;
    /**
     * Refreshed when a volume message reports a positive level; SpeechEnd logs the time since the
     * last refresh.
     */
    private long          lastVoiceTime;
    /**
     * Recognition scene: 1 once the "all" scene is attempted, 2 after a successful "select" start,
     * 3 after reset or stop. Audio reaches the engine only in states 1 and 2.
     */
    private int           sceneState;

    /**
     * Holds the listener from the latest init call; init itself reports success or failure to the
     * listener argument passed in.
     */
    private ASRInitListener initListener;
    /**
     * Debug support
     */
    private int                 sessionCount = 0;
    /**
     * This static pair caches the debug capture file for one sessionCount value, so every buffer
     * of a session is appended to the same file.
     */
    private static int          cachedSession = -1;
    private static File         cachedAudioFile = null;

    /**
     * Matches runs of CJK ideographs from U+4E00 to U+9FA5, digits and ASCII letters. Any other
     * character splits a name, so "Li Lei (Work)" yields "Li", "Lei" and "Work".
     */
    private static Pattern contactNamePattern = Pattern.compile("([\\u4e00-\\u9fa50-9a-zA-Z]+)");

    /**
     * Looked up once when the singleton is built; it decides whether audio comes from the car
     * microphone and supplies the client info that gates the pgs parameter.
     */
    private PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();

    /**
     * A single callback object, registered with either the car microphone or RecordManager; both
     * byte audio paths end in sendAudioDataToAsr.
     */
    @Nullable
    private RecordCallBack recordCallBack = new RecordCallBack() {
        @Override
        public void OnRecordError(int errorCode) {
            // Every recorder error reaches the listener as code 1004 with an empty message,
            // whatever errorCode was.
            L.e(TAG, "OnRecordError:" + errorCode);
            if (asrListener != null) {
                asrListener.asrError(1004, "");
            }
        }

        @Override
        public void onVolumeChange(int volume) {
            if (asrListener != null) {
                // Volume is ignored outside a session. Inside one, the level is divided by 31 and
                // truncated, so 310 becomes 10 and 30 becomes 0.
                if (understandStartTime <= 0)
                    return;
                asrListener.asrVolume((int) (volume / 31.0f));
            }
        }

        @Override
        public void recordBuffer(short[] datas, int length, int sampleRateInHz, int channelCount) {

        }

        @Override
        public void recordBuffer(@Nullable byte[] datas, int length, int sampleRateInHz, int channelCount) {
            // Byte buffers from RecordManager take the same route as car-microphone buffers.
            sendAudioDataToAsr(datas, length, sampleRateInHz, 30);
        }

        @Override
        public void recordBufferByCar(byte[] datas, int length, int sampleRateInHz, int channelCount) {
            sendAudioDataToAsr(datas, length, sampleRateInHz, 0);
        }

        @Override
        public void recordStart(int sampleRateInHz, int channelCount) {
            L.d(TAG, "recordStart: freq = " + sampleRateInHz + ", ch = " + channelCount);
        }

        @Override
        public void recordEnd() {

        }

        public void sendAudioDataToAsr(@Nullable byte[] datas, int length, int sampleRateInHz, int checkDataSize) {
            // understandStartTime is zero outside a session, since stopUnderStand, release and the
            // terminal engine messages clear it. Late buffers are therefore logged and discarded
            // here.
            if (datas == null || understandStartTime <= 0) {
                L.v(TAG, "drop data:" + length);
                return;
            }
            // startUnderstand sets scene states 1 and 2. State 3, set by reset or stopUnderStand,
            // blocks audio even while a session timestamp is still set.
            if ((sceneState == 1 || sceneState == 2) && initialized) {
                // With debug capture on, the same bytes are appended to the session's raw file
                // before the engine receives them.
                if (DebugManager.get().isWriteVoice2File()) {
                    writeAudioToFile(IFlytekASR.this, datas, length);
                }
                EngineManager.getEngine().libisssr().appendAudioData(datas, length);
                L.v(TAG, "appendAudioData " + length);
            }
        }
        @SuppressWarnings("BooleanMethodIsAlwaysInverted")
        @androidx.annotation.Nullable
        @Override
        public boolean isReadShort() {
            // Answers false for this callback; audio is forwarded only from the byte[] overloads.
            return false;
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private IFlytekASR() {
    }

    @Override
    public boolean canStartContinuousMode() {
        return false;
    }

    public void setLocation(@Nullable double[] location) {

    }

    /**
     * get an instance.
     *
     * @return the shared instance
     */
    public static IFlytekASR getInstance() {
        // singleton
        synchronized (IFlytekASR.class) {
            // The whole check runs under the class lock, so concurrent callers still share one
            // instance.
            if (instance == null) {
                synchronized (IFlytekASR.class) {
                    if (instance == null) {
                        instance = new IFlytekASR();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void clearSceneSession() {
        L.d(TAG, "clearSceneSession()");
        EngineManager.getEngine().libisssr().resetSession();
    }

    @Override
    public void endASR() {
        // Delegates to stopUnderStand, which also sends asrEnd to the current listener.
        stopUnderStand();
    }

    /**
     * Init
     *
     * @param context  context
     */
    @SuppressLint("MissingPermission")
    public void init(@Nullable Context context, ASRInitListener listener) {
        // A null context is rejected before any state changes.
        if (context == null)
            throw new NullPointerException("context");

        this.initListener = listener;
        this.context = context;
        // Clears any session in progress, so recorder callbacks drop audio while the engine is
        // being set up.
        understandStartTime = 0;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
        // Engine creation and parameter setup run only until initialized is true; release clears
        // it. Later calls go straight to the contact upload and never call the listener.
        if (!initialized) {

            boolean highLevel = SpUtil.getSpeechEngineHighLevel(MainApplication.getInstance());
            // The type level is set before createEx and comes from the stored high-level
            // preference: 1 when it is on, 0 otherwise.
            int typeLevelResult =  EngineManager.getEngine().libisssr().setTypeLevel(highLevel ? 1 : 0);
            L.d(TAG, "typeLevelResult = " + typeLevelResult + "this = " + this);
            String SRRes = IFlytekUnZipUtil.getSRResDir().getAbsolutePath();
            // createEx receives the unpacked resource directory and srListener, which routes every
            // native message to handleSRMessage.
            int res = EngineManager.getEngine().libisssr().createEx(0, SRRes, srListener);
            if (res != 0) {
                L.e(TAG, "普通话识别初始化失败, 创建实例错误码: " + res);
            } else {
                // Each parameter is set only if the previous one succeeded: response timeout 8000,
                // speech timeout 15000, speech tail 800. A failed setParam stops the chain but
                // does not fail initialization.
                int result = EngineManager.getEngine().libisssr().setParam("responsetimeout", "8000");
                if (result != 0) {
                    L.e(TAG, "libisssr.ISS_SR_PARAM_RESPONSE_TIMEOUT failed ret = " + result);
                } else {
                    result = EngineManager.getEngine().libisssr().setParam("speechtimeout", "15000");
                    if (result != 0) {
                        L.e(TAG, "libisssr.ISS_SR_PARAM_SPEECH_TIMEOUT failed ret = " + result);
                    } else {
                        result = EngineManager.getEngine().libisssr().setParam("speechtail", "800");
                        if (result != 0) {
                            L.e(TAG, "libisssr.ISS_SR_PARAM_SPEECH_TAIL failed ret = " + result);
                        } else {
                            // When DebugManager's verbose level is on, the engine's file-logging
                            // settings get the values shown; otherwise both are written as "0".
                            if (DebugManager.get().EnableVerboseLevel()) { // Enable log to file
                                EngineManager.getEngine().libisssr().setLogCfgParam(1286, "-1");
                                EngineManager.getEngine().libisssr().setLogCfgParam(1287, "1");
                                L.d(TAG, "enable log to file");
                            } else { // Disable log to file
                                EngineManager.getEngine().libisssr().setLogCfgParam(1286, "0");
                                EngineManager.getEngine().libisssr().setLogCfgParam(1287, "0");
                                L.d(TAG, "disable log to file");
                            }

                            ECP_C2P_CLIENT_INFO client = pxcForCar.getClientInfo();
                            int support_speech_engine = 0;
                            if (client != null) {
                                support_speech_engine = client.getSupportSpeechEngine();
                            }
                            // pgs is on only when the high-level preference is set and the car
                            // client reports support value 2002. With no client info the value
                            // stays 0 and pgs is off.
                            boolean isEnablePGS = highLevel && support_speech_engine == 2002;
                            result = EngineManager.getEngine().libisssr().setParam("pgs", isEnablePGS ? "on" : "off");
                            if (result != 0) {
                                L.e(TAG, "libisssr.ISS_SR_PARAM_PGS failed ret = " + result);
                            }
                            L.d(TAG, "initSR SRRes = " + SRRes + ", highLevel = " + highLevel + ",enablePGS " + isEnablePGS);
                        }
                    }
                }
            }

            // Success depends on createEx alone; the parameter results above are only logged.
            initialized = (res == 0);
            L.d(TAG, "mInitialize result = " + initialized);
            if (initialized) {
                listener.asrInitSuccess();
            } else {
                listener.asrInitFail(res);
            }
        }

        // Runs under this object's lock, so concurrent init calls upload the dictionary one at a
        // time, and a later caller sees a completed upload.
        synchronized (this) {
            L.d(TAG, "uploadContactList isUploadDict = " + contactsUploaded);
            if (!contactsUploaded) {

                long time = System.currentTimeMillis();
                String uploadDictStr = null;
                Cursor cursor = null;
                try {
                    String[] projection = {
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    };
                    // Without contact permission the dictionary string is empty. That skips the
                    // upload and leaves contactsUploaded false for a later attempt.
                    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PermissionChecker.PERMISSION_GRANTED) {
                        uploadDictStr = "";
                    } else {
                        cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                                null, null, null);
                        JSONArray array = new JSONArray();
                        if (cursor != null) {
                            // contactsName keeps each name fragment once across all rows, so a
                            // contact listed under several phone numbers adds its fragments only
                            // once.
                            List<String> contactsName = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                String name = cursor.getString(0);
                                Matcher matcher = contactNamePattern.matcher(name);
                                while (matcher.find()) {
                                    name = matcher.group(1);
                                    if(!contactsName.contains(name)){
                                        contactsName.add(name);
                                        JSONObject obj = new JSONObject();
                                        obj.put("name", name);
                                        array.put(obj);
                                    }
                                }
                            }
                        }
                        // Builds {"grm":[{"dictname":"contact","dictcontant":[{"name":...}]}]}.
                        // With no cursor or no rows the name array is empty, but the grammar
                        // string is still produced and uploaded.
                        JSONObject dict = new JSONObject();
                        try {
                            dict.put("dictname", "contact");
                            dict.put("dictcontant", array);
                        } catch (JSONException e) {
                            L.e(TAG, e);
                        }
                        array = new JSONArray();
                        array.put(dict);
                        JSONObject grammar = new JSONObject();
                        try {
                            grammar.put("grm", array);
                        } catch (JSONException e) {
                            L.e(TAG, e);
                        }
                        uploadDictStr = grammar.toString();
                    }
                } catch (Exception e) {
                    // A query or JSON failure leaves uploadDictStr null, so nothing is uploaded
                    // and the next init tries again.
                    L.e(TAG, e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            L.e(TAG, e);
                        }
                    }
                }
                L.i(TAG, "contacts = " + uploadDictStr);
                // An upload needs a non-empty string and a created engine; if creation failed, the
                // dictionary waits for a later init.
                if (!TextUtils.isEmpty(uploadDictStr) && initialized) {
                    int ret = EngineManager.getEngine().libisssr().uploadDict(uploadDictStr,
                            1);
                    if (ret != 0) {
                        L.e(TAG, "uploadDict error:" + ret);
                    } else {
                        L.i(TAG, "uploadDict OK,cost:" + (System.currentTimeMillis() - time));
                        contactsUploaded = true;
                    }
                }
            }
        }
        
    }

    @Override
    public void initASR(Context context, ASRInitListener listener) {
        // The recorder is wired before init, and audio arriving during setup is dropped by the
        // session check in sendAudioDataToAsr.
        initRecorder();
        init(context, listener);
    }

    public void initRecorder() {
        // Only one source feeds the callback: with a car microphone the RecordManager registration
        // is removed, otherwise RecordManager delivers audio.
        if (pxcForCar.isSupportMic()) {
            pxcForCar.setCarMicRecordCallBack(recordCallBack);
            RecordManager.getManager().removeCallBack(recordCallBack);
        } else {
            RecordManager.getManager().addCallBack(recordCallBack);
        }
    }


    /**
     * Identify if the engine is currently recording
     *
     * @return  If the recording is recording returns true; otherwise returns false
     */
    @Override
    public boolean isASR() {
        return isUnderStanding();
    }

    /**
     * Determine if we are currently recording voice
     *
     * @return true understanding, false is not understanding
     */
    public boolean isUnderStanding() {
        // A positive start time marks a session; every end path writes zero.
        return understandStartTime > 0;
    }


    /**
     * MSP Search
     *
     * @param params  search params
     * @return String search result
     */
    @Override
    public String mspSearch(String params) {
        // Returns an empty string when the engine was never created or has been released.
        if (initialized)
            return EngineManager.getEngine().libisssr().mspSearch(params, "");
        return "";
    }

    @Override
    public void onEngineEnd() {
        release();
    }

    /**
     * Release resource
     */
    @Override
    public void release() {
        L.e(TAG, "--------release XfYunASR------- ");
        // The start time is zeroed first, so recorder callbacks drop audio while the engine stops.
        understandStartTime = 0;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
        if (initialized) {
            EngineManager.getEngine().libisssr().stop();
            // Clearing initialized lets the next init create the engine again. contactsUploaded is
            // kept, so the dictionary is not uploaded again after a release.
            initialized = false;
        }
        understandStartTime = 0;
        // Both audio sources are detached, so initASR must run again before another session can
        // receive audio.
        RecordManager.getManager().removeCallBack(recordCallBack);
        pxcForCar.setCarMicRecordCallBack(null);

    }


    /**
     * remove ASR listener
     */
    @Override
    public void removeASRListener() {
        removeListener();
    }

    /**
     * Remove listener
     */
    public void removeListener() {
        asrListener = null;
    }

    /**
     * Reset Status
     */
    public void reset() {
        // State 3 stops sendAudioDataToAsr from forwarding audio; understandStartTime is left for
        // the caller to clear.
        sceneState = 3;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
    }

    /**
     * Set ASR Listener
     *
     * @param asrListener listener
     */
    public void setASRListener(ASRListener asrListener) {
        // A listener is stored only when none is set, so callers replace one by calling
        // removeListener first.
        if (this.asrListener == null) {
            this.asrListener = asrListener;
        }
    }

    /**
     * Set listener and start recognize
     *
     * @param notStartRecord  true to start in the select scene
     * @param asrListener listener
     */
    @Override
    public void setASRListenerAndStartASR(boolean notStartRecord, ASRListener asrListener) {
        // The listener is attached before the session starts, so start errors reach it.
        setASRListener(asrListener);
        startUnderstand(notStartRecord);
    }

    @Override
    public void setMVWBuffer(byte[] datas, int sampleRateInHz, int channelCount) {
        if (recordCallBack == null || datas == null || datas.length <= 0) {
            L.e(TAG, "invalid para");
            return;
        }
        int size = datas.length;
        // Buffer length becomes milliseconds at two bytes per sample: 32000 bytes at 16000 Hz
        // gives 32000 * 1000 / 16000 / 2 = 1000 ms. The session start is backdated by that much,
        // which lets sendAudioDataToAsr accept the buffer and makes a following startUnderstand
        // return early.
        long retainTime = size * 1000L / sampleRateInHz  / 2;
        understandStartTime  = System.currentTimeMillis() - retainTime;
        recordCallBack.recordBufferByCar(datas, size, sampleRateInHz, channelCount);
    }

    public void startUnderstand(boolean notStartRecorder) {
        // When a session is already running, this call does nothing.
        if (understandStartTime > 0) {
            return;
        }
        understandStartTime = System.currentTimeMillis();
        // A new sessionCount makes getRawAudioFile open a fresh capture file.
        sessionCount++;
        if (initialized) {
            // The location goes to the engine only when one is known; the stored city is added
            // only alongside a location, and only when non-empty.
            Location location = NaviBridge.getImpl().getCurrentLocation();
            if (location != null) {
                EngineManager.getEngine().libisssr().setParam("latitude", Double.toString(location.getLatitude()));
                EngineManager.getEngine().libisssr().setParam("longitude", Double.toString(location.getLongitude()));
                String city = SpUtil.getString(context, "cityName", "");
                if (city.length() > 0) {
                    EngineManager.getEngine().libisssr().setParam("city", city);
                }
            }
        }

        if (NetUtils.isOpenNetWork(MainApplication.getInstance())) {
            L.i(TAG, "-------handleUsrIn----isSelect----" + notStartRecorder + ",mInitialize:" + initialized);
            if (!initialized) {
                return;
            }
            ASRListener listener = asrListener;
            if (notStartRecorder) {
                int res = EngineManager.getEngine().libisssr().start("select", 0, null);
                // start is retried every 10 ms while it returns 10108, at most 100 more times. The
                // wait is therefore about one second before the last result is used.
                int max = 100;
                // retry while the engine reports 10108
                while (max-- > 0 && res == 10108) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    res = EngineManager.getEngine().libisssr().start("select", 0, null);
                }
                if (res == 0) {
                    // Only a successful select start sets state 2. On failure sceneState is
                    // unchanged and the listener receives the engine's own code.
                    sceneState = 2;
                } else {
                    if (listener != null) {
                        listener.asrError(res, "start ISS_SR_SCENE_SELECT error");
                    }
                }
            } else {
                // State 1 is set before the start attempt and stays 1 whatever start returns.
                sceneState = 1;
                int res = EngineManager.getEngine().libisssr().start("all", 0, null);
                long start = System.currentTimeMillis();
                int max = 100;
                while (max-- > 0 && res == 10108) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    res = EngineManager.getEngine().libisssr().start("all", 0, null);
                }
                L.d(TAG, "wait valid handle cost:" + (System.currentTimeMillis() - start) + ",session_id :" + res);
                if (res == 0) {
                    sceneState = 1;
                } else if (res == 10110) {
                    // Result 10110 is reported as 2005 with the no-license message.
                    if (listener != null) {
                        listener.asrError(2005, "start ISS_ERROR_NO_LICENSE error");
                    }
                } else {
                    // Any other failure deletes the MD5 file through IFlytekUnZipUtil and is
                    // reported as 1007, with the engine code in the message.
                    IFlytekUnZipUtil.deleteMd5File();
                    if (listener != null) {
                        listener.asrError(1007, "start ISS_SR_SCENE_ALL error---" + res);
                    }
                }
            }
        } else {
            // When offline, error 1003 is sent and the session timestamp is cleared, so a later
            // call can start again.
            if (asrListener != null) {
                asrListener.asrError(1003, "");
            }
            understandStartTime = 0;
            L.d(TAG, "mContext " + context);
        }
    }

    /**
     * Stop understand
     */
    public void stopUnderStand() {
        // Zeroing first stops the recorder callback from forwarding more audio while the engine is
        // told the audio has ended.
        understandStartTime = 0;
        if (recordCallBack != null) {
            recordCallBack.recordEnd();
        }
        L.i(TAG, "--------endASR-------");
        sceneState = 3;
        ASRListener listener = asrListener;
        if (initialized) {
            int res = EngineManager.getEngine().libisssr().endAudioData();
            // Result 10006 from endAudioData reaches the listener as an SRData carrying the code,
            // not through asrError; asrEnd follows in every case.
            if(res == 10006 && listener != null){
                SRData srData = new SRData();
                srData.setRc(res);
                srData.setRawText("...");
                srData.setASRError(res);
                listener.asrSuccessSync(srData);
            }

        }

        if (listener != null) {
            listener.asrEnd();
        }
    }

    /**
     * Appends to the current session's capture file, creating the record directory and the file on
     * first use; I/O failures are only logged.
     */
    public static void writeAudioToFile(IFlytekASR xfYunASR, byte[] bytes, int length) {
        try {
            File rawAudioFile = xfYunASR.getRawAudioFile();
            if (!rawAudioFile.exists()) {
                if(!rawAudioFile.getParentFile().exists()) {
                    rawAudioFile.getParentFile().mkdirs();
                }
                //noinspection ResultOfMethodCallIgnored
                rawAudioFile.createNewFile();
            }
            try (FileOutputStream bos = new FileOutputStream(rawAudioFile, true)) {
                bos.write(bytes, 0, length);
                bos.flush();
            }
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }


    private File getRawAudioFile() {
        File file;
        // The cached file is reused while sessionCount is unchanged. A new session gets a name
        // built from the current time to the millisecond in yyyyMMddHHmmssSSS form, with a .raw
        // suffix.
        if (sessionCount == cachedSession && cachedAudioFile != null) {
            file = cachedAudioFile;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
            String pcmFileSuffix = sdf.format(new Date());
            file = new File(FileStorageManager.getRecordDir(), "asr" + pcmFileSuffix + ".raw");
            cachedAudioFile = file;
            cachedSession = sessionCount;
        }
        return file;
    }

    /**
     * These static accessors expose private fields to the static handleSRMessage.
     */
    public static long getUnderstandStartTime(IFlytekASR xfYunASR) {
        return xfYunASR.understandStartTime;
    }

    public static ASRListener getASRListener(IFlytekASR xfYunASR) {
        return xfYunASR.asrListener;
    }

    public static boolean isInitialized(IFlytekASR xfYunASR) {
        return xfYunASR.initialized;
    }

    public static int getSceneState(IFlytekASR xfYunASR) {
        return xfYunASR.sceneState;
    }

    /**
     * Every native message is handed to handleSRMessage together with this instance.
     */
    private ITmpISRListener srListener = new ITmpISRListener() {

        @Override
        public void onSRMsgProc_(long msgID, long paramW, String paramL) {
            handleSRMessage(IFlytekASR.this,msgID,paramW,paramL);
        }
    };

    /**
     * Dispatches native recognizer messages by ID. Terminal messages clear understandStartTime so
     * audio stops flowing, and all but the speech timeout also call reset to set scene state 3.
     * Volume, SpeechStart and real-time text leave the session running.
     */
    public static void handleSRMessage(IFlytekASR xfYunASR,long msgID, long paramW, String paramL) {
        ASRListener listener = getASRListener(xfYunASR);
        if (msgID == 20003L){
            if(listener != null){
                // Positive levels refresh lastVoiceTime; the level is scaled by 31, as in
                // onVolumeChange.
                if(paramW > 0){
                    xfYunASR.lastVoiceTime = System.currentTimeMillis();
                }
                listener.asrVolume((int) (paramW / 31.0f));
            }
        } else if (msgID == 20004L){
            L.i(TAG, "ISS_SR_MSG_ResponseTimeout"+(System.currentTimeMillis() - xfYunASR.lastSpeechStartTime));
            xfYunASR.understandStartTime = 0;
            // A response timeout is delivered as a result whose error is the message ID, with
            // placeholder text, rather than through asrError.
            if (listener != null) {
                SRData srData = new SRData();
                srData.setRawText("...");
                srData.setASRError(msgID);
                listener.asrSuccessSync(srData);
            }
            xfYunASR.reset();

        } else if (msgID == 20005L){
            L.i(TAG, "ISS_SR_MSG_SpeechStart");
            if (listener != null){
                listener.asrBegin();
            }
            xfYunASR.lastSpeechStartTime = System.currentTimeMillis();

        } else if (msgID == 20006L){
            L.i(TAG, "ISS_SR_MSG_SpeechTimeOut");
            // A speech timeout only ends the session and the recorder callback; it neither resets
            // the scene nor notifies the listener.
            xfYunASR.understandStartTime = 0;
            if (xfYunASR.recordCallBack != null) {
                xfYunASR.recordCallBack.recordEnd();
            }
        } else if (msgID == 20007L) {
            L.i(TAG, "ISS_SR_MSG_SpeechEnd,time="+(System.currentTimeMillis() - xfYunASR.lastVoiceTime));
            xfYunASR.lastSpeechStartTime = System.currentTimeMillis();
            // SpeechEnd ends the session, resets the scene and tells the listener through asrEnd.
            xfYunASR.understandStartTime = 0;
            xfYunASR.reset();
            if (listener != null) {
                listener.asrEnd();
            }
        } else if (msgID == 20008L){
            L.i(TAG, "ISS_SR_MSG_Error"+paramL+"---"+paramW+"time="+(System.currentTimeMillis() - xfYunASR.lastSpeechStartTime));
            xfYunASR.understandStartTime = 0;
            xfYunASR.lastSpeechStartTime = 0;
            xfYunASR.reset();
            if (listener != null){
                // Errors 10015 and 14002 are delivered as SRData results; 10007 maps to 2004 and
                // any other code to 1005.
                if (paramW == 10015L) {
                    SRData srData = new SRData();
                    srData.setRc((int) paramW);
                    srData.setRawText("......");
                    srData.setASRError(paramW);
                    listener.asrSuccessSync(srData);
                } else if(paramW == 14002L){
                    SRData srData = new SRData();
                    // For 14002 the text comes from a string resource when a context exists, and
                    // otherwise from a fixed fallback text.
                    if(xfYunASR.context != null){
                        srData.setASRError(paramW);
                        String desText = xfYunASR.context.getString(R.string.speech_understand_map_destination_no_location);
                        srData.setRawText(desText);
                    } else {
                        //context为null的异常情况
                        srData.setASRError(paramW);
                        String desText = "暂未定位到当前位置";
                        srData.setRawText(desText);
                    }
                    listener.asrSuccessSync(srData);
                } else if (paramW== 10007){
                    listener.asrError(2004, "");
                } else {
                    listener.asrError(1005, "");
                }
            }
        } else if (msgID == 20009L) {
            xfYunASR.understandStartTime = 0;
            xfYunASR.reset();
            if (listener != null) {
                // The payload is parsed by XmlUtils; when that yields null, error 1005 is reported
                // instead of a result.
                SRData srData = XmlUtils.parseContentToSRDAta(paramL);
                if (srData == null) {
                    xfYunASR.asrListener.asrError(1005, "");
                } else {
                    listener.asrSuccessSync(srData);
                }
            } else {
                // Without a listener the result is only logged.
                L.d(TAG, "ISS_SR_MSG_Result " + paramL);
            }
        } else if (msgID == 20000L) {
            // Clears the session and resets the scene; a failure in reset is logged rather than
            // thrown back into the engine callback.
            xfYunASR.understandStartTime = 0;
            try {
                xfYunASR.reset();
            } catch (Exception e) {
                L.e(TAG, e);
            }
        } else if (msgID == 20055L) {
            L.d(TAG, "lParam = " + paramL);
            // Partial text goes to the listener as it arrives, without ending the session.
            if (listener != null) {
                listener.asrRealTimeTextSync(paramL);
            }
        }
    }

}
