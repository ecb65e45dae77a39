/*
 * Shows the apps of a virtual-machine mirror as a paged icon grid and lets the user install,
 * uninstall, download, pause or resume each one. A worker thread loads and sorts the app list from
 * VmMirrorAppHelper into appInfoList. notifyPage slices that list into pages sized by the grid
 * ManagerAppLayout computes, and swaps the slices into pageList on the main thread. PageAdapter
 * then builds one GridPageView per page, each fed by an ItemAdapter over its slice. Install and
 * uninstall callbacks either redraw a single tile through notifyPageItem or reorder the list and
 * repaint. Nothing is paged until the list is loaded and the page info exists, so whichever
 * finishes second triggers the first paging.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerTextTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceMoreAppUtils;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.custom.home.palace_grid.PalaceGridUtil;

public class TwinSpaceMoreAppView extends ConstraintLayout implements OnThemeChangedListener {

    private static final String TAG = "TwinSpaceMoreAppView";

    public Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private ManagerAppLayout.PageInfo pageInfo;
    @NonNull
    private final PageAdapter pageAdapter;
    @NonNull
    private List<InstallAppInfo> appInfoList = Collections.synchronizedList(new ArrayList<>());
    @NonNull
    private final List<List<InstallAppInfo>> pageList = new ArrayList<>();
    @NonNull
    private final OnPageChangeAdapter pageChangeListener;
    @NonNull
    private final ManagerAppLayout appLayout;
    @NonNull
    private final PalaceGridIndicatorView indicatorView;
    private ViewGroup rootLayout;
    private MirrorStandardDialog dialog;
    private LayerTextTitleView titleView;

    public TwinSpaceMoreAppView(@NonNull Context context) {
        this(context, null);
    }

    public TwinSpaceMoreAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceMoreAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.view_twin_space_more_app, this);
        rootLayout = findViewById(R.id.ll_root);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle(AppCommonUtils.getMoreAppTitle());
        appLayout = findViewById(R.id.manager_app_layout);
        indicatorView = findViewById(R.id.indicator_view);

        // Keeps the page indicator's highlight in step with the page shown.
        pageChangeListener = new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(position);
                L.d(TAG, "onPageSelected: position=" + position);
            }
        };
        appLayout.addOnPageChangeListener(pageChangeListener);

        pageAdapter = new PageAdapter();
        appLayout.setAdapter(pageAdapter);

        // Loading starts before layout, so the page info may not exist yet when the list is ready;
        // the layout listener below covers that order.
        initData();
        // One-shot listener: it removes itself on the first call, so the grid is computed once
        // from the first laid-out size. If the list has already loaded, it pages it now; otherwise
        // the notifyPage at the end of initData will.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ManagerAppLayout.PageInfo pageInfo = appLayout.calculatePageInfo();
                if (pageInfo != null && pageInfo != TwinSpaceMoreAppView.this.pageInfo) {
                    L.d(TAG, String.format("onSizeChanged() mAppInfoList.size()=%d, mPageInfo:%s",
                            appInfoList.size(), TwinSpaceMoreAppView.this.pageInfo));
                    TwinSpaceMoreAppView.this.pageInfo = pageInfo;
                    if (appInfoList.size() > 0) {
                        notifyPage();
                    }
                }
            }
        });
    }

    /**
     * Reloads on a worker thread: getAppList fills appInfoList, then notifyPage slices it. Paging
     * is skipped if the page info is still missing.
     */
    private void initData() {
        L.d(TAG, "initDataAndRegistListeners");
        CBThreadPoolExecutor.runOnSubThread(()->{
            getAppList(VmMirrorAppHelper.getInstance().getVmAppList());
            notifyPage();
        });
    }

    /**
     * The passed list is only logged; the reload reads VmMirrorAppHelper's own list.
     */
    public void onVmPowerOn(List<InstallAppInfo> appList) {
        L.d(TAG, "onVmPowerOn: appList.size()=" + appList.size());
        for (InstallAppInfo appInfo : appList) {
            L.d(TAG, "appInfo" + appInfo);
        }
        initData();
    }

    /**
     * Status 6 or 1 (logged as start) and 3 (failed, with a toast) redraw just this tile. Status 2
     * (success) reorders the whole list. Any other status is ignored. The chosen work runs on a
     * worker thread, and notifyPageItem in turn posts its view work to the main thread.
     */
    public void onInstallAppStatusChanged(List<InstallAppInfo> appList, InstallAppInfo appInfo, int installStatus) {
        Runnable r = null;
        if (installStatus == 6 || installStatus == 1) {
            L.d(TAG, "onInstallAppStatusChanged: INSTALL_STATUS_START sortIndex=" + appInfo.sortIndex + ", appInfo=" + appInfo);
            r = ()-> notifyPageItem(appInfo);
        } else if (installStatus == 3) {
            L.d(TAG, "onInstallAppStatusChanged: INSTALL_STATUS_FAILED sortIndex=" + appInfo.sortIndex + ", appInfo=" + appInfo);
            MToast.show(getContext(), appInfo.appName + getContext().getString(net.fennora.sytaren.thirdapp.R.string.vm_app_install_failed));
            r = ()-> notifyPageItem(appInfo);
        } else if (installStatus == 2) {
            L.d(TAG, "onInstallAppStatusChanged: INSTALL_STATUS_SUCCESS sortIndex=" + appInfo.sortIndex + ", appInfo=" + appInfo);
            r = ()-> TwinSpaceMoreAppUtils.sortAppsWithAppInstallState(this, appInfoList, appInfo);
        } else {
            L.d(TAG, "onInstallAppStatusChanged: installStatus=" + installStatus);
            return;
        }
        CBThreadPoolExecutor.runOnSubThread(r);
    }

    /**
     * Any status other than 2 or 3 counts as the uninstall starting. A tile in state 0 is moved to
     * state 3 so it shows the exporting text. Status 3 is a failure, shown with a toast and a
     * redraw. Status 2 is success, and only that path uses appList.
     */
    public void onUnInstallAppStatusChanged(List<InstallAppInfo> appList, InstallAppInfo appInfo, int installStatus) {
        if (installStatus != 3 && installStatus != 2) {
            if (appInfo.vmInstallState == 0) {
                appInfo.vmInstallState = 3;
            }
            L.d(TAG, "onUnInstallAppStatusChanged: INSTALL_STATUS_START sortIndex=" + appInfo.sortIndex + " ,appInfo=" + appInfo);
            CBThreadPoolExecutor.runOnSubThread(() -> notifyPageItem(appInfo));
        } else if (installStatus == 3) {
            L.d(TAG, "onUnInstallAppStatusChanged: INSTALL_STATUS_FAILED sortIndex=" + appInfo.sortIndex + " ,appInfo=" + appInfo);
            MToast.show(getContext(), appInfo.appName + getContext().getString(net.fennora.sytaren.thirdapp.R.string.vm_app_uninstall_failed));
            CBThreadPoolExecutor.runOnSubThread(() -> notifyPageItem(appInfo));
        } else {
            L.d(TAG, "onUnInstallAppStatusChanged: list size equal -> INSTALL_STATUS_SUCCESS sortIndex=" + appInfo.sortIndex + " ,appInfo=" + appInfo);
            CBThreadPoolExecutor.runOnSubThread(() -> handleAppUninstalled(appInfo, appList));
        }
    }

    /**
     * Success handling by the app's state. For state 5, the tile is removed and handling stops,
     * except in whitelist mode, where removeAppFromList returns false and the code falls through
     * to the re-sort. For states other than 2 and 5, the app is added only when its package is not
     * already listed. State 2 goes straight to the re-sort.
     */
    private void handleAppUninstalled(InstallAppInfo appInfo, List<InstallAppInfo> appList) {
        if (appInfo.vmInstallState == 5) {
            L.d(TAG, "onUnInstallAppStatusChanged: 真机没有安装app，虚拟机卸载app成功");
            if (removeAppFromList(appInfo)) {
                return;
            }
        } else if (appInfo.vmInstallState != 2) {
            //判断是新增的在线应用还是旧的在线应用  是新的在线应用才新加到list中
            if (exOnlinePapp(appInfo)) {
                L.d(TAG, "onUnInstallAppStatusChanged: 虚拟机未安装,真机没有安装");
            } else {
                L.d(TAG, "onUnInstallAppStatusChanged: 虚拟机未安装,真机已安装");
                //未操作过的在线应用就新增
                addNewAppAndResetSortIndex(appInfo, appList);
            }
        }
        TwinSpaceMoreAppUtils.sortAppsWithAppInstallState(this, appInfoList, appInfo);
    }

    /**
     * Linear scan comparing package names; true as soon as one entry matches.
     */
    private boolean exOnlinePapp(InstallAppInfo appInfo) {
        for (InstallAppInfo inset : appInfoList) {
            if (inset.packageName.equals(appInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回 true 表示处理结束，false 表示仍需重新排序
     */
    private boolean removeAppFromList(InstallAppInfo appInfo) {
        // Returns true both after a removal and when the package is not listed, so in either case
        // the caller skips its re-sort.
        for (int i = 0; i < appInfoList.size(); i++) {
            String packageName = appInfoList.get(i).packageName;
            if (TextUtils.equals(packageName, appInfo.packageName)) {
                // In whitelist mode the entry stays in place, and false tells the caller to
                // re-sort it instead.
                if (VmMirrorAppHelper.getInstance().vmAppListOnlyFromWhiteList()) {
                    return false;
                }
                //从当前列表的展示结构移除这个app
                appInfoList.remove(i);
                // Repaints right away because the caller returns without re-sorting.
                notifyPage();
                return true;
            }
        }
        return true;
    }

    /**
     * Finds where the new app belongs by sorting a shallow copy of appList with the app added,
     * then opens a gap at that index. For example, if the sort gives the new app index 5, listed
     * entries at 5, 6 and 7 become 6, 7 and 8, and the new entry takes 5. Because the copy is
     * shallow, sortAppList renumbers the appList entries themselves.
     */
    private void addNewAppAndResetSortIndex(InstallAppInfo appInfo, List<InstallAppInfo> appList) {
        if (VmMirrorAppHelper.getInstance().vmAppListOnlyFromWhiteList()) {
            L.d(TAG, "addNewAppAndResetSortIndex: return");
            return;
        }

        ArrayList<InstallAppInfo> tempList = new ArrayList<>(appList);
        tempList.add(appInfo);//先把新增的应用加入list中 重新计算sortIndex
        List<InstallAppInfo> installAppInfos = sortAppList(tempList);
        int setIndex = -1;
        for (InstallAppInfo inset : installAppInfos) {
            if (TextUtils.equals(inset.packageName, appInfo.packageName)) {
                setIndex = inset.sortIndex;
                L.d(TAG, "setSortIndex=" + setIndex);
                break;
            }
        }

        // -1 means the app was not matched after sorting, so no index is shifted and nothing is
        // added.
        if (setIndex == -1)
            return;

        //将当前app排序后知道了新增app的sortindex后，那么需要将当前大于等于新增app的sortindex+1
        for (InstallAppInfo inset : appInfoList) {
            if (inset.sortIndex >= setIndex) {
                inset.sortIndex = (inset.sortIndex + 1);
            }
        }
        // A new InstallAppInfo built from appInfo is stored. It is put at the head of the list
        // with state 3; the caller's following re-sort decides its final position.
        InstallAppInfo newAppInfo = new InstallAppInfo(appInfo);
        L.d(TAG, "addNewAppAndResetSortIndex: " + newAppInfo);
        newAppInfo.sortIndex = setIndex;
        newAppInfo.vmInstallState = 3;

        //在list中新增这个app
        appInfoList.add(0, newAppInfo);
    }

    /**
     * Splits entries on type bit 0x80. Recommended entries keep their sortIndex and are ordered by
     * it. The others are ordered by name and numbered on from the last recommended entry. For
     * example, recommended indexes 1, 3 and 4 followed by others named B, A and C give A=5, B=6
     * and C=7. With no recommended entries, numbering starts at 1. The sortIndex of the entries
     * passed in is changed in place.
     */
    private List<InstallAppInfo> sortAppList(List<InstallAppInfo> list) {
        List<InstallAppInfo> sortList = new ArrayList<>();

        ArrayList<InstallAppInfo> appRecommendList = new ArrayList<>();
        ArrayList<InstallAppInfo> appExperienceList = new ArrayList<>();
        for (InstallAppInfo appInfo : list) {
            if ((appInfo.type & 0x80) == 0x80) {
                appRecommendList.add(appInfo);
            } else {
                appExperienceList.add(appInfo);
            }
        }

        //推荐应用按 index 升序排列
        TwinSpaceMoreAppUtils.sortAppsWithIndexAscending(appRecommendList);
        //其余应用按名称升序排列
        TwinSpaceMoreAppUtils.sortAppsWithNameAscending(appExperienceList);

        int sortIndex = 0;
        if (appRecommendList.size() > 0) {
            sortIndex = appRecommendList.get(appRecommendList.size() - 1).sortIndex;
        }
        for (InstallAppInfo info : appExperienceList) {
            info.sortIndex = ++sortIndex;
        }

        sortList.addAll(appRecommendList);
        sortList.addAll(appExperienceList);
        L.d(TAG, "setSortIndex: sort app done mPageInfo=" + pageInfo +
                "\nappRecommendList=" + appRecommendList +
                "\nappExperienceList=" + appExperienceList);
        return sortList;
    }

    /**
     * In whitelist mode the given list is sorted in place by index and keeps its indexes.
     * Otherwise sortAppList renumbers it. Both paths then go through sortApps.
     */
    public void getAppList(List<InstallAppInfo> vmAppList) {
        L.d(TAG, "getAppList: vmAppList=" + vmAppList.size());
        List<InstallAppInfo> tempList;

        if (VmMirrorAppHelper.getInstance().vmAppListOnlyFromWhiteList()) {
            //白名单根据sortindex升序排序
            List<InstallAppInfo> dataList = new ArrayList<>();
            TwinSpaceMoreAppUtils.sortAppsWithIndexAscending(vmAppList);
            dataList.addAll(vmAppList);
            tempList = TwinSpaceMoreAppUtils.sortApps(dataList);
        } else {
            List<InstallAppInfo> dataList = sortAppList(vmAppList);
            tempList = TwinSpaceMoreAppUtils.sortApps(dataList);
        }

        // The synchronized list created at construction is kept and refilled with the list
        // returned from sortApps.
        synchronized (appInfoList) {
            appInfoList.clear();
            appInfoList.addAll(tempList);
        }
    }

    /**
     * Called from worker threads. The slicing runs on the caller's thread and only the swap into
     * pageList runs on the main thread. An empty list returns early and leaves the current pages
     * as they are.
     */
    public void notifyPage() {
        L.d(TAG, String.format("notifyPage() appInfoList:%s, mPageInfo:%s",
                appInfoList.size(), pageInfo));
        if (appInfoList.size() <= 0) {
            return;
        }
        if (pageInfo != null) {
            // Slices are sized colCount by rowCount, which notifyPageItem also uses to locate a
            // tile.
            List<List<InstallAppInfo>> pageList = appLayout.convertPageList(appInfoList, pageInfo.colCount, pageInfo.rowCount);
            L.d(TAG, String.format("notifyPage() pageList.size=%s", pageList.size()));
            CBThreadPoolExecutor.runOnMainThread(() -> {
                this.pageList.clear();
                this.pageList.addAll(pageList);
                // The indicators are rebuilt for the new page count with the current page
                // highlighted. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
                // recreates every live page.
                indicatorView.createIndicators(this.pageList.size(), appLayout.getCurrentItem());
                pageAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Both listeners are removed here. Only the theme listener is added again on attach, while
        // the page listener is added once in the constructor.
        appLayout.removeOnPageChangeListener(pageChangeListener);
        ThemeManager.get().removeThemeChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.get().addThemeChangeListener(this);
    }

    /**
     * Dismisses the uninstall confirmation dialog that was opened most recently, if it is still
     * showing.
     */
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the main thread after an 80 ms delay. It finds the entry by package, copies the new
     * state onto it and redraws its slot. Page and slot come from the list index: with 2 columns
     * and 4 rows (8 per page), index 13 is page 1, slot 5. This assumes pages are filled in list
     * order.
     */
    private void notifyPageItem(InstallAppInfo info) {
        L.d(TAG, "notifyPageItem: " + info);
        if (pageInfo == null) {
            return;
        }
        CBThreadPoolExecutor.runOnMainThread(() -> {
            synchronized (appInfoList) {
            for (int i = 0; i < appInfoList.size(); i++) {
                InstallAppInfo temp = appInfoList.get(i);
                if (temp.packageName.equals(info.packageName)) {
                    // Keeps a listed state 0 from being replaced by an incoming state 3, and skips
                    // the redraw.
                    if (temp.vmInstallState == 0 && info.vmInstallState == 3) {
                        return;
                    }
                    temp.vmInstallState = info.vmInstallState;
                    int itemPageNum = pageInfo.colCount * pageInfo.rowCount;
                    int pageIndex = i / itemPageNum;
                    int itemIndex = i % itemPageNum;
                    L.d(TAG, "notifyPageItem: " + temp.appName + " vmInstallState=" + temp.vmInstallState);
                    pageAdapter.notifyItemChanged(pageIndex, itemIndex);
                    break;
                }
            }
            }
        }, 80);

    }

    /**
     * Views of one tile, stored as the tile view's tag so getView and theme refreshes can recover
     * them.
     */
    public static class ViewHolder {

        public ShapeableImageView icon;
        public ImageView statusIcon;
        public View clickView;
        public TextView titleText;

        private ViewHolder() {}

        public void onThemeChanged() {
            // Only the title color depends on the theme here; icons are refreshed by rebinding.
            titleText.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
        }
    }

    /**
     * Builds one GridPageView per page and keeps each page's ItemAdapter in itemAdapters, indexed
     * by position. currentPage, currentPageView and itemAdapter track the primary page, so
     * single-tile updates reach only the visible page.
     */
    public class PageAdapter extends PagerAdapter {

        private GridPageView currentPageView;
        private int currentPage = 0;
        private ItemAdapter itemAdapter;
        private ArrayList<ItemAdapter> itemAdapters = new ArrayList<>();

        private PageAdapter() {}

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes every notifyDataSetChanged destroy and re-instantiate all live pages, so a new
            // slicing or page count always takes effect.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "PageAdapter  setPrimaryItem: " + position);
            super.setPrimaryItem(container, position, object);
            currentPageView = (GridPageView) object;
            currentPage = position;
            // Needs an adapter at this position, which instantiateItem stored before the page
            // became primary.
            itemAdapter = itemAdapters.get(position);
            itemAdapter.pageIndex = position;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            L.d(TAG, "PageAdapter  instantiateItem position:" + position);
            GridPageView gridPageView = new GridPageView(container.getContext());
            // pageList is filled only after the page info is set, so pages created from it
            // normally get the grid params.
            if (pageInfo != null) {
                gridPageView.setParams(pageInfo.colCount, pageInfo.rowCount, pageInfo.horizontalSpace, pageInfo.verticalSpace);
            }

            itemAdapter = new ItemAdapter(position);
            gridPageView.setAdapter(itemAdapter);
            // This replaces the entry at the position, so a page instantiated again takes the
            // place of its earlier adapter.
            while (itemAdapters.size() <= position) {
                itemAdapters.add(null);
            }
            // The list is padded with nulls up to the position so set can be used; those gaps are
            // why onThemeChanged checks for null.
            itemAdapters.set(position, itemAdapter);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.addView(gridPageView, lp);
            return gridPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "PageAdapter  destroyItem: position=" + position + ", object:" + object);
            // The page's ItemAdapter stays in itemAdapters after its view is removed.
            container.removeView((View) object);
        }

        public void notifyItemChanged(int pageIndex, int position) {
            L.d(TAG, "PageAdapter  notifyItemChanged: item=" + pageIndex + " currentPage=" + currentPage + " position=" + position);
            // Tiles on pages that are not primary are not redrawn here; they are bound again from
            // pageList when their page is next instantiated.
            boolean reset = pageIndex != currentPage;
            if (reset) {
                L.d(TAG, "notifyItemChanged: item != currentPage -> return");
                return;
            }
            itemAdapter.notifyItemChanged(position, currentPageView);
        }

        /**
         * Forwards the theme to every page adapter that exists, skipping the null padding slots.
         */
        public void onThemeChanged() {
            for (int i = 0; i < itemAdapters.size(); i++) {
                ItemAdapter itemAdapter = itemAdapters.get(i);
                if (itemAdapter != null) {
                    itemAdapter.onThemeChanged();
                }
            }
        }
    }

    /**
     * Serves one page's slice, looked up in pageList by pageIndex on every call, so it reflects
     * the latest swap.
     */
    public class ItemAdapter extends BaseAdapter {


        /**
         * Reassigned by setPrimaryItem when the page becomes primary.
         */
        public int pageIndex;

        @NonNull
        private final ShapeAppearanceModel shapeModel;

        public ItemAdapter(@NonNull int pageIndex) {
            this.pageIndex = pageIndex;
            L.d(TAG, "ItemAdapter  pageIndex:" + pageIndex);
            int radius = DimenUtil.getDimensionPixelSize(getContext(),R.dimen.r_6);
            //设置应用图标的圆角
            shapeModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(0, radius)
                    .build();
        }

        /**
         * Acts only for type bit 0x4000. It tries installByMarker first, then the app's
         * officialWeb address in a browser. Each success shows its own toast and stops; if both
         * fail, a failure toast is shown.
         */
        public void installAppByMarker(@NonNull InstallAppInfo info) {
            L.d(TAG, "installAppByMarker: " + info);
            if ((info.type & 0x4000) == 0x4000) {
                boolean b = VmMirrorAppHelper.getInstance().installByMarker(info.packageName, info.appName);
                if (b) {
                    MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_goto_market_toast));
                    return;
                }

                b = VmMirrorAppHelper.getInstance().installByBrowser(info.officialWeb);
                if (b) {
                    MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_goto_browser_toast));
                    return;
                }

                MToast.show(getContext(), getContext().getString(R.string.vm_app_manager_download_failed));
            }
        }

        @Override
        public int getCount() {
            return pageList.get(pageIndex).size();
        }

        @Override
        public Object getItem(int i) {
            return pageList.get(pageIndex).get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rebinds everything on each call, including the click listener, so a reused view fully
         * takes on the new entry. notifyItemChanged also calls this to redraw a tile in place.
         */
        @Override
        public View getView(int i, View view, ViewGroup parent) {
            L.d(TAG, "ItemAdapter  getView: this.pageIndex = " + pageIndex + " position = " + i);
            ViewHolder holder;
            if (view == null) {
                L.d(TAG, "getView() convertView == null");
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_twin_space_more_app, parent, false);
                holder = new ViewHolder();
                holder.icon = view.findViewById(R.id.iv_icon);
                holder.statusIcon = view.findViewById(R.id.iv_status);
                holder.clickView = view.findViewById(R.id.v_click);
                holder.titleText = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                L.d(TAG, "getView() convertView != null");
                holder = (ViewHolder) view.getTag();
            }
            final InstallAppInfo info = pageList.get(pageIndex).get(i);
            holder.titleText.setText(info.appName);
            holder.titleText.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
            holder.icon.setShapeAppearanceModel(shapeModel);
            holder.icon.setImageTintList(PalaceGridUtil.getImageTintList(getResources()));
            holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
            // Icons load through a listener into this holder; an empty package name skips the
            // load.
            if (!TextUtils.isEmpty(info.packageName)) {
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), info.packageName, new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap bitmap) {
                        holder.icon.setImageBitmap(bitmap);
                    }
                },true, info.iconPath);
            }
            // May replace the app name just set with a progress text.
            updateAppStatus(holder, info);
            // Clicks act by state. State 0 with no install queued installs on a worker thread.
            // State 2 with no uninstall queued asks for confirmation first. State 5 starts an
            // install, 8 pauses the download and 9 resumes it through startAppInstall. Any other
            // state does nothing.
            holder.clickView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    L.d(TAG, "onSingleClick: " + info);
                    if (info.vmInstallState == 0 && !VmMirrorAppHelper.getInstance().isToInstall(info.packageName)) {
                        L.d(TAG, info.appName + " 安装");
                        CBThreadPoolExecutor.runOnSubThread(() -> VmMirrorAppHelper.getInstance().installApk(info.packageName));
                    } else if (2 == info.vmInstallState && !VmMirrorAppHelper.getInstance().isToUnInstall(info.packageName)) {
                        // Kept in the outer field so onDestroy can dismiss it; each such click
                        // replaces the reference.
                        dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                        if (dialog != null) {
                            dialog.setTitle(null);
                            dialog.setContent("确认移除此应用？");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setEnterText("移除");
                            dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                                @Override
                                public void onEnterClick() {
                                    L.d(TAG, info.appName + " 卸载");
                                    CBThreadPoolExecutor.runOnSubThread(() -> VmMirrorAppHelper.getInstance().unInstallApk(info.packageName));
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        if (5 == info.vmInstallState) {
                            startAppInstall(info);
                        } else if (8 == info.vmInstallState) {
                            L.d(TAG, info.appName + " 暂停下载");
                            VmMirrorAppHelper.getInstance().pauseDownloadVmApp(info);
                        } else if (9 == info.vmInstallState) {
                            L.d(TAG, info.appName + " 继续下载");
                            startAppInstall(info);
                        }
                    }
                }
            });
            return view;
        }

        /**
         * For type bit 0x4000, a locked or dark screen gets a toast asking to unlock, and
         * otherwise the market or browser path runs only while ActivityStackManager reports the
         * app started. Entries without the bit are downloaded through installAppByDownload.
         */
        private void startAppInstall(InstallAppInfo info) {
            if ((info.type & 0x4000) == 0x4000) {
                boolean appStarted = ActivityStackManager.getInstance().isAppStarted();
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    MToast.show(getOuterView().getContext(), String.format(getOuterView().context.getString(R.string.unlock_phone_and_open_app), AppInfoUtil.getSelfAppName(getOuterView().context)));
                    return;
                }
                if (appStarted) {
                    installAppByMarker(info);
                } else {
                    MToast.show(getOuterView().getContext(), String.format(getOuterView().context.getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(getOuterView().context)));
                }
            } else {
                L.d(TAG, "appName: " + info.appName + " downloadPath: " + info.downloadPath);
                VmMirrorAppHelper.getInstance().installAppByDownload(info);
            }
        }

        /**
         * Passes the grid's child at this slot as the convert view, so getView rebinds it in
         * place. This relies on the grid's children being in adapter order.
         */
        public void notifyItemChanged(int position, GridPageView convertView) {
            L.d(TAG, "ItemAdapter  notifyItemChanged: position = " + position);
            View view = convertView.getChildAt(position);
            getView(position, view, convertView);
        }

        public void onThemeChanged() {
            for (int i = 0; i < getCount(); i++) {
                View view = getChildAt(i);
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    holder.onThemeChanged();
                }
            }
        }

        /**
         * Used for the outer view's Context and its context field in the toasts above.
         */
        private TwinSpaceMoreAppView getOuterView() {
            return TwinSpaceMoreAppView.this;
        }
    }

    /**
     * Maps vmInstallState to the status icon, title and icon selection. States 1, 3 and 6 hide the
     * status icon, show a progress text, select the icon and return. For state 1, the text is
     * importing when VMBridge has no installed path and updating when it has one. State 7 shows
     * the status icon, or hides it and shows the to-export text when an uninstall is queued;
     * either way it returns. States 2 and 4 show delete, 5 shows download and 0 shows install, and
     * these reach the end, which restores the name and clears selection. Any other state returns
     * without changes.
     */
    public void updateAppStatus(ViewHolder holder, InstallAppInfo info) {
        L.d(TAG, "updateAppStatus: " + info);
        if (info == null) {
            return;
        }
        if (0 != info.vmInstallState) {
            if (1 == info.vmInstallState) {
                if (TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(info.packageName))) {
                    holder.titleText.setText(R.string.vm_app_manager_importing_);
                } else {
                    holder.titleText.setText(R.string.vm_app_manager_updating_);
                }
                holder.statusIcon.setVisibility(View.GONE);
                holder.icon.setSelected(true);
                //正在导入或更新
                return;
            } else if (7 == info.vmInstallState) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (VmMirrorAppHelper.getInstance().isToUnInstall(info.packageName)) {
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.titleText.setText(R.string.vm_app_manager_to_export_);
                    holder.icon.setSelected(true);
                    return;
                }
                return;
            } else if (2 == info.vmInstallState || 4 == info.vmInstallState) {
                //已安装/可更新 显示删除
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_delete));
            } else if (3 == info.vmInstallState) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.titleText.setText(R.string.vm_app_manager_exporting_);
                holder.icon.setSelected(true);
                //正在导出 隐藏状态图标
                return;
            } else if (6 == info.vmInstallState) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.titleText.setText(R.string.vm_app_manager_to_import_);
                holder.icon.setSelected(true);
                //待导入
                return;
            } else if (5 == info.vmInstallState) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_download));
                //显示下载图标
            } else {
                return;
            }
        } else {
            //未安装 显示安装
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_install));
        }
        holder.titleText.setText(info.appName);
        holder.icon.setSelected(false);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        indicatorView.onThemeChanged(theme);
        // On that channel the background is a themed drawable; on all others it is a plain themed
        // color.
        if(ChannelUtil.isYQHQ02Channel()){
            rootLayout.setBackground(theme.drawable(getContext(),R.drawable.theme_ivi_virhome_img_horizontalbg));
        }else {
            rootLayout.setBackgroundColor(theme.color(R.color.c_bg));
        }
        // Because pages are always recreated, this rebinds every tile, and getView applies the new
        // title color.
        pageAdapter.notifyDataSetChanged();
    }
}
