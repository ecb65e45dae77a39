/*
 * Module entry point whose getMainUI() returns a new DalvirenNewFragment on every call.
 * getInstance() creates the single module lazily with double-checked locking. sendPushMessage only
 * logs, login, loginOut, stop and verifyPermission do nothing, and start returns 0.
 */
package com.rentafen.dalviren.modularity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.smartmodule.BaseSmartModule;
import com.tencent.mars.xlog.Log;

/**
 * Module entry point; its main UI is DalvirenNewFragment.
 */
public class SmartDalvirenModule extends BaseSmartModule {

  private static String TAG = "SmartDalvirenModule";

  private static volatile SmartDalvirenModule sInstance;

  /**
   * sInstance is volatile, so a thread that passes the first null check without locking sees a
   * fully constructed module. The second check inside the lock stops two threads from each
   * creating one.
   */
  public static SmartDalvirenModule getInstance() {
    if (sInstance == null) {
      synchronized (SmartDalvirenModule.class) {
        if (sInstance == null) {
          sInstance = new SmartDalvirenModule();
        }
      }
    }
    return sInstance;
  }

  @Override
  public Fragment getMainUI() {
    return DalvirenNewFragment.newInstance();
  }

  @Override
  public void sendPushMessage(Bundle extras, String FromWhere) {
    Log.i(TAG, "sendPushMessage enter");
  }

  @Override
  public void login(UserTokenBean userTokenBean) {

  }

  @Override
  public void loginOut() {

  }

  @Override
  public int start(Context context) {
    return 0;
  }

  @Override
  public void stop() {

  }

  @Override
  public void verifyPermission(Activity activity) {

  }

}
