/*
 * Shows third-party apps in a paged grid where each tile's check box toggles an orientation value,
 * and on teardown reports the apps whose value the user changed. The presenter's list arrives in
 * onDataLoad, and onSizeChanged works out the grid dimensions after a short delay. notifyPage
 * splits the list into pages only once both are known. PageAdapter builds one GridPageView per
 * page, each backed by an ItemAdapter over that page's entries. Taps write into the PageAppInfo
 * objects held in pageList, which onDestroy reads back to build the changed list for the presenter
 * and the listener, while the page indicator and the pager keep each other's selection in sync.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.inter.ThirdAppOrientationChangeListener;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.MirrorSetAppOrientationPresenter;
import net.fennora.sytaren.thirdapp.ui.mirror.ISetAppOrientationUI;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class ThirdAppSettingOrientationView extends ConstraintLayout implements ISetAppOrientationUI, OnThemeChangedListener {
    /**
     * Told once, in onDestroy, about the apps whose value changed; it may be null, in which case
     * only the presenter is updated.
     */
    public ThirdAppOrientationChangeListener orientationChangeListener;
    @NonNull
    private final PalaceGridIndicatorView indicatorView;
    @NonNull
    private final ManagerAppLayout pagerLayout;
    @NonNull
    private final ThirdAppSettingOrientationView.PageAdapter pageAdapter;
    @NonNull
    private final List<PageAppInfo> appInfoList = new ArrayList<>();
    @NonNull
    private final List<List<PageAppInfo>> pageList = new ArrayList<>();
    @Nullable
    private ManagerAppLayout.PageInfo pageInfo;
    @NonNull
    private final OnPageChangeAdapter pageChangeListener;
    @NonNull
    private final MirrorSetAppOrientationPresenter presenter;
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThirdAppSettingOrientationView(@NonNull Context context, Bundle bundle, ThirdAppOrientationChangeListener changeListener) {
        this(context, null, bundle, changeListener);
    }

    public ThirdAppSettingOrientationView(@NonNull Context context, @Nullable AttributeSet attrs, Bundle bundle, ThirdAppOrientationChangeListener changeListener) {
        this(context, attrs, 0, bundle, changeListener);
    }

    public ThirdAppSettingOrientationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, Bundle bundle, ThirdAppOrientationChangeListener changeListener) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_third_app_manager, this);

        pagerLayout = findViewById(R.id.manager_app_layout);
        indicatorView = findViewById(R.id.indicator_view);
        // Picking an indicator moves the pager, and the listener below moves the indicator when
        // the pager is swiped, so both stay on the same page.
        indicatorView.setOnSelectedIndexChanged(pagerLayout::setCurrentItem);

        pageChangeListener = new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(position);
            }
        };
        // Kept in a field so onDestroy can remove this same instance.
        pagerLayout.addOnPageChangeListener(pageChangeListener);
        pageAdapter = new ThirdAppSettingOrientationView.PageAdapter();
        pagerLayout.setAdapter(pageAdapter);

        // The presenter gets this view as its UI; the loaded list comes back through onDataLoad,
        // which builds pages only if the grid size is already known.
        this.presenter = new MirrorSetAppOrientationPresenter(this, context);
        this.presenter.loadAppInfoList(bundle);
        this.orientationChangeListener = changeListener;
    }

    public void onDestroy() {
        pagerLayout.removeOnPageChangeListener(pageChangeListener);

        // 保存数据
        presenter.onDestroy();
        // Walks pageList rather than appInfoList, since the grid tiles write into the entries held
        // by the pages.
        ArrayList<AppInfo> changedList = new ArrayList<>();
        for (List<PageAppInfo> pageAppInfos : pageList) {
            for (PageAppInfo pageAppInfo : pageAppInfos) {
                if (pageAppInfo.isClicked == 1) {
                    // An entry is reported only if it was tapped and its final value differs from
                    // the stored one. Example: stored 1 and tapped twice, so clickLandSpace ends
                    // at 1, which is equal, and the entry is left out; tapped once, clickLandSpace
                    // is 2, which differs, so the app is updated and reported.
                    if (pageAppInfo.app.getIs_landscape_srceen() != pageAppInfo.clickLandSpace) {
                        // 保存用户操作后的信息
                        pageAppInfo.app.setIs_user_set(pageAppInfo.isClicked);
                        // The stored AppInfo is changed in place before it is added, so the
                        // presenter and the listener receive the new value.
                        pageAppInfo.app.setIs_landscape_srceen(pageAppInfo.clickLandSpace);
                        L.d("ThirdAppSettingOrientationView", "getChangedList() " + pageAppInfo.app);
                        changedList.add(pageAppInfo.app);
                    }
                }
            }
        }
        // Called even when nothing changed, with an empty list; the listener likewise gets the
        // empty list.
        presenter.update(changedList);
        if (orientationChangeListener != null) {
            orientationChangeListener.onAppOrientationChange(changedList);
        }
    }

    private void notifyPage() {
        L.d("ThirdAppSettingOrientationView", String.format("notifyPage() appInfoList:%s, mPageInfo:%s", appInfoList.size(), pageInfo));
        // Needs both the data and the grid size, so whichever of onDataLoad and the delayed size
        // pass comes last triggers the build.
        if (appInfoList.size() > 0 && pageInfo != null) {
            List<List<PageAppInfo>> pageList = pagerLayout.convertPageList(appInfoList, pageInfo.colCount, pageInfo.rowCount);
            L.d("ThirdAppSettingOrientationView", String.format("notifyPage() pageList:%s", pageList.size()));
            // Refilled in place because the field is final and both PageAdapter and onDestroy read
            // this same list.
            this.pageList.clear();
            this.pageList.addAll(pageList);
            // The indicator gets the new page count and the pager's current item.
            indicatorView.createIndicators(this.pageList.size(), pagerLayout.getCurrentItem());
            // Because PageAdapter returns POSITION_NONE, this recreates every page with the new
            // data and grid params.
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoad(@NonNull List<PageAppInfo> appInfoList) {
        L.d("ThirdAppSettingOrientationView", String.format("onLoadAppInfoList() appInfoList:%s", appInfoList.size()));
        this.appInfoList.clear();
        this.appInfoList.addAll(appInfoList);
        notifyPage();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Debounce: each size change drops the pending calculation, so only the last change in a
        // burst is measured. Example: changes at 0, 20 and 40 ms give a single calculation at 100
        // ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            ManagerAppLayout.PageInfo pageInfo = pagerLayout.calculatePageInfo();
            // The check is on object identity: pages are rebuilt whenever calculatePageInfo
            // returns a different instance from the one held.
            if (pageInfo != this.pageInfo) {
                L.d("ThirdAppSettingOrientationView", String.format("onSizeChanged() pageInfo:%s, mPageInfo:%s", pageInfo, this.pageInfo));
                this.pageInfo = pageInfo;
                notifyPage();
            }
        }, 60);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only the indicator is restyled here; tiles read the current theme each time getView
        // binds them.
        indicatorView.onThemeChanged(theme);
    }

    @Override
    public void onPackageAdd(@NonNull AppInfo appInfo) {
    }

    @Override
    public void onPackageRemove(@NonNull AppInfo appInfo) {
    }

    /**
     * Stored in each tile's tag so a reused tile skips the findViewById lookups.
     */
    public static class ViewHolder {
        public ShapeableImageView iconView;
        public CheckBox checkBox;
        public View clickView;
        public TextView titleView;

        private ViewHolder() {
        }
    }

    public class ItemAdapter extends BaseAdapter {
        @NonNull
        private final List<PageAppInfo> appInfos;
        /**
         * Built once per adapter and shared by all of its icons, with the corner radius taken from
         * R.dimen.r_2.
         */
        private final ShapeAppearanceModel shapeModel;

        public ItemAdapter(@NonNull List<PageAppInfo> appInfos) {
            this.appInfos = appInfos;
            int radius = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_2);
            shapeModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, radius)
                    .build();
        }

        @Override
        public int getCount() {
            return appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A null convertView means a new tile must be inflated; otherwise its holder is read
            // back from the tag set in this branch.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_manager_app, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.iconView = convertView.findViewById(R.id.iv_icon);
                viewHolder.checkBox = convertView.findViewById(R.id.cb_selected);
                viewHolder.clickView = convertView.findViewById(R.id.v_click);
                viewHolder.titleView = convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final PageAppInfo pageAppInfo = appInfos.get(position);
            viewHolder.titleView.setText(pageAppInfo.app.getName());
            viewHolder.titleView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
            viewHolder.iconView.setShapeAppearanceModel(shapeModel);
            viewHolder.checkBox.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_orientation));
            // A tapped entry shows the user's pending choice and an untouched one shows the stored
            // value; in both cases a value of 2 means checked.
            if (pageAppInfo.isClicked == 1) {
                viewHolder.checkBox.setChecked(pageAppInfo.clickLandSpace == 2);
            } else {
                viewHolder.checkBox.setChecked(pageAppInfo.app.getIs_landscape_srceen() == 2);
            }

            String packageName = pageAppInfo.app.getPackage_name();
            // The callback sets the bitmap on this tile's own icon view.
            AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), packageName, new AppIconLoadListener() {
                @Override
                public void onAppIconLoad(@NonNull Bitmap bitmap) {
                    viewHolder.iconView.setImageBitmap(bitmap);
                }
            }, false, null);
            // A new listener is set on every bind, so it always refers to the entry now shown in
            // the tile, not one the tile showed before being reused.
            viewHolder.clickView.setOnClickListener(new OnSingleClickListener(0) {
                @Override
                public void onSingleClick(View v) {
                    // The new state is the inverse of what the box shows, so it follows getView's
                    // choice between the pending and the stored value.
                    boolean isChecked = !viewHolder.checkBox.isChecked();
                    L.d("ThirdAppSettingOrientationView", "onSingleClick() isChecked=" + isChecked);
                    viewHolder.checkBox.setChecked(isChecked);
                    // isClicked only goes from 0 to 1 and never back, so a tap that restores the
                    // original value is still marked; onDestroy then compares values to drop it.
                    if (pageAppInfo.isClicked == 0) {
                        pageAppInfo.isClicked = 1;
                    }
                    // Checked maps to 2 and unchecked to 1, the same encoding getView reads.
                    pageAppInfo.clickLandSpace = isChecked ? 2 : 1;
                    L.d("ThirdAppSettingOrientationView", "OnSingleClickListener() clickLandSpace=" + pageAppInfo.clickLandSpace + " " + pageAppInfo.app);
                }
            });
            return convertView;
        }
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
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so page contents and grid params follow pageList and pageInfo.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            List<PageAppInfo> data = pageList.get(position);
            L.d("ThirdAppSettingOrientationView", "instantiateItem() position:" + position + ", data:" + data.size());
            GridPageView gridPage = new GridPageView(container.getContext());
            // Without computed dimensions the grid keeps its own settings; notifyPage builds pages
            // only after pageInfo is set.
            if (pageInfo != null) {
                gridPage.setParams(pageInfo.colCount, pageInfo.rowCount, pageInfo.horizontalSpace, pageInfo.verticalSpace);
            }
            gridPage.setAdapter(new ItemAdapter(data));
            container.addView(gridPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return gridPage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            L.d("ThirdAppSettingOrientationView", "destroyItem() position:" + position + ", object:" + object);
            // The key object is the GridPageView that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
