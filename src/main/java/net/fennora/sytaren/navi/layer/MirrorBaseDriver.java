/*
 * Abstract base for map layers ("drivers") that adds lifecycle logging, page analytics, theme
 * application and a location-permission start-up flow on top of MirrorMapDriver, plus empty
 * defaults for the IM, talkie and voice callbacks. onViewCreate is the entry point: it runs the
 * subclass's onCreate, applies the current map theme, then hands checkLocationPermission to
 * OpenAndSafeDriveAppState.runOnEasyConnect. When permission is already granted, or is granted
 * after a request, a one-shot LBS fetch delivers the first fix to onPermissionProvided.
 * requestBackgroundLocation then runs, but it acts only for follow and route drivers. The static
 * helpers size a ConstraintLayout guideline or card from a ratio picked by the mirror screen type.
 */
package net.fennora.sytaren.navi.layer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.driver.ITalkieAction;
import net.fennora.sytaren.navi.layer.driver.MirrorFollowDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.layer.helper.IMirrorTalkieAction;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.permission.CheckingNotificationBarPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationPermissionManager;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * Every listener method from the implemented interfaces gets an empty or null-returning default,
 * so a subclass overrides only the callbacks it cares about.
 */
public abstract class MirrorBaseDriver extends MirrorMapDriver implements OnThemeChangedListener, ITalkieAction,
        IMirrorTalkieAction, OnImPlayingListener, IVoiceController {

    /**
     * Used as the log tag and as the MobclickAgent page name; onPageStart in onResume and
     * onPageEnd in onPause pair up by this string, so it should be the same on every call.
     */
    @NonNull
    public abstract String TAG();

    /**
     * Inflated by the final onCreateView, so a subclass controls its layout only through this id.
     */
    @LayoutRes
    public abstract int getLayoutId();

    public static final String KEY_SET_HOME = "KEY_SET_HOME";
    public static final String KEY_SET_COMPANY = "KEY_SET_COMPANY";
    public static final String KEY_WAY_POINT = "KEY_WAY_POINT";
    public static final int REQUEST_SET_WAY_POINT = 35;
    public static final String KEY_SHOW_NEARBY_SEARCH = "KEY_SHOW_NEARBY_SEARCH";

    @CallSuper
    public void onCreate(@NonNull View view) {
        L.d("Driver", TAG() + " onCreate() --->> ");
    }

    @CallSuper
    public void onStart() {
        L.d("Driver", TAG() + " onStart() --->> ");
    }

    /**
     * Final so the order stays fixed: the subclass's onCreate binds its views before
     * onThemeChanged restyles them, and the permission check comes last, once the view exists.
     */
    public final void onViewCreate(@NonNull View view) {
        onCreate(view);
        onThemeChanged(ThemeManager.get().getMapTheme());
        OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(this::checkLocationPermission);
    }

    /**
     * The base has no views of its own to restyle; subclasses call it after theirs.
     */
    @CallSuper
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        L.d("Driver", TAG() + " onThemeChanged() --->> ");
    }

    @CallSuper
    public void onResume() {
        L.d("Driver", TAG() + " onResume() --->> ");
        // Called again from onDestroy, so the page domain is refreshed both when a driver comes
        // forward and when one goes away.
        MVWPresenter.getInstance().updatePageDomain();
        MobclickAgent.onPageStart(TAG());
    }

    @CallSuper
    public void onResumeAttach() {
        L.d("Driver", TAG() + " onResumeAttach() --->> ");
    }

    @CallSuper
    public void onSplitMirrorStop() {
        L.d("Driver", TAG() + " onSplitMirrorStop() --->> ");
    }

    @CallSuper
    public void onSplitMirrorStart() {
        L.d("Driver", TAG() + " onSplitMirrorStart() --->> ");
    }

    @CallSuper
    public void onStop() {
        L.d("Driver", TAG() + " onStop() --->> ");
    }

    @CallSuper
    public void onPause() {
        L.d("Driver", TAG() + " onPause() --->> ");
        // Ends the analytics page started in onResume; an override that skips super leaves that
        // page open.
        MobclickAgent.onPageEnd(TAG());
    }

    public void onPhonePause() {
        L.d("Driver", TAG() + " onPhonePause() --->> ");
        // The map view is paused only when the driver's context is an Activity, the same test
        // requestBackgroundLocation uses for "on phone". With no container, getContext is null and
        // nothing happens.
        if (getContext() instanceof Activity) {
            MirrorMapView mapView = getMapView();
            if (mapView != null) {
                mapView.pause();
            }
        }
    }

    public void onPhoneResume() {
        L.d("Driver", TAG() + " onPhonePause() --->> ");
        if (getContext() instanceof Activity) {
            MirrorMapView mapView = getMapView();
            if (mapView != null) {
                mapView.onResume();
            }
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Runs first, so the driver is already marked destroyed and has no driverManager before
        // logging; finish() does nothing from here on.
        super.onDestroy();
        L.d("Driver", TAG() + " onDestroy() --->> ");
        MVWPresenter.getInstance().updatePageDomain();
    }

    @CallSuper
    public void onMapLoaded() {

    }

    @CallSuper
    public void onAttach() {
        L.d("Driver", TAG() + " onAttach() --->> ");
    }

    /**
     * Needs a top activity. Without one it only logs a warning and does not retry. With the fine
     * location permission granted it goes straight on; otherwise it requests it and continues in
     * onLocationPermissionChecked.
     */
    private void checkLocationPermission() {
        if (needAutoCheckLocationPermission()) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            L.d(TAG(), "activity:" + activity);
            if (activity != null) {
                if (PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The one-shot fetch starts only when no location is cached, so
                    // onPermissionProvided is not called on this path if a fix already exists.
                    if (LocationProviderProxy.get().getCurrentLocation() == null) {
                        LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                            @Override
                            public void onLbsLocationProvider(@NonNull LocationInfo info) {
                                // The listener unregisters itself on its first callback, so each
                                // request triggers onPermissionProvided at most once.
                                LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                                L.d(TAG(), "onPermissionProvided() location:" + info + ", getLocation: " + LocationProviderProxy.get().getCurrentLocation());
                                onPermissionProvided(info);
                            }
                        });
                    }
                    // Runs whether or not a fetch was started above.
                    requestBackgroundLocation();
                } else {
                    // The result arrives in onLocationPermissionChecked; a denial ends the flow
                    // there.
                    PermissionCheck.startCheckPermission(13, MirrorBaseDriver.this::onLocationPermissionChecked);
                }
            } else {
                L.w(TAG(), "activity is null");
            }
        }

    }

    /**
     * Override to return false and skip the whole location-permission flow started by
     * onViewCreate.
     */
    public boolean needAutoCheckLocationPermission() {
        return true;
    }

    /**
     * Receives the first LBS fix after location permission is known to be granted; empty by
     * default.
     */
    public void onPermissionProvided(@NonNull LocationInfo info) {

    }

    /**
     * Unlike the already-granted branch, a grant here always starts a one-shot fetch, even if a
     * location is cached. On denial nothing is done.
     */
    private void onLocationPermissionChecked(boolean granted) {
        if (granted) {
            LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                @Override
                public void onLbsLocationProvider(@NonNull LocationInfo info) {
                    LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                    L.d(TAG(), "onPermissionProvided() location:" + info + ", getLocation: " + LocationProviderProxy.get().getCurrentLocation());
                    onPermissionProvided(info);
                }
            });
            requestBackgroundLocation();
        }
    }

    @Nullable
    @Override
    public String[] getBizTypes() {
        // Null means this driver declares no business types.
        return null;
    }

    @Override
    public void onPlayImStart(String id) {}

    @Override
    public void onPlayImPause() {

    }

    @Override
    public void onPlayImEnd() {

    }

    @Override
    @Nullable
    public Location getCurrentLocation() {
        return null;
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        return null;
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        return null;
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    /**
     * Returning false reports the wake word as not handled by this driver.
     */
    @Override
    public boolean mvwSuccess(String mvw, IProcessInterceptor interceptor) {
        return false;
    }

    public void onSpeechZoomIn() {

    }

    public void onSpeechZoomOut() {

    }

    public void setTrafficEnabled(boolean enabled) {

    }

    @Override
    public boolean needDrawUserMarker() {
        return false;
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated against the container so layout params resolve, but not attached (attachToRoot
        // is false); the caller must add the returned view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Copies the layout's current constraints, moves guideline id to the ratio, and applies them
     * back. It does nothing if container is not a ConstraintLayout or if the ratio is -1.
     */
    public static void changeGuidelineConstrainRadio(View container, int id) {
        if (container instanceof ConstraintLayout) {
            float ratio = getNaviCardRatio(container.getContext());
            if (ratio != -1) {
                ConstraintSet constraintSet = new ConstraintSet();
                ConstraintLayout constraintLayout = (ConstraintLayout) container;
                constraintSet.clone(constraintLayout);
                constraintSet.setGuidelinePercent(id, ratio);
                constraintSet.applyTo(constraintLayout);
            }
        }
    }

    /**
     * Same clone-and-apply as above, but sets the percent width of view id; for example type 1
     * gives the card 30% of the parent width.
     */
    public static void changeCardConstrainRadio(View container, int id) {
        if (container instanceof ConstraintLayout) {
            float ratio = getNaviCardRatio(container.getContext());
            if (ratio != -1) {
                ConstraintSet constraintSet = new ConstraintSet();
                ConstraintLayout constraintLayout = (ConstraintLayout) container;
                constraintSet.clone(constraintLayout);
                constraintSet.constrainPercentWidth(id, ratio);
                constraintSet.applyTo(constraintLayout);
            }
        }
    }

    /**
     * Card width ratio for the current mirror screen type, or -1 if the type has no fixed ratio.
     */
    public static float getNaviCardRatio(Context context) {
        // Screen type 1 gives 0.3, 0 gives 0.4 and 2 gives 0.5; any other value gives -1, which
        // both layout helpers treat as "leave unchanged".
        int type = OrientationManager.get().getMirrorScreenType(context);
        if (type == 1) {
            return 0.3f;
        } else if (type == 0) {
            return 0.4f;
        } else if (type == 2) {
            return 0.5f;
        } else {
            return -1;
        }
    }

    @Override
    public void onUpdateRoomName(String roomId, String roomName) {

    }

    @Override
    public void onUpdateRoomDestination(IRoom room) {

    }

    @Override
    public void onJoinRoom(IRoom room) {

    }

    @Override
    public void onUpdateGMute(boolean isMute) {

    }

    @Override
    public void onNoJoinRoom() {

    }

    @Override
    public void onSelfKickedNtf() {

    }

    @Override
    public void onSelfOnline(boolean online) {

    }

    @Override
    public void onUpdateLocationShareState(boolean state) {

    }

    @Override
    public void onUserListResp() {

    }

    @Override
    public void onSelfOffline(boolean offline) {

    }

    @Override
    public void onUpdateRoomMessage(ImMessage message) {

    }

    @Override
    public void onChangeRoomDestinationResp(boolean res) {

    }

    @Override
    public void onLeaveRoom() {

    }

    @Override
    public void onPreSeeAll() {

    }

    /**
     * 返回当前显示地图的控件大小
     */
    public @NonNull
    Rect getContainerSize() {
        // A driver with no container gets an empty Rect (all zeros). Otherwise getLocalVisibleRect
        // fills in the visible part in the container's own coordinates.
        Rect rect = new Rect();
        if (container != null) {
            container.getLocalVisibleRect(rect);
        }
        return rect;
    }

    public void onZoomInEnabled(boolean enabled) {

    }

    public void onZoomOutEnabled(boolean enabled) {

    }

    public void onZoomControlFinish(float zoom) {

    }

    private void requestBackgroundLocation() {
        // Only MirrorFollowDriver and MirrorRouteDriver instances go on; every other driver
        // returns here.
        boolean isRequestBgLocation = this instanceof MirrorFollowDriver || this instanceof MirrorRouteDriver;
        if (!isRequestBgLocation) return;

        // Nothing is requested below Android Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isOnPhone = getContext() instanceof Activity;
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // Skipped, with a log line, when the driver runs on the phone (context is an Activity)
            // or no top activity exists.
            if (activity != null && !isOnPhone) {
                LocationPermissionManager.getInstance()
                        .requestBackgroundLocationPermission(activity, isOn -> {
                            // The callback's isOn value is ignored; the permission group is
                            // re-checked instead. The notification-bar check runs only on Android
                            // 13 and up, and only if it has not yet been requested there. Its
                            // result is just logged.
                            if (PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(8))) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !CheckingNotificationBarPermission.isIsRequestedForAndroid13()) {
                                    // 18: notification bar permission
                                    PermissionCheck.checkFennoRaPermissions(CheckingPermissionEntityUtils.getCheckingPermissionFromType(getContext(), 18), isOn_ -> L.d(TAG(), "NOTIFICATION_BAR permission = " + isOn_));
                                }
                            }
                        });
            } else {
                L.d(TAG(), "activity:" + activity + ", onPhone:" + isOnPhone);
            }
        }

    }
}
