/*
 * Runs a single step of the user calibration over BLE and turns the vehicle's reply into a
 * callback result. startUserMatch checks SDK initialisation, BLE support and the vehicle
 * connection, then schedules a timeout task whose id depends on the step and sends the request,
 * with replies going to analyzeCalibrationResult. That method saves the returned calibration data
 * when the closing step succeeds. It and the write and receive failure paths cancel every
 * calibration task through resetCommands, so no pending timeout outlives a reported outcome. The
 * one shared instance holds no state of its own.
 */
package com.quariria.key.business.calibrate.single;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleSingleCalibrationResponse;
import com.quariria.key.ble.bean.send.BleSingleCalibrationRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.task.BusinessTask;
import com.quariria.key.compat.stone.business.task.TaskScheduler;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;

public final class BleSingleCalibrator {


    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static BleSingleCalibrator instance = new BleSingleCalibrator();

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static BleSingleCalibrator getInstance() {
        return instance;
    }

    private BleSingleCalibrator() {
    }


    /**
     * 开始用户校准
     *
     * @param vin              车辆识别号
     * @param bleCalibrateStep 类型
     * @param callback         回调
     */
    public final void startUserMatch(@NonNull final String vin, final int bleCalibrateStep, @NonNull final QuaririaCallback callback) {
        // Each early return below reports one error and sends nothing: 1010 when the SDK is not
        // initialised, the precheck's own error when BLE support fails, and 4006 when the vehicle
        // for this vin is not connected.
        LogUtils.d(this, "bleUserMatch() vin:" + vin + "bleCalibrateStep ===>" + bleCalibrateStep);

        //判断是否sdk初始化
        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        final QuaririaException errorPre = new ConnectionPrecheck().requireBleSupport().validate(InitBusiness.getContext());
        if (errorPre != null) {
            callback.onError(errorPre);
            return;
        }

        //判断有没有连接车辆
        if (!ConnectionManager.getInstance().get(vin).isConnected()) {
            callback.onError(new QuaririaException(4006));
            return;
        }

        //app到车控
        BleSingleCalibrationRequest request = new BleSingleCalibrationRequest();
        request.setVin(vin);//vin
        request.setCalibrateStep(bleCalibrateStep);//校准步骤


        // Captured so the anonymous receive callback can hand this instance to
        // analyzeCalibrationResult, where it serves as the log tag.
        final BleSingleCalibrator calibrator = this;
        final BusinessTask mTask = new BusinessTask();
        // The timeout reports 7001 unless an outcome cancels the task first; an in-progress reply
        // (result 90) does not cancel it.
        BusinessTask configuredTask = mTask.setCallback(new BusinessTask.TimeoutCallback() {
            @Override
            public void onTimeout() {
                LogUtils.d("onTimeout", "bleUserMatch onTimeouts--------");
                //到达设定的时间后进行仍然没有结果
                callback.onError(new QuaririaException(7001));
            }
        });

        // Maps the step to a task id: steps 1 and 4 use 1408, step 2 uses 1409, steps 3 and 5 use
        // 1410, and step 6 uses 1413; for example step 5 gives 1410. Any other step keeps the
        // initial id 1.
        int taskId = 1;
        switch (bleCalibrateStep) {
            case 1:
            case 4:
                taskId = 1408;
                break;
            case 2:
                taskId = 1409;
                break;
            case 3:
            case 5:
                taskId = 1410;
                break;
            case 6:
                taskId = 1413;
                break;
            default:
                break;
        }

        configuredTask.setTaskId(taskId).useDefaultTimeout();

        // Scheduled before the send, so the timeout also covers a request that is written but
        // never answered.
        TaskScheduler.getInstance().schedule(mTask);

        // The BLE state is looked up only for a non-empty vin; an empty vin passes null.
        BleTaskFactory.getInstance().get(vin).sendToDevice(TextUtils.isEmpty(vin) ? null : BleConnectorPool.getInstance().get(vin).getBleState(), request, new WriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d(this, "bleUserMatch onWriteSuccess --------");
                    }

                    @Override
                    public void onWriteFailure(WriteError exception) {
                        LogUtils.e(this, "bleUserMatch onWriteFailure --------");
                        // Cancels the scheduled calibration task before reporting 9999, so its
                        // timeout is not left pending after the write has already failed.
                        resetCommands();
                        callback.onError(new QuaririaException(9999));
                    }
                },
                new ReceiveCallback() {

                    //收到响应返回值
                    @Override
                    public void onReceive(Object message, BleWholeProtocol targetMessage) {
                        // The cast assumes the reply to this request is a
                        // BleSingleCalibrationResponse; any other type throws ClassCastException.
                        BleSingleCalibrationResponse response = (BleSingleCalibrationResponse) message;
                        LogUtils.e(this, "BleOnReceiveCallback onReceive " + response.toString());

                        analyzeCalibrationResult(calibrator, vin, response, callback);
                    }

                    //收到响应失败
                    @Override
                    public void onFail(BleFailure exception) {
                        LogUtils.e(this, "bleUserMatch onReceive onFail--------");
                        // Wraps the BleFailure in a QuaririaException, then cancels the tasks.
                        callback.onError(new QuaririaException(exception));
                        resetCommands();

                    }
                }
        );
    }


    /**
     * Public entry to the same cancellation, for callers outside this class that end a
     * calibration.
     */
    public static void releaseCommands() {
        resetCommands();
    }

    /**
     * 重置相关指令
     */
    private static void resetCommands() {
        // Cancels all four step task ids whichever step was started, since the step that scheduled
        // the pending task is not recorded anywhere.
        TaskScheduler.getInstance().cancel(1408);
        TaskScheduler.getInstance().cancel(1409);
        TaskScheduler.getInstance().cancel(1410);
        TaskScheduler.getInstance().cancel(1413);
    }


    /**
     * 分析车控端返回的用户校准的结果
     *
     * @param response 车控返回的校准的POJO对象
     * @param callback 校准结果回调
     */

    public static void analyzeCalibrationResult(BleSingleCalibrator single, String vin, BleSingleCalibrationResponse response, QuaririaCallback callback) {
        // single is used only as the log tag.
        LogUtils.d(single, "分析单模块校准结果");
        BleSingleCalibrationResponse data = response;
        // Result codes: -13 is success, 90 is in progress and 63 is failure. Every other value is
        // handled like 63 and reports 7002.
        switch (data.getResult()) {
            case -13:
                LogUtils.e(single, "单模块校准结果成功");
                // Data is saved only when the successful reply carries the command word that task
                // 1410 maps to for the current GATT version. Successful replies to other steps
                // report success without saving.
                if (data.getAction() == SpecialCommand.getCommandWord(1410,
                        SDKConfigManager.getGattVersion())) {
                    //单模块校准结束，保存校准数据
                    String data1 = data.getCalibrationData();
                    if (!TextUtils.isEmpty(data1)) {
                        // For location type 5 the data is stored with type 4, unless the cache
                        // already holds type 1 data, which is kept. Other location types store the
                        // data without a type.
                        if (SDKConfigManager.getBleLocationType() == 5) {
                            if (BleCalibrateCache.getInstance().init(InitBusiness.getContext()).getCalibrateType() == 1) {
                                LogUtils.i(single, "本地保存的数据是CCD数据，不保存用户校准数据");
                            } else {
                                BleCalibrateCache.getInstance().init(InitBusiness.getContext()).setCalibrateData(vin, 4, data1).onSave(InitBusiness.getContext());
                                LogUtils.d(single, "单模块校准结束，存储数据完成, " + data1);
                            }
                        } else {
                            BleCalibrateCache.getInstance().init(InitBusiness.getContext()).setCalibrateData(vin, data1).onSave(InitBusiness.getContext());
                            LogUtils.d(single, "单模块校准结束，存储数据完成, " + data1);
                        }
                    } else {
                        LogUtils.d(single, "单模块校准结束，但是没有数据");
                    }
                }
                // Cancels the tasks before onSuccess, so the timeout cannot fire after success has
                // been reported.
                resetCommands();
                callback.onSuccess();
                break;
            case 90:
                // Neither cancels nor calls back, so the caller hears nothing more until another
                // reply reaches this method or the task times out with 7001.
                LogUtils.d(single, "单模块校准进行中");
                break;
            case 63:
                LogUtils.d(single, "单模块校准失败");
                resetCommands();
                callback.onError(new QuaririaException(7002));
                break;
            default:
                LogUtils.e(single, "单模块校准结果异常");
                resetCommands();
                callback.onError(new QuaririaException(7002));
                break;
        }
    }


}
