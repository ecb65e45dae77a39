/*
 * Runs a BLE scan through the Nordic scanner compat library, keeps one advertisement per device
 * address in a map, and reports the whole collection periodically rather than per result. Scanner
 * callbacks post to a main-looper Handler, which adds results to the map under a write lock while
 * a scan is active. A single-thread scheduler posts a refresh task to the same Handler every 2000
 * ms; that task copies the map under a read lock and passes each entry to the inherited
 * onScanDevice. stop shuts the scheduler down, stops the scan and clears the map, so each scan
 * begins with no entries.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

class NordicSemiScanPresenter extends ScanPresenter {

  /**
   * Holds the device and raw advertisement bytes from the first result seen for one address.
   */
  public static class ScanRet {
    @NonNull public BluetoothDevice device;
    @NonNull public byte[] record;

    public ScanRet(@NonNull BluetoothDevice device, @NonNull byte[] record) {
      this.device = device;
      this.record = record;
    }
  }

  /**
   * Keyed by device address: written by the result handlers on the main looper, copied by the
   * refresh task, and cleared by stop on whatever thread calls it, which is why access goes
   * through the read/write lock.
   */
  @NonNull private final Map<String/*mac*/, ScanRet> mScanRetMap = new HashMap<>();
  @NonNull private final ReadWriteLock lock = new ReentrantReadWriteLock();
  @NonNull private final Lock readLock = lock.readLock();
  @NonNull private final Lock writeLock = lock.writeLock();

  @Nullable private BluetoothAdapter mAdapter;

  @NonNull
  private final ScanCallback mLeScanCallback = new ScanCallback() {
    // Elapsed-realtime time of the previous batch, starting at 0.
    private long lastTimestamp;

    @Override
    public void onBatchScanResults(@NonNull final List<ScanResult> results) {
      super.onBatchScanResults(results);
      LogHelper.d(TAG, "onBatchScanResults results:" + results.size());
      final long currentTimestamp = SystemClock.elapsedRealtime();
      // Report Devices no more often than 450ms
      if (lastTimestamp < currentTimestamp - 450 ){
        onDevicesDiscovered(results);
      }
      // Updated for every batch, reported or not: batches at 1000, 1300 and 1800 ms report the
      // first, skip the second (1000 is not below 850) and report the third (1300 is below 1350).
      lastTimestamp = currentTimestamp;
    }

    @Override
    public void onScanResult(int callbackType, @NonNull ScanResult result) {
      super.onScanResult(callbackType, result);
      onDeviceDiscovered(result);
    }

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
      LogHelper.e(TAG, "onScanFailed errorCode:" + errorCode);

      mCallback.onScanError(convertSwitchError(errorCode));
    }
  };

  /**
   * Codes 1 to 6 map to constant-style names; any other code becomes "code:" followed by the
   * number.
   */
  private static String convertSwitchError(int errorCode) {
    switch (errorCode) {
      case 1:
        return "SCAN_FAILED_ALREADY_STARTED";
      case 2:
        return "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
      case 3:
        return "SCAN_FAILED_INTERNAL_ERROR";
      case 4:
        return "SCAN_FAILED_FEATURE_UNSUPPORTED";
      case 5:
        return "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
      case 6:
        return "SCAN_FAILED_SCANNING_TOO_FREQUENTLY";
      default:
        return "code:" + errorCode;
    }
  }

  public NordicSemiScanPresenter(IScanCallback callback) {
    super(callback);
  }

  /**
   * Main-looper Handler on which map writes and refresh reports run one after another; destroy
   * nulls it, after which discovered results and refresh ticks are dropped.
   */
  @Nullable private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override
  public void destroy() {
    super.destroy();
    if (mHandler != null) {
      // Passing null removes every pending result post and refresh task.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }

  /**
   * 分为不同的开启方式
   *
   * @param scanMode 扫描模式
   */
  @Override
  public synchronized void start(int scanMode) {
    try {
      if (mAdapter == null) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
      }
      if (mAdapter == null) {
        mCallback.onScanError("start error mAdapter:null");
        return;
      }

      if (!mAdapter.isEnabled()) {
        mCallback.onScanError("start error because bluetooth disable");
        return;
      }

      if (isScanning.get()) {
        mCallback.onScanError("start error because isScanning:true");
        return;
      }

      isScanning.set(true);
      // Starts periodic reporting, with the first tick 400 ms after start and later ticks every
      // 2000 ms.
      startBulkReporterThread(2000);
      final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
      final ScanSettings.Builder scanSettings = new ScanSettings.Builder();
      scanSettings.setScanMode(scanMode);
      scanSettings.setLegacy(false);
      // setLegacy(false) lets extended as well as legacy advertisements be reported, on every PHY
      // the hardware supports.
      scanSettings.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
      // A null filter list means every advertisement is reported.
      scanner.startScan(null, scanSettings.build(), mLeScanCallback);
      LogHelper.d(TAG, "startScan");
      mCallback.onStartScan(scanMode);
    } catch (Exception e) {
      e.printStackTrace();
      mCallback.onScanError(String.format("start error exception:%s", e.getMessage()));
    }
  }

  @Override
  public void startUi() {
    start(ScanSettings.SCAN_MODE_LOW_LATENCY);
  }

  @Override
  public void startBackground() {
    start(ScanSettings.SCAN_MODE_LOW_POWER);
  }

  @Override
  public synchronized void stop() {
    if (isScanning.get()) {
      isScanning.set(false);
      try {
        if (mAdapter == null) {
          mCallback.onScanError("stop error mAdapter:null");
          return;
        }

        // Shutting the scheduler first stops new refresh ticks, though a refresh already posted to
        // the main looper can still run.
        stopBulkReporterThread();
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        scanner.stopScan(mLeScanCallback);
        LogHelper.d(TAG, "stopLeScan");
        // Cleared under the write lock so a refresh task copying the map never sees it half
        // cleared.
        writeLock.lock();
        mScanRetMap.clear();
        writeLock.unlock();
        mCallback.onStopScan();
      } catch (Exception e) {
        e.printStackTrace();
        mCallback.onScanError(String.format("stop error exception:%s", e.getMessage()));
      }
    } else {
      mCallback.onScanError("stop error because isScanning:false");
    }

    mAdapter = null;
  }

  ///
  /////////////////////////////定时任务//////////////////
  ///
  private ScheduledExecutorService mScheduler;

  /**
   * An existing scheduler is reused, so calling this twice without stopBulkReporterThread
   * schedules two periodic tasks on it.
   */
  public void startBulkReporterThread(long threadRefresh) {
    if (mScheduler == null) {
      mScheduler = Executors.newSingleThreadScheduledExecutor();
    }
    mScheduler.scheduleAtFixedRate(mRefreshTaskFromOtherThread, 400, threadRefresh, TimeUnit.MILLISECONDS);
  }

  public void stopBulkReporterThread() {
    if (mScheduler != null) {
      // shutdown also cancels the periodic task, because a scheduled executor by default drops
      // periodic tasks on shutdown; the next start creates a new scheduler.
      mScheduler.shutdown();
      mScheduler = null;
    }
  }

  /**
   * Copies the map under the read lock and reports outside it, so onScanDevice never runs while
   * the lock is held. Each tick re-reports every collected device; a device seen once is reported
   * again every 2000 ms until stop.
   */
  private final Runnable mRefreshTask = () -> {
    readLock.lock();
    final Map<String, ScanRet> devices = new HashMap<>(mScanRetMap);
    readLock.unlock();

    LogHelper.d(TAG, "mDevices: " + devices.size());
    for (ScanRet ret : devices.values()) {
      onScanDevice(ret.device, ret.record);
    }

  };

  /**
   * Runs on the scheduler thread and only hands the work to the main looper, so map reads and
   * callbacks share one thread with map writes.
   */
  private final Runnable mRefreshTaskFromOtherThread = new Runnable() {
    @Override
    public void run() {
      if (mHandler != null) {
        mHandler.post(mRefreshTask);
      }
    }

  };

  /**
   * Both discovery methods post to the Handler instead of touching the map on the scanner's
   * callback thread; once destroy has nulled the Handler, results are dropped.
   */
  public void onDevicesDiscovered(final List<ScanResult> results) {
    if (mHandler != null) {
      mHandler.post(() -> onScanResultList(results));
    }
  }

  public void onDeviceDiscovered(final ScanResult result) {
    if (mHandler != null) {
      mHandler.post(() -> onScanResult(result));
    }
  }

  private void onScanResult(ScanResult result) {
    // Results posted before stop but handled after it are ignored, because isScanning is false by
    // then.
    if (isScanning()) {
      try {
        writeLock.lock();
        final BluetoothDevice device = result.getDevice();
        final ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord != null && scanRecord.getBytes() != null) {
          String mac = device.getAddress();
          // The first record per address wins; later results for that address, even with different
          // bytes, are ignored until stop clears the map. The early return still releases the lock
          // through finally.
          if (mScanRetMap.containsKey(mac)) return;
          mScanRetMap.put(mac, new ScanRet(device, scanRecord.getBytes()));
        } else {
          LogHelper.w(TAG, "onScanResult device:" + device + ",scanRecord+" + scanRecord);
        }
      } finally {
        writeLock.unlock();
      }
    }
  }

  /**
   * Batch form of onScanResult: continue skips an address already in the map, so one known device
   * does not end the loop.
   */
  private void onScanResultList(List<ScanResult> results) {
    if (isScanning()) {
      try {
        writeLock.lock();
        for (ScanResult result : results) {
          final BluetoothDevice device = result.getDevice();
          final ScanRecord scanRecord = result.getScanRecord();
          if (scanRecord != null && scanRecord.getBytes() != null) {
            String mac = device.getAddress();
            if (mScanRetMap.containsKey(mac)) continue;
            mScanRetMap.put(mac, new ScanRet(device, scanRecord.getBytes()));
          } else {
            LogHelper.w(TAG, "onScanResult device:" + device + ",scanRecord+" + scanRecord);
          }
        }
      } finally {
        writeLock.unlock();
      }
    }
  }

}
