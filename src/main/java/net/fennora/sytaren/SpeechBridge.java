/*
 * Sets up the speech handlers once per process for a given Context. initSlaver builds one instance
 * of each handler and loads phone contacts on a pool thread. It registers four handlers with the
 * wake-word command dispatcher and hands the full set to EngineManager. It also queues a callback
 * that later registers them as processors on the VoicePresenter. A flag kept in EngineManager
 * makes later calls return early once setup has finished.
 */
package net.fennora.sytaren;

import android.content.Context;

import java.util.ArrayList;

import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SlaverQQMusic;
import net.fennora.sytaren.navi.speech.SlaverChat;
import net.fennora.sytaren.navi.speech.SlaverNavAction;
import net.fennora.sytaren.navi.speech.SlaverNavi;
import net.fennora.sytaren.navi.speech.SlaverSimpleNavi;
import net.fennora.sytaren.navi.speech.SlaverUpdateCompanyAddress;
import net.fennora.sytaren.navi.speech.SlaverUpdateHomeAddress;
import net.fennora.sytaren.phone.speech.SlaverPhone;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.slaver.SlaverCMDS;
import net.fennora.sytaren.speech.slaver.SlaverContentService;
import net.fennora.sytaren.speech.slaver.SlaverMVW;
import net.fennora.sytaren.speech.slaver.SlaverStock;
import net.fennora.sytaren.speech.slaver.SlaverTime;
import net.fennora.sytaren.speech.slaver.SlaverWeather;
import net.fennora.sytaren.thirdapp.speech.SlaverThirdApp;
import net.fennora.sytaren.utils.L;

/**
 * Static-only helper; all state it relies on lives in the EngineManager, MVWPresenter,
 * MvWDispatcher and VoicePresenter singletons.
 */
public class SpeechBridge {

    /**
     * Called from the VoicePresenter init-complete callback, so the presenter argument is the one
     * that finished initializing rather than one looked up here; the slaver arguments are the
     * instances created in initSlaver.
     */
    private static void addProcessors(SlaverCMDS slaverCMDS,
                                      SlaverMVW slaverMVW,
                                      SlaverWeather slaverWeather,
                                      SlaverContentService slaverContent,
                                      SlaverTime slaverTime,
                                      SlaverStock slaverStock,
                                      SlaverPage slaverPage,
                                      SlaverNavAction slaverNavAction,
                                      SlaverUpdateHomeAddress slaverUpdateHomeAddress,
                                      SlaverUpdateCompanyAddress slaverUpdateCompanyAddress,
                                      SlaverNavi slaverNavi,
                                      SlaverSimpleNavi slaverSimpleNavi,
                                      SlaverQQMusic slaverQQMusic,
                                      SlaverNewMusic slaverNewMusic1,
                                      SlaverPhone slaverPhone,
                                      SlaverChat slaverChat,
                                      SlaverThirdApp slaverThirdApp,
                                      VoicePresenter presenter, SpeechSource source0) {
        // Processors are added in exactly the order written below.
        presenter.addProcessor(slaverCMDS);
        // The wake-word handler becomes a processor only when the engine settings report speech
        // wakeup support; every other handler is added unconditionally.
        if (EngineManager.getSupportSettings().supportSpeechWakeup()) {
            presenter.addProcessor(slaverMVW);
        }
        presenter.addProcessor(slaverWeather);
        presenter.addProcessor(slaverContent);
        presenter.addProcessor(slaverTime);
        presenter.addProcessor(slaverStock);
        presenter.addProcessor(slaverPage);
        presenter.addProcessor(slaverNavAction);
        presenter.addProcessor(slaverUpdateHomeAddress);
        presenter.addProcessor(slaverUpdateCompanyAddress);
        presenter.addProcessor(slaverNavi);
        presenter.addProcessor(slaverSimpleNavi);
        presenter.addProcessor(slaverQQMusic);
        presenter.addProcessor(slaverNewMusic1);
        presenter.addProcessor(slaverPhone);
        presenter.addProcessor(slaverChat);
        presenter.addProcessor(slaverThirdApp);
    }

    /**
     * Returns without doing anything when context is null or setup has already completed.
     */
    public static void initSlaver(Context context) {
        // This flag reads true once setup has finished, because it is set true at the very end of
        // this method.
        boolean fistInit = EngineManager.getInstance().isSlaverFistInit();
        L.d("SpeechBridge", "isSlaverFistInit = " + fistInit);
        // The flag is written only after every registration step below has run, so an exception
        // partway through leaves it false and the next call starts over.
        if (context == null || fistInit) {
            return;
        }
        // Routes wake-word commands from MVWPresenter into MvWDispatcher, which the slavers added
        // below then receive.
        MVWPresenter.getInstance().addMVMCommandListener(MvWDispatcher.get());
        SlaverCMDS slaverCMDS = new SlaverCMDS(context);

        SlaverMVW slaverMVW = new SlaverMVW(context);

        SlaverWeather slaverWeather = new SlaverWeather(context);
        SlaverContentService slaverContent = new SlaverContentService(context);
        SlaverTime slaverTime = new SlaverTime();
        SlaverStock slaverStock = new SlaverStock(context);
        SlaverPage slaverPage = new SlaverPage(context);

        SlaverUpdateHomeAddress slaverUpdateHomeAddress = new SlaverUpdateHomeAddress(context);
        SlaverUpdateCompanyAddress slaverUpdateCompanyAddress = new SlaverUpdateCompanyAddress(context);
        SlaverNavi slaverNavi = new SlaverNavi(context);
        SlaverNavAction slaverNavAction = new SlaverNavAction();
        final SlaverSimpleNavi slaverSimpleNavi = new SlaverSimpleNavi(context);
        SlaverQQMusic slaverQQMusic = new SlaverQQMusic(context);
        final SlaverNewMusic slaverNewMusic = new SlaverNewMusic(context);
        // The phone handler comes from a static accessor instead of being constructed with this
        // context, so the same shared instance is the one registered everywhere below.
        final SlaverPhone slaverPhone = SlaverPhone.getsInstance();
        SlaverChat slaverChat = new SlaverChat(context);
        SlaverThirdApp slaverThirdApp = new SlaverThirdApp(context);
        // 初始化电话联系人
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new RunnableWithName("initPhoneContact") {
            @Override
            public void run() {
                // Runs on a pool thread, so initSlaver returns without waiting and the phone
                // handler can be registered before its contacts are loaded.
                slaverPhone.initPhoneContact();
            }
        });

        // 初始化派发CMD
        MvWDispatcher.get().addSlaver(slaverCMDS);
        // Only four handlers are attached to the wake-word dispatcher: commands, page, navigation
        // actions and the new music handler.
        MvWDispatcher.get().addSlaver(slaverPage);
        MvWDispatcher.get().addSlaver(slaverNavAction);
        MvWDispatcher.get().addSlaver(slaverNewMusic);

        // 初始化执行者
        VoicePresenter presenter = VoicePresenter.getPresenter();
        // The lambda captures the local handler instances, so processor registration uses these
        // same objects whenever the presenter reports it has finished initializing, not at this
        // point.
        presenter.addOnInitComplete((voicePresenter, speechSource) ->
                addProcessors(slaverCMDS,
                        slaverMVW,
                        slaverWeather,
                        slaverContent,
                        slaverTime,
                        slaverStock,
                        slaverPage,
                        slaverNavAction,
                        slaverUpdateHomeAddress,
                        slaverUpdateCompanyAddress,
                        slaverNavi,
                        slaverSimpleNavi,
                        slaverQQMusic,
                        slaverNewMusic,
                        slaverPhone,
                        slaverChat,
                        slaverThirdApp, voicePresenter, speechSource));
        // This engine list always includes the wake-word handler regardless of wakeup support,
        // puts it first, and holds 16 handlers; slaverStock is a processor but is not in this
        // list.
        ArrayList<VoiceSlaver> list = new ArrayList<>();
        list.add(slaverMVW);
        list.add(slaverCMDS);
        list.add(slaverWeather);
        list.add(slaverContent);
        list.add(slaverTime);
        list.add(slaverPage);
        list.add(slaverUpdateHomeAddress);
        list.add(slaverUpdateCompanyAddress);
        list.add(slaverNavi);
        list.add(slaverNavAction);
        list.add(slaverSimpleNavi);
        list.add(slaverQQMusic);
        list.add(slaverNewMusic);
        list.add(slaverPhone);
        list.add(slaverChat);
        list.add(slaverThirdApp);

        // EngineManager receives the list in the order it was built above.
        EngineManager.getInstance().initVoiceSlaver(list);
        // Marks setup as done so any later initSlaver call returns at the early check.
        EngineManager.getInstance().setSlaverFistInit(true);
    }
}
