/*
 * Keeps a caller-owned list of mirror home cards in step with the installed-app and page settings,
 * editing that list in place and then calling the listener's onAccomplish so the owner can redraw.
 * Virtual-machine app events all pass through updateAppCards. That method debounces them on the
 * main looper, so only the last list received within 200 ms is applied. resetCard(0) rebuilds the
 * app cards and resetCard(1) rebuilds the page cards at the front of the list. Most events also
 * trigger sendPageList, which coalesces repeated requests into one delayed
 * DisplayService.sendPageList on a shared thread pool.
 */
package net.fennora.sytaren.mirror.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.inter.OnCardChangeListener;
import net.fennora.sytaren.mirror.MirrorAppCard;
import net.fennora.sytaren.mirror.MirrorManageAppCard;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmMirrorAppCard;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.mirror.vm.VmMirrorFixedAppCard;
import net.fennora.sytaren.mirror.vm.VmMirrorManagerAppNewLayer;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.view.home2.IHomeCard;

import org.jetbrains.annotations.NotNull;

/**
 * Implements three listener interfaces, but many of their callbacks are empty; only package
 * removal, clear, login and reset events change the list.
 */
public class MirrorAppPositionHelper implements InstallPackageAction, AppNotifyAction, OnCardChangeListener {
    private static final String TAG = "MirrorAppPositionHelper";
    /**
     * Whether this is a BaseActivity selects the side being built: the IMAGE card is added only
     * for a BaseActivity, while CAR_CONTROL and CAR_VIVO are added only when it is not one.
     */
    private Context context;
    @NonNull
    private final List<IMirrorCard> cardList;
    private OnListActionListener listener;
    private Handler handler;
    /**
     * Holds the last scheduled refresh so the next call can cancel it before posting a new one.
     */
    private Runnable pendingUpdateRunnable = null;
    /**
     * Each VM event calls super first and then hands the full current app list to updateAppCards;
     * changeInfo and status are not used here.
     */
    private final VmAppListStatusCallback vmAppListStatusCallback = new VmAppListStatusCallback() {
        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> infos) {
            super.onReceiveChannel(infos);
            updateAppCards(infos);
        }

        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> appList) {
            super.onVmPowerOn(appList);
            updateAppCards(appList);
        }

        @Override
        public void onVmPowerOff(List<VMBridge.InstallAppInfo> appList) {
            super.onVmPowerOff(appList);
            updateAppCards(appList);
        }

        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appList, VMBridge.InstallAppInfo changeInfo, int status) {
            super.onInstallAppStatusChanged(appList, changeInfo, status);
            updateAppCards(appList);
        }

        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appList, VMBridge.InstallAppInfo changeInfo, int status) {
            super.onUnInstallAppStatusChanged(appList, changeInfo, status);
            updateAppCards(appList);
        }
    };

    public interface OnListActionListener {
        IMirrorCard getCard(IHomeType imageHomeCard);

        void onAccomplish(boolean flushAll);//flushAll 是否全部刷新
    }


    /**
     * The handler is bound to the main looper, so debounced refreshes run on the main thread
     * whatever thread delivers the VM callback.
     */
    public MirrorAppPositionHelper(Context context, @NonNull List<IMirrorCard> dst, OnListActionListener listener) {
        this.context = context;
        this.cardList = dst;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void updateAppCards(List<VMBridge.InstallAppInfo> appList) {
        L.d(TAG, "onUpdateAppList: " + appList.size());
        if (pendingUpdateRunnable != null) {
            handler.removeCallbacks(pendingUpdateRunnable);//删除之前的刷新
        }
        //这里不直接刷新UI,是防止短时间多次回调
        final List<VMBridge.InstallAppInfo> installAppInfos = appList;
        pendingUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                if (installAppInfos.size() > 0) {
                    for (VMBridge.InstallAppInfo appInfo : installAppInfos) {
                        L.d(TAG, "onUpdateAppList: new:" + appInfo);
                        // Builds a candidate card for each incoming app so indexOf can find an
                        // existing card that equals it.
                        VmMirrorAppCard newAppCard = new VmMirrorAppCard(context);
                        newAppCard.setAppInfo(appInfo);
                        int newAppCardPosition = cardList.indexOf(newAppCard);
                        if (newAppCardPosition < 0) {
                            // A state-3 entry with no matching card is skipped. When a card does
                            // match, state 3 removes it in the branch below.
                            if (appInfo.vmInstallState == 3) {
                                continue;
                            }
                            //如果是默认APP,直接添加到列表
                            if ((appInfo.type & 0x1000) == 0x1000) {
                                cardList.add(newAppCard);
                                L.d(TAG, "add default app");
                                continue;
                            }
                            if (appInfo.vmInstallState == 0) {
                                //APP没有安装不添加
                                L.d(TAG, "onUpdateAppList: ignore not install app: " + appInfo);
                                continue;
                            }
                            L.d(TAG, "onUpdateAppList: add new: " + appInfo);
                            cardList.add(newAppCard);
                        } else {
                            // Only a VmMirrorAppCard at the matched index is updated or removed; a
                            // match of any other card type is left unchanged.
                            IMirrorCard tmp = cardList.get(newAppCardPosition);
                            if (tmp instanceof VmMirrorAppCard) {
                                //如果是默认APP,用新卡片替换旧卡片
                                if ((appInfo.type & 0x1000) == 0x1000) {
                                    L.d(TAG, "list contains default app");
                                    cardList.remove(tmp);
                                    cardList.add(newAppCardPosition, newAppCard);
                                    continue;
                                }
                                VmMirrorAppCard oldAppCard = (VmMirrorAppCard) tmp;
                                // Example: state 3 always removes the card. State 0 removes it
                                // only when isFirstTimeImportDefaultApp() is false; while that is
                                // still true, the card is replaced and kept. Any other state
                                // replaces the card in place.
                                if (appInfo.vmInstallState == 3 ||
                                        (appInfo.vmInstallState == 0 &&
                                                (!VmMirrorAppHelper.getInstance().isFirstTimeImportDefaultApp()))) {
                                    L.d(TAG, "onUpdateAppList: remove old: " + oldAppCard.getAppInfo());
                                    cardList.remove(oldAppCard);
                                } else {
                                    L.d(TAG, "onUpdateAppList: replace old: " + oldAppCard.getAppInfo());
                                    cardList.remove(oldAppCard);
                                    cardList.add(newAppCardPosition, newAppCard);
                                }
                            }
                        }
                    }
                }
                // The second pass drops VM app cards whose info is no longer in the new list.
                // Iterator.remove deletes during the walk without a
                // ConcurrentModificationException.
                try {
                    for (Iterator<IMirrorCard> iterator = cardList.iterator(); iterator.hasNext(); ) {
                        IMirrorCard card = iterator.next();
                        if (card instanceof VmMirrorAppCard) {
                            VmMirrorAppCard vmMirrorAppCard = (VmMirrorAppCard) card;
                            VMBridge.InstallAppInfo oldApp = vmMirrorAppCard.getAppInfo();
                            //第一次安装默认应用之前,占位图也是push的APP列表实现
                            //所以这里需要处理占位图的情况,跳过占位图
                            if (oldApp == null || "blank".equals(oldApp.packageName)) {
                                continue;
                            }
                            if (!installAppInfos.contains(oldApp)) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "e = " + e);
                }
                // Adding the manager card after pruning moves it to the end each time.
                addAppManagerCard(MirrorAppPositionHelper.this);
                if (listener != null) {
                    listener.onAccomplish(false);
                }
            }
        };

        handler.postDelayed(pendingUpdateRunnable, 200);//延迟一段时间,防止短时间多次刷新
    }

    /**
     * Adds the CAR_VIVO and CAR_DESKTOP page cards. It is called at the end of addHomeTypeCards,
     * after the app cards are already in the list.
     */
    public void addOtherCardToList() {
        boolean canUseSystem = MediaProjectService.getInstance().canUseSystemVirtualDisplay();
        L.d(TAG, "canUseSystemVirtualDisplay = " + canUseSystem + ",isPhoneLayer = " + (context instanceof BaseActivity));
        // Without a listener no card can be created, so both page cards are skipped.
        if (listener == null) {
            L.e(TAG, "addCarDesktopToList list = null");
            return;
        }
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
            if (!(context instanceof BaseActivity)) {
                IMirrorCard card = listener.getCard(IHomeType.CAR_VIVO);
                L.d(TAG, "CAR_VIVO card = " + card);
                // Example: if HOME_CARD_SIZE were 5, the card goes to index 3, but only when the
                // list already has more than 3 entries; otherwise it is logged and not added at
                // all.
                int position = MediaProjectService.HOME_CARD_SIZE - 2;
                synchronized (cardList) {
                    if (position < cardList.size() && !cardList.contains(card)) {
                        cardList.add(position, card);
                    } else {
                        L.e(TAG, position + "<" + cardList.size() + " or contains card");
                    }
                }
            }
        }

        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        L.d(TAG, "supportBackDesktop = " + pxcForCar.supportBackDesktop() + ",isPhoneLayer = " + (context instanceof BaseActivity));
        //只有支持返回桌面的模式才会添加该卡片
        PXCForCar pxc = PXCService.getInstance(context).getPXCForCar();
        boolean supportCarDesktop = false;
        // The desktop card needs back-desktop support and an active connection. In cover mode only
        // the car side shows it; otherwise it depends on isFixTrueMirror, whatever the context.
        if (pxc.supportBackDesktop() && pxc.isConnecting()) {
            if (pxc.isCoverMode()) {
                //切图模式仅在车机侧打开
                supportCarDesktop = !(context instanceof BaseActivity);
            } else {
                //真正全屏模式不限制手机打开状态
                supportCarDesktop = pxc.isFixTrueMirror();
            }
        }
        if (supportCarDesktop) {
            IMirrorCard card = listener.getCard(IHomeType.CAR_DESKTOP);//添加返回桌面
            L.d(TAG, "CAR_DESKTOP card = " + card);
            // Clamped so the card lands just before the last entry. Example: with HOME_CARD_SIZE -
            // 1 = 4 and 3 cards, 4 >= 2, so position becomes 2; with an empty list, Math.max gives
            // 0.
            int position = MediaProjectService.HOME_CARD_SIZE - 1;
            if (position >= cardList.size() - 1) {
                position = Math.max(cardList.size() - 1, 0);
            }
            synchronized (cardList) {
                // A null card or one already present is skipped, so repeated calls do not
                // duplicate it.
                if (card != null && !cardList.contains(card)) {
                    cardList.add(position, card);
                }
            }
        } else {
            L.d(TAG, "addCarDesktopToList " + pxcForCar.supportBackDesktop());
        }
        L.d(TAG, "mCardList = " + cardList + "size = " + cardList.size());
    }

    /**
     * Removing and then adding the new instance moves any equal manager card to the end and keeps
     * a single copy. Its top click replaces all layers with the VM app manager layer.
     */
    public static void addAppManagerCard(MirrorAppPositionHelper helper) {
        L.d(TAG, "addAppManagerCar: mCardList = " + helper.cardList);
        VmMirrorFixedAppCard manageAppCard = new VmMirrorFixedAppCard(helper.context) {
            @Override
            public void topClick() {
                LayerManager.get().replaceAll(new VmMirrorManagerAppNewLayer());
            }
        };
        // Uses the "blank" package marker, which the prune pass in updateAppCards skips, so the
        // fixed card survives app-list refreshes.
        manageAppCard.init(IHomeType.APP, "blank", R.string.phone_app_manager, R.drawable.theme_ivi_cardhome_ic_appmanager_rectangle);
        helper.cardList.remove(manageAppCard);
        helper.cardList.add(manageAppCard);
        L.d(TAG, "mCardList size = " + helper.cardList.size());
    }

    /**
     * A single static instance with a private constructor lets removeExecuteDelay cancel the
     * pending request before a new one is queued.
     */
    public static class SendPageListRunnable implements Runnable {

        private SendPageListRunnable() {
        }

        @Override
        public void run() {
            DisplayService.sendPageList(MainApplication.getInstance());
        }
    }

    private static final SendPageListRunnable sendPageListRunnable = new SendPageListRunnable();

    /**
     * Cancel then re-queue: several calls within 100 ms result in one sendPageList.
     */
    public void sendPageList() {
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(sendPageListRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(sendPageListRunnable, 100);
    }

    @Override
    public void onPackageAdd(AppInfo info) {

    }

    /**
     * With the VM grid page off, this removes the first MirrorAppCard found from the end of the
     * list whose recorded string equals the removed package. The page list is sent for any
     * non-null appInfo, even when no card was removed.
     */
    @Override
    public void onPackageRemove(AppInfo appInfo) {
        if (appInfo != null) {
            if (!Config.supportVmGongGePage()) {
                String uninstallPackage = appInfo.getPackage_name();
                IMirrorCard mirrorCard = null;
                if (uninstallPackage != null) {
                    for (int index = cardList.size() - 1; index >= 0; --index) {
                        IMirrorCard card = cardList.get(index);
                        if (card instanceof MirrorAppCard) {
                            if (uninstallPackage.equals(((MirrorAppCard) card).getRecordedString())) {
                                mirrorCard = card;
                                break;
                            }
                        }
                    }
                }
                if (mirrorCard != null) {
                    cardList.remove(mirrorCard);
                    if (listener != null) {
                        listener.onAccomplish(false);
                    }
                }
            }
            sendPageList();
        }
    }

    @Override
    public void onAppCardAdd(IHomeCard card) {

    }

    @Override
    public void onAppCardRemove(IHomeCard card) {

    }

    @Override
    public void onAppCardAdd(IHomeCard card, int window) {

    }

    /**
     * Reports a fixed order value of 1 to whatever ranks InstallPackageAction listeners.
     */
    @Override
    public int getInstallActionOrder() {
        return 1;
    }

    @Override
    public void onMoveToBottom() {

    }

    /**
     * Clear and login rebuild the app cards only when app support is on. flushAll is false, so the
     * owner performs a partial refresh.
     */
    @Override
    public void onClearAction() {
        if (AppInfoManager.getInstance().isSupportApp()) {
            resetCard(0);
            if (listener != null) {
                listener.onAccomplish(false);
            }
            sendPageList();
        }
    }

    @Override
    public void onLoginAction(List<AppInfo> data) {
        if (AppInfoManager.getInstance().isSupportApp()) {
            resetCard(0);
            if (listener != null) {
                listener.onAccomplish(false);//刷新应用
            }
            sendPageList();
        }
    }

    /**
     * flushAll is true only for type 0, the app-card rebuild. A page rebuild (type 1) or any other
     * type reports false.
     */
    @Override
    public void onResetCard(int type) {
        resetCard(type);
        if (listener != null) {
            listener.onAccomplish(type == 0);
        }
        sendPageList();
    }

    @Override
    public void onMoveAction(int fromPosition, int toPosition) {

    }

    /**
     * Type 0 removes every app-style card and re-adds them through initAppCardPosition. Type 1
     * removes every page-style card and re-adds them through addHomeTypeCards. Other values change
     * nothing.
     */
    private void resetCard(int type) {
        L.d(TAG, "resetCard: " + type);
        if (type == 0) {
            synchronized (cardList) {
                for (int i = cardList.size() - 1; i >= 0; --i) {
                    IMirrorCard card = cardList.get(i);
                    // All four card families are removed, VM and non-VM alike, so switching modes
                    // does not leave the other mode's cards behind.
                    if (card instanceof MirrorAppCard || card instanceof MirrorManageAppCard ||
                            card instanceof VmMirrorAppCard || card instanceof VmMirrorFixedAppCard) {
                        cardList.remove(card);
                    }
                }
                // Runs under the list lock. In VM mode the new cards arrive later through the
                // debounced runnable, which does not take this lock.
                if (AppInfoManager.getInstance().isSupportApp()) {
                    initAppCardPosition();
                }
            }
        } else if (type == 1) {
            synchronized (cardList) {
                ArrayList<IHomeType> dst = PageSetting.getHomeArray();
                for (int i = cardList.size() - 1; i >= 0; i--) {
                    IMirrorCard card = cardList.get(i);
                    // A card counts as a page if it is one of the four fixed page types or any
                    // type listed in the current home settings; null cards and null types are
                    // kept.
                    boolean isPage = card != null && card.getCardType() != null && (IHomeType.CAR_DESKTOP == card.getCardType() || IHomeType.CAR_VIVO == card.getCardType() ||
                            IHomeType.IMAGE == card.getCardType() || IHomeType.CAR_CONTROL == card.getCardType() || dst.contains(card.getCardType()));
                    if (isPage) {
                        cardList.remove(card);
                    }
                }
                addHomeTypeCards(dst);
            }
        }
    }

    /**
     * Inserts the configured page cards at the front in settings order, with app cards following.
     * The moving position keeps their order, and it falls back to appending once it passes the end
     * of the list.
     */
    private void addHomeTypeCards(@NonNull ArrayList<IHomeType> dst) {
        //添加新的
        int position = 0;
        for (IHomeType mCardType : dst) {
            if (listener != null) {
                IMirrorCard card = listener.getCard(mCardType);
                // A type with no card from the listener is skipped without taking a slot, so the
                // later cards close up the gap.
                if (card == null) continue;
                synchronized (cardList) {
                    if (position < cardList.size()) {
                        cardList.add(position++, card);
                    } else {
                        cardList.add(card);
                        position++;
                    }
                }
            }
        }

        if (context instanceof BaseActivity) {
            //如果存在就不需要再次添加了
            if (listener != null) {
                IMirrorCard card = listener.getCard(IHomeType.IMAGE);
                L.d(TAG, "image card = " + card);
                synchronized (cardList) {
                    // The image card follows the configured pages and is added only if not already
                    // present.
                    if (card != null && !cardList.contains(card)) {
                        if (position < cardList.size()) {
                            cardList.add(position++, card);
                        } else {
                            cardList.add(card);
                            position++;
                        }
                    }
                }
            }
        }

        //车载多媒体需要把车控卡片固定在第一位置
        if (!(context instanceof BaseActivity)) {
            if (listener != null) {
                IMirrorCard card = listener.getCard(IHomeType.CAR_CONTROL);
                L.d(TAG, "CAR_CONTROL card = " + card);
                // Inserted at index 0 after the other pages, so CAR_CONTROL ends up ahead of them
                // all.
                if (card != null && !cardList.contains(card)) {
                    synchronized (cardList) {
                        cardList.add(0, card);
                    }
                }
            }
        }

        addOtherCardToList();
    }

    @Override
    public  void onDeleteAction(int position, @NotNull String app) {

    }

    @Override
    public  void onDeleteAction(int position, @NotNull List<AppInfo> data) {

    }

    @Override
    public  void onInsertAction(int position, @NotNull String app) {

    }

    @Override
    public  void onInsertAction(int position, @NotNull List<AppInfo> data) {

    }

    /**
     * In VM grid mode, registers the VM callback and applies the current VM list through the
     * debounced path. Otherwise it builds cards synchronously from AppInfoManager, skipping null
     * entries and any card already in the list.
     */
    public void initAppCardPosition() {
        L.d(TAG, "initAppCardPosition: ");
        if (VMBridge.getImpl().supportVM() && Config.supportVmGongGePage()) {
            //注册回调
            VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListStatusCallback);
            //调用并更新
            updateAppCards(VmMirrorAppHelper.getInstance().getVmAppList());
        } else {
            List<AppInfo> appInfoList = AppInfoManager.getInstance().getAllAppInfos();
            for (int i = 0; i < appInfoList.size(); ++i) {
                final AppInfo app = appInfoList.get(i);
                if (app == null) {
                    L.d(TAG, "initAppCardPosition() continue because appInfo null");
                    continue;
                }
                L.d(TAG, "initAppCardPosition: i=" + i + " ,pkgName=" + app.getPackage_name());
                // In non-VM mode the "blank" entry stands for the manager card. It is hidden only
                // when connected, VM is supported, use is not limited to the VM phone, and the
                // product is not standard.
                if ("blank".equals(app.getPackage_name())) {
                    boolean isNotShow = false;
                    boolean isStandardProduct = MediaProjectService.getInstance().isStandardProduct();
                    if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
                        if (VMBridge.getImpl().supportVM() && !VMBridge.getImpl().isAllowUseVmPhoneOnly() && !isStandardProduct) {
                            isNotShow = true;
                            L.d(TAG, "initAppCardPosition() : vm mode, not show MirrorManageAppCard");
                        }
                    }
                    if (!isNotShow) {
                        IMirrorCard appCard = new MirrorManageAppCard(context);
                        if (!cardList.contains(appCard)) {
                            cardList.add(appCard);
                        } else {
                            L.d(TAG, "skip add MirrorManageAppCard because exist in CardList");
                        }
                    }
                } else {
                    MirrorAppCard appCard = new MirrorAppCard(context);
                    appCard.setAppInfo(app);
                    if (!cardList.contains(appCard)) {
                        cardList.add(appCard);
                    } else {
                        L.d(TAG, "skip add MirrorAppCard because exist in CardList " + app);//make sure it will not duplicated one app
                    }
                }

            }
        }
    }

    /**
     * Static accessors give outside code access to this helper's private state, passed in as an
     * argument.
     */
    public static Context getContext(MirrorAppPositionHelper helper) {
        return helper.context;
    }

    /**
     * Takes a raw List and passes it to the debounced update as VM app info, the same as a VM
     * callback would.
     */
    public static void handleAppListChange(MirrorAppPositionHelper helper, List list) {
        helper.updateAppCards(list);
    }

    public static List getCardList(MirrorAppPositionHelper helper) {
        return helper.cardList;
    }

    public static OnListActionListener getListener(MirrorAppPositionHelper helper) {
        return helper.listener;
    }

    /**
     * Rebuilds the app cards and notifies the listener, but unlike the event handlers it does not
     * send the page list.
     */
    public void resetTheme() {
        resetCard(0);//重置APP
        if (listener != null) {
            listener.onAccomplish(false);
        }
    }

    /**
     * Unregisters the callback that initAppCardPosition registers in VM grid mode.
     */
    public void releaseCallback(){
        L.d(TAG, "releaseCallback: ");
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(vmAppListStatusCallback);
    }

    /**
     * Apps are rebuilt first, then the pages. Pages are inserted from index 0, so they end up
     * ahead of the app cards.
     */
    public void resetAll() {
        L.ps(TAG, "resetAll");
        resetCard(0);
        resetCard(1);
    }
}
