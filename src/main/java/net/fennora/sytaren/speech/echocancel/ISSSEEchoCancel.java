/*
 * Runs car-microphone audio through the ISSSE echo-cancel engine on its own handler thread, acting
 * as the echo-cancel processor for mic record data. push posts each chunk to that thread, where it
 * is appended to a repackager that emits fixed-size packages sized from the mic and reference
 * channel counts. Each package goes to processPackage, and a result of length 256 is handed back
 * to the mic record data through onEchoResult. initSucceed must be called first, because it
 * creates the presenter and the repackager; until then pushed chunks are dropped. pushCount tracks
 * chunks posted but not yet handled, and release tears down the engine and thread and drops the
 * singleton.
 */
package net.fennora.sytaren.speech.echocancel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

import net.fennora.sytaren.RepackageByte;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_MICRECORD_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_START_CAR_MICRECORD;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class ISSSEEchoCancel implements ECP_C2P_MICRECORD_DATA.IEchoCancelProcesser {
    private static final String TAG = "ISSSEEchoCancel";
    private static ISSSEEchoCancel instance;
    /**
     * Incremented for each push and decremented once each posted chunk is handled, so getCnt gives
     * the backlog; clear resets it to 0 along with the queue.
     */
    private final AtomicLong pushCount = new AtomicLong(0);
    private final ECP_C2P_MICRECORD_DATA micRecordData;
    private final HandlerThread handlerThread = new HandlerThread("IssseEcho");
    @Nullable
    private final PXCForCar pxcForCar;
    private final Handler handler;
    private RepackageByte packer;
    /**
     * -1 until initSucceed runs init, then holds the engine's init result, where 0 means success.
     */
    private int initResult = -1;
    private ISSSEPresenter isssePresenter;
    /**
     * Output buffer of 4096 bytes reused for every processed package; the engine writes its output
     * length into the first slot of outLengths.
     */
    private final byte[] outBuffer = new byte[2048 * 2];
    public int[] outLengths = new int[2];

    public static final int DEFAULT_SAMPLE_RATE = 16000;

    private ISSSEEchoCancel() {
        // The thread must be started before its looper can be taken for the handler.
        handlerThread.start();
        pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        micRecordData = pxcForCar.getMicRecordDataInstance();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                // what 1 carries a pushed chunk: obj is the array and arg1 is its valid length.
                if (msg.what == 1) {
                    byte[] data = (byte[]) msg.obj;
                    int length = msg.arg1;
                    try {
                        if (packer != null)
                            packer.appendData(data, 0, length);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    } finally {
                        // Decremented in finally, so a failed or dropped chunk still leaves the
                        // backlog count.
                        pushCount.decrementAndGet();
                    }
                }
            }
        };
    }

    public synchronized static ECP_C2P_MICRECORD_DATA.IEchoCancelProcesser getInstance() {
        if (instance == null) {
            instance = new ISSSEEchoCancel();
        }
        return instance;
    }

    @Override
    public synchronized void clear() {
        // Drops queued chunks that the handler has not reached yet.
        handler.removeMessages(1);
        pushCount.set(0);
    }

    @Override
    public long getCnt() {
        return pushCount.get();
    }

    @Override
    public boolean initSucceed() {
        // Init runs only once: after the presenter exists, later calls just report the stored
        // result, so a failed init is not retried.
        if (isssePresenter == null) {
            isssePresenter = new ISSSEPresenter();
            ECP_P2C_START_CAR_MICRECORD recordParam = ECP_P2C_START_CAR_MICRECORD.getInstance(MainApplication.getInstance());
            // Package size is 512 bytes per channel; for example, 1 mic and 1 reference give 1024
            // bytes, and 2 mics and 2 references give 2048.
            int dataSize = (recordParam.getMic_number() + recordParam.getRef_number()) * 512;
            // The repackager is created before engine init and calls processPackage each time a
            // full package has been collected.
            packer = new RepackageByte(dataSize) {
                @Override
                public void onOnePackageFinished(byte[] data) {
                    processPackage(ISSSEEchoCancel.this, data);
                }
            };
            initResult = isssePresenter.init(recordParam.getMic_number(), recordParam.getRef_number());
        }
        return initResult == 0;
    }

    @Override
    public void onEngineEnd() {
        clear();
    }

    @Override
    public synchronized void push(byte[] data, int length) {
        // The caller's array is posted as it is, with its length in arg1.
        handler.sendMessage(handler.obtainMessage(1, length, 0, data));
        pushCount.incrementAndGet();
    }

    @Override
    public void release() {
        clear();
        if (isssePresenter != null) {
            isssePresenter.release();
            isssePresenter = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clearing the singleton lets the next getInstance build a new instance with a fresh
        // handler thread.
        instance = null;
    }

    public static void processPackage(ISSSEEchoCancel issseEchoCancel, byte[] data) {
        // The engine is given a length of 256 for every package and writes into the shared
        // outBuffer.
        int ret = issseEchoCancel.isssePresenter.process(data, 128 * 2, issseEchoCancel.outBuffer, issseEchoCancel.outLengths);
        if (ret != 0) {
            L.v(TAG, "isssePresenter.process error:" + ret + " length:" + (issseEchoCancel.outLengths[0] * 2));
        } else if (issseEchoCancel.outLengths[0] == 256) {
            if (DebugManager.get().isWriteVoice2File()) {
                ECP_C2P_MICRECORD_DATA.append2File(issseEchoCancel.outBuffer, issseEchoCancel.outLengths[0] * 2, "car_mic_record_issse_echo");
            }

            issseEchoCancel.micRecordData.onEchoResult(issseEchoCancel.outBuffer, issseEchoCancel.outLengths[0] * 2);
        } else {
            L.e(TAG, "process " + data.length + ", out:" + (issseEchoCancel.outLengths[0] * 2));
        }
    }
}
