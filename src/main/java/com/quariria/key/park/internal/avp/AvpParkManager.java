/*
 * Keeps at most one parking session for a single VIN and routes both app commands and vehicle data
 * to it. A session is created in one of two ways: enableParking builds an InitiativeAvpParking,
 * and onReceiveParkingInfo builds a TakeOverAvpParking when the status bytes request parking. The
 * session ends when it calls back onParkingFinish, which clears the field. While no session
 * exists, commands return failure values and vehicle route, challenge and disconnect data are
 * dropped. The listener is copied into a session only when that session is built.
 */
package com.quariria.key.park.internal.avp;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.avp.callback.QuaririaAvpApiCallback;
import com.quariria.key.park.avp.listener.QuaririaAvpListener;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.parking.AvpParking;
import com.quariria.key.park.internal.avp.parking.InitiativeAvpParking;
import com.quariria.key.park.internal.avp.parking.TakeOverAvpParking;
import com.quariria.key.park.internal.avp.subbusiness.VehicleInfoParser;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;

public class AvpParkManager implements AvpParking.AvpCallback {

    private static final String TAG = "AvpParkManager";

    private final String vin;

    /**
     * Null means idle. Every public method checks this field before delegating, and
     * onParkingFinish resets it.
     */
    private AvpParking avpParking = null;
    private QuaririaAvpListener listener;

    public AvpParkManager(String vin) {
        this.vin = vin;
    }

    public void setAvpListener(QuaririaAvpListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the current session. If the field is null, it first creates a TakeOverAvpParking
     * with the current listener.
     */
    private AvpParking getAvpParking() {
        if (avpParking == null) {
            avpParking = new TakeOverAvpParking(vin, this);
            avpParking.setAvpListener(listener);
        }
        return avpParking;
    }

    /**
     * 进行APP使能泊车
     */
    public void enableParking(QuaririaAvpApiCallback alcCallback) {
        LogUtils.i(TAG, "enter awakeParking, avpParking is " + avpParking);
        // A second enable while a session of either kind is active is refused with AVP_BUSY
        // through the callback rather than by an exception.
        if (avpParking != null) {
            alcCallback.onResult(
                new AvpResponse(QuaririaAvpErrorCode.AVP_BUSY, QuaririaAvpErrorCode.getDesc(QuaririaAvpErrorCode.AVP_BUSY)));
            return;
        }

        // The session is stored before enableParking reports its result, so later commands reach
        // it and a further enable is refused until onParkingFinish.
        avpParking = new InitiativeAvpParking(vin, this);
        avpParking.setAvpListener(listener);
        avpParking.enableParking(alcCallback);
    }

    /**
     * 获取当前需要泊车的类型
     *
     * @return 0 无效请求，1 或 2 为车机发起的泊车请求
     */
    private int getVehicleRequestParkingType(byte[] data) {
        // Fewer than 12 bytes are not parsed and count as no request.
        if (data == null || data.length < 12) {
            LogUtils.i(this, "车身状态不数据格式不正确");
            return 0;
        }

        AvpVehicleStatus info = VehicleInfoParser.getAvpVehicleStatus(data);
        // A request needs control-signal source 3 together with driver request 55, which gives
        // type 1, or 56, which gives type 2. For example, source 3 with request 55 returns 1,
        // while source 2 with request 55 returns 0.
        if (info.AVP_HAVPCtrlSigSrc == 3
            && info.AVP_DrvReq == 55) {

            return 1;
        } else if (info.AVP_HAVPCtrlSigSrc == 3
            && info.AVP_DrvReq == 56) {

            return 2;
        } else {
            return 0;
        }
    }

    /**
     * APP直接切换到接管泊车
     */
    public void takeOverParking() {
        LogUtils.i(TAG, "enter takeOverParking");

        // With no active session there is nothing to take over, so the call is ignored.
        if (avpParking == null) {
            return;
        }

        AvpParking avpParking = getAvpParking();
        avpParking.takeOverParking();
    }

    /**
     * 车机回传泊车路线
     */
    public void onReceiveParkingRoute(byte[] data) {
        if (avpParking == null) {
            return;
        }

        AvpParking avpParking = getAvpParking();
        avpParking.onReceiveParkingRoute(data);
    }

    /**
     * 接收需要泊车信息广播
     */
    public void onReceiveParkingInfo(byte[] data) {
        // Without a listener the data is dropped entirely, so no take-over session can start from
        // vehicle data before setAvpListener.
        if (listener == null) {
            LogUtils.i(this, "app not set listener, can not process vehicle info");
            return;
        }

        // 1.收到车机请求
        // 1.1 无效泊车请求
        if (avpParking == null && getVehicleRequestParkingType(data) == 0) {
            LogUtils.i(TAG, "now is invalid vehicle request parking");
            return;
        }

        // 1.2 发起泊车
        if (avpParking == null && (getVehicleRequestParkingType(data) == 1
            || getVehicleRequestParkingType(data) == 2)) {
            LogUtils.i(TAG, "enter start take over parking");
            avpParking = new TakeOverAvpParking(vin, this);
            avpParking.setAvpListener(listener);
            avpParking.onParkingReceived(getVehicleRequestParkingType(data));
        }

        // 2.非无效数据
        AvpParking avpParking = getAvpParking();
        avpParking.onReceiveParkingInfo(data);
    }

    /**
     * 车机挑战回调
     */
    public void onReceiveVehicleChallengeInfo(int respLen, int error, byte[] vehicleChallengeInfo) {
        // Challenge data that arrives while idle is discarded.
        if (avpParking == null) {
            return;
        }

        AvpParking avpParking = getAvpParking();
        avpParking.onReceiveVehicleChallengeInfo(respLen, error, vehicleChallengeInfo);
    }

    /**
     * 获取可用的泊车路线规划
     */
    public AvpResponse getPath() {
        LogUtils.i(TAG, "enter getPath");

        // With no session, the response carries only AVP_NO_ROUTE.
        if (avpParking == null) {
            final AvpResponse response = new AvpResponse();
            response.setCode(QuaririaAvpErrorCode.AVP_NO_ROUTE);
            return response;
        }

        AvpParking avpParking = getAvpParking();
        return avpParking.getPath();
    }

    /**
     * 选择泊车路线。
     *
     * @param pathId 选择路线的pathId
     * @return 是否选择成功
     */
    public boolean selectPath(int pathId) {
        LogUtils.i(TAG, "enter selectPath, pathId is " + pathId);

        // Commands fail with false while idle rather than starting a session.
        if (avpParking == null) {
            return false;
        }

        AvpParking avpParking = getAvpParking();
        return avpParking.selectPath(pathId);
    }

    /**
     * 开始泊车。
     *
     * @return 是否开始泊车成功
     */
    public boolean startParking() {
        LogUtils.i(TAG, "enter startParking");

        if (avpParking == null) {
            return false;
        }

        AvpParking avpParking = getAvpParking();
        return avpParking.startParking();
    }

    /**
     * 暂停泊车。
     *
     * @return 是否暂停泊车成功
     */
    public boolean pauseParking() {
        LogUtils.i(TAG, "enter pauseParking");

        if (avpParking == null) {
            return false;
        }

        AvpParking avpParking = getAvpParking();
        return avpParking.pauseParking();
    }

    /**
     * 取消泊车。
     *
     * @return 是否取消泊车成功
     */
    public boolean cancelParking() {
        LogUtils.i(TAG, "enter cancelParking");

        if (avpParking == null) {
            return false;
        }

        AvpParking avpParking = getAvpParking();
        return avpParking.cancelParking();
    }

    /**
     * 退出泊车
     */
    @Override
    public void onParkingFinish() {
        // Clearing the field lets a later enableParking or vehicle request start a fresh session.
        LogUtils.i(TAG, "now finish parking");
        avpParking = null;
    }

    public void onVehicleDisConnected() {
        // A disconnect while idle is ignored. Otherwise the active session is notified.
        if (avpParking == null) {
            return;
        }

        LogUtils.i(this, "receive disconnect when avp");
        avpParking.onReceiveDisconnect();
    }
}
