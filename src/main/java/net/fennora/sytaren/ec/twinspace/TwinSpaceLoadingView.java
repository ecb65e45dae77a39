/*
 * A card that shows and drives the twin-space ROM download. It picks a portrait or landscape
 * layout, reads the ROM's install, existence and download state from VmFlowManager and VMBridge,
 * and switches between a download button with a clipped progress fill and a status text. Clicks
 * either confirm an install of an already present new ROM or start or pause the download. A
 * download listener, registered only while the view is attached, pushes progress, pause, error and
 * completion into the same setProgress path. The last progress and status are stored statically so
 * a theme change can rebuild the drawables and redraw them.
 */
package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.RomDownLoadManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * Inflates its own content into itself, so the layout's views are children of this
 * ConstraintLayout.
 */
public class TwinSpaceLoadingView extends ConstraintLayout implements OnThemeChangedListener {
    private ViewGroup rootLayout;
    private ViewGroup downloadButton;
    private View progressView;
    private TextView downloadText;
    private TextView downloadHint;
    private ImageView downloadIcon;
    private TextView unzipText;

    /**
     * Static, so the last progress and status are shared by every instance of this view;
     * onThemeChanged replays them after rebuilding the progress drawable.
     */
    private static float currentProgress;
    private static byte  currentStatus;

    public TwinSpaceLoadingView(Context context) {
        this(context, null);
    }

    public TwinSpaceLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwinSpaceLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The layout must be inflated before any findViewById below, otherwise every lookup
        // returns null.
        inflate(context, getLayoutId(), this);
        rootLayout = findViewById(R.id.cl_root);
        downloadButton = findViewById(R.id.cl_download_button);
        OutlineProvider.clipRoundRect(downloadButton, R.dimen.r_3);
        progressView = findViewById(R.id.view_progress);
        downloadText = findViewById(R.id.tv_download);
        downloadHint = findViewById(R.id.tv_download_hint);
        downloadIcon = findViewById(R.id.iv_download_icon);
        // The play or pause icon stays hidden until setProgress sets an image for a paused, failed
        // or running download.
        downloadIcon.setVisibility(View.GONE);
        unzipText = findViewById(R.id.tv_unzip);

        // Called once the views are bound, because every branch writes to the button, the icon or
        // the unzip text.
        refreshRomState();
        downloadButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reads the state fresh on each click, so the choice follows the current ROM state
                // rather than the state at construction.
                boolean romInstalled = VmFlowManager.getInstance().isRomInstalled();
                boolean romExist = VmFlowManager.getInstance().isRomExist();
                L.d("TwinSpaceLoadingView", "isRomInstalled=" + romInstalled + " isRomExist=" + romExist);
                //有新版
                if(romInstalled && romExist) {
                    MirrorStandardDialog standardDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                    // If the factory returns no dialog, the click does nothing.
                    if(null != standardDialog) {
                        standardDialog.setTitle("");
                        standardDialog.setContent(R.string.vm_rom_update_label);
                        standardDialog.setEnterText(R.string.vm_rom_reboot);
                        standardDialog.setCancelText(R.string.dialog_cancel);
                        standardDialog.setCanceledOnTouchOutside(false);
                        standardDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                            @Override
                            public void onEnterClick() {
                                // installVM runs on a worker thread so the dialog's click handler
                                // does not block the UI thread.
                                CBThreadPoolExecutor.runOnSubThread(() -> VmFlowManager.getInstance().installVM());
                            }
                        });
                        standardDialog.show();
                    }
                }else {//没有新版
                    // startRomDownload pauses a running download, so this button works as a start
                    // and pause toggle.
                    startRomDownload();
                }
            }
        });

        // A ClipDrawable starts at level 0 and draws nothing until setProgress sets a level.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.c_navy));
        ClipDrawable progressDrawable = new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL);
        progressView.setBackground(progressDrawable);

        // Only the landscape layout's extra panel and image are made visible here; portrait leaves
        // them as the layout declares them.
        if (OrientationManager.get().isLand(getContext())) {
            findViewById(R.id.rl_right).setVisibility(VISIBLE);
            findViewById(R.id.iv_vm_image).setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the initial UI from the ROM state. Branches that show a final state return early; only
     * the two download branches fall through to setProgress with the progress and status they
     * read.
     */
    private void refreshRomState() {
        float progress;
        byte status;

        // On an update, an installed ROM together with a present package means the new package is
        // ready, so the button shows "complete" instead of a percentage.
        if(PalaceGridItemTwinSpaceUpdate.isVmUpdate()) {

            boolean romInstalled = VmFlowManager.getInstance().isRomInstalled();
            boolean romExist = VmFlowManager.getInstance().isRomExist();
            L.d("TwinSpaceLoadingView", "getRomInfo: isVmUpdate: " + " isRomInstalled=" + romInstalled + " isRomExist=" + romExist);
            //有新版
            if(romInstalled && romExist) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadText.setText(R.string.download_complete);
                downloadIcon.setVisibility(View.GONE);
                return;
            } else {
                // Both download branches read progress and status for the bean currently being
                // downloaded.
                VMBridge.VmRomInfoBean imageInfoBean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
                progress = VmFlowManager.getInstance().getDownloadProgress(imageInfoBean);
                status = VmFlowManager.getInstance().getDownloadStatus(imageInfoBean);
            }
        } else if(VmFlowManager.getInstance().isRomInstalled()) {
            L.d("TwinSpaceLoadingView", "getRomInfo: 开机中");
            downloadButton.setVisibility(View.INVISIBLE);
            unzipText.setVisibility(View.VISIBLE);
            unzipText.setText(R.string.vm_unzip_state);
            return;
        } else if(VMBridge.getImpl().isRomInstalling()) {
            L.d("TwinSpaceLoadingView", "getRomInfo: 安装中");
            downloadButton.setVisibility(View.INVISIBLE);
            unzipText.setVisibility(View.VISIBLE);
            unzipText.setText(R.string.vm_app_manager_installing_);
            return;
        } else {
            // Neither updating, installed nor installing: this is the first download path.
            L.d("TwinSpaceLoadingView", "getRomInfo: 首次ROM下载中");
            VMBridge.VmRomInfoBean imageInfoBean  = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
            progress = VmFlowManager.getInstance().getDownloadProgress(imageInfoBean);
            status = VmFlowManager.getInstance().getDownloadStatus(imageInfoBean);
            //不是首次下载 并且已经下载过包 设置为下载完成
            if(!VmFlowManager.getInstance().isRomNotDownloaded() && VmFlowManager.getInstance().isRomExist()) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadText.setText(R.string.download_complete);
                downloadIcon.setVisibility(View.GONE);
                return;
            }
        }

        // Reached only when progress and status were assigned above, so both locals are set here.
        downloadButton.setVisibility(View.VISIBLE);
        setProgress(progress, status);
        unzipText.setVisibility(View.INVISIBLE);

    }

    /**
     * Stores the values in the static fields, updates the text and icon by status, then sets the
     * fill level. Callers adjust visibility around it.
     */
    private void setProgress(float progress, byte status) {
        currentProgress = progress;
        currentStatus = status;
        L.d("TwinSpaceLoadingView", "setProgress: " + progress + " status: " + status);
        // The cast truncates the progress, e.g. 42.9 gives "42%".
        String progressText =  (int)progress + "%";
        // Any positive status shows the percentage with a pause icon, so a click is expected to
        // pause.
        if (status > 0) {
            downloadText.setText(progressText);
            downloadIcon.setImageResource(R.drawable.theme_ivi_music_player_ic_pause);
            downloadIcon.setVisibility(VISIBLE);
        } else if ((status == -2) || (status == -1)) {
            //暂停下载 or 下载出错 continue
            downloadText.setText(R.string.continue_to_do);
            downloadIcon.setImageResource(R.drawable.theme_ivi_music_player_ic_play);
            downloadIcon.setVisibility(VISIBLE);
        } else if (status == -3) {
            downloadButton.setVisibility(View.INVISIBLE);
            unzipText.setVisibility(View.VISIBLE);
            unzipText.setText(R.string.vm_app_manager_installing_);
        } else if (status == 0) {
            L.d("TwinSpaceLoadingView", "ready download");
            L.d("TwinSpaceLoadingView", "VmFlowManager.getInstance().isRomNotDownloaded()=" + VmFlowManager.getInstance().isRomNotDownloaded());
            L.d("TwinSpaceLoadingView", "VmFlowManager.getInstance().isRomInstalled()=" + VmFlowManager.getInstance().isRomInstalled());
            L.d("TwinSpaceLoadingView", "VmFlowManager.getInstance().isRomExist()=" + VmFlowManager.getInstance().isRomExist());
        } else {
            L.e("TwinSpaceLoadingView", "download error: " + status);
        }

        // The level is set only when the background is still the ClipDrawable installed by the
        // constructor or onThemeChanged.
        Drawable progressDrawable = progressView.getBackground();
        if(progressDrawable instanceof ClipDrawable) {
            // The cast applies before the multiply, so 42.9 becomes 42 * 100 = 4200 out of the
            // ClipDrawable maximum of 10000, a 42% wide fill.
            int currentLevel = (int)progress * 100;
            progressDrawable.setLevel(currentLevel);
        }
    }

    /**
     * Lets outside code push progress into a given view through the private setProgress.
     */
    public static void updateProgress(TwinSpaceLoadingView twinSpaceLoadingView, float progress, byte status){
        twinSpaceLoadingView.setProgress(progress, status);
    }


    /**
     * Called from the constructor, so it depends only on the context and not on any field of this
     * view.
     */
    public int getLayoutId() {
        boolean isLand = OrientationManager.get().isLand(getContext());
        L.d("TwinSpaceLoadingView","isLand:"+isLand);
        return OrientationManager.get().isLand(getContext()) ? R.layout.view_twin_space_loading_land : R.layout.view_twin_space_loading;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so detached views receive no
        // download callbacks.
        VmFlowManager.getInstance().addRomDownloadListener(romDownloadListener);
    }

    @Override
    public void onDetachedFromWindow() {
        VmFlowManager.getInstance().removeRomDownloadListener(romDownloadListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        rootLayout.setBackgroundColor(theme.color(R.color.c_bg));
        downloadHint.setTextColor(theme.color(R.color.c_t12));
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        // A ColorStateList takes the first matching state set, so the pressed entry must come
        // before the empty set, which matches every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] color = new int[]{
                theme.color(R.color.c_b5_p),
                theme.color(R.color.c_b5),
        };
        normal.setColor(new ColorStateList(states, color));
        downloadButton.setBackground(normal);

        // The new ClipDrawable starts at level 0, so setProgress is replayed below to restore the
        // fill.
        ColorDrawable drawable = new ColorDrawable(theme.color(R.color.c_navy));
        ClipDrawable progressDrawable = new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL);
        progressView.setBackground(progressDrawable);

        L.d("TwinSpaceLoadingView", "onThemeChanged setProgress: currentProgress=" + currentProgress + " ,currentStatus=" + currentStatus);
        setProgress(currentProgress, currentStatus);
        unzipText.setTextColor(theme.color(R.color.c_t12));
        downloadText.setTextColor(theme.color(R.color.c_t14));
    }

    @NonNull
    private final VMBridge.VmRomDownloadListener romDownloadListener = new VMBridge.VmRomDownloadListener() {

        @Override
        public void completed(VMBridge.VmRomInfoBean info) {
            // A first download goes straight to the installing text; an update only marks the
            // button complete and waits for a click to install.
            boolean isUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
            L.d("TwinSpaceLoadingView", "VMBridge.DownloadListener: completed isVmUpdate: " + isUpdate);
            if(!isUpdate) {
                downloadButton.setVisibility(View.INVISIBLE);
                unzipText.setVisibility(View.VISIBLE);
                unzipText.setText(R.string.vm_app_manager_installing_);
            } else {
                downloadText.setText(R.string.download_complete);
                downloadIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean info, int downloaded, int total) {
            // Float division gives a whole percentage, e.g. 512 of 2048 bytes is 0.25 * 100 = 25.
            int progress = (int)(((float)(downloaded) / total) * 100);
            L.d("TwinSpaceLoadingView", "VMBridge.DownloadListener: paused: progress=" + progress);
            setProgress(progress, (byte) -2);
            downloadButton.setVisibility(View.VISIBLE);
            unzipText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onProgress(VMBridge.VmRomInfoBean info, int downloaded, int total) {
            int progress = (int)(((float)(downloaded) / total) * 100);
            L.d("TwinSpaceLoadingView", "VMBridge.DownloadListener: onProgress: progress=" + progress);
            // Status 3 is positive, so setProgress shows the percentage and the pause icon.
            setProgress(progress, (byte) 3);
            downloadButton.setVisibility(View.VISIBLE);
            unzipText.setVisibility(View.INVISIBLE);

        }

        @Override
        public void error(VMBridge.VmRomInfoBean info, int errorCode) {
            L.d("TwinSpaceLoadingView", "VMBridge.DownloadListener: error:" + errorCode);
            // The error callback carries no byte counts, so the progress is read back from
            // VmFlowManager for this bean.
            float progress = VmFlowManager.getInstance().getDownloadProgress(info);
            setProgress(progress, (byte) -1);
            downloadButton.setVisibility(View.VISIBLE);
            // Only the out-of-space code gets the storage hint; every other code shows the network
            // message.
            if(errorCode == VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_EXCEPTION_OUT_OF_SPACE) {
                MToast.show(R.string.download_vm_check_storage_tips);
            } else {
                MToast.show(R.string.down_load_net_exception);
            }

            unzipText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Starts or pauses the download for the ROM that VmFlowManager reports as the one to update.
     */
    public void startRomDownload() {
        L.d("TwinSpaceLoadingView", "startRomDownload");
        // Without a network it only shows a toast and never queries the ROM info.
        if(!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }

        VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean imageInfoBean) {
                // A null bean means no download info was obtained; the UI is left as it is.
                if (null == imageInfoBean) {
                    L.w("TwinSpaceLoadingView", "get rom download url failed!!");
                    return;
                }
                byte status = VmFlowManager.getInstance().getDownloadStatus(imageInfoBean);
                // A positive status means a download is running, so this call pauses it instead of
                // starting another.
                if(status > 0) {
                    VmFlowManager.getInstance().pauseDownload();
                } else {
                    boolean storageNotEnough = VmMirrorAppHelper.getInstance().isPhoneStorageNotEnough();
                    if (storageNotEnough) {
                        MToast.show(getContext(), R.string.download_vm_check_storage_tips, 3000);
                    } else {
                        // The current progress is drawn before the download starts, so the button
                        // reflects the bean's state until the listener reports progress.
                        float progress = VmFlowManager.getInstance().getDownloadProgress(imageInfoBean);
                        setProgress(progress, status);
                        VmFlowManager.getInstance().startDownload(imageInfoBean);
                    }
                }
            }
        });
    }
}
