/*
 * Schedules the subclass's onRetry on the main handler after a delay, counting attempts against
 * getMaxRetries. reset and release both cancel any pending attempt and zero the count.
 */
package com.quariria.key.ble.retry;

import android.os.Handler;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

import java.util.Observable;

/**
 * 异步重发通知Helper
 *
 * <p>
 */
public abstract class AsyncRetryHelper extends Observable {
  private static final String TAG = "AsyncRetryHelper";

  private static final int MIN_RETRY_COUNT = 0;

  /**
   * Counts retry calls since the last reset or release, including the call that passes the limit.
   */
  private int retryCount = MIN_RETRY_COUNT;

  private final Runnable retryTask =
      new Runnable() {
        @Override
        public void run() {
          onRetry();
        }
      };

  /** 重置计数器 */
  public final void reset() {
    try {
      final Handler handler = MainHandler.getInstance();
      if (null == handler) {
        throw new QuaririaException("MainHandler is null !!!");
      }
      handler.removeCallbacks(retryTask);
    } catch (Exception e) {
      LogUtils.e(TAG, "init Error " + e.getMessage());
    }

    // The count is zeroed even when cancelling failed.
    retryCount = MIN_RETRY_COUNT;
  }

  /** 删除计数器 */
  public final void release() {
    try {
      final Handler handler = MainHandler.getInstance();
      if (null == handler) {
        throw new QuaririaException("MainHandler is null !!!");
      }
      handler.removeCallbacks(retryTask);
    } catch (Exception e) {
      LogUtils.e(TAG, "release Error " + e.getMessage());
    }
    retryCount = MIN_RETRY_COUNT;
  }

  /**
   * 重试一次
   *
   * @param waitTime 等待时间
   */
  public final boolean retry(long waitTime) {
    try {
      final Handler handler = MainHandler.getInstance();
      if (null == handler) {
        throw new QuaririaException("MainHandler is null !!!");
      }
      // Cancelling first keeps at most one attempt queued; if the handler is missing, the call
      // fails without counting.
      handler.removeCallbacks(retryTask);
    } catch (Exception e) {
      LogUtils.e(TAG, "callRetry Error " + e.getMessage());
      return false;
    }
    // With a maximum of 3, the first three calls schedule a retry and the fourth returns false.
    if (++retryCount > getMaxRetries()) {
      return false;
    }
    waitTime = waitTime < 0 ? 0 : waitTime;
    // Returns whether the handler accepted the task; a negative wait has been clamped to zero just
    // above.
    return MainHandler.getInstance().postDelayed(retryTask, waitTime);
  }

  /** 最大重试次数 */
  public abstract int getMaxRetries();

  /** 进行重试操作 */
  public abstract void onRetry();
}
