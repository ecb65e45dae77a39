/*
 * Keeps a shared home-screen card list in step with phone settings and third-party app events:
 * fixed module cards sit in the order given by PageSetting.getHomeArrayForPhone() starting at
 * fixCardOffset, and app cards plus one blank add-app card follow them. Each insert or remove on
 * cardList is paired with a call to the OnCardChangeListener, so the caller's list and its display
 * stay aligned. Changes arrive from AppInfoManager app actions, install-package callbacks, talkie
 * enable callbacks and EventBus. Client info and EventBus code 1602 both post one delayed reset on
 * the main handler. onDestroy must run to drop the registrations, and most list edits lock on this
 * instance.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.bridge.HomeCardBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.TalkieEnableListener;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.inter.OnCardChangeListener;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.AppListNewPositionHelper;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.view.home2.AddThirdAppCard;
import net.fennora.sytaren.view.home2.AppBaseCard;
import net.fennora.sytaren.view.home2.CarControlCard;
import net.fennora.sytaren.view.home2.IHomeCard;
import net.fennora.sytaren.view.home2.MusicLocalCard;
import net.fennora.sytaren.view.home2.MusicQQCard;
import net.fennora.sytaren.view.home2.MusicXMLYCard;
import net.fennora.sytaren.view.home2.NaviCard;
import net.fennora.sytaren.view.home2.PhoneCard;
import net.fennora.sytaren.view.home2.RadioCard;
import net.fennora.sytaren.view.home2.TalkieCard;
import net.fennora.sytaren.view.home2.ThirdAppCard;
import net.fennora.sytaren.view.home2.WechatCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 根据手机端设置的支持的模块及其顺序给出首页的默认排列，如果用户再调换了顺序，则根据app列表中的顺序来重现排列
 */

public class NeutralHomeLayoutPositionHelper implements AppNotifyAction, InstallPackageAction, TalkieEnableListener {

    /**
     * Bound to the main looper, so resetCardRunnable runs on the main thread whichever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both triggers remove any queued copy before posting it 200 ms later, so a burst of triggers
     * inside that window runs the reset once.
     */
    private final RunnableWithName resetCardRunnable = new RunnableWithName("resetConnect card") {
        @Override
        public void run() {
            // Refreshes the cached flag that addThirdAppCards, refreshBlankCard and syncBlankCard
            // read.
            supportApp = AppInfoManager.getInstance().isSupportApp();
            L.d(TAG, "thread = " + Thread.currentThread() + " showEntry: " + supportApp + ", name = " + getName());
            if (supportApp) {
                // Expects cardList to be non-empty, because get(size - 1) on an empty list throws
                // IndexOutOfBoundsException. A list ending in a non-app card is treated as having
                // no app page yet.
                if (!(cardList.get(cardList.size() - 1) instanceof AppBaseCard)) {
                    initThirdAppPage();
                }
            } else {
                // Strips every AppBaseCard, which covers both ThirdAppCard and AddThirdAppCard
                // entries.
                removeAppCards();
            }

            L.d(TAG, "isQQMusicEnable save = " + qqMusicEnabled + ", channel = " + ChannelUtil.isQQMusicEnable(context));
            // QQ音乐客户端开启/关闭须特殊处理，去除或添加卡片
            // 记录的开关与其不一致，则更新qq音乐开关
            if (qqMusicEnabled != ChannelUtil.isQQMusicEnable(context)) {
                // Stores the new QQ music state first so the next reset compares against it, then
                // rebuilds the fixed cards so the QQ music card is added or dropped.
                qqMusicEnabled = ChannelUtil.isQQMusicEnable(context);
                onResetFixCard();
            }

            // resume微信卡片
            IHomeCard wechatCard = findCardView(IHomeType.WECHAT);
            if (wechatCard != null) {
                wechatCard.onResume();
            }
        }
    };

    /**
     * 固定卡片的起始position
     */
    private int fixCardOffset = 0;

    private Context context;
    /**
     * Held by reference from the constructor, so every add and remove here changes the caller's
     * list directly.
     */
    private List<IHomeCard> cardList;

    /**
     * 是否启用QQ音乐
     */
    private boolean qqMusicEnabled;
    /**
     * 是否启用车载对讲
     */
    private boolean talkieEnabled;

    /**
     * 是否支持安装第三方app
     */
    private boolean supportApp;

    /**
     * Set to null by onDestroy, so methods that notify it must not run after teardown.
     */
    private OnCardChangeListener cardChangeListener;

    /**
     * fixOffset is the index of the first fixed card. The three flags read here are snapshots that
     * later callbacks compare against to detect a change.
     */
    public NeutralHomeLayoutPositionHelper(@NotNull Context ctx, @NotNull OnCardChangeListener cardChangeListener, @NotNull List<IHomeCard> cards, int fixOffset) {
        this.context = ctx;
        this.cardList = cards;
        this.fixCardOffset = fixOffset;
        this.cardChangeListener = cardChangeListener;

        qqMusicEnabled = ChannelUtil.isQQMusicEnable(ctx);
        talkieEnabled = ImDispatcher.get().isTalkieEnabled();
        supportApp = AppInfoManager.getInstance().isSupportApp();

        // Registers with three sources and with EventBus. onDestroy undoes all four.
        AppInfoManager.getInstance().addAppActions(this);
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
        ImDispatcher.get().registerTalkieEnabledListener(this);

        // EventBus throws when an object registers twice, so registration only happens if it has
        // not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private static final String TAG = "NeutralHomeLayoutPositionHelper";

    /**
     * 获取固定卡片在卡片列表中的实际位置.
     */
    public int getRealPositionOfFix(IHomeType type) {
        // Walks the phone order and counts only the types that take a slot. Example: order [NAVI,
        // RADIO_MUSIC, IM, PHONE], offset 1, talkie on: NAVI raises position to 2, RADIO_MUSIC is
        // skipped, IM matches and 2 is returned.
        int position = fixCardOffset;
        List<IHomeType> list = PageSetting.getHomeArrayForPhone();
        for (int i = 0; i < list.size(); i++) {
            IHomeType homeType = list.get(i);
            if (type == homeType) {
                return position;
            }
            // RADIO_MUSIC and WECHAT never add to the count, QQ_MUSIC adds only when the channel
            // enables it, and IM adds only when talkie is enabled.
            if (homeType != IHomeType.RADIO_MUSIC && homeType != IHomeType.WECHAT
                    && !(homeType == IHomeType.QQ_MUSIC && !ChannelUtil.isQQMusicEnable(context))) {
                if (homeType == IHomeType.IM && !ImDispatcher.get().isTalkieEnabled()) {
                    continue;
                }
                position += 1;
            }
        }
        // A type that is not in the phone order gets the index just past all counted fixed cards.
        return position;
    }

    @Nullable
    public synchronized IHomeCard findCardView(@NonNull IHomeType type) {
        // Scanning from the end returns the last card of the type. Null entries are skipped.
        for (int i = cardList.size() - 1; i >= 0; i--) {
            IHomeCard card = cardList.get(i);
            if (card != null && card.getIHomeType() == type) {
                return card;
            }
        }
        return null;
    }

    /**
     * Matches by package name among AppBaseCard entries only. A null name returns null without
     * scanning, and syncBlankCard passes "blank" to find the add-app card.
     */
    private synchronized AppBaseCard findAppCard(String packageName) {
        AppBaseCard result = null;
        if (packageName != null) {
            for (int i = cardList.size() - 1; i >= 0; i--) {
                IHomeCard card = cardList.get(i);
                if (card instanceof AppBaseCard) {
                    AppBaseCard cardView = (AppBaseCard) card;
                    if (packageName.equals(cardView.getPackageName())) {
                        result = cardView;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the list index rather than the card, so callers can use cardList.remove(int). It
     * returns -1 when the name is null or no card matches.
     */
    private synchronized int findAppCardIndex(String packageName) {
        if (packageName != null) {
            for (int i = cardList.size() - 1; i >= 0; i--) {
                IHomeCard card = cardList.get(i);
                if (card instanceof AppBaseCard) {
                    AppBaseCard cardView = (AppBaseCard) card;
                    if (packageName.equals(cardView.getPackageName())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Nullable
    public static IHomeCard getIHomeCardFromType(Context context, @NonNull IHomeType type) {
        switch (type) {
            // 车载对讲
            case IM:
                if (ImDispatcher.get().isTalkieEnabled()) {
                    return new TalkieCard(context);
                }
                return null;
            case NAVI:
                return new NaviCard(context);
            case PHONE:
                return new PhoneCard(context);
            case RADIO_MUSIC:
                return new RadioCard(context);
            case XMLY_MUSIC:
                return new MusicXMLYCard(context);
            case QQ_MUSIC:
                return ChannelUtil.isQQMusicEnable(context) ? new MusicQQCard(context) : null;
            case MUSIC:
                return new MusicLocalCard(context);
            case WECHAT:
                return WechatUtil.isWechatEnable() ? new WechatCard(context) : null;
            case CAR_CONTROL:
                return PXCService.getInstance(context).getPXCForCar().supportPhoneControlCar() ? new CarControlCard(context) : null;
            case ROUTE_PATH:
                return (IHomeCard) HomeCardBridge.getImpl().createCard(context, type);
        }
        return null;
    }

    public void onDestroy() {
        AppInfoManager.getInstance().removeAppActions(this);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
        ImDispatcher.get().unregisterTalkieEnableListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(resetCardRunnable);
        // The listener is cleared after every registration and pending reset is dropped.
        cardChangeListener = null;
    }

    /**
     * Unlike findCardView, this scans from the front. indexOf then gives the first card equal to
     * the match, and -1 means no match or no list.
     */
    public int getCardPosition(IHomeType type) {
        if (null != cardList) {
            for (IHomeCard card : cardList) {
                if (type == card.getIHomeType()) {
                    return cardList.indexOf(card);
                }
            }
        }
        return -1;
    }

    /**
     * Follows the same feature checks as getIHomeCardFromType except RADIO_MUSIC, which is never
     * allowed. Types not named here, CAR_CONTROL included, return true.
     */
    public static boolean isCardShouldAdd(IHomeType type) {
        if (type == IHomeType.RADIO_MUSIC) {
            return false;
        }
        if (type == IHomeType.WECHAT) {
            return WechatUtil.isWechatEnable();
        }
        if (type == IHomeType.IM) {
            return ImDispatcher.get().isTalkieEnabled();
        }
        if (type == IHomeType.QQ_MUSIC) {
            return ChannelUtil.isQQMusicEnable(MainApplication.getInstance());
        }
        return true;
    }

    /**
     * position must lie in 0..size, or List.add throws before the listener is told.
     */
    public void addCard(IHomeCard card, int position) {
        cardList.add(position, card);
        cardChangeListener.onAppCardAdd(card, position);
    }

    public int getCardListSize() {
        L.d(TAG, "mCarList = " + cardList);
        if (null != cardList) {
            return cardList.size();
        }
        // -1 marks a missing list, as opposed to 0 for an empty one.
        return -1;
    }

    public void initThirdAppPage() {
        // Builds cards from AppInfoManager's full app list and then caps the list length.
        addThirdAppCards(AppInfoManager.getInstance().getAllAppInfos());
        trimThirdAppCards();
    }

    private void addThirdAppCards(List<AppInfo> appInfos) {
        // Does nothing unless the cached supportApp is true and the list is non-null. A "blank"
        // package becomes the add-app card and any other package becomes a ThirdAppCard.
        if (supportApp && appInfos != null) {
            for (AppInfo appInfo : appInfos) {
                if (appInfo != null) {
                    AppBaseCard card;
                    if ("blank".equals(appInfo.getPackage_name())) {
                        card = new AddThirdAppCard(context);
                    } else {
                        card = new ThirdAppCard(context);
                    }
                    card.setData(appInfo);
                    // contains uses the cards' equals, so a card equal to one already in the list
                    // is not added twice.
                    if (!cardList.contains(card)) {
                        cardList.add(card);
                        cardChangeListener.onAppCardAdd(card);
                    }
                }
            }
            // Trimming runs before the blank check, so a blank card that refreshBlankCard appends
            // is trimmed again there.
            trimThirdAppCards();
            refreshBlankCard(true);
            L.d(TAG, "list = " + cardList);
        }
    }

    private synchronized void removeAppCards() {
        // Iterating backwards keeps the indices of unvisited cards stable while cards are removed.
        for (int i = cardList.size() - 1; i >= 0; i--) {
            IHomeCard card = cardList.get(i);
            if (card instanceof AppBaseCard) {
                cardList.remove(card);
                cardChangeListener.onAppCardRemove(card);
            }
        }
    }

    @Override
    public void onClearAction() {
        synchronized (this) {
            // Checks AppInfoManager's current flag. refreshBlankCard then decides on the blank
            // card from the cached supportApp.
            if (AppInfoManager.getInstance().isSupportApp()) {
                removeAppCards();
                refreshBlankCard(true);
            }
        }
    }

    @Override
    public synchronized void onLoginAction(List<AppInfo> appInfos) {
        // Replaces the app cards as a whole: all of them go, then the login list is added in its
        // order.
        if (AppInfoManager.getInstance().isSupportApp()) {
            removeAppCards();
            addThirdAppCards(appInfos);
        }
    }

    @Override
    public synchronized void onInsertAction(int position, @NotNull String packageName) {
        // Insert actions only push the page list to DisplayService on the pool thread and leave
        // cardList unchanged.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DisplayService.sendPageList(context));
    }

    @Override
    public void onInsertAction(int position, @NotNull List<AppInfo> appInfos) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DisplayService.sendPageList(context));
    }

    @Override
    public void onDeleteAction(int position, @NotNull String packageName) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DisplayService.sendPageList(context));
    }

    @Override
    public void onDeleteAction(int position, @NotNull List<AppInfo> appInfos) {
        // Each package whose card is found is removed by index, and syncBlankCard runs after each
        // removal so a removed blank card is re-added while apps are supported.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DisplayService.sendPageList(context));
        for (AppInfo info : appInfos) {
            int index = findAppCardIndex(info.getPackage_name());
            if (index != -1) {
                IHomeCard card = cardList.remove(index);
                cardChangeListener.onAppCardRemove(card);
                syncBlankCard();
            }
        }
    }

    @Override
    public void onMoveAction(int from, int to) {
        synchronized (this) {
            // from and to are positions in AppInfoManager's list. They are mapped to packages and
            // then to card indices in cardList.
            AppInfo front = AppInfoManager.getInstance().getAppInfo(from);
            AppInfo back = AppInfoManager.getInstance().getAppInfo(to);
            if (front != null && back != null) {
                String frontPackage = front.getPackage_name();
                String backPackage = back.getPackage_name();
                if (frontPackage != null && backPackage != null) {
                    int index = findAppCardIndex(frontPackage);
                    int targetIndex = findAppCardIndex(backPackage);
                    if (index != -1 && targetIndex != -1) {
                        // Remove then insert at the old target index. Example: A at 5 and B at 8;
                        // removing A shifts B to 7, so A lands at 8, after B. With A at 8 and B at
                        // 5, A lands at 5, before B.
                        IHomeCard card = cardList.remove(index);
                        cardChangeListener.onAppCardRemove(card);
                        cardList.add(targetIndex, card);
                        cardChangeListener.onAppCardAdd(card, targetIndex);
                        refreshBlankCard(true);
                        trimThirdAppCards();
                    }
                }
            }
        }
    }

    @Override
    public void onPackageAdd(AppInfo info) {

    }

    @Override
    public synchronized void onPackageRemove(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        AppBaseCard card = findAppCard(appInfo.getPackage_name());
        if (card != null) {
            cardList.remove(card);
            cardChangeListener.onAppCardRemove(card);
            syncBlankCard();
        }
    }

    @Override
    public int getInstallActionOrder() {
        return 2;
    }

    /**
     * 移除应用相关的首页入口
     */
    public void removeAppRelateEnter(boolean showEntry) {
        removeAppCards();
        supportApp = AppInfoManager.getInstance().isSupportApp();
        refreshBlankCard(showEntry);
    }

    private synchronized void trimThirdAppCards() {
        // Example: a fix count of 6 gives 6 + 50 + 1 = 57. A list of 60 then loses only the
        // ThirdAppCards at indices 59 and 58, because the loop stops above 57.
        int totalFixCount = AppListNewPositionHelper.getTotalFixCount() + 50;
        totalFixCount += 1;// 添加一张The Blank
        if (cardList.size() > totalFixCount) {
            for (int i = cardList.size() - 1; i > totalFixCount; i--) {
                IHomeCard card = cardList.get(i);
                // Only ThirdAppCard entries are cut, so an AddThirdAppCard past the limit stays.
                if (card instanceof ThirdAppCard) {
                    cardList.remove(i);
                    cardChangeListener.onAppCardRemove(card);
                    String packageName = ((ThirdAppCard) card).getPackageName();
                    // A cut card is also deleted from AppInfoManager at its stored position, so
                    // the app list matches the shortened card list. The "blank" entry is exempt.
                    if (!"blank".equals(packageName)) {
                        AppInfo appInfo = AppInfoManager.getInstance().getAppInfo(packageName);
                        if (appInfo != null) {
                            AppInfoManager.getInstance().onDeleteAction(appInfo.getPosition(), appInfo, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * There are three outcomes: with apps supported, no blank card and showBlank set, a blank card
     * is appended and the list trimmed; with apps unsupported and a blank card present, the last
     * one is removed; otherwise nothing changes. Java monitors are reentrant, so the nested
     * synchronized blocks do not block.
     */
    private synchronized void refreshBlankCard(boolean showBlank) {
        boolean containBlank = false;
        synchronized (this) {
            for (int i = cardList.size() - 1; i >= 0; i--) {
                IHomeCard card = cardList.get(i);
                if (card instanceof AddThirdAppCard) {
                    containBlank = true;
                    L.d(TAG, "containBlank = true");
                    break;
                }
            }
        }
        if (supportApp) {
            if (!containBlank && showBlank) {
                synchronized (this) {
                    int size = cardList.size();
                    int position = -1;
                    for (int i = cardList.size() - 1; i >= 0; i--) {
                        IHomeCard card = cardList.get(i);
                        if (card instanceof AddThirdAppCard) {
                            position = i;
                            L.d(TAG, "onInsertBlank  blank != null");
                            break;
                        }
                    }
                    if (position != -1) {
                        return;
                    }
                    position = size - 1;
                    L.d(TAG, "position = " + position + ", mCardList = " + cardList);
                    AddThirdAppCard card = new AddThirdAppCard(context);
                    // The blank card's data is the AppInfo that AppInfoManager keeps under the
                    // "blank" key.
                    card.setData(AppInfoManager.getInstance().getAppInfo("blank"));
                    cardList.add(card);
                    cardChangeListener.onAppCardAdd(card);
                    trimThirdAppCards();
                }
            }
        } else if (containBlank) {
            synchronized (this) {
                boolean success = false;
                for (int i = cardList.size() - 1; i >= 0; i--) {
                    IHomeCard card = cardList.get(i);
                    if (card instanceof AddThirdAppCard) {
                        cardList.remove(card);
                        cardChangeListener.onAppCardRemove(card);
                        success = true;
                        break;
                    }
                }
                L.d(TAG, success ? "remove success" : "remove fail");
            }
        }
    }

    /**
     * Removes by IHomeType.APP rather than by class, rebuilds the app page, and then notifies
     * onMoveToBottom.
     */
    public synchronized void onResetAppCard() {
        for (int i = cardList.size() - 1; i >= 0; i--) {
            IHomeCard card = cardList.get(i);
            if (card.getIHomeType() == IHomeType.APP) {
                cardList.remove(card);
                cardChangeListener.onAppCardRemove(card);
            }
        }
        initThirdAppPage();
        cardChangeListener.onMoveToBottom();
    }

    private synchronized void syncBlankCard() {
        // Unlike refreshBlankCard, this finds the blank card by package name and appends it
        // without a showBlank flag or trimming.
        AppBaseCard card = findAppCard("blank");
        if (card == null) {
            if (supportApp) {
                AddThirdAppCard blankCard = new AddThirdAppCard(context);
                blankCard.setData(AppInfoManager.getInstance().getAppInfo("blank"));
                cardList.add(blankCard);
                cardChangeListener.onAppCardAdd(blankCard);
            }
        } else if (!supportApp) {
            cardList.remove(card);
            cardChangeListener.onAppCardRemove(card);
        }
    }

    /**
     * 当手机与车机交互之后
     */
    public void onReceiveClientInfo() {
        // Saves client info only when present. Both capability flags are stored even when it is
        // null, and then the reset is scheduled.
        PXCForCar pxCforCar = PXCService.getInstance(context).getPXCForCar();
        if (pxCforCar.getClientInfo() != null) {
            AppInfoManager.getInstance().saveClientInfo(pxCforCar.getClientInfo());
        } else {
            L.e(TAG, "ClientInfo null");
        }
        //车机设置参数
        SettingsDao.getInstance(context).update(context, "key_car_desktop", pxCforCar.supportBackDesktop());
        SpUtil.put(MainApplication.getInstance(), "support_mirror", pxCforCar.supportScreenMirroring());

        handler.removeCallbacks(resetCardRunnable);
        handler.postDelayed(resetCardRunnable, 200);
    }

    /**
     * Inserts before the first AppBaseCard at or after fixCardOffset, or at the end if there is
     * none. Example: offset 1 and [X, N, P, App1] give index 3. The listener is not called, so the
     * caller uses the returned index.
     */
    public synchronized int on2CCardAdd(IHomeCard card) {
        int i = fixCardOffset;
        while (i < cardList.size() && !(cardList.get(i) instanceof AppBaseCard)) {
            i++;
        }
        cardList.add(i, card);
        return i;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<Integer> center) {
        if (center != null) {
            switch (center.getEventCode()) {
                case 1602:
                    handler.removeCallbacks(resetCardRunnable);
                    handler.postDelayed(resetCardRunnable, 200);
                    break;
            }
        }
    }

    @Override
    public void onTalkieEnabled(boolean enabled) {
        // Comparing against the cached flag keeps repeated callbacks from adding a second talkie
        // card. An existing IM card is never added again.
        if (talkieEnabled != enabled) {
            IHomeCard talkieCard = findCardView(IHomeType.IM);
            L.d(TAG, "onTalkieEnabled");
            if (enabled) {
                if (talkieCard == null) {
                    talkieCard = getIHomeCardFromType(context, IHomeType.IM);
                    // Inserts at the slot the phone order gives IM among the counted fixed cards.
                    int realPosition = getRealPositionOfFix(IHomeType.IM);
                    cardList.add(realPosition, talkieCard);
                    cardChangeListener.onAppCardAdd(talkieCard, realPosition);
                }
            } else {
                if (talkieCard != null) {
                    // The talkie card is removed from cardList and from the view.
                    cardList.remove(talkieCard);
                    cardChangeListener.onAppCardRemove(talkieCard);
                }
            }
        } else {
            L.d(TAG, "skip onTalkieEnabled is same");
        }
        // The cache is updated on every path, including the no-change one.
        talkieEnabled = enabled;
    }

    public void onResetFixCard() {
        synchronized (this) {
            // Rebuilds the fixed block in three steps: take out every card whose type is in the
            // phone order, drop the hidden types from that order, and insert the remaining types
            // again from fixCardOffset.
            List<IHomeType> homeArray = Collections.synchronizedList(PageSetting.getHomeArrayForPhone());
            Map<IHomeType, IHomeCard> mCardsAfterRemove = new HashMap<>();
            // 先移除所有固定模块卡片，存储留待重用
            for (int i = cardList.size() - 1; i >= 0; i--) {
                IHomeCard card = cardList.get(i);
                // TO_CUSTOM cards are never taken out, so they keep their place.
                if (card.getIHomeType() != IHomeType.TO_CUSTOM && homeArray.contains(card.getIHomeType())) {
                    cardList.remove(card);
                    cardChangeListener.onAppCardRemove(card);
                    // Because the scan runs backwards, if two cards share a type, the one nearer
                    // the front is the one kept for reuse.
                    mCardsAfterRemove.put(card.getIHomeType(), card);
                }
            }
            L.d(TAG, "homeArray = " + homeArray);
            synchronized (this) {
                // 删除不需要显示的卡片
                List<IHomeType> removeHide = new ArrayList<>();
                homeArray.remove(IHomeType.RADIO_MUSIC);
                // removeHide is only written to the log.
                removeHide.add(IHomeType.RADIO_MUSIC);
                L.d(TAG, "isQQMusicEnable = " + ChannelUtil.isQQMusicEnable(context));
                if (!ChannelUtil.isQQMusicEnable(context)) {
                    homeArray.remove(IHomeType.QQ_MUSIC);
                    removeHide.add(IHomeType.QQ_MUSIC);
                }

                if (!ImDispatcher.get().isTalkieEnabled()) {
                    homeArray.remove(IHomeType.IM);
                    removeHide.add(IHomeType.IM);
                }
                L.d(TAG, "isWechatEnable = " + WechatUtil.isWechatEnable());
                if (!WechatUtil.isWechatEnable()) {
                    int weChatIndex = homeArray.indexOf(IHomeType.WECHAT);
                    L.d(TAG, "weChatIndex = " + weChatIndex);
                    if (weChatIndex >= 0) {
                        homeArray.remove(IHomeType.WECHAT);
                        removeHide.add(IHomeType.WECHAT);
                    }
                }
                // 车机首页相关
                int carDesktopIndex = homeArray.indexOf(IHomeType.CAR_DESKTOP);
                L.d(TAG, "carDesktopIndex = " + carDesktopIndex);
                // CAR_DESKTOP is always dropped from the order here and never inserted as a card.
                if (carDesktopIndex >= 0) {
                    homeArray.remove(IHomeType.CAR_DESKTOP);
                    removeHide.add(IHomeType.CAR_DESKTOP);
                }
                L.d(TAG, "removeHide array = " + removeHide);
                for (int i = 0; i < homeArray.size(); i++) {
                    IHomeType type = homeArray.get(i);
                    // Removed cards are reused by type, and a new card is built only when none was
                    // cached.
                    IHomeCard card = mCardsAfterRemove.get(type);
                    // 如果从卡片缓存区取不到，根据类型创建,如果创建不出来，那必定是不可用的卡片
                    if (card == null) {
                        L.d(TAG, "add card type = " + type.getValue());
                        card = getIHomeCardFromType(context, type);
                    }

                    if (card != null) {
                        L.d(TAG, "reset card type = " + type.getValue());
                        // Example: offset 1 and the order [NAVI, PHONE, MUSIC] give positions 1, 2
                        // and 3. A position at or past the end is appended instead.
                        int position = fixCardOffset + i;
                        if (position > 0 && position < cardList.size()) {
                            cardList.add(position, card);
                            cardChangeListener.onAppCardAdd(card, position);
                        } else if (position >= cardList.size()) {
                            cardList.add(card);
                            cardChangeListener.onAppCardAdd(card);
                        }
                    } else {
                        L.d(TAG, "reset card error type = " + type.getValue() + ", i = " + i + ","
                                + "mCardList = " + cardList + ", typeList = " + homeArray);
                    }
                }
            }
        }
    }
}
