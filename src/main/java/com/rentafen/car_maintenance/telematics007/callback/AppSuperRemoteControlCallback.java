/*
 * Base for vehicle-control callbacks that folds the SDK's two progress events into one onRunning
 * call. It also offers a toast helper that can be called from any thread, because it posts the
 * text to the main looper. Subclasses implement done and onRunning.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bigkoo.katafoundation.view.GlobalNativeToast;
import com.rentafen.toolkit.app.AppInfoManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;

/**
 * app通用控车回调
 */
public abstract class AppSuperRemoteControlCallback implements MegaVehicleControlCallback {

    public AppSuperRemoteControlCallback() {
    }

    /**
     * Both the cloud-send and publish stages call onRunning, so a subclass cannot tell the two
     * stages apart.
     */
    @Override
    public void onSendToCloud() {
        onRunning();
    }

    @Override
    public void onPublished() {
        onRunning();
    }

    /**
     * Each callback instance owns its own main-looper handler; handleMessage casts msg.obj to
     * String and ignores msg.what.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String text = (String) msg.obj;
            GlobalNativeToast.show(AppInfoManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT);
        }
    };

    public void showNormalToast(String text) {
        // Null or empty text posts nothing.
        if (TextUtils.isEmpty(text))
            return;
        Message toastMsg = new Message();
        toastMsg.what = -1;
        toastMsg.obj = text;
        handler.sendMessage(toastMsg);
    }
}
