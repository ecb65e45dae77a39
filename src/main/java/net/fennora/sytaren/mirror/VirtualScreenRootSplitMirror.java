/*
 * Root view of the mirrored car screen. It inflates a layout chosen by orientation, then wires the
 * navigation bar, the page container, two status bars, the dialog container and, when split
 * mirroring is supported, the split-mirror manager and display views. A LayerHost /
 * LayerManagerImpl pair keeps the stack of full-screen layers; the host callbacks switch between
 * home chrome (page container plus home status bar) and layer chrome (layer status bar). Car key
 * presses and page requests from the head unit are routed either into that layer stack or into
 * card helpers through executePage. onDestroy reverses the registrations the constructor makes
 * with shared managers, and onShow/onDismiss pair the IM callback registration.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import net.fennora.sytaren.music.data.model.AudioAlbum;

import net.sytaren.engine.map.MapManager;
import net.sytaren.engine.map.baidu.bridge.EngineBaiduBridgeImpl;
import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.baidumap.layer.BaiduMapBaseLayer;
import net.fennora.sytaren.baidumap.view.BaiduMapView;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridgeInterface;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.ImageMixPresenter;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.SplitMirrorPosition;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.FragmentLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerAnimOwner;
import net.fennora.sytaren.common.base.mirror.LayerHost;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.MusicBaseLayer;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.base.mirror.Owner;
import net.fennora.sytaren.common.base.mirror.PhoneBaseLayer;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.base.mirror.SplitScreenStatusBarManager;
import net.fennora.sytaren.common.base.mirror.StatusBarDisplayCallback;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootView;
import net.fennora.sytaren.common.base.mirror.VirtualWrcAction;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.bluetoothpair.MirrorAutoPairDialog;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.eventbus.EventCover;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.MirrorGameCenterCard;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.layer.BrowseLayer;
import net.fennora.sytaren.layer.DrivingCoverLayer;
import net.fennora.sytaren.layer.PhoneMirrorAppManagerLayer;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.presenter.DrivingHelper;
import net.fennora.sytaren.mirror.vm.AdbGuideLayer;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.NavigationLineSettingLayer;
import net.fennora.sytaren.navi.layer.WeatherLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.phone.layer.MirrorPhoneLayer;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.TxzDialogInterceptor;
import net.fennora.sytaren.system.layer.OtaLayer;
import net.fennora.sytaren.system.layer.PersonalCenterLayer;
import net.fennora.sytaren.system.layer.SettingBaseLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.Wallpaper;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ResourcesUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.WechatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the view root, this class is the LayerAnimOwner queried by layers, the
 * VirtualWrcAction target for steering-wheel keys, the IM playback listener that fans out to
 * layers, and a wallpaper-change subscriber registered in the constructor.
 */
public class VirtualScreenRootSplitMirror extends VirtualScreenRootView implements LayerAnimOwner,
          VirtualWrcAction, OnImPlayingListener, WallpaperManager.OnWallpaperChangedCallback {

     private static final String TAG = "VirtualScreenRootSplitMirror";

     /**
      * Threshold used by applyMirrorMargins: a margin above this value produces the asymmetric
      * split-mirror margins, while this value itself clears all four margins.
      */
     public static final int ZERO_VALUE = 0;



     /**
      * Written only by layerStatusBarCallback: true while the layer status bar is displayed, false
      * once it is hidden. disableAnim hands it to layers through the LayerAnimOwner contract.
      */
     private boolean animDisabled = false;

     @Override
     public boolean disableAnim() {
          return animDisabled;
     }

     /**
      * Uptime in milliseconds of the last first back press recorded by exit(). A second press less
      * than 2000 ms later takes the exit path. The field starts at 0, so the first call compares
      * against boot time and exits at once only if the device has been up for under 2 seconds.
      */
     private long lastBackPressTime;

     /**
      * LayerHost
      */
     @NonNull
     private final LayerHost layerHost = new LayerHost() {
          @Override
          public @NonNull ViewGroup getContainer(int res) {
               View view = findViewById(res);
               if (view instanceof ViewGroup) {
                    return (ViewGroup) view;
               } else if (view == null) {
                    throw new NullPointerException("findViewById return is null id: " + ResourcesUtil.getIdName(res));
               } else {
                    throw new IllegalArgumentException("findViewById return not ViewGroup view: " + view);
               }
          }

          @Override
          public @NonNull Context getContext() {
               return VirtualScreenRootSplitMirror.this.getContext();
          }

          @Override
          public @NonNull LayerManagerImpl getLayerManager() {
               // Returns this view's own manager, the same instance the constructor registers
               // globally through LayerManager.setCarImpl.
               return layerManagerImpl;
          }

          @Override
          public @NonNull Owner getOwner() {
               return VirtualScreenRootSplitMirror.this;
          }

          @Override
          public void onResume(@Nullable Layer poppedLayer) {
               L.d(TAG, "onResume() poppedLayer: " + poppedLayer);
               if (SplitMirrorManager.getInstance().onMirroring()) {
                    navigationBar.setMenuStatus(2);
               } else {
                    navigationBar.setMenuStatus(1);
               }
               if (splitMirrorManagerView == null || !splitMirrorManagerView.isShown()) {
                    pageContainerManager.refreshMenuIconType(false);
                    pageContainerManager.onResume();
               }
               echoFlag = false;
          }

          @Override
          public void onPause(@NonNull Layer topLayer) {
               L.d(TAG, "onPause() topLayer: " + topLayer);
               navigationBar.setMenuStatus(2);
               if (splitMirrorManagerView == null || !splitMirrorManagerView.isShown()) {
                    pageContainerManager.refreshMenuIconType(true);
                    pageContainerManager.onPause();
               }
               if (topLayer.goneTop())
                    echoFlag = true;
          }

          @Override
          public void onLayerAdd(@NonNull Layer topLayer) {
               L.d(TAG, "onLayerAdd: " + topLayer);
               if (topLayer instanceof AMapLayer ||topLayer instanceof NaviLayer){
                    navigationBar.setNaviLocalType();
               }else if (topLayer instanceof QQMusicFragmentLayer){
                    navigationBar.setOtherLocalType(11);
               }else if (topLayer instanceof XmlyMusicFragmentLayer){
                    navigationBar.setOtherLocalType(12);
               }else if (topLayer instanceof RadioMusicFragmentLayer){
                    navigationBar.setOtherLocalType(13);
               }else if (topLayer instanceof LocalMusicFragmentLayer){
                    navigationBar.setOtherLocalType(10);
               }else if (topLayer instanceof WeatherLayer){
                    navigationBar.setOtherLocalType(14);
               }else if (topLayer instanceof PhoneBaseLayer){
                    navigationBar.setOtherLocalType(16);
               }else if (topLayer instanceof SettingBaseLayer){
                    navigationBar.setOtherLocalType(15);
               }else if (topLayer instanceof BrowseLayer){
                    navigationBar.setOtherLocalType(17);
               }
               // Updates the checked tab after the local type so the bar reflects the layer just
               // added.
               checkNaviBarStatus(topLayer);
          }

          @Override
          public void onLayerPop(@NonNull Layer topLayer) {
               L.d(TAG, "onLayerPop: " + topLayer);
               checkNaviBarStatus(layerManagerImpl.getTop());
          }

          @Override
          public void onBackPressed() {
               // Hardware and soft back both go through onCarBackPressed, so dialogs and the
               // double-press exit get the same treatment.
               VirtualScreenRootSplitMirror.this.onCarBackPressed();
          }


          @Override
          public void visible() {
               L.d(TAG, "visible()");
               if (splitMirrorManagerView != null && SplitMirrorManager.getInstance().onMirroring()) {
                    splitMirrorManagerView.show(false);
               }
               if (!SplitMirrorManager.getInstance().onMirroring()) {
                    pageContainerManager.setVisibility(VISIBLE);
                    if (KeyConfig.sdkConfig().supportCarStatusBar()) {
                         statusBarContainer.setVisibility(VISIBLE);
                    }
               }
               statusBar.startGoldFingerMarquee();
               layerStatusBarContainer.setVisibility(GONE);
               layerStatusBar.stopGoldFingerMarquee();
          }

          @Override
          public void gone() {
               L.d(TAG, "gone()");
               if (splitMirrorManagerView != null) {
                    splitMirrorManagerView.dismiss(false);
               }
               pageContainerManager.setVisibility(GONE);
               statusBarContainer.setVisibility(GONE);
               statusBar.stopGoldFingerMarquee();//停止状态栏金手指文本
               if(KeyConfig.sdkConfig().supportCarStatusBar()) {
                    layerStatusBarContainer.setVisibility(VISIBLE);
               }
               layerStatusBar.startGoldFingerMarquee();//开启Layer状态栏金手指文本
          }


     };

     /**
      * Layer 管理类
      */
     @NonNull
     private final LayerManagerImpl layerManagerImpl = new LayerManagerImpl(layerHost);



     /**
      * 当前显示的dialog
      */
     private MirrorDialog currentDialog;

     /**
      * 分屏投屏管理状态浮层
      */
     @Nullable private SplitMirrorManagerView splitMirrorManagerView;

     /**
      * 分屏投屏渲染浮层
      */
     @Nullable private SplitMirrorDisplayView splitMirrorDisplayView;


     /**
      * True from onStartMirrorEnd until onStopMirrorEnd or onDestroy. The check in
      * onStartMirrorEnd relies on it so the VM shutdown request is issued only on the first start,
      * not on a repeated start while already showing.
      */
     private boolean splitMirrorShowing = false;

     /**
      * One-shot latch for the Bluetooth A2DP acquire command. It starts true, is consumed by the
      * first onStartMirrorEnd and is re-armed by onStopMirrorBegin, so each mirror session sends
      * the command once.
      */
     private boolean needRestoreA2dp = true;



     /**
      * Refreshes the twin-space entry when VM switch support changes. It is registered near the
      * end of the constructor and unregistered in onDestroy.
      */
     private final VMBridge.VmSwitchStatusCallback vmSwitchStatusCallback = new VMBridge.VmSwitchStatusCallback() {
          @Override
          public void refreshSupportVmSwitch() {
               L.d(TAG, "refreshSupportVmSwitch:");
               navigationBar.refreshTwinSpaceVisible();
          }
     };

     /**
      * 底部导航菜单的事件监听器
      */
     @NonNull
     private final SplitScreenNavigationBar.OnActionListener navigationBarActionListener = new SplitScreenNavigationBar.OnActionListener() {
         // Handles navigation bar actions. Switching pages also stops split mirroring, so the
         // mirror never overlaps a freshly switched page.
         @Override
         public void onSwitchPageClick() {
               pageContainerManager.switchPage();
               SplitMirrorManager.getInstance().stopMirror(false);
         }

         @Override
         public void onHomeClick() {
              hideBaiduMapView();
              SplitMirrorManager.getInstance().stopMirror(false);
              if(layerManagerImpl.getLayerCount() > 0) {
                   layerManagerImpl.popAll();
              }
         }

         @Override
         public void onTwinSpaceAppClick(@NonNull String packageName) {
               if (!VmFlowManager.getInstance().isRomInstalled()) {
                    TwinSpaceLauncherLayer.topClick(false);
               } else {
                    String installedAppPath = VMBridge.getImpl().getInstalledAppPath(packageName);
                    if(installedAppPath != null && installedAppPath.length() > 0) {
                         SplitMirrorManager.getInstance().stopMirror();
                         MirrorVMCard.setToClickApp(packageName);
                         MirrorVMCard.topClick();
                    } else {
                         MToast.show(VirtualScreenRootSplitMirror.this.getContext(), R.string.open_app_failure_please_check);
                    }
               }
         }

         @Override
         public void onMirrorAppClick(@NonNull String packageName) {
              if (WechatUtil.isAppInstalled(packageName)) {
                  DrivingCoverLayer.popClick();
                  OpenMirrorAppBridge.getImpl().openMirrorApp(VirtualScreenRootSplitMirror.this.getContext(), packageName);
              } else {
                   MToast.show(VirtualScreenRootSplitMirror.this.getContext(), R.string.open_app_failure_please_check);
              }
         }

         @Override
         public void onLocalTypeClick(int type) {
               hideBaiduMapView();
               Layer topLayer2 = layerManagerImpl.getTop();
               switch (type) {
                    case 10:
                         MirrorNativeMusicCard.topClick();
                         break;
                    case 11:
                         MirrorQQMusicCard.topClick(VirtualScreenRootSplitMirror.this.getContext());
                         break;
                    case 12:
                         MirrorXmlyMusicCard.topClick();
                         break;
                    case 13:
                         MirrorRadioCard.topClick();
                         break;
                    case 14:
                         MirrorWeatherCard.performTopClick(false);
                         break;
                    case 15:
                         if (topLayer2 instanceof SettingBaseLayer) {
                              break;
                         }
                         MirrorPersonalCenterCard.performTopClick(false);
                         break;
                    case 16:
                         MirrorPhoneCard.topClick(VirtualScreenRootSplitMirror.this.getContext());
                         break;
                    case 17:
                         if (topLayer2 instanceof BrowseLayer)
                              break;
                         layerManagerImpl.replaceAll(new BrowseLayer());
                         break;
               }

         }

         @Override
         public void onMirrorClick(int requestCode) {
               L.d(TAG, "onMirrorClick");
               if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                    if (requestCode == 10) {
                         Layer topLayer = layerManagerImpl.getTop();
                         if (topLayer instanceof PhoneMirrorAppManagerLayer) {//msg:打开投屏时关闭手机应用管理界面
                              layerManagerImpl.popAll();
                         }
                         SplitMirrorManager.getInstance().stopMirror(true);
                         return;
                    }
                    if (requestCode != 11) {
                         return;
                    }
                    Layer currentLayerTop = layerManagerImpl.getTop();
                    if (currentLayerTop instanceof VmBaseLayer
                           || currentLayerTop instanceof SettingBaseLayer
                           || currentLayerTop instanceof NormalWebviewLayer
                           || currentLayerTop instanceof DrivingCoverLayer) {
                         layerManagerImpl.popAll();
                    }
               }
               OpenMirrorAppBridge.getImpl().openMirror(VirtualScreenRootSplitMirror.this.getContext());
         }

         @Override
         public void onSpeechClick() {
              VoiceBridge.getImpl().showSpeechDialog(-1, 2, null);
         }

         @Override
         public void onNaviClick() {
              if (MapEngineController.get().isPreMapTypeBd()) {// msg:如果在百度地图则打开地图页面
                   showBaiduMapView();
              } else {
                  MirrorNaviCard.performTopClick();
              }
         }

         @Override
         public void onTwinSpaceClick() {
              TwinSpaceLauncherLayer.topClick(false);
         }

     };


     public VirtualScreenRootSplitMirror(@NonNull Context context) {
          this(context, null);
     }

     public VirtualScreenRootSplitMirror(@NonNull Context context, @Nullable AttributeSet attrs) {
          this(context, attrs, 0);
     }

     /**
      * Every constructor ends here. Instance field initializers such as layerHost,
      * layerManagerImpl and debugCallback run after super() and before this body, so they can be
      * used below.
      */
     public VirtualScreenRootSplitMirror(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          // Screen type 4 is only used to shrink both status bars in the portrait layout.
          final int orientationType = OrientationManager.get().getMirrorScreenType();
          int layoutId;
          // layoutId() is called while the object is still being constructed, so a subclass
          // override must return a constant and must not read its own fields, which are not yet
          // set.
          if (layoutId() > 0) { // 子类自定义布局优先
               layoutId = layoutId();
               inflate(context, layoutId, this);
          } else if (!OrientationManager.get().isMirrorLand()) { // 默认竖屏
               inflate(context, R.layout.virtual_screen_default_port, this);
                // Uses the square status-bar height for both bars. The statusBar and
                // layerStatusBar fields are looked up again later with the same ids, so they end
                // up pointing at these same resized views.
                if(orientationType == 4) {
                    statusBar = findViewById(R.id.status_bar);
                    statusBar.getLayoutParams().height = DimenUtil.getDimensionPixelSize(context, R.dimen.height_split_screen_status_bar_square);
                    layerStatusBar = findViewById(R.id.layer_status_bar);
                    layerStatusBar.getLayoutParams().height = DimenUtil.getDimensionPixelSize(context, R.dimen.height_split_screen_status_bar_square);
                }

          } else { // 标准横屏
               layoutId = R.layout.virtual_screen_standard_land_split_mirror_motion;
               inflate(context, layoutId, this);
          }

          // Routes global layer calls to this screen's manager; the pairing releaseCarImpl call is
          // in onDestroy.
          globalLayerManager = LayerManager.get();
          globalLayerManager.setCarImpl(layerManagerImpl);

          // Applies the current debug flag once before registering, so the touch-coordinate view
          // is correct from the start rather than only after the next change.
          debugCallback.onDebugTouchCoordChanged(DebugManager.get().isDebugTouchCoord());
          DebugManager.get().registerCallback(debugCallback);

          dialogContainer = findViewById(R.id.layer_dialog);
          // Keeps currentDialog equal to the dialog on screen. Back, key, OTA and interceptor
          // handling all read it, so a missing event here would leave stale dialog checks.
          dialogContainer.setEventListener(new DialogContainer.EventListener() {
               @Override
               public void onShow(MirrorDialog dialog) {
                    currentDialog = dialog;
               }

               @Override
               public void onDismiss(int reason) {
                    currentDialog = null;
               }

               @Override
               public void onResume(MirrorDialog dialog) {
                    currentDialog = dialog;
               }
          });
          // Publishes this screen's dialog, toast and speech containers globally; onDestroy undoes
          // these through DialogFactory.destroyByCar and EngineManager.destroyByCar.
          DialogFactory.setCarDialogContainer(dialogContainer);
          DialogFactory.setCarToastContainer(findViewById(R.id.layer_toast));
          EngineManager.setCarSpeechContainer(findViewById(R.id.mirror_speech_container));

          navigationBar = findViewById(R.id.navigation_bar);

          // This channel uses a fixed 48 dp navigation bar height instead of the layout value.
          if (ChannelUtil.isAHJH01Channel()) {
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) navigationBar.getLayoutParams();
               layoutParams.height = DensityUtils.dip2px(getContext(), 48F);
               navigationBar.setLayoutParams(layoutParams);
          }

          wallpaperView = findViewById(R.id.v_bg_wallpaper);
          layerBackgroundView = findViewById(R.id.v_bg_layer);
          statusBarContainer = findViewById(R.id.status_bar_container);
          statusBar = findViewById(R.id.status_bar);
          layerStatusBarContainer = findViewById(R.id.layer_status_bar_container);
          layerStatusBar = findViewById(R.id.layer_status_bar);
          // The page container reports page changes to the bar's menu icon, and grid clicks go to
          // the bar. The casts to PalaceGridContainerManager elsewhere rely on this line always
          // creating that type.
          pageContainerManager = new PalaceGridContainerManager(findViewById(R.id.page_container));

          pageContainerManager.setOnPageChangedListener(navigationBar::setMenuIconType);
          pageContainerManager.setOnPalaceGridClickListener(navigationBar);
          ((PalaceGridContainerManager) pageContainerManager).registerLauncherChangeListener();

          // Posting to the navigation bar runs the update on its UI thread, whichever thread
          // delivers the launch callback.
          OpenMirrorAppBridge.getImpl().setAppStatusCallback(new OpenMirrorAppBridgeInterface.OnAppStatusCallback() {
               @Override
               public void onMirrorAppLaunch(@NonNull String packageName) {
                    navigationBar.post(() -> navigationBar.onMirrorAppLaunch(packageName));
               }

               @Override
               public void onTwinSpaceAppLaunch(@NonNull String packageName) {
                    navigationBar.post(() -> navigationBar.onTwinSpaceAppLaunch(packageName));
               }
          });

          // Only package removal matters, to drop an uninstalled app from the bar. The listener is
          // stored in a field as it is registered so onDestroy can unregister this exact instance.
          InstallAppBroadcastReceiver.registInstallPackageListener(installPackageAction = new InstallPackageAction() {
               @Override
               public void onPackageAdd(AppInfo packageInfo) { }

               @Override
               public void onPackageRemove(AppInfo packageInfo) {
                    navigationBar.post(() -> navigationBar.onMirrorAppUninstall(packageInfo.getPackage_name()));
               }

               @Override
               public int getInstallActionOrder() {
                    return 0;
               }
          });
          // Only uninstall state 2 is forwarded to the bar, posted to its UI thread; other states
          // just run the base implementation.
          VmMirrorAppHelper.getInstance().addAppInstallCallback(appInstallCallback = new VMBridge.AppInstallCallback() {
               @Override
               public void onUnInstallAppState(String s, int i) {
                    super.onUnInstallAppState(s, i);
                    if (i == 2) {
                         navigationBar.post(() -> navigationBar.onTwinSpaceAppUninstall(s));
                    }
               }

               @Override
               public String TAG() {
                    return "VirtualScreenRootSplitMirror-AppInstallCallback";
               }
          });
          // Without car status bar support both bars start hidden, and visible(), gone() and
          // onStopMirrorBegin check the same flag before showing either one again.
          if (!KeyConfig.sdkConfig().supportCarStatusBar()) {
               statusBarContainer.setVisibility(GONE);
               layerStatusBarContainer.setVisibility(GONE);
          }

          // The split-mirror views are looked up only when the feature is supported, and their
          // listeners are attached only if both views exist in the inflated layout.
          if (SplitMirrorManager.getInstance().supportSplitMirror()) {
               splitMirrorManagerView = findViewById(R.id.split_mirror_manager);
               splitMirrorDisplayView = findViewById(R.id.split_mirror_display);
               if (splitMirrorManagerView != null && splitMirrorDisplayView != null) {
                    // Manager overlay visibility drives the menu status: showing it marks the menu
                    // covered, and dismissing it restores the uncovered state only when no layer
                    // is on top.
                    splitMirrorManagerView.setOnPageStatusChangedListener(new SplitMirrorManagerView.OnPageStatusChangedListener() {
                         @Override
                         public void onShow() {
                              navigationBar.setMenuStatus(2);
                         }

                         @Override
                         public void onDismiss() {
                              if (layerManagerImpl.getTop() != null) {
                                   navigationBar.setMenuStatus(2);
                              } else {
                                   navigationBar.setMenuStatus(1);
                              }
                         }
                    });
                    View mirrorPalaceHolderView = findViewById(R.id.mirror_palace_holder_left);
                    View occupyScreenHolderView = findViewById(R.id.mirror_palace_holder_right);
                    splitMirrorDisplayView.setPalaceHolderView(mirrorPalaceHolderView, occupyScreenHolderView);
                    splitMirrorDisplayView.setOnSplitMirrorStatusListener(new SplitMirrorDisplayView.OnSplitMirrorStatusListener() {
                         @Override
                         public void onStartMirrorBegin(boolean useAnim, @NonNull SplitMirrorPosition position, @NonNull Rect childSize) {
                              L.d(TAG,"onStartMirrorBegin() useAnim:" + useAnim + ", position:" + position + ", size:" + childSize);
                              int margin = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_4);
                              View mirrorContainer = findViewById(R.id.mirror_container);
                              View baiduMapContainer = findViewById(R.id.mirror_map_container);
                              applyMirrorMargins(position, mirrorContainer, margin);
                              applyMirrorMargins(position, baiduMapContainer, margin);
                              applyMirrorMargins(position, layerBackgroundView, margin);
                              applyMirrorMargins(position, splitMirrorManagerView, margin);
                              OutlineProvider.clipRoundRect(mirrorContainer, R.dimen.r_2);
                              OutlineProvider.clipRoundRect(baiduMapContainer, R.dimen.r_2);
                              OutlineProvider.clipRoundRect(layerBackgroundView, R.dimen.r_2);
                              OutlineProvider.clipRoundRect(splitMirrorManagerView, R.dimen.r_2);
                              navigationBar.setMirrorStatus(10);
                              int screenWidth = VirtualScreenRootSplitMirror.this.getResources().getDisplayMetrics().widthPixels;
                              int occupyWidth = CustomMadeManager.get().getNonNullResponse().showSideBar(getContext())
                                      ? DimenUtil.getDimensionPixelSize(getContext(),R.dimen.L_2) :0;//显示侧边栏
                              int layerBackgroundWidth = screenWidth - childSize.width()-occupyWidth - margin;
                              splitMirrorManagerView.setAnimParams(-layerBackgroundWidth, 0f);

                              ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) splitMirrorManagerView.getLayoutParams();
                              // A non-positive result keeps the layout's width rather than setting
                              // zero or a negative size.
                              if (layerBackgroundWidth >0) {
                                   layoutParams.width = layerBackgroundWidth;
                              }
                              // For START the manager is constrained to end at the right holder;
                              // otherwise it starts after the left holder. Clearing the other side
                              // with -1 avoids conflicting constraints when the position flips.
                              if (position == SplitMirrorPosition.START) {
                                   layoutParams.startToEnd = -1;
                                   layoutParams.endToStart = R.id.mirror_palace_holder_right;
                              } else {
                                   layoutParams.startToEnd = R.id.mirror_palace_holder_left;
                                   layoutParams.endToStart = -1;
                              }
                              splitMirrorManagerView.setLayoutParams(layoutParams);

                              // If a layer is on top, the overlay stays hidden;
                              // layerHost.visible() shows it once the stack empties.
                              if (layerManagerImpl.getTop() == null) {
                                   splitMirrorManagerView.show(useAnim);
                              }
                         }

                         @Override
                         public void onStartMirrorEnd(boolean useAnim, @NonNull SplitMirrorPosition position) {
                              L.d(TAG, "onStartMirrorEnd() useAnim:" + useAnim + ", position:" + position);
                              if (layerManagerImpl.getTop() == null) {
                                   pageContainerManager.refreshMenuIconType(true);
                                   pageContainerManager.onPause();
                              }
                              pageContainerManager.setVisibility(GONE);
                              statusBarContainer.setVisibility(GONE);
                              L.d(TAG, "onStartMirrorEnd: mIsSplitMirrorShowing=" + splitMirrorShowing);
                              if (!splitMirrorShowing) {
                                   VmFlowManager.getInstance().shutdownVMWithMirror("onStartMirrorEnd", true);
                              }
                              splitMirrorShowing = true;

                              if (needRestoreA2dp) {
                                   needRestoreA2dp = false;
                                   PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
                                   boolean a2dpPlaying = MusicPlayerStatusManager.isOriginalPlaying();
                                   pxcForCar.sendAcquireBtA2dpCommand("splitMirror start", a2dpPlaying);
                              }
                         }

                         @Override
                         public void onStopMirrorBegin(boolean useAnim, @NonNull SplitMirrorPosition position) {
                              L.d(TAG, "onStopMirrorBegin() useAnim:" + useAnim + ", position:" + position);
                              navigationBar.setMirrorStatus(11);
                              if (layerManagerImpl.getTop() == null) {
                                   if (splitMirrorManagerView != null) {
                                        splitMirrorManagerView.dismiss(useAnim);
                                   }
                                   pageContainerManager.refreshMenuIconType(false);
                                   pageContainerManager.onResume();
                              }

                              pageContainerManager.setVisibility(VISIBLE);
                              if (KeyConfig.sdkConfig().supportCarStatusBar()) {
                                   statusBarContainer.setVisibility(VISIBLE);
                              }
                              needRestoreA2dp = true;
                         }

                         @Override
                         public void onStopMirrorEnd(boolean useAnim, @NonNull SplitMirrorPosition position) {
                              L.d(TAG, "onStopMirrorEnd() useAnim:" + useAnim + ", position:" + position);
                              View mirrorContainer = findViewById(R.id.mirror_container);
                              View baiduMapContainer = findViewById(R.id.mirror_map_container);
                              applyMirrorMargins(position, mirrorContainer, 0);
                              applyMirrorMargins(position, baiduMapContainer, 0);
                              applyMirrorMargins(position, layerBackgroundView, 0);
                              applyMirrorMargins(position, splitMirrorManagerView, 0);
                              OutlineProvider.clipRoundRect(mirrorContainer, 0F);
                              OutlineProvider.clipRoundRect(baiduMapContainer, 0F);
                              OutlineProvider.clipRoundRect(layerBackgroundView, 0F);
                              OutlineProvider.clipRoundRect(splitMirrorManagerView, 0F);
                              CheckFrontAppUtils.moveToFrontNew("onStopMirrorEnd");
                              splitMirrorShowing = false;
                              VmFlowManager.getInstance().cancelShutdownVMWithMirror("onStopMirrorEnd");
                         }
                    });
               }
          }

          navigationBar.setActionListener(navigationBarActionListener);

          View mirrorContainer = findViewById(R.id.mirror_container);
          // One-shot listener: it removes itself before doing work, so later layout passes do not
          // reset the width. The image mix width is 38% of the mirror container, truncated; for
          // example 1001 px × 0.38 = 380.38 gives 380.
          mirrorContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                    mirrorContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ImageMixPresenter.getInstance().setDisplayWidth(Double.valueOf(mirrorContainer.getWidth() * 0.38).intValue());
               }
          });
          // Chrome setup depends on the build: LHU and Ford builds fix visibility at once. Other
          // builds first apply the cached custom-made response and then the fresh one, both on the
          // main thread, so the fresh response finally decides side bar, polymerize page, navi and
          // speech visibility.
          if (Config.isLHU()) {
               pageContainerManager.show(false);
               navigationBar.setVisibility(VISIBLE);
               statusBar.setVisibility(VISIBLE);
          }else if (Config.isFord()) {
               pageContainerManager.show(true);
               navigationBar.setVisibility(VISIBLE);
          } else {
               CustomMadeManager.get().getCustomMadeFromCache(response ->
                       CBThreadPoolExecutor.runOnMainThread(() -> {
                            navigationBar.setVisibility(response.showSideBar(getContext()) ? VISIBLE : GONE);
                       }));
               CustomMadeManager.get().getCustomMade(response ->
                       CBThreadPoolExecutor.runOnMainThread(() -> {
                            navigationBar.setVisibility(response.showSideBar(getContext()) ? VISIBLE : GONE);
                            boolean show = response.isPolymerize2(getContext());
                            pageContainerManager.show(show);
                            navigationBar.showNavi(response.supportNavi());
                            navigationBar.showPolymerize(show);
                            navigationBar.refreshSpeechVisible();
                       }));
          }
          // Each of these registrations has a matching removal in onDestroy; the dialog
          // interceptor is cleared in onDismiss, which onDestroy calls.
          OtaManager.get().registerOtaUpdateCallback(otaUpdateCallback);
          EngineManager.getInstance().setDialogInterceptor(dialogInterceptor);
          SplitScreenStatusBarManager.get().addHomeDisplayCallback(homeStatusBarCallback);
          SplitScreenStatusBarManager.get().addLayerDisplayCallback(layerStatusBarCallback);
          WallpaperManager.get().addOnWallpaperChangedCallback(this);

          if (VMBridge.getImpl().supportVM()) {
               // Posting defers VM start until after layout, when the container has a real size.
               // With a custom navigation bar the VM height is reduced by 25 dp; for example at
               // density 2, 720 px becomes 670 px.
               mirrorContainer.post(new Runnable() {
                    @Override
                    public void run() {
                         int densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
                         int width = mirrorContainer.getWidth();
                         int height = mirrorContainer.getHeight();
                         L.d(TAG, "startVM: dpi=" + densityDpi + ", width=" + width + ", height=" + height);
                         if (Config.supportCustomNaviBar()) {
                              height -= DensityUtils.dip2px(getContext(), 25F);
                         }
                         VmFlowManager.getInstance().startVM(new Size(width, height), densityDpi, MediaProjectService.getInstance().isDAProduct());
                    }
               });
          }
          VMBridge.getImpl().registerVmSwitchStatusCallback(vmSwitchStatusCallback);
          // EventBus rejects a second registration of the same subscriber, so the check keeps a
          // re-run from failing; onDestroy unregisters.
          if (!EventBus.getDefault().isRegistered(this)) {
               EventBus.getDefault().register(this);
          }
          baiduMapContainer = findViewById(R.id.mirror_baidu_map);

          // In mirror-only builds, a missing true-mirror state triggers the permission dialog, and
          // a grant marks the service as true mirror. A refusal here changes nothing;
          // onAttachedToWindow runs the same check and also sends the app to the background on
          // refusal.
          if (Config.isOnlySupportMirror()) {
               if (!MediaProjectService.getInstance().isTrueMirror()) {
                    DialogTips dialogTips = new DialogTips();
                    dialogTips.setShowLandScape(false);
                    dialogTips.setShowSafeDrive(true);
                    dialogTips.setShowToMirror(true);
                    dialogTips.setShowOperateOnPhone(12);
                    dialogTips.setSwitchFront(false);
                    PermissionCheck.checkFennoRaPermissions(dialogTips, (requestCode) -> {
                         L.d(TAG, "VirtualScreenRootSplitMirror: checkFennoRaPermissions: " + requestCode);
                         if (requestCode) {
                              MediaProjectService.getInstance().setTrueMirror(true);
                         }
                    });
               }
               L.w(TAG, "VirtualScreenRootSplitMirror: isOnlySupportMirror, return!");
               return;
          }
     }

     /**
      * 底部导航栏的View
      */
     private final SplitScreenNavigationBar navigationBar;

     /**
      * Final and assigned unconditionally in the constructor, so it is non-null once construction
      * finishes.
      */
     private final PageContainerManager pageContainerManager;

     /**
      * Kept so onDestroy can release the car implementation from the same global manager it was
      * set on.
      */
     private final LayerManager globalLayerManager;

     @Override
     public MirrorDialog getCurrentDialog() {
          return currentDialog;

     }

     /**
      * Wallpaper image behind the home page, refreshed by updateWallpaper.
      */
     private final ImageView wallpaperView;
     /**
      * Background behind layers; split mirroring applies margins and a rounded clip to it like the
      * mirror container.
      */
     private final ImageView layerBackgroundView;

     /**
      * 主界面的状态栏
      */
     private View statusBarContainer;
     /**
      * Set to null by onDestroy after destroying it.
      */
     private BaseSplitScreenStatusBar statusBar;

     /**
      * layer的状态栏
      */
     private View layerStatusBarContainer;
     /**
      * Shows the marquee while layers cover the home page; set to null by onDestroy.
      */
     private BaseSplitScreenStatusBar layerStatusBar;


     /**
      * Nulled in onDestroy after its listener is cleared, so the interceptor's null check stops
      * dismissals after teardown.
      */
     private DialogContainer dialogContainer;

     /**
      * Subclasses return a positive layout id to replace the built-in layouts; 0 or less keeps the
      * orientation-based default.
      */
     public int layoutId() {
          return 0;
     }

     @Override
     public void onAttachedToWindow() {
          super.onAttachedToWindow();
          L.d(TAG, "onAttachedToWindow: ");

          if(Config.isOnlySupportMirror()) {
               if (!MediaProjectService.getInstance().isTrueMirror()) {
                    DialogTips dialogTips = new DialogTips();
                    dialogTips.setShowLandScape(false);
                    dialogTips.setShowSafeDrive(true);
                    dialogTips.setShowToMirror(true);
                    dialogTips.setShowOperateOnPhone(12);
                    dialogTips.setSwitchFront(false);
                    PermissionCheck.checkFennoRaPermissions(dialogTips, (requestCode) -> {
                         L.d(TAG, "checkFennoRaPermissions: " + requestCode);
                         if (requestCode) {
                              MediaProjectService.getInstance().setTrueMirror(true);
                         } else {
                              PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("onAttachedToWindow-permissionRefuse");
                         }
                    });
               }
               L.w(TAG, "onAttachedToWindow: isOnlySupportMirror, return!");
               return;
          }

          if (LayerManager.get().getTop() == null) {
               layerHost.visible();
          } else {
               statusBar.stopGoldFingerMarquee();//停止状态栏金手指文本
               layerStatusBar.startGoldFingerMarquee();//开启Layer状态栏金手指文本
          }
     }

     /**
      * 更新当前的导航状态
      *
      * @param topLayer 当前最顶层的layer
      */
     private void checkNaviBarStatus(@Nullable Layer topLayer) {

          L.d(TAG, "checkNaviBarStatus() topLayer: " + topLayer);
          if (topLayer instanceof MapBaseLayer || topLayer instanceof BaiduMapBaseLayer || (baiduMapContainer != null && baiduMapContainer.getVisibility() == VISIBLE)) {
               navigationBar.setNaviChecked();
          } else if (topLayer instanceof MusicBaseLayer) {
               navigationBar.setMusicChecked();
          } else if (topLayer instanceof VmBaseLayer) {
               navigationBar.setTwinSpaceChecked();
          } else if (topLayer instanceof SpeechBaseLayer) {
               // 语音层不改变选中状态
          } else {
               navigationBar.resetChecked();
          }
     }

     @Override
     public void onDestroy() {
          L.d(TAG, "onDestroy: ");
          EventBus.getDefault().unregister(this);
          DebugManager.get().unregisterCallback(debugCallback);
          onDismiss();

          splitMirrorShowing = false;
          if (splitMirrorManagerView != null) {
               splitMirrorManagerView.onDestroy();
               splitMirrorManagerView = null;
          }
          if (splitMirrorDisplayView != null) {
               splitMirrorDisplayView.onDestroy();
               splitMirrorDisplayView = null;
          }
          if (statusBar != null) {
               statusBar.onDestroy();
               statusBar = null;
          }
          if (layerStatusBar != null) {
               layerStatusBar.onDestroy();
               layerStatusBar = null;
          }
          // The grid click listener is cleared before destroy so the container stops calling into
          // the navigation bar.
          if (pageContainerManager != null) {
               pageContainerManager.setOnPalaceGridClickListener(null);
               pageContainerManager.onDestroy();
               if(pageContainerManager instanceof PalaceGridContainerManager) {
                    ((PalaceGridContainerManager)pageContainerManager).unRegisterLauncherChangeListener();
               }
          }
          OpenMirrorAppBridge.getImpl().setAppStatusCallback(null);
          InstallAppBroadcastReceiver.unRegistInstallPackageListener(installPackageAction);
          VmMirrorAppHelper.getInstance().removeAppInstallCallback(appInstallCallback);
          WallpaperManager.get().removeWallpaperChangedCallback(this);
          SplitScreenStatusBarManager.get().removeHomeDisplayCallback(homeStatusBarCallback);
          SplitScreenStatusBarManager.get().removeLayerDisplayCallback(layerStatusBarCallback);
          OtaManager.get().unRegisterOtaUpdateCallback(otaUpdateCallback);
          
          globalLayerManager.releaseCarImpl();

          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
          }

          if (dialogContainer != null) {
               dialogContainer.setEventListener(null);
               dialogContainer = null;
          }

          DialogFactory.destroyByCar();
          EngineManager.destroyByCar();

          // The voice presenter is destroyed if it is alive or still has references, so no speech
          // session outlives this screen.
          if (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0) {
               VoicePresenter.getPresenter().destroy(true);
          }

          VMBridge.getImpl().unregisterVmSwitchStatusCallback(vmSwitchStatusCallback);
     }

     /**
      * Picks the horizontal wallpaper variant in landscape mirror mode and the vertical one
      * otherwise, resolved through the current theme. If the theme yields no drawable, the
      * previous image stays; FIT_XY stretches the image to fill the view regardless of aspect
      * ratio.
      */
     private void updateWallpaper() {
          //获取当前壁纸和当前主题
          Wallpaper wallpaper = WallpaperManager.get().getCurrentWallpaper();
          Theme theme = ThemeManager.get().getTheme();
          Drawable drawable;

          if (OrientationManager.get().isMirrorLand()) {
               drawable = theme.drawable(getContext(), wallpaper.getHorizontal());
          } else {
               drawable = theme.drawable(getContext(), wallpaper.getVertical());
          }
          if (drawable == null) {
               L.ps(TAG, "wallpaper not found " + wallpaper);
          } else {
               wallpaperView.setScaleType(ImageView.ScaleType.FIT_XY);
               wallpaperView.setImageDrawable(drawable);
          }
     }


     @Override
     public void onThemeChanged(@NonNull Theme theme) {
          L.d(TAG, "onThemeChanged: " + theme);
          updateWallpaper();
          navigationBar.onThemeChanged(theme);
          statusBar.onThemeChanged(theme);
          layerStatusBar.onThemeChanged(theme);
          if (splitMirrorManagerView != null) {
               splitMirrorManagerView.onThemeChanged(theme);
          }

     }

     @Override
     public void onWallpaperChanged(@NonNull Wallpaper wallpaper) {
          L.d(TAG, "onWallpaperChanged: " + wallpaper);
          updateWallpaper();
     }

     @Override
     public void onShow() {
          super.onShow();
          L.d(TAG, "onShow: ");
          Layer topLayer = layerManagerImpl.getTop();
          if (topLayer instanceof BaseLayer) {
               ((BaseLayer) topLayer).onResumeAttach();
          }
          if (splitMirrorDisplayView != null) {
               splitMirrorDisplayView.onShow();
          }
          ImDispatcher.get().registeImCallback(imCallback);
          // 按方控键启动时执行对应的按键动作
          if (TextUtils.equals(MirrorBasePresentation.LAUNCH_ACTION, "WRC_LEFT_UP")) {
               onLeftUpKey(-95);
          } else if (TextUtils.equals(MirrorBasePresentation.LAUNCH_ACTION, "WRC_LEFT_DOWN")) {
               onLeftDownKey(-95);
          }
          MirrorBasePresentation.LAUNCH_ACTION = "DEFAULT";
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
          }
          if (statusBar != null) {
               statusBar.onResume();
          }
          // Re-checks the mirror overlay position only while split mirroring is actually active.
          if (SplitMirrorManager.getInstance().supportSplitMirror() && splitMirrorDisplayView != null
                  && SplitMirrorManager.getInstance().onMirroring()) {
               splitMirrorDisplayView.checkSetMirrorOverlayPosition();
          }
     }


     @Override
     public void onDismiss() {
          super.onDismiss();
          L.d(TAG, "onDismiss: ");
          if (splitMirrorDisplayView != null) {
               splitMirrorDisplayView.onDismiss();
          }
          EngineManager.getInstance().setDialogInterceptor(null);
          ImDispatcher.get().unRegisteImCallback(imCallback);
     }

     @Override
     public boolean dispatchTouchEvent(MotionEvent event) {
          return super.dispatchTouchEvent(event);
     }

     @Override
     public boolean onTouchEvent(MotionEvent event) {
          return super.onTouchEvent(event);
     }

     @Override
     public boolean onInterceptTouchEvent(MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
               VoicePresenter presenter = VoicePresenter.getPresenter();
               Layer top = LayerManager.get().getTop();
               if (EngineManager.getTop() != null) {
                    return super.onInterceptTouchEvent(event);
               }
               SpeechSource source = presenter.getSpeechSource();
               boolean isMapWithTip = top instanceof AMapLayer && ((AMapLayer) top).getTopDriver() instanceof MirrorPoiSelectDriver;
               boolean multiSelect = presenter.isMultiSelect();
               boolean isNaviCase = source != SpeechSource.ROUTE && source != SpeechSource.WEIXIN &&  source != SpeechSource.WEIXIN_REPLY;
               boolean voiceAlive = presenter.isAlive() && !isMapWithTip && !multiSelect && isNaviCase;
               //纯语音界面
               if (voiceAlive) {
                    VoiceStateProxy.get().destroyVoice();
                    return true;
               }
          }
          return super.onInterceptTouchEvent(event);
     }

     /**
      * 处理车机发来的页面跳转请求
      *
      * @param page 页面类型
      * @param carType 投屏时传入的参数
      */
     @Override
     public void onExecuteAppPage(int page, int carType) {
          boolean isFirst = DangerPermissionCheckHelper.isFirstRequest();

          Layer top = LayerManager.get().getTop();
          boolean isScreenLock = ScreenBrightnessUtils.isScreenIsLocked();
          L.d(TAG, String.format("onExecuteAppPage() page:%s isFirst:%s isScreenLock:%s top:%s", page, isFirst, isScreenLock, top));
          boolean hadShowOperOnPhone = top instanceof MirrorOperateOnPhone && ((MirrorOperateOnPhone) top).getPage() == 6;
          if (page != -100 && isFirst) {
               DangerPermissionCheckHelper.showTTSForPermission(String.format(" page type = %s", -100));
               page = -100;
          }
          if (hadShowOperOnPhone && page == -100) {
               L.d(TAG, "already show Danger");
               return;
          }
          Activity topActivity = ActivityStackManager.getInstance().getLastRemainActivity();
          // Copies the possibly reassigned page into an effectively final local so the lambda can
          // capture it.
          int finalPage = page;
          CBThreadPoolExecutor.runOnMainThread(() -> {
               // For voice (3) or the phone page (-100) before the app has started, the top
               // activity is moved to the front and the page runs only after its resume finishes.
               // On later requests the fragment stack is cleared and the cover root re-added
               // first.
               if ((finalPage == 3 || finalPage == -100) && !ActivityStackManager.getInstance().isAppStarted() && topActivity instanceof BaseActivity) {
                    CheckFrontAppUtils.moveToFront(topActivity);
                    ((BaseActivity) topActivity).runOnceOnResumeFinished(() -> {
                         if (!isFirst) {
                              ActivityBridge.getImpl().popAllFragment();
                              ((BaseActivity) topActivity).getCoverRoot().addToCover();
                         }
                         executePage(finalPage, carType, topActivity);
                    });
               } else {
                    executePage(finalPage, carType, topActivity);
               }

          });

     }

     /**
      * 处理车机发来的页面跳转请求
      *
      * @param page 页面类型
      */
     @Override
     public void onExecuteSlaverPage(int page) {
          // Slave-page requests use carType -1 and always run on the main thread before going
          // through the same permission handling.
          CBThreadPoolExecutor.runOnMainThread(() -> onExecuteAppPage(page, -1));
     }

     /**
      * Dispatches one head-unit page code to a layer or card action; unknown codes do nothing. The
      * context is the top activity from onExecuteAppPage and is only used to reach the PXC service
      * here; other cases use this view's context.
      */
     private void executePage(int page, int carType, Context context) {
          PXCService pxcService = PXCService.getInstance(context);
          PXCForCar pxcForCar = pxcService.getPXCForCar();
          switch (page) {
               case -100: { // 请在手机上操作
                    // show_page 6 is the value onExecuteAppPage checks to avoid stacking this page
                    // twice.
                    Bundle bundle = new Bundle();
                    bundle.putInt("show_page", 6);
                    bundle.putInt("from_which", 2);
                    bundle.putInt("later_add_page", -999);
                    layerManagerImpl.replaceAll(new MirrorOperateOnPhone(), bundle);
                    break;
               }
               case 100: { // 投屏
                    // The background layer call after the chain runs in every branch, including
                    // when a VM layer is already on top.
                    if (LayerManager.get().getTop() instanceof VmBaseLayer) {
                         L.e(TAG, "skip open when already open");
                    } else if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
                         LayerManager.get().replaceAll(new AdbGuideLayer());
                    } else if (Config.supportVirtualLauncher()) {
                         TwinSpaceLauncherLayer.topClick(false);
                    } else {
                         SplitMirrorManager.getInstance().stopMirror(false);
                         MirrorVMCard.topClick(carType);
                    }
                    MirrorVMCard.showVmBackGroundLayer();
                    break;
               }
               case 1: { // 地图
                    MirrorNaviCard.performTopClick();
                    break;
               }
               case 2: {// 继续播放音乐
                    // An empty saved play type opens the local music list. "qplay" needs QQ Music
                    // installed and connected, otherwise the QQ layer opens and the method returns
                    // with no playback; any other type opens the playing page.
                    String lastPlayInfo = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
                    QQMusicController qqMusicController = QQMusicController.getInstance(getContext());
                    if (!TextUtils.isEmpty(lastPlayInfo)) {
                         Bundle bundle = new Bundle();
                         bundle.putInt("position", -1);
                         if (TextUtils.equals("qplay", lastPlayInfo)) {
                              if (!QQMusicController.isAppInstalled() || !qqMusicController.isConnected()) {//未安装qq音乐或未连接时，打开qq音乐页面
                                   layerManagerImpl.replaceAll(new QQMusicFragmentLayer());
                                   return;
                              }
                              layerManagerImpl.replaceAll(new MusicPlayingLayer(), bundle);
                         } else {
                              layerManagerImpl.replaceAll(new MusicPlayingLayer(), bundle);
                         }

                         // Playback resumes only when this flag is true: the top fragment is not
                         // the danger page and the Bluetooth cover is not up after the first
                         // request. Non-local sources also need a network; QQ resumes through its
                         // own controller, and the others through MusicPlaying.
                         boolean isScreenLock = !ActivityBridge.getImpl().isTopDangerFragment();
                         if (BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover() && !DangerPermissionCheckHelper.isFirstRequest()) {
                              isScreenLock = false;
                         }

                         MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                         if (musicPlaying != null && isScreenLock) {
                              if (!TextUtils.equals(lastPlayInfo, "local")) {
                                   if (!NetUtils.isOpenNetWork(getContext())) {
                                        MToast.show(R.string.stander_network_avoid);
                                        break;
                                   }
                                   if (TextUtils.equals(lastPlayInfo, "qplay")) {
                                        qqMusicController.playOrResume("ECP_EVENT");
                                        break;
                                   }
                              }
                              musicPlaying.getAudioInfoList();
                              musicPlaying.playResume("ECP_EVENT");
                         }
                    } else {
                         layerManagerImpl.replaceAll(new LocalMusicFragmentLayer());
                    }
                    break;
               }
               case 3: { // 语音
                    VoiceBridge.getImpl().showSpeechDialog(-1, 2, null);
                    break;
               }
               case 4: { // 对讲机
                    if (ImDispatcher.get().isTalkieEnabled()) {
                         MirrorTalkieCard.performTopClick(getContext());
                    } else {
                         L.e(TAG, "talkie is disable");
                    }
                    break;
               }
               case 5: { // 常走路线
                    // Plan 0 and plan 1 share checkPlan; the argument alone tells them apart.
                    MirrorNaviCard.checkPlan(getContext(), 0);
                    break;
               }
               case 6: { // 最近路线
                    MirrorNaviCard.checkPlan(getContext(), 1);
                    break;
               }
               case 7: { // 首页
                    // Home returns fully: mirror stopped, all layers popped, then the head unit is
                    // told to bring the app to the front.
                    SplitMirrorManager.getInstance().stopMirror(false);
                    layerManagerImpl.popAll();
                    pxcForCar.switchEc2Front("executePage SlaverPage.PAGE_HOME");
                    break;
               }
               case 8:
               case 9: {
                    // Both codes pass the page code itself, so the search helper tells the two
                    // requests apart.
                    MirrorNaviCard.searchNearby(getContext(), page);
                    break;
               }
               case 11: {
                    MirrorXmlyMusicCard.topClick();
                    break;
               }
               case 12: { // QQ听
                    MirrorQQMusicCard.topClick(getContext());
                    break;
               }
               case 13: {
                    MirrorRadioCard.topClick();
                    break;
               }
               case 14: { // 本地听
                    MirrorNativeMusicCard.topClick();
                    break;
               }
               case 16: { // 个人中心
                    // The personal center card is opened before mirroring stops.
                    MirrorPersonalCenterCard.performTopClick();
                    SplitMirrorManager.getInstance().stopMirror(false);
                    break;
               }
               case 17: { // 应用管理
                    MirrorManageAppCard.topClick();
                    break;
               }
               case 18: { // 检查更新
                    LayerManager.get().add(new OtaLayer());
                    break;
               }
               case 103: {// 蓝牙电话
                    MirrorPhoneCard.topClick(getContext());
                    break;
               }
               case 104: {// 音乐正在播放页面
                    // Nothing happens when no player exists. A radio source adds the
                    // xmly_card_type flag. When the playing page already shows the same source,
                    // the stack is left as is to avoid rebuilding it.
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                         String currentMusicType = musicPlaying.getCurrentMusicType();
                         Bundle bundle = new Bundle();
                         bundle.putInt("position", -1);
                         if ("radio".equals(currentMusicType)) {
                              bundle.putString("xmly_card_type", "radio");
                         }
                         Layer topExcludeSpeech = LayerManager.get().getTopExcludeSpeech();
                         if (topExcludeSpeech instanceof MusicPlayingLayer
                                 && currentMusicType.equals(((MusicPlayingLayer) topExcludeSpeech).getmPlaySource())) {
                              L.d(TAG, "MusicPlayingLayer is Same with now");
                         } else {
                              layerManagerImpl.replaceAll(new MusicPlayingLayer(), bundle);
                         }
                    }
                    break;
               }
               case 105:
               case 106:
               case 107: {
                    // The page code becomes the phone layer's page type, so 105, 106 and 107
                    // select different phone tabs.
                    openMirrorPhoneLayer(page);
                    break;
               }
               case 108:
                    // 108 and 110 differ only in the boolean passed to requestQQMusicAuth.
                    requestQQMusicAuth(false);
                    break;
               case 109: {// QQ音乐暂停
                    // While connected, a QQ music list on top is closed first: the child layer is
                    // popped if there are several children, otherwise the whole top layer.
                    // Playback is paused in every case.
                    if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting() && LayerManager.get().getTop() != null
                            && LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer) {
                         if(LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                              LayerManager.get().getTop().getFragmentLayerManager().pop();
                         } else {
                              LayerManager.get().pop();
                         }
                    }
                    QQMusicApi.getInstance(getContext()).pause("ASR");
                    break;
               }
               case 110:
                    requestQQMusicAuth(true);
                    break;
               case 111: {// 音乐正在播放页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", -1);
                    LayerManager.get().add(new MusicPlayingLayer(), bundle);
                    break;
               }
               case 112: {// 关闭音乐正在播放页面
                    if (LayerManager.get().getTopExcludeSpeech() instanceof MusicPlayingLayer) {
                         LayerManager.get().pop();
                    }
                    break;
               }
               case 113: {
                    // msg : 喜马拉雅 - 收藏与订阅
                    L.e(TAG, "openXmlySubscribeLayer() ");
                    Bundle bundle = new Bundle();
                    bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                    if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                              XmlyMusicFragmentLayer topLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                              if (!(topLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlySubscribeLayer)) {
                                   topLayer.getFragmentLayerManager().add(new XmlySubscribeLayer());
                              }
                    } else {
                         XmlyMusicFragmentLayer topLayer = new XmlyMusicFragmentLayer();
                              LayerManager.get().replaceAll(topLayer,bundle);
                    }

                    break;
               }
               case 114: {
                    // msg : 喜马拉雅 - 喜欢列表
                    L.e(TAG, "openXmlyFavorLayer() ");
                    Bundle bundle = new Bundle();
                    bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                    if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                              XmlyMusicFragmentLayer topLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                              if (!(topLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer)) {
                                   topLayer.getFragmentLayerManager().add(new XmlyCollectionLayer());
                              }
                    } else {
                              XmlyMusicFragmentLayer topLayer = new XmlyMusicFragmentLayer();
                              LayerManager.get().replaceAll(topLayer,bundle);
                    }
                    break;
               }
               case 115: {
                    // Pauses playback, then closes a subscribe or album list child on top while
                    // connected, using the same child-or-layer pop rule as 109.
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                         musicPlaying.playPause("ECP_EVENT");
                    }
                    if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting() && LayerManager.get().getTop() != null
                            && ((LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer)
                            || (LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlyAlbumListLayer))) {
                         if(LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                              LayerManager.get().getTop().getFragmentLayerManager().pop();
                         } else {
                              LayerManager.get().pop();
                         }
                    }
                    break;
               }
               case 116: {
                    L.e(TAG, "playXmlySubscribe ");
                    // Taken before the async call; the branch below also requires the Xmly layer
                    // to still be on top at the time of the response.
                    boolean isXmlyTop = LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer;
                    // Fetches subscribed albums from offset 0 and opens the first one. An empty or
                    // null list is reported by speech only.
                    MusicSource.get().getSubscribe(0L).subscribe(new SingleObserver<List<AudioAlbum>>() {
                         @Override
                         public void onSubscribe(@NonNull Disposable d) {
                         }

                         @Override
                         public void onSuccess(@NonNull List<AudioAlbum> lists) {
                         if (lists == null || lists.isEmpty()) {
                              TTSPresenter.getPresenter(getContext()).naviSpeak("您暂无关注的专辑");
                         } else {
                              Bundle bundle = new Bundle();
                              bundle.putSerializable("xmly_album",lists.get(0));
                              Layer currentTop = LayerManager.get().getTopExcludeSpeech();
                              if (isXmlyTop && currentTop instanceof XmlyMusicFragmentLayer) {
                                   XmlyMusicFragmentLayer topLayer = (XmlyMusicFragmentLayer) currentTop;
                                   bundle.putInt("position",-1);
                                   // Over the subscribe list the album list is pushed so back
                                   // returns to it; over any other child it replaces that child.
                                   if (topLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlySubscribeLayer) {
                                        topLayer.getFragmentLayerManager().add(new XmlyAlbumListLayer(),bundle);
                                   } else {
                                        topLayer.getFragmentLayerManager().replace(new XmlyAlbumListLayer(),bundle);
                                   }
                              } else {
                                   // No Ximalaya layer is showing, so a new one is built with the
                                   // subscribe page and a nested child request: the album list
                                   // class plus its arguments bundle, opened on top.
                                   XmlyMusicFragmentLayer topLayer = new XmlyMusicFragmentLayer();
                                   Bundle bundleMain = new Bundle();
                                   bundleMain.putInt(XmlyMusicFragmentLayer.KEY_PAGE,XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                                   bundle.putInt("position",-1);
                                   bundleMain.putBundle(FragmentLayer.KEY_ARGUMENTS,bundle);
                                   bundleMain.putString(FragmentLayer.KEY_CHILD_CLASS_NAME, XmlyAlbumListLayer.class.getName());
                                   LayerManager.get().replaceAll(topLayer,bundleMain);
                              }
                         }

                         }

                         @Override
                         public void onError(@NonNull Throwable e) {
                         }
                    });
                    break;
               }
               case 117: {
                    // msg : 喜马拉雅 - 每日听
                    playDailyListen(false);
                    break;
               }
               case 118: {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                         musicPlaying.playPause("ECP_EVENT");
                    }
                    break;
               }
               case 119: {
                    // msg : 喜马拉雅 - 每日听 播放
                    playDailyListen(true);
                    break;
               }
               case 121: {
                    // 121 and 122 open saved destination 0 or 1 through openNaviSearch.
                    openNaviSearch(getContext(), 0);
                    break;
               }
               case 122: {
                    openNaviSearch(getContext(), 1);
                    break;
               }
               case 123:{
                    // Unlike most cases, this adds the QQ layer on top of the existing stack
                    // rather than replacing it, and skips it if it is already on top.
                    if (!(LayerManager.get().getTop() instanceof QQMusicFragmentLayer)) {
                         QQMusicFragmentLayer qqMusicFragmentLayer = new QQMusicFragmentLayer();
                         LayerManager.get().add(qqMusicFragmentLayer);
                    }
                    break;
               }
               case 124:{
                    MirrorGameCenterCard.performTopClick();
                    break;
               }
               case 125:{
                    MirrorWeatherCard.performTopClick();
                    break;
               }
               default:
                    break;
          }
     }

     /**
      * If the QQ Music service is not connected, it binds and requests authorization once the
      * connection is reported; otherwise it requests at once. A failure toast is shown only when
      * the failure comes with a non-empty message.
      */
     private void requestQQMusicAuth(final boolean hasUrl) {
          if (!QQMusicApi.getInstance(MainApplication.getInstance()).isServiceConnected()) {
               QQMusicApi.getInstance(MainApplication.getInstance()).bindService();
               QQMusicApi.getInstance(MainApplication.getInstance()).addConnectListener(new QQMusicApi.OnConnectListener() {
                    @Override
                    public void onConnect() {
                         QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth(new QQMusicApi.AuthCallback() {
                              @Override
                              public void onRequestAuth(boolean success, String errorStr) {
                                   L.d(TAG, "onRequestAuth() success: " + success + " msg: " + errorStr);
                                   if (!success && !TextUtils.isEmpty(errorStr)) {
                                        MToast.show(errorStr);
                                   }
                              }
                         }, 0);
                    }

                    @Override
                    public void onConnecting() {

                    }

                    @Override
                    public void onConnectFailed() {

                    }

                    @Override
                    public void onDisconnect() {

                    }
               });

          } else {
               QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth(new QQMusicApi.AuthCallback() {
                    @Override
                    public void onRequestAuth(boolean success, String errorStr) {
                         L.d(TAG, "onRequestAuth() success: " + success + " msg: " + errorStr);
                         if (!success && !TextUtils.isEmpty(errorStr)) {
                              MToast.show(errorStr);
                         }
                    }
               }, 0);
          }
     }
     /**
      * Reuses a phone layer already on top by changing its page type; otherwise the stack is
      * replaced with a new one carrying the type. In both cases the head unit is asked to open
      * Bluetooth phone if connected.
      */
     private void openMirrorPhoneLayer(int type){
          L.e(TAG, "openLayer  type === " + type);
          Layer topLayer =LayerManager.get().getTop();
          if(topLayer instanceof MirrorPhoneLayer){
               ((MirrorPhoneLayer) topLayer).setPageType(type);
          }else {
               MirrorPhoneLayer fragmentLayer = new MirrorPhoneLayer();
               Bundle bundle = new Bundle();
               bundle.putInt("KEY_PAGE_TYPE",type);
               LayerManager.get().replaceAll(fragmentLayer,bundle);
          }
          PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
     }

     /**
      * 点击 短途收藏/常走路线
      * 如果没有进入 跳入到完善信息页面
      * @param id
      */
     private void openNaviSearch(Context context, final int id) {
          if(NaviDataManager.isOnNavigation()) {
               return;
          }
          //点击 短途收藏/常走路线 进入到指定位置
          Destination destination = UserDestinationsDao.get().queryItem(context, id);
          if (destination == null) {
               Bundle bundle = new Bundle();
               bundle.putInt("Type", 7);
               bundle.putInt("search_type", id);
               LayerManager.get().replaceAll(new AMapLayer(), bundle);
          } else {
               navigateToPoint(destination.getLocation());
          }
     }

     /**
      * Rejects navigation in progress and a null target. The route is built synchronously from the
      * current location; with no fix a toast is shown. A distance of 200 or less is treated as
      * nearby, for example 150 gives a toast while 350 opens the map in mode 6 with start and end
      * points.
      */
     private void navigateToPoint(final NaviLatLng location) {
          if(NaviDataManager.isOnNavigation()) {
               return;
          }
          if (location == null) {
               return;
          }
          Runnable runnable = () -> {
               LocationInfo currentLocationInfo = LocationProviderProxy.get().getCurrentLocation();
               if (currentLocationInfo == null) {
                    MToast.show(net.fennora.sytaren.navi.R.string.current_location_has_failure);
                    return;
               }
               LatLng currentLatLng = currentLocationInfo.point;
               float distance = MapUtil.calculateTowPointDistance(currentLatLng.latitude, currentLatLng.longitude, location.getLatitude(), location.getLongitude());
               if (distance <= 200) {
                    MToast.show(net.fennora.sytaren.navi.R.string.destination_is_nearby);
                    return;
               }
               Bundle bundle = new Bundle();
               bundle.putInt("Type", 6);
               bundle.putParcelable("ROUTE_START", currentLocationInfo.naviPoint);
               bundle.putParcelable("ROUTE_END", location);
               LayerManager.get().replaceAll(new AMapLayer(), bundle);
          };
          runnable.run();
     }

     /**
      * 显示百度地图view
      */
     public void showBaiduMapView() {
          L.d(TAG, "showBaiduMapView");
          if (baiduMapContainer == null || baiduMapContainer.getVisibility() == VISIBLE) {
               L.e(TAG, "showBaiduMapView: vBaiduMapContainer is null");
          } else {
               LayerManager.get().popAll();
               baiduMapContainer.setVisibility(VISIBLE);
               checkNaviBarStatus(null);
               navigationBar.setMenuStatus(2);
               navigationBar.setMenuIconType(3);
               if (baiduMapView == null) {
                    baiduMapView = new BaiduMapView(getContext());
                    baiduMapContainer.addView(baiduMapView);
               }
          }
     }

     /**
      * 隐藏百度地图view
      */
     public void hideBaiduMapView() {
          L.d(TAG, "hideBaiduMapView");
          if (baiduMapContainer == null || baiduMapContainer.getVisibility() == GONE) {
               L.e(TAG, "hideBaiduMapView: vBaiduMapContainer is null");
          } else {
               if (LayerManager.get().getTop() instanceof NavigationLineSettingLayer) {
                    LayerManager.get().pop();
               }
               baiduMapContainer.setVisibility(GONE);
               navigationBar.setMenuStatus(1);
               navigationBar.setMenuIconType(4);
               checkNaviBarStatus(null);

               // 非导航中时释放百度地图view
               if (MapManager.get().isSupportBaiduMap() && !EngineBaiduBridgeImpl.isNavigation) {
                    if (baiduMapView != null) {
                         baiduMapContainer.removeView(baiduMapView);
                         baiduMapView.onPause();
                         baiduMapView.onDestroy();
                         baiduMapView = null;
                    }
               }
          }
     }

     /**
      * Loads the folder's song list as JSON, parses it into a song list with a TypeToken for the
      * generic type, and plays from index 0.
      */
     private void playFolder(Data.FolderInfo folder) {
          QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folder, 0, (result, json) -> {
               Type type = new TypeToken<List<Data.Song>>(){}.getType();
               List<Data.Song> songList = GsonUtils.fromJson(json, type);
               QQMusicApi.getInstance(MainApplication.getInstance()).playSongAtIndex("ASR", songList, 0, null, 0);
          },2);
     }

     /**
      * Without a network the error is spoken and nothing loads. On success the daily list is
      * played if requested and the daily listen page is shown: it replaces the child inside a
      * Ximalaya layer on top, or replaces the whole stack with a Ximalaya layer opened on that
      * page.
      */
     private void playDailyListen(boolean isPlay) {
          if (!NetUtils.isOpenNetWork(getContext())) {
               TTSPresenter.getPresenter(getContext()).naviSpeak(getContext().getResources().getString(R.string.mirror_net_exception));
               return;
          }
          MusicSource.get().getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {
               @Override
               public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

               }

               @Override
               public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                    if (isPlay) {
                         Runnable mainAction = () -> {
                              L.d(TAG, "play music news");
                              MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                              if(musicPlaying != null) {
                                   musicPlaying.checkAndSetMusicType("xmly");
                                   musicPlaying.setAudioInfoList(audioInfos, 0);
                                   musicPlaying.play(0, "ASR");
                              }
                         };
                         L.d(TAG, "voice is alive = " + VoicePresenter.getPresenter().isAlive());
                         // While voice is active, playback is deferred until the voice session is
                         // destroyed so audio does not overlap. If another source is playing, its
                         // original-playing flag is cleared first.
                         if (VoicePresenter.getPresenter().isAlive()) {
                              MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                              // No player counts as not a different type, so the flag is left
                              // alone.
                              boolean multiType = musicPlaying != null ? !"xmly".equals(musicPlaying.getCurrentMusicType()) : false;
                              if (MusicPlayerStatusManager.isOriginalPlaying() && multiType) {
                                   MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                              }
                              VoicePresenter.getPresenter().addOnDestroy(mainAction);
                         } else {
                              mainAction.run();
                         }
                    }
                    if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer) {
                         LayerManager.get().getTop().getFragmentLayerManager().replace(new XmlyDailyListenLayer());
                    } else {
                         Bundle bundle = new Bundle();
                         bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_DAILY_LISTEN);
                         LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
                    }
               }

               @Override
               public void onError(Throwable e) {

               }
          });
     }

     @Override
     public void onCarHomePressed() {
          navigationBarActionListener.onHomeClick();
     }

     @Override
     public boolean onCarBackPressed() {
          if (currentDialog != null && currentDialog.isShowing()) {
               // 蓝牙自动配对对话框时按返回键走退出流程
               if (currentDialog instanceof MirrorAutoPairDialog) {
                    return exit();
               }
               if (currentDialog.cancelable()) {
                    currentDialog.dismiss();
               }
               return true;
          }
          if (Config.isLHU()) {
               Context context = getContext();
               if (context instanceof BaseActivity && ((BaseActivity) context).isLHUReversing()) {
                    return true;
               }
          }

          boolean layerPopped = layerManagerImpl.onBackPressed();
          if (!layerPopped) {
               return exit();
          }
          return true;
     }

     @Override
     public boolean onCenterKey(int keyCode) {
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
               return true;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
               // 中央按键不影响对话框的消失
               return true;
          }
          if (EngineManager.getTop() != null) {
               EngineManager.dismissAllSpeech();
               return true;
          }
          if (layerManagerImpl.getLayerCount() > 0) {
               layerManagerImpl.popAll();
          } else {
               if (NaviDataManager.isOnNavigation()) {
                    layerManagerImpl.add(new NaviLayer());
               } else {
                    layerManagerImpl.add(new AMapLayer());
               }
          }
          return true;
     }

     @Override
     public boolean onLeftUpKey(int keyCode) {
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
               return true;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
               return true;
          }
          VoiceBridge.getImpl().showSpeechDialog(-1, 0, null);
          return true;
     }

     @Override
     public boolean onLeftDownKey(int keyCode) {
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
               return true;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
               return true;
          }
          if (EngineManager.getTop() != null) {
               EngineManager.dismissAllSpeech();
               return true;
          }
          if (ImDispatcher.get().isSelfOnline()) {
               ImDispatcher.get().reqSpeak(2);
          } else {
               VoiceController.getController().startPlay(getContext(), 1, "请登录进群后再试");
          }
          return true;
     }

     @Override
     public boolean onRightUpKey(int keyCode) {
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
               return true;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
               return true;
          }
          if (EngineManager.getTop() != null) {
               EngineManager.dismissAllSpeech();
               return true;
          }
          return false;
     }

     @Override
     public boolean onRightDownKey(int keyCode) {
          if (MirrorTalkiePopup.isTalkingPopupShowing()) {
               MirrorTalkiePopup.destroy();
               return true;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
               return true;
          }
          if (EngineManager.getTop() != null) {
               EngineManager.dismissAllSpeech();
               return true;
          }
          return false;
     }

     /**
      * Double-press exit using uptime. For example, a first press at 10000 ms shows a toast and
      * records 10000; a press at 11500 ms is 1500 ms later, under 2000, and exits. On exit the
      * head unit is refused by name and id and its IP is put on the exit refusal list, then the
      * app goes to the background and the stop command is sent. On LHU the second press returns
      * false instead.
      */
     public boolean exit() {
          long time = SystemClock.uptimeMillis();
          L.e(TAG, "time: " + time);
          if ((time - lastBackPressTime) < 2000) {
               L.e(TAG, "send ECP_P2C_STOP_SERVICE");
               if (Config.isLHU()) {
                    return false;
               }
               PXCService pxcService = PXCService.getInstance(getContext());
               PXCForCar pxcForCar = pxcService.getPXCForCar();
               ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
               // Empty defaults mean a missing client info skips both the refusal and the IP list.
               String huName = "";
               String huid = "";
               String ip = "";
               if (clientInfo != null) {
                    huName = clientInfo.getHUName();
                    huid = clientInfo.getHUID();
                    ip = pxcForCar.getRemoteHostAddress();
               }
               if (huName != null && huName.length() > 0 && huid != null && huid.length() > 0) {
                    ClientVerify.refuse(MainApplication.getInstance(), huName, huid);
               }
               if (ip != null && ip.length() > 0) {
                    MDNSClient.getInstance().add2CarExitRefuseList(ip);
               }
               pxcForCar.switchEc2Background("exit");
               pxcForCar.addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(getContext()));
          } else {
               if (Config.isLHU()) {
                    MToast.show(R.string.again_click_exit);
               } else {
                    MToast.show(R.string.again_click_exit_ec);
               }
               lastBackPressTime = time;
          }
          return true;
     }

     /**
      * Called by the speech engine to close dialogs: every dialog in the container is dismissed
      * unless the safe-drive dialog is current, which must stay up.
      */
     private final TxzDialogInterceptor dialogInterceptor = new TxzDialogInterceptor() {
          @Override
          public void dismissDialog() {
               if (!(currentDialog instanceof MirrorSafeDriveDialog) && (dialogContainer != null)) {
                    dialogContainer.dismissAll();
               }
          }
     };

     @Nullable
     private InstallPackageAction installPackageAction;

     @Nullable
     private VMBridge.AppInstallCallback appInstallCallback;

     /**
      * Shows or hides the home status bar and adjusts the page container's margins to match.
      */
     private final StatusBarDisplayCallback homeStatusBarCallback = new StatusBarDisplayCallback() {
          @Override
          public void onStatusBarDisplay(boolean display) {
               statusBar.setVisibility(display ? VISIBLE : GONE);
               pageContainerManager.refreshContainerMargin(display);
          }
     };

     /**
      * Also sets animDisabled, so layer animations are off whenever the layer status bar is
      * displayed.
      */
     private final StatusBarDisplayCallback layerStatusBarCallback = new StatusBarDisplayCallback() {
          @Override
          public void onStatusBarDisplay(boolean display) {
               if (display) {
                    animDisabled = true;
               } else {
                    animDisabled = false;
               }
               layerStatusBar.setVisibility(display ? VISIBLE : GONE);
          }
     };

     private final OtaManager.OtaUpdateCallback otaUpdateCallback = new OtaManager.OtaUpdateCallback() {
          @Override
          public void onOtaUpdate(@Nullable List<CheckUpdateOtaUpdateData> localList, @Nullable List<CheckUpdateOtaUpdateData> remoteList) {
               L.d(TAG, "onOtaUpdate() localDataList: " + localList + " remoteDataList: " + remoteList);
               BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
               L.d(TAG, "checkUpdateSuccess() topFragment: " + topFragment);

               if (ActivityBridge.getImpl().isTopDangerFragment()) {
                    L.d(TAG, "skip ota hint dialog because topFragment: " + topFragment);
               } else {
                    Layer topLayer = LayerManager.get().getTop();
                    L.d(TAG, "topLayer: " + topLayer);
                    if (topLayer instanceof OtaLayer) {
                         return;
                    }
                    if(topLayer instanceof PersonalCenterLayer) {
                         return;
                    }
                    if (topLayer != null && topLayer.getClass().getSimpleName().contains("PersonalCenterUseByLhuLayer")) {
                         return;
                    }
                    L.d(TAG, "onOtaUpdate() mDialog: " + currentDialog);
                    if ((currentDialog != null && currentDialog.isShowing()) && currentDialog instanceof MirrorAutoPairDialog) {
                         L.d(TAG, "skip ota hint dialog because mDialog: " + currentDialog + " isShowing");
                    } else {
                         if (localList != null && localList.size() > 0) {
                              OtaManager.get().showMirrorTransferDialog(getContext(), localList);
                         } else if (remoteList != null && remoteList.size() > 0) {
                              OtaManager.get().showMirrorHasRemoteUpdateDialog(() -> LayerManager.get().add(new OtaLayer()));
                         }
                    }
               }
          }
     };

     /**
      * The debug touch view may be absent from the chosen layout, so a null lookup is skipped. It
      * is invoked once in the constructor before registration.
      */
     private DebugManager.Callback debugCallback = new DebugManager.Callback() {
          @Override
          public void onDebugTouchCoordChanged(boolean enable) {
               L.d(TAG, "onDebugTouchCoordChanged: " + enable);
               View debugFingerTouchView = findViewById(R.id.debug_finger_touch_view);
               int visibility = enable ? VISIBLE : GONE;
               L.d(TAG, "onDebugTouchCoordChanged: debugFingerTouchView.setVisibility: " + visibility + " ,debugFingerTouchView=" + debugFingerTouchView);
               if (debugFingerTouchView != null) {
                    debugFingerTouchView.setVisibility(visibility);
               }
          }
     };
     /**
      * Container for the embedded Baidu map; showBaiduMapView and hideBaiduMapView use its
      * visibility as the map-shown state.
      */
     private FrameLayout baiduMapContainer;
     /**
      * Created lazily by showBaiduMapView and released by hideBaiduMapView when no navigation is
      * running.
      */
     private BaiduMapView baiduMapView;

     /**
      * The margin is removed on the side the mirror occupies. With margin 16, START gives left 0,
      * right 16, top 16, bottom 16, and END gives left 16, right 0. A margin of 0 zeroes all four
      * sides, and a null view is skipped. The view's layout params must be MarginLayoutParams.
      */
     private static void applyMirrorMargins(SplitMirrorPosition position, View mirrorContainer, int margin) {
          if (mirrorContainer != null) {
               ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mirrorContainer.getLayoutParams();
               if (margin > ZERO_VALUE) {
                    layoutParams.leftMargin = position == SplitMirrorPosition.START ? 0 : margin;
                    layoutParams.rightMargin = position == SplitMirrorPosition.END ? 0 : margin;
               } else {
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
               }
               layoutParams.topMargin = margin;
               layoutParams.bottomMargin = margin;
          }
     }

     /**
      * Set by layerHost.onPause when the covering layer reports goneTop, and cleared by
      * layerHost.onResume.
      */
     boolean echoFlag;

     /**
      * Registered in onShow and removed in onDismiss. Only requests with id 2 (the value
      * onLeftDownKey sends) are handled: success shows the countdown. Error -52 shows a toast and
      * then the error popup, -34 shows a permission toast and returns without the popup, and any
      * other error shows only the popup.
      */
     private final SafeImCallback imCallback = new SafeImCallback() {
          @Override
          public void onReqSpeakResp(IResult result, int requestType, boolean isReqAll, String myImgUrl, String myNickName, int errCode, int requestId, int sessionType) {
               if (requestId == 2) {
                    if (result.isOk()) {
                         MirrorTalkiePopup.showCountdown(myImgUrl, myNickName, requestType);
                    } else {
                         if (result.errCode == -52) {
                              MToast.show("你已被禁言");
                         } else if (result.errCode == -34) {
                              MToast.show(R.string.no_has_speak_permission);
                              return;
                         }
                         MirrorTalkiePopup.showRequestError(myImgUrl, myNickName);
                    }
               }
          }

          @Override
          public void onPreReqSpeak(int requestType, int requestId) {
               // Shows the requesting state only for request type 2.
               if (requestType == 2) {
                    MirrorTalkiePopup.showRequesting();
               }
          }

          @Override
          public void onBreakSpeakingNtf(int requestType, String discussGroupId, String speakSessionId) {
               onPreStopSpeak();
               if (requestType == 2) {
                    MToast.show(R.string.on_break_speaking);
               }
          }

          @Override
          public void onPreStopSpeak() {
               if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                    MirrorTalkiePopup.destroy();
               }
          }
     };

     @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
     public void onEventMainThread(EventCover eventCover) {
          if (TextUtils.equals(eventCover.getEvent(), "event_car_info_driving")) {
               //行车状态
               L.d(TAG, "收到消息: 行车状态");
               if(DrivingHelper.getInstance().isShowTwinSpaceDriving(null)) {
                    DrivingCoverLayer.topClick();
               }
          } else if (TextUtils.equals(eventCover.getEvent(), "event_car_info_stop")) {
               //停车
               L.d(TAG, "收到消息: 停车状态 ");
               DrivingCoverLayer.onFinishAndStartLauncher(false);
          }

     }

     @Override
     public int getPageSize() {
          return pageContainerManager != null ? pageContainerManager.getPageSize() : -100;
     }

     @Override
     public int getPageIndex() {
          return pageContainerManager != null ? pageContainerManager.getPageIndex() : -100;
     }

     @Override
     public void onPlayImStart(String userId) {
          if (pageContainerManager instanceof OnImPlayingListener) {
               ((OnImPlayingListener) pageContainerManager).onPlayImStart(userId);
          }
          List<Layer> layers = layerManagerImpl.getAllLayer();
          if (layers != null) {
               for (Layer layer : layers) {
                    if (layer instanceof OnImPlayingListener) {
                         ((OnImPlayingListener) layer).onPlayImStart(userId);
                    }
               }
          }
     }

     @Override
     public void onPlayImEnd() {
          if (pageContainerManager instanceof OnImPlayingListener) {
               ((OnImPlayingListener) pageContainerManager).onPlayImEnd();
          }
          List<Layer> layers = layerManagerImpl.getAllLayer();
          if (layers != null) {
               for (Layer layer : layers) {
                    if (layer instanceof OnImPlayingListener) {
                         ((OnImPlayingListener) layer).onPlayImEnd();
                    }
               }
          }
     }

     @Override
     public void onPlayImPause() {
          if (pageContainerManager instanceof OnImPlayingListener) {
               ((OnImPlayingListener) pageContainerManager).onPlayImPause();
          }
          List<Layer> layers = layerManagerImpl.getAllLayer();
          if (layers != null) {
               for (Layer layer : layers) {
                    if (layer instanceof OnImPlayingListener) {
                         ((OnImPlayingListener) layer).onPlayImPause();
                    }
               }
          }
     }
}
