/*
 * Shows the apps known to a virtual machine layer as a paged grid of tiles, each drawn from its
 * install, uninstall and download state and acting on taps. While the machine has not finished
 * booting or an update is pending, a loading view covers the grid; once power-on is reported the
 * list is loaded, sorted and split into pages. The grid geometry comes from the layout after each
 * size change, and notifyPages rebuilds pages only when both a non-empty list and that geometry
 * exist. Status and download callbacks either resort the list and rebuild every page, or redraw a
 * single tile on the visible page in place.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceLoadingView;
import net.fennora.sytaren.ec.twinspace.TwinSpaceMoreAppUtils;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.custom.home.palace_grid.PalaceGridUtil;

/**
 * Implements OnThemeChangedListener so theme changes reach the indicator and the loading view;
 * tiles pick up theme colors and drawables when they are next bound.
 */
public class TwinSpaceManagerView extends ConstraintLayout implements OnThemeChangedListener {
    private static final String TAG = "TwinSpaceManagerView";

    /**
     * Set in the constructor and used to create the loading view and to format toast strings.
     */
    public Context context;
    private final @NonNull ManagerAppLayout appLayout;
    private final @NonNull PalaceGridIndicatorView indicatorView;
    private final @NonNull OnPageChangeAdapter pageChangeAdapter;
    private final @NonNull PageAdapter pageAdapter;
    /**
     * Sorted list that backs all pages; replaced by initData and passed to the sort helpers by the
     * status callbacks, while updateItems copies tile state into its entries.
     */
    private @NonNull List<VMBridge.InstallAppInfo> appInfos = new ArrayList<>();
    /**
     * appInfos as split by convertPageList; ItemAdapter reads entries here by page index and slot,
     * and updateItems assumes each page holds rowCount*colCount entries in list order.
     */
    private final @NonNull List<List<VMBridge.InstallAppInfo>> pages = new ArrayList<>();
    /**
     * Grid geometry from the layout; stays null until the first delayed size calculation, and both
     * notifyPages and updateItems do nothing while it is null.
     */
    private @Nullable ManagerAppLayout.PageInfo pageInfo;
    /**
     * Main-thread handler used only to debounce size changes in onSizeChanged.
     */
    private final @NonNull Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while the loading overlay is added; onAttachedToWindow also uses it to tell
     * whether the download and package listeners should be registered yet.
     */
    private TwinSpaceLoadingView loadingView;

    // region 副屏安装状态监听
    private final VmAppListStatusCallback vmAppListCallback = new VmAppListStatusCallback() {
        // Power-on reloads the list through initData, which also registers the download and
        // package listeners, and only then removes the loading overlay so the grid shows.
        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> appList) {
            L.d(TAG, "onVmPowerOn: appList.size()=" + appList.size());
            for (VMBridge.InstallAppInfo appInfo : appList) {
                L.d(TAG, "appInfo" + appInfo);
            }
            initData();
            if (loadingView != null) {
                removeView(loadingView);
                loadingView = null;
            }
        }

        // Power-off only covers the grid with a loading view, added once even if this is called
        // repeatedly; the list and the listeners stay as they are.
        @Override
        public void onVmPowerOff(List<VMBridge.InstallAppInfo> appList) {
            L.d(TAG, "onVmPowerOff");
            if (loadingView == null) {
                loadingView = new TwinSpaceLoadingView(context);
                addView(loadingView);
            }
        }

        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appInfos, VMBridge.InstallAppInfo appInfo, int installStatus) {
            L.d(TAG, "onInstallAppStatusChanged: appInfos.size()=" + appInfos.size() + " installStatus=" + installStatus + " ," + appInfo);
            // Status 2 moves the entry within the sorted list, so tiles on every page may shift
            // and all pages are rebuilt; status 3 also shows a failure toast, and every status
            // other than 2 only redraws the one tile.
            if (installStatus == 2) {
                TwinSpaceMoreAppUtils.sortAppsWithAppInstalled(TwinSpaceManagerView.this.appInfos, appInfo);
                notifyPages();
            } else if (installStatus == 3) {
                MToast.show(getContext(), appInfo.appName + getContext().getString(R.string.vm_app_install_failed));
                updateItems(appInfo);
            } else {
                updateItems(appInfo);
            }
        }

        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appInfos, VMBridge.InstallAppInfo appInfo, int installStatus) {
            L.d(TAG, "onUnInstallAppStatusChanged: appInfos.size()=" + appInfos.size() + " installStatus=" + installStatus + " ," + appInfo);
            if (installStatus == 2) {
                // An entry still in state 2 is reset to state 0 before resorting, so
                // updateAppStatus draws it with the install icon instead of the delete icon.
                if (appInfo.vmInstallState == 2) {
                    appInfo.vmInstallState = 0;
                }
                TwinSpaceMoreAppUtils.sortAppsWithAppUninstalled(TwinSpaceManagerView.this.appInfos, appInfo);
                notifyPages();
            } else if (installStatus == 3) {
                MToast.show(getContext(), appInfo.appName + getContext().getString(R.string.vm_app_uninstall_failed));
                updateItems(appInfo);
            } else {
                updateItems(appInfo);
            }
        }

        // Only logs the received list; the grid is not changed.
        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> appList) {
            L.d(TAG, "onReceiveChannel:"+appList.size());
            for (VMBridge.InstallAppInfo appInfo : appList) {
                L.d(TAG, "appInfo"+appInfo);
            }
            for (VMBridge.InstallAppInfo appInfo : appList) {
                L.d("onReceiveChannel:", appInfo.appName + " " + appInfo.vmInstallState);
            }
        }
    };
    /**
     * Progress, pause and error events redraw the single tile; begin and success events only log.
     */
    private VMBridge.VmAppDownloadListener downloadListener = new VMBridge.VmAppDownloadListener() {
        @Override
        public void onAppDownloadBegin(VMBridge.InstallAppInfo appInfo) {
            L.d(TAG, "onAppDownloadBegin: " + appInfo);
        }

        @Override
        public void onAppDownloadProgress(VMBridge.InstallAppInfo appInfo, int progress) {
            L.d(TAG, "onAppDownloadProgress: " + appInfo);
            updateItems(appInfo);
        }

        @Override
        public void onAppDownloadPaused(VMBridge.InstallAppInfo appInfo, int errorCode) {
            L.d(TAG, "onAppDownloadPaused: " + appInfo);
            updateItems(appInfo);
        }

        @Override
        public void onAppDownloadError(VMBridge.InstallAppInfo appInfo, @NonNull Throwable err) {
            L.d(TAG, "onAppDownloadError: " + appInfo);
            updateItems(appInfo);
            // Without an open network the generic network toast is shown instead of the per-app
            // download error.
            if (!NetUtils.isOpenNetWork(getContext())) {
                MToast.show(R.string.stander_network_avoid);
            } else {
                MToast.show(getContext(), appInfo.appName + getResources().getString(R.string.down_load_error));
            }
        }

        @Override
        public void onAppDownloadSuccess(VMBridge.InstallAppInfo appInfo) {
            L.d(TAG, "onAppDownloadSuccess: " + appInfo);
        }
    };

    /**
     * Reads the current app list, sorts it, rebuilds pages and registers the download and package
     * listeners. Called from the constructor when no loading view is needed, or from onVmPowerOn
     * after boot; no pages are built until pageInfo is known.
     */
    private void initData() {
        L.d(TAG, "initDataAndRegistListeners");
        List<VMBridge.InstallAppInfo> list = VmMirrorAppHelper.getInstance().getVmAppList();
        L.d(TAG, "initDataAndRegistListeners 列表原始值 list："+list);
        appInfos = TwinSpaceMoreAppUtils.sortApps(list);
        notifyPages();
        VmMirrorAppHelper.getInstance().registerDownloadVmAppListener(downloadListener);
        InstallAppBroadcastReceiver.registInstallPackageListener(installPackageAction);
    }

    /**
     * Package add and remove events are only logged, and the listener reports order 0 from
     * getInstallActionOrder.
     */
    @NonNull
    private final InstallPackageAction installPackageAction = new InstallPackageAction() {
        @Override
        public void onPackageAdd(AppInfo appInfo) {
            L.d(TAG, ">>onPackageAdd() appInfo:" + appInfo);
        }

        @Override
        public void onPackageRemove(AppInfo appInfo) {
            L.d(TAG, ">>onPackageRemove() appInfo:" + appInfo);
        }

        @Override
        public int getInstallActionOrder() {
            return 0;
        }
    };
    // endregion

    private void notifyPages() {
        // An empty list or unknown geometry skips the rebuild, leaving the previous pages in
        // place. Otherwise the indicator is recreated for the new page count at the current item,
        // and notifyDataSetChanged recreates every page because getItemPosition returns
        // POSITION_NONE.
        L.d(TAG, String.format("notifyPage() appInfoList:%s, mPageInfo:%s", appInfos.size(), pageInfo));
        if (appInfos.size() > 0 && pageInfo != null) {
            List<List<VMBridge.InstallAppInfo>> pageList = appLayout.convertPageList(appInfos, pageInfo.colCount, pageInfo.rowCount);
            L.d(TAG, String.format("notifyPage() pageList.size=:%s", pageList.size()));
            pages.clear();
            pages.addAll(pageList);
            indicatorView.createIndicators(pages.size(), appLayout.getCurrentItem());
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first entry with the same package name and maps its list index to page and slot.
     * With rowCount 2 and colCount 4 there are 8 tiles per page, so index 13 gives page 13/8 = 1
     * and slot 13%8 = 5. Only the visible page is redrawn; other pages read the updated entry when
     * they are next built. Nothing happens while pageInfo is null or no package matches.
     */
    private void updateItems(VMBridge.InstallAppInfo appInfo) {
        L.d(TAG, "updateItems: " + appInfo);
        if (pageInfo != null) {
            for (int i = 0; i < appInfos.size(); i++) {
                VMBridge.InstallAppInfo appInfo2 = appInfos.get(i);
                if (appInfo2.packageName.equals(appInfo.packageName)) {
                    // Matching is by package name rather than identity, so the new state is copied
                    // onto the stored entry that tiles read.
                    appInfo2.vmInstallState = appInfo.vmInstallState;
                    int index = i / (pageInfo.rowCount * pageInfo.colCount);
                    int position = i % (pageInfo.rowCount * pageInfo.colCount);
                    L.d(TAG, "updateItem: index = " + i + "  x*y = " + (pageInfo.rowCount * pageInfo.colCount));
                    L.d(TAG, "updateItem: index = " + i + "  item = " + index + "  position = " + position);
                    pageAdapter.notifyItemChanged(index, position);
                    return;
                }
            }
        }
    }


    public TwinSpaceManagerView(@NonNull Context context) {
        this(context, null);
    }

    public TwinSpaceManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, links indicator taps and page swipes in both directions, installs the
     * page adapter and registers for machine status before choosing between the loading overlay
     * and loading the list directly.
     */
    public TwinSpaceManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.view_twin_space_manager, this);
        appLayout = findViewById(R.id.manager_app_layout);
        indicatorView = findViewById(R.id.indicator_view);
        Objects.requireNonNull(appLayout);
        indicatorView.setOnSelectedIndexChanged(index -> appLayout.setCurrentItem(index));
        pageChangeAdapter = new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(position);
            }
        };
        appLayout.addOnPageChangeListener(pageChangeAdapter);
        pageAdapter = new PageAdapter();
        appLayout.setAdapter(pageAdapter);
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListCallback);
        if (isLoadingNeeded()) {
            loadingView = new TwinSpaceLoadingView(this.context);
            addView(loadingView);
        } else {
            initData();
        }
        // The machine is started here only when the platform supports it and either the
        // configuration asks for start on show or the context is an Activity, and then only if the
        // image is installed and the machine is neither running nor launching.
        boolean isActivity = getContext() instanceof Activity;
        if (VMBridge.getImpl().supportVM() && (Config.onlyStartupVmWhenShowIn() || isActivity)) {
            if (VmFlowManager.getInstance().isRomInstalled() &&
                    !VMBridge.getImpl().isRunning() &&
                    !VMBridge.getImpl().isLaunching()) {
                L.d(TAG, "TwinSpaceManagerView: start VM");
                VmFlowManager.getInstance().startVMWithLastSize();
            }
        }
    }

    /**
     * True when boot has not completed or a machine update is pending; either case shows the
     * loading overlay instead of the list.
     */
    private boolean isLoadingNeeded() {
        boolean isNeeded = false;
        boolean isBootCompleted = VmFlowManager.getInstance().isBootCompleted();
        boolean isVMUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
        L.d(TAG, "isBootCompleted:" + isBootCompleted + " isVmUpdate:" + isVMUpdate);
        if (!isBootCompleted) {
            isNeeded = true;
        } else if (isVMUpdate) {
            isNeeded = true;
        }
        return isNeeded;
    }

    public void onDestroy() {
    }

    /**
     * The page listener is removed before being added so repeated attaches keep a single
     * registration. Download and package listeners are registered here only while no loading
     * overlay is shown; otherwise onVmPowerOn registers them through initData.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        appLayout.removeOnPageChangeListener(pageChangeAdapter);
        appLayout.addOnPageChangeListener(pageChangeAdapter);
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListCallback);
        if (loadingView == null) {
            VmMirrorAppHelper.getInstance().registerDownloadVmAppListener(downloadListener);
            InstallAppBroadcastReceiver.registInstallPackageListener(installPackageAction);
        }
    }

    /**
     * Drops the listeners and callbacks registered by the constructor, initData and
     * onAttachedToWindow before the superclass detaches.
     */
    @Override
    public void onDetachedFromWindow() {
        appLayout.removeOnPageChangeListener(pageChangeAdapter);
        VmMirrorAppHelper.getInstance().unRegisterDownloadVmAppListener(downloadListener);
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(vmAppListCallback);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(installPackageAction);
        super.onDetachedFromWindow();
    }

    /**
     * Size changes can arrive several at a time during layout, so any pending recalculation is
     * cancelled and a new one posted 60 ms later; only the last change in such a burst computes
     * the geometry.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            ManagerAppLayout.PageInfo pageInfo = appLayout.calculatePageInfo();
            // Pages are rebuilt only when calculatePageInfo returns an object that is not the same
            // reference as the stored one.
            if (pageInfo != this.pageInfo) {
                L.d(TAG, String.format("onSizeChanged() pageInfo:%s, mPageInfo:%s", pageInfo, this.pageInfo));
                this.pageInfo = pageInfo;
                notifyPages();
            }
        }, 60);
    }

    /**
     * Tiles are not redrawn here; getView reads the theme color and status drawable again on each
     * bind.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        indicatorView.onThemeChanged(theme);
        if (loadingView != null) {
            loadingView.onThemeChanged(theme);
        }
    }

    /**
     * Pager adapter with one GridPageView per page. It remembers the primary page, its grid and
     * its ItemAdapter so that notifyItemChanged can redraw one tile on the visible page.
     */
    public class PageAdapter extends PagerAdapter {
        private GridPageView gridPage;
        private ItemAdapter itemAdapter;

        /**
         * Position of the primary page, as last passed to setPrimaryItem.
         */
        private int currentPage = 0;

        private PageAdapter() {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Records the page the pager currently shows. Its adapter is looked up in itemAdapters,
         * which instantiateItem fills for that position, and its pageIndex is set to the position
         * again.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "PageAdapter  setPrimaryItem: " + position);
            super.setPrimaryItem(container, position, object);
            gridPage = (GridPageView) object;
            currentPage = position;
            itemAdapter = itemAdapters.get(position);
            itemAdapter.pageIndex = position;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Builds a grid page, applies the column, row and spacing values when pageInfo is known,
         * and gives it a new ItemAdapter for that page index, also held in itemAdapter until
         * setPrimaryItem picks the primary one.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            L.d(TAG, "PageAdapter  instantiateItem position:" + position);
            GridPageView gridPage = new GridPageView(container.getContext());
            if (pageInfo != null) {
                gridPage.setParams(pageInfo.colCount, pageInfo.rowCount, pageInfo.horizontalSpace, pageInfo.verticalSpace);
            }
            gridPage.setAdapter(itemAdapter = new ItemAdapter(position));
            // The adapter is stored at the page's position so that setPrimaryItem can look it up
            // by index. A recreated page replaces the adapter stored at its position.
            while (itemAdapters.size() <= position) {
                itemAdapters.add(null);
            }
            itemAdapters.set(position, itemAdapter);
            container.addView(gridPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return gridPage;
        }

        /**
         * Indexed by page position; slots for positions not yet instantiated hold null.
         */
        private ArrayList<ItemAdapter> itemAdapters = new ArrayList<>();

        /**
         * Only the view is removed; the ItemAdapter stored for that position stays in
         * itemAdapters.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "PageAdapter  destroyItem: position=" + position + ", object:" + object);
            container.removeView((View) object);

        }

        /**
         * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
         * so all pages are destroyed and recreated from the new page list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * Redraws slot position of page item only if that page is primary; tiles on other pages
         * are drawn fresh when those pages are next instantiated.
         */
        public void notifyItemChanged(int item, int position) {
            L.d(TAG, "PageAdapter  notifyItemChanged: item=" + item + " currentPage=" + currentPage + " position=" + position);
            if (item != currentPage) {
                return;
            }
            itemAdapter.notifyItemChanged(position, gridPage);
        }
    }

    /**
     * Binds the entries of one page to tiles; getCount, getItem and getView all read pages at
     * pageIndex, so pageIndex must lie within pages.
     */
    public class ItemAdapter extends BaseAdapter {
        @NonNull
        private final ShapeAppearanceModel shapeAppearanceModel;
        /**
         * Public so PageAdapter can reset it in setPrimaryItem.
         */
        public int pageIndex;

        public ItemAdapter(@NonNull int index) {
            this.pageIndex = index;
            L.d(TAG, "ItemAdapter  pageIndex:" + index);
            // The r_2 dimension becomes the corner radius for both the icon and the corner badge.
            int radius = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_2);
            shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, radius).build();
        }

        @Override
        public int getCount() {
            return pages.get(pageIndex).size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(pageIndex).get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the slots within the page.
            return position;
        }

        @Override
        public View getView(int position, View reuseView, ViewGroup parent) {
            L.d(TAG, "ItemAdapter  getView: this.pageIndex = " + pageIndex + " position = " + position);
            ViewHolder holder;
            // A new tile is inflated and its views cached in a ViewHolder kept as the view's tag;
            // a reused tile, including the child passed by notifyItemChanged, gets its holder back
            // from the tag.
            if (reuseView == null) {
                reuseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_manager_twin_space_app,
                        parent, false);
                holder = new ViewHolder();
                holder.icon = reuseView.findViewById(R.id.iv_icon);
                holder.subscript = reuseView.findViewById(R.id.iv_subscript);
                holder.progress = reuseView.findViewById(R.id.tv_progress);
                holder.status = reuseView.findViewById(R.id.iv_status);
                holder.clickView = reuseView.findViewById(R.id.v_click);
                holder.title = reuseView.findViewById(R.id.tv_title);

                reuseView.setTag(holder);
            } else {
                holder = (ViewHolder) reuseView.getTag();
            }
            VMBridge.InstallAppInfo info = pages.get(pageIndex).get(position);
            holder.title.setText(info.appName);
            holder.title.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
            holder.icon.setShapeAppearanceModel(shapeAppearanceModel);
            holder.icon.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
            holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
            holder.subscript.setShapeAppearanceModel(shapeAppearanceModel);
            holder.status.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_select));
            // A non-empty iconPath is loaded as a bitmap through Glide; otherwise the icon comes
            // from the cache by package name. Both set the bitmap on the holder captured at bind
            // time, and a failed Glide load leaves the icon as it was.
            if (!TextUtils.isEmpty(info.iconPath)) {
                ViewHolder finalHolder = holder;
                Glide.with(getContext()).asBitmap().load(info.iconPath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        finalHolder.icon.setImageBitmap(resource);
                    }
                });
            } else {
                ViewHolder finalHolder = holder;
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), info.packageName, new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap bitmap) {
                        finalHolder.icon.setImageBitmap(bitmap);
                    }
                }, true, info.iconPath);
            }

            // Status is drawn after the title was set to appName, so states with their own title
            // text replace it.
            updateAppStatus(holder, info);
            // A new listener is set on every bind so a tap acts on the entry bound most recently
            // to this tile.
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d(TAG, "onClick: " + info);
                    int vmInstallState = info.vmInstallState;
                    // State 0 or 4 with no pending install calls installApk. Otherwise state 2
                    // without a pending uninstall asks for confirmation and then uninstalls;
                    // failing that, states 5 and 9 go through installAction and state 8 pauses the
                    // download. For example, state 0 with a pending install matches none of the
                    // inner cases, so the tap does nothing.
                    if ((vmInstallState != 0 && 4 != vmInstallState) || VmMirrorAppHelper.getInstance().isToInstall(info.packageName)) {
                        if (2 == info.vmInstallState && !VmMirrorAppHelper.getInstance().isToUnInstall(info.packageName)) {
                            MirrorStandardDialog uninstallDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                            // createDialog may return null, in which case the tap does nothing.
                            if (uninstallDialog != null) {
                                uninstallDialog.setTitle(null);
                                uninstallDialog.setContent("确认卸载此应用？");
                                uninstallDialog.setCanceledOnTouchOutside(false);
                                uninstallDialog.setEnterText(R.string.vm_app_manager_uninstall);
                                uninstallDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                                    @Override
                                    public void onEnterClick() {
                                        L.d(TAG, info.appName + " 卸载");
                                        VmMirrorAppHelper.getInstance().unInstallApk(info.packageName);
                                    }
                                });
                                uninstallDialog.show();
                            }
                        } else {
                            int vmInstallState1 = info.vmInstallState;
                            if (5 == vmInstallState1) {
                                installAction(info);
                            } else if (8 == vmInstallState1) {
                                L.d(TAG, info.appName + " 暂停下载");
                                VmMirrorAppHelper.getInstance().pauseDownloadVmApp(info);
                            } else if (9 == vmInstallState1) {
                                L.d(TAG, info.appName + " 继续下载");
                                installAction(info);
                            }
                        }
                    } else {
                        L.d(TAG, info.appName + " 安装");
                        VmMirrorAppHelper.getInstance().installApk(info.packageName);
                    }
                }
            });
            return reuseView;
        }

        /**
         * Redraws one tile in place by handing the grid's existing child at that index to getView
         * as the view to reuse; this relies on the grid's children being in adapter order.
         */
        public void notifyItemChanged(int index, GridPageView gridPage) {
            L.d(TAG, "ItemAdapter  notifyItemChanged: position = " + index);
            View itemView = gridPage.getChildAt(index);
            getView(index, itemView, gridPage);
        }
    }

    // 操作按钮操作
    private void installAction(VMBridge.InstallAppInfo info) {
        // With the 0x4000 bit set in type, installAppByMarker runs only while the screen is on and
        // unlocked and ActivityStackManager reports the app as started; the other two cases show a
        // toast naming this app. Without the bit, installAppByDownload is used.
        if ((info.type & 0x4000) == 0x4000) {
            boolean smUpdateState = ActivityStackManager.getInstance().isAppStarted();
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                MToast.show(getContext(), String.format(context.getString(R.string.unlock_phone_and_open_app), AppInfoUtil.getSelfAppName(context)));
            } else {
                if (smUpdateState) {
                    installAppByMarker(info);
                } else {
                    MToast.show(getContext(), String.format(context.getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(context)));
                }
            }
        } else {
            L.d(TAG, "appName: " + info.appName + " downloadPath: " + info.downloadPath);
            VmMirrorAppHelper.getInstance().installAppByDownload(info);
        }
    }


    // 判断包名安装app
    public void installAppByMarker(@NonNull VMBridge.InstallAppInfo appInfo) {
        // Does nothing unless the 0x4000 bit is set. installByMarker with package and app name is
        // tried first; if it returns false, installByBrowser with officialWeb is tried, and a
        // toast tells which route was taken or that both failed.
        L.d(TAG, "installAppByMarker: " + appInfo);
        boolean status = false;
        if ((appInfo.type & 0x4000) == 0x4000) {
            status = VmMirrorAppHelper.getInstance().installByMarker(appInfo.packageName, appInfo.appName);
            if (status) {
                MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_goto_market_toast));
            } else {
                if (VmMirrorAppHelper.getInstance().installByBrowser(appInfo.officialWeb)) {
                    MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_goto_browser_toast));
                } else {
                    MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_failed));
                }
            }
        }
    }

    /**
     * Caches a tile's child views so rebinding skips findViewById; the constructor is private, so
     * only this class creates holders.
     */
    public static class ViewHolder {
        public ShapeableImageView icon;// icon
        public ShapeableImageView subscript;// 右下标
        public TextView progress;// 右下进度
        public ImageView status;// 右上安装状态 需要背景
        public View clickView;// 点击事件
        public TextView title;// 标题

        private ViewHolder() {
        }
    }

    /**
     * Draws one tile from the entry's vmInstallState. States that break out of the switch hide the
     * progress text at the end; states 1, 8 and 9, state 7 without a pending uninstall, and
     * unknown states return early and leave progress visibility as it was. A null entry returns at
     * once.
     */
    public void updateAppStatus(ViewHolder holder, VMBridge.InstallAppInfo appInfo) {
        L.d(TAG, "updateAppAction: " + appInfo);
        if (appInfo == null) return;
        switch (appInfo.vmInstallState) {
            case 0:
                holder.status.setVisibility(VISIBLE);
                holder.status.setImageResource(R.drawable.theme_ivi_third_ic_install);
                holder.title.setText(appInfo.appName);
                holder.icon.setSelected(false);
                break;
            case 2:
                holder.status.setVisibility(VISIBLE);
                holder.status.setImageResource(R.drawable.theme_ivi_third_ic_delete);
                holder.title.setText(appInfo.appName);
                holder.icon.setSelected(false);
                break;
            case 1:
                // The title reads importing when getInstalledAppPath is empty and updating
                // otherwise; the same test picks the to-import or to-update text in state 6.
                if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                    holder.title.setText(R.string.vm_app_manager_importing_);
                } else {
                    holder.title.setText(R.string.vm_app_manager_updating_);
                }
                holder.status.setVisibility(GONE);
                holder.icon.setSelected(true);
                return;
            case 6:
                holder.status.setVisibility(GONE);
                if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))) {
                    holder.title.setText(R.string.vm_app_manager_to_import_);
                } else {
                    holder.title.setText(R.string.vm_app_manager_to_update_);
                }
                holder.icon.setSelected(true);
                break;
            case 3:
                holder.status.setVisibility(GONE);
                holder.title.setText(R.string.vm_app_manager_exporting_);
                holder.icon.setSelected(true);
                break;
            case 7:
                // In state 7 the status icon is shown and nothing else changes unless an uninstall
                // is pending; then the status icon is hidden and the to-export title is shown.
                holder.status.setVisibility(VISIBLE);
                if (!VmMirrorAppHelper.getInstance().isToUnInstall(appInfo.packageName)) {
                    return;
                }
                holder.status.setVisibility(GONE);
                holder.title.setText(R.string.vm_app_manager_to_export_);
                holder.icon.setSelected(true);
                break;
            case 4:
                holder.status.setVisibility(GONE);
                holder.title.setText(R.string.vm_app_manager_has_update);
                holder.icon.setSelected(false);
                break;
            case 5:
                holder.status.setVisibility(VISIBLE);
                holder.status.setImageResource(R.drawable.theme_ivi_third_ic_download);
                holder.title.setText(appInfo.appName);
                holder.icon.setSelected(false);
                break;
            case 8:
                holder.status.setVisibility(GONE);
                holder.title.setText(R.string.vm_app_manager_downloading_);
                holder.icon.setSelected(true);
                // 下载进度
                holder.progress.setVisibility(View.VISIBLE);
                // State 8 shows the helper's progress value as plain text; state 9 also writes it
                // but keeps it invisible, so it still holds its space.
                int progress = VmMirrorAppHelper.getInstance().getDownloadVmAppProgress(appInfo);
                holder.progress.setText(String.valueOf(progress));
                return;
            case 9:
                holder.status.setVisibility(GONE);
                holder.title.setText(R.string.vm_app_manager_download_paused_);
                holder.icon.setSelected(true);
                // 下载进度
                holder.progress.setVisibility(View.INVISIBLE);
                int pro = VmMirrorAppHelper.getInstance().getDownloadVmAppProgress(appInfo);
                holder.progress.setText(String.valueOf(pro));
                return;
            default:
                return;
        }
        // 隐藏进度
        holder.progress.setVisibility(View.GONE);
    }
}
