/*
 * Shows one virtual-machine app as a card with its icon, name and a single action button whose
 * label and click behaviour depend on the numeric vmInstallState of the held
 * VMBridge.InstallAppInfo. setAppInfo stores the info and an ICallback, fills the name, loads the
 * icon on a worker thread and then relabels the button through updateAppAction. A click on the
 * button dispatches install, uninstall, download or pause to the callback by state, then relabels.
 * updateAppAction uses actionText without a null check, so onCreate must have inflated the views
 * before it or setAppInfo reaches it.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.twinspace.TwinSpaceApp;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * VmMirrorAppManagerCard
 * VmMirrorAppCard 的管理界面
 */
public class VmMirrorAppManagerCard extends IMirrorCard {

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
     * 主操作
     */
    private TextView actionText;

    /**
     * Stored as the same object the caller passed in, so the 0/2 corrections made in
     * updateAppAction change the caller's instance too.
     */
    private VMBridge.InstallAppInfo appInfo;
    /**
     * May be null; every dispatch checks it before calling.
     */
    private ICallback callback;

    /**
     * Static, so one value is shared by every card instance.
     */
    private static float minRatio;

    public VmMirrorAppManagerCard(@NonNull Context context) {
        super(context);
    }

    /**
     * 设置宽高比，最小为 1.8
     *
     * @param ratio 宽高比
     */
    public static void setRatio(float ratio) {
        // Clamps to at least 1.8: 1.5 becomes 1.8, 2.0 stays 2.0, and exactly 1.8 fails the strict
        // test and also gives 1.8f.
        minRatio = ratio > 1.8 ? ratio : 1.8f;
        L.d("VmMirrorAppManagerCard", "setRatio: ratio=" + ratio + " ,mRatio=" + minRatio);
    }

    /**
     * 获取当前的应用信息
     *
     * @return 当前的应用信息
     */
    public VMBridge.InstallAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.APP;
    }

    @Override
    public String getRecordedString() {
        // Returns "blank" until setAppInfo has supplied an app.
        return appInfo != null ? appInfo.packageName : "blank";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Orientation is read once here, so the landscape or portrait layout chosen at creation
        // stays for the card's lifetime.
        View.inflate(getContext(), OrientationManager.get().isMirrorLand() ? R.layout.vm_mirror_app_manager_card : R.layout.vm_mirror_app_manager_card_port, this);
        ConstraintLayout layoutRoot = findViewById(R.id.layout_root);

        blockLayout = findViewById(R.id.layout_block);
        appIconView = findViewById(R.id.iv_app);
        appNameText = findViewById(R.id.tv_app);
        actionText = findViewById(R.id.tv_action);
        // The icon is rounded with the smaller r_2 radius; the block and the button share r_3.
        OutlineProvider.clipRoundRect(appIconView, R.dimen.r_2);
        OutlineProvider.clipRoundRect(blockLayout, R.dimen.r_3);
        OutlineProvider.clipRoundRect(actionText, R.dimen.r_3);
        actionText.setOnClickListener(v -> onClickAction());
        // Applies the current theme once so a new card matches it before any theme change arrives.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    private void onClickAction() {
        L.d("VmMirrorAppManagerCard", "onClickAction: " + appInfo);
        // Before setAppInfo a click does nothing, not even the relabel at the end.
        if (appInfo == null) return;
        // States 0 and 4, labelled install and has-update, both request an install, unless the
        // helper already has this package queued to install, so a repeated tap does not send a
        // second request.
        if ((0 == appInfo.vmInstallState || 4 == appInfo.vmInstallState)
                && !VmMirrorAppHelper.getInstance().isToInstall(appInfo.packageName)) {
            if (callback != null) {
                callback.installApk(appInfo);
            }
        } else if (2 == appInfo.vmInstallState
                && !VmMirrorAppHelper.getInstance().isToUnInstall(appInfo.packageName)) {
            // State 2 asks for confirmation first; if the factory returns no dialog the click has
            // no effect. The confirm handler reads appInfo and callback when pressed, not when the
            // dialog opens.
            MirrorStandardDialog mirrorStandardDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            if (mirrorStandardDialog != null) {
                mirrorStandardDialog.setTitle(null);
                mirrorStandardDialog.setContent("确认卸载此应用？");
                mirrorStandardDialog.setCanceledOnTouchOutside(false);
                mirrorStandardDialog.setEnterText(R.string.vm_app_manager_uninstall);
                mirrorStandardDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        if (callback != null) {
                            callback.unInstallApk(appInfo);
                        }
                    }
                });
                mirrorStandardDialog.show();
            }
        } else {
            // Remaining cases: 5 starts a download, 8 pauses it, 9 resumes through downloadApp.
            // States 1, 3, 6 and 7, and 0, 2 or 4 already queued in the helper, match nothing
            // here.
            if (5 == appInfo.vmInstallState) {
                if (callback != null) {
                    callback.downloadApp(appInfo);
                }
            } else if (8 == appInfo.vmInstallState) {
                if (callback != null) {
                    callback.pauseDownloadApp(appInfo);
                }
            } else if (9 == appInfo.vmInstallState) {
                if (callback != null) {
                    callback.downloadApp(appInfo);
                }
            }
        }

        // Relabels from whatever state appInfo holds once the callback has returned.
        updateAppAction();
    }

    public void updateAppAction() {
        L.d("VmMirrorAppManagerCard", "updateAppAction: " + appInfo);
        if (appInfo != null) {
            // Reconciles the two settled states against VMBridge: state 0 with a non-empty
            // installed path becomes 2, state 2 with an empty path becomes 0. Every other state is
            // shown as given.
            if (0 == appInfo.vmInstallState) {
                if (!TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                    appInfo.vmInstallState = 2;
                    L.d("VmMirrorAppManagerCard", "checkAppInstallState set install state to STATUS_INSTALL_ED");
                }
            } else if (2 == appInfo.vmInstallState) {
                if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                    appInfo.vmInstallState = 0;
                    L.d("VmMirrorAppManagerCard", "checkAppInstallState set install state to STATUS_UNINSTALL_ED");
                }
            }
            // Blue marks the states that invite an install (0 and 4); the other labels are white.
            switch (appInfo.vmInstallState) {
                case 0:
                    actionText.setText(R.string.vm_app_manager_install);
                    actionText.setTextColor(getResources().getColor(R.color.blue));
                    break;
                case 1:
                    // The installed path separates a first install from an update: empty shows
                    // installing, present shows updating.
                    if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                        actionText.setText(R.string.vm_app_manager_installing);
                    } else {
                        actionText.setText(R.string.vm_app_manager_updating);
                    }
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 7:
                    // State 7 only relabels when the helper has the package queued to uninstall;
                    // otherwise the previous text and colour stay.
                    if (VmMirrorAppHelper.getInstance().isToUnInstall(appInfo.packageName)) {
                        actionText.setText(R.string.vm_app_manager_to_uninstall);
                        actionText.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case 2:
                    actionText.setText(R.string.vm_app_manager_uninstall);
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    actionText.setText(R.string.vm_app_manager_uninstalling);
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 6:
                    // Same path test as state 1: no installed copy shows to-install, an existing
                    // one shows to-update.
                    if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                        actionText.setText(R.string.vm_app_manager_to_install);
                    } else {
                        actionText.setText(R.string.vm_app_manager_to_update);
                    }
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    actionText.setText(R.string.vm_app_manager_has_update);
                    actionText.setTextColor(getResources().getColor(R.color.blue));
                    break;
                case 5:
                    actionText.setText(R.string.vm_app_manager_download);
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 8:
                    actionText.setText(R.string.vm_app_manager_downloading);
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 9:
                    actionText.setText(R.string.vm_app_manager_download_paused);
                    actionText.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    if (appInfo.vmInstallState == 5) {
                        actionText.setText(R.string.vm_app_manager_not_install_on_phone);
                        actionText.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
            }
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
    }

    /**
     * 设置应用信息和回调
     *
     * @param appInfo  应用信息
     * @param callback 回调
     */
    public void setAppInfo(@NonNull VMBridge.InstallAppInfo appInfo, ICallback callback) {
        L.d("VmMirrorAppManagerCard", "setAppInfo: " + appInfo);
        this.appInfo = appInfo;
        this.callback = callback;
        // Name and icon are skipped if their views are absent, but updateAppAction below still
        // needs actionText.
        if (appNameText != null) {
            appNameText.setText(appInfo.appName);
        }
        if (appIconView != null) {
            // The twin-space icon is fetched off the main thread; either result is posted back to
            // the view so the ImageView is only touched on its own thread. If no bitmap comes
            // back, Glide loads appInfo.iconPath instead.
            CBThreadPoolExecutor.runOnSubThread(() -> {
                Bitmap bitmap = EcManager.getTwinSpaceManager().getAppIcon(new TwinSpaceApp(appInfo));
                if (bitmap != null) {
                    appIconView.post(() -> appIconView.setImageBitmap(bitmap));
                } else {
                    appIconView.post(() -> Glide.with(getContext()).load(appInfo.iconPath).into(appIconView));
                }
            });
        }

        // onCreate runs from the constructor, so actionText already exists here.
        updateAppAction();
    }

    /**
     * Actions the card asks its owner to perform; apart from the 0/2 correction the card never
     * changes vmInstallState itself.
     */
    public interface ICallback {
        void unInstallApk(@NonNull VMBridge.InstallAppInfo appInfo);

        void installApk(@NonNull VMBridge.InstallAppInfo appInfo);

        void downloadApp(@NonNull VMBridge.InstallAppInfo appInfo);

        void pauseDownloadApp(@NonNull VMBridge.InstallAppInfo appInfo);
    }
}
