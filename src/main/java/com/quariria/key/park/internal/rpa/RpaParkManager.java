/*
 * Routes parking between the app listener and one parking business per vin, held in rpaParking.
 * Vehicle status frames create a park-in business when the vehicle reports a suitable state, while
 * startParkOut creates a park-out business and starts it on a new thread. Only one business exists
 * at a time, and only onParkingReset clears it. The RpaBase callback overrides each call the
 * superclass and log; all except onParkingReset also post the listener call through MainHandler.
 * Challenge frames are answered only while a business exists.
 */
package com.quariria.key.park.internal.rpa;

import com.quariria.key.ble.bean.recv.BleVehicleParkInfoResponse;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.park.internal.rpa.base.RpaBase;
import com.quariria.key.park.internal.rpa.base.RpaParkingBase;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkException;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;
import com.quariria.key.park.internal.rpa.challenge.RpaChallengeAnswer;
import com.quariria.key.park.internal.rpa.config.QuaririaParkConfig;
import com.quariria.key.park.internal.rpa.parkin.RpaParkingIn;
import com.quariria.key.park.internal.rpa.parkout.RpaParkingOut;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatusParser;
import com.quariria.key.park.rpa.listener.QuaririaParkListener;
import com.quariria.key.tools.MainHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 泊车管理类
 */
public class RpaParkManager extends RpaBase {

    private final String vin;
    /**
     * Read directly in onReceiveVehicleInfo, so vehicle status is ignored until setParkListener is
     * called, even though getParkingListener would supply a default.
     */
    private QuaririaParkListener parkingListener;
    /**
     * 挑战问答
     */
    private final RpaChallengeAnswer rpaChallengeAnswer;
    /**
     * 当前的泊车业务
     */
    private RpaParkingBase rpaParking;

    /**
     * 构造方法
     *
     * @param vin vin码
     */
    public RpaParkManager(String vin) {
        this.vin = vin;
        // The challenge answerer lives as long as this manager, independent of any business.
        this.rpaChallengeAnswer = new RpaChallengeAnswer(vin);
    }

    /**
     * 获取泊车对象，没有时创建泊入对象
     *
     * @return 泊车对象
     */
    private RpaParkingBase getRpaParking() {
        // Only reached from onReceiveVehicleInfo after its checks, so a business created here is
        // always a park-in one.
        if (rpaParking == null) {
            LogUtils.i(this, "enter rpa parking in");
            rpaParking = new RpaParkingIn(vin, parkingInCallback);
        }
        return rpaParking;
    }

    /**
     * 设置泊车监听
     *
     * @param listener 泊车监听
     */
    public void setParkListener(QuaririaParkListener listener) {
        this.parkingListener = listener;
    }

    /**
     * 获取监听
     *
     * @return 监听
     */
    public QuaririaParkListener getParkingListener() {
        if (parkingListener == null) {
            // A default listener is created on demand so the posted callbacks always have a
            // target.
            parkingListener = new QuaririaParkListener();
        }
        return parkingListener;
    }

    /**
     * 发起泊出
     */
    public void startParkOut() {
        // An existing business of either kind blocks park-out. The refusal carries code 10071 and
        // is reported right away on the calling thread rather than posted through MainHandler.
        if (rpaParking != null) {
            LogUtils.i(this, "now have parking business");
            List<QuaririaException> exceptions = new ArrayList<>(1);
            exceptions.add(QuaririaParkException.toQuaririaException(10071));
            getParkingListener().onStartParkOutResult(false, exceptions, new QuaririaVehicleCommandResponse());
            return;
        }
        LogUtils.i(this, "enter rpa parking out");
        // Stored before the thread starts so that status frames, challenge frames and cancellation
        // reach the park-out business immediately.
        rpaParking = new RpaParkingOut(vin, parkingOutCallback);
        // startParkOut runs off the caller's thread, so this method returns before the park-out
        // request is made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((RpaParkingOut) rpaParking).startParkOut(vin);
            }
        }).start();
    }

    /**
     * 接收到车辆信息
     *
     * @param response 车辆信息响应
     */
    @SuppressWarnings("all")
    public void onReceiveVehicleInfo(BleVehicleParkInfoResponse response, String vin) {
        // Null data or data shorter than 12 bytes is dropped before RpaVehicleStatusParser reads
        // it.
        if (response.getData() == null || response.getData().length < 12) {
            LogUtils.i(this, "车端泊车数据格式不正确");
            return;
        }

        if (parkingListener == null) {
            LogUtils.i(this, "app not set listener, can not process vehicle info");
            return;
        }

        // With no business, a frame starts park-in only if isEnableParkingIn accepts it; with a
        // business of either kind, every valid frame is forwarded to it.
        if (rpaParking == null && !isEnableParkingIn(RpaVehicleStatusParser.getVehicleStatus(response.getData()))) {
            LogUtils.i(this, "not is enable parking data");
            return;
        }

        getRpaParking().onReceiveStatus(response.getData());
    }

    /**
     * 车端状态是否能进入泊入
     *
     * @param status 车端状态
     * @return 状态是否正常
     */
    private boolean isEnableParkingIn(RpaVehicleStatus status) {
        // Example: apaStatus 2, P gear and apaActFuncInd 2 give true; the same with apaActFuncInd
        // 0, or with any other gear, give false.
        return status.apaStatus == 2 && status.isPGear()
                && (status.apaActFuncInd == 1 || status.apaActFuncInd == 2);
    }

    /**
     * 设置泊出方向
     *
     * @param direction 泊出方向
     */
    public void setParkOutDirection(int direction) {
        // Ignored unless the current business is park-out.
        if (rpaParking instanceof RpaParkingOut) {
            ((RpaParkingOut) rpaParking).setParkOutDirection(direction);
        }
    }

    /**
     * 设置有效握持
     *
     * @param isEffective 是否有效
     */
    public void setEffectivelyTouching(boolean isEffective) {
        // 没有泊车业务的话不用处理
        if (rpaParking != null) {
            rpaParking.setEffectivelyTouching(isEffective);
        }
    }

    /**
     * 查询车辆配置
     *
     * @return 车辆配置
     */
    public QuaririaParkConfig queryVehicleConfig() {
        // Returns null while no business exists.
        if (rpaParking != null) {
            return rpaParking.getConfig();
        }
        return null;
    }

    /**
     * 泊车功能是否可以启动
     *
     * @return 1 表示可以泊入，0 表示不可启动，2 表示当前没有泊车业务
     */
    public int couldStartPark() {
        // Example: a park-in whose canEnableParkingIn is false gives 0, a park-out business also
        // gives 0, and no business gives 2.
        if (rpaParking instanceof RpaParkingIn) {
            // 车端允许进入泊入才能进
            if (((RpaParkingIn) rpaParking).canEnableParkingIn()) {
                return 1;
            }

            return 0;
        } else if (rpaParking == null) {
            return 2;
        }

        return 0;
    }

    /**
     * 确定进入泊入
     */
    public void enableParkingIn() {
        // Only acts while the business is park-in; otherwise nothing happens.
        if (rpaParking instanceof RpaParkingIn) {
            ((RpaParkingIn) rpaParking).enableParkingIn();
        }
    }

    /**
     * 取消泊车
     */
    @Override
    public void cancelParking() {
        // The business is cancelled but not cleared here; rpaParking stays set until
        // onParkingReset.
        super.cancelParking();
        if (rpaParking != null) {
            rpaParking.cancelParking();
        }
    }

    // region rpa 回调

    @Override
    public void onParkingOutResult(final int resultCode, final QuaririaVehicleCommandResponse response) {
        // Code 0 counts as success, and the exception list still gets the entry converted from the
        // code, whatever it is.
        super.onParkingOutResult(resultCode, response);
        LogUtils.i(this, "enter parking out result, the result code is " + resultCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<QuaririaException> exceptions = new ArrayList<>();
                exceptions.add(QuaririaParkException.toQuaririaException(resultCode));
                getParkingListener().onStartParkOutResult(resultCode == 0, exceptions, response);
            }
        });
    }

    @Override
    public void onParkingCheckResult(final int resultCode) {
        super.onParkingCheckResult(resultCode);
        LogUtils.i(this, "enter parking check result, the result code is " + resultCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<QuaririaException> exceptions = new ArrayList<>();
                exceptions.add(QuaririaParkException.toQuaririaException(resultCode));
                // The listener gets 0 when resultCode is 0 and 1 for any other code.
                getParkingListener().onParkSelfCheckResult(resultCode == 0 ? 0 : 1, exceptions);
            }
        });
    }

    @Override
    public void onParkingStop(final int resultCode) {
        super.onParkingStop(resultCode);
        LogUtils.i(this, "enter on parking stop, the result code is " + resultCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<QuaririaException> exceptions = new ArrayList<>();
                exceptions.add(QuaririaParkException.toQuaririaException(resultCode));
                getParkingListener().onParkStop(exceptions);
            }
        });
    }

    @Override
    public void onParkingOutComplete() {
        super.onParkingOutComplete();
        LogUtils.i(this, "enter parking out complete");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onParkOutComplete();
            }
        });
    }

    @Override
    public void onParkingReset() {
        // Not posted through MainHandler. Clearing the field here is what lets startParkOut run
        // again and lets the next accepted status frame create a new park-in.
        super.onParkingReset();
        LogUtils.i(this, "enter parking rest, the rpa parking is finish");
        rpaParking = null;
    }

    @Override
    public void onParkingPause(final int resultCode) {
        super.onParkingPause(resultCode);
        LogUtils.i(this, "enter parking pause, the result code is " + resultCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<QuaririaException> exceptions = new ArrayList<>();
                exceptions.add(QuaririaParkException.toQuaririaException(resultCode));
                getParkingListener().onParkPause(exceptions);
            }
        });
    }

    @Override
    public void onParkingResume() {
        super.onParkingResume();
        LogUtils.i(this, "enter parking resume");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onParkResume();
            }
        });
    }

    @Override
    public void onParkingInComplete() {
        super.onParkingInComplete();
        LogUtils.i(this, "enter parking in complete");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onParkInComplete();
            }
        });
    }

    @Override
    public void onParkingInCompleteWithWarning(final List<QuaririaParkInWarning> warnings) {
        super.onParkingInCompleteWithWarning(warnings);
        LogUtils.i(this, "enter parking in complete warning");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onParkInCompleteWarning(warnings);
            }
        });
    }

    @Override
    public void onReceiveParkingIn(final int direction) {
        super.onReceiveParkingIn(direction);
        LogUtils.i(this, "enter receive parking in ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onReceiveParkIn(direction);
            }
        });
    }

    @Override
    public void onRevokeParkingIn() {
        super.onRevokeParkingIn();
        LogUtils.i(this, "enter parking in revoke");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getParkingListener().onRevokeParkIn();
            }
        });
    }

    /**
     * 在主线程执行回调
     *
     * @param runnable 回调
     */
    private void runOnUiThread(Runnable runnable) {
        // Every listener callback except the startParkOut refusal goes through this post.
        MainHandler.getInstance().post(runnable);
    }

    /**
     * 车端连接断开
     */
    public void onVehicleDisConnected() {
        // Without a business the disconnect is ignored and the listener hears nothing.
        if (rpaParking != null) {
            LogUtils.i(this, "receive disconnect when rpa");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<QuaririaException> stopResults = new ArrayList<>(1);
                    // The stop reported for a disconnect carries code 10072.
                    stopResults.add(QuaririaParkException.toQuaririaException(10072));
                    getParkingListener().onParkStop(stopResults);
                }
            });
            // The stop is only posted, so the business may learn of the disconnect here before the
            // listener hears of the stop; rpaParking itself is not cleared.
            rpaParking.onVehicleDisconnect();
        }
    }

    /**
     * 车端下发挑战问答信息
     */
    public void onReceiveVehicleChallengeInfo(int rspCmd, int rspDataType, byte[] rspData) {
        // Challenge frames are ignored while no business exists; otherwise rpaChallengeAnswer,
        // made for this manager's vin, answers them.
        if (rpaParking == null) {
            return;
        }
        rpaChallengeAnswer.answer(rspCmd, rspDataType, rspData);
    }

    // endregion

}
