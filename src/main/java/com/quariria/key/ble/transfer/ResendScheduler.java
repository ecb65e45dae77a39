/*
 * Sweeps the send list of a BleDataSender once per call. It drops entries that are finished,
 * failed or timed out, and re-sends pending ones whose resend manager allows it. Each pass ends by
 * posting message 4112 to the handler after 500 ms, so the handler's owner can run the next sweep.
 * An empty list instead removes the pending 4112 message, which stops that loop.
 */
package com.quariria.key.ble.transfer;

import android.os.Handler;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.components.dependence.bluetooth.error.ErrorCodeTable;
import com.quariria.key.components.dependence.bluetooth.core.exception.BleError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 重发队列调度器
 */
class ResendScheduler {
    /**
     * The sender last passed to handleResendQueue, kept between calls.
     */
    private BleDataSender queue;
    private Handler handler;

    /**
     * 构造方法
     */
    public ResendScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 处理重发队列
     */
    public final void handleResendQueue(BleDataSender queue) {
        // A null sender leaves the stored sender and the pending message untouched.
        if (queue == null) return;

        this.queue = queue;

        // One timestamp is taken per pass, so every pending entry is measured against the same
        // instant.
        long systemCurTime = System.currentTimeMillis();

        List<BleSendModel> queueSnapshot;
        if (this.queue != null) {
            queueSnapshot = this.queue.getSendModels();
        } else {
            queueSnapshot = new CopyOnWriteArrayList<>();
        }

        // With nothing queued, the scheduled 4112 message is removed and no new one is posted, so
        // sweeping stops until something schedules it again.
        if (queueSnapshot.isEmpty()) {
            LogUtils.i(ResendScheduler.class, "no send model, size is empty");
            if (handler != null) {
                handler.removeMessages(4112);
            }
            return;
        }

        //统计未收到最终回应的数量
        int t4ItemCount = 0;
        List<BleSendModel> queue2;
        if (this.queue != null) {
            queue2 = this.queue.getSendModels();
        } else {
            queue2 = new CopyOnWriteArrayList<>();
        }
        // Entries in any state other than 40 are counted only for the log line below; the count
        // does not affect the sweep.
        for (BleSendModel model : queue2) {
            if (model.getSendState() != 40) {
                t4ItemCount++;
            }
        }

        if (t4ItemCount > 0) {
            LogUtils.i(ResendScheduler.class, DKString.format("there is %d items not receive final answer", t4ItemCount));
        }

        List<BleSendModel> queue3;
        if (this.queue != null) {
            queue3 = this.queue.getSendModels();
        } else {
            queue3 = new CopyOnWriteArrayList<>();
        }
        // Entries are removed from the list returned by getSendModels while it is being iterated,
        // which needs an iterator that tolerates removal, like the CopyOnWriteArrayList used as
        // the fallback.
        for (BleSendModel model : queue3) {
            if (model == null) {
                continue;
            }

            // An entry without a protocol can be neither classified nor resent, so it is removed.
            if (model.protocol == null) {
                List<BleSendModel> queue4;
                if (this.queue != null) {
                    queue4 = this.queue.getSendModels();
                } else {
                    queue4 = new CopyOnWriteArrayList<>();
                }
                queue4.remove(model);
                continue;
            }

            // State 40 entries stay until isTimedOut reports true, then are dropped.
            if (40 == model.getSendState()) {
                if (model.isTimedOut()) {
                    List<BleSendModel> queue5;
                    if (this.queue != null) {
                        queue5 = this.queue.getSendModels();
                    } else {
                        queue5 = new CopyOnWriteArrayList<>();
                    }
                    queue5.remove(model);
                }
            } else if (50 == model.getSendState()) {
                LogUtils.v(ResendScheduler.class, "-----发送数据失败------" + model.toString2());
                List<BleSendModel> queue7;
                if (this.queue != null) {
                    queue7 = this.queue.getSendModels();
                } else {
                    queue7 = new CopyOnWriteArrayList<>();
                }
                queue7.remove(model);
            } else if (30 == model.getSendState()) {
                LogUtils.v(ResendScheduler.class, "-----已接收，等待后续回应------");
                if (model.isTimedOut()) {
                    List<BleSendModel> queue8;
                    if (this.queue != null) {
                        queue8 = this.queue.getSendModels();
                    } else {
                        queue8 = new CopyOnWriteArrayList<>();
                    }
                    queue8.remove(model);
                }
            } else if (10 == model.getSendState()) {
                //如果实现了IResendProtocol
                if (IResendProtocol.class.isAssignableFrom(model.protocol.getClass())) {
                    IResendProtocol resend = (IResendProtocol) model.protocol;
                    BleResendManager manager = resend.getResendManager();
                    if (manager != null) {
                        long sinceLastTime = systemCurTime - manager.getLastSendTime();
                        // A resend is due when the time since the last send exceeds getSpiltTime
                        // and getLevelCount is positive, e.g. last send at 1000, split time 300,
                        // pass at 1400: 400 > 300, so the entry proceeds.
                        if (sinceLastTime > manager.getSpiltTime() && manager.getLevelCount() > 0) {
                            // Once getResendCount reaches getMaxResendCount, the entry is removed
                            // and its callback, if any, receives a BleError with code 100.
                            if (manager.getResendCount() >= manager.getMaxResendCount()) {
                                //超过重发次数
                                LogUtils.v(ResendScheduler.class, "----超过重发次数---" + model.toString2());

                                List<BleSendModel> queue9;
                                if (this.queue != null) {
                                    queue9 = this.queue.getSendModels();
                                } else {
                                    queue9 = new CopyOnWriteArrayList<>();
                                }
                                queue9.remove(model);

                                if (model.callback != null) {
                                    model.callback.onWriteFailure(new BleError(100, ErrorCodeTable.getMessage(100)));
                                }
                            } else {
                                LogUtils.v(ResendScheduler.class, String.format("----准备重发数据,第 %d 次---", manager.getResendCount()+1)
                                        + model.toString2());

                                // The sender performs the write before manager.resend runs, so the
                                // log above numbers this attempt from the count as it stood before
                                // it.
                                if (this.queue != null) {
                                    this.queue.resend(model); //根据情况重发
                                }
                                manager.resend();
                            }
                        }
                    }
                }
            }
        }

        // Without a handler, a sweep runs only when it is called directly.
        if (this.handler == null) {
            return;
        }
        // Re-arms the sweep 500 ms later; the same 4112 message is posted each pass, and only the
        // empty-list branch cancels it.
        this.handler.sendEmptyMessageDelayed(4112, 500);
    }

}
