/*
 * Sends one vehicle-control command over BLE to the connector for the command's VIN, starts a
 * main-thread timeout keyed by the command tag, and passes the outcome to a CommandListener.
 * Callers set the command (required), the listener and the PKI flag, then call send. The write
 * callback, the two receive callbacks and the timeout runnable all go through the static helpers
 * and handleResponse. When raw mode is on, each path hands bytes to the listener's raw-data
 * methods; otherwise it maps the outcome to one of the listener's success, executing or failure
 * callbacks. lastResult is shared between handleResponse and the timeout task and decides which
 * failure the timeout reports.
 */
package com.quariria.key.compat.stone.business.vehiclecontrol;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.ResultCode;
import com.quariria.key.ble.bean.recv.BleBaseResponse;
import com.quariria.key.ble.bean.recv.BlePKIVehicleControlResponse;
import com.quariria.key.ble.bean.recv.BleVehicleControlResponse;
import com.quariria.key.ble.bean.send.BlePKIVehicleControlRequest;
import com.quariria.key.ble.bean.send.BleVehicleControlRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.compat.stone.business.listener2.CommandListener;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.constants.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKDate;
import com.quariria.key.tools.MainHandler;

public class VehicleCommandSender {
    /**
     * Must be set before send, and before cancelTimeout or any raw-mode check, because
     * removeTimeout and isRawDataEnabled dereference it without a null check.
     */
    private QuaririaVehicleCommand command;
    /**
     * May stay null; every use substitutes a fresh default CommandListener, so callbacks then go
     * to that throwaway instance.
     */
    private CommandListener listener;
    private boolean pkiEnabled;
    /**
     * Reset to 0 by send, written by handleResponse and read by timeoutTask on the MainHandler;
     * volatile makes the latest write visible to whichever thread runs the timeout.
     */
    private volatile byte lastResult;

    /**
     * A successful write only logs and leaves the timeout running, because the command's result
     * arrives later through a receive callback.
     */
    private WriteCallback writeCallback = new WriteCallback() {
        @Override public void onWriteSuccess(int i, int i1, byte[] bytes) {
            LogUtils.i(VehicleCommandSender.class, "writeCmd onWriteSuccess");
        }

        @Override public void onWriteFailure(WriteError writeError) {
            LogUtils.i(VehicleCommandSender.class,
                "writeCmd onWriteFailure " + writeError.toString());
            // The timer is removed first so it cannot report a second failure after this one.
            cancelTimeout(VehicleCommandSender.this);
            // In raw mode the listener gets null data plus the error; otherwise it gets onSendFail
            // with a response built from the command alone.
            if (isRawDataMode(VehicleCommandSender.this)) {
                forwardRawData(VehicleCommandSender.this, null, new QuaririaException(4006));
            } else {
                getListener(VehicleCommandSender.this).onSendFail(createResponse(VehicleCommandSender.this),
                    new QuaririaException(4006));
            }
        }
    };

    /**
     * Used when PKI is off; successful frames are decoded as BleVehicleControlResponse and handed
     * to handleResponse.
     */
    private ReceiveCallback<BleVehicleControlResponse> responseCallback =
        new ReceiveCallback<BleVehicleControlResponse>() {
            @Override public void onReceive(BleVehicleControlResponse vehicleControlResponse,
                BleWholeProtocol bleWholeProtocol) {
                LogUtils.i(VehicleCommandSender.class,
                    "writeCmd onReceive " + vehicleControlResponse.toString() + " , bean: "
                        + getCommand(VehicleCommandSender.this));
                handleResponse(VehicleCommandSender.this, vehicleControlResponse,
                    bleWholeProtocol);
            }

            @Override public void onFail(BleFailure bleFailure) {
                LogUtils.i(VehicleCommandSender.class,
                    "writeCmd onFail " + bleFailure.toString());
                cancelTimeout(VehicleCommandSender.this);
                if (isRawDataMode(VehicleCommandSender.this)) {
                    forwardRawData(VehicleCommandSender.this, null,
                        new QuaririaException(bleFailure));
                } else {
                    // A failure carrying result code 6 or 3 is reported with code 5008; any other
                    // failure, including one with no result code, wraps the BleFailure itself.
                    if (bleFailure.getResultCode() != null && (((Byte) bleFailure.getResultCode()).byteValue()
                        == 6
                        || ((Byte) bleFailure.getResultCode()).byteValue()
                        == 3)) {
                        getListener(VehicleCommandSender.this).onSendFail(
                            createResponse(VehicleCommandSender.this),
                            new QuaririaException(5008));
                    } else {
                        getListener(VehicleCommandSender.this).onSendFail(
                            createResponse(VehicleCommandSender.this),
                            new QuaririaException(bleFailure));
                    }
                }
            }
        };

    /**
     * Same failure handling as responseCallback, bound to the PKI response type; handleResponse
     * tells the two apart by the runtime type of the response.
     */
    private final ReceiveCallback<BlePKIVehicleControlResponse> pkiResponseCallback =
        new ReceiveCallback<BlePKIVehicleControlResponse>() {
            @Override public void onReceive(BlePKIVehicleControlResponse vehicleControlResponse,
                BleWholeProtocol bleWholeProtocol) {
                LogUtils.i(VehicleCommandSender.class,
                    "writeCmd onReceive " + vehicleControlResponse.toString() + " , bean: "
                        + getCommand(VehicleCommandSender.this));
                handleResponse(VehicleCommandSender.this, vehicleControlResponse,
                    bleWholeProtocol);
            }

            @Override public void onFail(BleFailure bleFailure) {
                LogUtils.i(VehicleCommandSender.class,
                    "writeCmd onFail " + bleFailure.toString());
                cancelTimeout(VehicleCommandSender.this);
                if (isRawDataMode(VehicleCommandSender.this)) {
                    forwardRawData(VehicleCommandSender.this, null,
                        new QuaririaException(bleFailure));
                } else {
                    if (bleFailure.getResultCode() != null && (((Byte) bleFailure.getResultCode()).byteValue()
                        == 6
                        || ((Byte) bleFailure.getResultCode()).byteValue()
                        == 3)) {
                        getListener(VehicleCommandSender.this).onSendFail(
                            createResponse(VehicleCommandSender.this),
                            new QuaririaException(5008));
                    } else {
                        getListener(VehicleCommandSender.this).onSendFail(
                            createResponse(VehicleCommandSender.this),
                            new QuaririaException(bleFailure));
                    }
                }
            }
        };

    /**
     * Posted with the command tag as its token. If the last result seen was 4, onSendSuccess has
     * already fired, so expiry is reported as onExecuteFail; otherwise as onSendFail. In raw mode
     * it sends null data with the error.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override public void run() {
            LogUtils.i(VehicleCommandSender.class, "车控超时 ： " + getCommand(VehicleCommandSender.this));
            if (isRawDataMode(VehicleCommandSender.this)) {
                forwardRawData(VehicleCommandSender.this, null, new QuaririaException(3002));
            } else if (VehicleCommandSender.this.lastResult == 4) {
                getListener(VehicleCommandSender.this).onExecuteFail(
                    createResponse(VehicleCommandSender.this), new QuaririaException(3002));
            } else {
                getListener(VehicleCommandSender.this).onSendFail(
                    createResponse(VehicleCommandSender.this), new QuaririaException(3002));
            }
        }
    };

    /**
     * The setters return this so a caller can chain the configuration before send.
     */
    public final VehicleCommandSender setCommand(QuaririaVehicleCommand command) {
        this.command = command;
        return this;
    }

    public final VehicleCommandSender setListener(CommandListener listener) {
        this.listener = listener;
        return this;
    }

    public final VehicleCommandSender setPkiEnabled(boolean pkiEnabled) {
        this.pkiEnabled = pkiEnabled;
        return this;
    }

    public final void send() {
        if (command == null) {
            throw new IllegalArgumentException("You must set one command");
        }

        // The plain request is built first and replaced when PKI is on; both take the same VIN and
        // command value.
        IBaseProtocol protocol =
            new BleVehicleControlRequest(command.getVin(), command.getValue());

        if (pkiEnabled) {
            protocol = new BlePKIVehicleControlRequest(command.getVin(), command.getValue());
        }

        // Clearing lastResult and any pending timer with the same tag lets one sender be reused
        // without an old timer or an old result 4 affecting the new run.
        lastResult = 0;
        removeTimeout();

        byte commandTag = command.getCommandTag();
        int timeoutS = command.getTimeout();
        // A timeout of zero or less arms no timer. Example: timeoutS 10 at uptime 5000 ms gives
        // callbackTime 15000 ms.
        if (timeoutS > 0) {
            long startTime = SystemClock.uptimeMillis();
            long callbackTime = startTime + timeoutS * 1000;
            // The byte tag is autoboxed, and Java caches every Byte value, so this token is the
            // same instance that removeTimeout passes later. Commands that share a tag therefore
            // share one token.
            MainHandler.getInstance().postAtTime(timeoutTask, commandTag, callbackTime);
            LogUtils.i(VehicleCommandSender.class, "启动超时监听:",
                "命令tag:" + commandTag,
                "当前时间:" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", startTime),
                "回调时间:" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", callbackTime));
        }

        // An empty VIN sends a null BLE state; otherwise the state comes from the pooled
        // BleBizConnector for that VIN. The data sender is always looked up by VIN.
        String vin = command.getVin();
        // The two branches differ only in which receive callback is passed.
        if (pkiEnabled) {
            BleDataSender dataSender = BleTaskFactory.getInstance().get(vin);
            Multiton connectors = BleConnectorPool.getInstance();
            dataSender.sendToDevice(
                !TextUtils.isEmpty(vin) ? ((BleBizConnector) connectors.get(vin)).getBleState() : null,
                protocol, writeCallback, pkiResponseCallback);
        } else {
            BleDataSender dataSender = BleTaskFactory.getInstance().get(vin);
            Multiton connectors = BleConnectorPool.getInstance();
            dataSender.sendToDevice(
                !TextUtils.isEmpty(vin) ? ((BleBizConnector) connectors.get(vin)).getBleState() : null,
                protocol, writeCallback, responseCallback);
        }
    }

    /**
     * This and the other static helpers give the anonymous callbacks access to the sender's
     * private state.
     */
    public static void cancelTimeout(VehicleCommandSender sender) {
        sender.removeTimeout();
    }

    /**
     * Removes every callback and message posted on MainHandler with this tag as token, not only
     * timeoutTask.
     */
    private void removeTimeout() {
        byte commandTag = command.getCommandTag();
        LogUtils.d(VehicleCommandSender.class, "尝试移除车控指令的超时回调", Byte.toString(commandTag));
        MainHandler.getInstance().removeCallbacksAndMessages(commandTag);
    }

    /**
     * The per-VIN switch is checked before the global one, and either being true turns on raw
     * mode.
     */
    private boolean isRawDataEnabled() {
        if ((listener == null ? new CommandListener() : listener).isEnableCommandRawDataReturn(
            command.getVin())) {
            LogUtils.v("CommandSender", "App要求走裸数据通道");
            return true;
        }
        if ((listener == null ? new CommandListener() : listener).isEnableCommandRawDataReturn()) {
            LogUtils.v("CommandSender", "App要求走裸数据通道");
            return true;
        }
        return false;
    }

    /**
     * Both overloads are called, so a listener receives the same data twice: once without the VIN
     * and once with it.
     */
    private void dispatchRawData(byte[] data, QuaririaException e) {
        (this.listener == null ? new CommandListener() : this.listener).onReceiveCommandRawData(
            data, e);
        (this.listener == null ? new CommandListener() : this.listener).onReceiveCommandRawData(
            command.getVin(), data, e);
    }

    public static void forwardRawData(VehicleCommandSender vehicleCommandSender, byte[] data,
        QuaririaException e) {
        vehicleCommandSender.dispatchRawData(data, e);
    }

    /**
     * The response carries only the command's fields, with no result or reason, which fits the
     * failure paths that have no device result.
     */
    public static QuaririaVehicleCommandResponse createResponse(VehicleCommandSender sender) {
        return new QuaririaVehicleCommandResponse().init(sender.command);
    }

    public static CommandListener getListener(VehicleCommandSender sender) {
        return sender.listener == null ? new CommandListener() : sender.listener;
    }

    public static QuaririaVehicleCommand getCommand(VehicleCommandSender sender) {
        return sender.command;
    }

    public static boolean isRawDataMode(VehicleCommandSender sender) {
        return sender.isRawDataEnabled();
    }

    /**
     * Extracts result, reason and payload, then either forwards raw bytes or maps the result code
     * to one listener callback, managing the timeout along the way.
     */
    public static void handleResponse(VehicleCommandSender sender, BleBaseResponse response,
        BleWholeProtocol bleWholeProtocol) {

        // These defaults stay in place when the response is neither known type.
        byte result = 0;
        byte reason = 0;
        byte[] rawData = new byte[0];
        if (response instanceof BlePKIVehicleControlResponse) {
            result = response.getResult();
            reason = ((BlePKIVehicleControlResponse) response).getReason();
            rawData = ((BlePKIVehicleControlResponse) response).getData();
        } else if (response instanceof BleVehicleControlResponse) {
            result = response.getResult();
            reason = ((BleVehicleControlResponse) response).getReason();
            rawData = ((BleVehicleControlResponse) response).getData();
        }

        // A frame that did not arrive on the 90 message id goes raw even when the listener has not
        // asked for raw data; a null protocol does not force raw mode.
        boolean shouldReturnRawData =
            (bleWholeProtocol != null && !bleWholeProtocol.is90MsgId());
        if (shouldReturnRawData) {
            LogUtils.v("CommandSender", "非90通道返回车控结果数据");
        }
        // 非90通道或App要求裸数据时，直接回传原始数据
        if (shouldReturnRawData || sender.isRawDataEnabled()) {
            // The raw path removes the timer for every result code, including 4 and 6, so no
            // timeout follows a raw delivery.
            sender.removeTimeout();
            sender.dispatchRawData(rawData, null);
            return;
        }

        LogUtils.i(VehicleCommandSender.class,
            "返回状态:" + ResultCode.VehicleCommandResult.getStatusStr(response.getResult()),
            "对应车控指令:" + sender.command);

        String result1 = "result: "
            + ByteTools.hexBytes2String(new byte[] { result })
            + ",reason:"
            + ByteTools.hexBytes2String(new byte[] { reason })
            + ",";
        String log = result1 + " 完整数据： " + ByteTools.hexBytes2String(rawData);
        LogUtils.i(VehicleCommandSender.class,
            "车控指令返回结果" + log);

        // 已有最终结果，移除超时回调
        if (0 == response.getResult() || 1 == response.getResult() || 2 == response.getResult()
            || 3 == response.getResult() || 5 == response.getResult()) {
            // Results 4 and 6 keep the timer running because more frames are expected. For
            // example, if result 4 arrives and then nothing more, the timer later reports
            // onExecuteFail.
            sender.removeTimeout();
        }

        QuaririaVehicleCommandResponse btResponse =
            new QuaririaVehicleCommandResponse().init(sender.command);
        btResponse.setResult(result);
        btResponse.setReason(reason);
        // Stored after the timer decision so that timeoutTask can tell whether the command was
        // already acknowledged with 4.
        sender.lastResult = result;

        int errCode = 0;
        // Result 0, 1 or 5 means success, 4 means sent, 6 means executing, and any other value is
        // a failure with code 5007.
        if (result == 0 || result == 1 || result == 5) {
            (sender.listener == null ? new CommandListener() : sender.listener).onExecuteSuccess(
                btResponse);
            LogUtils.i(VehicleCommandSender.class, "车控成功 ：" + sender.command);
        } else if (result == 4) {
            (sender.listener == null ? new CommandListener() : sender.listener).onSendSuccess(
                btResponse);
        } else if (result == 6) {
            (sender.listener == null ? new CommandListener() : sender.listener).onExecuting(
                btResponse);
        } else {
            // errCode stays 0 on the non-failure branches, so the closing log looks up the
            // description for 0 or 5007.
            errCode = 5007;
            QuaririaException e = new QuaririaException(5007);
            e.setErrorMsg("车控指令执行失败");
            (sender.listener == null ? new CommandListener() : sender.listener).onExecuteFail(
                btResponse, e);
        }
        LogUtils.i(VehicleCommandSender.class,
            "车控结果: " + result + ", errCode : " + errCode + ", reason : " + reason + ", description : "
                + QuaririaErrorCode.getErrorCodeDes(errCode));
    }
}
