/*
 * Implements the voice bridge that opens, closes and feeds the app's speech UI and text-to-speech
 * output. A speech request enters at showSpeechDialog and passes the guard chain in
 * checkVoiceCondition. It then goes through the permission and Bluetooth SCO step in
 * checkVoicePermissions, whose result decides whether showSpeechDialogUi builds the launch bundle
 * and shows a speech layer or a spoken permission prompt. Other methods inspect the fragment
 * stack, mirror layers and presentation to report map state, or route a multi-item selection into
 * a POI select driver. Registered choice listeners live in one list guarded by a lock on
 * VoiceBridge.class, and the IM and TTS methods delegate to shared singletons.
 */
package net.fennora.sytaren.bridge;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.common.utils.SpeechTextUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.mirror.VirtualMapPresentation;
import net.fennora.sytaren.mirror.presenter.PalaceGridThirdAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.navi.driver.RouteSelectDriver;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.fragment.NavigationMapFragment;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorFollowDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.helper.DirectStartNavHelper;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.speech.SpeechMultiFragment;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.mirror.CircleSlideSpeechLayer;
import net.fennora.sytaren.speech.mirror.SlideSpeechLayer;
import net.fennora.sytaren.speech.mirror.SpeechLayer;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MediaPlayerUtils;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

/**
 * Uses the application context for every resource and singleton lookup, so no activity reference
 * is held here.
 */
public class VoiceBridgeImpl implements VoiceBridgeInterface {

    private final Context context;
    /**
     * Listeners added through registerSpeechChoiceAction; writes lock on VoiceBridge.class, and
     * getChoiceListener hands callers a copy rather than this list.
     */
    private final List<SpeechChoiceActionListener> choiceListeners;

    public VoiceBridgeImpl() {
        context = MainApplication.getInstance();
        choiceListeners = new ArrayList<>();
        // Lets VMBridge ask whether a voice session is running without depending on this class;
        // the answer is read live from VoicePresenter on every call.
        VMBridge.getImpl().setSpeechAliveCallback(new VMBridge.SpeechAliveCallback() {
            @Override
            public boolean isSpeechAlive() {
                return VoiceBridgeImpl.this.isSpeechAlive();
            }
        });
    }

    /**
     * Resolves whether speech may start and reports it through listener, possibly after SCO setup
     * rather than before returning. When the connected car supports its own microphone no
     * permission is checked and the result is true at once. Otherwise the phone mic is used, so
     * music is paused for SCO and permission request 2 runs once the SCO state allows.
     */
    private void checkVoicePermissions(Context context, @NonNull PermissionCheck.RequestResultListener listener) {
        // Starts a one-shot location fix when none is known yet; it only runs with network and
        // fine location granted, and the permission flow below does not wait for it.
        if (NaviBridge.getImpl().getCurrentLocation() == null && NetUtils.isOpenNetWork(context)
                && PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationProviderProxy.get().startLbsOnce();
        }
        String[] permissions = PermissionCheck.getRequestPermissions(11);
        if (!PXCService.getInstance(context).getPXCForCar().isSupportMic()) {
            Runnable runnable = () -> {
                ScoStateManager scoStateManager = ScoStateManager.getInstance();
                scoStateManager.pauseMusicByScoWhenStartVoice(context);
                // Music is resumed only on refusal; on success it stays paused for the speech
                // session that follows.
                Runnable scoStartedRunnable = () -> PermissionCheck.startCheckPermission(2, isGranted -> {
                    listener.onResult(isGranted);
                    if (!isGranted) {
                        scoStateManager.resumeMusicByScoWhenStartVoice(context);
                    }
                });
                scoStateManager.runAfterScoState(scoStartedRunnable);
            };
            // With nothing to request for group 11, the SCO path runs straight away.
            if (permissions.length == 0) {
                runnable.run();
            } else if (EngineManager.getSettings().supportBluetoothVoice() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                PermissionCheck.startCheckPermission(11, isGranted -> {
                    if (isGranted) {
                        runnable.run();
                    } else {
                        PermissionCheck.startCheckPermission(2, listener);
                    }
                });
            } else {
                runnable.run();
            }
        } else {
            listener.onResult(true);
        }
    }


    /**
     * Closes whatever speech UI is showing, choosing by the top fragment. A speech-started route
     * selection in AMapFragment with top driver 5 is cancelled instead, and nothing else is torn
     * down.
     */
    @Override
    public void dismissSpeechDialog() {
        BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
        boolean isFragmentSpeech = (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment);
        boolean map = baseFragment instanceof AMapFragment;
        if (map) {
            AMapFragment aMapFragment = (AMapFragment) baseFragment;

            if (aMapFragment.getTopDriver() == 5) {
                RouteSelectDriver driver = (RouteSelectDriver) aMapFragment.getvMapView().getmCurrentDriver();
                if (driver != null && driver.isFromSpeech()) {
                    driver.cancelRouteSelectSpeech(true);
                    L.d("VoiceBridgeImpl", "show speech return AMapFragment ");
                    return;
                }
            }
        }

        // Speech shown as a fragment is closed by popping the fragments; otherwise a live session
        // is dismissed, its wait state reset and the presenter destroyed in that order, and every
        // speech layer is dismissed even when no session was alive.
        if (isFragmentSpeech && VoicePresenter.getPresenter().isAlive()) {
            ActivityBridge.getImpl().popAllSpeechFragment();
        } else {
            if (VoicePresenter.getPresenter().isAlive()) {
                VoiceStateProxy.get().dismissMyDialog();
                VoiceStateProxy.get().resetWaitState();
                VoicePresenter.getPresenter().destroy(true);
            }
            EngineManager.dismissAllSpeech();
        }
    }

    /**
     * Returns a fresh list, so callers may iterate it while others register or unregister. The
     * AMapLayer's top driver is appended when it implements SpeechChoiceActionListener and is not
     * already registered, so it never appears twice; the log shows only the registered listeners.
     */
    @Override
    public List<SpeechChoiceActionListener> getChoiceListener() {
        List<SpeechChoiceActionListener> listeners = new ArrayList<>();
        if (choiceListeners.size() > 0) {
            listeners.addAll(choiceListeners);
        }
        Layer layer = LayerManager.get().findLayerByTag("AMapLayer");
        if (layer instanceof AMapLayer) {
            MirrorBaseDriver baseDriver = ((AMapLayer) layer).getTopDriver();
            if (baseDriver instanceof SpeechChoiceActionListener && !listeners.contains(baseDriver)) {
                listeners.add((SpeechChoiceActionListener) baseDriver);
            }
        }
        L.d("VoiceBridgeImpl", "getChoiceListener = " + choiceListeners);
        return listeners;
    }

    /**
     * Reports whether a followed or navigating map is on top, as keys map, head and lock; an empty
     * map means none. A VirtualMapPresentation fills the map itself and overrides every other
     * source. Example: with NavigationMapFragment on top the result is map=true, head=the current
     * head-up flag, lock=true, while an AMapFragment adds map only when its top driver is 9 and
     * then adds its own head-up keys.
     */
    @Override
    public Map<String, Boolean> getTopFollowOrNavMap() {
        Map<String, Boolean> stateMap = new HashMap<>();
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation instanceof VirtualMapPresentation) {
            ((VirtualMapPresentation) presentation).getTopFollowState(stateMap);
            return stateMap;
        }
        //是否有map fragment
        BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragmentExcludeSpeech();
        if (baseFragment instanceof NavigationMapFragment) {
            stateMap.put("map", true);
            stateMap.put("head", NaviDataManager.get().isHeadUp());
            stateMap.put("lock", true);
        } else if (baseFragment instanceof AMapFragment) {
            AMapFragment aMapFragment = (AMapFragment) baseFragment;

            if (aMapFragment.getTopDriver() == 9) {
                stateMap.put("map", true);
                aMapFragment.putHeadUp(stateMap);
            }
        } else {
            // Mirror layers are consulted only when no map fragment is on top; an AMapLayer counts
            // only with a follow driver, and the navi and navi setting layers report the same keys
            // as NavigationMapFragment.
            Layer layer = LayerManager.get().getTopExcludeSpeech();
            if (layer instanceof AMapLayer) {
                AMapLayer aMapLayer = (AMapLayer) layer;

                if (aMapLayer.getTopDriver() instanceof MirrorFollowDriver) {
                    stateMap.put("map", true);
                    aMapLayer.putHeadUp(stateMap);
                }
            } else if (layer instanceof NaviLayer || layer instanceof MirrorNaviSettingLayer) {
                stateMap.put("map", true);
                stateMap.put("head", NaviDataManager.get().isHeadUp());
                stateMap.put("lock", true);
            }
        }

        return stateMap;
    }

    /**
     * The four IM methods pass straight through to the IMVoicePlayer singleton for the application
     * context.
     */
    @Override
    public void imEndPlay() {
        IMVoicePlayer.getInstance(context).imEndPlay();
    }

    @Override
    public void imReleaseCache() {
        IMVoicePlayer.getInstance(context).imReleaseCache();
    }

    @Override
    public void imSpeaking(String s, byte[] bytes, int i, int i1) {
        IMVoicePlayer.getInstance(context).imSpeaking(s, bytes, i, i1);
    }

    @Override
    public void imStartPlay() {
        IMVoicePlayer.getInstance(context).imStartPlay();
    }

    /**
     * Answers whether a map exists anywhere, not just on top, checking in order the virtual map
     * presentation, the fragment stack by case-insensitive self tag, then mirror layers by tag.
     * Because fragments are checked first, a map fragment returns true even when removeNaviSetting
     * is set and MirrorNaviSettingLayer is on top; the flag only suppresses the layer lookups.
     */
    @Override
    public boolean isContainMap(boolean removeNaviSetting) {
        if (ActivityBridge.getImpl().getPresentation() instanceof VirtualMapPresentation) {
            return true;
        }

        List<BaseFragment> fragments = ActivityBridge.getImpl().getStackFragments();
        if (fragments != null && fragments.size() != 0) {
            for (BaseFragment fragment : fragments) {
                if ("AMapFragment".equalsIgnoreCase(fragment.getSelfTag())) {
                    return true;
                } else if ("NavigationMapFragment".equalsIgnoreCase(fragment.getSelfTag())) {
                    return true;
                }
            }
        }

        if (removeNaviSetting && LayerManager.get().getTopExcludeSpeech() instanceof MirrorNaviSettingLayer) {
            return false;
        }

        Layer aMapLayer = LayerManager.get().findLayerByTag("AMapLayer");
        if (aMapLayer != null) {
            return true;
        }
        Layer naviLayer = LayerManager.get().findLayerByTag("NaviLayer");
        return naviLayer != null;
    }

    @Override
    public boolean isSpeechAlive() {
        return VoicePresenter.getPresenter().isAlive();
    }

    /**
     * SCO is reset only when Bluetooth voice is enabled and the app has started; otherwise the
     * reconnect is ignored here.
     */
    @Override
    public void onBlueToothReConnect(boolean connect) {
        if (EngineManager.getSettings().supportBluetoothVoice() && ActivityStackManager.getInstance().isAppStarted()) {
            L.d("VoiceBridgeImpl", "onBlueToothReConnect reopen = " + connect);
            ScoStateManager.getInstance().resetBluetoothScoState(connect);
        }
    }
    /**
     * Null is ignored, and the same listener can be added more than once because the list is an
     * ArrayList, so each add needs its own unregister.
     */
    @Override
    public void registerSpeechChoiceAction(SpeechChoiceActionListener listener) {
        synchronized (VoiceBridge.class) {
            if (listener != null) {
                choiceListeners.add(listener);
            }
        }
    }

    /**
     * Third-party apps are offered only when a Ni connection has been recorded; the display check
     * runs only in that case.
     */
    @Override
    public boolean supportThirdApp() {
        if (PalaceGridThirdAppHelper.isNiConnectedRecord()) {
            return PalaceGridThirdAppHelper.supportDisplayThirdApp(context);
        } else {
            return false;
        }
    }

    /**
     * Shows speech results for the user to pick. The arguments are wrapped in a listener that
     * reads them when asked, so getCustomItemType needs a non-null customItem at call time. When
     * POI selection on the Ni display is enabled, the car is a connected Ni product and speechFrom
     * is not -1 or -100, the list goes to the virtual map presentation, and nothing is shown if
     * that presentation is absent. Otherwise a mirror AMapLayer shows it.
     */
    @Override
    public void toSpeechSpecialMulSelectPage(String back, List<SpeechConstant.ItemEntry> itemEntries, SpeechConstant.CustomItem customItem, int page) {
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        Layer layer = LayerManager.get().findLayerByTag("AMapLayer");
        final MirrorPoiSelectDriver.SpeechPoiSearchListener poiSearchListener = new MirrorPoiSelectDriver.SpeechPoiSearchListener() {

            @Override
            public List<SpeechConstant.ItemEntry> getItemEntries() {
                return itemEntries;
            }

            @Override
            public SpeechConstant.CustomItem getCustomItem() {
                return customItem;
            }

            @Override
            public int getCustomItemType() {
                return customItem.getCustomItemType();
            }

            @Override
            public String getSearchText() {
                return back;
            }

            @Override
            public int getCurrentPage() {
                return page;
            }
        };
        int speechFrom = VoicePresenter.getPresenter().getSpeechFrom();
        if (KeyConfig.sdkConfig().isShowPoiSelectOnNi() && pxcForCar.isConnecting() && pxcForCar.isNiProduct() && speechFrom != -1 && speechFrom != -100) {
            MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
            if (presentation instanceof VirtualMapPresentation) {
                ((VirtualMapPresentation) presentation).setPoiSelectResult(poiSearchListener);
            }
        } else {
            L.d("VoiceBridgeImpl", "topLayer: " + layer);
            if (layer instanceof AMapLayer) {
                // The existing map layer is brought back to the top, dropping layers above it,
                // before its driver is changed.
                LayerManager.get().popTo(layer);
                AMapLayer aMapLayer = (AMapLayer) layer;
                MirrorBaseDriver baseDriver = aMapLayer.getTopDriver();
                // An already showing POI select driver just receives the new listener.
                if (baseDriver instanceof MirrorPoiSelectDriver) {
                    ((MirrorPoiSelectDriver) baseDriver).setPoiSearchListener(poiSearchListener);
                } else {
                    // A route driver about to be replaced gets setDestroyVoicePresenter(false)
                    // first, so its teardown during the swap does not end the current voice
                    // session.
                    if (baseDriver instanceof MirrorRouteDriver) {
                        ((MirrorRouteDriver) baseDriver).setDestroyVoicePresenter(false);
                    }
                    // The listener is set on both the layer and the new driver, and Type 9 is
                    // passed here as well as in the new-layer branch below.
                    Bundle bundle = new Bundle();
                    aMapLayer.setPoiSearchListener(poiSearchListener);
                    bundle.putInt("Type", 9);
                    MirrorPoiSelectDriver driver = new MirrorPoiSelectDriver();
                    aMapLayer.replaceDriver(driver, bundle);
                    driver.setPoiSearchListener(poiSearchListener);
                }
            } else {
                // With no map layer at all, a new AMapLayer is created with the listener set
                // before it is added.
                AMapLayer aMapLayer = new AMapLayer();
                aMapLayer.setPoiSearchListener(poiSearchListener);
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 9);
                LayerManager.get().add(aMapLayer, bundle);
            }
        }
    }

    /**
     * Resolves the string resource with the application context and plays it under the given id.
     */
    @Override
    public void tts(int id, int stringRes) {
        String text = context.getString(stringRes);
        tts(id, text);
    }

    @Override
    public void tts(int id, String text) {
        VoiceController.getController().startPlay(context, id, text);
    }

    /**
     * These overloads default rawText to false and resolve resources before reaching the String
     * version.
     */
    @Override
    public void ttsDirection(int stringRes) {
        ttsDirection(stringRes, false);
    }

    @Override
    public void ttsDirection(int stringRes, boolean rawText) {
        String direction = context.getString(stringRes);
        ttsDirection(direction, rawText);
    }

    @Override
    public void ttsDirection(String sText) {
        ttsDirection(sText, false);
    }

    //是否使用原文播报
    @Override
    public void ttsDirection(String sText, boolean rawText) {
        // Direction prompts are spoken under id 1, and only when voice broadcast is enabled in
        // settings; null or empty text is dropped silently. Unless rawText is set, the text first
        // passes through replaceSpecialOtherNumber.
        if (sText != null && sText.length() > 0) {
            SettingsDao dao = SettingsDao.getInstance(context);
            boolean isVoiceBroadcast = dao.queryVoiceBroadcast(context);
            if (isVoiceBroadcast) {
                tts(1, rawText ? sText : SpeechTextUtils.replaceSpecialOtherNumber(sText));
            }
        }
    }

    @Override
    public void unRegisterMulSpeechChoiceAction(SpeechChoiceActionListener listener) {
        synchronized (VoiceBridge.class) {
            choiceListeners.remove(listener);
        }
    }

    /**
     * Runs after the permission step; when isSupportToSpeech is false nothing is shown and the
     * request ends silently. It first silences ongoing TTS, the safe drive overlay, the IM and
     * talkie popups and the media player, then builds the launch bundle.
     */
    private void showSpeechDialogUi(Context context, int type, int speechFrom, byte[] cacheByte, PXCForCar pxcForCar, boolean isSupportToSpeech) {
        if (isSupportToSpeech) {
            if (TTSPresenter.getPresenter(context).isSpeaking()) {
                L.d(TAG, "removeAll");
                TTSPresenter.getPresenter(context).naviEndSpeak("");
                TTSPresenter.getPresenter(context).stopSpeak();
            }
            BacKMirrorTools.Companion.stopSafeDriveOverlay();
            if (ImTalkingPopup.isTalkingPopupShowing()) {
                ImTalkingPopup.destroy(false);
            }
            if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                MirrorTalkiePopup.destroy(false);
            }
            if (MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
                MirrorTalkiePopup.destroy(false);
            }
            L.ps(TAG, "show speech dialog");
            if (SplitMirrorManager.getInstance().onMirroring())
                ActivityBridge.getImpl().enforceLandscapeOrPortrait(false, 0);
            // Stopping the media player is posted to the main thread, so it may finish after the
            // code below has continued.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                MediaPlayerUtils.getInstance().stopPlay();
            });
            // Example: type -3 with speechFrom 0 gives speechFrom=0, showSimpleUI=true and the
            // SEARCH_MUSIC source. Type -4 also overwrites speechFrom with -4, and any type not
            // listed leaves the source unset.
            Bundle bundle = new Bundle();
            bundle.putInt("speechFrom", speechFrom);
            if (type == -2) {
                bundle.putString("speechSource", SpeechSource.WEIXIN.getValue());
            } else if (type == -6) {
                bundle.putString("speechSource", SpeechSource.COMPANY_ADDRESS.getValue());
            } else if (type == -5) {
                bundle.putString("speechSource", SpeechSource.HOME_ADDRESS.getValue());
            } else if (type == -3) {
                bundle.putBoolean("showSimpleUI", true);
                bundle.putString("speechSource", SpeechSource.SEARCH_MUSIC.getValue());
            } else if (type == -7) {
                bundle.putBoolean("showSimpleUI", true);
                bundle.putString("speechSource", SpeechSource.SEARCH_XMLY.getValue());
            } else if (type == -4) {
                bundle.putString("speechSource", SpeechSource.SIMPLE_NAVI.getValue());
                bundle.putBoolean("showSimpleUI", true);
                bundle.putInt("speechFrom", -4);
            }
            // Only speechFrom 32 carries the cached bytes into the bundle; for other sources
            // cacheByte is only logged for its size.
            if (speechFrom == 32) {
                bundle.putByteArray("cacheByte", cacheByte);
                bundle.putInt("speechFrom", speechFrom);

            }
            L.d(TAG, "speechFrom = " + speechFrom + ", type = " + type + "size = " + (cacheByte != null ? cacheByte.length : ""));
            Runnable runnable = () -> {
                BluetoothAutoLinkHelper helper = BluetoothAutoLinkHelper.getInstance();
                boolean dangerAppShowing = false;
                // True on a first danger-permission request while connected to a car that is
                // neither Ni nor in mirror mode; a DA product clears it when no presentation is
                // showing.
                boolean isNotFist = DangerPermissionCheckHelper.isFirstRequest()
                        && pxcForCar.isConnecting()
                        && !pxcForCar.isNiProduct()
                        && !pxcForCar.isMirrorMode();
                Dialog presentation = ActivityBridge.getImpl().getPresentation();
                if (presentation == null || !presentation.isShowing()) {
                    if (pxcForCar.isDAProduct() && isNotFist) {
                        L.d(TAG, "DA Project First permission");
                        isNotFist = false;
                    }
                }
                // A danger fragment on top, or that first-request state, replaces the dialog with
                // a spoken permission prompt, but Ni products and LHU fall through to the checks
                // below instead.
                if (ActivityBridge.getImpl().isTopDangerFragment() || isNotFist) {
                    dangerAppShowing = true;
                }

                if (dangerAppShowing && !pxcForCar.isNiProduct() && !Config.isLHU()) {
                    helper.showTTS("showSpeechDialog", net.fennora.sytaren.ec.R.string.d_permission_tts);
                } else if (!helper.isBluetoothCoverShowing() && !helper.showTTSForDAVoice()) {
                    // Cars that can show speech text get the session through VoiceStateProxy
                    // instead of a phone-side speech layer.
                    if (pxcForCar.isSupportSpeechVrShowText() && pxcForCar.isConnecting()) {
                        VoiceStateProxy.get().initVoice(context, bundle);
                    } else {
                        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                            MirrorTalkiePopup.destroy();
                        }
                        boolean isMirrorType = IBaseActivityImpl.getInstance(context).isMirrorType();
                        // In mirror mode with the app not yet started, the app is only switched to
                        // the foreground and no speech layer is shown for this request.
                        if (isMirrorType && !ActivityStackManager.getInstance().isAppStarted()) {
                            CheckFrontAppUtils.switchForegroundIfOnBackground();
                            return;
                        }
                        bundle.putBoolean("needTrueMirror", isMirrorType);
                        SpeechBaseLayer top = EngineManager.getTop();
                        // Open dialogs are dismissed when a speech layer is already on top, before
                        // the new layer is shown.
                        if (top != null) {
                            DialogFactory.dismissAll();
                        }
                        SpeechBaseLayer showLayer;
                        // The circle slide layer is used only for a connected Ni product with that
                        // build feature and speechFrom other than -1 or -100; every other case
                        // uses SpeechLayer.
                        if (pxcForCar.isNiProduct() && pxcForCar.isConnecting()
                                && BuildConfigBridge.getImpl().supportCircleSlideSpeech()
                                && speechFrom != -1
                                && speechFrom != -100) {
                            showLayer = new CircleSlideSpeechLayer();
                        } else {
                            showLayer = new SpeechLayer();
                        }

                        EngineManager.showSpeech(showLayer, bundle);
                    }
                } else {
                    // From API level S on, the prompt also asks for nearby devices when
                    // BLUETOOTH_CONNECT or BLUETOOTH_SCAN is not granted.
                    helper.showTTS("showSpeechDialog",
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && !PermissionCheck.checkPermissionGrant(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}))
                                    ? net.fennora.sytaren.speech.R.string.please_connect_bluetooth_and_enable_connect_nearby_devices
                                    : net.fennora.sytaren.speech.R.string.please_connect_bluetooth);
                    EngineManager.getInstance().showBlueToothPermission();
                }
            };
            // When connected to a car that cannot show speech text, the UI work waits for
            // runOnEasyConnect; otherwise it runs on the current thread right away.
            boolean isToConnected = pxcForCar.isConnecting();
            boolean isSwitchFront = !pxcForCar.isSupportSpeechVrShowText();
            L.d(TAG, "isToConnected = " + isToConnected + ",isSwitchFront" + isSwitchFront);
            if (isToConnected && isSwitchFront) {
                OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(runnable);
            } else {
                runnable.run();
            }
        }
    }

    private static final String TAG = "VoiceBridgeImpl";

    /**
     * Any route countdown on top is stopped first, even when the guards below then refuse, and the
     * UI follows only after checkVoiceCondition passes and the permission step reports.
     */
    @Override
    public void showSpeechDialog(int type, int speechFrom, byte[] cacheByte) {
        Context context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        Layer topLayer = LayerManager.get().getTop();
        if (topLayer instanceof AMapLayer) {
            AMapLayer aMapLayer = (AMapLayer) topLayer;
            if (aMapLayer.getTopDriver() instanceof MirrorRouteDriver) {
                MirrorRouteDriver mirrorRouteDriver = (MirrorRouteDriver) aMapLayer.getTopDriver();
                if (mirrorRouteDriver != null) {
                    mirrorRouteDriver.stopCountdown();
                    L.d(TAG, "show speech stopCountdown ! ");
                }
            }
        }

        boolean car = checkVoiceCondition(context, type, speechFrom);
        if (car) {
            checkVoicePermissions(context, grantResult -> showSpeechDialogUi(context, type, speechFrom, cacheByte, pxcForCar, grantResult));
            // This orientation change is issued as soon as checkVoicePermissions returns, without
            // waiting for its listener, and only for orientation state 100.
            if (SplitMirrorManager.getInstance().onMirroring() && ChangeOrientationHandle.getState() == 100) {
                ActivityBridge.getImpl().enforceLandscapeOrPortrait(false, 0);
            }
        }
    }

    /**
     * Returns true only when a speech dialog may open now; each failed guard logs and returns
     * false, and some also act, such as a toast during a call or closing the current speech UI so
     * the same trigger works as a toggle.
     */
    private boolean checkVoiceCondition(Context context, int type, int speechFrom) {
        PXCForCar car = PXCService.getInstance(context).getPXCForCar();
        // Guards stop at the first refusal; a WeChat voice send in progress, an SDK build without
        // a speech engine, reversing and a closed car mic refuse with only a log.
        if (WechatBridge.getImpl().getSendMsgType() == 6) {
            L.d(TAG, "not open speech dialog in send wechat voice process");
            return false;
        }
        if (Config.isSdk() && KeyConfig.sdkConfig().getSpeechEngine() == -1) {
            L.d(TAG, "not open speech dialog when sdk not support");
            return false;
        }
        if (car.isCarReversing()) {
            L.d(TAG, "not open speech dialog in car Reversing");
            return false;
        }
        if (!VoicePresenter.getPresenter().isCarMicOpen()) {
            L.d(TAG, "not open speech dialog in car mic state");
            return false;
        }

        String result;

        // The game pause, disabled VR without phone wake-up and the protocol screen also refuse
        // with nothing beyond the log.
        if (MVWPresenter.getInstance().isPauseByGame()) {
            result = "skip show speech when paused by game";
            L.e(TAG, result);
            return false;
        }

        if (EngineManager.isDisableVR() && !EngineManager.getSettings().supportWakeUpByPhone()) {
            result = "skip show speech when paused by disable vr";
            L.e(TAG, result);
            return false;
        }

        if (DirectStartNavHelper.isShowingProtocol()) {
            result = "skip show speech when show Protocol";
            L.e(TAG, result);
            return false;
        }

        // A call in progress blocks speech; the failure toast goes to the car screen when
        // connected to a car that is not a virtual map, and to the phone otherwise.
        if (PhoneListenerUtils.getInstance(context).isIncoming() || PhoneListenerUtils.getInstance(context).isOutcoming()) {
            if (car.isConnecting() && !car.isVirtualMap()) {
                MToast.show(net.fennora.sytaren.ec.R.string.voice_start_fail);
            } else {
                CToast.show(net.fennora.sytaren.ec.R.string.voice_start_fail);
            }
            return false;
        }

        // Music held by phone state is resumed after the call check but before the alive check, so
        // it also happens when the request is refused below.
        MusicPlayerStatusManager manager = MusicPlayerStatusManager.getInstance(context);
        if (!manager.canPlay()) {
            L.d(TAG, "resumePlayByPHONE by voice");
            manager.resumePlayByPHONE();
        }

        if (VoicePresenter.getPresenter().isAlive()) {
            result = "voice isAlive";
            L.d(TAG, result);
            return false;
        }

        // Without a car microphone the phone must be usable: a dark or locked screen refuses with
        // a toast, or with speech for Ni products, while a backgrounded app is moved to the front
        // and the request continues.
        if (car.isConnecting() && !car.isSupportMic()) {
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                if (!car.isNiProduct()) {
                    MToast.show(net.fennora.sytaren.ec.R.string.please_unlock_screen);
                } else {
                    TTSPresenter.getPresenter(context).directionSpeak(context.getString(net.fennora.sytaren.ec.R.string.please_unlock_screen));
                }
                return false;
            }

            if (!ActivityStackManager.getInstance().isAppStarted()) {
                CheckFrontAppUtils.moveToFrontNew("checkVoiceCondition");
                L.d(TAG, "checkVoiceCondition: onMirroring, not show background Dialog or Toast!");
            }
        }

        Layer topLayer = LayerManager.get().getTop();
        SpeechBaseLayer topSpeechLayer = EngineManager.getTop();
        // A speech-started route screen on top with a live session is cancelled and backed out
        // instead of opening speech.
        if (topLayer instanceof AMapLayer && ((AMapLayer) topLayer).getTopDriver() instanceof MirrorRouteDriver) {
            AMapLayer aMapLayer = (AMapLayer) topLayer;
            MirrorRouteDriver mirrorRouteDriver = (MirrorRouteDriver) aMapLayer.getTopDriver();
            if (mirrorRouteDriver != null) {
                if (mirrorRouteDriver.isFromSpeech() && VoicePresenter.getPresenter().isAlive()) {
                    mirrorRouteDriver.cancelRouteSpeech();
                    LayerManager.get().pressMirrorBack();
                    result = "show speech return ! pressMirrorBack ";
                    L.d(TAG, result);
                    return false;
                }
            }
        } else if (topSpeechLayer instanceof SpeechLayer) {
            // A SpeechLayer on top is destroyed; only type Integer.MIN_VALUE goes on to open a
            // fresh one, and any other type just closes it.
            VoiceStateProxy.get().destroyVoice();
            if (type != Integer.MIN_VALUE) {
                result = "show speech return ! SHOW_SPEECH_RESET ";
                L.d(TAG, result);
                return false;
            }
        } else if (topSpeechLayer instanceof SlideSpeechLayer) {
            // Key-triggered sources close an open SlideSpeechLayer instead. Example: speechFrom 24
            // has bits 8 and 16 set and closes it, while speechFrom 4 has neither and falls
            // through to true.
            if ((speechFrom & 8) == 8
                    || (speechFrom & 16) == 16) {
                ((SlideSpeechLayer) topSpeechLayer).clickClose();
                result = "show SlideSpeechLayer return ! key control ";
                L.d(TAG, result);
                return false;
            }
        }
        return true;
    }
}
