/*
 * Queues numeric commands for a peripheral, sends them one at a time through the registered
 * callback as 7-byte frames, and parses the peripheral's replies back into code lists and radar
 * data. sendCommand and doSend keep at most one frame in flight through isFree. The transport
 * reports each send through sendCommandSucceed, which sends the next queued command or, when the
 * queue is empty, either repeats the current arrow command or sends 11. Replies arrive through
 * didReceiveDataFromPeripheral, which routes replies to command 4 separately and resets the
 * sequence when no code 0 is present. setCallBack must run before any other instance method
 * because it creates the queue and buffers.
 */
package com.brinorix.yfapilibrary;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class YFSPAManager implements SendCommandCallBack {
    @NonNull
    private final String TAG = "YFSPAManager";

    private int commandTimes  = 0;                                      //执行指令次数，每执行一次指令加一
    private int commandStatus;                                          //执行指令状态
    private boolean isFree = true;           //是否可发送指令
    private YFSPADataCallBack YFSPADataCallBack;
    /**
     * Holds pending commands in call order; it is cleared on cancel, on a failed send, and
     * whenever a reply lacks code 0.
     */
    private LinkedBlockingQueue<Integer> linkedBlockingQueue;
    /**
     * Together with commandArrow, this decides whether an empty queue triggers a resend of the
     * last arrow command (7–10, 16–19) instead of command 11.
     */
    private boolean isKeepSendArrow = false;
    private int commandArrow;
    /**
     * Two-byte scratch buffer shared by all reply parsing; byteToShort reads index 0 as the high
     * byte.
     */
    private byte[] codeByte;
    private List<Integer> codeList;
    /**
     * The same ReceiveData, radar and Data instances are refilled on every reply, so a callback
     * that keeps a reference sees later replies overwrite it.
     */
    private ReceiveData receiveData;
    private ReceiveData.RadarRear radarRear;
    private ReceiveData.RadarFont radarFont;
    private ReceiveData.Data dataSucceed;

    /**
     * 单例初始化
     */
    public static volatile com.brinorix.yfapilibrary.YFSPAManager YFSPAManager;
    /**
     * Double-checked locking on the volatile field creates the instance once across threads.
     */
    public static com.brinorix.yfapilibrary.YFSPAManager getInstance() {
        if (YFSPAManager == null) {
            synchronized (com.brinorix.yfapilibrary.YFSPAManager.class) {
                if (YFSPAManager == null) {
                    YFSPAManager = new com.brinorix.yfapilibrary.YFSPAManager();
                }
            }
        }
        return YFSPAManager;
    }

    /**
     * @param callBack 设置数据返回的回调
     */
    public void setCallBack(@androidx.annotation.NonNull YFSPADataCallBack callBack) {
        // Calling this again replaces the queue and buffers, dropping queued commands, but leaves
        // commandTimes, commandStatus and isFree unchanged.
        this.YFSPADataCallBack = callBack;
        linkedBlockingQueue = new LinkedBlockingQueue<>();
        receiveData = new ReceiveData();
        radarRear = new ReceiveData.RadarRear();
        radarFont = new ReceiveData.RadarFont();
        dataSucceed = new ReceiveData.Data();
        codeByte = new byte[2];
        codeList = new ArrayList<>();
    }

    /***
     * 用户接收到数据后，将接收到的数据交给此方法解析
     * 必须手动调用此方法
     */
    public void didReceiveDataFromPeripheral(@androidx.annotation.NonNull byte[] data) {
        if (YFSPADataCallBack == null) {
            throw new NullPointerException("YFSPADataCallBack can not be null");
        }
        Log.i(TAG,"didReceiveDataFromPeripheral : " + Arrays.toString(data));
        // With fewer than 3 bytes there is no count byte at index 2, so the reply is ignored
        // without touching any state.
        if (data.length < 3) {
            Log.w(TAG,"didReceiveDataFromPeripheral : data length " + data.length + " too short");
            return;
        }
        codeList.clear();
        // data[2] gives the number of two-byte codes starting at index 3; the second bound stops
        // early when the array is shorter than the count claims, and a count byte read as negative
        // yields an empty list.
        for (int i = 1; i <= data[2] && (i * 2) + 2 < data.length; i++) {
            codeByte[1] = data[(i * 2) + 1];
            codeByte[0] = data[(i * 2) + 2];
            // Codes are little-endian: for i = 1, data[3] = 0x01 and data[4] = 0x00 give code 1.
            int code = byteToShort(codeByte);
            codeList.add(code);
        }
        // A reply while command 4 is current goes only to onEngineResponse; every other reply goes
        // through callBackData with radar parsing.
        Log.i(TAG,"codeList = " + Arrays.toString(codeList.toArray()));
        // 4: 启动发动机指令
        if (commandStatus == 4){
            Log.i(TAG,"commandStatus = RKE_COMMAND_START_ENGINE");
            doEngineStartResponse(codeList);
        }else{
            callBackData(data, codeList);
        }
        // A reply without any code 0 ends the sequence: queue, counter and arrow state reset, so
        // the next frame starts again at count 0.
        if (!codeList.contains(0)) {
            clearCommand();
        }
    }

    /***
     * 发动机打开之后回调方法
     */
    private void doEngineStartResponse(List<Integer> codeList) {
        // sendCommandSucceed returns early for command 4, so this reply is what frees the sender
        // and resumes sending.
        isFree = true;
        if (codeList.contains(0)) {
            doEmptyQueueAfterSucceed();
        }
        //命令反馈回调
        if (YFSPADataCallBack != null) {
            Log.i(TAG,"doEngineStartResponse");
            YFSPADataCallBack.onEngineResponse(codeList);
        }
    }

    private void callBackData(byte[] data, List<Integer> codeList) {
        receiveData.setCodeList(codeList);
        // Radar values are read only when code 0 is present and at least 10 bytes exist; otherwise
        // the callback gets null data, which is also how the failure path's null bytes are
        // handled.
        if (codeList.contains(0) && data != null && data.length >= 10) {
            int dataLength = data.length;
            // The last ten bytes are fixed: four rear values, four front values, then a two-byte
            // angle, each single byte masked to 0–255.
            int rearLeft = ((int) data[dataLength - 10]) & 0xFF;
            radarRear.setRearLeft(rearLeft);
            int rearMiddleLeft = ((int) data[dataLength - 9]) & 0xFF;
            radarRear.setRearMiddleLeft(rearMiddleLeft);
            int rearMiddleRight = ((int) data[dataLength - 8]) & 0xFF;
            radarRear.setRearMiddleRight(rearMiddleRight);
            int rearRight = ((int) data[dataLength - 7]) & 0xFF;
            radarRear.setRearRight(rearRight);
            dataSucceed.setRadarRear(radarRear);

            int fontLeft = ((int) data[dataLength - 6]) & 0xFF;
            radarFont.setFontLeft(fontLeft);
            int fontMiddleLeft = ((int) data[dataLength - 5]) & 0xFF;
            radarFont.setFontMiddleLeft(fontMiddleLeft);
            int fontMiddleRight = ((int) data[dataLength - 4]) & 0xFF;
            radarFont.setFontMiddleRight(fontMiddleRight);
            int fontRight = ((int) data[dataLength - 3]) & 0xFF;
            radarFont.setFontRight(fontRight);
            dataSucceed.setRadarFont(radarFont);

            // The angle is little-endian as well: last two bytes 0x10, 0x00 give 16.
            codeByte[1] = data[dataLength - 2];
            codeByte[0] = data[dataLength - 1];
            int code = byteToShort(codeByte);
            dataSucceed.setTheta(code);
            receiveData.setData(dataSucceed);
        } else {
            receiveData.setData(null);
        }
        //命令反馈回调
        if (YFSPADataCallBack != null) {
            YFSPADataCallBack.onCommandResponse(receiveData);
        }
    }

    /***
     * 取消发送命令
     */
    public void cancelSendCommand() {
        linkedBlockingQueue.clear();
        isKeepSendArrow = false;
        // The stop frame is sent only if a frame went out since the last reset; if a frame is
        // still in flight it waits in the queue until doSend runs again.
        if (commandTimes != 0) {
            // 14: 停止发送箭头指令
            commandArrow = 14;
            sendCommand(commandArrow);
        }
    }

    /***
     * 发送命令
     */
    public void sendCommand(int action) {
        if (YFSPADataCallBack == null) {
            throw new NullPointerException("YFSPADataCallBack can not be null");
        }
        // If a frame is in flight, the command just waits until sendCommandSucceed calls doSend.
        linkedBlockingQueue.offer(action);
        doSend();
    }

    private void doSend() {
        // isFree turns false before the callback runs, so a sendCommand made from inside that
        // callback only queues.
        if (isFree && !linkedBlockingQueue.isEmpty()) {
            isFree = false;
            Integer command = linkedBlockingQueue.poll();
            // Command 14 stops repetition; the listed arrow commands start it and are remembered
            // for resending.
            if (command == 14) {
                isKeepSendArrow = false;
            } else if (command == 7
                    || command == 8
                    || command == 9
                    || command == 10
                    || command == 16
                    || command == 17
                    || command == 18
                    || command == 19) {
                // 箭头指令，需持续发送
                isKeepSendArrow = true;
                commandArrow = command;
            }
            commandStatus = command;
            // commandTimes is read before it is incremented, so the first frame after a reset
            // carries count 0.
            byte[] value = intToByteArray(commandTimes, commandStatus);
            commandTimes++;
            YFSPADataCallBack.sendCommand(value, this);
        }
    }

    /***
     * 指令发送后的回调
     */
    @Override
    public void sendCommandSucceed(boolean succeed) {
        isFree = true;
        // For command 4 only isFree is restored; sending continues from the reply in
        // doEngineStartResponse.
        if (commandStatus == 4) {
            return;
        }
        // Continuing needs success, a command other than 13 or 6, and a nonzero count; anything
        // else resets state and reports a single code -1 with null data.
        Log.i(TAG,"commandStatus = " + commandStatus);
        // 13 / 6: 退出泊车 / 关闭发动机
        if (succeed && commandStatus != 13
                && commandStatus != 6 && commandTimes != 0) {
            if (linkedBlockingQueue.isEmpty()) {
                doEmptyQueueAfterSucceed();
            } else {
                doSend();
            }
        } else {
            Log.i(TAG,"sendCommandSucceed = false" +
                    "  or commandStatus == (RkeCommand.RKE_COMMAND_EXIT_PARKING|RkeCommand.RKE_COMMAND_STOP_ENGINE)");
            clearCommand();
            codeList.clear();
            codeList.add(-1);
           // Passing null bytes forces the null-data branch regardless of the codes.
           callBackData(null, codeList);
        }
    }

    private void clearCommand() {
        linkedBlockingQueue.clear();
        // A zero count also makes cancelSendCommand skip the stop frame until another command is
        // sent.
        commandTimes = 0;
        isKeepSendArrow = false;
        commandArrow = 0;
    }

    private void doEmptyQueueAfterSucceed() {
        // Example: after 8 succeeds with an empty queue, 8 is sent again with the next count,
        // repeating until 14 goes out or state is cleared; with no arrow active, command 11 is
        // sent instead.
        if (isKeepSendArrow && commandStatus != 14) {
            if (commandArrow == 0) {
                return;
            }
            commandStatus = commandArrow;
        } else {
            commandStatus = 11;
        }
        Log.i(TAG,"doEmptyQueueAfterSucceed + commandStatus = " + commandStatus);
        // This goes through the queue, so doSend sets commandStatus again from the polled value.
        sendCommand(commandStatus);
    }

    private int bytesToInt(byte[] src) {
        int value;
        value = (src[0] >> 24) & 0xFF |
                (src[1] >> 16) & 0xFF |
                (src[2] >> 8) & 0xFF |
                src[3] & 0xFF;
        return value;
    }

    private int byteToShort(byte[] b) {
        // Example: {0x01, 0x02} gives 0x0102 = 258; masking keeps negative bytes from
        // sign-extending.
        return (b[0] & 0xFF) << 8 | b[1] & 0xFF;
    }

    private byte[] intToByteArray(int time, int action) {
        // Frame layout is 0x11, 0x05, the action's low byte, then the count as four big-endian
        // bytes; time 1 with action 7 gives {0x11, 0x05, 0x07, 0, 0, 0, 0x01}.
        byte[] data = new byte[7];
        long timeOfLong = (long) time;
        data[0] = (byte) 0x11;
        data[1] = 0x05;
        data[2] = (byte) (action & 0xff);
        data[3] = (byte) ((timeOfLong >> 24) & 0xff);
        data[4] = (byte) ((timeOfLong >> 16) & 0xff);
        data[5] = (byte) ((timeOfLong >> 8) & 0xff);
        data[6] = (byte) (timeOfLong & 0xff);
        return data;
    }
}
