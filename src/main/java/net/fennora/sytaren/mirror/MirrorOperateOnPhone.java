/*
 * A mirror layer that opens a phone-side page and shows a placeholder or a permission view in the
 * mirror while that page is up. The page is a user-center, talkie create-or-join or
 * dangerous-permission fragment, chosen by the "show_page" argument. onCreate binds the views and
 * calls handleArguments, which opens the page through showPage on the top BaseActivity. It opens
 * it at once if that activity is showing; otherwise it brings the activity to the front and defers
 * the page through showPageOnResume. setBundle reuses a live layer with new arguments, and the
 * three shade callbacks route each fragment's back and execute actions. onDestroy pops the
 * fragments it opened and may switch the app to the background, depending on the fields page,
 * fromWhich, permissionSuccess and switchBackground.
 */
package net.fennora.sytaren.mirror;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.bluetoothpair.AutoPairCover;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.fragment.DangerShadeActionCallback;
import net.fennora.sytaren.im.fragment.ImCreateOrJoinFragment;
import net.fennora.sytaren.im.fragment.TalkieShadeActionCallback;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.permission.DangerousPermissionFragment;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.system.fragment.personal.PersonalCenterFragment;
import net.fennora.sytaren.system.fragment.personal.PersonalShadeActionCallback;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.view.DangerousPermissionView;

public class MirrorOperateOnPhone extends BaseLayer {
    private View defaultView;
    private TextView backView;
    private TextView nameView;
    private DangerousPermissionView dangerPermissionView;
    /**
     * Taken from the "from_which" extra in showDangerFragment, default 2; stays 0 until a danger
     * page is shown. onDestroy treats 2 as "pop this layer and switch to background" and -1 as
     * eligible for the open-app skip.
     */
    private int fromWhich;
    /**
     * Holds the last fromAuto value from dangerShadeCallback.onBack. Together with fromWhich -1
     * and a pending app open, it lets onDestroy skip the background switch.
     */
    private boolean permissionSuccess;
    /**
     * -1 means no page was requested, and onDestroy then skips all fragment cleanup. Otherwise it
     * holds "show_page" as read by handleArguments or setBundle.
     */
    private int page = -1;
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_LOGIN_ACTION = "KEY_LOGIN_ACTION";
    private static final int PHONE_USER_CENTER = 1;
    private static final int PHONE_TALKIE = 3;
    private static final int PHONE_DANGER = 6;
    /**
     * Gates the background switch in onDestroy. It is cleared when the danger fragment executes
     * with "showCover", and set again by onBackPressed or setSwitchECBackground.
     */
    private boolean switchBackground = true;

    /**
     * Reads the arguments and the page field when it runs, not when it is created, so values
     * merged in by setBundle are used. onDestroy unregisters it so it cannot fire after the layer
     * is gone.
     */
    private Runnable showPageOnResume = () -> {
        Bundle bundle = getArguments();
        if (bundle != null) {
            showPage(page, bundle);
        }
    };

    @Nullable
    private final PersonalShadeActionCallback personalShadeCallback = new PersonalShadeActionCallback() {
        @Override
        public void onBack() {
            L.d(TAG(), "onBack click");
            pressBack(MirrorOperateOnPhone.this);
        }

        @Override
        public void onExecute(@Nullable Bundle bundle) {
        }
    };

    @Nullable
    private final TalkieShadeActionCallback talkieShadeCallback = new TalkieShadeActionCallback() {
        @Override
        public void onBack() {
            pressBack(MirrorOperateOnPhone.this);
        }

        @Override
        public void onExecute() {
            // While navigating, every layer is replaced by the navigation layer; otherwise only
            // the top is replaced by the map layer with "Type" 5.
            if (NaviDataManager.isOnNavigation()) {
                LayerManager.get().replaceAll(new NaviLayer());
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 5);
                LayerManager.get().replace(new AMapLayer(), bundle);
            }
        }
    };

    @Nullable
    private final DangerShadeActionCallback dangerShadeCallback = new DangerShadeActionCallback() {
        @Override
        public void onBack(boolean fromAuto) {
            L.d(TAG(), "dangerCallback: " + fromAuto + " top layer: " + LayerManager.get().getTop());
            // Stored before any early return so onDestroy sees it even when nothing else happens
            // here.
            permissionSuccess = fromAuto;
            // Acts only while the permission view is visible. If this layer is on top, it hides
            // the view and pops the layer. If no layer is left, it switches to the background, but
            // only when projection is connected and the product is DA. Any other top layer is left
            // alone.
            if (dangerPermissionView.getVisibility() == View.VISIBLE) {
                Layer top = LayerManager.get().getTop();
                if (top instanceof MirrorOperateOnPhone) {
                    dangerPermissionView.setVisibility(View.GONE);
                    LayerManager.get().pop();
                } else if (top == null) {
                    if (!MediaProjectService.getInstance().isProjectionConnected()) {
                        return;
                    }
                    if (MediaProjectService.getInstance().isDAProduct()) {
                        PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("onDangerFragment onBack");
                    }
                }
            }
        }

        @Override
        public void onExecute(@Nullable Bundle bundle) {
            // A true "showCover" keeps onDestroy from switching to the background until a back
            // press resets the flag.
            if (bundle != null && bundle.getBoolean("showCover")) {
                switchBackground = false;
            }
        }
    };

    @Override
    public String TAG() {
        return "MirrorOperateOnPhone";
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_operate_on_phone;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        defaultView = view.findViewById(R.id.v_default);
        nameView = view.findViewById(R.id.tv_name);
        backView = view.findViewById(R.id.tv_back);
        // The on-screen back button and every shade callback's onBack share the same mirror back
        // path.
        backView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pressBack(MirrorOperateOnPhone.this);
            }
        });
        dangerPermissionView = view.findViewById(R.id.view_danger_permission);
        // The view's own close action hides it first, so it is not left visible while the back
        // press unwinds the layer.
        dangerPermissionView.setCallback(this::hideDangerAndBack);
        // Portrait layouts get 14dp and 20dp top margins for the name and back views instead of
        // the layout defaults.
        if (OrientationManager.get().isPort(getContext())) {
            ((ConstraintLayout.LayoutParams)nameView.getLayoutParams()).topMargin = ScreenUtils.dp2px(getContext(), 14);
            ((ConstraintLayout.LayoutParams)backView.getLayoutParams()).topMargin = ScreenUtils.dp2px(getContext(), 20);
        }
        // Must run after the view lookups, because it touches defaultView and
        // dangerPermissionView.
        handleArguments();
    }

    private void handleArguments() {
        // The permission view starts hidden; only showDangerFragment makes it visible.
        dangerPermissionView.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 将顶部Activity切到前台并显示对应页面
            page = bundle.getInt("show_page", -1);
            // Pages -1 and 5 only show the placeholder. Any other page needs a BaseActivity on
            // top, or nothing is shown. The danger page leaves the placeholder hidden and relies
            // on the permission view instead.
            if (page != -1 && page != 5) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    if (page != PHONE_DANGER) {
                        defaultView.setVisibility(View.VISIBLE);
                    }
                    // If the activity is hidden, the danger page is shown at once and again on
                    // resume. That repeat is absorbed by showDangerFragment, which reuses the
                    // fragment already on top instead of adding a second one.
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        if (baseActivity.isShowing()) {
                            showPage(page, bundle);
                        } else {
                            CheckFrontAppUtils.moveToFront(activity);
                            baseActivity.runOnceOnResumeFinished(showPageOnResume);
                            if (page == PHONE_DANGER) {
                                showPage(page, bundle);
                            }
                        }
                        baseActivity.lightScreenAndDarkLater();
                    });
                }
            } else {
                defaultView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.ps(TAG(), "destroy");
        // All cleanup needs a BaseActivity on top; without one this only logs.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.removeOnResumeFinish(showPageOnResume);
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            L.d(TAG(), "onDestroy page = " + page + ", isShowing = " + baseActivity.isShowing());
            // An AutoPairCover on top leaves the fragments untouched. A permission fragment on top
            // is popped after 100 ms only if some permission is still missing. Any other fragment
            // stack is cleared after 100 ms, and with fromWhich 2 this layer is also popped and
            // the app sent to the background.
            if (page != -1) {
                boolean allPermissionSuccess = DangerPermissionCheckHelper.isAllPermissionSuccess();
                L.d(TAG(), "topFragment = " + baseFragment + ", isAllPermissionSuccess:" + allPermissionSuccess);
                if (baseActivity.getCoverRoot().getTopView() instanceof AutoPairCover) {
                    L.d("MirrorOperateOnPhone", "onDestroy() ->  topView is AutoPairCover");
                } else {
                    if (baseFragment instanceof DangerousPermissionFragment) {
                        if (!allPermissionSuccess) {
                            CBThreadPoolExecutor.runOnMainThread(() -> ActivityBridge.getImpl().popTopFragment(), 100L);
                        }
                    } else {
                        CBThreadPoolExecutor.runOnMainThread(() -> ActivityBridge.getImpl().popAllFragment(), 100L);
                        if (fromWhich == 2) {
                            Layer layer = LayerManager.get().getTop();
                            if (layer instanceof MirrorOperateOnPhone) {
                                LayerManager.get().pop();
                                PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("onDestroy - first request permission success");
                            }
                        }
                    }
                }
            }
            L.d(TAG(), "onDestroy LayerCount() = " + LayerManager.get().getLayerCount() + ",mPermissionSuccess = " + permissionSuccess);
            boolean isToOpenApp = false;
            // An app open is pending when the page last opened maps to known app info.
            if (AppInfoManager.getInstance().getAppInfoByEcpAppPage(ActivityStackManager.getInstance().getOpenedPage()) != null) {
                L.e("MirrorOperateOnPhone", "is to open app");
                isToOpenApp = true;
            }
            // Returns before the layer-count check, so no background switch happens in this case.
            if (isToOpenApp && fromWhich == -1 && permissionSuccess) {
                L.d(TAG(), "open App skip switch background");
                return;
            }
            // With no layers left and switching allowed, DA products pop this layer if it is still
            // on top, then switch to the background.
            if (LayerManager.get().getLayerCount() == 0 && switchBackground) {
                if (PXCService.getInstance(getContext()).getPXCForCar().isDAProduct()) {
                    Layer layer = LayerManager.get().getTop();
                    if (layer instanceof MirrorOperateOnPhone) {
                        LayerManager.get().pop();
                    }
                    PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("onDestroy - getLayerCount() == 0");
                }
            }
        } else {
            L.d(TAG(), "onDestroy CheckFrontAppUtils activity is null ");
        }
    }

    private static void pressBack(MirrorOperateOnPhone phone) {
        LayerManager.get().pressMirrorBack();
    }

    private void hideDangerAndBack() {
        dangerPermissionView.setVisibility(View.GONE);
        pressBack(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        super.onThemeChanged(newTheme);
        dangerPermissionView.onThemeChanged(newTheme);
    }

    /**
     * Brings the activity to the foreground, dismisses a live speech dialog, then attaches the
     * permission fragment to this layer's view and callback. It adds a new fragment, or re-wires
     * and calls onResume on one already on top, which prevents a duplicate on repeated calls.
     * Finally it shows the view tagged with fromWhich.
     */
    private void showDangerFragment(Bundle extraArguments) {
        L.d("MirrorOperateOnPhone", " page showDangerFragmentAndView");
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).switchForegroundIfOnBackground();
            if (VoicePresenter.getPresenter().isAlive()) {
                VoiceBridge.getImpl().dismissSpeechDialog();
            }

            fromWhich = extraArguments.getInt("from_which", 2);
            if (!(ActivityBridge.getImpl().getTopFragment() instanceof DangerousPermissionFragment)) {
                DangerousPermissionFragment fragment = new DangerousPermissionFragment();
                fragment.setMirrorDangerView(dangerPermissionView);
                fragment.setShadeAction(dangerShadeCallback);
                ActivityBridge.getImpl().addFragment(fragment, extraArguments);
                L.d(TAG(), "add dangerFragment");
            } else {
                DangerousPermissionFragment fragment = (DangerousPermissionFragment) ActivityBridge.getImpl().getTopFragment();
                fragment.setMirrorDangerView(dangerPermissionView);
                fragment.setShadeAction(dangerShadeCallback);
                fragment.onResume();
                L.d(TAG(), "onResume dangerFragment");
            }
            dangerPermissionView.setVisibilityAndFrom(View.VISIBLE, fromWhich);
        }
    }

    @SuppressLint("SwitchIntDef")
    private void showPage(final int page, final Bundle extraArguments) {

        // Fragment work is posted to the main thread. Page values other than 1, 3 and 6 do
        // nothing.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            switch (page) {
                case PHONE_USER_CENTER:
                    // Skipped when the same fragment type is already on top, so repeated requests
                    // don't stack copies. Only the talkie fragment receives the extra arguments.
                    if (!(ActivityBridge.getImpl().getTopFragment() instanceof PersonalCenterFragment)) {
                        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                        personalCenterFragment.setShadeAction(personalShadeCallback);
                        ActivityBridge.getImpl().addFragment(personalCenterFragment);
                    }
                    break;
                case PHONE_TALKIE:
                    if (!(ActivityBridge.getImpl().getTopFragment() instanceof ImCreateOrJoinFragment)) {
                        ImCreateOrJoinFragment creatOrJoinFragment = new ImCreateOrJoinFragment();
                        creatOrJoinFragment.setShadeAction(talkieShadeCallback);
                        ActivityBridge.getImpl().addFragment(creatOrJoinFragment, extraArguments);
                    }
                    break;

                case PHONE_DANGER:
                    showDangerFragment(extraArguments);
                    L.d("MirrorOperateOnPhone", " page danger");
                    break;
            }
        });
    }

    public int getPage() {
        L.d(TAG(), "current page = " + page);
        return page;
    }

    @Override
    public boolean onBackPressed() {
        // Restores the default so that an earlier "showCover" does not suppress the background
        // switch after the user backs out.
        switchBackground = true;
        return super.onBackPressed();
    }

    /**
     * Updates the page for a layer that is already shown. The danger page is opened directly; any
     * other page only shows the placeholder. The login action and data are merged into the
     * original arguments, which showPageOnResume later reads.
     */
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            page = bundle.getInt("show_page", -1);
            int loginAction = bundle.getInt(KEY_LOGIN_ACTION, -1);
            if (page == PHONE_DANGER) {
                showDangerFragment(bundle);
            } else {
                defaultView.setVisibility(View.VISIBLE);
            }
            Parcelable data = bundle.getParcelable(KEY_DATA);
            Bundle oldBundle = getArguments();
            if (oldBundle != null) {
                // The login action is always written, even -1 when the new bundle lacks it; data
                // is copied only when present.
                oldBundle.putInt(KEY_LOGIN_ACTION, loginAction);
                if (data != null) {
                    oldBundle.putParcelable(KEY_DATA, data);
                }
            }
        }
    }

    public void setSwitchECBackground(boolean isBackground) {
        switchBackground = isBackground;
    }
}
