/*
 * Runs one BLE link to a vehicle. Outgoing actions go through a queue: each one is sent in turn
 * under a 10 s timeout, and a matching response, a timeout or a doTaskNext call moves the queue
 * on. Incoming notify frames collect in currentFrames until a last frame arrives, are merged with
 * the applet into a BlePacket, and are routed in handleBlePacket by message and command id.
 * Authentication packets carry APDUs to the PhoneApplet, and its replies are framed and written
 * back. Connection callbacks update the applet's auth state and notify both the key callback and
 * AuthStateManager.
 */
package com.brinorix.icce.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinorix.common.utils.DemoLog;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.AuthStateManager;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.yf.KeyAuthStateCallback;
import com.brinorix.digitalkey.yf.rpa.YFRpaManager;
import com.brinorix.digitalkey.yf.test.CheckManager;
import com.brinorix.fastble.BleManager;
import com.brinorix.fastble.data.BleDevice;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.VehicleKeyStorage;
import com.brinorix.icce.applet.AppletException;
import com.brinorix.icce.applet.PhoneApplet;
import com.brinorix.icce.ble.actions.ActivateKeyAction;
import com.brinorix.icce.ble.actions.RKEAction;
import com.brinorix.icce.ble.actions.RKEChallengeAction;
import com.brinorix.icce.ble.callback.OnDataCallBack;
import com.brinorix.icce.ble.connect.BleConnection;
import com.brinorix.icce.ble.connect.BluetoothBond;
import com.brinorix.icce.ble.connect.QueueTask;
import com.brinorix.icce.tee.TeeKeyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

/**
 * 蓝牙连接管理
 */
public class ICCEBleConnection extends BleConnection {

    private static final String TAG = "ICCEBleConnection";

    /**
     * GATT service and characteristic ids returned by the three UUID getters at the end of the
     * class.
     */
    private static final String UUID_SERVICE = "0000FFF0-0000-1000-8000-00805f9b34fb";
    private static final String UUID_CHARACTERISTIC_NOTIFY = "0000FFFE-0000-1000-8000-00805f9b34fb";
    private static final String UUID_CHARACTERISTIC_WRITE = "0000FFFD-0000-1000-8000-00805f9b34fb";

    /**
     * Marks authentication traffic: incoming 01/01 packets in handleBlePacket and the APDU replies
     * built in handleApduByes.
     */
    private static final int MESSAGE_ID_AUTH = 1;

    private final String vehicleId;

    private final PhoneApplet applet;
    private final KeyAuthStateCallback keyAuthStateCallBack;
    /**
     * Frames of the packet now being received; cleared after each last frame is handled, so at
     * most one partial packet is held.
     */
    private final List<BleFrame> currentFrames = new ArrayList<>();

    /**
     * Delay before MSG_TIME_OUT fires for a dequeued action; on firing the action fails and the
     * queue is cleared.
     */
    private static final long TIMEOUT_MILLIS = 10000L;
    private static final int MSG_TIME_OUT = 100;
    private final QueueTask<IBaseAction> actionQueueTask = new QueueTask<>();
    private final BluetoothBond.BluetoothPairListener bluetoothPairListener;
    /**
     * Actions registered by send0301Action, keyed by tag id, and looked up when a 03/01 or 02/09
     * packet answers. Entries are set to null after use rather than removed.
     */
    private final HashMap<Integer, IBaseAction> actionHashMap = new HashMap<>();

    /**
     * Action whose request is in flight, or null when idle; response routing, the timeout and
     * doTaskNext all act on it.
     */
    private IBaseAction currentAction = null;
    private OnDataCallBack<BlePacket> mDataArrayCallBack;

    public ICCEBleConnection(String vehicleId, String bleName, Application application, KeyAuthStateCallback keyAuthStateCallBack, BluetoothBond.BluetoothPairListener bluetoothPairListener) {
        super(bleName, application);
        this.vehicleId = vehicleId;
        this.keyAuthStateCallBack = keyAuthStateCallBack;
        this.bluetoothPairListener = bluetoothPairListener;
        this.applet = new PhoneApplet(new TeeKeyManager(), keyAuthStateCallBack);

        // Each task the queue hands out becomes currentAction, is written at once without being
        // queued again, and arms the timeout. The handler field is already set by now because
        // field initializers run before the constructor body.
        actionQueueTask.execute(task -> {
            currentAction = task.getData();
            LogUtils.e("ble icce actionQueueTask.execute 执行,count = " + actionQueueTask.taskCount() + " currentAction = " + currentAction.getClass().getName());
            sendActionWithoutTask(currentAction);
            startTimeoutCheck();
        });
    }


    /**
     * Must be set before 02/07, 02/03, RKE challenge failures or 03/01 tags 5, 6 and 10 arrive,
     * since handleBlePacket calls it without a null check.
     */
    public void setDataArrayCallBack(OnDataCallBack<BlePacket> dataArrayCallBack) {
        mDataArrayCallBack = dataArrayCallBack;
    }

    /**
     * Each call posts another delayed message; removeMessages in callResponseOnMainThread and
     * doTaskNext cancels every pending one.
     */
    private void startTimeoutCheck() {
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIMEOUT_MILLIS);
    }

    /**
     * Bound to the looper of the thread that builds the connection, so timeouts are handled on
     * that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIME_OUT) {
                LogUtils.e("Handler send timeout");
                // A timeout is handled as a failed response: onFail runs and the pending queue is
                // dropped.
                callResponseOnMainThread(null);
            }
        }
    };

    @Override
    public void onDataArrive(byte[] value) {
        // Log raw message
        DemoLog.log("raw", value);

        // Frames that BleFrame.from cannot parse are skipped without resetting the frames already
        // collected.
        BleFrame bleFrame = BleFrame.from(value);
        if (bleFrame != null) {
            currentFrames.add(bleFrame);
            if (bleFrame.isLastFrame()) {
                // For example, with three frames where only the third is last, the first two are
                // only appended and the third triggers a merge of all three; clearing afterwards
                // starts the next packet empty.
                BlePacket blePacket = mergeFrames();
                handleBlePacket(blePacket);

                currentFrames.clear();
            }
        }
    }

    /**
     * Any exception from BlePacket.from is logged and turned into null, which handleBlePacket
     * treats as a failure and answers by clearing the queue.
     */
    private BlePacket mergeFrames() {
        BlePacket blePacket;
        try {
            blePacket = BlePacket.from(currentFrames, applet);
        } catch (Exception e) {
            LogUtils.exception(TAG, "mergeFrames", e);
            blePacket = null;
        }
        return blePacket;
    }

    /**
     * With a packet, calls the current action's onResponse; with null, calls onFail and drops all
     * queued tasks. In both cases it advances the queue, clears currentAction and cancels
     * timeouts. It does nothing when no action is current, so a late timeout or a stray response
     * is ignored.
     */
    private void callResponseOnMainThread(BlePacket blePacket) {
        if (currentAction != null) {
            LogUtils.e("callResponseOnMainThread:" + currentAction.getClass().getName());
            if (blePacket != null) {
                currentAction.onResponse(blePacket, ICCEBleConnection.this);
            } else {
                currentAction.onFail();
                actionQueueTask.clear();
            }

            actionQueueTask.next();
            currentAction = null;
            handler.removeMessages(MSG_TIME_OUT);
        }
    }

    private boolean isCommand(BlePacket blePacket, int messageId, int commandId) {
        return blePacket.messageId == messageId && blePacket.commandId == commandId;
    }

    /**
     * Matches on message and command id only; tags are not compared.
     */
    private boolean isResponsePacketForCurrentAction(BlePacket blePacket) {
        return currentAction != null
                && currentAction.getMessageId() == blePacket.messageId
                && currentAction.getCommandId() == blePacket.commandId;
    }

    private void handleBlePacket(BlePacket blePacket) {
        // An unmergeable packet drops the queued actions, but the current action stays until its
        // response or timeout.
        if (blePacket == null) {
            LogUtils.e("handleBlePacket  fail , because packet == null");
            actionQueueTask.clear();
            return;
        }

        // Despite its name, this holds the first item's tag and is used only in the log line; it
        // is 0 when the packet has no items.
        int commandId = blePacket.getItemList().isEmpty() ? 0 : blePacket.getItemList().get(0).getTag();
        LogUtils.e(TAG, "<< onDataArrive,messageId + commandId + tagId = " + blePacket.messageId + "," + blePacket.getCommandId() + "," + commandId);
        // 02/07 goes straight to the data callback and leaves the queue untouched.
        if (isCommand(blePacket, 2, 7)) {
            mDataArrayCallBack.onDataCallBackSuccess(blePacket);
        } else if (isCommand(blePacket, 2, 4)) {
            // 02/04 carries an RKE challenge and is ignored unless the action in flight is an
            // RKEChallengeAction.
            if (!(currentAction instanceof RKEChallengeAction)) {
                LogUtils.e("challenge fail, currentAction is not a challenge action");
                return;
            }
            // Only reached when the action in flight when 02/04 arrives is an RKEChallengeAction.
            RKEChallengeAction rkeChallengeAction = (RKEChallengeAction) currentAction;
            int rkeCommand = rkeChallengeAction.getRKECommand();
            byte[] challenge = blePacket.getTagPayload(rkeChallengeAction.getTagId());
            if (challenge != null) {
                LogUtils.e("challenge success ,then do send controlAction , current command = " + rkeCommand);
                // The follow-up RKEAction bypasses the queue, so the challenge action stays
                // current and its timeout keeps running until a later response or doTaskNext.
                sendActionWithoutTask(new RKEAction(rkeCommand, true, challenge));
            } else {
                LogUtils.e("challenge success ,but challenge = null , current command = " + rkeCommand);
                mDataArrayCallBack.onDataCallBackFail(rkeCommand);
            }
        } else if (isCommand(blePacket, 2, 3)) {
            // After forwarding, the queue advances unless the tag 0 payload begins with 0x06. For
            // example, {0x06} keeps waiting, while {0x00}, an empty payload or no tag 0 advances.
            mDataArrayCallBack.onDataCallBackSuccess(blePacket);
            byte[] resultPayload = blePacket.getTagPayload(0);
            if (resultPayload == null || resultPayload.length == 0 || resultPayload[0] != 0x06) {
                doTaskNext();
            }
        } else if (isCommand(blePacket, 2, 9)) {
            // An ActivateKeyAction takes the normal response path. Otherwise the action registered
            // under tag 0 gets the packet, the queue advances, and the entry is nulled so it
            // answers only once.
            if (currentAction instanceof ActivateKeyAction) {
                callResponseOnMainThread(blePacket);
            } else {
                IBaseAction iBaseAction = actionHashMap.get(0);
                if (iBaseAction != null) {
                    iBaseAction.onResponse(blePacket, ICCEBleConnection.this);
                    doTaskNext();
                    actionHashMap.put(0, null);
                }
            }
        } else if (isCommand(blePacket, 3, 1)) {
            handle0301Packet(blePacket);
        } else if (isCommand(blePacket, MESSAGE_ID_AUTH, 1)) {
            // 认证流程
            List<VehicleKey> list = VehicleKeyStorage.getInstance().listKey();
            // Authentication goes on only while local storage holds at least one key; otherwise
            // the packet is just logged.
            if (list != null && list.size() > 0) {
                byte[] apduBytes = blePacket.getTagPayload(1);
                byte[] authResult = blePacket.getTagPayload(2);
                // Tag 1 carries an APDU for the applet, and the reply frames are written straight
                // out. A tag 2 whose first byte is 0 means success; anything else disconnects.
                if (apduBytes != null) {
                    List<BleFrame> frames = handleApduByes(apduBytes);
                    sendBleFrames(frames);
                } else if (authResult != null && authResult.length > 0 && authResult[0] == 0) {
                    applet.authSuccess();
                    setStopFlag(true);
                } else {
                    LogUtils.e(TAG, "认证失败 - apduBytes = null, authResult:" + HexUtils.byteArrayToHexString(authResult));
                    //认证失败断开蓝牙
                    BleManager.getInstance().disconnect(device);
                }
            } else {
                LogUtils.e("local keyList is null , please download key");
            }
        } else if (isResponsePacketForCurrentAction(blePacket)) {
            LogUtils.i("isResponsePacketForCurrentAction");
            callResponseOnMainThread(blePacket);
        }
    }

    /**
     * Dispatches on the first item's tag only; packets without items are ignored.
     */
    private void handle0301Packet(BlePacket blePacket) {
        if (blePacket.getItemList().isEmpty()) {
            LogUtils.e(TAG, "handle0301Packet, itemList is empty");
            return;
        }
        BlePacket.TLVItem item = blePacket.getItemList().get(0);
        // Looked up before the switch because only tags 17 and default use the registered action.
        IBaseAction action = actionHashMap.get(item.getTag());
        LogUtils.i(TAG, "handle0301Packet, tag:" + item.getTag());
        switch (item.getTag()) {
            // Tags 0, 13 and 15 only advance the queue; 14 does nothing here; 5, 6 and 10 go to
            // the data callback.
            case 0:
                doTaskNext();
                break;
            case 14:
                break;
            case 13:
            case 15:
                doTaskNext();
                break;
            case 10:
            case 5:
            case 6:
                mDataArrayCallBack.onDataCallBackSuccess(blePacket);
                break;
            // Tag 17 calls the action but neither advances the queue nor clears the registration,
            // so it can answer more than once.
            case 17:
                if (action != null)
                    action.onResponse(blePacket, ICCEBleConnection.this);
                break;
            case 12:
                YFRpaManager.getInstance().didChallengeData(blePacket.getTagPayload(12));
                break;
            default:
                // The registration is cleared and the queue advanced before onResponse runs, so an
                // action that registers again from onResponse keeps its new entry.
                if (action != null) {
                    LogUtils.e("0301Message callBack ：" + action.getClass().getName());
                    actionHashMap.put(item.getTag(), null);
                    doTaskNext();
                    action.onResponse(blePacket, ICCEBleConnection.this);
                } else {
                    LogUtils.e("0301Message unknown:" + item.getTag());
                }
                break;
        }
        // 测试所用的Case, 在默认处理之后执行
        switch (item.getTag()) {
            case 14:
            case 13:
            case 15:
                CheckManager.getInstance().actionResponse(item.getTag(), blePacket, this);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the frames in list order; a null or empty list sends nothing.
     */
    private void sendBleFrames(List<BleFrame> frames) {
        if (frames != null && !frames.isEmpty()) {
            frames.forEach(bleFrame -> sendData(bleFrame.toByteArray()));
        }
    }

    /**
     * An AppletException still yields a reply through its response(), so the vehicle gets an error
     * status rather than silence; a null reply sends nothing.
     */
    private List<BleFrame> handleApduByes(byte[] value) {
        if (value == null) return null;
        byte[] apduResp;
        try {
            apduResp = applet.process(value);
        } catch (AppletException e) {
            LogUtils.exception(TAG, "handleApduByes", e, new Object[]{value});
            apduResp = e.response();
        }

        if (apduResp == null) {
            return null;
        }

        // Builds the 01/01 reply: tag 0 holds {0} and tag 1 holds the APDU response. A 2-byte
        // response gives items (0, 1, {0}) and (1, 2, response).
        BlePacket blePacket = new BlePacket();
        blePacket.messageId = MESSAGE_ID_AUTH;
        blePacket.commandId = 1;
        blePacket.itemList = new ArrayList<>();
        blePacket.itemList.add(new BlePacket.TLVItem(0, 1, new byte[]{0}));
        blePacket.itemList.add(new BlePacket.TLVItem(1, apduResp.length, apduResp));

        return blePacket.split(244, 0, 0, applet);
    }

    /**
     * Refuses new actions once more than 10 tasks are queued, so a count of 10 still accepts an
     * eleventh. The action is only queued here; the execute callback sends it.
     */
    public void sendAction(IBaseAction controlAction) {
        if (actionQueueTask.taskCount() > 10) {
            LogUtils.e("Send action fail, dropped: " + controlAction.getClass().getSimpleName());
            return;
        }
        actionQueueTask.add(new QueueTask.Task<>(controlAction, controlAction.isPriority()));
        LogUtils.e("ble icce sendAction actionQueueTask  add ,count = " + actionQueueTask.taskCount() + ", currentAction:" + (currentAction == null ? "null" : currentAction.getClass().getSimpleName()));
    }

    /**
     * Unlike sendAction there is no size limit. The action is also registered by its tag id,
     * replacing any earlier action with the same tag, so 03/01 or 02/09 answers can reach it.
     */
    public void send0301Action(IBaseAction action) {
        actionQueueTask.add(new QueueTask.Task<>(action, action.isPriority()));
        LogUtils.e("ble icce send0301Action actionQueueTask  add  ,count = " + actionQueueTask.taskCount());
        if (actionQueueTask.taskCount() > 0 && actionQueueTask.getCurrentTask() != null) {
            IBaseAction iBaseAction = actionQueueTask.getCurrentTask().getData();
            LogUtils.i("send0301Action", "action:" + iBaseAction.getClass().getSimpleName());
        }
        actionHashMap.put(action.getTagId(), action);
    }

    /**
     * Writes one action immediately without touching the queue, the timeout or currentAction;
     * needEncrypt decides the encryption argument passed to split.
     */
    public void sendActionWithoutTask(IBaseAction controlAction) {
        BlePacket blePacket = new BlePacket();
        blePacket.messageId = controlAction.getMessageId();
        blePacket.commandId = controlAction.getCommandId();
        blePacket.itemList = controlAction.createRequestContent();
        LogUtils.i(TAG, ">> Send, messageId + commandId + tagId: "
                + controlAction.getMessageId() + "," + controlAction.getCommandId() + "," + controlAction.getTagId());
        List<BleFrame> frames = blePacket.split(247, 1, controlAction.needEncrypt() ? 1 : 0, applet);
        sendBleFrames(frames);
    }

    /**
     * The queue is advanced, and the pending timeout cancelled, only when an action is current.
     * currentAction is cleared once the queue is empty. Otherwise the next task's execute callback
     * replaces currentAction.
     */
    public void doTaskNext() {
        LogUtils.e("ble icce ,doTaskNext 继续队列 :" + actionQueueTask.taskCount() + ", current:" + (currentAction == null ? "null" : currentAction.getClass().getSimpleName()));
        if (currentAction != null) {
            handler.removeMessages(MSG_TIME_OUT);
            actionQueueTask.next();
        }

        // Once the queue is empty, timeouts are cancelled and currentAction cleared even if no
        // action was current.
        if (actionQueueTask.taskCount() == 0) {
            handler.removeMessages(MSG_TIME_OUT);
            currentAction = null;
        }
    }

    @Override
    public void onStartConnect(BleDevice device) {
        super.onStartConnect(device);
        LogUtils.i(TAG, "onStartConnect");
        // changeState acts only when the device name equals this connection's bleName.
        changeState(device.getName(), KeyAuthState.AuthState.CONNECTING);
    }

    @Override
    public void onLogicDisconnected(String bleName) {
        super.onLogicDisconnected(bleName);
        changeState(bleName, KeyAuthState.AuthState.DISABLE);
    }

    /**
     * Does nothing when the state is unchanged or the name differs. Otherwise it updates the
     * applet, then notifies the callback and AuthStateManager, each with its own KeyAuthState
     * instance.
     */
    private void changeState(String name, KeyAuthState.AuthState newState) {
        if (newState != applet.getAuthState() && bleName.equals(name)) {
            applet.setAuthState(newState);
            LogUtils.i(TAG, "changeState() - " + newState);

            keyAuthStateCallBack.onAuthState(new KeyAuthState(vehicleId, newState));
            AuthStateManager.notifyStateChange(new KeyAuthState(vehicleId, newState));
        }
    }

    @Override
    public void clearQueue() {
        // Drops this class's queued actions before the base class clears its own queue.
        actionQueueTask.clear();
        super.clearQueue();
    }

    /**
     * 连接成功，开启notify通道
     */
    @Override
    public void onConnectAndNotifySuccess(BleDevice device) {
        super.onConnectAndNotifySuccess(device);
        LogUtils.i(TAG, "onConnectAndNotifySuccess");
        changeState(device.getName(), KeyAuthState.AuthState.CONNECTED);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        super.onConnectSuccess(bleDevice, gatt, status);
        LogUtils.i(TAG, "onConnectSuccess");
    }

    /**
     * Held by the applet; changeState and the authentication flow update it.
     */
    public KeyAuthState.AuthState getAuthState() {
        return applet.getAuthState();
    }

    @Override
    public void onPairCode(String action, String deviceName, int stateCode) {
        // Pair events for other devices are ignored. Matching ones are forwarded with this
        // connection's vehicleId in place of the action string, and only when a listener was
        // given.
        String bleName = this.bleName;
        if (bleName == null || !bleName.equals(deviceName)) {
            return;
        }
        BluetoothBond.BluetoothPairListener listener = bluetoothPairListener;
        if (listener != null) {
            listener.onPairCode(vehicleId, deviceName, stateCode);
        }
    }

    @Override
    public String getWriteUuid() {
        return UUID_CHARACTERISTIC_WRITE;
    }

    @Override
    public String getNotifyUuid() {
        return UUID_CHARACTERISTIC_NOTIFY;
    }

    @Override
    public String getServiceUuid() {
        return UUID_SERVICE;
    }

}
