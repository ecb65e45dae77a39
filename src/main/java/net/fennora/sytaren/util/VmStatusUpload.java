/*
 * Sends VM status events to analytics through MobclickAgent.onAction on its own HandlerThread, so
 * callers never block on reporting. onRunningStart schedules three milestone events at 10, 30 and
 * 60 minutes, and onRunningEnd cancels any still pending, so a milestone is reported only when a
 * session lasts that long. Abnormal shutdowns and start failures are reported at once, with their
 * data Map carried in the Message. runStartTime is shared: onRunningStart and reportStartFailed
 * set it, and reportAbnormalShutdown measures from it. sendMotion adds a phoneModel entry to every
 * event.
 */
package net.fennora.sytaren.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;

public class VmStatusUpload {

    private static final String TAG = "VmStatusUpload";

    /**
     * Consecutive what codes 1 to 5; VmStatusHandler maps each to one NewMotion.
     */
    private static final int MSG_RUNNING_SHORT = 1;
    private static final int MSG_RUNNING_MIDDLE = MSG_RUNNING_SHORT+1;
    private static final int MSG_RUNNING_LONG = MSG_RUNNING_MIDDLE+1;
    private static final int MSG_ABNORMAL_SHUTDOWN = MSG_RUNNING_LONG+1;
    private static final int MSG_START_FAILED = MSG_ABNORMAL_SHUTDOWN+1;
    private Handler handler;

    //记录进入Running状态时间
    private long runStartTime = 0L;

    public static VmStatusUpload getInstance(){
        return VmStatusUploadHolder.getInstance();
    }

    public static class VmStatusUploadHolder {
        /**
         * Built when the holder class is first used, which also starts the reporting thread.
         */
        private static VmStatusUpload INSTANCE = new VmStatusUpload();
        private VmStatusUploadHolder(){}
        public static VmStatusUpload getInstance(){
            return INSTANCE;
        }
    }

    private VmStatusUpload() {
        // The thread is never quit in this class, so it lives as long as the process.
        HandlerThread handlerThread = new HandlerThread("VmStatusUpload");
        handlerThread.start();
        handler = new VmStatusHandler(handlerThread.getLooper());
    }

    /**
     * running
     */
    public void onRunningStart(){
        L.d(TAG,"runningStart:");

        runStartTime = System.currentTimeMillis();
        // Pending milestones are removed first, so calling start twice does not report twice and
        // all three timers count from the latest call.
        handler.removeMessages(MSG_RUNNING_SHORT);
        handler.removeMessages(MSG_RUNNING_MIDDLE);
        handler.removeMessages(MSG_RUNNING_LONG);
        // 10 * 60 * 1000 is 600000 ms; the next two lines give 1800000 and 3600000 ms.
        handler.sendEmptyMessageDelayed(MSG_RUNNING_SHORT, 10 * 60 * 1000); // 10分钟
        handler.sendEmptyMessageDelayed(MSG_RUNNING_MIDDLE, 30 * 60 * 1000); // 30分钟
        handler.sendEmptyMessageDelayed(MSG_RUNNING_LONG, 60 * 60 * 1000); // 60分钟
    }

    /**
     * end
     */
    public void onRunningEnd(){
        L.d(TAG,"runningEnd:");

        handler.removeMessages(MSG_RUNNING_SHORT);
        handler.removeMessages(MSG_RUNNING_MIDDLE);
        handler.removeMessages(MSG_RUNNING_LONG);
    }

    public void reportAbnormalShutdown(String reason){
        //Running累计时长
        long reportTime = System.currentTimeMillis();
        // Whole seconds since runStartTime, truncated; 125999 ms gives 125. If runStartTime is
        // still 0, this is the number of seconds since the epoch.
        long diff = (reportTime - runStartTime) / (1000);
        L.d(TAG,"abnormalShutdown: seconds=" + diff + " ,reason=" + reason);

        Map<String, String> event = new HashMap<>();
        event.put("runSeconds", String.valueOf(diff));
        event.put("reason", reason);

        Message abnormalShutdownMsg = new Message();
        abnormalShutdownMsg.what = MSG_ABNORMAL_SHUTDOWN;
        abnormalShutdownMsg.obj = event;
        // Replaces a report that is still queued, so only the latest one is sent if two arrive
        // before the thread handles the first.
        handler.removeMessages(MSG_ABNORMAL_SHUTDOWN);
        handler.sendMessage(abnormalShutdownMsg);
    }

    //启动失败 记录失败次数
    public void reportStartFailed(int failedCount, String reason){
        L.d(TAG,"startFailed: failedCount=" + failedCount + " ,reason=" + reason);

        // Resets the start time, so a later abnormal-shutdown report measures from this failure.
        runStartTime = System.currentTimeMillis();

        Map<String, String> event = new HashMap<>();
        event.put("failedCount", String.valueOf(failedCount));
        event.put("reason", reason);

        Message startFailedMsg = new Message();
        startFailedMsg.what = MSG_START_FAILED;
        startFailedMsg.obj = event;
        handler.removeMessages(MSG_START_FAILED);
        handler.sendMessage(startFailedMsg);
    }

    public class VmStatusHandler extends Handler{
        public VmStatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            L.d(TAG,"handleMessage: " + msg);
            // Milestone events carry no data of their own; after sendMotion this map holds only
            // phoneModel.
            Map<String, String> tmp = new HashMap<>();
            switch (msg.what) {
                case MSG_RUNNING_SHORT:
                    reportMotion(VmStatusUpload.this, NewMotion.TWINSPACE_RUNNING_SHORT, tmp);
                    break;
                case MSG_RUNNING_MIDDLE:
                    reportMotion(VmStatusUpload.this, NewMotion.TWINSPACE_RUNNING_MIDDLE, tmp);
                    break;
                case MSG_RUNNING_LONG:
                    reportMotion(VmStatusUpload.this, NewMotion.TWINSPACE_RUNNING_LONG, tmp);
                    break;
                case MSG_ABNORMAL_SHUTDOWN:
                    Map<String, String> e1 = new HashMap<>();
                    // If obj is not a Map, an empty map is reported, so the event is still sent.
                    if (msg.obj instanceof Map) {
                        e1 = (Map<String, String>) msg.obj;
                    }
                    reportMotion(VmStatusUpload.this, NewMotion.TWINSPACE_ABNORMAL_SHUTDOWN, e1);
                    break;
                case MSG_START_FAILED:
                    Map<String, String> e2 = new HashMap<>();
                    if (msg.obj instanceof Map) {
                        e2 = (Map<String, String>) msg.obj;
                    }
                    reportMotion(VmStatusUpload.this, NewMotion.TWINSPACE_START_FAILED, e2);
                    break;
            }
        }
    }

    public static void reportMotion(VmStatusUpload e, NewMotion motion, Map<String, String> map) {
        e.sendMotion(motion, map);
    }

    private void sendMotion(@NonNull NewMotion motion, @NonNull Map<String, String> values){
        L.d(TAG, "onAction: " + motion);
        // Mutates the map passed in, including the one taken from msg.obj; the value looks like
        // BRAND_MODEL_33, with the SDK level last.
        values.put("phoneModel", android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT);
        MobclickAgent.onAction(motion.value, values);
    }
}
