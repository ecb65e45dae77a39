/*
 * Splits outgoing protocol objects into BLE-sized frames, writes them one at a time, and keeps the
 * messages that expect a reply in a list that a handler revisits every 500 ms for resending.
 * doSend reads the BleCommandSpec annotation to pick the command byte and response channel, builds
 * a BleSendModel with its packs, queues it if a reply is expected, then calls sendNextPacket. Each
 * write's success callback marks its pack sent and chains to the next unsent pack, and the
 * caller's callback fires only after the last one. Writes go either to a BleDevice2 through the
 * BleSendQueue or straight to a BleService. serialCode is shared by all sends and stamped on every
 * frame, and findModelBySerial uses it to match replies to their model.
 */
package com.quariria.key.ble.transfer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleBaseResponse;
import com.quariria.key.ble.bean.send.BleUDPPlaintextRequest;
import com.quariria.key.ble.executor.FrameDispatchTask;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.exception.WriteError2;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.bluetooth.error.ErrorCodeTable;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.factory.BleSessionFactory;
import com.quariria.key.multi.business.core.BleService;
import com.quariria.key.tools.ByteTools;

import java.lang.annotation.Annotation;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BleDataSender {

    private static final String TAG = "BleDataSender";

    //定时检查收发队列的消息ID
    private static final int CHECK_SEND_QUEUE_MSG_ID = 0x1010;
    /**
     * Device writes are queued here rather than issued directly; reset clears it.
     */
    private BleSendQueue retryHelper = new BleSendQueue();

    /**
     * Fixed when the class loads from the configured MTU; for example an MTU of 185 gives 185 - 3
     * - 6 = 176 body bytes per frame.
     */
    private static int packetSize = SDKConfigManager.getMTUSize() - 3 - 6;

    //每隔500ms检查，当发送队列不空的时候。
    private Handler handler;
    /**
     * Copy-on-write so the resend scheduler and write callbacks can iterate while doSend adds or
     * reset clears.
     */
    private CopyOnWriteArrayList<BleSendModel> sendModels = new CopyOnWriteArrayList<>();
    /**
     * Last serial handed out; a single-frame message and the first frame of a split message take
     * nextSerialCode, and later frames reuse this value.
     */
    private short serialCode = 0;

    public BleDataSender () {

        // Built without a Looper argument, so it binds to the constructing thread's looper, and
        // that thread must have one.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int msg_id = msg.what;
                switch (msg_id) {
                    case CHECK_SEND_QUEUE_MSG_ID:
                        // A fresh ResendScheduler is made for every tick and given this sender, so
                        // it works on the current sendModels.
                        ResendScheduler resendScheduler = new ResendScheduler(handler);
                        resendScheduler.handleResendQueue(BleDataSender.this);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    public CopyOnWriteArrayList<BleSendModel> getSendModels() {
        return sendModels;
    }

    /**
     * Compares against the serial on the first pack's protocol; every queued model has at least
     * one pack because doSend fills packs before adding it. Returns null when nothing matches.
     */
    public BleSendModel findModelBySerial(short serial) {
        for (int i = 0; i < sendModels.size(); i++) {
            BleSendModel model = sendModels.get(i);
            if (model.packs.get(0).protocol.getMsgSerialCode() == serial) {
                return model;
            }
        }
        return null;
    }

    /**
     * 重置接收与发送队列
     */
    public synchronized void reset(String vin) {

        // Clears the response state shared across sessions so an old reply is not taken for a new
        // one.
        BleBaseResponse.lastRes = BleBaseResponse.DEFAULT_RES;

        ((BleDataReceiver) BleSessionFactory.getInstance().get(vin)).reset();
        retryHelper.reset();

        // Unlike destroy, this leaves any pending check message on the handler.
        sendModels.clear();

    }

    /**
     * 销毁
     */
    public void destroy() {
        LogUtils.i(TAG, "BleDataSender will destroy");
        handler.removeMessages(CHECK_SEND_QUEUE_MSG_ID);
        sendModels.clear();
        // The next serial after destroy continues from a random value in 0..32766 instead of the
        // old counter.
        serialCode = (short) new Random().nextInt(Short.MAX_VALUE);
    }

    private short nextSerialCode() {
        // Keeps returned serials in 1..32767: at 32767 (or negative) the counter drops to 0 and
        // the pre-increment returns 1.
        if (serialCode >= Short.MAX_VALUE || serialCode < 0) {
            serialCode = 0;
        }
        return ++serialCode;
    }

    /**
     * Exactly one of device and service is passed; sendNextPacket writes to the device when it is
     * set, otherwise to the service.
     */
    public synchronized boolean sendViaService(BleService service, IBaseProtocol proto, WriteCallback callback, ReceiveCallback receiveCallback) {
        return doSend(null, service, proto, callback, receiveCallback);
    }

    public synchronized boolean sendToDevice(BleDevice2 device, IBaseProtocol proto, WriteCallback callback, ReceiveCallback receiveCallback) {
        return doSend(device, null, proto, callback, receiveCallback);
    }

    /**
     * 发送
     */
    private synchronized boolean doSend(BleDevice2 device, BleService service, IBaseProtocol proto, WriteCallback callback,
                                        ReceiveCallback receiveCallback) {
        if (null == proto) {
            LogUtils.e(TAG, "send proto is null");
            notifyFailure("发送的协议包为空", callback);
            return false;
        }
        try {
            Annotation aClass = proto.getClass().getAnnotation(BleCommandSpec.class);
            if (null == aClass) {
                notifyFailure("发送的数据没有协议注解", callback);
                return false;
            }

            BleCommandSpec bleCommandSpec = (BleCommandSpec) aClass;
            // The command byte depends on the GATT version, so the same class can map to different
            // bytes.
            byte command = FrameDispatchTask.findCommandByte(bleCommandSpec, SDKConfigManager.getGattVersion());

            Class<? extends IBaseProtocol> responseClass = bleCommandSpec.protocol();

            BleCommandSpec spec = BleUDPPlaintextRequest.class.getAnnotation(BleCommandSpec.class);

            // A send is silent when its command byte equals the one declared for
            // BleUDPPlaintextRequest; if that class has no annotation the comparison is against 0.
            boolean silent = (command == ((null != spec) ? FrameDispatchTask.findCommandByte(spec, SDKConfigManager.getGattVersion()) : 0));
            boolean specialCommand = command == 0x7F || command == (byte) 0x80;//特殊命令，不加入等待响应的队列

            // Stays 0 for silent and special commands; otherwise it comes from the response
            // class's own annotation, and a missing one aborts the send.
            byte channelId = 0;
            if (!silent && !specialCommand) {
                BleCommandSpec responseSpec = responseClass.getAnnotation(BleCommandSpec.class);
                if (null == responseSpec) {
                    notifyFailure("发送的数据没有响应报文的协议注解", callback);
                    return false;
                }
                channelId = FrameDispatchTask.findCommandByte(responseSpec, SDKConfigManager.getGattVersion());
            }
            BleSendModel model = new BleSendModel();
            model.responseClass = responseClass;
            model.device = device;
            model.service = service;
            model.receiveCallback = receiveCallback;
            model.callback = callback;
            model.protocol = proto;
            model.channelId = channelId;
            // Covers both cases; it suppresses hex logging and lets write failures of unqueued
            // models still reach the callback.
            model.silent = silent || specialCommand;
            model.setSendState(0);

            BleWholeProtocol wholeProtocol = new BleWholeProtocol();
            wholeProtocol.setProto(model.protocol, SDKConfigManager.getGattVersion());
            byte[] wholeBytes = wholeProtocol.getMessageBody();
            if (!model.silent) {
                LogUtils.v(TAG, "需要发送报文体： " + ByteTools.hexBytes2String(wholeBytes));
            }
            // A body that fits one frame is sent whole with a new serial.
            if (wholeBytes.length <= packetSize) {
                byte[] sendBytes = wholeProtocol.proto2byte(nextSerialCode());
                BleSendModel.SendPack pack = new BleSendModel.SendPack(wholeProtocol, sendBytes);
                model.packs.add(pack);
            } else {
                int dataLen = wholeBytes.length;
                // Ceiling division: 400 bytes with 176 per frame gives 400 / 176 = 2 remainder 48,
                // so 3 packs.
                int packCount = (dataLen % packetSize == 0) ? (dataLen / packetSize) : (dataLen / packetSize + 1);
                for (int i = 0; i < packCount; i++) {
                    // Only the last pack is short: for the example, 400 - 176 * 2 = 48 bytes.
                    int packSize = (i == packCount - 1) ? (dataLen - packetSize * i) : packetSize;
                    byte[] packBody = new byte[packSize];
                    System.arraycopy(wholeBytes, packetSize * i, packBody, 0, packSize);
                    BleWholeProtocol packProto = new BleWholeProtocol();
                    packProto.setMsgId(wholeProtocol.getMsgId());

                    //首包特殊处理
                    if (i == 0) {
                        // With 3 packs the first gets (byte)(3 - 16) = -13 and the rest count down
                        // 2, 1.
                        packProto.setMsgUnicode((byte) (packCount - 16));
                    } else {
                        packProto.setMsgUnicode((byte) (packCount - i));
                    }
                    packProto.setProto(model.protocol);
                    packProto.setMessageBody(packBody);
                    // The first frame takes a new serial and carries the total body length; later
                    // frames reuse that serial with -1. doSend is synchronized, so no other send
                    // can move serialCode between them.
                    byte[] sendBytes = (i == 0 ? packProto.proto2byte(nextSerialCode(), (short) wholeBytes.length) :
                            packProto.proto2byte(serialCode, (short) -1));
                    BleSendModel.SendPack pack = new BleSendModel.SendPack(packProto, sendBytes);
                    model.packs.add(pack);
                }
            }
            // 需要等待响应的消息加入发送队列，并启动定时检查
            if (!silent && !specialCommand) {
                sendModels.add(model);
                // Only one check is pending at a time; the first runs 500 ms after the first
                // queued send.
                if (!handler.hasMessages(CHECK_SEND_QUEUE_MSG_ID)) {
                    handler.sendEmptyMessageDelayed(CHECK_SEND_QUEUE_MSG_ID, 500);
                }
            }

            if (model.packs.size() > 0) {
                sendNextPacket(model);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, new Throwable("发送数据时发生异常", e));
            notifyFailure("发送数据时发生异常", callback);
            return false;
        }
        return true;
    }

    //callback不为空时回调 onWriteFailure
    private static void notifyFailure(String detail, WriteCallback callback) {
        // Always error 202 with the table's message; the detail is attached only when non-empty.
        if (callback != null) {
            WriteError error = new WriteError2(202,
                    ErrorCodeTable.getMessage(202));
            if (!TextUtils.isEmpty(detail)) {
                error.setDetail(detail);
            }
            callback.onWriteFailure(error);
        }
    }

    /**
     * 重发此消息
     */
    public void resend(BleSendModel sendModel) {
        // Clearing every flag makes the whole message go out again from the first pack with the
        // same bytes and serial.
        for (BleSendModel.SendPack pack : sendModel.packs) {
            pack.sent = false;
        }
        sendNextPacket(sendModel);
    }

    /**
     * 发送下一包
     */
    private synchronized void sendNextPacket(final BleSendModel model) {
        // Takes the first unsent pack and counts all unsent ones including it; a count above 1
        // means more frames follow this one.
        byte[] sendBytes = null;
        int allSize = 0;
        for (BleSendModel.SendPack pack : model.packs) {
            if (!pack.sent) {
                if (null == sendBytes) {
                    sendBytes = pack.bytes;
                }
                allSize++;
            }
        }
        // Nothing left unsent: logs and returns without calling any callback.
        if (sendBytes == null) {
            LogUtils.e(TAG, "sendBytes : 无数据");
            return;
        }

        // Moves a model from 0 to 10 only on its first write; later states are left as they are.
        if (model.getSendState() == 0) {
            model.setSendState(10);
        }
        final byte[] finalSendBytes = sendBytes;
        final int finalAllSize = allSize;

        final BleDataSender self = this;
        WriteCallback writeCallback = new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (!model.silent) {
                    LogUtils.i(TAG, "onWriteSuccess : " + ByteTools.hexBytes2String(justWrite));
                }
                reportSendEvent(justWrite, 1, null);

                for (BleSendModel.SendPack pack : model.packs) {
                    // Reference comparison on the array, so exactly the pack whose bytes were just
                    // written is marked.
                    if (finalSendBytes == pack.bytes) {
                        pack.sent = true;
                        break;
                    }
                }
                // With 3 packs, the writes see counts 3, 2 and 1; only the last reaches the
                // caller's onWriteSuccess.
                if (finalAllSize > 1) {
                    LogUtils.i(TAG, "发送下一包数据，总包数量 = " + finalAllSize);
                    self.sendNextPacket(model);
                } else {
                    WriteCallback writeCallback = model.callback;
                    if (writeCallback != null) {
                        writeCallback.onWriteSuccess(current, total, justWrite);
                        reportSendEvent(finalSendBytes, 1, null);
                    }
                }
            }


            @Override
            public void onWriteFailure(WriteError exception) {

                LogUtils.e(TAG, "onWriteFailure，exception = " + exception + "，write data =" + ByteTools.hexBytes2String(finalSendBytes));

                reportSendEvent(finalSendBytes, 0, exception);
                //设备已断链
                if (!AppDependencyRegistry.getInstance().isConnected(model.device)) {
                    if (model.callback != null) {
                        model.callback.onWriteFailure(exception);
                    }
                    return;
                }


                //当前model不属于正在发送信息队列 直接忽略（不等待响应的消息仍回调失败）
                if (!self.sendModels.contains(model)) {
                    model.setSendState(50);
                    LogUtils.e(TAG, "onReceivePack before fail : " + model);
                    if (model.silent && model.callback != null) {
                        model.callback.onWriteFailure(exception);
                    }
                    return;
                }


                BleSendModel sendModel = model;
                // For a queued model the failure is forwarded unless its state is 30.
                if (sendModel.callback != null && sendModel.getSendState() != 30) {
                    sendModel.callback.onWriteFailure(exception);
                }
            }
        };

        // Resend-capable protocols get their last send time stamped on every frame written,
        // including chained and resent ones.
        if (IResendProtocol.class.isAssignableFrom(model.protocol.getClass())) {
            ((IResendProtocol) model.protocol).getResendManager().setLastSendTime(System.currentTimeMillis());
        }

        if (model.device != null) {
            // Device writes use the configured service and write characteristic UUIDs.
            writeData(model.device, SDKConfigManager.getBleServiceUUID(), SDKConfigManager.getBleCharacteristicWriteUUID(), sendBytes, writeCallback);
        } else {
            writeToService(model.service, sendBytes, writeCallback);
        }
    }

    /**
     * 写数据
     */
    private synchronized void writeData(BleDevice2 device, String serviceUuid, String charUuid, byte[] bytes, WriteCallback writeCallback) {
        retryHelper.enqueue(device, serviceUuid, charUuid, bytes, writeCallback);
    }

    /**
     * 通过BleService发送数据
     */
    private synchronized void writeToService(BleService service, byte[] bytes, WriteCallback writeCallback) {
        service.sendData(bytes, writeCallback);
    }


    /**
     * 上报发送结果
     */
    public static void reportSendEvent(byte[] originalData, int isSuccess, WriteError exception) {
        //取出command
        byte[] byte1 = new byte[1];
        // Reads byte 0 as the command and bytes 4 to 5 as the serial, so originalData must hold at
        // least 6 bytes or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(originalData, 0, byte1, 0, 1);
        // Always sent empty; the frame carries no vehicle id.
        String vehicle_id = "";
        //取出msgSerialCode
        byte[] byte2 = new byte[2];
        System.arraycopy(originalData, 4, byte2, 0, 2);
        String message_id = "0x" + ByteTools.hexBytes2String(byte1);
        String serial_number = "0x" + ByteTools.hexBytes2String(byte2);
        AnalyticsTracker.getInstance().track("001014016", new AnalyticsValue()
                .put("vehicle_id", vehicle_id)
                .put("state", isSuccess)//是否发送成功
                .put("error_code", exception != null ? exception.getErrorCode() : "")
                .put("message_id", message_id)
                .put("serial_number", serial_number)
                .put("state", isSuccess)
                .put("error_code", exception != null ? exception.getErrorCode() : "")
        );

    }


}
