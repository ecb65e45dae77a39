/*
 * Builds the mirror home screen as a pager of cards and keeps that pager in step with connection,
 * theme, talkie and lifecycle changes. The constructor inflates a layout for the current
 * orientation. initHomeCards then fills cardList in a fixed order: the car-control card, then one
 * card per type from PageSetting.getHomeArray, then third-party app positions through
 * MirrorAppPositionHelper. Finally it binds MirrorAdapter to the pager. getCard caches one
 * instance per card type and returns it only when that type's feature checks pass. A main-looper
 * handler runs the asynchronous steps: codes 1 and 2 mark two load flags, code 3 resets card 1
 * once both are set, and code 4 rebuilds the whole pager. Lifecycle and theme calls reach every
 * card in cardList while its lock is held, and onDestroy undoes the listener registrations made
 * during construction.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.TalkieEnableListener;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.MirrorGameCenterCard;
import net.fennora.sytaren.mirror.presenter.MirrorAppPositionHelper;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorHomeViewPager;
import net.fennora.sytaren.view.PagerIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirrorHomeCardView extends AbstractHomeCardView implements OnImPlayingListener,
        MirrorAppPositionHelper.OnListActionListener, OnThemeChangedListener, TalkieEnableListener, ITxzController {
    private static final String TAG = "MirrorHomeCardView";
    private MirrorHomeViewPager viewPager;
    /**
     * Absent from layouts that have no indicator, so every use checks it for null first.
     */
    @Nullable
    private PagerIndicatorView indicatorView;
    /**
     * One cached instance per card type, filled by getCard. Most are created on first request even
     * when getCard then hides the type, so a later request with the feature enabled reuses the
     * same view.
     */
    private MirrorNaviCard naviCard;
    private MirrorTalkieCard talkieCard;
    private MirrorPhoneCard phoneCard;
    private MirrorRadioCard radioCard;
    private MirrorXmlyMusicCard xmlyMusicCard;
    private MirrorQQMusicCard qqMusicCard;
    private MirrorNativeMusicCard nativeMusicCard;
    private MirrorExitFennoraCard exitFennoraCard;
    private MirrorVivoCard vivoCard;
    /**
     * The two LHU cards are built from fully qualified class names through
     * IMirrorCard.createCardByFullName rather than by a constructor, which is why they are typed
     * only as IMirrorCard.
     */
    private IMirrorCard lhuCarSettingCard;
    private IMirrorCard lhuRadioCard;
    private MirrorGameCenterCard gameCenterCard;
    private MirrorWeatherCard weatherCard;
    private MirrorCarControlCard carControlCard;
    private MirrorPersonalCenterCard personalCenterCard;
    private MirrorImageCardView imageCardView;
    private MirrorVMCard vmCard;
    private MirrorAppPositionHelper appPositionHelper;// 第三方（App）固定位的帮助类
    /**
     * Ordered list that backs MirrorAdapter and is handed to MirrorAppPositionHelper. This class
     * synchronizes on the list itself whenever it adds to it, iterates it or clears it.
     */
    @NonNull
    private final List<IMirrorCard> cardList = new ArrayList<>();
    /**
     * Set by handler code 1 once the customization callback fires. Together with talkieCardLoaded,
     * it gates the code-3 reset of card 1.
     */
    private boolean wechatCardLoaded = false;
    /**
     * Seeded from ImDispatcher in initHomeCards, then set by handler code 2 or by onTalkieEnabled.
     */
    private boolean talkieCardLoaded = false;
    /**
     * Makes onDisplay and onHidden report page start and page end only once per transition.
     */
    private boolean pageShown = false;
    private MirrorAdapter cardAdapter;
    /**
     * Bound to the main looper, so every pager and card change it makes runs on the UI thread,
     * whichever thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Queued code-3 messages are removed first so that several triggers collapse into
                // one check. For example, code 1 at t schedules a check at t+100 and code 2 at
                // t+30 schedules one at t+130. The t+100 run drops the later one and, with both
                // flags now true, resets card 1.
                case 3: {
                    removeMessages(3);
                    L.d(TAG, "isWeChatCardLoad = " + wechatCardLoaded +
                            ",isTalkieCardLoad = " + talkieCardLoaded);
                    if (wechatCardLoaded && talkieCardLoaded) {
                        appPositionHelper.onResetCard(1);
                    }
                    break;
                }
                case 2: {
                    talkieCardLoaded = true;
                    sendEmptyMessageDelayed(3, 100);
                    break;
                }
                case 1: {
                    wechatCardLoaded = true;
                    sendEmptyMessageDelayed(3, 100);
                    break;
                }
                // Full rebuild: the helper resets its app positions, the adapter is reattached so
                // the pager rereads cardList, and the first page is selected.
                case 4: {
                    appPositionHelper.resetAll();
                    viewPager.setAdapter(cardAdapter);
                    viewPager.setCurrentItem(0);
                    break;
                }
            }
        }
    };
    private boolean talkieEnabled = false;

    public MirrorHomeCardView(@NonNull Context context) {
        this(context, null);
    }

    public MirrorHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three-argument constructor does all the setup; the other two delegate to it.
     */
    public MirrorHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final long start = System.currentTimeMillis();
        // The layout has to be inflated before the findViewById calls, and which layout is used
        // depends on whether the context is in landscape.
        View.inflate(context, OrientationManager.get().isLand(getContext()) ?
                R.layout.mirror_home_card_view_land : R.layout.mirror_home_card_view_port, this);
        viewPager = findViewById(R.id.view_pager);
        indicatorView = findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            indicatorView.setOnSelectedIndexChanged(index -> viewPager.setCurrentItem(index));
        }
        // Needs viewPager and indicatorView already assigned, because initHomeCards installs
        // listeners on both.
        initHomeCards();
        // After a 50 ms delay on the pool, the customization is fetched. Its callback posts to the
        // handler, which sends code 1 and so sets wechatCardLoaded, whatever the result.
        CBThreadPoolExecutor.getThreadPoolExecutor()
                .executeDelay(() -> CustomMadeManager.get().getCustomMade(result -> handler.post(() ->
                        handler.sendEmptyMessage(1))), 50);
        // EventBus throws if the same subscriber registers twice, hence the guard. onDestroy
        // unregisters with a matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        L.d(TAG, "onCreate() cost: " + (System.currentTimeMillis() - start));
        // Both listeners are removed again in onDestroy.
        ThemeManager.get().addThemeChangeListener(this);
        ImDispatcher.get().registerTalkieEnabledListener(this);
    }

    /**
     * The single business type is the same "launcher_app" key that registerAppAudioChannel
     * registers with the speech settings.
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{"launcher_app"};
    }

    /**
     * Order matters here. The helper and adapter are created first, pager sizing is set, and
     * cardList is filled. Only then is the adapter attached, so the pager first reads a complete
     * list.
     */
    private void initHomeCards() {
        appPositionHelper = new MirrorAppPositionHelper(getContext(), cardList, this);
        cardAdapter = new MirrorAdapter();

        // The indicator rebuild is posted to the indicator's own queue. It only runs when there
        // are at least two pages and a valid current item, so a single page never gets fresh
        // indicators.
        viewPager.setOnLayoutChangedListener((pageCount, currentItem) -> {
            L.d(TAG, "onLayoutChanged() pageCount:" + pageCount + " currentItem:" + currentItem);
            if (indicatorView != null) {
                indicatorView.post(() -> {
                    if (pageCount > 1 && currentItem >= 0) {
                        indicatorView.createIndicators(pageCount, currentItem);
                    }
                });
            }
        });

        // Converts 10 dp to pixels and truncates, for example 20 px at density 2.0 or 15 px at
        // density 1.5.
        int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // There are three sizing cases. An Activity context uses a card size computed from the
        // screen's larger and smaller sides, with mode 1. Any other context uses
        // MediaProjectService.HOME_CARD_SIZE, with mode 0 and a horizontal minimum offset in
        // landscape, or mode 1 and a vertical minimum offset otherwise.
        if (getContext() instanceof Activity) {
            int px = OrientationManager.calculateHomeCardSize(Config.isLHU(), ScreenParams.getMax(), ScreenParams.getMin());
            viewPager.setParams(pading, 1, px);
        } else if (OrientationManager.get().isLand(getContext())) {
            viewPager.setParams(pading, 0, MediaProjectService.HOME_CARD_SIZE);
            viewPager.setHorizontalMinPageOffset(0.01f);
        } else {
            viewPager.setVerticalMinPageOffset(0.15f);
            viewPager.setParams(pading, 1, MediaProjectService.HOME_CARD_SIZE);
        }
        // 车控固定位
        IMirrorCard homeCard = getCard(IHomeType.CAR_CONTROL);
        // Added before the configured cards, so when the car-control card is shown it is always at
        // index 0.
        if (homeCard != null) {
            synchronized (cardList) {
                cardList.add(homeCard);
            }
        }
        // 我们的卡片有顺序，不能排序。
        final List<IHomeType> homeCardArray = PageSetting.getHomeArray();
        // talkieEnabled keeps a snapshot of the talkie state; onTalkieEnabled compares against it
        // to tell a real change from a repeat.
        talkieEnabled = ImDispatcher.get().isTalkieEnabled();
        talkieCardLoaded = ImDispatcher.get().isTalkieLoaded();
        L.d(TAG, "addFixCard  array = " + homeCardArray);
        // getCard returns null for types that are switched off, and those are skipped. WECHAT and
        // CAR_VIVO both resolve to the same vivoCard instance.
        for (int i = 0; i < homeCardArray.size(); i++) {
            IMirrorCard card = getCard(homeCardArray.get(i));
            if (card != null) {
                synchronized (cardList) {
                    cardList.add(card);
                }
            }
        }

        // 支持三方App时初始化App卡片位置
        if (KeyConfig.sdkConfig().supportThirdApp()
                && (PXCService.getInstance(getContext()).getPXCForCar().supportThirdPartyApp() || AppInfoManager.getInstance().isSupportApp())) {
            synchronized (cardList) {
                appPositionHelper.initAppCardPosition();
                registerAppAudioChannel();
            }
        }
        viewPager.setAdapter(cardAdapter);
        viewPager.setOnPageChangeListener(new MirrorHomeViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The indicator update is delayed by 50 ms on the indicator's queue instead of running
            // inside the pager callback.
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.postDelayed(() -> indicatorView.onPageSelected(position), 50);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All three registrations with the helper are reversed in onDestroy.
        PageSetting.getInstance().addCardResetListener(appPositionHelper);
        AppInfoManager.getInstance().addAppActions(appPositionHelper);
        InstallAppBroadcastReceiver.registInstallPackageListener(appPositionHelper);
    }

    /**
     * Only the Txz speech engine gets an audio channel. App names are collected, null or empty
     * names are skipped, and each remaining name is passed through StringUtils.screenSign. A null
     * or empty app list registers an empty array under "launcher_app".
     */
    private void registerAppAudioChannel() {
        if (!EngineManager.isTxz()) return;
        final List<AppInfo> list = AppInfoManager.getInstance().getAllAppInfos();

        String[] values;
        if (list != null && list.size() > 0) {
            final List<String> bouns = new ArrayList<>();
            for (AppInfo info : list) {
                String appName;
                if ((appName = info.getName()) != null && appName.length() > 0) {
                    bouns.add(StringUtils.screenSign(appName));
                }
            }
            values = bouns.toArray(new String[0]);
        } else {
            values = new String[0];
        }
        EngineManager.getSettings().regAudioChannel("launcher_app", values);
    }

    /**
     * Synchronized on this view, so each cached card is created at most once even if callers use
     * several threads. Each case returns its cached card only when its checks pass and otherwise
     * returns null. For VM, the break also leads to the final return of null.
     */
    @Override
    public synchronized IMirrorCard getCard(IHomeType type) {
        PXCForCar mPXCForCar = PXCService.getInstance(getContext()).getPXCForCar();
        boolean needful;
        switch (type) {
            case NAVI:
                if (CustomMadeManager.config().supportNavi()) {
                    if (naviCard == null) {
                        naviCard = new MirrorNaviCard(getContext());
                    }
                } else return null;
                return naviCard;
            case IM:
                if (talkieCard == null) {
                    talkieCard = new MirrorTalkieCard(getContext());
                }
                // The talkie card is created before the check, but it is returned only when the
                // talkie is enabled and navi is supported.
                if (!(ImDispatcher.get().isTalkieEnabled() && CustomMadeManager.config().supportNavi())) return null;
                return talkieCard;
            case PHONE:
                if (phoneCard == null) {
                    phoneCard = new MirrorPhoneCard(getContext());
                }
                // Non-SDK builds always show the phone card. SDK builds show it only when
                // telephone support is configured.
                needful = !Config.isSdk() || KeyConfig.sdkConfig().supportTelephone();
                if (!needful) return null;
                return phoneCard;
            case RADIO_MUSIC:
                if (radioCard == null) {
                    radioCard = new MirrorRadioCard(getContext());
                }
                return KeyConfig.get().supportRadio() ? radioCard : null;
            case XMLY_MUSIC:
                if (xmlyMusicCard == null) {
                    xmlyMusicCard = new MirrorXmlyMusicCard(getContext());
                }
                return KeyConfig.get().supportXMLY() ? xmlyMusicCard : null;
            case QQ_MUSIC:
                if (qqMusicCard == null) {
                    qqMusicCard = new MirrorQQMusicCard(getContext());
                }
                return QQMusicApi.getInstance(getContext()).supportQQMusic() ? qqMusicCard : null;
            case MUSIC:
                if (nativeMusicCard == null) {
                    nativeMusicCard = new MirrorNativeMusicCard(getContext());
                }
                return KeyConfig.sdkConfig().supportLocalMusic() ? nativeMusicCard : null;
            case CAR_DESKTOP:
                if (exitFennoraCard == null) {
                    exitFennoraCard = new MirrorExitFennoraCard(getContext());
                }
                return mPXCForCar.supportBackDesktop() ? exitFennoraCard : null;
            // WECHAT falls through to CAR_VIVO and always returns vivoCard, with no feature check.
            case WECHAT:
            case CAR_VIVO:
                if (vivoCard == null) {
                    vivoCard = new MirrorVivoCard(getContext());
                }
                return vivoCard;
            case LHU_RADIO:
                if (lhuRadioCard == null) {
                    lhuRadioCard = IMirrorCard.createCardByFullName(getContext(), "net.fennora.sytaren.mirror.MirrorLHURadioCard");
                }
                return lhuRadioCard;
            case LHU_CAR_SETTING:
                if (lhuCarSettingCard == null) {
                    lhuCarSettingCard = IMirrorCard.createCardByFullName(getContext(), "net.fennora.sytaren.mirror.MirrorLHUCarSettingCard");
                }
                return lhuCarSettingCard;
            case GAME:
                if (gameCenterCard == null) {
                    gameCenterCard = new MirrorGameCenterCard(getContext());
                } else {
                    // A reused instance has the current theme reapplied, because onThemeChanged
                    // reaches only cards that are in cardList, and this card may not have been.
                    gameCenterCard.onThemeChanged(ThemeManager.get().getTheme());
                }
                return SpUtil.supportGame(getContext()) ? gameCenterCard : null;
            case WEATHER:
                if (!CustomMadeManager.config().supportWeather()) return null;
                if (weatherCard == null) {
                    weatherCard = new MirrorWeatherCard(getContext());
                } else {
                    weatherCard.onThemeChanged(ThemeManager.get().getTheme());
                }
                // SDK builds take the default from the SDK weather flag; other builds default to
                // shown only in an Activity. The stored "sp_show_weather" preference then
                // overrides that default.
                needful = Config.isSdk() ? KeyConfig.sdkConfig().supportWeather() :
                        getContext() instanceof Activity;
                return SpUtil.getBoolean(getContext(), "sp_show_weather", needful) ? weatherCard : null;
            case CAR_CONTROL:
                if (carControlCard == null) {
                    carControlCard = new MirrorCarControlCard(getContext());
                }
                // The car-control card requires a BaseActivity context and car-side support for
                // controlling the car from the phone.
                needful = (getContext() instanceof BaseActivity) && mPXCForCar.supportPhoneControlCar();
                return needful ? carControlCard : null;
            case PERSONAL_CENTRAL:
                if (personalCenterCard == null) {
                    personalCenterCard = new MirrorPersonalCenterCard(getContext());
                } else {
                    personalCenterCard.onThemeChanged(ThemeManager.get().getTheme());
                }
                needful = !Config.isSdk() || KeyConfig.sdkConfig().supportEcSetting();
                return needful ? personalCenterCard : null;
            case IMAGE:
                if (imageCardView == null) {
                    imageCardView = new MirrorImageCardView(getContext());
                } else {
                    imageCardView.onThemeChanged(ThemeManager.get().getTheme());
                }
                needful = (getContext() instanceof Activity) && KeyConfig.sdkConfig().supportThirdApp()
                        && mPXCForCar.isNiProduct() && mPXCForCar.isConnecting();
                return (Config.isSdk() && needful) ? imageCardView : null;
            case VM:
                if (!VMBridge.getImpl().supportVM()) {
                    L.d(TAG, "getCard: not show mirrorVMCard");
                    return null;
                }
                boolean isAlone = (getContext() instanceof Activity);
                boolean standardProduct = MediaProjectService.getInstance().isStandardProduct();
                // && binds tighter than ||. The card is shown for a non-Activity context on a
                // standard product, or whenever VM phone-only use is allowed. For example, an
                // Activity context with phone-only allowed still shows it.
                if (!isAlone && standardProduct || VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
                    if (vmCard == null) {
                        vmCard = new MirrorVMCard(getContext());
                    }
                    L.d(TAG, "getCard: show mirrorVMCard");
                    return vmCard;
                }
                L.d(TAG, "getCard: not show mirrorVMCard");
                break;
            default:
                return null;
        }

        return null;
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getPageSize() {
        return viewPager.getPageCount();
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        // A fixed name is used for statistics, independent of TAG.
        return "MirrorHomeCardView";
    }

    /**
     * Matches the recognized text exactly against each app name, opens the first match and returns
     * true. It returns false when no name matches. TextUtils.equals also treats two nulls as
     * equal.
     */
    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.d(TAG, "text == " + text);
        boolean findApp = false;
        for (AppInfo appInfo : AppInfoManager.getInstance().getAllAppInfos()) {
            if (TextUtils.equals(appInfo.getName(), text)) {
                findApp = true;
                MirrorAppCard.openApp(getContext(), appInfo);
                break;
            }
        }
        return findApp;
    }

    /**
     * Reattaching the adapter makes the pager reread cardList on the main thread. The jump to the
     * last page is posted, so it runs after the task that set the adapter and uses the page count
     * that results. It moves without animation.
     */
    @Override
    public void onAccomplish(boolean moveToEnd) {
        L.ps(TAG, "onAccomplish() moveToEnd:" + moveToEnd);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            viewPager.setAdapter(cardAdapter);
            if (moveToEnd) {
                viewPager.post(() -> viewPager.setCurrentItem(viewPager.getPageCount() - 1, false));
            }
        });
    }

    /**
     * Listeners are detached first so no callback reaches cards that are being torn down. Then
     * each listed card is destroyed and the list is cleared, after which the cached card fields
     * listed below are destroyed and set to null.
     */
    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy()");
        ThemeManager.get().removeThemeChangeListener(this);
        ImDispatcher.get().unregisterTalkieEnableListener(this);
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
            viewPager.setOnLayoutChangedListener(null);
        }
        synchronized (cardList) {
            if (cardList.size() > 0) {
                for (IMirrorCard card : cardList) {
                    card.onDestroy();
                }
                cardList.clear();
            }
        }
        if (naviCard != null) {
            naviCard.onDestroy();
            naviCard = null;
        }
        if (radioCard != null) {
            radioCard.onDestroy();
            radioCard = null;
        }
        if (talkieCard != null) {
            talkieCard.onDestroy();
            talkieCard = null;
        }
        if (phoneCard != null) {
            phoneCard.onDestroy();
            phoneCard = null;
        }
        if (xmlyMusicCard != null) {
            xmlyMusicCard.onDestroy();
            xmlyMusicCard = null;
        }
        if (qqMusicCard != null) {
            qqMusicCard.onDestroy();
            qqMusicCard = null;
        }
        if (nativeMusicCard != null) {
            nativeMusicCard.onDestroy();
            nativeMusicCard = null;
        }
        if (vmCard != null) {
            vmCard.onDestroy();
            vmCard = null;
        }

        PageSetting.getInstance().removeCardResetListener(appPositionHelper);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(appPositionHelper);
        AppInfoManager.getInstance().removeAppActions(appPositionHelper);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Paired with onHidden through pageShown, so repeated display calls produce one page-start
     * report.
     */
    @Override
    public void onDisplay() {
        if (!pageShown) {
            pageShown = true;
            L.d(TAG, "onDisplay()");
            MobclickAgent.onPageStart(TAG);
        }
    }

    /**
     * Event code 1602 schedules a full code-4 rebuild one second later. Any pending rebuild is
     * dropped first, so a burst of events leads to one rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<Integer> eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 1602) {
            L.d(TAG, "reset by EVENT_VOICE_STRATEGY_CHANGED");
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    @Override
    public void onHidden() {
        if (pageShown) {
            pageShown = false;
            L.d(TAG, "onHidden()");
            MobclickAgent.onPageEnd(TAG);
        }
    }

    /**
     * Uses the same debounce as the event handler: a connection change schedules one rebuild a
     * second after the last change.
     */
    @Override
    public void onPXCConnectStateChange(boolean isConnect) {
        L.d(TAG, "onPXCConnectStateChange mCardList.size = " + cardList.size());
        this.handler.removeMessages(4);
        this.handler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Unlike onHidden, this reports page end without checking pageShown.
     */
    @Override
    public void onPause() {
        L.d(TAG, "onPause()");
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * IM playback callbacks are forwarded only when a talkie card exists; otherwise they are
     * dropped.
     */
    @Override
    public void onPlayImEnd() {
        if (talkieCard != null) {
            talkieCard.onPlayImEnd();
        }
    }

    @Override
    public void onPlayImPause() {
        if (talkieCard != null) {
            talkieCard.onPlayImPause();
        }
    }

    @Override
    public void onPlayImStart(String s) {
        if (talkieCard != null) {
            talkieCard.onPlayImStart(s);
        }
    }

    /**
     * Only Activity contexts react here. State 65552 schedules a debounced rebuild; -1 passes the
     * first check but triggers nothing.
     */
    @Override
    public void onReceivePxcState(final int connectState) {
        if (connectState == 65552 || connectState == -1) {
            if (!(getContext() instanceof Activity)) return;
            if (connectState == 65552) {
                this.handler.removeMessages(4);
                this.handler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    }

    /**
     * Resumes each non-null card in list order while holding the list lock.
     */
    @Override
    public void onResume() {
        L.d(TAG, "onResume()");
        MobclickAgent.onPageStart(TAG);
        L.d(TAG, "mCardList = " + cardList);
        synchronized (cardList) {
            if (cardList.size() > 0) {
                for (IMirrorCard card : cardList) {
                    if (card != null) {
                        card.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onTalkieEnabled(boolean enabled) {
        // The talkie is marked loaded and a code-3 check is scheduled before the LHU and
        // talkie-support returns, so the card-1 reset check still happens when those returns are
        // taken.
        talkieCardLoaded = true;
        handler.sendEmptyMessageDelayed(3, 100);
        if (Config.isLHU()) return;
        if (!KeyConfig.sdkConfig().supportTalkie()) return;
        L.d(TAG, "onTalkieEnabled = " + enabled);
        // When the state is unchanged, code 3 is sent directly, with no rebuild delay. When it
        // changes, code 2 schedules the check after 100 ms. If the talkie was disabled, the talkie
        // card is destroyed and its field is cleared, so getCard creates a new one later.
        if (talkieEnabled == enabled) {
            L.d(TAG, "skip onTalkieEnabled is same");
            this.handler.sendEmptyMessage(3);
        } else {
            talkieEnabled = enabled;
            handler.sendEmptyMessage(2);
            if (!talkieEnabled && talkieCard != null) {
                talkieCard.onDestroy();
                talkieCard = null;
            }
        }
    }

    /**
     * The theme reaches the indicator, then each listed card, then the helper's app positions.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (indicatorView != null) {
            indicatorView.onThemeChanged(theme);
        }
        synchronized (cardList) {
            if (cardList.size() > 0) {
                for (IMirrorCard card : cardList) {
                    if (card != null) {
                        card.onThemeChanged(theme);
                    }
                }
            }
        }

        // 更换UI， 需要重新进行资源的设置
        appPositionHelper.resetTheme();
        L.d(TAG, "onThemeChanged mCardList.size = " + cardList.size());
    }

    /**
     * 按下home键执行的操作
     */
    public void pressHome() {
        // The layer count is read before the voice UI is destroyed, and the voice UI is destroyed
        // on every press.
        final int count = LayerManager.get().getLayerCount();
        VoiceStateProxy.get().destroyVoice();
        // Layer wins
        if (count > 0) {
            LayerManager.get().popAll();
        } else if (viewPager.getCurrentItem() != 0) { // 如果不在首页，经按home返回首页
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Animates back to the first page; it does nothing when the pager is already there.
     */
    @Override
    public void resetPosition() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Unlike pressHome, this always pops every layer and then also returns to the first page.
     */
    public void toHome() {
        LayerManager.get().popAll();
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * The adapter reads cardList directly, so its count and items follow the list's current
     * contents. Positions double as item ids.
     */
    public class MirrorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each card must be a View for this cast to succeed. The card is added to the parent here
         * before it is returned, and convertView is ignored.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View card = (View) cardList.get(position);
            parent.addView(card);
            return card;
        }
    }
}
