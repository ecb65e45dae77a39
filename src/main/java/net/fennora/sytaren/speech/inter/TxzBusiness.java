/*
 * Gives ITxzController and ITxzBusiness a default implementation, so a subclass overrides only the
 * hooks it needs. Most hooks do nothing, getPageInfo returns null, and the selection and
 * interception checks answer false. It also maps processing-type codes to log labels, decides
 * whether the car side is in phone mode, and uploads a usage stat for an action while the voice
 * presenter is alive.
 */
package net.fennora.sytaren.speech.inter;

import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.utils.Config;

public abstract class TxzBusiness implements ITxzController, ITxzBusiness {

    public void newSession() {

    }

    @Override
    public void doShowing(TxzShowingObject entry) {

    }

    @NonNull
    public static String getProcessingTypeStr(int processingType) {
        // Any code other than 2, 3 or 4, for example 0 or 1, keeps this NONE label.
        String processResult = "NONE";
        if (processingType == 2) {
            processResult = "SELF_INTERCEPT";
        } else if (processingType == 3) {
            processResult = "SUPER_INTERCEPT";
        } else if (processingType == 4) {
            processResult = "SCENE_INTERCEPT";
        }
        return processResult;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setComponent() {

    }

    @Override
    public boolean isSelectBiz() {
        return false;
    }

    /**
     * The default result is 1 whatever the arguments are.
     */
    public int isConflictWord(boolean isVlm, TxzShowingObject entry) {
        return 1;
    }

    @Override
    public PageDataInfo getPageInfo() {
        return null;
    }

    @Override
    public void receiveCarPage(@CarPage int defaultPage) {

    }

    @Override
    public boolean processInterceptorInDialog(TxzShowingObject entry, IProcessInterceptor interceptor) {
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CarPage {
    }


    /**
     * 是否处于手机模式
     */
    public boolean isPhone() {
        // The order matters. A virtual map or an LHU config forces true before any connection is
        // checked, so an active projection cannot turn those cases into false.
        Application application = MainApplication.getInstance();
        if (PXCService.getInstance(application).getPXCForCar().isVirtualMap()) {
            return true;
        }
        if (Config.isLHU()) {
            return true;
        }
        // A live projection or a car link still connecting means not phone mode. With no
        // connection at all the method falls through to true.
        if (MediaProjectService.getInstance().isProjectionConnected()
                || PXCService.getInstance(application).getPXCForCar().isConnecting()) {
            return false;
        }

        return true;
    }

    public void doAction(int action) {
        if (VoicePresenter.getPresenter().isAlive()) {
            // The action code itself is not sent. The upload carries an empty first argument and
            // the name from getStatFriendlyName, and is skipped when the presenter is not alive.
            EngineManager.uploadStats("", getStatFriendlyName(), true);
        }
    }
}
