/*
 * Exposes the car-purchase feature as a lazily created, process-wide singleton module whose main
 * UI comes from CarHomePageFrament.newInstance().
 */
package com.rentafen.carpurchase.modularity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.lanrifen.common.bean.UserTokenBean;

import app.modularity.core.base.BaseModule;

public class SmartCarPurchaseModule extends BaseModule {

    public static String TAG = "SmartCarPurchaseModule";
    public static volatile SmartCarPurchaseModule sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static SmartCarPurchaseModule getInstance() {
        if (null == sInstance ) {
            synchronized (SmartCarPurchaseModule.class) {
                if (null == sInstance) {
                    sInstance = new SmartCarPurchaseModule();
                }
            }
        }
        return sInstance;
    }

    @Override
    public int start(Context context) {
        return 0;
    }

    @Override
    public void stop() {

    }

    @Override
    public void login(UserTokenBean bean) {

    }

    public void loginOut() {

    }

    @Override
    public Fragment getMainUI() {
        return CarHomePageFrament.newInstance();
    }

    public void verifyPermission(Activity activity) {

    }

    public void sendPushMessage(Bundle action, String testMessage) {
        Log.i(TAG, "sendPushMessage enter");
    }
}
