/*
 * Runs a bound service that connects clients to an ExEngine and a PluginServer, and carries
 * results from the engine back to remote callbacks grouped by rom id. onCreate must run before any
 * binder call, because it creates the handler thread, the engine, the plugin server and the
 * notification that the binder methods and message cases use. The engine, the plugin server,
 * onStartCommand and onEngineResult post messages to one background Handler. Its handlerCallback
 * turns each message code into a ResultParcel through sendResult, often after first releasing a
 * waiting engine request with dispatchMessage. dispatchResult then delivers that parcel to every
 * callback registered for the rom id in callbackMap, which registerCallback and unregisterCallback
 * maintain.
 */
package com.galtator.exsocket.engine;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.runtime.stringdecode.Decoder;
import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.EngineDataCallback;
import com.galtator.exsocket.EngineService;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.plugin.PluginServer;
import com.galtator.exsocket.protocol.ParsedTransfer;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.view.FloatingNotification;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExEngineService extends Service {
    public int flags;
    public Handler handler;
    public ExEngine engine;
    public PluginServer pluginServer;
    public String socketPath;
    public HandlerThread handlerThread;
    public FloatingNotification notification;
    /**
     * Maps each rom id to a queue holding one RemoteCallbackList per registerCallback call, and
     * each of those lists holds exactly one callback. dispatchResult and unregisterCallback lock
     * the queue object itself while they walk it, so a broadcast and a removal on the same rom id
     * cannot overlap.
     */
    public ConcurrentMap<Integer, ConcurrentLinkedQueue<RemoteCallbackList<EngineDataCallback>>> callbackMap=new ConcurrentHashMap<>();
    /**
     * The single stub that onBind hands to every client. Its methods run on binder threads and
     * forward work to the engine or the plugin server, so they depend on onCreate having set those
     * fields.
     */
    public final EngineService.EngineServiceStub binder = new EngineService.EngineServiceStub() {

        @Override
        public void cancel(int romId, int processId) throws RemoteException {
            // Cancelling hands the rom id and the process id to the engine as a plain command and
            // returns nothing to the caller.
            engine.sendCommand(romId, processId);
        }

        @Override
        public void submit(int romId, int cmd, ArgsParcel arg) throws RemoteException {

            // Command 17 goes to the engine's broadcast path with the argument parcel, whatever
            // romId was passed. Every other command is sent as a parcel to that single rom.
            if(cmd==17){
                String desc = arg.mDesc;
                engine.broadcast(17, arg);
            }else{
                engine.sendParcel(romId, cmd, arg);
            }
        }

        @Override
        public String query(int romId, int cmd) throws RemoteException {
            // The caller's command is sent with a fixed argument parcel (12, "my args"), so query
            // cannot carry caller data. The returned string is whatever the engine's request call
            // answers.
            ArgsParcel args = new ArgsParcel(12, "my args");
            return engine.sendRequest(romId, cmd, args);
        }

        @Override
        public String invoke(int romId, int cmd, ArgsParcel arg) throws RemoteException {
            // Only command 6 with a non-null argument can leave the direct request path. Both
            // description checks below also require event 3, so a command 6 with any other event
            // is answered directly.
            if (cmd == 6 && null != arg) {
                String desc = arg.mDesc;
                int event = arg.mEvent;
                boolean matchesPrimary = false;
                // Uses equals on the decoded text with desc as the argument, so a null desc simply
                // fails to match instead of throwing.
                if (event == 3 && decode("", 16).intern().equals(desc)) {
                    matchesPrimary = true;
                }
                boolean matchesSecondary = false;
                if (event == 3 && decode("", 9).intern().equals(desc)) {
                    matchesSecondary = true;
                }

                // requests matching one of the decoded descriptions are broadcast, all others are answered directly
                if (!matchesPrimary && !matchesSecondary) {
                    return engine.sendRequest(romId, cmd, arg);
                }
                // A matching request is sent through broadcastRequest, and the caller gets null in
                // place of a reply string.
                engine.broadcastRequest(romId, cmd, arg);
                return null;
            }
            return engine.sendRequest(romId, cmd, arg);
        }


        // Four 16-bit key values that decode mixes into every round, two for each half of a block.
        private static final char keyA = '\u4add', keyB = '\u663d', keyC = '\u3a80', keyD = '\ufb75';

        // Decrypts the string in two-char blocks with 16 TEA-style rounds and cuts the result to the given length
        public static String decode( String data, int version) {
            char[] c = null;
            if (data != null) {
                c = data.toCharArray();
            }

            // Decoder.index is a shared static cursor, so the whole walk over the input runs under
            // Decoder.lock. Any other code that moves that cursor must hold the same lock.
            synchronized (Decoder.lock)
            {
                // The output has the same length as the input. Each step reads the pair at index
                // and index+1, so the input length must be even.
                char[] result = new char[c.length];

                Decoder.index = 0;
                char y [] = new char[2];

                while (Decoder.index < c.length) {

                    y[0] = c[Decoder.index];
                    y[1] = c[Decoder.index + 1];

                    // The start value equals 16 times delta cut to 16 bits: 16 × 0x9e37 = 0x9E370,
                    // whose low 16 bits are 0xE370. Subtracting delta once per round walks the sum
                    // back down over the 16 rounds.
                    int sum = 0xE370;
                    int delta = 0x9e37;

                    for (int i = 0; i < 16; i ++) {

                        // The second half is changed before the first, the reverse of the order in
                        // which a block is built up. The compound assignment on a char keeps only
                        // the low 16 bits of the result. Because + binds tighter than ^,
                        // (y[0]<<4)+keyD is added before it is XORed.
                        y[1] -= ((y[0] + sum)^(y[0]<<4)+keyD)^((y[0]>>>5)+keyB);
                        y[0] -= (((y[1]<<4)+keyA) ^ (y[1] + sum))^((y[1]>>>5)+keyC);
                        sum -= delta;
                    }
                    result[Decoder.index] = y[0];
                    result[Decoder.index+1] = y[1];
                    Decoder.index += 2;
                }
                // Only the first version chars are kept, which drops padding from the last block.
                // For example, a 10-char input with version 9 yields 9 chars. version must not
                // exceed the input length.
                return new String(result, 0, version);
            }
        }

        @Override
        public String invokeWithParams(int romId, String[] processList, int event, ArgsParcel arg) throws RemoteException {

            // A non-empty process list is sent to the plugin server, and its reply string is
            // returned. A null or empty list returns null without sending anything.
            if (null != processList && processList.length != 0) {
                return pluginServer.send(romId,processList, event, arg);
            }
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosplugin", "queryPluginForResultWithArgs  processList is empty ");
            }
            return null;
        }

        @Override
        public void registerCallback(int romId, EngineDataCallback callback) throws RemoteException {

            if(ExConstants.DEBUG_LOG){
                DebugLog.d("java-pub-server", "registerEngineDataCallback callback asBinder>>" + callback.asBinder().hashCode());
            }
            // Uses get and then putIfAbsent. If two registrations race for a new rom id,
            // putIfAbsent returns the queue that was stored first, and both threads use that
            // queue, so neither registration lands in a queue outside the map.
            ConcurrentLinkedQueue<RemoteCallbackList<EngineDataCallback>> remoteCallbackLists = callbackMap.get(romId);
            if(remoteCallbackLists==null){
                ConcurrentLinkedQueue<RemoteCallbackList<EngineDataCallback>>  remoteCallbackLists1 = new ConcurrentLinkedQueue<>();
                remoteCallbackLists=  callbackMap.putIfAbsent(romId,remoteCallbackLists1);
                if (null==remoteCallbackLists) {
                    remoteCallbackLists = remoteCallbackLists1;
                }
            }
            // Each registration gets its own RemoteCallbackList. Registering the same callback
            // twice therefore adds two lists, and that callback then receives each result twice
            // until both entries are removed.
            RemoteCallbackList<EngineDataCallback> dataCallback = new RemoteCallbackList<>() ;
            remoteCallbackLists.add(dataCallback);
            dataCallback.register(callback);
        }


        @Override
        public void unregisterCallback(int romId, EngineDataCallback callback) throws RemoteException {

            ConcurrentLinkedQueue<RemoteCallbackList<EngineDataCallback>> concurrentLinkedQueue = callbackMap.get(romId);
                // Holds the same queue lock as dispatchResult, so the iterator removal below
                // cannot happen while a broadcast walks the queue.
                if(concurrentLinkedQueue!=null) synchronized (concurrentLinkedQueue) {
                    Iterator<RemoteCallbackList<EngineDataCallback>> iterator = concurrentLinkedQueue.iterator();
                    while (iterator.hasNext()) {
                        RemoteCallbackList<EngineDataCallback> next = iterator.next();
                        if (null != next) {
                            // beginBroadcast takes a snapshot of the list and must always be
                            // matched by finishBroadcast. The finally block below ensures that,
                            // even when the loop breaks or a callback throws.
                            int count = next.beginBroadcast();
                            try {
                                for (int i = 0; i < count; i++) {
                                    try {
                                        EngineDataCallback broadcastItem = next.getBroadcastItem(i);
                                        if (ExConstants.DEBUG_LOG) {
                                            DebugLog.d("java-pub-server", broadcastItem.asBinder().equals(callback.asBinder()) + "-unregisterEngineDataCallback --" + broadcastItem.asBinder().hashCode() + "--callback.asBinder()--" + callback.asBinder().hashCode());
                                        }
                                        // Callbacks are compared by their binder, because the
                                        // proxy object a client passes can differ from call to
                                        // call while the binder behind it stays the same.
                                        if(broadcastItem.asBinder().equals(callback.asBinder())){
                                            // Drops the callback from its list and removes that
                                            // whole list from the queue, since each list holds
                                            // only this one callback. The break ends the inner
                                            // loop, but the outer loop keeps going, so duplicate
                                            // registrations are removed as well.
                                            next.unregister(callback);
                                            iterator.remove();
                                            break;
                                        }
                                    }catch (Exception exception){
                                        // a failing callback does not stop the search
                                    }
                                }
                            } finally {
                                next.finishBroadcast();
                            }
                        }
                    }
                }
        }

        @Override
        public void reportResult(ResultParcel result) throws RemoteException {

            // A result pushed by a client goes only to dispatchResultPacket. It never reaches the
            // callbacks in callbackMap.
            dispatchResultPacket(result);
        }
    };



    @Override
    public void onCreate() {
        super.onCreate();
        if(ExConstants.DEBUG_LOG){
            DebugLog.d("exvmoseng","onCreate.");
        }
        // Core and maximum are both twice the processor count, so a 4-core device gets 8 threads.
        // The queue is unbounded, so the pool never grows past its core size and never rejects
        // work for lack of room. The 60 ms keep-alive applies only to threads above the core size.
        int cpus = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(cpus*2, cpus*2, 60, TimeUnit.MILLISECONDS, new LinkedBlockingDeque());
        // A dedicated thread runs every message the engine and the plugin server post, so results
        // are handled one at a time and off the main thread.
        handlerThread = new HandlerThread("EngineMainThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), handlerCallback);
        Context context = getApplicationContext();
        ApplicationInfo info = context.getApplicationInfo();
        // The socket directory under the app's data directory is shared by the engine and the
        // plugin server, so both agree on where their sockets live.
        socketPath = info.dataDir+ "/osimg/socket/";
        // The handler must exist before the engine, the plugin server and the notification are
        // built, because each is given it for posting messages. The socket path is set before
        // startServices.
        engine = new ExEngine(handler);
        engine.setSocketPath(socketPath);
        engine.startServices();
        pluginServer = new PluginServer(socketPath, handler);
        pluginServer.start();
        notification = new FloatingNotification(getApplicationContext(), handler);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", "onStartCommand."+intent);
        }
        // Runs only when debug logging is off and the action matches. It checks whether a file
        // exists whose path ends with the current date, formatted. If that file exists, logging is
        // switched on for the rest of the process.
        if (intent!=null&&"".equals(intent.getAction())&&!ExConstants.DEBUG_LOG){
            try {
                SimpleDateFormat format = new SimpleDateFormat("");
                String path = "" + format.format(new Date());
                File file =new File(path);
                if (file.exists()){
                    Log.d("", "eng debug enable");
                    ExConstants.DEBUG_LOG=true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The notification action is turned into message 6016, with the rom id in arg1 and the key
        // string in obj, so the work runs on the handler thread. The message is skipped if
        // onCreate has not set the handler.
        if (intent!=null&&"com.galtator.exsocket.engine.ACTION_ENGINE_NOTIFICATION".equals(intent.getAction())){
            int rid = intent.getIntExtra("", 0);
            String action = intent.getStringExtra("key");
            if (handler!=null){
                Message message = handler.obtainMessage(6016);
                message.arg1=rid;
                message.obj=action;
                message.sendToTarget();
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if(ExConstants.DEBUG_LOG){
            DebugLog.d("exvmoseng","onStartCommand--."+Thread.currentThread().getName());
        }
        return binder;
    }


    @Override
    public void onDestroy() {
        Log.d("jdoe","onDestroy----");
        super.onDestroy();
    }

    /**
     * Only response 20 with media type 1 is shown through the floating notification. Every other
     * parcel passed here is ignored.
     */
    public final void dispatchResultPacket(ResultParcel result) {
        if (result.response == 20) {
            if (result.mediaType == 1) {
                notification.onNotificationReceived(result.romId, null, result.data);
            }
        }
    }

    public Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sets the handler thread to background priority on each message. Repeating the call
            // is harmless.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmoseng", msg.what + " ready to notifyAllListener " + Thread.currentThread().getName());
            }
            // Most cases cast msg.obj to ParsedTransfer and copy its fields into sendResult, so
            // callbacks registered for that rom id receive a ResultParcel. Cases that carry a
            // serial first call engine.dispatchMessage with an EngineMessage built from that
            // serial and the error code, then notify listeners.
            switch (msg.what) {
                case 6000: {
                    ParsedTransfer parsedTransferList = (ParsedTransfer) msg.obj;
                    int responseList = parsedTransferList.response;
                    int errorCodeList = parsedTransferList.error;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", parsedTransferList.romId + ">>>>>>" + parsedTransferList.likeCondition + " like " + parsedTransferList);
                    }
                    int mediaTypeList = parsedTransferList.mediaType;
                    // This cast is unchecked. The engine must put a List<byte[]> in data for code
                    // 6000, or the ClassCastException surfaces on the handler thread when an
                    // element is read.
                    List<byte[]> list = (List<byte[]>) parsedTransferList.data;
                    sendResult(parsedTransferList.romId, responseList, errorCodeList, list,
                            mediaTypeList, -1, parsedTransferList.likeCondition, parsedTransferList.serial);
                    break;
                }
                case 6001: {
                    ParsedTransfer parsedTransferIst = (ParsedTransfer) msg.obj;
                    int responseIst = parsedTransferIst.response;
                    int errorCodeist = parsedTransferIst.error;
                    String dataIns = (String) parsedTransferIst.data;
                    sendResult(parsedTransferIst.romId, responseIst, errorCodeist, null,
                            parsedTransferIst.mediaType, parsedTransferIst.installState, dataIns, parsedTransferIst.serial);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", msg.what + " ready to notifyAllListener intall " + dataIns);
                    }
                    break;
                }
                case 6002: {
                    ParsedTransfer right_click = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgRC = new EngineMessage(right_click.serial, right_click.error);
                    ArgsParcel args1 = (ArgsParcel) right_click.data;
                    int ridRC = right_click.romId;
                    engine.dispatchMessage(ridRC, engineMsgRC);
                    int eventRC = args1.mNum;
                    String descRC = args1.mDesc;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", ridRC + " result------" + descRC + ">>>>" + right_click);
                    }
                    // Reports the request code, not the response, with error 0. The argument
                    // number travels in the install-status slot and the description in desc.
                    sendResult(ridRC, right_click.request, 0, null, -1, eventRC, descRC, right_click.serial);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", args1.mDesc + "" + msg.what + " ready to notifyAllListener intall status " + right_click);
                    }
                    break;
                }
                case 6003: {
                    // Code 6003, like code 6010 further down, only reads the transfer and at most
                    // logs it. Nothing is forwarded to listeners.
                    ParsedTransfer parsedTransferProperty = (ParsedTransfer) msg.obj;
                    int responseTransferProperty = parsedTransferProperty.response;
                    String dataProperty = (String) parsedTransferProperty.data;
                    int romIdreportProperty = parsedTransferProperty.romId;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", romIdreportProperty + ">>>>>" + msg.what + " ready to notifyAllListener PROPERTY  " + dataProperty);
                    }
                    break;
                }
                case 6004: {
                    ParsedTransfer parsedTransferData = (ParsedTransfer) msg.obj;
                    int responseData = parsedTransferData.response;
                    int errorCodeData = parsedTransferData.error;
                    List<byte[]> listData = (List<byte[]>) parsedTransferData.data;
                    int romIdData = parsedTransferData.romId;
                    sendResult(romIdData, responseData, errorCodeData, listData,
                            parsedTransferData.mediaType, -1, null, parsedTransferData.serial);
                    break;
                }
                case 6005: {
                    ParsedTransfer parsedTransferMedia = (ParsedTransfer) msg.obj;
                    int responseMedia = parsedTransferMedia.response;
                    int errorCodeMedia = parsedTransferMedia.error;
                    int mediaTypeMedia = parsedTransferMedia.mediaType;
                    List<byte[]> listMedia = (List<byte[]>) parsedTransferMedia.data;
                    int romIdMedia = parsedTransferMedia.romId;
                    sendResult(romIdMedia, responseMedia, errorCodeMedia, listMedia,
                            mediaTypeMedia, -1, null, parsedTransferMedia.serial);
                    break;
                }
                // The session is stored under sessionId before the waiting request is released.
                // Then listeners for that id receive response 9 with the same serial.
                case 6007: {
                    int sessionId = msg.arg1;
                    Pair pair = (Pair) msg.obj;
                    EngineSession session = (EngineSession) pair.first;
                    String sessionSerial = (String) pair.second;
                    EngineMessage engineMessageSession = new EngineMessage(sessionSerial, 0);
                    if(ExConstants.DEBUG_LOG){
                        DebugLog.d("exvmoseng",""+sessionId+",engineSession:"+session);
                    }
                    engine.putSession(sessionId, session);
                    engine.dispatchMessage(sessionId, engineMessageSession);
                    sendResult(sessionId, 9, 0, null, -1, -1, null, sessionSerial);
                    break;
                }
                case 6008: {
                    ParsedTransfer launch_app = (ParsedTransfer) msg.obj;
                    int ridLaunch = launch_app.romId;
                    EngineMessage engineMsg = new EngineMessage(launch_app.serial, launch_app.error);
                    engine.dispatchMessage(ridLaunch, engineMsg);
                    sendResult(ridLaunch, launch_app.request, 0,null, -1,-1,null,launch_app.serial);
                    break;
                }
                case 6009:
                case 6026: {
                    // Codes 6009 and 6026 share this path. The string data is passed through as
                    // desc after the waiting request is released.
                    ParsedTransfer trace_physics_cpuFeature = (ParsedTransfer) msg.obj;
                    String value_cpuFeature = (String) trace_physics_cpuFeature.data;
                    int ridTPC_Feature = trace_physics_cpuFeature.romId;
                    EngineMessage engineMsgTPC_CPU_Feature = new EngineMessage(trace_physics_cpuFeature.serial, trace_physics_cpuFeature.error);
                    engine.dispatchMessage(ridTPC_Feature, engineMsgTPC_CPU_Feature);
                    sendResult(ridTPC_Feature, trace_physics_cpuFeature.request, 0,null,-1,-1,value_cpuFeature,trace_physics_cpuFeature.serial);
                    break;
                }
                case 6010: {
                    ParsedTransfer parsedTransferPeepCode = (ParsedTransfer) msg.obj;
                    int responseTransferPeepCode = parsedTransferPeepCode.response;
                    String dataPeepCode = (String) parsedTransferPeepCode.data;
                    break;
                }
                case 6011: {
                    ParsedTransfer parsedTransferListener = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgInstall = new EngineMessage(parsedTransferListener.serial, parsedTransferListener.error);
                    ArgsParcel args = (ArgsParcel) parsedTransferListener.data;

                    int romId = parsedTransferListener.romId;
                    engine.dispatchMessage(romId, engineMsgInstall);

                    int event = args.mNum;
                    String desc = args.mDesc;
                    sendResult(romId, parsedTransferListener.request, 0, null, -1, event, desc, parsedTransferListener.serial);
                    break;
                }
                case 6012: {
                    ParsedTransfer parsedTransferNot = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgNot = new EngineMessage(parsedTransferNot.serial, parsedTransferNot.error);
                    ArgsParcel args2 = (ArgsParcel) parsedTransferNot.data;
                    int ridNotification = parsedTransferNot.romId;
                    engine.dispatchMessage(ridNotification, engineMsgNot);
                    int eventP = args2.mNum;
                    String descP = args2.mDesc;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", ridNotification + " trace event " + args2);
                    }
                    sendResult(ridNotification, parsedTransferNot.request, 0, null, -1, eventP, descP, parsedTransferNot.serial);
                    break;
                }
                case 6013: {
                    ParsedTransfer parsedTransferCp = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgCp = new EngineMessage(parsedTransferCp.serial, parsedTransferCp.error);
                    ArgsParcel argsCp = (ArgsParcel) parsedTransferCp.data;
                    int ridCp = parsedTransferCp.romId;
                    engine.dispatchMessage(ridCp, engineMsgCp);
                    // Code 6013 only releases the waiting request and puts mDesc on the clipboard.
                    // It sends no result to listeners.
                    copyToClipboard(argsCp.mDesc);
                    break;
                }
                case 6014: {
                    ParsedTransfer volume_mute = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgMuteVolume = new EngineMessage(volume_mute.serial, volume_mute.error);
                    int ridVM = volume_mute.romId;
                    engine.dispatchMessage(ridVM, engineMsgMuteVolume);
                    ArgsParcel parcelVM = (ArgsParcel) volume_mute.data;
                    if(ExConstants.DEBUG_LOG){
                        DebugLog.d("exvmoseng",","+"romid:"+ridVM+" volume mute "+parcelVM);
                    }
                    // Only the exact text "true" means mute. Any other description, including
                    // null, sends false in the volume broadcast.
                    boolean mute = "true".equals(parcelVM.mDesc);
                    Intent muteIntent = new Intent("com.galtator.exsocket.engine.ACTION_VOLUME_MUTE");
                    muteIntent.putExtra("volume_mute", mute);
                    sendBroadcast(muteIntent);
                    break;
                }
                case 6015: {
                    ParsedTransfer parsedTransferCommonCmd = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgCommonCmd = new EngineMessage(parsedTransferCommonCmd.serial, parsedTransferCommonCmd.error);
                    ArgsParcel argsCommonCmd = (ArgsParcel) parsedTransferCommonCmd.data;
                    int ridCommonCmd = parsedTransferCommonCmd.romId;
                    engine.dispatchMessage(ridCommonCmd, engineMsgCommonCmd);
                    String cmdC = (argsCommonCmd.mDesc);
                    int numCC = argsCommonCmd.mNum;
                    // The sub-event number from the arguments selects the branch in
                    // dispatchCommonCmdSubEvent. The command text is passed on as data.
                    dispatchCommonCmdSubEvent(ridCommonCmd, parsedTransferCommonCmd.request, numCC, cmdC, parsedTransferCommonCmd.serial);
                    break;
                }
                case 6016: {//key with rom id
                    int rid = msg.arg1;
                    String key = (String) msg.obj;

                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", key + " key onStartCommand.rom " + rid);
                    }
                    // Message 6016 comes from onStartCommand. Listeners get response 21 with the
                    // key as desc and no serial. The engine is then sent command 22 with a parcel
                    // holding the rom id and the key.
                    sendResult(rid, 21, 0, null, -1, 0, key, null);
                    ArgsParcel parcel = new ArgsParcel(rid, key);
                    engine.sendParcel(rid, 22, parcel);
                    break;
                }
                case 6017: {
                    ParsedTransfer parsedTransfer = (ParsedTransfer) msg.obj;
                    int responseStartAPP = parsedTransfer.response;
                    int errorCodeStartApp = parsedTransfer.error;
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "engine launch app event " + parsedTransfer);
                    }
                    int mediaType = parsedTransfer.mediaType;
                    sendResult(parsedTransfer.romId, responseStartAPP, errorCodeStartApp, null,
                            mediaType, parsedTransfer.installState, (String) parsedTransfer.data, parsedTransfer.serial);
                    break;
                }
                case 6018: {
                    int ridValue = msg.arg1;
                    String value = (String) msg.obj;
                    // The rom id comes from arg1 and the value string from obj. Listeners receive
                    // response 24 with no serial.
                    sendResult(ridValue, 24, 0, null, -1, 0, value, null);
                    break;
                }
                case 6019:
                    handleInstallQueueState(msg);
                    break;
                case 6021: {
                    ParsedTransfer parsedTransferText = (ParsedTransfer) msg.obj;
                    int responseText = parsedTransferText.response;
                    int errorCodeText = parsedTransferText.error;
                    String dataText = (String) parsedTransferText.data;
                    int romIdText = parsedTransferText.romId;
                    sendResult(romIdText, responseText, errorCodeText, null,
                            parsedTransferText.mediaType, -1, dataText, parsedTransferText.serial);
                    break;
                }
                // Each of these codes carries string data and is reported the same way through
                // handleReceiveData.
                case 6022:
                case 6028:
                case 6029:
                case 6030:
                case 6031:
                case 6032:
                case 6033:
                case 6034:
                case 6036:
                case 6037:
                    handleReceiveData(msg);
                    break;
                case 6023: {
                    ParsedTransfer parsedTransferFiles = (ParsedTransfer) msg.obj;
                    int responseIstFiles = parsedTransferFiles.response;
                    int errorCodetransferfiles = parsedTransferFiles.error;
                    String dataIns1 = (String) parsedTransferFiles.data;
                    sendResult(parsedTransferFiles.romId, responseIstFiles, errorCodetransferfiles, null,
                            parsedTransferFiles.mediaType, parsedTransferFiles.installState, dataIns1, parsedTransferFiles.serial);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", msg.what + " ready to notifyAllListener transferfile " + dataIns1);
                    }
                    break;
                }
                case 6024: {
                    ParsedTransfer parsedTransferArgs = (ParsedTransfer) msg.obj;
                    EngineMessage engineMsgArgs = new EngineMessage(parsedTransferArgs.serial, parsedTransferArgs.error);
                    ArgsParcel argsResult = (ArgsParcel) parsedTransferArgs.data;
                    int ridArgs = parsedTransferArgs.romId;
                    engine.dispatchMessage(ridArgs, engineMsgArgs);
                    int eventArgs = argsResult.mNum;
                    String descArgs = argsResult.mDesc;
                    sendResult(ridArgs, parsedTransferArgs.request, 0, null, -1, eventArgs, descArgs, parsedTransferArgs.serial);
                    break;
                }
                case 6035: {
                    ResultParcel result = (ResultParcel) msg.obj;
                    // Code 6035 already holds a ResultParcel, so it skips sendResult and goes
                    // straight to the callbacks.
                    dispatchResult(result);
                    break;
                }
                default:
                    break;
            }
            // Returning true for every code, including unknown ones, stops the Handler from also
            // calling its own handleMessage.
            return true;
        }
    };

    /**
     * Forwards the transfer's string data as desc with install status -1. It serves every code
     * grouped above it in the switch.
     */
    public final void handleReceiveData(Message msg) {
        ParsedTransfer parsedTransferReceiveData = (ParsedTransfer) msg.obj;
        int response = parsedTransferReceiveData.response;
        int errorCode = parsedTransferReceiveData.error;
        String data = (String) parsedTransferReceiveData.data;
        int romId = parsedTransferReceiveData.romId;
        if(ExConstants.DEBUG_LOG){
            DebugLog.d("exvmoseng",romId+">>receiveData>>>>"+data);
        }
        sendResult(romId, response, errorCode, null,
                parsedTransferReceiveData.mediaType, -1, data, parsedTransferReceiveData.serial);
    }

    /**
     * Handles code 6019 the same way as code 6000: the byte-array list becomes the result data and
     * likeCondition is carried as desc.
     */
    public final void handleInstallQueueState(Message msg) {
        ParsedTransfer parsedTransfer = (ParsedTransfer) msg.obj;
        int response = parsedTransfer.response;
        int errorCode = parsedTransfer.error;
        if(ExConstants.DEBUG_LOG){
            DebugLog.d("exvmoseng",parsedTransfer.romId+">>receiveInstallQueueState>>>>"+parsedTransfer.likeCondition+" like "+parsedTransfer);
        }
        int mediaType = parsedTransfer.mediaType;
        List<byte[]> list = (List<byte[]>) parsedTransfer.data;
        sendResult(parsedTransfer.romId, response, errorCode, list,
                mediaType, -1, parsedTransfer.likeCondition, parsedTransfer.serial);
    }

    /**
     * The parameter order differs from the ResultParcel constructor, which takes mediaType and
     * installStatus before data. The operation slot receives the error code.
     */
    public void sendResult(int romId, int response, int operation, List<byte[]> data, int mediaType, int installStatus, String desc, String reqId) {
        dispatchResult(new ResultParcel(romId, response, operation, mediaType, installStatus, data, desc, reqId));
    }

    /**
     * A null parcel is ignored. Results reach only callbacks registered under the parcel's rom id.
     * If none are registered, the parcel is dropped silently.
     */
    public void dispatchResult(ResultParcel ret) {
        if (null == ret) {
            return;
        }
        ConcurrentLinkedQueue<RemoteCallbackList<EngineDataCallback>> queue = callbackMap.get(ret.romId);
        if(queue!=null) synchronized (queue) {
            Iterator<RemoteCallbackList<EngineDataCallback>> iterator = queue.iterator();
            while (iterator.hasNext()){
                RemoteCallbackList<EngineDataCallback> remoteCallbackList = iterator.next();
                // Each list normally holds a single callback, so count is usually 1. The snapshot
                // stays valid until finishBroadcast in the finally block.
                int count = remoteCallbackList.beginBroadcast();
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng","notifyAllListener response = "+ret.response+" list = "+ret.list+" data = "+ret.data);
                }
                try {
                    for (int i=0;i<count;i++){
                        try {
                            if(ExConstants.DEBUG_LOG){
                                DebugLog.d("java-pub-server",ret.response+" onReceiveResult notifyAllListener "+ret.requestId);
                            }
                            remoteCallbackList.getBroadcastItem(i).onResult(ret);
                        } catch (RemoteException e) {
                            // a dead or failing listener must not stop the others
                        }catch (RuntimeException e2){
                            // a dead or failing listener must not stop the others
                        }
                    }
                } finally {
                    remoteCallbackList.finishBroadcast();
                }

            }
        }
    }

    /**
     * The object must be an Integer, and its value becomes the message code. The message carries
     * no obj and a zero arg1, so the case for that code sees a null object and rom id 0. If
     * onCreate has not set the handler yet, nothing is posted.
     */
    public void onEngineResult(Object data) {
        if(handler!=null){
            if(ExConstants.DEBUG_LOG){
                DebugLog.d("exvmoseng","Engine DataProcessor reuslt3 "+data);
            }
            Integer cmd = (Integer) data;
            handler.sendEmptyMessage(cmd);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /** Hook for a subclass: answers a test message. Nothing is sent here. */
    public void sendTestMessage() {
    }

    /** Hook for a subclass: work the service runs on its executor. Nothing runs here. */
    public void processConcurrently() {
    }

    /** Hands a bare result code to the service handler, as onEngineResult does. */
    public void sendResult(int code) {
        onEngineResult(code);
    }

    public ExecutorService executor;
    public void execute(Runnable runnable) {
        // Runs on the pool built in onCreate. Calling it before onCreate finds no executor.
        executor.execute(runnable);
    }

    public final void copyToClipboard(String str) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Replaces the primary clip with the text as plain text. This is called from the handler
        // thread for message 6013.
        ClipData clipData = ClipData.newPlainText("simple text", str);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Every branch reports the sub-event number in the media-type slot, with install status -1 and
     * error 0. Only sub-event 2 changes the data. It builds a path from the app data directory,
     * "/osimg/r/ot", the rom id formatted with the given pattern, and the received text, then
     * sends that path as desc.
     */
    public final void dispatchCommonCmdSubEvent(int rid, int request, int event, String data, String serial) {
        switch (event) {
            case 1:
                sendResult(rid, request, 0, null, event, -1, data, serial);
                break;
            case 3:
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng", "dispatchCommonCmdSubEvent back keyevent launch HOME cmd " + data);
                }
                sendResult(rid, request, 0, null, event, -1, data, serial);
                break;
            case 4:
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng", "dispatchCommonCmdSubEvent ROM rotate cmd " + data);
                }
                sendResult(rid, request, 0, null, event, -1, data, serial);
                break;
            case 2:
                String app_dir = getApplicationInfo().dataDir;
                String detailPath = new StringBuilder(app_dir).append("/osimg/r/ot").append(String.format("", rid)).append(data).toString();
                sendResult(rid, request, 0, null, event, -1, detailPath, serial);
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng", "dispatchCommonCmdSubEvent screen capture in engine to copy " + detailPath);
                }
                break;

            case 5:
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng", "jddis dispatchCommonCmdSubEvent ROM rotate with win wh cmd " + data);
                }
                sendResult(rid, request, 0, null, event, -1, data, serial);
                break;
            default:
                if(ExConstants.DEBUG_LOG){
                    DebugLog.d("exvmoseng", "default dispatchCommonCmdSubEvent ROM rotate with win wh cmd " + data);
                }
                sendResult(rid, request, 0, null, event, -1, data, serial);
                break;
        }
    }
}
