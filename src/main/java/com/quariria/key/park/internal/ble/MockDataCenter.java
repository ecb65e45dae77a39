/*
 * Plays a scripted sequence of fixed hex frames into ParkingBleManager.onDataReceive for one
 * hard-coded VIN, every 100 ms, on a java.util.Timer thread. The timer task keeps its place
 * through currentCount and parkCount and picks its phase from the pathSelect and startParking
 * flags. Callers change those flags through selectPath and startParking while the timer runs.
 * startSendData must be called first; reset and cancel stop the timer and clear the counters and
 * flags.
 */
package com.quariria.key.park.internal.ble;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

import java.util.Timer;
import java.util.TimerTask;

public class MockDataCenter {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static MockDataCenter instance;
    /**
     * Replaced in startSendData because a cancelled Timer can take no new tasks.
     */
    public Timer timer = new Timer();
    private int currentCount = 0;
    private int pathMatchCount = 0;
    private int parkCount = 0;
    /**
     * Set by selectPath and read by the timer task on each tick. Once true, it ends both the
     * repeated frames sent after tick 20 and the path frames.
     */
    public boolean pathSelect = false;
    /**
     * Set by startParking and read on each tick. It switches from path-match frames to the
     * parkCount-driven sequence.
     */
    public boolean startParking = false;

    public static MockDataCenter getInstance() {
        if (instance == null) {
            instance = new MockDataCenter();
        }
        return instance;
    }

    /**
     * Only cancels the timer and does not create a new one, so the instance sends nothing until
     * startSendData runs again.
     */
    public void reset() {
        timer.cancel();
        currentCount = 0;
        pathMatchCount = 0;
        parkCount = 0;
        startParking = false;
        pathSelect = false;
    }

    public void selectPath() {
        pathSelect = true;
    }

    public void startParking() {
        startParking = true;
    }

    /**
     * reset runs first so that the previous timer is cancelled and all counters start from 0
     * before the new task is scheduled.
     */
    public void startSendData() {
        reset();
        LogUtils.i(this, "enter startSendData");
        timer = new Timer();

        // Delay 0 and period 100 ms: the first frame goes out at once, and then one tick runs
        // every 100 ms on the timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //info
                if (currentCount < 20) {

                    ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000000000000000"));
                    currentCount++;
                    // Once the count reaches 15 it stays 15 or more, so path data is sent on each
                    // tick up to 20. That makes six path frames, unless selectPath was called
                    // before.
                    if (currentCount >= 15) {
                        //path
                        startSendPathData();
                    }
                }

                // On the tick where currentCount becomes 20, this block also runs and moves the
                // count to 21. From then on, each tick sends this frame until selectPath is
                // called.
                if (currentCount >= 20 && !pathSelect) {
                    //error
                    ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000010000000000"));
                    currentCount++;
                }

                if (pathSelect && !startParking) {
                    //path match info
                    ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000020020000000"));
                    pathMatchCount++;
                }

                // The checks below are separate ifs on the updated parkCount. A tick that crosses
                // a boundary also runs the next block, so one tick can send two frames. Example:
                // with parkCount 9, the first block raises it to 10 and the second sends too,
                // leaving 11. Once parkCount reaches 130, no block matches and the parking phase
                // sends nothing more.
                if (startParking) {
                    if (parkCount < 10) {
                        LogUtils.i(this, "park count < 10");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000030020000000"));
                        parkCount++;
                    }

                    if (parkCount >= 10 && parkCount < 20) {
                        LogUtils.i(this, "park count >= 10 && park count < 20");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A0000131" +
                                "0B0000000000000B0020000000"));
                        parkCount++;
                    }

                    if (parkCount >= 20 && parkCount < 40) {
                        LogUtils.i(this, "park count >= 20 && park count < 30");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000030020000000"));
                        parkCount++;
                    }

                    if (parkCount >= 30 && parkCount < 50) {
                        LogUtils.i(this, "park count >= 30 && park count < 50");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000030020000000"));
                        parkCount++;
                    }
                    if (parkCount >= 50 && parkCount < 90) {
                        LogUtils.i(this, "park count >= 30 && park count < 90");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000040011000000"));
                        parkCount++;
                    }

                    if (parkCount >= 90 && parkCount < 110) {
                        LogUtils.i(this, "park count >= 90 && park count < 110");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B000000000000010011000000"));
                        parkCount++;
                    }

                    if (parkCount >= 110 && parkCount < 130) {
                        LogUtils.i(this, "park count >= 110 && park count < 130");
                        ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A00001310B00000000000001000F000000"));
                        parkCount++;
                    }

                }
            }
        }, 0, 100);
    }

    /**
     * Called from the timer task while currentCount is 15 to 20. It also sends nothing once a path
     * is selected.
     */
    public void startSendPathData() {
        if (!pathSelect) {
            //path
            ParkingBleManager.getInstance().onDataReceive("YF0000060371B70AA", ByteTools.hexStringToBytes("D0A100A0000130202100000000000000000000000000000000000000000000000000000000000000"));
        }
    }

    /**
     * Clears the same counters and flags as reset and also logs the call.
     */
    public void cancel() {
        LogUtils.i(this, "取消mock数据");
        timer.cancel();
        startParking = false;
        pathSelect = false;
        currentCount = 0;
        pathMatchCount = 0;
        parkCount = 0;
    }

}
