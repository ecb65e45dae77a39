/*
 * Shows the apps a virtual machine can install as a paged grid of cards, and keeps that grid in
 * step with install, uninstall, power-on and download events. Once the content view exists,
 * initPager is posted to the pager. It sizes the grid from the context and the pager's measured
 * size, registers both listeners with VmMirrorAppHelper and loads the first list. Each later event
 * that changes the list goes through updateAppList, which builds new cards and swaps them into
 * cardList on the main thread, where MirrorAdapter reads them. onDestroy drops the two listeners,
 * and pause and resume report the page's visibility through VMBridge.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.MirrorLoadingView;
import net.fennora.sytaren.view.PagerIndicatorView;
import net.fennora.sytaren.view.vm.VmHomeGridViewPager;

public class VmMirrorManagerAppNewLayer extends VmBaseLayer implements OnThemeChangedListener {
    private ImageView backImage;
    private TextView titleView;
    private MirrorLoadingView loadingView;
    private VmHomeGridViewPager homeGridPager;
    private PagerIndicatorView indicatorView;
    private MirrorAdapter mirrorAdapter;

    /**
     * Cards backing MirrorAdapter. updateAppList replaces them as a whole, and onThemeChanged
     * walks them while holding this list's lock.
     */
    private final List<VmMirrorAppManagerCard> cardList = new ArrayList<>();


    /**
     * For both install and uninstall, status 2 rebuilds the grid from the list passed in and
     * status 3 shows a failure toast with the app's name. Any other status is only logged.
     */
    private final VmAppListStatusCallback appListStatusCallback = new VmAppListStatusCallback() {
        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> vmInstallApp, VMBridge.InstallAppInfo currentApp, int installStatus) {
            L.d(TAG() + ">>", "onInstallAppStatusChanged: >>>>>>>>>>>>>" + installStatus + " ," + currentApp);
            if (installStatus == 2) {
                updateAppList(vmInstallApp);
            } else if (installStatus == 3) {
                MToast.show(getContext(), currentApp.appName + getContext().getString(R.string.vm_app_install_failed));
            }
        }

        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> vmInstallApps, VMBridge.InstallAppInfo currentApp, int uninstallStatus) {
            L.d(TAG() + ">>", "onInstallAppStatusChanged: >>>>>>>>>>>>>" + uninstallStatus + " ," + currentApp);
            if (uninstallStatus == 2) {
                updateAppList(vmInstallApps);
            } else if (uninstallStatus == 3) {
                MToast.show(getContext(), currentApp.appName + getContext().getString(R.string.vm_app_uninstall_failed));
            }
        }

        // Power-off leaves the current cards as they are.
        @Override
        public void onVmPowerOff(List<VMBridge.InstallAppInfo> vmInstallApps) {
        }

        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> vmInstallApps) {
            L.d(TAG(), "onVmPowerOn: appList.size()=" + vmInstallApps.size());
            updateAppList(vmInstallApps);
        }

        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> appList) {
            // Runs the inherited handling first, then only logs each app's name and install state.
            super.onReceiveChannel(appList);
            for (VMBridge.InstallAppInfo currentApp : appList) {
                L.d(">>><<<onReceiveChannel:", currentApp.appName + " " + currentApp.vmInstallState);
            }
        }
    };


    /**
     * Progress, pause and error rebuild the whole grid from the helper's current list rather than
     * from the single app passed in. Begin and success only log.
     */
    private VMBridge.VmAppDownloadListener downloadListener = new VMBridge.VmAppDownloadListener() {

        @Override
        public void onAppDownloadBegin(VMBridge.InstallAppInfo vmInstallApp) {
            L.d(TAG() + ">>", "onAppDownloadBegin: >>>" + vmInstallApp);
        }

        @Override
        public void onAppDownloadProgress(VMBridge.InstallAppInfo vmInstallApp, int progress) {
            L.d(TAG() + ">>", "onAppDownloadProgress: >>>" + vmInstallApp);
            updateAppList(VmMirrorAppHelper.getInstance().getVmAppList());
        }

        @Override
        public void onAppDownloadPaused(VMBridge.InstallAppInfo vmInstallApp, int errCode) {
            L.d(TAG() + ">>", "onAppDownloadPaused: " + vmInstallApp);
            updateAppList(VmMirrorAppHelper.getInstance().getVmAppList());
        }

        @Override
        public void onAppDownloadSuccess(VMBridge.InstallAppInfo vmInstallApp) {
            L.d(TAG() + ">>", "onAppDownloadSuccess: " + vmInstallApp);
        }

        @Override
        public void onAppDownloadError(VMBridge.InstallAppInfo vmInstallApp, @NonNull Throwable throwable) {
            L.d(TAG() + ">>", "onAppDownloadError: " + vmInstallApp);
            updateAppList(VmMirrorAppHelper.getInstance().getVmAppList());
            MToast.show(getContext(), vmInstallApp.appName + getResources().getString(net.fennora.sytaren.ec.R.string.down_load_error));
        }
    };

    /**
     * Routes card actions to VmMirrorAppHelper, mostly by package name. A download request for an
     * app whose type has bit 0x4000 set goes through installAppByMarker instead of a direct
     * download.
     */
    private VmMirrorAppManagerCard.ICallback cardCallback = new VmMirrorAppManagerCard.ICallback() {
        @Override
        public void downloadApp(@NonNull VMBridge.InstallAppInfo mApp) {
            if ((mApp.type & 0x4000) == 0x4000) {
                installAppByMarker(mApp);
            } else {
                VmMirrorAppHelper.getInstance().installAppByDownload(mApp);
            }
        }

        @Override
        public void pauseDownloadApp(@NonNull VMBridge.InstallAppInfo mApp) {
            VmMirrorAppHelper.getInstance().pauseDownloadVmApp(mApp);
        }

        @Override
        public void unInstallApk(@NonNull VMBridge.InstallAppInfo mApp) {
            VmMirrorAppHelper.getInstance().unInstallApk(mApp.packageName);
        }

        @Override
        public void installApk(@NonNull VMBridge.InstallAppInfo mApp) {
            VmMirrorAppHelper.getInstance().installApk(mApp.packageName);
        }
    };


    private void initPager() {
        mirrorAdapter = new MirrorAdapter();
        // Indicators are rebuilt only when there is more than one page and the current item is not
        // negative. The rebuild is posted, so it runs on a later main-thread pass.
        homeGridPager.setOnLayoutChangedListener((pageCount, currentItem) -> {
            L.d(TAG(), "initPager: onLayoutChanged() pageCount:" + pageCount + " currentItem:" + currentItem);
            if (indicatorView != null) {
                indicatorView.post(() -> {
                    if (pageCount > 1 && currentItem >= 0) {
                        indicatorView.createIndicators(pageCount, currentItem);
                    }
                });
            }
        });

        // An Activity context always gets 5 rows of 1 column. Otherwise, mirror landscape derives
        // the grid from the pager's size, and any other case gets 4 rows of 1 column.
        int row = 5, column = 1;

        if (getContext() instanceof Activity) {
            row = 5;
            column = 1;
        } else {
            if (OrientationManager.get().isMirrorLand()) {
                Point point = calculateHomeCardGrid(homeGridPager.getWidth(), homeGridPager.getHeight());
                column = point.x;
                row = point.y;
            } else {
                row = 4;
                column = 1;
            }
        }

        L.d(TAG(), "initPager: rows=" + row + " ,columns=" + column);

        // The card ratio is one cell's width over one cell's height, each truncated to whole
        // pixels. For a 1000x600 pager with 2 columns and 2 rows, that is 500 / 300, about 1.67.
        float ratio = (int) (homeGridPager.getWidth() * 1f / column);
        ratio = ratio * 1f / (int) (homeGridPager.getHeight() * 1f / row);
        VmMirrorAppManagerCard.setRatio(ratio);
        int direction;

        // Portrait scrolls vertically with the page indicator hidden. Other orientations scroll
        // horizontally and show the indicator.
        if (OrientationManager.get().isPort(getContext())) {
            indicatorView.setVisibility(View.GONE);
            direction = LinearLayout.VERTICAL;
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            direction = LinearLayout.HORIZONTAL;
        }
        L.d(TAG(), "initPager: rows=" + row + " ,columns=" + column + " ,orientation=" + direction);
        homeGridPager.setParams(column, row, direction);

        // The loading view stays visible until updateAppList gets a non-empty list. Listeners are
        // registered before the first fetch, so events after this point also reach updateAppList.
        synchronized (cardList) {
            loadingView.setVisibility(View.VISIBLE);
            VmMirrorAppHelper.getInstance().registerDownloadVmAppListener(downloadListener);
            VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(appListStatusCallback);
            updateAppList(VmMirrorAppHelper.getInstance().getVmAppList());
        }
        // The card swap from updateAppList is queued for the main thread, so it can land after
        // this adapter is set. Its notifyDataSetChanged then refreshes the pager.
        homeGridPager.setAdapter(mirrorAdapter);

        homeGridPager.setOnPageChangeListener(new VmHomeGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    // Moves the indicator to the selected page 50 ms after the pager reports the
                    // change.
                    indicatorView.postDelayed(() -> indicatorView.onPageSelected(position), 50);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * An empty list is ignored, so the previous cards and the loading view stay as they are.
     * Otherwise cards are built on the calling thread, and one main-thread task hides the loading
     * view, clears and refills cardList, and refreshes the adapter if one exists.
     */
    private void updateAppList(List<VMBridge.InstallAppInfo> appList) {
        L.d(TAG(), "onUpdateAppList: " + appList.size());
        if (appList.size() > 0) {
            List<VmMirrorAppManagerCard> tempCardList = new ArrayList<>();
            for (VMBridge.InstallAppInfo app : appList) {
                VmMirrorAppManagerCard card = new VmMirrorAppManagerCard(getContext());
                card.setAppInfo(app, cardCallback);
                tempCardList.add(card);
            }
            L.d(TAG(), "onUpdateAppList, tempCardList.size(): " + tempCardList.size());
            CBThreadPoolExecutor.runOnMainThread(() -> {
                loadingView.setVisibility(View.GONE);
                cardList.clear();
                cardList.addAll(tempCardList);
                if (mirrorAdapter != null) {
                    mirrorAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public String TAG() {
        return "VmMirrorManagerAppNewLayer";
    }

    //计算卡片排列规则
    public Point calculateHomeCardGrid(int width, int height) {
        // Returns columns in x and rows in y, chosen from the ratio of the long side to the short
        // side. In landscape, 1920x720 gives 2.67 and so 3x2, 800x600 gives 1.33 and so 2x2, and a
        // ratio of 1.3 or less gives 2x3. Portrait always uses one column: 600x1000 gives 1.67 and
        // 5 rows, a ratio above 1.1 gives 4 rows, and anything lower gives 3. A square size counts
        // as portrait.
        int wNew = Math.max(width, height);
        int hNew = Math.min(width, height);
        boolean land = width > height;
        Point ret = new Point();
        float scale = wNew * 1f / hNew;
        if (land) {
            if (scale >= 2.2f) {
                ret.x = 3;
                ret.y = 2;
            } else if (scale > 1.3f) {
                ret.x = 2;
                ret.y = 2;
            } else {
                ret.x = 2;
                ret.y = 3;
            }
        } else {
            if (scale >= 1.3f) {
                ret.x = 1;
                ret.y = 5;
            } else if (scale > 1.1) {
                ret.x = 1;
                ret.y = 4;
            } else {
                ret.x = 1;
                ret.y = 3;
            }
        }
        L.d(TAG(), "calculateHomeCardGrid: width=" + width + " ,height=" + height + " ,land=" + land + " ,ret=" + ret);
        return ret;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_vm_mirror_manage_app_new;
    }

    /**
     * Acts only when bit 0x4000 of type is set. It shows a toast, then asks the helper to install
     * by package and app name. If that returns false, it passes the app's officialWeb to
     * installByBrowser.
     */
    public void installAppByMarker(@NonNull VMBridge.InstallAppInfo app) {
        L.d(TAG(), "installAppByMarker: " + app);
        if ((app.type & 0x4000) == 0x4000) {
            MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_tips) + app.appName);
            boolean ret = VmMirrorAppHelper.getInstance().installByMarker(app.packageName, app.appName);
            if (!ret) {
                VmMirrorAppHelper.getInstance().installByBrowser(app.officialWeb);
            }
        }
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        ConstraintLayout clRoot = contentView.findViewById(R.id.cl_root);
        backImage = contentView.findViewById(R.id.iv_back);
        titleView = contentView.findViewById(R.id.tv_title);
        homeGridPager = contentView.findViewById(R.id.view_pager);
        indicatorView = contentView.findViewById(R.id.indicator_view);
        loadingView = contentView.findViewById(R.id.loading_view);
        // Tapping an indicator moves the pager to that page, and the pager's own page changes move
        // the indicator back through onPageSelected.
        if (indicatorView != null) {
            indicatorView.setOnSelectedIndexChanged(index -> {
                homeGridPager.setCurrentItem(index);
            });
        }
        // initPager is posted to the pager, so the width and height it reads are taken on a later
        // main-thread pass and not while the layer is still being created.
        homeGridPager.post(new Runnable() {
            @Override
            public void run() {
                initPager();
            }
        });
        backImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same two listener instances that initPager registered.
        VmMirrorAppHelper.getInstance().unRegisterDownloadVmAppListener(downloadListener);
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(appListStatusCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moving on to a VirtualMachineLayer leaves the VM page status as shown. Any other pause
        // reports the page as hidden, and onResume reports it as shown again.
        if (LayerManager.get().getTop() instanceof VirtualMachineLayer) {
            L.d(TAG(), "onPause: is to VirtualMachineLayer, don't change PageStatus");
        } else {
            VMBridge.onShowVmInnerPage(false);
            VMBridge.getImpl().sendPageStatus(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VMBridge.onShowVmInnerPage(true);
        VMBridge.getImpl().sendPageStatus(true);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backImage.setImageResource(R.drawable.theme_ivi_common_title_ic_back);
        titleView.setTextColor(getResources().getColor(R.color.c_t1));
        if (indicatorView != null) {
            indicatorView.onThemeChanged(theme, true);
        }
        // Applies the theme to each current card while holding the list's lock, skipping null
        // entries.
        synchronized (cardList) {
            if (cardList.size() > 0) {
                for (IMirrorCard card : cardList) {
                    if (card != null) {
                        card.onThemeChanged(theme);
                    }
                }
            }
        }
    }

    /**
     * Reads cardList directly: positions index the card list, and item ids equal positions.
     */
    public class MirrorAdapter extends android.widget.BaseAdapter {
        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the card itself as the item view, ignoring convertView, and adds it to
            // parent before returning it.
            View view = cardList.get(position);
            parent.addView(view);
            return view;
        }
    }
}
