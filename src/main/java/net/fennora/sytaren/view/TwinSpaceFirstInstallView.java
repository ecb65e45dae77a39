/*
 * Shows the apps listed by VmMirrorAppHelper as swipeable pages of checkable icon grids, with an
 * indicator view kept in step with the pager. The constructor builds the flat app list once, but
 * no pages appear until onSizeChanged has computed a PageInfo; notifyPage3 then splits the list
 * into pages and refreshes both the indicator and PageAdapter. PageAdapter creates one
 * GridPageView per page, backed by an ItemAdapter that binds icon, title and check state. Tapping
 * an icon flips PageAppInfo.clickAdded, and the registered TwinSpaceCheckedListener then receives
 * the whole current selection from getTwinSelectList.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class TwinSpaceFirstInstallView extends ConstraintLayout implements OnThemeChangedListener {

    private static final String TAG = "TwinSpaceFirstInstallView";

    @NonNull
    private final ManagerAppLayout appLayout;
    @NonNull
    private final PalaceGridIndicatorView indicatorView;
    /**
     * Stays null until the first delayed size calculation finishes, and notifyPage3 builds nothing
     * while it is null.
     */
    @Nullable
    private ManagerAppLayout.PageInfo pageInfo;
    @Nullable
    private TwinSpaceCheckedListener checkedListener;
    @NonNull
    private final OnPageChangeAdapter pageChangeAdapter;
    @NonNull
    private final PageAdapter pageAdapter;
    /**
     * Built once in the constructor, and getTwinSelectList reads the selection flags from these
     * entries.
     */
    @NonNull
    private final List<PageAppInfo> appInfoList = new ArrayList<>();
    /**
     * One inner list per pager page; PageAdapter takes both its page count and each page's items
     * from here.
     */
    @NonNull
    private final List<List<PageAppInfo>> pageList = new ArrayList<>();
    /**
     * Bound to the main looper so the delayed page calculation in onSizeChanged runs on the UI
     * thread.
     */
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TwinSpaceFirstInstallView(@NonNull Context context) {
        this(context, null);
    }

    public TwinSpaceFirstInstallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceFirstInstallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_third_app_manager, this);
        appLayout = findViewById(R.id.manager_app_layout);
        indicatorView = findViewById(R.id.indicator_view);
        // When the indicator already matches the pager's current page, this returns early and
        // skips the page rebuild.
        indicatorView.setOnSelectedIndexChanged(index -> {
            if (index == appLayout.getCurrentItem()) {
                return;
            }

            L.d(TAG, "vIndicatorView.setOnSelectedIndexChanged(index): index = " + index);
            appLayout.setCurrentItem(index, false);
            // Rebuilds the pages so the indicator is recreated around the page just chosen.
            notifyPage3();
        });
        // Held in a field so onDestroy can remove the same listener instance from the pager.
        pageChangeAdapter = new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(position);
            }
        };
        appLayout.addOnPageChangeListener(pageChangeAdapter);
        pageAdapter = new PageAdapter();
        appLayout.setAdapter(pageAdapter);
        // The list is read only here, so apps the helper adds later do not appear in this view.
        List<VMBridge.InstallAppInfo> vmAppList = VmMirrorAppHelper.getInstance().getVmAppList();
        List<PageAppInfo> localPageAppInfos = new ArrayList<>();
        List<PageAppInfo> twinPageAppInfos = new ArrayList<>();
        // Apps passing isApkType360Download are always kept, local-download apps only when
        // vmInstallState is 0, and all others are dropped. For example, [A local state 0, B 360, C
        // local state 1] gives appInfoList [A, B].
        for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
            if (VmMirrorAppHelper.getInstance().isApkType360Download(installAppInfo)) {
                twinPageAppInfos.add(new PageAppInfo(installAppInfo, false));
                continue;
            }
            if (VmMirrorAppHelper.getInstance().isApkTypeLocalDownload(installAppInfo)) {
                if (installAppInfo.vmInstallState == 0) {
                    localPageAppInfos.add(new PageAppInfo(installAppInfo, false));
                }
            }
        }
        // Local-download entries come first and the other group follows, which sets the order of
        // cells across pages.
        appInfoList.clear();
        appInfoList.addAll(localPageAppInfos);
        appInfoList.addAll(twinPageAppInfos);
    }

    /**
     * Runs only when there is at least one app and a PageInfo; otherwise the pager and indicator
     * are left as they were.
     */
    private void notifyPage3() {
        L.d(TAG, String.format("notifyPage() appInfoList:%s, mPageInfo:%s", appInfoList.size(), pageInfo));
        if (appInfoList.size() > 0 && pageInfo != null) {
            // Splits by the current column and row counts, so a new PageInfo can change how many
            // pages there are.
            List<List<PageAppInfo>> pageList = appLayout.convertPageList(appInfoList, pageInfo.colCount, pageInfo.rowCount);
            L.d(TAG, String.format("notifyPage() pageList:%s", pageList.size()));
            this.pageList.clear();
            this.pageList.addAll(pageList);
            indicatorView.createIndicators(this.pageList.size(), appLayout.getCurrentItem());
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop every page
            // and create it again with the new data and grid parameters.
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list on each call, in appInfoList order, holding only apps whose clickAdded is
     * true; it is empty when nothing is checked.
     */
    @NonNull
    public List<VMBridge.InstallAppInfo> getTwinSelectList() {
        List<VMBridge.InstallAppInfo> appInfoList = new ArrayList<>();
        for (PageAppInfo pageAppInfo : this.appInfoList) {
            if (pageAppInfo.clickAdded) {
                appInfoList.add(pageAppInfo.app);
            }
        }
        return appInfoList;
    }

    /**
     * Must be called when the view is discarded so the pager no longer calls back into it.
     */
    public void onDestroy() {
        appLayout.removeOnPageChangeListener(pageChangeAdapter);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops any pending calculation so only the last of several quick size changes, followed
        // by 60 ms of quiet, computes a PageInfo.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            ManagerAppLayout.PageInfo pageInfo = appLayout.calculatePageInfo();
            // The values are compared by reference, so pages are rebuilt whenever
            // calculatePageInfo returns a different instance.
            if (pageInfo != this.pageInfo) {
                L.d(TAG, String.format("onSizeChanged() pageInfo:%s, mPageInfo:%s", pageInfo, this.pageInfo));
                this.pageInfo = pageInfo;
                notifyPage3();
            }
        }, 60L);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only the indicator reacts at once; grid cells take theme values the next time getView
        // binds them.
        indicatorView.onThemeChanged(theme);
    }

    /**
     * A null listener is allowed; taps then only update the stored selection.
     */
    public void setOnCheckedChangeListener(TwinSpaceCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * Called after every tap with the full current selection, not just the item that changed.
     */
    public interface TwinSpaceCheckedListener{
        void onCheckedChanged(@NonNull List<VMBridge.InstallAppInfo> list);
    }

    public class PageAdapter extends PagerAdapter {

        private PageAdapter() {
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every existing page as gone, so a data change never reuses stale grids.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager asks only for positions below getCount, so this index stays within
            // pageList.
            List<PageAppInfo> data = pageList.get(position);
            L.d(TAG, "instantiateItem() position:" + position + ", data:" + data.size());

            GridPageView gridPageView = new GridPageView(container.getContext());

            // Without a PageInfo the grid keeps whatever default parameters GridPageView has.
            if (pageInfo != null) {
                gridPageView.setParams(pageInfo.colCount, pageInfo.rowCount, pageInfo.horizontalSpace, pageInfo.verticalSpace);
            }

            ItemAdapter adapter = new ItemAdapter(data);
            gridPageView.setAdapter(adapter);

            // The page view itself is returned as the key object, matching the identity check in
            // isViewFromObject.
            container.addView(gridPageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return gridPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            L.d(TAG, "destroyItem() position:" + position + ", object:" + object);
            container.removeView((View) object);
        }
    }

    public class ItemAdapter extends BaseAdapter {

        @NonNull
        private List<PageAppInfo> pageAppInfos;
        /**
         * Built once per adapter from the r_2 dimension and applied to every icon it binds.
         */
        private final ShapeAppearanceModel shapeAppearance;

        public ItemAdapter(@NonNull List<PageAppInfo> pageAppInfos) {
            this.pageAppInfos = pageAppInfos;
            int radius = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_2);
            shapeAppearance = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, radius)
                    .build();
        }

        /**
         * The old list object is cleared before it is replaced, so any other holder of that list
         * then sees it empty.
         */
        public void setCurrentPageAppInfo(@NonNull List<PageAppInfo> pageAppInfos) {
            this.pageAppInfos.clear();
            this.pageAppInfos = pageAppInfos;
        }

        @Override
        public int getCount() {
            return pageAppInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return pageAppInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The holder is stored in the view's tag on first inflation, so recycled views skip
            // the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_manager_app, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.checkBox = convertView.findViewById(R.id.cb_selected);
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PageAppInfo pageAppInfo = this.pageAppInfos.get(position);

            // Background and text colour are read from the current theme on each bind, so
            // rebinding picks up theme changes.
            viewHolder.checkBox.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_app_ic_select));
            viewHolder.title.setText(pageAppInfo.app.appName);
            viewHolder.title.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
            // Set on every bind because a recycled view may still show another app's check state.
            if (pageAppInfo.clickAdded) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A non-empty iconPath is loaded as a bitmap through Glide; otherwise the icon comes
            // from AppIconCacheContainer by package name.
            if (!TextUtils.isEmpty(pageAppInfo.app.iconPath)) {
                ViewHolder finalViewHolder = viewHolder;
                Glide.with(getContext())
                        .asBitmap()
                        .load(pageAppInfo.app.iconPath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                finalViewHolder.icon.setImageBitmap(resource);

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            } else {
                ViewHolder finalViewHolder = viewHolder;
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), pageAppInfo.app.packageName, new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap bitmap) {
                        finalViewHolder.icon.setImageBitmap(bitmap);
                    }
                }, true, pageAppInfo.app.iconPath);
            }
            viewHolder.icon.setShapeAppearanceModel(shapeAppearance);

            ViewHolder finalViewHolder = viewHolder;
            // Only the icon takes the tap; the checkbox just shows the state.
            OnSingleClickListener listener = new OnSingleClickListener(0) {
                @Override
                public void onSingleClick(View v) {
                    // The new state is the opposite of what the checkbox shows, which matches
                    // clickAdded because each bind sets the checkbox from it.
                    boolean checked = !finalViewHolder.checkBox.isChecked();
                    finalViewHolder.checkBox.setChecked(checked);
                    pageAppInfo.clickAdded = checked;
                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(getTwinSelectList());
                    }
                }
            };
            viewHolder.icon.setOnClickListener(listener);
            return convertView;
        }
    }

    /**
     * Caches one cell's child views in its tag.
     */
    public static class ViewHolder {
        public ShapeableImageView icon;
        public CheckBox checkBox;
        public TextView title;

        private ViewHolder() {
        }
    }


    /**
     * Pairs an app with its mutable selection flag, which the constructor in this view always
     * starts as false.
     */
    public static class PageAppInfo {
        @NonNull
        public final VMBridge.InstallAppInfo app;
        public boolean clickAdded;

        public PageAppInfo(@NonNull VMBridge.InstallAppInfo installAppInfo, boolean clickAdded) {
            app = installAppInfo;
            this.clickAdded = clickAdded;
        }
    }

}
