/*
 * Shows a ROM download panel with a self-scrolling four-page introduction banner, and drives its
 * button, progress bar and status text from VmFlowManager queries and from the public event
 * methods completed, error, onProgress, paused and onStartVmProgress. The constructor inflates the
 * layout and wires the button and banner, then defers init() to the first global layout so the
 * progress bar has a measured width. The progress bar is one scale: download fills up to 90% of
 * the width, and install progress fills the last 10%. The fields totalBytes and progressBytes and
 * the downloading, installing and booting flags are shared by all of these paths. Theme styling
 * follows window attach and detach, and the owner must call onDestroy to stop the banner timer and
 * destroy the web view.
 */
package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.view.NormalWebView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.RomDownLoadManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.mirror.vm.VmNoticeDialog;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;
import net.fennora.sytaren.view.DarkIndicatorView;

public class TwinSpaceDownloadView extends ConstraintLayout implements OnThemeChangedListener {
    /**
     * Built in code rather than found in the layout; it gets a new URL on every theme change and
     * is destroyed and set to null by onDestroy.
     */
    private NormalWebView webView;
    private ViewGroup rootLayout;
    private ViewPager viewPager;
    private final DarkIndicatorView indicatorView;
    private ImageView introduceStepImage;
    private TextView introduceStep1Text;
    private TextView introduceStep2Text;
    private TextView introduceStep3Text;
    private ViewGroup downloadButton;
    private TextView downloadText;
    private TextView romInfoText;
    private ImageView downloadIcon;
    private TextView loadingText;
    private TextView useWifiText;
    private ViewGroup progressLayout;
    private View progressBackground;
    private View progressForeground;
    private ImageView progressIcon;
    private ViewGroup stateLayout;
    private TextView stateText;

    //底部轮播页面
    private List<View> pageViews = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * Reposts itself every 5000 ms through scrollToNextBanner; onDestroy clears its messages and
     * sets it to null, which ends the loop.
     */
    private BannerTimerHandler bannerHandler;

    /**
     * ROM size in bytes. It is written by setTotalBytes from ROM info callbacks and by
     * setDownloadProgress, and it is the base for both install-progress formulas.
     */
    private int totalBytes = 0;
    /**
     * Scaled byte count behind the bar: soFarBytes * 0.9 while downloading, then totalBytes * 0.9
     * + installedBytes * 0.1 while installing.
     */
    private int progressBytes = 0;

    /**
     * The three flags let each setXxxState(true) change visibility only on its first call. Passing
     * false only clears the flag and leaves the views as they are.
     */
    private boolean downloading = false;
    private boolean installing = false;
    private boolean booting = false;

    public TwinSpaceDownloadView(Context context) {
        this(context, null);
    }

    public TwinSpaceDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All other constructors end here. It finds every child view, sets up the button's three click
     * outcomes, builds the endless banner and defers state restoration until the first layout.
     */
    public TwinSpaceDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // super has already run, so getContext() inside getLayoutId is available; the chosen
        // layout is inflated straight into this ConstraintLayout.
        View.inflate(context, getLayoutId(), this);
        webView = new NormalWebView(context);
        rootLayout = findViewById(R.id.cl_root);
        ImageView vmImageBg = findViewById(R.id.iv_vm_image_bg);
        viewPager = findViewById(R.id.view_pager);
        indicatorView = findViewById(R.id.indicator_view);
        ViewGroup introduceLayout = findViewById(R.id.tv_introduce);
        introduceStepImage = findViewById(R.id.iv_introduce_step);
        introduceStep1Text = findViewById(R.id.tv_introduce_step1);
        introduceStep2Text = findViewById(R.id.tv_introduce_step2);
        introduceStep3Text = findViewById(R.id.tv_introduce_step3);
        downloadButton = findViewById(R.id.cl_download_button);
        OutlineProvider.clipRoundRect(downloadButton, R.dimen.r_3);
        downloadText = findViewById(R.id.tv_download);
        romInfoText = findViewById(R.id.tv_rom_info);
        downloadIcon = findViewById(R.id.iv_download_icon);
        // The icon stays hidden until a download is started, paused or reported in progress.
        downloadIcon.setVisibility(GONE);
        loadingText = findViewById(R.id.tv_loading);
        OutlineProvider.clipRoundRect(loadingText, R.dimen.r_3);
        useWifiText = findViewById(R.id.tv_use_wifi);
        progressLayout = findViewById(R.id.cl_progress);
        progressBackground = findViewById(R.id.view_progress_background);
        progressForeground = findViewById(R.id.view_progress_foreground);
        progressIcon = findViewById(R.id.iv_progress);
        stateLayout = findViewById(R.id.cl_state);
        stateText = findViewById(R.id.tv_state);

        downloadButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean isRomInstalled = VmFlowManager.getInstance().isRomInstalled();
                boolean isRomExist = VmFlowManager.getInstance().isRomExist();
                L.d(TAG, "vDownloadButton.setOnClickListener() isRomInstalled=" + isRomInstalled
                        + " isRomExist=" + isRomExist);
                final EcMirrorDialog dialog;
                // When the ROM is both installed and present, the button offers an update/reboot
                // confirmation instead of a download.
                if (isRomInstalled && isRomExist) {
                    // 更新器rom
                    MirrorStandardDialog dialog1 = DialogFactory.createDialog(MirrorStandardDialog.class);
                    dialog = dialog1;
                    // If DialogFactory returns null, the click is dropped with nothing shown.
                    if (dialog == null) {
                        return;
                    }
                    dialog1.setTitle("");
                    dialog1.setContent(R.string.vm_rom_update_label);
                    dialog1.setEnterText(R.string.vm_rom_reboot);
                    dialog1.setCancelText(R.string.dialog_cancel);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog1.setActionListener(new MirrorStandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // installVM is handed to CBThreadPoolExecutor.runOnSubThread instead
                            // of running inside the click callback.
                            CBThreadPoolExecutor.runOnSubThread(() -> {
                                //点击更新器rom后更新
                                VmFlowManager.getInstance().installVM();
                            });
                        }
                    });
                    dialog.show();
                    return;
                }

                //是否首次安装双屏Rom
                boolean isFirstDownload = SpUtil.getBoolean(getContext(), "IS_FIRST_DOWNLOAD_VM", true);
                // The disclaimer is shown only when this is a first download and the SDK config
                // allows it; in every other case the download toggles at once.
                if (isFirstDownload && KeyConfig.sdkConfig().supportDisplayDisclaimer()) {
                    //首次安装需要展示免责声明
                    VmNoticeDialog noticeDialog = DialogFactory.createDialog(VmNoticeDialog.class);
                    dialog = noticeDialog;
                    if (dialog == null) {
                        return;
                    }
                    // Only confirming the notice starts the download; closing the dialog any other
                    // way leaves the state unchanged.
                    noticeDialog.setOnOkClickListener(v1 -> {
                        L.d(TAG, "vmNoticeDialog.onOkClick");
                        startRomDownload();
                    });
                } else {
                    // Returns because dialog is not assigned on this path; only the notice-dialog
                    // path reaches show() below.
                    startRomDownload();
                    return;
                }
                dialog.show();
            }
        });

        //设置页面改变监听器
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The pages are inflated without a parent so that the adapter can attach them later.
        View pageView1 = inflater.inflate(R.layout.item_vm_download_introduce1, null);
        View pageView2 = inflater.inflate(R.layout.item_vm_download_introduce2, null);
        View pageView3 = inflater.inflate(R.layout.item_vm_download_introduce3, null);
        View pageView4 = inflater.inflate(R.layout.item_vm_download_introduce4, null);

        pageViews.add(pageView1);
        pageViews.add(pageView2);
        pageViews.add(pageView3);
        pageViews.add(pageView4);

        //底部轮播适配器
        pagerAdapter = new PagerAdapter() {

            //获取当前窗体界面数
            @Override
            public int getCount() {
                // 设置成最大，使用户看不到边界
                return pageViews.size() * 10000;
            }

            //判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are returned as their own key objects from instantiateItem, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaches the shared page so a later position that maps to the same page can add
                // it again.
                container.removeView((View) object);
            }

            //使界面可循环播放
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getCount reports 4 × 10000 = 40000 virtual positions; for example, position 4001
                // % 4 gives page 1. Because there are no edges in practice, the banner can keep
                // advancing forward.
                position = position % pageViews.size();
                View v = pageViews.get(position);
                // A View can have only one parent, so no two live positions may map to the same
                // page. This file leaves the offscreen limit at ViewPager's default of one, so at
                // most three neighbouring positions are attached at once, and those always map to
                // distinct pages out of four.
                container.addView(v);
                return v;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Makes ViewPager treat every item as changed whenever a data set change is
                // reported, so pages are instantiated again.
                return POSITION_NONE;
            }

        };

        viewPager.setAdapter(pagerAdapter);
        // The field is still null at this point in construction, so this always creates the
        // handler and schedules the first slide 5000 ms later.
        if (bannerHandler == null) {
            bannerHandler = new BannerTimerHandler(this);
            bannerHandler.sendEmptyMessageDelayed(0, 5000);
        }
        // Starting at 4 × 1000 = 4000 gives 4000 % 4 = 0, the first page, with thousands of
        // positions in either direction.
        int currentPosition = pageViews.size() * 1000;    //使开始播放界面为0
        viewPager.setCurrentItem(currentPosition);
        // Draws one dot per page with dot 0 selected, to match the start position.
        indicatorView.createIndicators(pageViews.size(), 0);

        // Deferred because setDownloadProgress and setInstallProgress size the bar from
        // progressLayout.getWidth(), which is 0 before layout. The listener removes itself so
        // init() runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                L.d(TAG, "onGlobalLayout");
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                init();
                // After init() has set the state flags, this redraws the bar for a download that
                // RomDownLoadManager already has under way, if there is one.
                final VMBridge.VmRomInfoBean downloadingRomInfoBean =
                        RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
                if (null == downloadingRomInfoBean) {
                    return;
                }
                int mRomSize = downloadingRomInfoBean.totalBytes;
                // downloading and installing were just set synchronously by init(), so this picks
                // the matching redraw.
                if (isDownloading()) {
                    final byte romDownloadStatus =
                            VmFlowManager.getInstance().getDownloadStatus(downloadingRomInfoBean);
                    L.d(TAG, "onGlobalLayout, mIsDowdloading = true, romDownloadStatus = "
                            + romDownloadStatus);
                    updateDownloadProgress(TwinSpaceDownloadView.this,
                            VmFlowManager.getInstance().getSoFarBytes(downloadingRomInfoBean),
                            mRomSize, romDownloadStatus);
                } else if (isInstalling()) {
                    updateInstallProgress(TwinSpaceDownloadView.this,
                            (int) (mRomSize * (getRomInstallProgress() / 100.0f)), mRomSize);
                }
            }
        });
    }

    /**
     * Chooses one of three starting states. On a first download it shows the button without the
     * bar and fetches the size. If the ROM is installed and idle, or an update is flagged, it
     * shows booting when needed. Otherwise it shows the button with the bar and then narrows down
     * to booting, installing or downloading.
     */
    private void init() {
        L.d(TAG, "init");
        boolean isRomInstalling = VmFlowManager.getInstance().isRomInstalling();
        boolean isRomInstalled = VmFlowManager.getInstance().isRomInstalled();
        boolean isBootCompleted = VmFlowManager.getInstance().isBootCompleted();
        boolean isVmUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
        boolean isFirstDownload = SpUtil.getBoolean(getContext(), "IS_FIRST_DOWNLOAD_VM", true);
        L.d(TAG, "init: isFirst=" + isFirstDownload);
        if (isFirstDownload) {
            //首次安装
            setInitState(false);
            L.d(TAG, "getRomDownloadState:");
            VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
                @Override
                public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
                    // A null bean leaves the size at 0, and setDownloadProgress then returns early
                    // without drawing anything.
                    if (romInfoBean == null) {
                        setTotalBytes(0);
                        L.e(TAG, "getRomDownloadState: getToUpdateRomInfo ->romInfoBean is null");
                    } else {
                        setTotalBytes(romInfoBean.totalBytes);
                        // Shows the size in parentheses next to the button label, and only when a
                        // bean arrived.
                        getRomInfoText().setText(String.format("(%s)", TwinSpaceMoreAppUtils.getShortStringFromFileSize(getTotalBytes())));
                        getRomInfoText().setVisibility(VISIBLE);
                    }
                    final byte romDownloadStatus = VmFlowManager.getInstance().getDownloadStatus(romInfoBean);
                    int soFarBytes = VmFlowManager.getInstance().getSoFarBytes(romInfoBean);
                    updateDownloadProgress(TwinSpaceDownloadView.this, soFarBytes, getTotalBytes(), romDownloadStatus);

                    //获取当前进度 如果已经开始下载，显示＂继续下载＂
                    if (soFarBytes > 0) {
                        updateDownloadState(TwinSpaceDownloadView.this, true);
                    }
                }
            });
        } else {
            // Either the ROM is installed and not installing, or an update is pending.
            if ((isRomInstalled && !isRomInstalling) || isVmUpdate) {
                //更新器rom
                if (!isBootCompleted || isVmUpdate) {
                    setBootingState(true);
                    stateText.setText("安装完成");
                }
            } else {
                //非首次安装 ，并且不在安装阶段，只有初始化、下载状态和安装完成后没重启状态
                setInitState(true);
                L.d(TAG, "getRomDownloadState:");
                VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
                    @Override
                    public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
                        if (romInfoBean == null) {
                            setTotalBytes(0);
                            L.e(TAG, "getRomDownloadState: getToUpdateRomInfo ->romInfoBean is null");
                        } else {
                            setTotalBytes(romInfoBean.totalBytes);
                            getRomInfoText().setText(String.format("(%s)", TwinSpaceMoreAppUtils.getShortStringFromFileSize(getTotalBytes())));
                            getRomInfoText().setVisibility(VISIBLE);
                        }
                        final byte romDownloadStatus = VmFlowManager.getInstance().getDownloadStatus(romInfoBean);
                        int soFarBytes = VmFlowManager.getInstance().getSoFarBytes(romInfoBean);
                        updateDownloadProgress(TwinSpaceDownloadView.this, soFarBytes, getTotalBytes(), romDownloadStatus);
                        //获取当前进度 如果已经开始下载，显示＂继续下载＂
                        if (soFarBytes > 0) {
                            updateDownloadState(TwinSpaceDownloadView.this, true);
                        }
                    }
                });
                // Re-reads the update flag and the install queries live instead of reusing the
                // values read at the top of init().
                if (!PalaceGridItemTwinSpaceUpdate.isVmUpdate()) {
                    if (VmFlowManager.getInstance().isRomInstalled() && !VmFlowManager.getInstance().isRomInstalling()) {
                        L.d(TAG, "getRomInstallState: 开机中");
                        //ROM已经下载安装完成后，但是还没开机
                        setBootingState(true);
                        stateText.setText("安装完成");
                    } else if (VMBridge.getImpl().isRomInstalling()) {
                        VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
                            @Override
                            public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
                                if (romInfoBean == null) {
                                    setTotalBytes(0);
                                    L.e(TAG, "getRomInstallState: getToUpdateRomInfo ->romInfoBean is null");
                                } else {
                                    setTotalBytes(romInfoBean.totalBytes);
                                    L.d(TAG, "getRomInstallState: 安装中 mRomSize=" + getTotalBytes());
                                }
                            }
                        });
                        //ROM已经下完，并且安装中
                        setInstallState(true);
                    } else {
                        L.d(TAG, "getRomInstallState: 首次ROM下载中");
                        // The bean may be null when nothing is being downloaded; it is passed on
                        // as it is.
                        VMBridge.VmRomInfoBean romInfoBean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
                        final byte romDownloadStatus = VmFlowManager.getInstance().getDownloadStatus(romInfoBean);
                        // The progress bar is shown if the ROM is not downloaded or the file is
                        // missing; otherwise the button shows the download-complete label and
                        // hides the icon.
                        if (VmFlowManager.getInstance().isRomNotDownloaded() || !VmFlowManager.getInstance().isRomExist()) {
                            //首次下载ROM还没下完
                            L.d(TAG, "getRomInstallState: 未下载完成");
                            setDownloadState(true);
                            setDownloadProgress(VmFlowManager.getInstance().getSoFarBytes(romInfoBean), VmFlowManager.getInstance().getTotalBytes(romInfoBean), romDownloadStatus);
                        } else {
                            L.d(TAG, "getRomInstallState: 下载完成");
                            setDownloadState(true);
                            downloadText.setText(R.string.download_complete);
                            downloadIcon.setVisibility(GONE);
                        }
                    }
                }
                // Hidden here; a ROM info callback above that delivers a bean after this line
                // makes it visible again.
                romInfoText.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the label, icon, status text and bar width for one download status. It is a no-op
     * when totalBytes is 0 or less, which also keeps the division below away from zero.
     */
    private void setDownloadProgress(final int soFarBytes, final int totalBytes, byte romDownloadStatus) {
        if (totalBytes <= 0) {
            return;
        }
        //下载占进度条的90%
        progressBytes = (int) (soFarBytes * 0.9f);
        this.totalBytes = totalBytes;
        // 进度计算
        float progress = progressBytes * 1.0f / totalBytes;
        L.d(TAG, "setDownloadProgress: progress=" + progress + " status=" + romDownloadStatus);
        // Values above 0 are treated as active (callers here pass 3). -1 and -2 are treated as
        // paused (error passes -1, pause paths pass -2). -3 shows the loading strip, 0 is only
        // logged, and anything else is logged as an error.
        if (romDownloadStatus > 0) {
            downloadText.setText(R.string.download_button_pause);
            downloadIcon.setImageResource(R.drawable.theme_ivi_music_player_ic_pause);
            downloadIcon.setVisibility(VISIBLE);
            // %% prints a literal percent sign. The inner format gives the unscaled share with one
            // decimal; for example, 300 of 1200 gives "25.0".
            stateText.setText(String.format("正在下载运行环境... %s%%(%s/%s)，请稍候",
                    String.format("%.1f", soFarBytes * 100f / totalBytes),
                    TwinSpaceMoreAppUtils.getStringFromFileSize(soFarBytes),
                    TwinSpaceMoreAppUtils.getStringFromFileSize(this.totalBytes)));
        } else if (romDownloadStatus == -2 || romDownloadStatus == -1) {
            downloadText.setText(R.string.continue_to_do);
            downloadIcon.setImageResource(R.drawable.theme_ivi_music_player_ic_play);
            downloadIcon.setVisibility(VISIBLE);
            stateText.setText("已暂停");
        } else if (romDownloadStatus == -3) {
            // Hides the button and shows the loading strip while the text keeps showing download
            // figures.
            downloadButton.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            stateText.setText(String.format("正在下载运行环境... %s%%(%s/%s)，请稍候",
                    String.format("%.1f", soFarBytes * 100f / totalBytes),
                    TwinSpaceMoreAppUtils.getStringFromFileSize(soFarBytes),
                    TwinSpaceMoreAppUtils.getStringFromFileSize(this.totalBytes)));
        } else if (romDownloadStatus == 0) {
            L.d(TAG, "setDownloadProgress: ready download: isRomNotDownloaded()="
                    + VmFlowManager.getInstance().isRomNotDownloaded() + " isRomInstalled()="
                    + VmFlowManager.getInstance().isRomInstalled() + " isRomExist()="
                    + VmFlowManager.getInstance().isRomExist());
        } else {
            L.e(TAG, "setDownloadProgress: setDownloadProgress: download error: " + romDownloadStatus);
        }
        // This reads the measured width, which is why the first call is deferred to the global
        // layout listener.
        int progressWidth = progressLayout.getWidth();
        int progressForegroundWidth = (int) (progressWidth * progress);
        L.d(TAG, "progressWidth=" + progressWidth + " progressForegroundWidth=" + progressForegroundWidth);
        ViewGroup.LayoutParams progressForegroundLayoutParams = progressForeground.getLayoutParams();
        // The width never drops below one pixel, even at zero progress.
        progressForegroundLayoutParams.width = progressForegroundWidth == 0 ? 1 : progressForegroundWidth;
        progressForeground.setLayoutParams(progressForegroundLayoutParams);
        progressForeground.invalidate();
        // Puts the icon's left edge 41/50 of its width before the end of the bar; for example, a
        // 50 px icon on a 300 px fill gives x = 300 - 41 = 259.
        progressIcon.setX(progressForegroundWidth - progressIcon.getWidth() * 41 / 50f);
        progressIcon.invalidate();
    }

    /**
     * Static pass-through so anonymous callbacks and other classes can reach the private method.
     */
    public static void updateDownloadProgress(TwinSpaceDownloadView moreAppView, int soFarBytes, int totalBytes, byte romDownloadStatus) {
        moreAppView.setDownloadProgress(soFarBytes, totalBytes, romDownloadStatus);
    }

    /**
     * Fills the last 10% of the bar. For example, with totalBytes and romSize both 1000 and 500
     * installed, progressBytes = 900 + 50 = 950, giving 0.95; at full install it reaches 1.0. It
     * is a no-op when romSize is 0 or less.
     */
    private void setInstallProgress(final int vmInstallSize, final int romSize) {
        if (romSize <= 0) {
            return;
        }
        //90% + 10%
        progressBytes = (int) (totalBytes * 0.9f + vmInstallSize * 0.1f);
        // 进度计算
        float progress = progressBytes * 1.0f / romSize;
        L.d(TAG, "setInstallProgress: progress=" + progress);
        // The download is complete at this stage, so the text always shows 100% and the total over
        // the total.
        stateText.setText(String.format("正在安装运行环境... 100%%(%s/%s)，请稍候",
                TwinSpaceMoreAppUtils.getStringFromFileSize(totalBytes),
                TwinSpaceMoreAppUtils.getStringFromFileSize(totalBytes)));
        int progressWidth = progressLayout.getWidth();
        int progressForegroundWidth = (int) (progressWidth * progress);
        L.d(TAG, "setInstallProgress: progressWidth=" + progressWidth
                + " progressForegroundWidth=" + progressForegroundWidth);
        // Same width and icon placement as setDownloadProgress, including the one-pixel minimum.
        ViewGroup.LayoutParams progressForegroundLayoutParams = progressForeground.getLayoutParams();
        progressForegroundLayoutParams.width = progressForegroundWidth == 0 ? 1 : progressForegroundWidth;
        progressForeground.setLayoutParams(progressForegroundLayoutParams);
        progressForeground.invalidate();
        progressIcon.setX(progressForegroundWidth - progressIcon.getWidth() * 41 / 50f);
        progressIcon.invalidate();
    }

    public static void updateInstallProgress(TwinSpaceDownloadView moreAppView, int vmInstallSize, int diskSize) {
        moreAppView.setInstallProgress(vmInstallSize, diskSize);
    }

    public static void updateDownloadState(TwinSpaceDownloadView moreAppView, boolean isDownloading) {
        moreAppView.setDownloadState(isDownloading);
    }

    /**
     * true reveals the button, progress bar and status panel, hides the size label and loading
     * strip, and does this only once. false clears the flag and changes no views.
     */
    private void setDownloadState(boolean isDowdloading) {
        if (isDowdloading) {
            if (!downloading) {
                L.d(TAG, "setDownloadState: isDowdloading=true");
                downloadButton.setVisibility(View.VISIBLE);
                romInfoText.setVisibility(GONE);
                loadingText.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(VISIBLE);
                stateLayout.setVisibility(VISIBLE);
                downloading = true;
            }
        } else {
            downloading = false;
        }
    }

    /**
     * Hides the button and shows the loading strip with a starting label; false only clears the
     * flag.
     */
    private void setBootingState(boolean isLaunching) {
        if (isLaunching) {
            if (!booting) {
                L.d(TAG, "setBootingState: isLaunching=true");
                downloadButton.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("正在启动...");
                progressLayout.setVisibility(VISIBLE);
                stateLayout.setVisibility(VISIBLE);
                booting = true;
            }
        } else {
            booting = false;
        }
    }

    /**
     * Hides the button and shows the loading strip with an installing label; false only clears the
     * flag.
     */
    private void setInstallState(boolean isInstalling) {
        if (isInstalling) {
            if (!installing) {
                L.d(TAG, "setInstallState: isInstalling=true");
                downloadButton.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("正在安装...");
                progressLayout.setVisibility(VISIBLE);
                stateLayout.setVisibility(VISIBLE);
                installing = true;
            }
        } else {
            installing = false;
        }
    }

    /**
     * Shows the button with the start-install label and hides the loading strip. The parameter
     * decides whether the progress bar and status panel are visible (true) or GONE. It changes
     * none of the state flags.
     */
    private void setInitState(boolean isInstalling) {
        L.d(TAG, "setDownloadState: setInitState（）");
        downloadButton.setVisibility(View.VISIBLE);
        downloadText.setText("开始安装");
        loadingText.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(isInstalling ? VISIBLE : GONE);
        stateLayout.setVisibility(isInstalling ? VISIBLE : GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d(TAG, "onAttachedToWindow");
        // Paired with the removal in onDetachedFromWindow, so the theme manager holds this view
        // only while it is attached.
        ThemeManager.get().addThemeChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.get().removeThemeChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        // Read only for the log; all styling below uses newTheme.
        boolean isDark = ThemeManager.get().getTheme().isDark();
        L.d(TAG, "onThemeChanged:isDark = " + isDark);
        rootLayout.setBackground(newTheme.drawable(getContext(), R.drawable.theme_ivi_virhome_img_horizontalbg));
        //使用说明
        webView.loadUrl(String.format("%s?theme=%s&dpi=%s", KeyConfig.sdkConfig().getDefaultInstructionsForUse(), newTheme.isDark()?1:0, getResources().getDisplayMetrics().densityDpi));

        OutlineProvider.clipRoundRect(viewPager, R.dimen.r_2);

        indicatorView.onThemeChanged(newTheme);

        introduceStepImage.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_virhome_download_img_step));
        introduceStep1Text.setTextColor(newTheme.color(R.color.c_t1));
        introduceStep2Text.setTextColor(newTheme.color(R.color.c_t1));
        introduceStep3Text.setTextColor(newTheme.color(R.color.c_t1));

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.RECTANGLE);
        // ColorStateList picks the first matching state set, so the pressed entry must come first;
        // the empty set matches every state and acts as the default.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{}
        };
        int[] colors = new int[]{
                newTheme.color(R.color.c_b2_p),
                newTheme.color(R.color.c_b2)
        };
        buttonDrawable.setColor(new ColorStateList(states, colors));
        downloadButton.setBackground(buttonDrawable);
        // The round clip is applied again after the new background is set, as it is for the
        // loading strip below.
        OutlineProvider.clipRoundRect(downloadButton, R.dimen.r_3);
        downloadText.setTextColor(newTheme.color(R.color.c_t3));
        romInfoText.setTextColor(newTheme.color(R.color.c_t3));
        loadingText.setBackgroundColor(newTheme.color(R.color.c_b2_d));
        loadingText.setTextColor(newTheme.color(R.color.c_t3));
        OutlineProvider.clipRoundRect(loadingText, R.dimen.r_3);
        useWifiText.setTextColor(newTheme.color(R.color.c_t5));

        progressBackground.setBackgroundColor(newTheme.color(R.color.c_progress_bg));
        int startColor = newTheme.color(R.color.c_map_navi);
        GradientDrawable progressDrawable = new GradientDrawable();
        // Fades from 0x7F alpha (127 of 255, about half opacity) on the left to the full theme
        // color on the right.
        progressDrawable.setColors(new int[]{
                ColorUtils.setAlphaComponent(startColor, 0x7F),
                startColor
        });
        progressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        progressForeground.setBackground(progressDrawable);

        stateLayout.setBackgroundColor(newTheme.color(R.color.c_transcard));
        stateText.setTextColor(newTheme.color(R.color.c_t5));
    }

    private static final String TAG = "TwinSpaceDownloadView";

    /**
     * Works as a toggle for the button. After a network check it fetches ROM info, then pauses an
     * active download or starts a new one when storage allows.
     */
    public void startRomDownload() {
        L.d(TAG, "startRomDownload");

        // The method stops with a toast before any label changes when the network is off or not
        // connected.
        if (!NetUtils.isOpenNetWork(getContext()) || !NetUtils.isNetworkConnected(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        // The pause label is set before the ROM info callback decides whether to pause or start.
        downloadText.setText(R.string.download_button_pause);
        downloadIcon.setImageResource(R.drawable.theme_ivi_music_player_ic_pause);
        downloadIcon.setVisibility(VISIBLE);

        VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
                if (romInfoBean == null) {
                    L.w(TAG, "get rom download url failed!!");
                    // Without ROM info the status panel is hidden and nothing is started.
                    getStateLayout().setVisibility(GONE);
                    return;
                }
                getStateLayout().setVisibility(VISIBLE);
                final byte romDownloadStatus = VmFlowManager.getInstance().getDownloadStatus(romInfoBean);
                if (romDownloadStatus > 0) {
                    L.d(TAG, "startRomDownload: 点击暂停下载");
                    // Draws the paused look (-2) right away, then asks the manager to pause.
                    updateDownloadState(TwinSpaceDownloadView.this, true);
                    updateDownloadProgress(TwinSpaceDownloadView.this,
                            VmFlowManager.getInstance().getSoFarBytes(romInfoBean),
                            VmFlowManager.getInstance().getTotalBytes(romInfoBean), (byte) -2);
                    VmFlowManager.getInstance().pauseDownload();
                } else {
                    // When storage is short, the download is not started and a toast shows for
                    // 3000 ms.
                    if (VmMirrorAppHelper.getInstance().isPhoneStorageNotEnough()) {
                        MToast.show(getContext(), R.string.download_vm_check_storage_tips, 3000);
                    } else {
                        L.d(TAG, "startRomDownload: 开始下载");
                        updateDownloadState(TwinSpaceDownloadView.this, true);
                        // Draws the active look (3) before the real progress events arrive.
                        updateDownloadProgress(TwinSpaceDownloadView.this,
                                VmFlowManager.getInstance().getSoFarBytes(romInfoBean),
                                VmFlowManager.getInstance().getTotalBytes(romInfoBean), (byte) 3);
                        VmFlowManager.getInstance().setRomDownloadCallbackProgressTimes(1000);
                        VmFlowManager.getInstance().startDownload(romInfoBean);
                        // Cleared only here, after startDownload, so later init() calls skip the
                        // first-download branch.
                        SpUtil.put(getContext(), "IS_FIRST_DOWNLOAD_VM", false);
                    }
                }
            }
        });
    }

    public ViewGroup getStateLayout() {
        return stateLayout;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public TextView getRomInfoText() {
        return romInfoText;
    }

    /**
     * Returns the percent saved by onStartVmProgress during install; it is 0 when nothing is
     * saved, for example after the launch step removed it.
     */
    public int getRomInstallProgress() {
        return SpUtil.getInt(MainApplication.getInstance(), "sp_rom_install_progress_key", 0);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isInstalling() {
        return installing;
    }

    /**
     * Only clears the downloading flag; the views keep their last download look until an install
     * or launch event changes them. isVmUpdate is only logged.
     */
    public void completed(VMBridge.VmRomInfoBean bean) {
        boolean isVmUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
        setDownloadState(false);
        L.d(TAG, "DownloadListener.completed isVmUpdate: " + isVmUpdate);
    }

    /**
     * Redraws the bar as paused (-1) and forces the button and bar visible. The toast shows the
     * storage message for the out-of-space code and the network message for every other code.
     */
    public void error(VMBridge.VmRomInfoBean bean, int err) {
        L.d(TAG, "DownloadListener.error:" + err);
        setDownloadProgress(
                VmFlowManager.getInstance().getSoFarBytes(bean),
                VmFlowManager.getInstance().getTotalBytes(bean), (byte) -1);
        downloadButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        MToast.show(VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_EXCEPTION_OUT_OF_SPACE == err ? R.string.download_vm_check_storage_tips : R.string.down_load_net_exception);
        loadingText.setVisibility(INVISIBLE);
    }

    /**
     * Install steps save the percent and stay in the installing state below 100; for example,
     * totalBytes 2000 at 30% gives 600 installed bytes for the bar. Launch steps drop the saved
     * percent and stay in the booting state below 100.
     */
    public void onStartVmProgress(VMBridge.StartVmStep step, int percent) {
        L.d(TAG, "DownloadListener.onStartVmProgress: step=" + step + " progress=" + percent);
        if (step == VMBridge.StartVmStep.Install) {
            //安装中，保存安装进度
            SpUtil.put(getContext(), "sp_rom_install_progress_key", percent);
            // At 100 the flag is cleared but the views are left as they are.
            setInstallState(!(percent >= 100)); //是否安装中，进度100时表示安装完成
            int vmInstallSize = (int) (totalBytes * (percent / 100.0f));
            setInstallProgress(vmInstallSize, totalBytes);
        } else if (step == VMBridge.StartVmStep.Launch) {
            //启动中，清除安装进度
            SpUtil.remove(getContext(), "sp_rom_install_progress_key");
            setBootingState(!(percent >= 100)); //是否启动中，进度100时表示启动完成
            stateText.setText("安装完成");
        }
        // This runs for every step, so the button stays hidden after any install or launch event.
        downloadButton.setVisibility(View.INVISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * Treats each progress event as active (status 3) and makes sure the download views are shown.
     */
    public void onProgress(final VMBridge.VmRomInfoBean bean, int soFarBytes, int totalBytes) {
        L.d(TAG, "DownloadListener.onProgress: onProgress: soFarBytes=" + soFarBytes + " totalBytes=" + totalBytes);
        setDownloadState(true);
        setDownloadProgress(soFarBytes, totalBytes, (byte) 3);
    }

    /**
     * Treats the pause event as status -2, so the continue label and play icon appear.
     */
    public void paused(final VMBridge.VmRomInfoBean bean, int soFarBytes, int totalBytes) {
        L.d(TAG, "DownloadListener.paused: soFarBytes=" + soFarBytes + " totalBytes=" + totalBytes);
        setDownloadState(true);
        setDownloadProgress(soFarBytes, totalBytes, (byte) -2);
    }

    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            L.d(TAG, "onPageSelected:" + i);
            // Maps the virtual position back to 0..3; for example, 4005 selects dot 1.
            indicatorView.createIndicators(pageViews.size(), i % pageViews.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds the view through a weak reference and runs on the main looper, so a pending message
     * does not keep a discarded view alive.
     */
    public static class BannerTimerHandler extends WeakReferenceHandler<TwinSpaceDownloadView> {

        public BannerTimerHandler(TwinSpaceDownloadView view) {
            super(view, Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The reference is empty once the view has been collected, and the tick is then
            // dropped without rescheduling.
            TwinSpaceDownloadView view = mWeakReferenceInstance.get();
            if (view != null) {
                scrollToNextBanner(view);
            }
        }
    }

    /**
     * 轮播下一张
     */
    private static void scrollToNextBanner(TwinSpaceDownloadView view) {
        // Advances one virtual position with animation; a user swipe does not reset the 5 s timer.
        view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() + 1, true);
        Handler handler = view.bannerHandler;
        // 5 秒切换
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    public int getLayoutId() {
        // Portrait uses the portrait layout; both landscape ratio branches return the same
        // landscape layout.
        if (OrientationManager.get().isPort(getContext())) {
            L.d(TAG, "isLand:" + false);
            return R.layout.view_twin_space_download;
        }
        if (OrientationManager.get().getMirrorRatio() > 2) {
            L.d(TAG, "isLand:" + true + ", Ratio > 2.0");
            return R.layout.view_twin_space_download_land;
        }
        L.d(TAG, "isLand:" + true + ", Ratio <= 2.0");
        return R.layout.view_twin_space_download_land;
    }

    /**
     * Must be called by the owner. It stops the banner loop by clearing messages and dropping the
     * handler, then destroys the web view and sets it to null.
     */
    public void onDestroy() {
        L.d(TAG, "onDestroy()");
        if (this.bannerHandler != null) {
            this.bannerHandler.removeCallbacksAndMessages(null);
            this.bannerHandler = null;
        }
        if (this.webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
