/*
 * Singleton voice business that turns recognized text into car-control commands. A registered
 * ACMActionListener converts the upper-cased text into a CMDSResult. That result is dispatched to
 * VoicePresenter when the presenter is alive, or to MvWDispatcher otherwise. When the caller
 * passes a TxzProcessInterceptor, the spoken reply goes to the interceptor and dispatch waits
 * inside an AfterRunnable. Until setActionListener is called, both doAction and
 * processCarControlDomain return false.
 */
package net.fennora.sytaren.speech.txz.tools;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.slaver.SlaverCMDS;
import net.fennora.sytaren.speech.txz.AfterRunnable;
import net.fennora.sytaren.speech.txz.TxzProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.L;

public class TxzACMTools extends TxzBusiness {

    private final String tag = getClass().getSimpleName();
    /**
     * Has no value until setActionListener runs; both entry points check it first.
     */
    private ACMActionListener actionListener;
    private static TxzACMTools instance;

    private TxzACMTools(Context context) {
    }

    /**
     * Creates the instance on the first call and returns it afterwards; the context argument is
     * not stored by the constructor.
     */
    public static TxzACMTools getInstance(Context context) {
        if (instance == null) {
            instance = new TxzACMTools(context);
        }
        return instance;
    }

    /**
     * Package-style business types this handler claims: car control, AC app, settings app and
     * system.
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{
                "com.txznet.carcontrol",
                "com.txznet.acapp",
                "com.txznet.settingsapp",
                "com.txznet.system"
        };
    }

    /**
     * Only logs the object and takes no action.
     */
    @Override
    public void doShowing(TxzShowingObject object) {
        L.d(tag, "object = " + object);
    }

    /**
     * Wakeup hits go through doAction with exit false and no interceptor, so the result carries an
     * empty reply and is dispatched at once; the interceptor argument is not used.
     */
    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(tag, "asrControl() object text== " + text);
        return doAction(text);
    }

    /**
     * Supplies no page data.
     */
    @Override
    public PageDataInfo getPageInfo() {
        return null;
    }

    @Override
    public String getStatFriendlyName() {
        return "车控";
    }

    /**
     * Converts a command text into a CMDSResult. doAction requires that result to report Succeed,
     * while processCarControlDomain forces Succeed itself.
     */
    public interface ACMActionListener {
        SlaverCMDS.CMDSResult dealTextCmds(String textCmd);
    }

    public void setActionListener(ACMActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public boolean doAction(@NonNull String text) {
        return doAction(text, false, null);
    }

    /**
     * Applies three guards in order, each returning false: no listener, the car PXC link not
     * connecting, and a result other than Succeed. It returns true once the result has been
     * dispatched or handed to the interceptor.
     */
    public boolean doAction(@NonNull String text, boolean exit, @Nullable final IProcessInterceptor callback) {
        if (actionListener == null) {
            L.w(tag, "doAction() return false because listener is null text: " + text);
            return false;
        }

        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            L.w(tag, "doAction() return false because pxc not connecting text: " + text);
            return false;
        }

        // Upper-casing makes "open ac" and "OPEN AC" match the same command.
        final SlaverCMDS.CMDSResult result = actionListener.dealTextCmds(text.toUpperCase());
        if (result.getResult() != VoiceSlaver.ProcessResultCode.Succeed) {
            L.w(tag, "dealTextCmds() return false because result: " + result.getResult());
            return false;
        }

        L.d(tag, "dealTextCmds() cmds: " + result.getCmdsModel());
        result.setExit(exit);
        // The reply stays empty unless exit is set, in which case a random OK answer is chosen.
        String ttsString = "";
        if (exit) {
            ttsString = SpeechUtils.getTxzOkRandomAnswer();
        }
        // The interceptor receives the reply text and exit flag, and the result it dispatches
        // later carries an empty ttsString.
        if (callback instanceof TxzProcessInterceptor) {
            ((TxzProcessInterceptor) callback).callBackInterceptor(ttsString, exit, new AfterRunnable() {
                @Override
                public void run() {
                    super.run();
                    result.ttsString = "";
                    if (VoicePresenter.getPresenter().isAlive()) {
                        VoicePresenter.getPresenter().asrTools(new SRData(), result);
                    } else {
                        MvWDispatcher.get().asrTools(result);
                    }
                }
            });
        } else {
            // With a null or other kind of callback, the reply rides on the result itself and
            // dispatch happens right away.
            result.ttsString = ttsString;
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().asrTools(new SRData(), result);
            } else {
                MvWDispatcher.get().asrTools(result);
            }
        }
        return true;
    }

    /**
     * Handles a showing object when its domain is in the fixed list or its JSON "type" is "radio",
     * returning false otherwise. Unlike doAction, it does not check the PXC connection and does
     * not require a matched command.
     */
    public boolean processCarControlDomain(@NonNull TxzShowingObject object, boolean exit, @Nullable final IProcessInterceptor callback ) {
        String domain = object.getDomain();
        String type = "";
        // A missing or non-string "type" is logged, and type stays "", which never equals "radio".
        try {
            JsonObject jsonObject = object.getObject();
            if (jsonObject != null && jsonObject.has("type")) {
                type = jsonObject.get("type").getAsString();
            }
        } catch (Exception e) {
            L.e(tag, "exception = " + e);
        }
        // For example, an unlisted domain with type "radio" passes this check, while the same
        // domain with no type returns false here.
        if (!"com.txznet.system.volume".equals(domain)
                && !"com.txznet.system.light".equals(domain)
                && !"com.txznet.carcontrol.ac".equals(domain)
                && !"com.txznet.carcontrol.window".equals(domain)
                && !"com.txznet.carcontrol.carmachine".equals(domain)
                && !"com.txznet.carcontrol.setting".equals(domain)
                && !"com.txznet.videoapp".equals(domain)
                && !"com.txznet.callapp".equals(domain)
                && !"com.txznet.imageapp".equals(domain)
                && !"com.txznet.multimediaapp".equals(domain)
                && !"com.txznet.settingsapp".equals(domain)
                && !"com.txznet.launcherapp".equals(domain)
                && !type.equals("radio")) {
            return false;
        }
        if (actionListener == null) {
            L.w(tag, "isCarControlDomain() return false because listener is null object: " + object);
            return false;
        }
        final SlaverCMDS.CMDSResult result = actionListener.dealTextCmds(object.getText().toUpperCase());
        // Success is forced here whatever the listener reported.
        result.setResultCode(VoiceSlaver.ProcessResultCode.Succeed);
        final SlaverCMDS.CMDSModel cmdsModel = result.getCmdsModel();
        String ttsStr = "";
        // No matched command means the reply becomes a random "not supported" phrase, yet the
        // method still returns true.
        if (cmdsModel == null) {
            ttsStr = RandomStringUtils.getRandomString(MainApplication.getInstance(), R.array.this_operation_is_not_supported);
            L.e(tag, "[" + domain + "] no matcher car control object: " + object);
        } else {
            if (exit) {
                ttsStr = SpeechUtils.getTxzOkRandomAnswer();
            }
            L.d(tag, "[" + domain + "] matcher car control " + cmdsModel);
        }
        result.setExit(exit);
        // Dispatch happens only through the interceptor's runnable, and only when a command
        // matched. Without a TxzProcessInterceptor, nothing is dispatched or spoken here.
        if (callback instanceof TxzProcessInterceptor) {
            ((TxzProcessInterceptor) callback).callBackInterceptor(ttsStr, exit, new AfterRunnable() {
                @Override
                public void run() {
                    super.run();
                    if (cmdsModel != null) {
                        result.ttsString = "";
                        if (VoicePresenter.getPresenter().isAlive()) {
                            VoicePresenter.getPresenter().asrTools(new SRData(), result);
                        } else {
                            MvWDispatcher.get().asrTools(result);
                        }
                    }
                }
            });
        }
        // Reached for every accepted domain once the listener exists, whether or not a command
        // matched.
        return true;
    }

}
