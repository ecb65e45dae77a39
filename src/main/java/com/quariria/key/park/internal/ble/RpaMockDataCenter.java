/*
 * Plays a scripted series of fixed hex frames into ParkingBleManager.onDataReceive for one
 * hard-coded VIN, every 100 ms, on a java.util.Timer thread. The first 20 ticks always send the
 * same frame. After that, frames are sent only while startHandShake is true, and the current value
 * of currentCount picks one of several fixed frames. getInstance lazily creates one shared
 * instance, and startSendData resets the state and replaces the timer before it schedules.
 */
package com.quariria.key.park.internal.ble;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

import java.util.Timer;
import java.util.TimerTask;

public class RpaMockDataCenter {
    private static RpaMockDataCenter instance;
    /**
     * Replaced in startSendData because a cancelled Timer can take no new tasks.
     */
    public Timer timer = new Timer();
    private int currentCount = 0;
    private int parkCount = 0;
    private boolean startHandShake = false;
    public boolean startParking = false;

    public static RpaMockDataCenter getInstance() {
        if (instance == null) {
            instance = new RpaMockDataCenter();
        }
        return instance;
    }

    public void reset() {
        timer.cancel();
        currentCount = 0;
        parkCount = 0;
        startHandShake = false;
        startParking = false;
    }

    /**
     * Also clears startHandShake. The task never reads startParking, so after this call only any
     * remaining ticks among the first 20 send frames.
     */
    public void startParking() {
        startParking = true;
        startHandShake = false;
    }

    /**
     * Read by the timer task on every tick. While it is false past tick 20, nothing is sent and
     * currentCount stays at 20.
     */
    public void setStartHandShake(boolean startHandShake) {
        this.startHandShake = startHandShake;
    }

    /**
     * reset runs first so that the old timer is cancelled and the counters and flags return to
     * their start values.
     */
    public void startSendData() {
        reset();
        LogUtils.i(this, "enter startSendData");
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //info
                if (currentCount < 20) {

                    ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A1000E0001100C10005540418E052000000A43"));
                    currentCount++;
                }

                // Example: with the handshake on from the start, ticks 21 to 30 send the first
                // frame, ticks 31 to 50 the second, and ticks 51 to 80 the third. Each range is
                // one block below. On the tick where the count becomes 20, this branch also sends
                // a frame in the same tick.
                if (startHandShake) {
                    if (currentCount >= 20 && currentCount < 30) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005548018E40A8000E0DB0"));
                        currentCount++;
                    }

                    if (currentCount >= 30 && currentCount < 50) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E652800090DB0"));
                        currentCount++;
                    }

                    if (currentCount >= 50 && currentCount < 80) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E653800090DB0"));
                        currentCount++;
                    }

                    if (currentCount >= 80 && currentCount < 100) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E653820090DB0"));
                        currentCount++;
                    }

                    if (currentCount >= 100 && currentCount < 120) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E653800090DB0"));
                        currentCount++;
                    }

                    if (currentCount >= 120 && currentCount < 160) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E654801010DB0"));
                        currentCount++;
                    }

                    // currentCount is not raised here, so from 160 on the same frame repeats every
                    // 100 ms until cancel or reset.
                    if (currentCount >= 160) {
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes
                                ("D0A1000E0001100C20005508018E651801010DB0"));
                    }
                }
            }
        }, 0, 100);
    }

    /**
     * Unlike reset, this leaves startHandShake unchanged; startSendData clears it through reset
     * before sending again.
     */
    public void cancel() {
        LogUtils.i(this, "取消mock数据");
        timer.cancel();
        startParking = false;
        currentCount = 0;
        parkCount = 0;
    }

}
