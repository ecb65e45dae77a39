package com.galtator.exsocket.rom;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.RomService;
import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.protocol.ParsedTransfer;
import com.galtator.exsocket.sample.rom.ApkInstaller;
import com.galtator.exsocket.sample.rom.AppMonitor;
import com.galtator.exsocket.sample.rom.DisplayMonitor;
import com.galtator.exsocket.sample.rom.RomController;
import com.galtator.exsocket.sample.rom.apks.VmosApksInstaller;
import com.galtator.exsocket.utils.ClipboardMonitor;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.utils.MediaSessionMonitor;
import com.galtator.exsocket.utils.MultiUserHelper;
import com.galtator.exsocket.utils.RomNotificationListenerService;
import com.galtator.exsocket.utils.UserProfileUtils;
import com.galtator.exsocket.utils.VolumeMuteMonitor;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class ExRomService extends Service implements VmosApksInstaller.ApkInstallListener,
                                                              AppMonitor.AppMonitorListener,
                                                              ApkInstaller.InstallListener,
                                                             RomController.RomControllerListener,
                                                             DisplayMonitor.DisplayMonitorListener,
                                                              ClipboardMonitor.ClipCaptureListener,
                                                             VolumeMuteMonitor.OnVolumeMuteListener {


    private static final String TAG = "exvmosR";

    public LinkedBlockingQueue<Object> resultQueue = new LinkedBlockingQueue<>();
    public HandlerThread handlerThread;
    public ExecutorService executor;
    public Handler handler;
    public RomSocketClient2 engineClient;

    public RomEventReceiver packageReceiver;
    public RomEventReceiver traceReceiver;
    public RomEventReceiver hotseatReceiver;
    public RomEventReceiver packageDetectReceiver;
    public RomEventReceiver audioReceiver;
    public UserAddedReceiver userAddedReceiver;
    public VolumeMuteMonitor volumeMonitor;
    public AppMonitor appMonitor;
    public DisplayMonitor displayMonitor;

    public ClipboardMonitor clipboardMonitor;
    public RomEventReceiver romEventReceiver;

    public int buildNumber = 1;
    public PowerManager.WakeLock wakeLock;
    public SparseArray<RomEventReceiver> userReceivers;


    public void onProcessorResult(Object obj) {
        if (handler != null) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "client DataProcessor reuslt3 " + obj);
            }
            int what = (int) obj;
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.d(TAG, "lchTraceLog start  proc service create");
        registerUserReceiver();
        registerPackageReceiver();
        registerTraceReceiver();
        registerHotseatReceiver();
        registerPackageDetectReceiver();
        registerAudioReceiver();
        registerPermissionReceivers();
        registerRomEventReceiver();
        VmosApksInstaller.getInstance().init(getApplicationContext(), this);
        appMonitor = new AppMonitor(getApplicationContext());
        appMonitor.setListener(this);
        appMonitor.registerObservers();
        displayMonitor = new DisplayMonitor(getApplicationContext());
        displayMonitor.setListener(this);
        displayMonitor.start();
        volumeMonitor = new VolumeMuteMonitor(getApplicationContext());
        volumeMonitor.setOnVolumeMuteListener(this);
        volumeMonitor.startListeningMuteChange();
        ApkInstaller.getInstance().init(getApplicationContext());
        ApkInstaller.getInstance().setListener(this);
        RomController.getInstance().start();
        RomController.getInstance().setListener(this);

        int cpuThreadCount = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(cpuThreadCount * 2, cpuThreadCount * 2, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());

        handlerThread = new HandlerThread("RomMainThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), messageCallback);
        String rfbnum = getSystemProperty("rf.bnum", "01");
        try {
            buildNumber = Integer.parseInt(rfbnum, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, this + " onCreate " + rfbnum + " " + buildNumber);
        }

        boolean kernel = "1".equals(getSystemProperty("ro.kernel", "0"));
        engineClient = new RomSocketClient2(resultQueue, buildNumber, kernel);
        new Thread(new ResultPumpTask()).start();

        clipboardMonitor = new ClipboardMonitor(getApplicationContext(), handler);
        clipboardMonitor.setmOnClipCapture(this);
        clipboardMonitor.addPrimaryClipChangedListener();

        MediaSessionMonitor.addOnActiveSessionsChangedListener(this);
        handler.sendEmptyMessage(5013);
    }

    public class ResultPumpTask implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    Object data = resultQueue.take();
                    if (data != null) {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d(TAG, "client DataProcessor reuslt " + data);
                        }
                        onDataReceived(data);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void onDataReceived(Object data);


    public Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, msg.what + " process in " + Thread.currentThread().getName() + ", " + msg);
            }
            switch (msg.what) {
                case 5008: {
                    String serial = (String) msg.obj;
                    int retryCount = engineClient.updatePingRetryCount(serial);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, retryCount + "---retry ping -" + msg.arg1);
                    }
                    if (retryCount >= 2) {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.e(TAG, "connect error,reconnect!--------------------------");
                        }
                        releaseWakeLock();
                        engineClient.reconnect();
                        break;
                    }
                    String nextSerial = sendSerialCmd(0);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "---retry ping -" + msg.arg1 + ">>>>>>>" + nextSerial);
                    }
                    schedulePing(nextSerial);
                }
                    break;
                case 5006: {
                    ParsedTransfer pongTransfor = (ParsedTransfer) msg.obj;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "---pong -" + pongTransfor);
                    }
                    engineClient.sendText(pongTransfor.serial);
                }
                    break;
                case 5007:
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "---start timer -");
                    }
                    acquireWakeLock();
                    break;
                case 5400: {
                    ParsedTransfer handleEnginReusltTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel2 = new RomMessage(handleEnginReusltTransfor.serial,
                            handleEnginReusltTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, handleEnginReusltTransfor.romId + ">>" + msg.arg1 + " read user ids " + handleEnginReusltTransfor.data);
                    }
                    resultParcel2.mParcel.writeInt(handleEnginReusltTransfor.romId);
                    resultParcel2.mParcel.writeInt(handleEnginReusltTransfor.mediaType);
                    resultParcel2.mParcel.writeString((String) handleEnginReusltTransfor.data);
                    engineClient.dispatch(0, resultParcel2);
                }
                    break;
                case 5005: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel4 = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, parsedTransfor.romId + ">>" + msg.arg1 + " read pkg list " + parsedTransfor.data);
                    }
                    resultParcel4.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel4.mParcel.writeInt(parsedTransfor.mediaType);
                    resultParcel4.mParcel.writeString((String) parsedTransfor.data);
                    engineClient.dispatch(0, resultParcel4);
                }
                    break;
                case 5026: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel6 = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, parsedTransfor.romId + ">>" + msg.arg1 + " read display info " + parsedTransfor.data);
                    }
                    resultParcel6.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel6.mParcel.writeInt(parsedTransfor.mediaType);
                    resultParcel6.mParcel.writeString((String) parsedTransfor.data);
                    engineClient.dispatch(0, resultParcel6);
                }
                    break;


                case 5022:
                    sendInstallQueueResult(msg);
                    break;

                case 5001: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, parsedTransfor.romId + " to send install to engine " + parsedTransfor.data);
                    }
                    resultParcel.mParcel.writeString((String) parsedTransfor.data);
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5002: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, msg.arg1 + " type parsedTransfor.data " + parsedTransfor.data);
                    }
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel.mParcel.writeInt(msg.arg1);
                    resultParcel.mParcel.writeList((List) parsedTransfor.data);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5003: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    String likeCondition = parsedTransfor.likeCondition;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, parsedTransfor.romId + "..." + msg.arg1 + " parsedTransfor.data " + parsedTransfor.data + " condition " + likeCondition);
                    }
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel.mParcel.writeList((List) parsedTransfor.data);
                    resultParcel.mParcel.writeString(likeCondition);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5009: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    resultParcel.mParcel.writeString((String) parsedTransfor.data);
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5028: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "rom send to engine : transferFileTransfor = " + parsedTransfor);
                    }
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    resultParcel.mParcel.writeString((String) parsedTransfor.data);
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;

                case 5010: {
                    String packageName = (String) msg.obj;
                    int type = msg.arg1;
                    if (13 == type && !getSystemProperty("persist.activity.onresume", "0").equals("1")) {
                        break;
                    }
                    String args = buildRomArgs(packageName, type);
                    sendCmdToEngine(type, args);
                }
                    break;
                case 5011: {
                    if (1 <= getSystemPropertyInt("persist.clip.enable", 1)) {
                        String text = (String) ((ParsedTransfer) msg.obj).data;
                        clipboardMonitor.setPrimaryClip(text);
                    } else {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d(TAG, " clip disable ");
                        }
                    }
                }
                    break;
                case 5012: {
                    boolean mute = (boolean) msg.obj;
                    String muteStr = mute ? "true" : "false";
                    ArgsParcel argsParcelMute = new ArgsParcel(0, muteStr);
                    RomMessage resultParcel1 = new RomMessage(19);
                    resultParcel1.mParcel.writeInt(buildNumber);
                    resultParcel1.mParcel.writeParcelable(argsParcelMute, 0);
                    engineClient.dispatch(0, resultParcel1);
                }
                    break;
                case 5014: {
                    String capKey = (String) msg.obj;
                    sendCommonCmd(2, capKey);

                }
                    break;
                case 5015: {
                    Integer is_home = (Integer) msg.obj;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, " capture current  focused window is home " + is_home);
                    }
                    sendCommonCmd(3, is_home.toString());
                }
                break;
                case 5019: {
                    Integer rotation = (Integer) msg.obj;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, " rom rotate  " + rotation);
                    }
                    sendCommonCmd(4, rotation.toString());
                }
                break;

                case 5017:
                    sendFileCmd(11);
                    break;
                case 5018:
                    sendFileCmd(12);
                    break;
                case 5020:
                    sendFileCmd(26);
                    break;
                case 5021:
                    sendFileCmd(27);
                    break;
                case 5025:
                    sendFileCmd(37);
                    break;
                case 5030: {
                    sendStringCmd(42, (String) msg.obj);
                }
                break;
                case 5037:
                    sendCmdToEngine(15, (String) ((ParsedTransfer) msg.obj).data);
                    break;

                case 5023:
                case 5029: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;

                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "send start rom intent result to engine " + parsedTransfor);
                    }

                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel.mParcel.writeInt(parsedTransfor.mediaType);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5031:
                    sendStartIntentResult(msg);
                    break;
                case 5016: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    String packageName2 = (String) parsedTransfor.data;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "send launch result to engine " + parsedTransfor);
                    }

                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    resultParcel.mParcel.writeString(packageName2);
                    resultParcel.mParcel.writeInt(parsedTransfor.installState);
                    resultParcel.mParcel.writeInt(parsedTransfor.mediaType);
                    engineClient.dispatch(0, resultParcel);
                }
                    break;
                case 5024: {
                    Integer rotated = (Integer) msg.obj;
                    int[] displayInfo = displayMonitor.getDisplayInfo();
                    StringBuilder builder = new StringBuilder();
                    if (displayInfo != null && displayInfo.length == 4) {
                        builder.append("dw=");
                        builder.append(displayInfo[0]);
                        builder.append("|");
                        builder.append("dh=");
                        builder.append(displayInfo[1]);
                        builder.append("|");
                        builder.append("dr=");
                        builder.append(displayInfo[2]);
                        builder.append("|");
                        builder.append("wr=");
                        builder.append(displayInfo[3]);
                        builder.append("|");
                        builder.append("capr=");
                        builder.append(rotated);
                    } else {
                        builder.append("dw=");
                        builder.append(-100);
                        builder.append("|");
                        builder.append("dh=");
                        builder.append(-100);
                        builder.append("|");
                        builder.append("dr=");
                        builder.append(-100);
                        builder.append("|");
                        builder.append("wr=");
                        builder.append(-100);
                        builder.append("|");
                        builder.append("capr=");
                        builder.append(rotated);
                    }
                    if (ExConstants.DEBUG_LOG) {
                        Log.d(TAG, rotated + " rotateWIn rom rotate more:" + builder.toString());
                    }

                    sendCommonCmd(5, builder.toString());
                    break;
                }
                case 5004: {
                    ParsedTransfer parsedTransfor = (ParsedTransfer) msg.obj;
                    RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                            parsedTransfor.error);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "to send prop to engine " + parsedTransfor.data);
                    }
                    resultParcel.mParcel.writeString((String) parsedTransfor.data);
                    resultParcel.mParcel.writeInt(parsedTransfor.romId);
                    engineClient.dispatch(0, resultParcel);
                    if (null != parsedTransfor.data
                            && ((String) parsedTransfor.data).startsWith("persist.noti.enable")) {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d(TAG, "to e/d notification service  " + parsedTransfor.data);
                        }
                        handler.sendEmptyMessage(5013);
                    }
                }
                    break;

                case 5013: {
                    int enable = getSystemPropertyInt("persist.noti.enable", 0);
                    boolean isEnabled = enable > 0;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, enable + " check notification enable " + isEnabled);
                    }
                    if (isEnabled) {
                        initNotificationListener();
                    } else {
                        RomNotificationListenerService.disabledNotificationListenerService(getApplicationContext());
                    }
                }
                    break;

                case 5027:
                case 5032:
                case 5033:
                case 5034:
                case 5036:
                case 5038:
                case 5039:
                    sendDataResult(msg);
                    break;
                default:
                    break;

            }

            return true;
        }

    };

    public final void sendStartIntentResult(Message message) {
        ParsedTransfer parsedTransfor = (ParsedTransfer) message.obj;
        RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                parsedTransfor.error);
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "send start rom intent result to engine " + parsedTransfor);
        }
        resultParcel.mParcel.writeInt(parsedTransfor.romId);
        resultParcel.mParcel.writeInt(parsedTransfor.mediaType);
        engineClient.dispatch(0, resultParcel);
    }

    public final void sendDataResult(Message message) {
        ParsedTransfer parsedTransfor = (ParsedTransfer) message.obj;
        RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                parsedTransfor.error);
        resultParcel.mParcel.writeInt(parsedTransfor.romId);
        resultParcel.mParcel.writeInt(parsedTransfor.mediaType);
        resultParcel.mParcel.writeString((String) parsedTransfor.data);
        engineClient.dispatch(0, resultParcel);
    }

    public final void sendParcelFromMessage(int what, Message message) {
        ParsedTransfer parsedTransfor = (ParsedTransfer) message.obj;
        ArgsParcel argsParcel = new ArgsParcel(0, (String) parsedTransfor.data);
        RomMessage resultParcel5 = new RomMessage(what);
        resultParcel5.mParcel.writeInt(buildNumber);
        resultParcel5.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel5);
    }

    public final void sendInstallQueueResult(Message message) {
        ParsedTransfer parsedTransfor = (ParsedTransfer) message.obj;
        String likeCondition = parsedTransfor.likeCondition;
        RomMessage resultParcel = new RomMessage(parsedTransfor.serial,
                parsedTransfor.error);
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, parsedTransfor.romId + "..." + message.arg1 + " sendInstallQueueResult.data " + parsedTransfor.data + " condition " + likeCondition);
        }
        resultParcel.mParcel.writeInt(parsedTransfor.romId);
        resultParcel.mParcel.writeString((String) parsedTransfor.data);
        resultParcel.mParcel.writeString(likeCondition);
        engineClient.dispatch(0, resultParcel);
    }

    public final String buildRomArgs(String packageName, int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3 || type == 4 || type == 13 || type == 14) {
                    String label = getAppLabelFromSpec(packageName);
                    return new StringBuilder(packageName).append("|n=").append(label).toString();
                }
            } else {
                return "pkg=" + packageName;
            }
        } else {
            return "pkg=" + packageName + "|" + "n=" + getAppLabel(packageName);
        }
        return packageName;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public class RomEventReceiver extends BroadcastReceiver {

        public int userId;

        private RomEventReceiver() {
        }

        @Override
        public void onReceive(Context cxt, Intent intent) {
            final String action = intent.getAction();
            final PackageManager packageManager = cxt.getPackageManager();

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                Uri appData = intent.getData();
                if (appData != null) {
                    String packageName = appData.getSchemeSpecificPart();
                    if (packageName == null) {
                        return;
                    }
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, appData + " InstallBroadcastReceiver install packageName:" + packageName);
                    }
                    final Message msg = handler.obtainMessage(5010);
                    msg.arg1 = 1;
                    msg.obj = packageName;
                    msg.sendToTarget();
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Uri appData = intent.getData();
                if (appData != null) {
                    String packageName = appData.getSchemeSpecificPart();
                    if (packageName == null) {
                        return;
                    }
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, appData + " InstallBroadcastReceiver uninstall packageName:" + packageName);
                    }
                    final Message msg = handler.obtainMessage(5010);
                    msg.arg1 = 2;
                    msg.obj = packageName;
                    msg.sendToTarget();
                }
            } else if (action.equals("com.galtator.pro.ACTION_TRACE_ROM")) {
                String packageName = intent.getStringExtra("regExp");
                int traceType = intent.getIntExtra("event", 0);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, " receive trace event " + traceType + ",regExp:" + packageName);
                }
                final Message msg = handler.obtainMessage(5010);
                int type = traceType;
                switch (traceType) {
                    case 1:
                        type = 3;
                        break;
                    case 2:
                        type = 4;
                        break;
                    case 3:
                        type = 13;
                        break;
                    case 4:
                        type = 14;
                        break;
                    default:
                        break;
                }
                msg.arg1 = type;
                msg.obj = packageName;
                msg.sendToTarget();
            } else if ("com.galtator.exscocket.ACTION_LAUNCH_HOTSEAT".equals(action)) {
                final int hotseatEvent = intent.getIntExtra("key_hotseat_event", 0);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, hotseatEvent + "> key_hotseat_event >" + intent);
                }

                if (hotseatEvent == 100) {
                    Message message = handler.obtainMessage(5017);
                    message.obj = "launch file";
                    message.sendToTarget();
                } else if (hotseatEvent == 200) {
                    Message message = handler.obtainMessage(5018);
                    message.obj = "launch setting";
                    message.sendToTarget();
                }
                if (!ExConstants.DEBUG_LOG) {
                    try {
                        SimpleDateFormat datime = new SimpleDateFormat("yyyyMMdd");
                        String date = datime.format(new Date());
                        File file = new File("sdcard/hnxsvm" + date);
                        if (file.exists()) {
                            Log.d("hnxsvm", "romex debug enable");
                            ExConstants.DEBUG_LOG = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if ("com.galtator.romex.ACTION_PACKAGE_DETECT".equals(action)) {
                String upkg = intent.getStringExtra("unistPkg");
                int cuid = intent.getIntExtra("callerUid", -1);
                String cpkg = intent.getStringExtra("callerPkg");
                String ctop = intent.getStringExtra("callerTop");
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(upkg)) {
                    builder.append("upkg=").append(upkg).append("|");
                }
                if (cuid > 0) {
                    builder.append("cuid=").append(cuid).append("|");
                }
                if (!TextUtils.isEmpty(cpkg)) {
                    builder.append("cpkg=").append(cpkg).append("|");
                }
                if (!TextUtils.isEmpty(ctop)) {
                    builder.append("ctop=").append(ctop);
                }
                String args = builder.toString();
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, args + "> capture rom's event >" + intent);
                }
                final Message msg = handler.obtainMessage(5010);
                msg.arg1 = 5;
                msg.obj = args;
                msg.sendToTarget();

            } else if (ACTION_AUDIO_SPEAKON.equals(action)) {
                if (!isAudioEventEnabled()) {
                    return;
                }
                final int sponKonValue = intent.getIntExtra("on", -1);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, sponKonValue + "> rom set speaker on >" + intent);
                }
                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 6;
                msg2.obj = Integer.toString(sponKonValue);
                msg2.sendToTarget();

            } else if (ACTION_AUDIO_MODE.equals(action)) {
                if (!isAudioEventEnabled()) {
                    return;
                }
                final int audioMode = intent.getIntExtra("mode", -1);
                final String caller = intent.getStringExtra("caller");
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, audioMode + "> rom set audio mode >" + caller);
                }
                StringBuilder modeArgsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(caller)) {
                    modeArgsBuilder.append("pkg=").append(caller).append("|");
                }
                modeArgsBuilder.append("mode=").append(audioMode);

                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 7;
                msg2.obj = modeArgsBuilder.toString();
                msg2.sendToTarget();
            } else if (ACTION_AUDIO_REQ_FOCUS.equals(action)) {
                if (!isAudioEventEnabled()) {
                    return;
                }
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, "> rom set audio REQ FOCUS >");
                }
                final int hint = intent.getIntExtra("hint", -1);
                final String caller = intent.getStringExtra("caller");

                StringBuilder modeArgsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(caller)) {
                    modeArgsBuilder.append("pkg=").append(caller).append("|");
                }
                modeArgsBuilder.append("hint=").append(hint);

                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 8;
                msg2.obj = modeArgsBuilder.toString();
                msg2.sendToTarget();

            } else if (ACTION_AUDIO_ABAND_FOCUS.equals(action)) {
                if (!isAudioEventEnabled()) {
                    return;
                }
                final String caller = intent.getStringExtra("caller");
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, "> rom set audio ABAND FOCUS >");
                }
                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 9;
                msg2.obj = caller;
                msg2.sendToTarget();

            } else if (ACTION_REQUEST_PERMISSION.equals(action)) {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, "> request next permission > userId: " + userId);
                }
                String per = "";
                if (intent.hasExtra("per")) {
                    per = intent.getStringExtra("per");
                }

                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 10;
                msg2.obj = per;
                msg2.sendToTarget();
            } else if (ACTION_ROM_EVENT.equals(action)) {
                try {
                    handleRomEvent(intent);
                } catch (Exception e) {
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.e(TAG, "rom event " + e.getMessage());
                    }
                }
            } else if (ACTION_CUSTOM_EVENT.equals(action)) {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d(TAG, "> request custom event >");
                }
                if (!intent.hasExtra("data")) {
                    return;
                }
                String customData = intent.getStringExtra("data");
                final Message msg2 = handler.obtainMessage(5010);
                msg2.arg1 = 18;
                msg2.obj = customData;
                msg2.sendToTarget();
            }

        }

        public final void handleRomEvent(Intent intent) throws JSONException {
            intent.getStringExtra("event");
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            method.setAccessible(true);
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("ExRomService", "getSystemProperty " + key + " = " + value + ", default = " + defaultValue);

        return value == null ? defaultValue : value;
    }

    public static int getSystemPropertyInt(String key, int defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getInt", String.class, int.class);
            method.setAccessible(true);
            defaultValue = (int) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.e(TAG, "get error() " + e);
            }
        }
        return defaultValue;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleLauncherIntent(intent);
        return START_STICKY;
    }

    public void forwardToEngine(int type, int key) {
        engineClient.sendEvent(type, key);
    }

    public final RomService.RomServiceStub binder = new RomService.RomServiceStub() {

        @Override
        public void startRom(int rom, int size) throws RemoteException {
            engineClient.sendEvent(rom, size);
        }

        @Override
        public void startRomWithArgs(int rom, int msgType, ArgsParcel argsParcel) throws RemoteException {
            RomMessage rrp = new RomMessage(msgType);
            rrp.mParcel.writeInt(buildNumber);
            rrp.mParcel.writeParcelable(argsParcel, 0);
            engineClient.dispatch(rom, rrp);
        }

        @Override
        public void notifyRom(int msgType, String serial, int status, List list) throws RemoteException {
            RomMessage rrp = new RomMessage(serial, status);
            rrp.mParcel.writeList(list);
            engineClient.dispatch(msgType, rrp);
        }

        @Override
        public void stopRom(int type, int status) throws RemoteException {
            RomMessage rpt = new RomMessage(status);
            engineClient.dispatch(type, rpt);
        }

        @Override
        public void stopRomWithArgs(int msgType, int rom, ArgsParcel argsParcel) throws RemoteException {
            sendParcelCmd(msgType, rom, argsParcel);
        }

    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        displayMonitor.stop();
        appMonitor.unregisterObservers();
        volumeMonitor.stopListeningMuteChange();
        clipboardMonitor.removePrimaryClipChangedListener();
        unregisterPackageReceiver();
        unregisterTraceReceiver();
        unregisterHotseatReceiver();
        unregisterPackageDetectReceiver();
        unregisterAudioReceiver();
        unregisterPermissionReceivers();
        unregisterRomEventReceiver();
        unregisterUserReceiver();
        VmosApksInstaller.getInstance().release(getApplicationContext(), this);
        handlerThread.quit();
        super.onDestroy();
    }

    public abstract void dispatchMessage(Message msg);

    public void sendParcelCmd(int msgType, int args, ArgsParcel argsParcel) {
        RomMessage resultParcel = new RomMessage(args);
        resultParcel.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(msgType, resultParcel);
    }

    public String sendSerialCmd(int msgType) {
        RomMessage resultParcel = new RomMessage(8);
        resultParcel.mParcel.writeInt(buildNumber);
        engineClient.dispatch(msgType, resultParcel);
        return resultParcel.mSerial;
    }

    public final void schedulePing(String serial) {
        handler.removeMessages(5008);
        Message pingMessage = Message.obtain();
        pingMessage.what = 5008;
        pingMessage.obj = serial;
        handler.sendMessageDelayed(pingMessage, 5000L);
    }

    public final void cancelPing() {
        handler.removeMessages(5008);
    }

    public void acquireWakeLock() {
        releaseWakeLock();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ExRomService.class.getSimpleName());
        wakeLock.acquire(5000L);

        schedulePing("0");
    }

    public final void releaseWakeLock() {
        cancelPing();
        if (wakeLock != null) {
            if (!wakeLock.isHeld()) {
                wakeLock = null;
                return;
            }
            wakeLock.release();
            wakeLock = null;
        }
    }

    public final void registerUserReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_ADDED);
        userAddedReceiver = new UserAddedReceiver();
        registerReceiver(userAddedReceiver, filter);
    }

    public final void unregisterUserReceiver() {
        if (userAddedReceiver != null) {
            unregisterReceiver(userAddedReceiver);
        }
    }

    public void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");

        packageReceiver = new RomEventReceiver();
        registerReceiver(packageReceiver, filter);
    }

    public final void unregisterPackageReceiver() {
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

    public void registerTraceReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galtator.pro.ACTION_TRACE_ROM");
        traceReceiver = new RomEventReceiver();
        registerReceiver(traceReceiver, filter);
    }

    public final void unregisterTraceReceiver() {
        if (traceReceiver != null) {
            unregisterReceiver(traceReceiver);
        }
    }

    public void registerHotseatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galtator.exscocket.ACTION_LAUNCH_HOTSEAT");
        hotseatReceiver = new RomEventReceiver();
        registerReceiver(hotseatReceiver, filter);
    }

    public final void unregisterHotseatReceiver() {
        if (hotseatReceiver != null) {
            unregisterReceiver(hotseatReceiver);
        }
    }

    public void registerPackageDetectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galtator.romex.ACTION_PACKAGE_DETECT");
        packageDetectReceiver = new RomEventReceiver();
        registerReceiver(packageDetectReceiver, filter);
    }

    public final void unregisterPackageDetectReceiver() {
        if (packageDetectReceiver != null) {
            unregisterReceiver(packageDetectReceiver);
        }
    }

    private static final String ACTION_AUDIO_SPEAKON = "com.galtator.romex.ACTION_AUDIO_SPEAKON";
    private static final String ACTION_AUDIO_MODE = "com.galtator.romex.ACTION_AUDIO_MODE";
    private static final String ACTION_AUDIO_REQ_FOCUS = "com.galtator.romex.ACTION_AUDIO_REQ_FOCUS";
    private static final String ACTION_AUDIO_ABAND_FOCUS = "com.galtator.romex.ACTION_AUDIO_ABAND_FOCUS";
    private static final String ACTION_REQUEST_PERMISSION = "com.galtator.romex.ACTION_REQUEST_PERMISSION";
    private static final String ACTION_ROM_EVENT = "com.galtator.romex.ACTION_ROM_EVENT";
    private static final String ACTION_CUSTOM_EVENT = "com.galtator.romex.ACTION_CUSTOM_EVENT";

    public void registerAudioReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_AUDIO_SPEAKON);
        filter.addAction(ACTION_AUDIO_MODE);
        filter.addAction(ACTION_AUDIO_REQ_FOCUS);
        filter.addAction(ACTION_AUDIO_ABAND_FOCUS);
        audioReceiver = new RomEventReceiver();
        registerReceiver(audioReceiver, filter);
    }

    public final void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            unregisterReceiver(audioReceiver);
        }
    }

    public void registerPermissionReceivers() {
        if (userReceivers == null) {
            userReceivers = new SparseArray<>();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REQUEST_PERMISSION);
        filter.addAction(ACTION_CUSTOM_EVENT);

        List<UserHandle> userList = UserProfileUtils.getUserProfiles(this);

        if (userList != null && userList.size() > 1) {
            for (UserHandle handle : userList) {
                int userId = UserProfileUtils.getUserHandleId(handle);

                RomEventReceiver receiver = userReceivers.get(userId);
                if (receiver == null) {
                    receiver = new RomEventReceiver();
                    receiver.userId = userId;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d(TAG, "注册权限监听广播：userId: " + userId);
                    }
                    MultiUserHelper.registerReceiverAsUser(this, receiver, filter, userId, null);
                    userReceivers.put(userId, receiver);
                }
            }
        } else {
            int userId = UserProfileUtils.getUserId();
            RomEventReceiver receiver = userReceivers.get(userId);
            if (receiver == null) {
                receiver = new RomEventReceiver();
                registerReceiver(receiver, filter);
                userReceivers.put(userId, receiver);
            }
        }

    }

    public final void unregisterPermissionReceivers() {
        if (userReceivers != null) {
            try {
                int size = userReceivers.size();
                for (int i = 0; i < size; i++) {
                    unregisterReceiver(userReceivers.valueAt(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void registerRomEventReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ROM_EVENT);
        romEventReceiver = new RomEventReceiver();
        registerReceiver(romEventReceiver, filter);
    }

    public final void unregisterRomEventReceiver() {
        if (romEventReceiver != null) {
            unregisterReceiver(romEventReceiver);
        }
    }

    public final boolean isAudioEventEnabled() {
        return "1".equals(getSystemProperty("sdk.audio.event", "1"));
    }

    public final boolean isLocationEventEnabled() {
        return "1".equals(getSystemProperty("sdk.location.event", "1"));
    }

    public final void sendCmdToEngine(int type, String args) {
        ArgsParcel argsParcel = new ArgsParcel(type, args);
        RomMessage resultParcel3 = new RomMessage(15);
        resultParcel3.mParcel.writeInt(buildNumber);
        resultParcel3.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel3);
    }

    public String getAppLabel(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence labelCsq = info.loadLabel(packageManager);
            return labelCsq != null ? labelCsq.toString() : packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getAppLabelFromSpec(String spec) {
        String label = null;
        if (spec != null) {
            String[] items = spec.split("\\|");
            for (String item : items) {
                if (item.startsWith("pkg=")) {
                    label = item.replace("pkg=", "");
                }
                if (item.startsWith("p=")) {
                    item.replace("p=", "");
                }
                if (item.startsWith("r=")) {
                    item.replace("r=", "");
                }

            }
        }
        label = getAppLabel(label);
        return label;
    }

    public final void sendCommonCmd(int type, String args) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, type + " type sendCommonCmdToEngine text " + args);
        }
        ArgsParcel argsParcel = new ArgsParcel(type, args);
        RomMessage resultParcel3 = new RomMessage(20);
        resultParcel3.mParcel.writeInt(buildNumber);
        resultParcel3.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel3);
    }

    public final void sendClipCopyCut(String text) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "sendClipCopyCut text " + text);
        }
        ArgsParcel argsParcel = new ArgsParcel(-1, text);
        RomMessage resultParcel = new RomMessage(18);
        resultParcel.mParcel.writeInt(buildNumber);
        resultParcel.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel);
    }

    @Override
    public void sendClipedTextViaSocket(String text) {
        boolean clipEnable = 1 <= getSystemPropertyInt("persist.clip.enable", 1);
        if (clipEnable) {
            sendClipCopyCut(text);
        } else {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "clip is disable ");
            }
        }
    }

    @Override
    public void onMuteChange(boolean mute) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "onMuteChange service " + mute);
        }

        if (handler != null) {
            final Message msg = handler.obtainMessage(5012);
            msg.obj = mute;
            msg.sendToTarget();
        }
    }


    public final void initNotificationListener() {
        // if notifications are not enabled
        if (!RomNotificationListenerService.isNotificationListenersEnabled(getApplicationContext())) {
            // request it
            RomNotificationListenerService.grantNotificationListenerAccess(getApplicationContext(),
                    getPackageName(), RomNotificationListenerService.class.getName());
        }
        // ensure its enabled
        RomNotificationListenerService.toggleNotificationListenerService(getApplicationContext());
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, " initNotificationListener onCreate ");
        }

    }

    @Override
    public void onEvent(String event, Object value) {
        if (handler != null) {
            if ("screen_capture".equals(event)) {
                final Message msg = handler.obtainMessage(5014);
                msg.obj = value;
                msg.sendToTarget();
            } else if ("back_key_event".equals(event)) {
                // back key events are ignored
            }
        }
    }

    @Override
    public void onRotationChanged(int rotation) {

        // rotate on display
        Message rotateWin = handler.obtainMessage(5019);
        rotateWin.obj = rotation;
        rotateWin.sendToTarget();

        // rotate rom args
        Message rotate = handler.obtainMessage(5024);
        rotate.obj = rotation;
        rotate.sendToTarget();


    }

    public void onListReady(int intExtra, List stringArrayListExtra) {
    }

    @Override
    public void onApkInstallStatus(String pkg, int stage) {
        String funcName = ResultParcel.getFuncName(7, stage, 0);
        DebugLog.d(TAG, "通知引擎更新安装状态： " + pkg + " [" + (funcName == "" ? Integer.toString(stage) : funcName) + "]");
        ArgsParcel args = new ArgsParcel(stage, pkg);
        RomMessage rep = new RomMessage(7);
        rep.mParcel.writeInt(buildNumber);
        rep.mParcel.writeParcelable(args, 0);
        engineClient.dispatch(0, rep);
    }

    @Override
    public void onInstallStarted(String pkg) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "onApkInstallStart " + pkg);
        }
        ArgsParcel args = new ArgsParcel(-1000, pkg);
        RomMessage rep = new RomMessage(7);
        rep.mParcel.writeInt(buildNumber);
        rep.mParcel.writeParcelable(args, 0);
        engineClient.dispatch(0, rep);
    }

    @Override
    public void onInstallFinished(int returnCode, String pkg) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "onApkInstallResult " + pkg + " returnCode " + returnCode);
        }
        ArgsParcel args = new ArgsParcel(returnCode, pkg);
        RomMessage rep = new RomMessage(7);
        rep.mParcel.writeInt(buildNumber);
        rep.mParcel.writeParcelable(args, 0);
        engineClient.dispatch(0, rep);
    }

    @Override
    public void onUninstallStarted(String pkg) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "onApkUnInstallStart " + pkg);
        }
        ArgsParcel args = new ArgsParcel(-1001, pkg);
        RomMessage rep = new RomMessage(14);
        rep.mParcel.writeInt(buildNumber);
        rep.mParcel.writeParcelable(args, 0);
        engineClient.dispatch(0, rep);
    }

    @Override
    public void onUninstallFinished(int returnCode, String pkg) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "onApkUnInstallResult " + pkg + " returnCode " + returnCode);
        }
        ArgsParcel args = new ArgsParcel(returnCode, pkg);
        RomMessage rep = new RomMessage(14);
        rep.mParcel.writeInt(buildNumber);
        rep.mParcel.writeParcelable(args, 0);
        engineClient.dispatch(0, rep);
    }

    @Override
    public void onAppEvent(String args) {
        ArgsParcel argsParcel = new ArgsParcel(-1002, args);
        RomMessage resultParcel3 = new RomMessage(40);
        resultParcel3.mParcel.writeInt(buildNumber);
        resultParcel3.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel3);
    }

    @Override
    public void sendLauncherEvent(int type, String args) {
        ArgsParcel argsParcel = new ArgsParcel(type, args);
        RomMessage resultParcel3 = new RomMessage(40);
        resultParcel3.mParcel.writeInt(buildNumber);
        resultParcel3.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(0, resultParcel3);
    }

    private void sendFileCmd(int type) {
        ArgsParcel argsParcel = new ArgsParcel(0, "file");
        RomMessage resultParcel = new RomMessage(type);
        resultParcel.mParcel.writeInt(buildNumber);
        resultParcel.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(buildNumber, resultParcel);
    }

    public final void sendStringCmd(int type, String str) {
        ArgsParcel argsParcel = new ArgsParcel(0, str);
        RomMessage resultParcel = new RomMessage(type);
        resultParcel.mParcel.writeInt(buildNumber);
        resultParcel.mParcel.writeParcelable(argsParcel, 0);
        engineClient.dispatch(buildNumber, resultParcel);
    }

    public final void handleLauncherIntent(Intent intent) {
        if (intent != null) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "> handleLauncherIntent >" + intent);
            }
            if ("com.galtator.exsocket.rom.TOOL_WIDGET_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5020);
                message.obj = "launch file";
                message.sendToTarget();
            } else if ("com.galtator.exsocket.rom.FILE_TRANS_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5017);
                message.obj = "launch file";
                message.sendToTarget();
            } else if ("com.galtator.exsocket.rom.VMSETTING_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5018);
                message.obj = "launch setting";
                message.sendToTarget();
                enableDebugIfFlagged();
            } else if ("com.galtator.exsocket.rom.TUTORIAL_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5021);
                message.obj = "launch tutorial";
                message.sendToTarget();
            } else if ("com.galtator.exsocket.rom.IMPORT_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5025);
                message.obj = "launch import";
                message.sendToTarget();
            } else if ("com.galtator.exsocket.rom.CUSTOM_CLICK".equals(intent.getAction())) {
                Message message = handler.obtainMessage(5030);
                String data = intent.getStringExtra("data");
                message.obj = TextUtils.isEmpty(data) ? intent.getStringExtra("class_name") : data;
                message.sendToTarget();
            }
        }
    }


    public final void enableDebugIfFlagged() {
        if (!ExConstants.DEBUG_LOG) {
            try {
                SimpleDateFormat datime = new SimpleDateFormat("yyyyMMdd");
                String date = datime.format(new Date());
                File file = new File("sdcard/hnxsvm" + date);
                if (file.exists()) {
                    Log.d("hnxsvm", "romex debug enable");
                    ExConstants.DEBUG_LOG = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public class UserAddedReceiver extends BroadcastReceiver {

        private UserAddedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            registerPermissionReceivers();
        }
    }

}
