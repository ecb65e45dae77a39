/*
 * Builds and drives the phone home screen for a BaseActivity. inflate creates the root layout and,
 * in portrait only, a HomeLayout holding two fixed cards followed by the app cards chosen from the
 * phone page settings. During inflate the instance registers for theme, card-reset and
 * navigation-bar callbacks, and onDestroy removes them. Lifecycle calls, connection events and IM
 * playback events are forwarded to the layout or to single cards. Most forwards first check that
 * displayView is a HomeLayout, so in landscape, where it stays null, they do nothing. The activity
 * is held weakly and read again on each use.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.NiLockFloatManager;
import net.fennora.sytaren.SpeechBridge;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.NewActionHelper;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.inter.OnCardChangeListener;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.inter.callback.INavigationBarCallback;
import net.fennora.sytaren.phone.PhonePageNewFragment;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.HomeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.NeutralHomeLayoutPositionHelper;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.view.home2.ConnectCard;
import net.fennora.sytaren.view.home2.HomeLayout;
import net.fennora.sytaren.view.home2.HomeTitleView;
import net.fennora.sytaren.view.home2.HomeTopBackgroundView;
import net.fennora.sytaren.view.home2.IHomeCard;
import net.fennora.sytaren.view.home2.TalkieCard;
import net.fennora.sytaren.view.home2.TitleCard;
import net.fennora.sytaren.view.home2.WechatCard;

public class NeutralView implements OnImPlayingListener, OnCardChangeListener, OnThemeChangedListener {

    private Context appContext;
    /**
     * Weak so this helper does not keep the activity alive. Every read may return null once the
     * activity has been collected.
     */
    @NonNull
    private WeakReference<BaseActivity> activityRef;


    /**
     * Set only by a portrait inflate. It stays null in landscape, as do the title, background and
     * card fields below.
     */
    @Nullable
    private HomeLayout homeLayout;
    private HomeTitleView titleView;
    private HomeTopBackgroundView topBackgroundView;
    private ConnectCard connectCard;
    private TitleCard titleCard;

    /**
     * Points at homeLayout after a portrait inflate. The instanceof checks on this field decide
     * whether any forwarding to the layout happens.
     */
    private View displayView;

    private View rootView;

    /**
     * Created in a portrait inflate from the full card list and the fixed-card count. onDestroy
     * releases it and sets it to null.
     */
    private NeutralHomeLayoutPositionHelper positionHelper;

    private BaseCoverLayout coverLayout;

    private HomeNavigationHintView naviHintView;

    /**
     * Initialises the home manager with the application context and the action helper with the
     * activity. The views are built later, by inflate.
     */
    public NeutralView(@NonNull BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        HomeManager.Companion.getInstance().init(appContext);
        NewActionHelper.getInstance().init(activity);
    }

    public void inflate(boolean landscape) {
        L.d("NeutralView", "land:" + landscape);
        Context context = activityRef.get();
        // Inflated without a parent, so the caller attaches getRootView to its own hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_home_neutral_new, null);
        if (!landscape) {
            homeLayout = rootView.findViewById(R.id.layout_home);
            topBackgroundView = new HomeTopBackgroundView(context);
            this.homeLayout.initTopBackground(this.topBackgroundView);
            this.titleView = new HomeTitleView(context);
            this.homeLayout.initTitle(this.titleView);

            List<IHomeCard> list = new ArrayList<>();
            connectCard = new ConnectCard(context);
            list.add(connectCard);
            titleCard = new TitleCard(context);
            list.add(titleCard);
            // The connect and title cards form the fixed prefix. fixCount tells the position
            // helper how many leading cards are not app cards, and app cards are inserted starting
            // at that same index.
            int fixCount = list.size();
            int appStartIndex  = list.size();
            int addIndex = 0;
            List<IHomeType> homeCards = PageSetting.getHomeArrayForPhone();
            Activity activity = activityRef.get();
            if (null != activity) {
                // addIndex counts the cards actually added. Every pass adds one, and a
                // filtered-out type or a null card first subtracts one, so each new card goes
                // straight after the previous one. Example: for types A, B (filtered out) and C, A
                // lands at index 2, addIndex stays 1 after B, and C lands at index 3.
                for (int i = 0; i < homeCards.size(); i++) {
                    IHomeType type = homeCards.get(i);
                    if (NeutralHomeLayoutPositionHelper.isCardShouldAdd(type)) {
                        IHomeCard card = NeutralHomeLayoutPositionHelper.getIHomeCardFromType(activity, type);
                        if (null != card) {
                            list.add(appStartIndex + addIndex, card);
                        } else {
                            addIndex --;
                        }
                    } else {
                        addIndex --;
                    }
                    addIndex ++;
                }
            }
            this.homeLayout.addCards(list);
            displayView = this.homeLayout;
            // Built after addCards so the helper works on the same list the layout holds.
            // initThirdAppPage then runs against that list.
            positionHelper = new NeutralHomeLayoutPositionHelper(context, this, list, fixCount);
            positionHelper.initThirdAppPage();
            // The lock float view is handed to its manager only in portrait, inside the same
            // branch that builds the home layout.
            NiLockFloatLayout niFloatView = rootView.findViewById(R.id.ni_float_layout);
            NiLockFloatManager.get().initView(niFloatView);
        }
        // The cover and navigation hint views are looked up in both orientations.
        coverLayout = rootView.findViewById(R.id.layout_cover);
        naviHintView = rootView.findViewById(R.id.navi_hint_view);
        ThemeManager.get().addPhoneThemeChangeListener(this);
        // Installing this callback replaces whatever the navigation data manager held before, and
        // onDestroy sets it back to null. Each handler reads naviHintView through the static
        // getter and does nothing when it is null.
        NaviDataManager.get().setNavigationBarCallback(new INavigationBarCallback() {
            @Override
            public void onNavigationInfoHide() {
                if (null != getNavigationHintView(NeutralView.this)) {
                    getNavigationHintView(NeutralView.this).hide();
                }
            }

            @Override
            public void onNavigationInfoUpdate(@NonNull NavigationInfo info) {
                if (null != getNavigationHintView(NeutralView.this)) {
                    getNavigationHintView(NeutralView.this).updateNavigationInfo(info);
                    // The hint is shown only while the top fragment is the music playing page or
                    // the phone page. On any other page the info is still updated, but the hint
                    // stays hidden.
                    BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
                    if (baseFragment instanceof MusicPlayingFragment || baseFragment instanceof PhonePageNewFragment)
                        getNavigationHintView(NeutralView.this).show();
                    else
                        getNavigationHintView(NeutralView.this).hide();
                }
            }

            @Override
            public void onNavigationStart() {
                if (null != getNavigationHintView(NeutralView.this)) {
                    getNavigationHintView(NeutralView.this).onNavigationStart();
                }
            }

            @Override
            public void onNavigationStop() {
                if (null != getNavigationHintView(NeutralView.this)) {
                    getNavigationHintView(NeutralView.this).onNavigationStop();
                }
            }
        });
        SpeechBridge.initSlaver(activityRef.get());
        uploadChannelSetting();
        PageSetting.getInstance().addCardResetListener(this);
        PageSetting.getInstance().addCardResetListener(this);
    }

    /**
     * Runs only for the free channel. The network check and the request both happen on a pool
     * thread, and nothing is sent while the network is off.
     */
    private void uploadChannelSetting() {
        if (ConnectPro.isFreeChannel()) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                if (NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    CustomChargeManger.getInstance().customMade2CSetting(
                            ChannelUtil.getLinkChannel(MainApplication.getInstance()), request -> {
                            });
                }
            });

        }
    }

    public void executeC2PAction(int action) {
        if (displayView instanceof HomeLayout) {
            ((HomeLayout)displayView).executeC2PAction(action);
        }
    }
    /**
     * Any type other than 7 goes to the layout. Type 7 switches the car side to its main page only
     * while connecting and when isDAProduct is true.
     */
    public void executePage(int type) {
        L.d("NeutralView", "executePage() type:" + type);
        Activity activity = activityRef.get();
        // type 7 is the home page
        if (7 == type && activity != null) {
            PXCForCar pxcForCar = PXCService.getInstance(activity).getPXCForCar();
            if (pxcForCar.isConnecting() && pxcForCar.isDAProduct()) {
                pxcForCar.switchEc2MainPage("executePage SlaverPage.PAGE_HOME ");
            }
        } else {
            if (displayView instanceof HomeLayout) {
                ((HomeLayout)displayView).executePage(type);
            }
        }
    }

    public BaseCoverLayout getCoverLayout() {
        return coverLayout;
    }

    public View getDisplayView() {
        return displayView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * login and logout do the same thing: they refresh the IM card when the layout contains one.
     */
    public void login() {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card != null) {
                card.onRefresh();
            }
        }
    }

    public void logout() {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card != null) {
                card.onRefresh();
            }
        }
    }

    /**
     * The card add, remove and move listeners post their work with runOnUiThread, so the layout
     * changes on the UI thread whichever thread calls them. Nothing happens without a live
     * activity and a HomeLayout.
     */
    @Override
    public void onAppCardAdd(IHomeCard card) {
        Activity activity = activityRef.get();
        if (displayView instanceof HomeLayout && null != activity) {
            activity.runOnUiThread(() -> ((HomeLayout) displayView).addCard(card));
        }
    }

    @Override
    public void onAppCardAdd(IHomeCard card, int pos) {
        Activity activity = activityRef.get();
        if (displayView instanceof HomeLayout && null != activity) {
            activity.runOnUiThread(() -> ((HomeLayout) displayView).addCard(card, pos));
        }
    }

    @Override
    public void onAppCardRemove(IHomeCard card) {
        Activity activity = activityRef.get();
        if (displayView instanceof HomeLayout && null != activity) {
            activity.runOnUiThread(() -> ((HomeLayout) displayView).removeCard(card));
        }
    }

    /**
     * Lets the layout consume the back press first. It returns false when there is no layout, so
     * the caller handles back itself.
     */
    public boolean onBackPressed() {
        if (displayView instanceof HomeLayout) {
            return ((HomeLayout)displayView).onBackPressed();
        }
        return false;
    }

    /**
     * Undoes the registrations made in inflate, destroys the layout and the home manager, and
     * nulls positionHelper. Later calls such as onReceiveClientInfo and onResetCard then skip the
     * helper.
     */
    public void onDestroy() {
        ThemeManager.get().removePhoneThemeChangeListener(this);
        NaviDataManager.get().setNavigationBarCallback(null);
        PageSetting.getInstance().removeCardResetListener(this);
        if (displayView instanceof HomeLayout) {
            ((HomeLayout)displayView).onDestroy();
        }
        HomeManager.Companion.getInstance().destroy(MainApplication.getInstance());
        if (null != positionHelper) {
            positionHelper.onDestroy();
            positionHelper = null;
        }
    }

    /**
     * A new connection sends the channel setting again. The background permission check and the
     * title update run whenever those views exist. The connect and WeChat cards are updated only
     * when displayView is a HomeLayout.
     */
    public void onEasyConnect(boolean isConnect) {
        if (isConnect) uploadChannelSetting();
        if (null != topBackgroundView) {
            topBackgroundView.checkPermission();
        }
        if (displayView instanceof HomeLayout) {
            if (connectCard != null) {
                connectCard.onEasyConnectStateChange();
            }
            if (positionHelper != null) {
                IHomeCard wechatCard = positionHelper.findCardView(IHomeType.WECHAT);
                if (wechatCard instanceof WechatCard) {
                    ((WechatCard) wechatCard).onEasyConnectChanged(isConnect);
                }
            }
        }
        if (titleView != null) {
            titleView.onEasyConnect(isConnect);
        }
    }

    @Override
    public void onMoveToBottom() {
        Activity activity = activityRef.get();
        if (displayView instanceof HomeLayout && null != activity) {
            activity.runOnUiThread(() -> ((HomeLayout) displayView).moveToBottom());
        }
    }

    public void onPause() {

    }

    /**
     * The IM playback callbacks, like speechTalkie below, reach the IM card only when it is a
     * TalkieCard. Other card kinds are left alone.
     */
    @Override
    public void onPlayImEnd() {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card instanceof TalkieCard) {
                ((TalkieCard)card).onPlayImEnd();
            }
        }
    }

    @Override
    public void onPlayImPause() {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card instanceof TalkieCard) {
                ((TalkieCard)card).onPlayImPause();
            }
        }
    }

    @Override
    public void onPlayImStart(String url) {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card instanceof TalkieCard) {
                ((TalkieCard)card).onPlayImStart(url);
            }
        }
    }

    public void onPXCConnectStateChange() {
        if (displayView instanceof HomeLayout) {
            if (titleView != null) {
                titleView.onPxcConnectChanged();
            }
            if (connectCard != null) {
                connectCard.onPXCConnectStateChange();
            }

        }
    }

    /**
     * Unlike most forwards, this needs no HomeLayout check. The helper and the title view are each
     * null-checked, so in landscape nothing is called.
     */
    public void onReceiveClientInfo() {
        if (positionHelper != null) {
            positionHelper.onReceiveClientInfo();
        }
        if (titleView != null) {
            titleView.onPxcConnectChanged();
        }
    }

    /**
     * Only reason 0 resets the app cards, and that check runs on the UI thread. Any other reason
     * is ignored.
     */
    @Override
    public void onResetCard(int reason) {
        Activity activity = activityRef.get();
        if (null != activity) {
            activity.runOnUiThread(() -> {
                if (reason == 0 && displayView instanceof HomeLayout) {
                    if (null != positionHelper) {
                        positionHelper.onResetAppCard();
                    }
                }
            });
        }
    }

    /**
     * Resume and stop reach only a HomeLayout, while onPause above has no body.
     */
    public void onResume() {
        if (displayView instanceof HomeLayout) {
            ((HomeLayout)displayView).onResume();
        }
    }

    public void onStop() {
        if (displayView instanceof HomeLayout) {
            ((HomeLayout)displayView).onStop();
        }
    }

    /**
     * A non-null homeLayout marks a portrait inflate, which also creates the connect and title
     * cards updated here.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (homeLayout != null) {
            homeLayout.onThemeChanged(theme);
            connectCard.onThemeChanged(theme);
            titleCard.onThemeChanged(theme);
        }
    }

    public void refreshConnectState() {
        if (connectCard != null) {
            connectCard.refreshConnectState();
        }
    }

    public void speechTalkie(int action) {
        if (displayView instanceof HomeLayout) {
            IHomeCard card = ((HomeLayout)displayView).findCard(IHomeType.IM);
            if (card instanceof TalkieCard) {
                ((TalkieCard)card).speechTalkie(action);
            }
        }
    }

    /**
     * Static accessor that the navigation callback in inflate uses to reach the hint view through
     * the outer instance.
     */
    public static HomeNavigationHintView getNavigationHintView(NeutralView neutralView) {
        return neutralView.naviHintView;
    }
}
