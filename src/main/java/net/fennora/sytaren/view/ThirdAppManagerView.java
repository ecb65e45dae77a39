/*
 * Shows apps in a paged grid where each app can be checked or unchecked, plus an optional tile
 * that opens an orientation-setting layer. The presenter fills a flat app list through
 * onLoadAppInfoList and adjusts it through onLoadCustomMade. refreshPages splits that list into
 * pages using column and row counts that onSizeChanged gets from the layout, and PageAdapter turns
 * each page into a GridPageView backed by an ItemAdapter. Each entry keeps its loaded state in
 * initAdded and the user's toggle in clickAdded, which stays null until tapped. The static helpers
 * read and write these flags across all pages, and the indicator and pager keep each other's
 * current page in step.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.inter.ThirdAppOrientationChangeListener;
import net.fennora.sytaren.layer.SettingAppOrientationLayer;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.MirrorManageAppNewPresenter;
import net.fennora.sytaren.thirdapp.ui.mirror.IManagerAppUI;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class ThirdAppManagerView extends ConstraintLayout implements IManagerAppUI, OnThemeChangedListener {

    private static final String TAG = "ThirdAppManagerView";
    @NonNull
    private final MirrorManageAppNewPresenter mPresenter;
    @NonNull
    private final ManagerAppLayout mManagerAppLayout;
    @NonNull
    private final PalaceGridIndicatorView mIndicatorView;
    /**
     * Flat source list in presenter order; mPageList is rebuilt from it, so changes here only
     * reach the screen through refreshPages.
     */
    @NonNull
    private final List<PageAppInfo> mAppInfoList = new ArrayList<>();
    /**
     * One inner list per pager page, each holding at most colCount times rowCount entries of the
     * current mPageInfo.
     */
    @NonNull
    private final List<List<PageAppInfo>> mPageList = new ArrayList<>();
    @NonNull
    private final OnPageChangeAdapter mPageChangeListener;
    @NonNull
    private final PageAdapter mPageAdapter;
    /**
     * Null until the first delayed size calculation finishes; while null, refreshPages builds no
     * pages even when apps are already loaded.
     */
    @Nullable
    private ManagerAppLayout.PageInfo mPageInfo;
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ThirdAppManagerView(@NonNull Context context) {
        this(context, null);
    }

    public ThirdAppManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdAppManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_third_app_manager, this);
        mManagerAppLayout = findViewById(R.id.manager_app_layout);
        mIndicatorView = findViewById(R.id.indicator_view);
        // Tapping an indicator moves the pager, and the listener below moves the indicator when
        // the pager is swiped, so each drives the other.
        mIndicatorView.setOnSelectedIndexChanged(mManagerAppLayout::setCurrentItem);
        mPageChangeListener = new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.onPageSelected(position);
            }
        };
        mManagerAppLayout.addOnPageChangeListener(mPageChangeListener);
        mPageAdapter = new PageAdapter();
        // The adapter and listeners are wired before the presenter is created and asked to load,
        // so any load result can go straight into the pager.
        mManagerAppLayout.setAdapter(mPageAdapter);
        mPresenter = new MirrorManageAppNewPresenter(this, context);
        mPresenter.loadAppInfoList();
        mPresenter.loadCustomMade();
    }

    /**
     * Must be called by the owner when the view is discarded; it detaches the page listener and
     * releases the presenter.
     */
    public void onDestroy() {
        mManagerAppLayout.removeOnPageChangeListener(mPageChangeListener);
        mPresenter.onDestroy();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cancels a recalculation still pending from an earlier size change, so a burst of resizes
        // leads to a single recalculation 60 ms after the last one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            ManagerAppLayout.PageInfo newPageInfo = mManagerAppLayout.calculatePageInfo();
            // This compares references, so a refresh happens whenever calculatePageInfo returns a
            // different PageInfo object, not only when its counts differ.
            if (newPageInfo != mPageInfo) {
                L.d(TAG, String.format("onSizeChanged() pageInfo:%s, mPageInfo:%s", newPageInfo, mPageInfo));
                mPageInfo = newPageInfo;
                // true makes the indicator and pager rebuild, because a new column or row count
                // changes how many pages there are.
                refreshPages(true);
            }
        }, 60L);
    }

    @Override
    public void onLoadAppInfoList(@NonNull List<PageAppInfo> appInfoList) {
        L.d(TAG, String.format("onLoadAppInfoList() appInfoList:%s", appInfoList.size()));
        // Replacing the whole list also drops any orientation tile that
        // setOrientationSwitchVisible inserted earlier.
        mAppInfoList.clear();
        mAppInfoList.addAll(appInfoList);
        refreshPages(true);
    }

    @Override
    public void onPackageAdd(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onPackageRemove(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onLoadCustomMade(List<String> portraitPackageNameList) {
        L.d(TAG, "onLoadCustomMade() portraitPackageNameList.size()=" + portraitPackageNameList.size());
        // For each portrait package, only the first entry with a matching package name is changed,
        // and only when its user-set flag is 0, so entries with another flag value keep their
        // orientation value.
        for (String pkgName : portraitPackageNameList) {
            for (PageAppInfo pageAppInfo : mAppInfoList) {
                if (pageAppInfo.app != null && TextUtils.equals(pkgName, pageAppInfo.app.getPackage_name())) {
                    if (pageAppInfo.app.getIs_user_set() == 0) {
                        pageAppInfo.app.setIs_landscape_srceen(2);
                    }
                    break;
                }
            }
        }
        // false rebuilds mPageList without notifying the pager, because only fields of existing
        // app objects changed and the page count stays the same.
        refreshPages(false);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        mIndicatorView.onThemeChanged(theme);
        // PageAdapter returns POSITION_NONE for every page, so this notify recreates all pages,
        // and their items pick up the new theme colours and drawables.
        mPageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrientationSwitchVisible(int visibility) {
        // The orientation tile is added only when it is made visible, the context is not an
        // Activity, and split mirroring is not supported. Each call that meets these conditions
        // inserts a new entry at the front.
        if (visibility == VISIBLE) {
            if (!(getContext() instanceof Activity)) {
                if (!SplitMirrorManager.getInstance().supportSplitMirror()) {
                    // 当前模式下，不支持分屏投屏
                    mAppInfoList.add(0, new PageAppInfo(2));
                    refreshPages(true);
                }
            }
        }
    }

    private void refreshPages(boolean updateUI) {
        L.d(TAG, String.format("notifyPage() appInfoList:%s, mPageInfo:%s, updateUI:%b", mAppInfoList.size(), mPageInfo, updateUI));
        // Both inputs must be present: an empty app list or a missing page layout leaves the
        // existing pages as they are. Whichever of onLoadAppInfoList and onSizeChanged comes last
        // produces the first pages.
        if (mAppInfoList.size() > 0 && mPageInfo != null) {
            List<List<PageAppInfo>> pageList = mManagerAppLayout.convertPageList(mAppInfoList, mPageInfo.colCount, mPageInfo.rowCount);
            L.d(TAG, String.format("notifyPage() pageList:%s", pageList.size()));
            mPageList.clear();
            mPageList.addAll(pageList);
            if (updateUI) {
                // The indicator gets the new page count and keeps the pager's current index as the
                // selected dot.
                mIndicatorView.createIndicators(mPageList.size(), mManagerAppLayout.getCurrentItem());
                mPageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For each app returned by the orientation layer, the search walks the pages in order and
     * stops at the first entry with the same package name. That entry becomes added from the
     * initial state, and clearing clickAdded drops any toggle the user made. Apps that match no
     * entry are ignored, and entries that are not returned are not reset.
     */
    public static void markAddedApps(ThirdAppManagerView thirdAppManagerView, List<AppInfo> selAppInfoList) {
        for (AppInfo selAppInfo : selAppInfoList) {
            boolean find = false;
            for (List<PageAppInfo> pageAppInfoList : thirdAppManagerView.mPageList) {
                // The find flag is checked only between pages; the break inside the inner loop
                // ends the search within the current page.
                if (find) {
                    break;
                }
                for (PageAppInfo pageAppInfo : pageAppInfoList) {
                    if (pageAppInfo.app != null && TextUtils.equals(pageAppInfo.app.getPackage_name(), selAppInfo.getPackage_name())) {
                        find = true;
                        pageAppInfo.initAdded = true;
                        pageAppInfo.clickAdded = null;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Collects the app of every entry whose effective state is added, where the effective state is
     * clickAdded when set and initAdded otherwise. Example: initAdded true with clickAdded null is
     * included, initAdded true with clickAdded false is left out, and initAdded false with
     * clickAdded true is included.
     */
    public static ArrayList getAddedApps(ThirdAppManagerView thirdAppManagerView) {
        ArrayList<AppInfo> addedApps = new ArrayList<>();
        for (List<PageAppInfo> pageAppInfoList : thirdAppManagerView.mPageList) {
            for (PageAppInfo pageAppInfo : pageAppInfoList) {
                if ((pageAppInfo.clickAdded == null && pageAppInfo.initAdded) || (pageAppInfo.clickAdded != null && pageAppInfo.clickAdded)) {
                    addedApps.add(pageAppInfo.app);
                }
            }
        }
        return addedApps;
    }

    /**
     * Follows the same effective rule as getAddedApps, spelled out per initAdded case. An entry
     * added at load and later unchecked is passed to remove on the result list instead of being
     * skipped.
     */
    public static ArrayList getSelectedApps(ThirdAppManagerView thirdAppManagerView) {
        ArrayList<AppInfo> addedApps = new ArrayList<>();
        for (List<PageAppInfo> pageAppInfoList : thirdAppManagerView.mPageList) {
            for (PageAppInfo pageAppInfo : pageAppInfoList) {
                if (pageAppInfo.initAdded && (pageAppInfo.clickAdded == null || pageAppInfo.clickAdded)) {
                    addedApps.add(pageAppInfo.app);
                } else if (pageAppInfo.initAdded && (pageAppInfo.clickAdded != null && !pageAppInfo.clickAdded)) {
                    addedApps.remove(pageAppInfo.app);
                } else if (!pageAppInfo.initAdded && (pageAppInfo.clickAdded != null && pageAppInfo.clickAdded)) {
                    addedApps.add(pageAppInfo.app);
                }
            }
        }
        return addedApps;
    }

    public class PageAdapter extends PagerAdapter {
        private PageAdapter() {
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, which is how new grid sizes, page contents and themes reach
            // the screen.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mPageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            List<PageAppInfo> data = mPageList.get(position);
            L.d(TAG, "instantiateItem() position:" + position + ", data:" + data.size());
            // A fresh grid is built for each page position and bound to that page's sublist. When
            // mPageInfo is null, the grid keeps its own default sizing.
            GridPageView gridPage = new GridPageView(container.getContext());
            if (mPageInfo != null) {
                gridPage.setParams(mPageInfo.colCount, mPageInfo.rowCount, mPageInfo.horizontalSpace, mPageInfo.verticalSpace);
            }
            gridPage.setAdapter(new ItemAdapter(data));
            container.addView(gridPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return gridPage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "destroyItem() position:" + position + ", object:" + object);
            // instantiateItem returns the grid view itself as the page key, so removing that
            // object removes the page, and isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Caches the child views of one recycled item view through its tag, so getView looks them up
     * once per inflated view.
     */
    public static class ViewHolder {
        public ShapeableImageView icon;
        public CheckBox checkBox;
        public View clickView;
        public TextView titleView;

        private ViewHolder() {
        }
    }

    public class ItemAdapter extends BaseAdapter {
        @NonNull
        private final List<PageAppInfo> items;
        private final ShapeAppearanceModel shapeModel;

        public ItemAdapter(@NonNull List<PageAppInfo> items) {
            this.items = items;
            // The corner radius comes from the r_6 dimension, and this one shape model is shared
            // by every icon in the page.
            int cornerSize = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_6);
            shapeModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, cornerSize)
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_manager_app, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = view.findViewById(R.id.iv_icon);
                viewHolder.checkBox = view.findViewById(R.id.cb_selected);
                viewHolder.clickView = view.findViewById(R.id.v_click);
                viewHolder.titleView = view.findViewById(R.id.tv_title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            PageAppInfo pageAppInfo = items.get(position);
            // An entry of type 2 with no app is drawn as the orientation-setting tile; every other
            // entry is taken to carry an app.
            if (pageAppInfo.type == 2 && pageAppInfo.app == null) {
                //设置 横屏/竖屏
                viewHolder.titleView.setText(net.fennora.sytaren.ec.R.string.app_land_setting);
                viewHolder.titleView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
                viewHolder.icon.setImageResource(R.drawable.theme_ivi_app_ic_setting_orientation_selector);
                viewHolder.icon.setShapeAppearanceModel(shapeModel);
                // The checkbox is hidden here, and a recycled app row would otherwise keep it
                // visible.
                viewHolder.checkBox.setVisibility(GONE);
                viewHolder.icon.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Only apps whose effective state is added are passed to the orientation
                        // layer, under the key addedApp. If there are none, a toast is shown
                        // instead and no layer opens.
                        ArrayList<AppInfo> selectedAppInfoList = getAddedApps(ThirdAppManagerView.this);
                        if (selectedAppInfoList.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("addedApp", selectedAppInfoList);
                            LayerManager.get().add(new SettingAppOrientationLayer(new ThirdAppOrientationChangeListener() {
                                @Override
                                public void onAppOrientationChange(List<AppInfo> appInfoList) {
                                    // Apps returned by the layer are written back as initially
                                    // added; the visible pages only reflect this after their items
                                    // are redrawn.
                                    markAddedApps(ThirdAppManagerView.this, appInfoList);
                                }
                            }), bundle);
                        } else {
                            MToast.show(net.fennora.sytaren.thirdapp.R.string.not_has_set_orientation_app_list);
                        }
                    }
                });
            } else {
                viewHolder.titleView.setText(pageAppInfo.app.getName());
                viewHolder.titleView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
                viewHolder.icon.setShapeAppearanceModel(shapeModel);
                viewHolder.checkBox.setVisibility(VISIBLE);
                viewHolder.checkBox.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_install_delete));
                // A user toggle, once made, takes precedence over the loaded state when the
                // checkbox is drawn.
                if (pageAppInfo.clickAdded == null) {
                    viewHolder.checkBox.setChecked(pageAppInfo.initAdded);
                } else {
                    viewHolder.checkBox.setChecked(pageAppInfo.clickAdded);
                }
                String packageName = pageAppInfo.app.getPackage_name();
                // The icon arrives through a callback that writes into this holder's ImageView;
                // until it does, the row shows whatever image the view already had.
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(),
                        packageName, new AppIconLoadListener() {
                            @Override
                            public void onAppIconLoad(@NonNull Bitmap bitmap) {
                                viewHolder.icon.setImageBitmap(bitmap);
                            }
                        }, false, null);
                OnSingleClickListener onClickListener = new OnSingleClickListener(0) {
                    @Override
                    public void onSingleClick(View v) {
                        // Checking is refused once 50 or more apps are already in the selected
                        // set. With exactly 50 selected, tapping an unchecked app shows a toast
                        // and changes nothing. Unchecking is never blocked.
                        boolean isChecked = !viewHolder.checkBox.isChecked();
                        if (isChecked) {
                            ArrayList<AppInfo> selectedApps = getSelectedApps(ThirdAppManagerView.this);
                            if (selectedApps.size() >= 50) {
                                MToast.show(R.string.app_max_add_hint);
                                return;
                            }
                        }
                        viewHolder.checkBox.setChecked(isChecked);
                        // Recording the toggle on the entry keeps the checkbox correct when the
                        // page is recreated and feeds getAddedApps and getSelectedApps.
                        pageAppInfo.clickAdded = isChecked;
                        ArrayList<AppInfo> appInfoList = new ArrayList<>();
                        appInfoList.add(pageAppInfo.app);
                        // The presenter is told about each toggle immediately, always as a
                        // single-app list.
                        mPresenter.update(appInfoList, isChecked);
                    }
                };
                // The click target is the overlay view, not the checkbox, so every toggle goes
                // through the limit check above.
                viewHolder.clickView.setOnClickListener(onClickListener);
            }
            return view;
        }
    }
}
