/*
 * Switches voice wakeup and recording on or off in the background, optionally behind a loading
 * dialog. onPreExecute shows the dialog when requested and onPostExecute dismisses it. Parameter 0
 * enables or disables, and parameter 1 asks to persist the choice. getInstance builds a fresh task
 * on each call because an AsyncTask can execute only once.
 */
package net.fennora.sytaren.speech.task;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.L;

public class VoiceHelperTask extends AsyncTask<Boolean, Integer, Object> {

    /**
     * Defaults to true, but getInstance always overwrites it with its argument.
     */
    private boolean showDialog = true;

    @NonNull
    public static synchronized VoiceHelperTask getInstance(boolean showDialog) {
        VoiceHelperTask task = new VoiceHelperTask();
        task.showDialog = showDialog;
        return task;
    }

    private VoiceHelperTask() {
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        SytarenDialogUtil.dismiss();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            SytarenDialogUtil.show("加载中。。。");
        }
    }

    @Nullable
    @Override
    public Object doInBackground(Boolean... params) {
        Application context = MainApplication.getInstance();
        boolean isChecked = false;//是否开启
        boolean isUpdateValue = false;
        // Missing or null parameters count as false, so execute(true) enables without persisting
        // and execute() disables without persisting.
        if (params != null) {
            if ((params.length >= 1) && (params[0] != null)) {
                isChecked = params[0];
            }
            if ((params.length >= 2) && (params[1] != null)) {
                isUpdateValue = params[1];
            }
        }
        L.d("VoiceHelperTask", "isChecked = " + isChecked + ",isUpdateValue = " + isUpdateValue);
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        // Enabling always starts the recorder, but car microphone recording and MVW start only
        // while the car link is connecting; disabling stops the recorder and MVW unconditionally.
        if (isChecked) {
            RecordManager.getManager().startRecorder(context);
            if (pxcForCar.isConnecting()) {
                pxcForCar.startCarMICRecord(true);
                MVWPresenter.getInstance().startMVW();
            }
        } else {
            RecordManager.getManager().stopRecorder(false, "setting");
            MVWPresenter.getInstance().stopMVW();
        }
        // The Bluetooth SCO reset happens only when enabling, the car lacks microphone support,
        // the app is started and the config allows Bluetooth voice.
        if (isChecked && (!pxcForCar.isSupportMic() && ActivityStackManager.getInstance().isAppStarted()) && KeyConfig.sdkConfig().supportBluetoothVoice()) {
            ScoStateManager.getInstance().resetBluetoothScoState(true);
        }
        // The engine wakeup setting follows the switch only while the car link is connecting.
        if (pxcForCar.isConnecting())
            EngineManager.getSettings().enableWakeup(isChecked);
        // The setting is saved only when persistence was requested and the engine is iFlytek.
        if (isUpdateValue && EngineManager.isIFlytek()) {
            SettingsDao.getInstance(context).update(context, "key_speech_weak", isChecked);
        }
        return null;
    }

}
