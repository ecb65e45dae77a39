/*
 * Drives a Bluetooth LE connection to one slave module named by a device name. The sequence is:
 * scan and connect through BleService, then enable notifications, then request an MTU of 200. Only
 * after the MTU succeeds is the link marked connected and the registered SlaveConnectCallBack
 * told. Failures at the scan, connect, notify or MTU stage retry through SlaveRetryManager, either
 * at once or after a two-second main-thread delay. Every stage broadcasts an elapsed-time
 * statistic whose type code depends on the step number and the device name suffix; setRandom,
 * startAuth and receiveVehicleAnswer add authentication timings after connecting.
 */
package com.quariria.key.multi.business.slave.connect;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.multi.business.StatisticsTimeModel;
import com.quariria.key.multi.business.core.BleService;
import com.quariria.key.multi.business.core.callback.DKConnectCallback;
import com.quariria.key.multi.business.core.callback.DKMtuCallback;
import com.quariria.key.multi.business.core.callback.DKNotifyCallback;

import java.lang.ref.WeakReference;

public class SlaveConnector {
  private String deviceName;
  /**
   * Held weakly; getContext falls back to InitBusiness only when this field is null, and a cleared
   * referent is returned as null.
   */
  private WeakReference<Context> contextWeakReference;
  private BleService bleService;
  private SlaveRetryManager slaveRetryManager;

  /**
   * Epoch milliseconds, zero until the stage happens; a duration computed from an unset start is
   * the whole end timestamp.
   */
  private long timeStart = 0; //开始扫描时间
  private long timeFindDevice = 0; //找到从模块时间
  private long timeConnected = 0; //从模块连接成功时间
  private long timeGetRandom = 0; //从模块获取到随机码时间
  private long timeStartAuth = 0; //从模块开始认证时间

  public void setSlaveConnectCallBack(SlaveConnectCallBack slaveConnectCallBack) {
    this.slaveConnectCallBack = slaveConnectCallBack;
  }

  private SlaveConnectCallBack slaveConnectCallBack;

  public SlaveConnector(Context context, BleService bleService, String deviceName) {
    this.contextWeakReference = new WeakReference<>(context);
    this.bleService = bleService;
    this.deviceName = deviceName;

    slaveRetryManager = new SlaveRetryManager();
  }

  private Context getContext() {
    if (contextWeakReference != null) {
      return contextWeakReference.get();
    }
    return InitBusiness.getContext();
  }

  private void onBleConnectSuccess() {
    //设备连接成功
    LogUtils.i(this, "从模块" + deviceName + "物理蓝牙连接成功，开始打开通知");
    // The notify callback continues the chain by requesting the MTU, so the stages always run
    // connect, notify, MTU in that order.
    bleService.startNotify(notifyCallback);
    // The retry manager is re-initialised after each successful stage: here, after notify and
    // after MTU.
    slaveRetryManager.init();
  }

  private void onBleConnectFailed() {
    // Calls with both times zero record a duration of 0, so these steps act as event counts rather
    // than timings.
    processUseTime(0, 0,5);
    LogUtils.i(this, "从模块" + deviceName + "连接失败，继续重新连接");
    // Retries immediately, unlike retryConnect, which waits two seconds.
    if (slaveRetryManager.canRetryConnect()) {
      startConnect();
    }
  }

  private void onBleDisconnected() {
    // Clears the connected state so isConnected turns false; no reconnect is started from here.
    connectStatus = 0;
    processUseTime(0, 0, 4);
    LogUtils.i(this, "从模块" + deviceName + "断开连接");
  }

  private void onBleNotifyResult(boolean success) {
    LogUtils.i(this, "从模块" + deviceName + "打开通知" + (success ? "成功" : "失败"));
    if (success) {
      slaveRetryManager.init();
      bleService.setMtu(200, mtuCallback);
    } else {
      // The link is torn down before the delayed retry, so startConnect runs against a
      // disconnected service; disConnect also broadcasts step 4.
      disConnect();
      if (slaveRetryManager.canRetryConnect()) {
        retryConnect();
      }
    }
  }

  private void onBleSetMtuResult(boolean success) {
    LogUtils.i(this, "从模块" + deviceName + "MTU设置" + (success ? "成功" : "失败"));
    if (success) {
      slaveRetryManager.init();
      timeConnected = System.currentTimeMillis();
      // Step 1 spans from the scan hit to MTU success, so it includes both the connect and notify
      // time.
      processUseTime(timeFindDevice, timeConnected, 1);
      // 4 is the only value isConnected accepts; it is set only once MTU succeeds, not on the raw
      // link, and disconnecting clears it.
      connectStatus = 4;
      processSetMtuSucceed();
    } else {
      if (slaveRetryManager.canRetryConnect()) {
        retryConnect();
      }
    }
  }

  private void retryConnect() {
    LogUtils.i(this, "从模块连接失败，重新连接");
    // Posting to the main looper runs the retry on the main thread whatever thread delivered the
    // BLE result.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startConnect();
      }
    }, 2000);
  }

  //开始连接
  public void startConnect() {
    // Step 10 counts each attempt, retries included; timeStart is reset so later totals measure
    // from the latest attempt.
    processUseTime(0, 0,10);
    timeStart = System.currentTimeMillis();
    bleService.startConnectDevice(getContext(), deviceName, "STB", connectCallback);
  }

  private void processSetMtuSucceed() {
    if (slaveConnectCallBack != null) {
      slaveConnectCallBack.onBleConnectSuccess();
    }
  }

  private DKConnectCallback connectCallback = new DKConnectCallback() {
    @Override
    public void onScanResult(ScanResult result) {
      // Overwritten on every scan result; step 0 is the scan time since the latest startConnect.
      timeFindDevice = System.currentTimeMillis();
      processUseTime(timeStart, timeFindDevice,0);
      LogUtils.i(this, "搜索到了从模块：" + result.getDevice().getName());
    }

    @Override
    public void onScanFailed() {
      processUseTime(0, 0,6);
      if (slaveRetryManager.canRetryConnect()) {
        LogUtils.i(this, "未搜索到从模块，重新开始连接设备");
        startConnect();
      }
    }

    @Override
    public void onConnectResult(int newState) {
      // 4: connected, 5: connect failed, 2: disconnected
      if (newState == 4) {
        onBleConnectSuccess();
      } else if (newState == 5) {
        onBleConnectFailed();
      } else if (newState == 2) {
        onBleDisconnected();
      }
    }
  };

  private DKNotifyCallback notifyCallback = new DKNotifyCallback() {
    @Override
    public void onNotifyResult(boolean success) {
      onBleNotifyResult(success);
    }
  };

  private DKMtuCallback mtuCallback = new DKMtuCallback() {
    @Override
    public void onSetMtuResult(boolean success) {
      onBleSetMtuResult(success);
    }
  };


  private int connectStatus;

  public boolean isConnected() {
    // True only between MTU success and the next disconnect event or disConnect call.
    return connectStatus == 4;
  }

  public void disConnect() {
    LogUtils.i(this, "主动断开连接");
    connectStatus = 0;
    processUseTime(0, 0,4);
    if (bleService != null) {
      bleService.disConnect();
    }
  }

  public void setRandom() {
    timeGetRandom = System.currentTimeMillis();
  }

  //开始认证
  public void startAuth() {
    timeStartAuth = System.currentTimeMillis();
    // Measures from the earlier of connection and random receipt. Connected at 1500, random at
    // 1200, auth at 1800 gives step 9 and 600 ms; connected at 1000, random at 1500 gives step 8
    // and 800 ms.
    if (timeConnected > timeGetRandom) {
      processUseTime(timeGetRandom,timeStartAuth, 9);
    } else {
      processUseTime(timeConnected,timeStartAuth, 8);
    }
  }
  //认证结束
  public void receiveVehicleAnswer() {
    long endTime = System.currentTimeMillis();
    // Step 2 is the authentication time alone; step 3 is the whole time from the latest
    // startConnect to the answer.
    processUseTime(timeStartAuth,endTime, 2);
    processUseTime(timeStart, endTime,3);
  }

  // Maps a connection step to the statistics type for this module's name suffix
  private int getType(int step) {
    // Each suffix has a base (16, 32, 48 or 64). Step 6 maps to the base, and steps 0–5 and 7–10
    // map to base+1 through base+10 in order. For example, a name ending "PD" at step 6 gives 32.
    // Any other suffix or step falls through to 0.
    if (deviceName.endsWith("DD")) {
      if (step == 0) {
        return 17;
      } else if (step == 1) {
        return 18;
      } else if (step == 2) {
        return 19;
      } else if (step == 3) {
        return 20;
      } else if (step == 4) {
        return 21;
      } else if (step == 5) {
        return 22;
      } else if (step == 6) {
        return 16;
      } else if (step == 7) {
        return 23;
      } else if (step == 8) {
        return 24;
      } else if (step == 9) {
        return 25;
      } else if (step == 10) {
        return 26;
      }
    } else if (deviceName.endsWith("PD")) {
      if (step == 0) {
        return 33;
      } else if (step == 1) {
        return 34;
      } else if (step == 2) {
        return 35;
      } else if (step == 3) {
        return 36;
      } else if (step == 4) {
        return 37;
      } else if (step == 5) {
        return 38;
      } else if (step == 6) {
        return 32;
      } else if (step == 7) {
        return 39;
      } else if (step == 8) {
        return 40;
      } else if (step == 9) {
        return 41;
      } else if (step == 10) {
        return 42;
      }
    } else if (deviceName.endsWith("TC")) {
      if (step == 0) {
        return 49;
      } else if (step == 1) {
        return 50;
      } else if (step == 2) {
        return 51;
      } else if (step == 3) {
        return 52;
      } else if (step == 4) {
        return 53;
      } else if (step == 5) {
        return 54;
      } else if (step == 6) {
        return 48;
      } else if (step == 7) {
        return 55;
      } else if (step == 8) {
        return 56;
      } else if (step == 9) {
        return 57;
      } else if (step == 10) {
        return 58;
      }
    } else if (deviceName.endsWith("BC")) {
      if (step == 0) {
        return 65;
      } else if (step == 1) {
        return 66;
      } else if (step == 2) {
        return 67;
      } else if (step == 3) {
        return 68;
      } else if (step == 4) {
        return 69;
      } else if (step == 5) {
        return 70;
      } else if (step == 6) {
        return 64;
      } else if (step == 7) {
        return 71;
      } else if (step == 8) {
        return 72;
      } else if (step == 9) {
        return 73;
      } else if (step == 10) {
        return 74;
      }
    }
    return 0;
  }

  private void processUseTime(long startTime,long endTime, int step) {
    int type = getType(step);
    // The duration is endTime minus startTime, so the zero-start calls above produce 0.
    StatisticsTimeModel statisticsTimeModel = new StatisticsTimeModel(type,
        endTime - startTime);
    Intent intent = new Intent();
    intent.setAction(StatisticsTimeModel.KEY_SEND_TIME_ACTION);
    intent.putExtra("use_time", statisticsTimeModel);
    // Broadcast through the InitBusiness context rather than the weakly held one, and sent even
    // when the type is 0.
    InitBusiness.getContext().sendBroadcast(intent);
  }

  /**
   * Invoked only from the MTU-success path, never on the raw link or notify success.
   */
  public interface SlaveConnectCallBack {
    void onBleConnectSuccess();
  }
}
