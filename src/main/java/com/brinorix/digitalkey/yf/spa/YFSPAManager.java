/*
 * Queues parking control IDs and sends them one at a time through DigitalKeyService, then picks
 * the next command from each reply until the flow exits. A caller must run init first, which
 * creates the queue and registers for auth-state changes, and then calls sendCommand. doSend takes
 * one ID from the queue, marks a command as executing and stamps it with a rolling counter.
 * Replies come back through mOnDataCallBack into didReceiveDataFromPeripheral, which clears the
 * executing flag, dispatches on the control ID and forwards results to the YFSpaDataCallBack. A
 * failure code, a send error, a successful 129 or 136 reply, or a DISABLE or NONE auth state calls
 * spaExited, which empties the queue and resets the counter to -1.
 */
package com.brinorix.digitalkey.yf.spa;

import com.brinorix.common.utils.BuildPointUtil;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.AuthStateManager;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.yf.KeyAuthStateCallback;
import com.brinorix.icce.ble.bean.SpaCommand;
import com.brinorix.icce.ble.callback.ISPACallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import lombok.NonNull;

/**
 * 使用单例模式 管理泊车流程
 * 包括mode选择响应
 * 直接调用此类发送泊车指令
 * 使用[sendCommand]函数 传入
 * <p>
 * 使用前 必须调用[init]函数进行数据初始化
 */
public class YFSPAManager implements KeyAuthStateCallback {

    /**
     * Pending control IDs, oldest first. The queue is created by init, so calling sendCommand
     * before init throws NullPointerException on the null queue. Stop commands remove the non-stop
     * entries, and spaExited empties it.
     */
    private LinkedBlockingQueue<Integer> linkedBlockingQueue;
    private String mVehicleId = null;//车辆Id
    /**
     * Receives entry and command replies. It is set by init and called without a null check.
     */
    private YFSpaDataCallBack YFSPADataCallBack;//内部数据回调

    /**
     * Set to false only by a successful entry reply and to true by spaExited. A successful mode
     * reply while this is true restarts the flow by sending 128.
     */
    private boolean spaExited = true;//泊车流程是否已退出
    /**
     * Makes doSend wait while a command is waiting for its reply. Every reply and every send
     * failure clears it.
     */
    private boolean isCommandExecuting = false;//是否有命令正在执行
    /**
     * -1 means no flow is in progress: direction commands are refused and successful generic
     * replies do not send a follow-up. Each send increments it, so the first command after a reset
     * goes out with counter 0.
     */
    private int commandCounter = -1;//命令计数
    /**
     * Last mode ID confirmed by a mode reply. When it is 144, the follow-up after power-on becomes
     * 147 instead of 134.
     */
    private int curMode = -1;//正在执行的模式

    private final String TAG = "YFSPAManager";//Tag

    private YFSPAManager() {
    }

    public static YFSPAManager getInstance() {
        return YFSPAManager.Holder.instance;
    }

    public static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call. JVM
         * class initialisation ensures there is a single instance.
         */
        private static final YFSPAManager instance = new YFSPAManager();

        private Holder() {}
    }

    /**
     * 初始化，需要在调用sendCommand前调用此接口
     *
     * @param vehicleId         车辆Id
     * @param yfspaDataCallBack 数据回调
     */
    public void init(@NonNull String vehicleId, @NonNull YFSpaDataCallBack yfspaDataCallBack) {
        mVehicleId = vehicleId;
        YFSPADataCallBack = yfspaDataCallBack;
        // Each init creates a fresh queue, so commands queued before a second init are dropped.
        linkedBlockingQueue = new LinkedBlockingQueue<>();

        // 注意要处理鉴权情况，当鉴权失败的时候，也是需要退出spa流程的
        AuthStateManager.addStateChangeCallback(vehicleId, this);
    }


    private final ISPACallback<ReceiveData, SpaCommand> mOnDataCallBack = new ISPACallback<ReceiveData, SpaCommand>() {
        // Passes a decoded reply into the response handling below.
        @Override
        public void onDataCallBackSuccess(ReceiveData data) {
            didReceiveDataFromPeripheral(data);
        }

        // Send failure. The control ID is passed on, but only for logging.
        @Override
        public void onDataCallBackFail(int errorCode, SpaCommand spaCommand) {
            sendCommandFail(errorCode, spaCommand.getControlId());
        }
    };


    /*处理蓝牙回调*/
    private void didReceiveDataFromPeripheral(@NonNull ReceiveData data) {
        // Every reply enters here. It records a build point, clears the executing flag, dispatches
        // on the control ID, and ends the flow at the bottom if the reply has no success code.
        boolean isSuccess;
        List<Integer> codeList = data.getCodeList();
        LogUtils.i(TAG, "codeList = " + Arrays.toString(codeList.toArray()));

        // 处理泊车BuildPoint
        if (!codeList.isEmpty() && shouldUploadBuildPoint(data.getControlId())) {
            // The ID is zero-padded to three digits, so control ID 128 gives dot_id DK02128. Only
            // the first code in the list is recorded.
            String dot_id = String.format(Locale.US, "DK02%03d", data.getControlId());
            BuildPointUtil.getInstance().parseDataAndWrite(codeList.get(0), mVehicleId, "DK02", dot_id);
        }

        isSuccess = isCodeSuccess(codeList);
        // Must be cleared before dispatching, because the handlers below call sendCommand, and
        // doSend would otherwise just wait.
        isCommandExecuting = false;

        // 泊车流程结束
        if (data.isSpaFinished()) {
            // A finished flow is forwarded as-is and the switch is skipped. notifyCommandResponse
            // still exits the flow if the codes show a failure.
            notifyCommandResponse(data);
            return;
        }

        switch (data.getControlId()) {
            // 上电
            case 128: {
                LogUtils.i(TAG, "上电" + (isSuccess ? "成功" : "失败"));
                onEngineStartResponse(codeList);
                break;
            }

            // 下电/退出泊车
            case 129:
            case 136: {
                LogUtils.i(TAG, "下电/退出泊车:0x%X", data.getControlId());
                notifyCommandResponse(data);
                break;
            }

            // 选择泊车模式
            case 142:
            case 143:
            case 144:
            case 153: {
                LogUtils.i(TAG, "选择泊车模式" + (isSuccess ? "成功" : "失败"));
                onModeSelectResponse(data);
                break;
            }

            // 选择泊车方向
            case 149:
            case 150:
            case 151:
            case 152: {
                LogUtils.i(TAG, "选择泊车方向" + (isSuccess ? "成功" : "失败"));
                onModeSelectResponse(data);
                break;
            }

            default: {
                // 泊车命令 未执行完毕 - 发送下一条命令
                if (commandCounter != -1 && isSuccess) {
                    // With an empty queue, the next ID is derived from this one: a direction ID
                    // such as 130 is sent again, and an unlisted ID such as 134 becomes 134.
                    // Otherwise the head of the queue goes next.
                    if (linkedBlockingQueue.isEmpty()) {
                        sendCommandIfQueueEmptyAndSuccess(data.getControlId());
                    }
                    else {
                        doSend();
                    }
                }
                // 停止命令的响应：若队首仍是停止命令，则继续发送
                else if (isStopCommand(data.getControlId())) {
                    // Reached when no flow is active or the reply failed. Only a stop command at
                    // the head of the queue is sent on, so a queued stop still goes out after a
                    // failed step.
                    Integer peek = linkedBlockingQueue.peek();
                    if (peek != null && isStopCommand(peek)) {
                        doSend();
                    }
                }
                // Runs after any follow-up send. A failure code here calls spaExited, which also
                // clears the executing state of the command just sent.
                notifyCommandResponse(data); // 转发泊车命令 原始响应数据
                break;
            }
        }

        // A failure in any branch ends the flow, including power-on and mode replies, whose
        // handlers only report the result.
        if (!isSuccess) {
            spaExited();
        }
    }

    //通知调用者 泊车命令响应
    private void notifyCommandResponse(ReceiveData data) {
        // Decides whether a forwarded reply ends the flow. Codes that include 0 end it only for
        // IDs 129 and 136, and codes without 0 always end it; the caller is notified afterwards
        // either way.
        LogUtils.i(TAG, "notifyCommandResponse()");
        int currentControlID = data.getControlId();

        //成功响应且CommandID是0x88或0x81时 退出泊车流程
        if (data.getCodeList().contains(0)) {
            if (currentControlID == 136 || currentControlID == 129) {
                spaExited();
            }
        }
        else {   //失败响应 直接退出泊车流程
            spaExited();
        }
        YFSPADataCallBack.onCommandResponse(data);
    }

    //通知调用者 进入泊车响应
    private void notifyEnterResponse(List<Integer> codeList) {
        // Marks the flow as entered when the codes include 0, then reports the codes. A failure
        // leaves spaExited as it was.
        LogUtils.i(TAG, "notifyEnterResponse()");
        if (codeList.contains(0)) {
            this.spaExited = false;
        }
        YFSPADataCallBack.onEnterResponse(codeList);
    }

    //响应泊车模式/方向选择命令 进行一系列处理
    private void onModeSelectResponse(@NonNull ReceiveData data) {
        // Handles mode and direction replies. On success, a direction reply, or a mode reply while
        // the flow is exited, sends 128 and returns without reporting. A mode reply during an
        // active flow sends the follow-up command. Failures are only reported.
        LogUtils.i(TAG, "onModeSelectResponse()");
        List<Integer> codeList = data.getCodeList();
        isCommandExecuting = false;

        if (isCodeSuccess(codeList)) {
            if (!isModeCommand(data.getControlId())) {
                // 非模式命令，发送0x80
                sendCommand(128);
                return;
            }
            else {
                // 当前执行的模式
                curMode = data.getControlId();
                // 恢复泊车流程
                if (this.spaExited) {
                    sendCommand(128);
                    return;
                }
                else {
                    // Mode IDs are neither direction nor SPA25 IDs, so the follow-up sent here is
                    // 134.
                    sendCommandIfQueueEmptyAndSuccess(data.getControlId());
                }
            }
        }
        notifyEnterResponse(codeList);
    }

    /**
     * 响应0x80泊车命令 进行一系列处理
     */
    private void onEngineStartResponse(List<Integer> codeList) {
        // Power-on reply. On success it sends the follow-up, which is 147 when curMode is 144 and
        // 134 otherwise, then reports the entry result.
        LogUtils.i(TAG, "onEngineStartResponse()");
        isCommandExecuting = false;
        if (isCodeSuccess(codeList)) {
            sendCommandIfQueueEmptyAndSuccess(128);
        }
        notifyEnterResponse(codeList); //通知泊车开始
    }

    //传入code判断是否成功
    private static boolean isCodeSuccess(List<Integer> codeList) {
        // True when any code in the list is 0, so an empty list counts as a failure.
        return codeList.contains(0);
    }

    /*发送指令的函数*/


    public void sendCommand(int controlId) {
        // Public entry point. It adds the ID to the queue and tries to send; if a command is still
        // executing, the ID waits until the next reply calls doSend again.
        LogUtils.i(TAG, "sendCommand:0x%X", controlId);

        // 停止命令：清除队列中的非停止命令
        if (isStopCommand(controlId)) {
            // A stop command keeps only stop IDs in the queue, so [134, 145] plus stop 129 becomes
            // [145, 129].
            linkedBlockingQueue.removeIf(i -> !isStopCommand(i));
        }

        // 未进入泊车
        if (commandCounter == -1 && isDirectionCommand(controlId)) {
            // Only direction IDs are refused outside an active flow. Other IDs are accepted even
            // while commandCounter is -1.
            LogUtils.e(TAG, "send FAIL: counter = -1");
            return;
        }

        linkedBlockingQueue.offer(controlId);
        doSend();
    }

    /**
     * 通过status判断是否正在执行 执行的话继续等待的，不执行的话进入流程
     */
    private synchronized void doSend() {
        // Sends at most one queued ID. It returns without sending when a command is executing or
        // the queue is empty. The method is synchronized, so the check, poll and flag update run
        // under the instance lock.
        LogUtils.i(TAG, "doSend - counter:" + commandCounter);
        if (isCommandExecuting) {
            LogUtils.e(TAG, "doSend WAIT: isExecuting");
            return;
        }
        Integer controlId = linkedBlockingQueue.poll();
        if (controlId == null) {
            return;
        }
        isCommandExecuting = true;
        // Goes from -1 to 0 on the first send after a reset.
        commandCounter++;
        // Wraps at 255: counter 254 gives 254, 255 gives 0 and 256 gives 1. The cast keeps the low
        // 8 bits, so values from 128 to 254 become negative bytes with the same bit pattern.
        byte counter = (byte) (commandCounter % 0xFF);

        SpaCommand command = new SpaCommand(controlId, counter);
        DigitalKeyService.getInstance().sendSpaCommand(mVehicleId, command, mOnDataCallBack);
    }


    // 发送命令错误，自动退出泊车流程
    private void sendCommandFail(int error, int curRkeCommand) {
        // 取消发送
        isCommandExecuting = false;
        // Reports a send failure as a built reply whose code list is [-1]. notifyCommandResponse
        // treats this as a failure and ends the flow before forwarding it.
        LogUtils.i(TAG, "sendCommandFail - curRkeCommand = 0x%X, error = %d", curRkeCommand, error);
        ReceiveData data = new ReceiveData();
        data.setCodeList(Collections.singletonList(-1));
        notifyCommandResponse(data);
    }

    //在泊车队列为空且本条命令执行成功的前提下 自动发送下一条命令
    private void sendCommandIfQueueEmptyAndSuccess(int controlID) {
        // Picks the follow-up: 128 after mode 144 becomes 147, direction and SPA25 IDs repeat
        // themselves, and every other ID becomes 134.
        if (controlID == 128 && curMode == 144) {
            controlID = 147;
        }
        else if (!isDirectionCommand(controlID) && !isSpa25Command(controlID)) {
            controlID = 134;
        }
        LogUtils.i(TAG, "doEmptyQueueAfterSucceed + curRkeCommand = 0x%X", controlID);
        sendCommand(controlID);
    }

    //最后的退出函数
    private void spaExited() {
        // Resets the manager to having no flow. Queued commands are discarded, and the next send
        // restarts the counter at 0.
        LogUtils.i(TAG, "spaExited()");
        spaExited = true;
        linkedBlockingQueue.clear();
        isCommandExecuting = false;
        commandCounter = -1;
    }

    // 鉴权失败，直接退出
    @Override
    public void onAuthState(KeyAuthState state) {
        // A DISABLE or NONE auth state ends the flow; any other state leaves it running.
        LogUtils.i(TAG, "onAuthState() - " + state);
        if (KeyAuthState.AuthState.DISABLE.equals(state.getAuthState())
                || KeyAuthState.AuthState.NONE.equals(state.getAuthState())) {
            spaExited();
        }
    }

    /**
     * IDs that are refused while commandCounter is -1 and that the follow-up logic sends again
     * unchanged.
     */
    private static boolean isDirectionCommand(int controlId) {
        return controlId == 130
                || controlId == 131
                || controlId == 132
                || controlId == 133
                || controlId == 138
                || controlId == 139
                || controlId == 140
                || controlId == 141;
    }

    private boolean isModeCommand(int controlId) {
        return controlId == 142
                || controlId == 143
                || controlId == 144
                || controlId == 153;
    }

    private static boolean isSpa25Command(int controlId) {
        return controlId == 147
                || controlId == 148
                || controlId == 149
                || controlId == 150
                || controlId == 151
                || controlId == 152;
    }

    /**
     * IDs that clear non-stop entries from the queue. 147 is also in the SPA25 set.
     */
    private static boolean isStopCommand(int controlId) {
        return controlId == 129
                || controlId == 145
                || controlId == 147
                || controlId == 136
                || controlId == 137;
    }

    /**
     * IDs whose replies are written as build points when the code list is not empty.
     */
    private boolean shouldUploadBuildPoint(int controlId) {
        return controlId == 128
                || controlId == 129
                || controlId == 136
                || controlId == 153
                || controlId == 142
                || controlId == 143
                || controlId == 144;
    }
}
