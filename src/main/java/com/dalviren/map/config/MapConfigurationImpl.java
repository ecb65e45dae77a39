/*
 * Initializes the Baidu map SDK from the application context and selects BD09LL latitude/longitude
 * coordinates, through one shared instance. A nested broadcast receiver only logs SDK status
 * broadcasts: key check failure with its error code, key check success, and network errors. Each
 * public method first offers the call to a redirect hook and returns early if the hook handles it.
 */
package com.dalviren.map.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dalviren.map.api.MapConfiguration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @功能: Map Sdk 初始化
 **/
public final class MapConfigurationImpl implements MapConfiguration {

  public static final String TAG = "MapConfigurationImpl";

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 单例初始化
   */
  public static final MapConfigurationImpl INSTANCE = new MapConfigurationImpl();

  /**
   * 获取日志标签
   *
   * @return 日志标签
   */
  public static String getTag() {
    return TAG;
  }

  /**
   *
   * 获取静态常量对象
   *
   * @return 静态常量对象
   */
  public static MapConfigurationImpl getInstance() {
    return INSTANCE;
  }

  /**
   * 初始化
   *
   * @param context 安卓上下文
   */
  @Override
  public void initialize(Context context) {
    // When the hook reports the call as handled, neither the SDK initialization nor the coordinate
    // setting happens here.
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19383, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    Log.e(TAG, "------------------- baidu map initialize -------------------------");
    // Passing the application context rather than the caller's avoids handing the SDK a
    // short-lived activity or service context.
    SDKInitializer.initialize(context.getApplicationContext());
    // 设置使用的坐标类型
    SDKInitializer.setCoordType(CoordType.BD09LL);
  }

  /**
   * 构建Receiver并在onReceive方法中接收处理各种状态信息
   */
  public static class SDKReceiver extends BroadcastReceiver {
    /**
     * Static nested class: an instance needs no enclosing MapConfigurationImpl, e.g.
     * new MapConfigurationImpl.SDKReceiver().
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广播接收
     * @param context 上下文
     * @param intent 意图
     */
    @Override
    // 自动埋点插桩代码
    public void onReceive(Context context, Intent intent) {
      // The analytics agent sees the broadcast before the hook check, so it is recorded even when
      // the hook takes over the rest.
      VdsAgent.onBroadcastReceiver(this, context, intent);
      if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19385, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
        return;
      }
      String action = intent.getAction();
      Log.d(getTag(), "action: " + action);

      // Actions other than these three are only written to the debug log above.
      if (action.equals("permission check error")) {
        // A broadcast without an error_code extra is logged with code 0.
        Log.e(getTag(), "key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0)
                + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
      } else if (action.equals("permission check ok")) {
        Log.e(getTag(), "key 验证成功! 功能可以正常使用");
      } else if (action.equals("network error")) {
        Log.e(getTag(), "网络出错");
      }
    }
  }
}
