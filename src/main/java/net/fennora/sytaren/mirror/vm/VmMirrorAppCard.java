/*
 * Shows one VM-supported app as a clickable tile with an icon and a name, and routes taps into the
 * VM. onCreate inflates a landscape or portrait layout, finds the views and wires the block's
 * click to onClickBlock. onClickBlock first checks for the ADB guide and then for a missing ROM,
 * replacing all layers when either applies; otherwise it hands the stored app info to the static
 * openApp. setAppInfo stores the info and defers the view updates with a post on the block layout,
 * so onCreate must run first. openApp acts only when the VM is supported, and depending on the
 * install state it either shows a status toast or asks MirrorVMCard to open the package.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmLoadingLayer;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * VmMirrorAppCard
 * VM支持的应用
 */
public class VmMirrorAppCard extends IVmMirrorCard {

    /**
     * layout_block
     */
    private ConstraintLayout blockLayout;
    /**
     * iv_app
     */
    private ImageView appIconView;
    /**
     * tv_app
     */
    private TextView appNameText;

    /**
     * 应用信息
     */
    public VMBridge.InstallAppInfo appInfo;

    public VmMirrorAppCard(@NonNull Context context) {
        super(context);
    }

    /**
     * 打开应用
     *
     * @param context context
     * @param appInfo appInfo
     */
    public static void openApp(Context context, VMBridge.InstallAppInfo appInfo) {
        // Returns silently, with no toast, when the VM is not supported at all.
        if (!VMBridge.getImpl().supportVM()) { return; }
        // The open path runs when the context is not an Activity or when phone-only VM use is
        // allowed; an Activity context without that allowance falls to the final else and only
        // gets a toast.
        if (!(context instanceof Activity) || VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
            // A supported VM that is not yet running only shows the initializing toast and never
            // reaches the install-state checks.
            if (!VMBridge.getImpl().isRunning()) {
                MToast.show(MainApplication.getInstance().getString(R.string.vm_initializing));
            } else {
                L.d("VmMirrorAppCard", "appInfo.vmInstallState == " + appInfo.vmInstallState);
                // State 2 records the package on MirrorVMCard before triggering its top click, so
                // the target must be set before topClick runs.
                if (appInfo.vmInstallState == 2) {
                    MirrorVMCard.setToClickApp(appInfo.packageName);
                    MirrorVMCard.topClick();
                } else if (appInfo.vmInstallState == 1
                        || VmMirrorAppHelper.getInstance().ismFirstImportingApp()) {
                    // State 1, or the helper reporting a first import in progress, shows the
                    // importing toast; any other state does nothing after the log.
                    MToast.show(MainApplication.getInstance().getString(R.string.vm_app_importing));
                }
            }
        } else {
            MToast.show("请投屏后使用此功能");
        }
    }

    public VMBridge.InstallAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.APP;
    }

    @Override
    @Nullable
    public String getPackageName() {
        // Null before setAppInfo has been called.
        return appInfo != null ? appInfo.packageName : null;
    }

    @Override
    public String getRecordedString() {
        // An empty card records the literal "blank", unlike getPackageName, which returns null.
        return appInfo != null ? appInfo.packageName : "blank";
    }

    @Override
    public void onClickBlock() {
        // The base click handling runs before the guard checks, so it happens even when a guide or
        // loading layer is shown instead.
        super.onClickBlock();
        if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
            // Returning here skips every later step, so the ADB guide takes precedence over the
            // ROM check and over opening the app.
            LayerManager.get().replaceAll(new AdbGuideLayer());
            return;
        }
        if (VmFlowManager.getInstance().isRomNotDownloaded()) {
            LayerManager.get().replaceAll(new VmLoadingLayer());
            return;
        }
        // Passes the card's own context, so whether openApp acts depends on whether that context
        // is an Activity.
        VmMirrorAppCard.openApp(getContext(), appInfo);
        L.d("VmMirrorAppCard", String.format("third app:%s click", appInfo.packageName));
        // The recorded action path is this card's view path with the package name appended.
        MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(VmMirrorAppCard.this) + appInfo.packageName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both layout variants must provide layout_block, tv_app and iv_app, since the lookups
        // below assume them.
        View.inflate(getContext(), isLand() ? R.layout.vm_mirror_app_card_land : R.layout.vm_mirror_app_card_port, this);
        blockLayout = findViewById(R.id.layout_block);
        appNameText = findViewById(R.id.tv_app);
        appIconView = findViewById(R.id.iv_app);
        OutlineProvider.clipRoundRect(appIconView, R.dimen.r_2);
        OutlineProvider.clipRoundRect(appNameText, R.dimen.r_3);
        blockLayout.setOnClickListener(v -> onClickBlock());
        // Applies the current theme right away so the name gets its color at creation.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        appNameText.setTextColor(theme.color(R.color.c_t1));
    }

    /**
     * 设置应用信息
     *
     * @param appInfo 应用信息
     */
    public void setAppInfo(@NonNull VMBridge.InstallAppInfo appInfo) {
        this.appInfo = appInfo;
        L.d("VmMirrorAppCard", "appInfo = " + appInfo);
        // Posting to blockLayout defers the view updates to its message queue; blockLayout must
        // already exist, so this needs onCreate to have run, and the posted code reads the
        // argument captured at call time.
        blockLayout.post(new Runnable() {
            @Override
            public void run() {
                if (appNameText != null) {
                    // State 1 shows an importing label in place of the app name.
                    appNameText.setText(appInfo.vmInstallState == 1 ? getResources().getString(R.string.vm_app_importing2) : appInfo.appName);
                }
                if (appIconView != null) {
                    // Only state 2 loads the real icon, from the local cache with iconPath passed
                    // in; every other state gets a flat color drawable from white_0_8.
                    if (appInfo.vmInstallState == 2) {
                        AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), appInfo.packageName, new AppIconLoadListener() {
                            @Override
                            public void onAppIconLoad(@NonNull Bitmap bitmap) {
                                appIconView.setImageBitmap(bitmap);
                            }
                        }, true, appInfo.iconPath);
                    } else {
                        appIconView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.white_0_8)));
                    }
                }
            }
        });
    }

    @Override
    public String toString() {
        return "VmMirrorAppCard{" +
                "appInfo=" + appInfo +
                '}';
    }
}
