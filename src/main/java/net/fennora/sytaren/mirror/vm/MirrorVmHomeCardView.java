/*
 * Builds a paged home screen of mirror cards, shown through a grid pager with an optional page
 * indicator. The constructor inflates the layout, schedules a custom-made data request, registers
 * for events, theme and talkie callbacks, and posts initPager so the grid is sized only after the
 * pager has been measured. initPager chooses columns and rows, fills the shared cardList under its
 * lock, sorts it and attaches MirrorAdapter. A main-looper handler waits for both the custom-made
 * reply and the talkie state before asking the position helper to reset cards. Later list changes
 * re-sort and rebind the adapter, and installed app names are registered as a voice channel so a
 * spoken name can open its app.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.TalkieEnableListener;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.AbstractHomeCardView;
import net.fennora.sytaren.mirror.MirrorAppCard;
import net.fennora.sytaren.mirror.presenter.MirrorAppPositionHelper;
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
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.view.PagerIndicatorView;
import net.fennora.sytaren.view.vm.VmHomeGridViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 镜像主页
 */
public class MirrorVmHomeCardView extends AbstractHomeCardView implements OnImPlayingListener, MirrorAppPositionHelper.OnListActionListener, OnThemeChangedListener, TalkieEnableListener , ITxzController {
    private static final String TAG = "MirrorVmHomeCardView";
    /**
     * Handler message codes: the first two each mark one of two prerequisites as loaded, and the
     * third checks whether both are loaded.
     */
    private static final int UPDATE_SIMPLE_CUSTOM = 1;
    private static final int UPDATE_TALK_CARD_VIEW = 2;
    private static final int UPDATE_RESET_CARD = 3;
    private VmHomeGridViewPager pager;
    @Nullable
    private PagerIndicatorView indicatorView;
    @NonNull
    private final List<IMirrorCard> cardList = new ArrayList<>();
    private MirrorAppPositionHelper appPositionHelper;
    private MirrorAdapter adapter;

    /**
     * Both flags must be true before UPDATE_RESET_CARD forwards a reset to appPositionHelper;
     * neither is ever cleared back to false here.
     */
    private boolean weChatCardLoaded = false;
    private boolean talkieLoaded = false;

    /**
     * Keeps onDisplay and onHidden paired, so repeated calls send each page start or page end only
     * once.
     */
    private boolean displayed = false;

    /**
     * Each load message sets its flag and queues a reset check 100 ms later. The check first
     * removes any other queued check, so loads close together lead to one reset. For example,
     * custom-made arrives at t=0 and talkie at t=30: checks are queued for 100 and 130, the one at
     * 100 runs, drops the 130 one, sees both flags and calls onResetCard once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case UPDATE_SIMPLE_CUSTOM:
                    weChatCardLoaded = true;
                    sendEmptyMessageDelayed(UPDATE_RESET_CARD,100);
                    break;
                case UPDATE_TALK_CARD_VIEW:
                    talkieLoaded = true;
                    sendEmptyMessageDelayed(UPDATE_RESET_CARD,100);
                    break;
                case UPDATE_RESET_CARD:
                    removeMessages(UPDATE_RESET_CARD);
                    L.d(TAG,"isWeChatCardLoad = " + weChatCardLoaded + ",isTalkieCardLoad = "+talkieLoaded);
                    if (weChatCardLoaded&&talkieLoaded){
                        appPositionHelper.onResetCard(1);
                    }
                    break;
            }
        }
    };
    /**
     * Last talkie state seen; onTalkieEnabled compares against it to skip repeated reports.
     */
    private boolean talkieEnabled = false;

    public MirrorVmHomeCardView(@NonNull Context context) {
        this(context, null);
    }

    public MirrorVmHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorVmHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        long start = System.currentTimeMillis();
        inflate(context, R.layout.mirror_home_vm_card_view_land, this);
        pager = findViewById(R.id.view_pager);
        indicatorView = findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            // Tapping an indicator dot moves the pager to that index.
            indicatorView.setOnSelectedIndexChanged(pager::setCurrentItem);
        }

        // Runs the request on the pool after 50 ms; the response is not read here, and its arrival
        // only sets weChatCardLoaded through the handler on the main thread.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> CustomMadeManager.get().getCustomMade(
                (CustomMadeResponse response) -> handler.post(() -> handler.sendEmptyMessage(UPDATE_SIMPLE_CUSTOM))), 50);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // re-entered constructor path from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        L.d(TAG, "onCreate() cost: " + (System.currentTimeMillis() - start));
        ThemeManager.get().addThemeChangeListener(this);
        ImDispatcher.get().registerTalkieEnabledListener(this);
        // Created after cardList exists; this view is the helper's listener, receiving
        // onAccomplish and the page queries below.
        appPositionHelper = new MirrorAppPositionHelper(getContext(), cardList, this);
        adapter = new MirrorAdapter();
        // The pager reports page count changes; the indicator is rebuilt and shown only when there
        // is more than one page, and the work is posted to the indicator's own queue.
        pager.setOnLayoutChangedListener((pageCount, currentItem) -> {
            L.d(TAG, "onCreate(): onLayoutChanged() pageCount:" + pageCount + " currentItem:" + currentItem);
            if (indicatorView != null) {
                indicatorView.post(() -> {
                    if (pageCount > 1) {
                        indicatorView.createIndicators(pageCount, currentItem);
                        indicatorView.setVisibility(VISIBLE);
                    } else {
                        indicatorView.setVisibility(INVISIBLE);
                    }
                });
            }
        });
        // Posted so initPager runs after layout, when pager.getWidth and getHeight are no longer
        // zero.
        pager.post(new Runnable() {
            @Override
            public void run() {
                initPager();
            }
        });
    }
    private void initPager() {
        int row, column;
        // In an Activity the grid is fixed at 3 columns by 4 rows; otherwise it comes from the
        // measured pager size.
        if (getContext() instanceof Activity) {
            column = 3;
            row = 4;
            pager.setParams(column, row, 0);
        } else {
            Point point = calculateHomeCardGrid(pager.getWidth(), pager.getHeight());
            column = point.x;
            row = point.y;
        }
        L.d(TAG, "initPager: rows=" + row + " ,columns=" + column);
        // Cards are marked landscape when a cell is wider than tall. For example, 1200x400 with
        // 5x2 gives cells 240 wide and 200 high, so land is true.
        if ((int) (pager.getWidth() * 1.0 / column) > (int) (pager.getHeight() * 1.0 / row)) {
            IVmMirrorCard.setLand(true);
        } else {
            IVmMirrorCard.setLand(false);
        }
        pager.setParams(column, row, 0);

        IMirrorCard carControl = getCard(IHomeType.CAR_CONTROL);
        if (carControl != null) {
            synchronized (cardList) {
                cardList.add(carControl);
            }
        }
        List<IHomeType> array = PageSetting.getHomeArray();
        talkieEnabled = ImDispatcher.get().isTalkieEnabled();

        // Read here so a talkie state that was already loaded before this view existed still
        // counts toward the reset check.
        talkieLoaded = ImDispatcher.get().isTalkieLoaded();
        L.d(TAG, "addFixCard  array = " + array);
        for (int i = 0; i < array.size(); i++) {
            IMirrorCard card = getCard(array.get(i));
            if (card != null) {
                synchronized (cardList) {
                    cardList.add(card);
                }

            }
        }
        // App cards and their voice channel are added only when the SDK config allows third-party
        // apps and either the car side or AppInfoManager supports them.
        if (KeyConfig.sdkConfig().supportThirdApp() && (PXCService.getInstance(getContext()).getPXCForCar().supportThirdPartyApp() || AppInfoManager.getInstance().isSupportApp())) {
            synchronized (cardList) {
                appPositionHelper.initAppCardPosition();
                registerAppVoiceChannel();
            }
        }

        // Sorting before setAdapter makes the first layout use the final order.
        sortCards();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new VmHomeGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    // The 50 ms delay lets the indicator update after the page change settles.
                    indicatorView.postDelayed(() -> indicatorView.onPageSelected(position), 50);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The helper listens for card resets, app changes and installs; onDestroy removes these
        // same three registrations.
        PageSetting.getInstance().addCardResetListener(appPositionHelper);
        AppInfoManager.getInstance().addAppActions(appPositionHelper);
        InstallAppBroadcastReceiver.registInstallPackageListener(appPositionHelper);

    }

    /**
     * Only the TXZ engine gets the channel. Names that are null or empty are skipped, the rest go
     * through StringUtils.screenSign, and an empty array is still registered when no apps are
     * listed. The channel name matches getBizTypes.
     */
    private void registerAppVoiceChannel() {
        if(!EngineManager.isTxz()){
            return;
        }
        String[] channeNames = null;
        List<AppInfo> installedAppInfos = AppInfoManager.getInstance().getAllAppInfos();
        if (installedAppInfos != null && installedAppInfos.size()>0) {
            List<String> nameList = new ArrayList<>();
            for (AppInfo appInfo : installedAppInfos){
                String name = appInfo.getName();
                if(name!=null&&name.length()>0){
                    nameList.add(StringUtils.screenSign(name));
                }
            }
            channeNames = nameList.toArray(new String[0]);
        } else {
            channeNames = new String[0];
        }
        EngineManager.getSettings().regAudioChannel("launcher_app",channeNames);

    }

    /**
     * Picks columns (x) and rows (y) from the long-to-short side ratio. Landscape 1920x720 (2.67)
     * gives 5x2, 1280x720 (1.78) gives 4x2, 1024x900 (1.14) gives 4x3. Portrait 720x1280 gives 3x5
     * and 800x1000 (1.25) gives 3x4. A square size or 0x0 is not landscape: the ratio is 1, or NaN
     * after 0/0, which fails every comparison, so both give 3x3.
     */
    public Point calculateHomeCardGrid(int width, int height) {
        int long_side = Math.max(width, height);
        int short_side = Math.min(width, height);
        boolean land = width > height;
        Point point = new Point();
        float ratio = (float) long_side / (float) short_side;
        if (land) {
            if (ratio >= 2.2f) {
                point.x = 5;
                point.y = 2;
            } else {
                point.x = 4;
                if (ratio > 1.3f) {
                    point.y = 2;
                } else {
                    point.y = 3;
                }
            }
        } else {
            if (ratio >= 1.3f) {
                point.x = 3;
                point.y = 5;
            } else {
                point.x = 3;
                if (ratio > 1.1) {
                    point.y = 4;
                } else {
                    point.y = 3;
                }
            }
        }
        L.d(TAG, "calculateHomeCardGrid: width=" + width + " ,height=" + height + " ,land=" + land + " ,ret=" + point);
        return point;
    }

    /**
     * Code 1602 rebuilds the card order from scratch and rebinds the adapter so the pager lays the
     * pages out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<Integer> eventCenter) {
        if(eventCenter!=null){
            // EVENT_VOICE_STRATEGY_CHANGED
            if(eventCenter.getEventCode() == 1602){
                L.d(TAG,"reset by EVENT_VOICE_STRATEGY_CHANGED");
                appPositionHelper.resetAll();
                sortCards();
                pager.setAdapter(adapter);
            }
        }
    }

    /**
     * Each card is its own View; getView ignores convertView and adds the card to the parent
     * itself, and the position doubles as the item id.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = (View) cardList.get(position);
            parent.addView(view);
            return view;
        }


    }

    /**
     * Order comes from VmMirrorAppHelper comparing the cards' package names.
     */
    private void sortCards() {
        long start = System.currentTimeMillis();
        cardList.sort((o1, o2) -> VmMirrorAppHelper.getComparatorResult(o1.getPackageName(), o2.getPackageName()));
        L.d(TAG, "sort cost: " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onReceivePxcState(int code) {
        // Only these two codes are handled, and only when hosted by an Activity; 65552 also resets
        // the helper first. The car control card is inserted at the front once, but sortCards then
        // sets its final place.
        if (code == 65552 || code == -1) {
            if (getContext() instanceof Activity) {
                if (code == 65552) {
                    appPositionHelper.resetAll();
                }
                IMirrorCard carControl = getCard(IHomeType.CAR_CONTROL);
                if (carControl != null && !cardList.contains(carControl)) {
                    synchronized (cardList) {
                        cardList.add(0, carControl);
                    }
                }
                sortCards();
                pager.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResume() {
        L.d(TAG, "onResume()");
        // Page tracking here pairs with the page end in onPause.
        MobclickAgent.onPageStart(getStatFriendlyName());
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
    public void onPause() {
        L.d(TAG, "onPause()");
        MobclickAgent.onPageEnd(getStatFriendlyName());
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy()");
        ThemeManager.get().removeThemeChangeListener(this);
        ImDispatcher.get().unregisterTalkieEnableListener(this);
        if (pager != null) {
            pager.setOnPageChangeListener(null);
            pager.setOnLayoutChangedListener(null);
        }
        // Cards are destroyed before the list is cleared, so the adapter count drops to zero and
        // no destroyed card is shown again.
        synchronized (cardList) {
            if (cardList.size() > 0) {
                for (IMirrorCard card : cardList) {
                    card.onDestroy();
                }
                cardList.clear();
            }
        }
        PageSetting.getInstance().removeCardResetListener(appPositionHelper);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(appPositionHelper);
        AppInfoManager.getInstance().removeAppActions(appPositionHelper);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(appPositionHelper!=null){
            appPositionHelper.releaseCallback();
        }
    }

    /**
     * Called by the helper after it changes cardList; the rebuild is moved to the main thread.
     * Without moveToEnd the old page is restored if it still exists: on page 2 of 3, a rebuild to
     * 2 pages fails 2 < 2 and the pager stays where setAdapter left it. With moveToEnd it jumps to
     * the last page.
     */
    @Override
    public void onAccomplish(boolean moveToEnd) {
        L.d(TAG, "onAccomplish() moveToEnd:" + moveToEnd);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (adapter != null) {
                int currentPager = pager.getCurrentItem();
                sortCards();
                pager.setAdapter(adapter);
                if (!moveToEnd) {
                    pager.post(() -> {
                        if (currentPager < pager.getPageCount()) {
                            pager.setCurrentItem(currentPager, false);
                        }
                    });
                }
            }
            if (moveToEnd) {
                pager.post(() -> pager.setCurrentItem(pager.getPageCount() - 1, false));
            }
        });

    }

    /**
     * Page queries for the helper, read from the pager.
     */
    @Override
    public int getPageSize() {
        return pager.getPageCount();
    }

    @Override
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    @Override
    public void resetPosition() {
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0, true);
        }
    }

    @Override
    public synchronized IMirrorCard getCard(IHomeType homeType) {

        return null;
    }

    @Override
    public void onPlayImStart(String userId) {

    }

    @Override
    public void onPlayImPause() {
    }

    @Override
    public void onPlayImEnd() {
    }


    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "MirrorVmHomeCardView";
    }

    @Override
    public void onDisplay() {
        // The flag stops a second page start when onDisplay is called twice without onHidden.
        if (!displayed) {
            displayed = true;
            L.d(TAG, "onDisplay()");
            MobclickAgent.onPageStart(getStatFriendlyName());
        }
    }

    @Override
    public void onHidden() {
        if (displayed) {
            displayed = false;
            L.d(TAG, "onHidden()");
            MobclickAgent.onPageEnd(getStatFriendlyName());
        }
    }


    /**
     * Closes every layer and then scrolls back to the first page.
     */
    public void toHome() {
        LayerManager.get().popAll();
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0, true);
        }
    }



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
    }

    /**
     * Voice is always closed; then one press either closes the open layers or, with none open,
     * returns to the first page.
     */
    public void pressHome() {
        int layerCount = LayerManager.get().getLayerCount();
        VoiceStateProxy.get().destroyVoice();
        if (layerCount > 0) {
            LayerManager.get().popAll();
        } else {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Always marks talkie as loaded. On LHU, without SDK talkie support or with an unchanged
     * state, it only queues an immediate reset check; a real change is stored and sent as
     * UPDATE_TALK_CARD_VIEW, whose handler queues the check 100 ms later.
     */
    @Override
    public void onTalkieEnabled(boolean enabled) {
        talkieLoaded = true;
        if (Config.isLHU()) {
            handler.sendEmptyMessage(UPDATE_RESET_CARD);
            return;
        }
        if (!KeyConfig.sdkConfig().supportTalkie()) {
            handler.sendEmptyMessage(UPDATE_RESET_CARD);
            return;
        }
        L.d(TAG, "onTalkieEnabled = " + enabled);
        if (talkieEnabled == enabled) {
            L.d(TAG, "skip onTalkieEnabled is same");
            handler.sendEmptyMessage(UPDATE_RESET_CARD);
            return;
        }
        this.talkieEnabled = enabled;
        handler.sendEmptyMessage(UPDATE_TALK_CARD_VIEW);
    }

    /**
     * Opens the first installed app whose name exactly equals the recognized text and returns
     * true; returns false when none matches.
     */
    @Override
    public boolean mvwSuccess(String s, IProcessInterceptor iProcessInterceptor) {
        L.d(TAG, "text == " + s);
        List<AppInfo> installedAppInfos = AppInfoManager.getInstance().getAllAppInfos();
        for (AppInfo appInfo : installedAppInfos) {
            if(TextUtils.equals(appInfo.getName(),s)){
                MirrorAppCard.openApp(getContext(), appInfo);
                return true;
            }
        }
        return false;
    }

    @Override
    public String[] getBizTypes() {
        // Matches the channel registered in registerAppVoiceChannel.
        return new String[]{"launcher_app"};
    }
}
