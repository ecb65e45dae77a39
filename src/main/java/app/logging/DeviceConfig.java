package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

/** 设备配置相关 */
public final class DeviceConfig {

  public static SharedPreferences preferences;

  /**
   * 是否显示调试信息
   *
   * @param show true 显示调试信息 false 不显示调试信息
   */
  public static void setLogEnabled(Context context, boolean show) {

    // Preferences load only on the first set call, so isLogEnabled stays false until a setter
    // runs.
    if (null == preferences) {
      preferences = context.getSharedPreferences("sp_config_device", Context.MODE_PRIVATE);
    }

    preferences.edit().putBoolean("show_log", show).apply();
  }

  /**
   * 是否显示调试信息
   *
   * @return true 显示调试信息 false 不显示调试信息
   */
  public static boolean isLogEnabled() {
    // False when preferences were never loaded or the key is missing.
    return null != preferences && preferences.getBoolean("show_log", false);
  }
}
