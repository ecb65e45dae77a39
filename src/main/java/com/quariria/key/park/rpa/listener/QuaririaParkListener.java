/*
 * Base class of remote-parking callbacks whose every body is empty, so a subclass overrides only
 * the events it needs and any other event is ignored. Warning and error lists are marked non-null,
 * and onReceiveParkStatus passes the raw bytes on undecoded.
 */
package com.quariria.key.park.rpa.listener;

import androidx.annotation.NonNull;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;

import java.util.List;

/**
 * 远程驾驶相关监听事件，
 */
public class QuaririaParkListener {

    /**
     * 收到处于安全模式的通知
     *
     * @param receiveParkIn 模式
     *                      0x00-远程驾驶演练模式
     *                      0x01-远程驾驶正常模式
     */
    public void onReceiveParkIn(int receiveParkIn) {

    }

    /**
     * 远程驾驶自检结果
     */
    public void onParkSelfCheckResult(int type, @NonNull List<QuaririaException> errors) {

    }

    /**
     * 已开始车位搜索
     */
    public void onParkResume() {

    }

    /**
     * 远程驾驶撤销车位搜索
     */
    public void onRevokeParkIn() {

    }

    /**
     * 远程驾驶泊车，已搜索到停车位，可以泊车
     */
    public void onParkPause(@NonNull List<QuaririaException> warnings) {

    }

    /**
     * 远程驾驶泊车完成
     */
    public void onParkInComplete() {

    }

    /**
     * Does nothing by default; its list holds QuaririaParkInWarning items rather than the
     * QuaririaException items of the other callbacks.
     */
    public void onParkInCompleteWarning(@NonNull List<QuaririaParkInWarning> warnings) {

    }

    /**
     * 停车失败，下发停车停止指令，手机近场|手机直连方式
     */
    public void onParkStop(@NonNull List<QuaririaException> warnings) {

    }

    /**
     * Takes no arguments and does nothing unless overridden.
     */
    public void onParkOutComplete() {

    }

    /**
     * 开始遥控泊出结果
     *
     * @param result   开离车位请求执行结果
     * @param warnings 开离车位状态龄期失败原因
     */
    public void onStartParkOutResult(boolean result, @NonNull List<QuaririaException> warnings,
                                     QuaririaVehicleCommandResponse quaririaVehicleCommandResponse) {
    }

    /**
     * 车机上报的车位信息
     *
     * @param rpaRawData 原始数据
     */
    public void onReceiveParkStatus(byte[] rpaRawData) {

    }
}
