/*
 * Sends vehicle control commands and raw plaintext payloads to a connected vehicle over BLE
 * through one shared instance. sendCommand checks preconditions, the vehicle connection and the
 * command's validity. It then creates a helper reflectively, calls its O00000Oo with a context,
 * and hands the command to the compat-layer sender with internalListener. The plaintext methods
 * build a BleUDPPlaintextRequest and pass it to the BLE task for the VIN, reporting either through
 * a status code or through a QuaririaCallback. internalListener routes each result to
 * stoneListener's path first, then to the stored sendListener (send events only), then to
 * commandListener, and reports analytics for failures and for execution success.
 */
package com.quariria.key.business.command;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.shield.runtime.loader.ResourceLoader;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.send.BleUDPPlaintextRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.bean.VckCommandBean;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.listener2.CommandListener;
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.config.vehiclecommand.CommandTool;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.listener.VehicleCommandSendListener;
import com.quariria.key.tools.ByteTools;

import java.util.ArrayList;

/**
 * 车控指令发送器
 */
public class VehicleCommandSender {

    /**
     * Built when the class initializes, so every caller shares the listener fields below.
     */
    private static VehicleCommandSender instance = new VehicleCommandSender();

    /**
     * Replaced by each sendCommand call, so results of a command still pending go to the listener
     * of the latest call. Only onSendSuccess and onSendFail consult it.
     */
    private VehicleCommandSendListener sendListener;
    /**
     * Fallback for every event that neither stoneListener nor sendListener handles; set through
     * setCommandListener.
     */
    private VehicleCommandListener commandListener;
    /**
     * When non-null, each internalListener method builds a VckCommandBean and returns early, never
     * reaching sendListener or commandListener.
     */
    private ScanCallback2 stoneListener = null;
    
    /** 写结果回调 */
    private WriteCallback writeCallback;
    /** 蓝牙数据返回回调 */
    private ReceiveCallback bleCallback;
    
    /**
     * Both callbacks are created once and reused for every plaintext send: writeCallback only by
     * sendPlaintextData, bleCallback by both plaintext methods.
     */
    private VehicleCommandSender() {
        
        writeCallback = new WriteResultLogger();
        
        bleCallback = new NoopReceiveCallback();
        
    }

    public static VehicleCommandSender getInstance() {
        return instance;
    }

    public void setCommandListener(VehicleCommandListener commandListener) {
        this.commandListener = commandListener;
    }

    /**
     * 发送车控指令
     *
     * @param command 车控指令
     */
    public void sendCommand(final QuaririaVehicleCommand command, VehicleCommandSendListener
            sendListener) {
        // Any Throwable from the body, including checked ones that reflection unwraps, leaves
        // through rethrow at the end without being declared.
        try {
            // 校验是否满足发送条件
            QuaririaException exception = new ConnectionPrecheck()
                    .requireBusiness()
                    .requireBleSupport()
                    .validate(InitBusiness.getContext());

            // Stored before the precheck result is examined, so a precheck failure is still
            // reported to this call's listener through internalListener.onSendFail.
            this.sendListener = sendListener;

            if (exception != null) {
                // Each failure response is initialized from the command, so onSendFail can read
                // its command code and VIN for analytics.
                internalListener.onSendFail(new QuaririaVehicleCommandResponse().init(command), exception);
                return;
            }

            String vin = command.getVin();

            // A vehicle that is not connected yields error 4006, the same code the plaintext
            // methods use for this case.
            if (!ConnectionManager.getInstance().get(vin).isConnected()) {
                LogUtils.i(VehicleCommandSender.class, "发送车控失败，车辆未连接");
                internalListener.onSendFail(new QuaririaVehicleCommandResponse().init(command), new QuaririaException(4006));
                return;
            }

            // An invalid command fails with code 3000 and a message before any helper or BLE work
            // is done.
            if (!command.isValid()) {
                LogUtils.e(VehicleCommandSender.class,"当前车控不支持");
                internalListener.onSendFail(new QuaririaVehicleCommandResponse().init(command), new
                        QuaririaException(3000, "当前车控不支持，请检查后再发送"));
                return;
            }

            // 反射创建实例并调用其 O00000Oo(Context, InitCallback)
            Object helper;
            // The helper class is obtained from ResourceLoader.resolve with three computed
            // arguments and instantiated through its no-argument constructor.
            try {
                int i = 26 - (byte) KeyEvent.getModifierMetaStateMask();
                helper = ((Class) ResourceLoader.resolve(i, (char) (Color.rgb(0, 0, 0) + 16777216), 1099 - Color.blue(0)))
                        .getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable e) {
                // Reflective calls wrap the real error; when a cause exists it is thrown instead
                // of the wrapper, and otherwise the wrapper itself is thrown. The outer catch
                // passes either one on.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Falls back to ConfigCache's context when InitBusiness has none; if both are null,
            // null is passed to O00000Oo as is.
            Context context = InitBusiness.getContext();
            if (context == null) {
                ConfigCache.getInstance();
                context = ConfigCache.getContext();
            }

            try {
                // Arguments match O00000Oo(Context, CheckResultListener); the listener slot is
                // null, so no check result is observed here. The call runs before the command is
                // sent.
                Object[] args = new Object[2];
                args[1] = null;
                args[0] = context;
                int i = (ViewConfiguration.getLongPressTimeout() >> 16) + 27;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                ((Class) ResourceLoader.resolve(i,
                        (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                        1100 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                        .getMethod("O00000Oo", Context.class, CheckCallbacks.CheckResultListener.class).invoke(helper, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Set to true only when the vehicle property exists and its secure key policy equals
            // 2; for example, policy 1 or a missing property leaves it false.
            boolean pkiEnabled = false;

            QuaririaVehicleProperty property = ConnectionManager
                    .getInstance().get(vin).getVehicleProperty();
            if (property != null) {
                int secureKeyPolicy = property.getVehicleSecureKeyPolicy();
                if (secureKeyPolicy == 2) {
                    pkiEnabled = true;
                }
            }

            // Fully qualified because that class shares this class's simple name. Given
            // internalListener, its results flow back through the routing below.
            new com.quariria.key.compat.stone.business.vehiclecontrol.VehicleCommandSender()
                    .setPkiEnabled(pkiEnabled)
                    .setCommand(command)
                    .setListener(internalListener)
            .send();
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw statement is never reached; it only ends the
            // method's flow.
            throw rethrow(throwable);
        }
    }

    /**
     * 发送明文数据
     *
     * @return 0 - 发送成功  其他 - 发送失败
     */
    public int sendPlaintextData(String vin, byte[] data) {
        // 校验数据是否合法
        if (data == null || data.length == 0) {
            // Null or empty data returns 3000 before the precheck and the connection check.
            LogUtils.d(VehicleCommandSender.class,"发送UDP数据失败，数据不合法");
            return 3000;
        }
        
        // Only the business requirement is checked here; BLE support is not checked, unlike in
        // sendCommand.
        QuaririaException exception = new ConnectionPrecheck()
                .requireBusiness()
                .validate(InitBusiness.getContext());

        if (exception != null) {
            LogUtils.d(VehicleCommandSender.class, "发送UDP数据失败，未安全初始化");
            // The precheck's own error code is returned unchanged.
            return exception.getErrorCode();
        }
        
        if (!ConnectionManager.getInstance().get(vin).isConnected()) {
            LogUtils.d(VehicleCommandSender.class, "发送UDP数据失败，车辆未连接");
            return 4006;
        }
        
        BleUDPPlaintextRequest bleRequest = new BleUDPPlaintextRequest();
        bleRequest.setData(data);
        
        LogUtils.i(this,"发送明文数据："+ByteTools.hexBytes2String(data));

        // The BLE state is null when the VIN is empty and otherwise comes from BleConnectorPool.
        // Write results go to the shared writeCallback and responses to bleCallback, so the 0
        // returned below only means no check failed before sendToDevice.
        BleTaskFactory.getInstance().get(vin)
        .sendToDevice(TextUtils.isEmpty(vin)?null:BleConnectorPool.getInstance().get(vin).getBleState(), bleRequest, writeCallback, bleCallback);
        
        return 0;
    }

    /**
     * 发送明文数据，结果通过回调返回
     *
     */
    public void sendPlaintextDataWithCallback(String vin, byte[] data, QuaririaCallback callback) {
        // Runs the same checks as sendPlaintextData, but each failure goes to callback.onError
        // instead of a return code; callback must be non-null on those paths.
        try {
            // 校验数据是否合法
            if (data == null || data.length == 0) {
                LogUtils.d(VehicleCommandSender.class,"发送UDP数据失败，数据不合法");
                callback.onError(new QuaririaException(3000));
                return;
            }
            
            QuaririaException exception = new ConnectionPrecheck()
                    .requireBusiness()
                    .validate(InitBusiness.getContext());

            if (exception != null) {
                LogUtils.d(VehicleCommandSender.class,"发送UDP数据失败，未安全初始化");
                // A new exception carries only the precheck's error code, not its message.
                callback.onError(new QuaririaException(exception.getErrorCode()));
                return;
            }
            
            if (!ConnectionManager.getInstance().get(vin).isConnected()) {
                LogUtils.d(VehicleCommandSender.class,"发送UDP数据失败，车辆未连接");
                callback.onError(new QuaririaException(4006));
                return;
            }
            
            // 反射创建实例并调用其 O00000Oo(Context, InitCallback)
            Object helper;
            // As in sendCommand, a helper is created through ResourceLoader.resolve and its
            // O00000Oo(Context, CheckResultListener) is invoked with a null listener; here it runs
            // after the connection check and before the request is built.
            try {
                Class helperClass = (Class) ResourceLoader.resolve(TextUtils.getOffsetAfter("", 0) + 27,
                        (char) (TextUtils.indexOf("", '0') + 1), KeyEvent.normalizeMetaState(0) + 1099);
                helper = helperClass.getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            Context context = InitBusiness.getContext();
            if (context == null) {
                ConfigCache.getInstance();
                context = ConfigCache.getContext();
            }

            try {
                Object[] args = new Object[2];
                args[1] = null;
                args[0] = context;
                ((Class) ResourceLoader.resolve(26 - TextUtils.indexOf("", '0', 0),
                        (char) KeyEvent.normalizeMetaState(0), ImageFormat.getBitsPerPixel(0) + 1100))
                        .getMethod("O00000Oo", Context.class, CheckCallbacks.CheckResultListener.class)
                        .invoke(helper, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            
            BleUDPPlaintextRequest bleRequest = new BleUDPPlaintextRequest();
            bleRequest.setData(data);

            LogUtils.i(this,"发送明文数据："+ByteTools.hexBytes2String(data));

            // SendCallbackAdapter carries the write outcome to this caller's callback, while
            // responses still go to the shared bleCallback.
            BleTaskFactory.getInstance().get(vin)
            .sendToDevice(TextUtils.isEmpty(vin)?null:BleConnectorPool.getInstance().get(vin).getBleState(), bleRequest, new SendCallbackAdapter(callback), bleCallback);
        } catch (Throwable throwable) {
            // Turns any Throwable caught above into an undeclared throw of the same object.
            throw rethrow(throwable);
        }
    }

    /**
     * 内部回调
     */
    private CommandListener internalListener = new CommandListener() {
        // Order of precedence: stoneListener path, then sendListener, then commandListener,
        // logging an error when none is set.
        @Override
        public void onSendSuccess(QuaririaVehicleCommandResponse response) {
            if (stoneListener != null){

                toVckCommandBean(response);

                return;
            }

            if (sendListener != null) {
                sendListener.onSendSuccess(response);
                return;
            }

            if (commandListener != null) {
                commandListener.onSendSuccess(response);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        @Override
        public void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException exception) {

            // An event id exists only when the command code is positive and CommandTool maps it to
            // a non-empty id; otherwise nothing is reported.
            String eventId = "";

            if (response.getCommandCode() > 0){
                eventId = CommandTool.getEventId(response.getCommandCode());
            }

            if (! TextUtils.isEmpty(eventId)){
                // State "0" marks failure, with the exception's error code attached; the key id is
                // looked up by VIN.
                AnalyticsTracker.getInstance().reportEvent(eventId,new AnalyticsValue()
                        .put("vehicle_id", response.getVin())
                        .put("state", "0")
                        .put("key_id", DKTAHelper.getInstance().getKeyIdByVehicle(response.getVin()))
                        .put("error_code", exception.getErrorCode()));


            }

            // On this path neither sendListener nor commandListener is told of the failure.
            if (stoneListener != null){
                toVckCommandBean(response);
                exception.toVckException();

                return;
            }

            // sendListener wins over commandListener, so a caller that passed a send listener does
            // not get onSendFail on the global listener.
            if (sendListener != null) {
                sendListener.onSendFail(response, exception);
                return;
            }

            if (commandListener != null) {
                commandListener.onSendFail(response, exception);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        // Execution progress skips sendListener and goes straight to commandListener.
        @Override
        public void onExecuting(QuaririaVehicleCommandResponse response) {
            if (stoneListener != null){
                toVckCommandBean(response);

                return;
            }

            if (commandListener != null) {
                commandListener.onExecuting(response);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        @Override
        public void onExecuteSuccess(QuaririaVehicleCommandResponse response) {

            // Reported the same way as failures, but with state "1" and a null error code.
            String eventId = "";

            if (response.getCommandCode() > 0){
                eventId = CommandTool.getEventId(response.getCommandCode());
            }

            if (! TextUtils.isEmpty(eventId)){
                AnalyticsTracker.getInstance().reportEvent(eventId,new AnalyticsValue()
                        .put("vehicle_id", response.getVin())
                        .put("state", "1")
                        .put("key_id", DKTAHelper.getInstance().getKeyIdByVehicle(response.getVin()))
                        .put("error_code", null));


            }

            if (stoneListener != null){

                toVckCommandBean(response);
                new ArrayList<Integer>();

                return;
            }

            if (commandListener != null) {
                commandListener.onExecuteSuccess(response);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        // The warning codes are not passed on; commandListener receives a plain onExecuteSuccess.
        @Override
        public void onExecuteSuccessWithWarnings(QuaririaVehicleCommandResponse response, ArrayList<Integer> warnningCodes) {
            if (stoneListener != null){

                toVckCommandBean(response);

                return;
            }

            if (commandListener != null) {
                commandListener.onExecuteSuccess(response);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        @Override
        public void onExecuteFail(QuaririaVehicleCommandResponse response, QuaririaException exception) {

            // Same analytics as onSendFail, with state "0" and the exception's code; sendListener
            // is not consulted for execution failures.
            String eventId = "";

            if (response.getCommandCode() > 0){
                eventId = CommandTool.getEventId(response.getCommandCode());
            }

            if (! TextUtils.isEmpty(eventId)){
                AnalyticsTracker.getInstance().reportEvent(eventId,new AnalyticsValue()
                        .put("vehicle_id", response.getVin())
                        .put("state", "0")
                        .put("key_id", DKTAHelper.getInstance().getKeyIdByVehicle(response.getVin()))
                        .put("error_code", exception.getErrorCode()));


            }

            if (stoneListener != null){
                toVckCommandBean(response);
                exception.toVckException();

                return;
            }

            if (commandListener != null) {
                commandListener.onExecuteFail(response, exception);
            } else {
                LogUtils.e(this, "CommandListener is null,please check");
            }
        }

        // Raw data is requested only when stoneListener is null and commandListener is set and
        // asks for it; otherwise the answer is false.
        @Override
        public boolean isEnableCommandRawDataReturn() {

            if (stoneListener != null){
                return false;
            }

            if (commandListener != null) {
                return commandListener.isEnableCommandRawDataReturn();
            }

            return false;

        }

        // Raw data is dropped while stoneListener is set and forwarded to commandListener
        // otherwise.
        @Override
        public void onReceiveCommandRawData(byte[] rawData, QuaririaException exception) {

            if (stoneListener != null){
                return;
            }

            if (commandListener != null) {
                commandListener.onReceiveCommandRawData(rawData, exception);
            }
        }
    };

    /**
     * Copies only the VIN and command code into a new bean; every other response field is left
     * out.
     */
    public static VckCommandBean toVckCommandBean(QuaririaVehicleCommandResponse response) {
        VckCommandBean vckCommandBean = new VckCommandBean();
        vckCommandBean.setVin(response.getVin());
        vckCommandBean.setCommand(response.getCommandCode());
        return vckCommandBean;
    };

    /** 不经声明地重新抛出任意异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so no throws clause is needed. The
        // erased cast leaves the original throwable unchanged when thrown, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
    
}
