/*
 * Shows apps as pages of a grid in a ViewPager and lets the user switch each app between landscape
 * and portrait. onCreate sizes the pages, then creates the presenter, which loads the app list
 * from the layer arguments and hands it back through onDataLoad. onDataLoad splits the list into
 * pages, builds one grid view per page, binds each through AppPageHolder and attaches the pager
 * adapter. Taps change only the in-memory PageAppInfo choice. onDestroy compares each choice with
 * the app's stored value and passes the changed apps to the presenter.
 */
package net.fennora.sytaren.thirdapp.ui.mirror;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.LayerButtonTitleView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.MirrorSetAppOrientationPresenter;
import net.fennora.sytaren.thirdapp.ui.view.AdapterPageView;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.L;

public class MirrorSetAppOrientationLayer extends MirrorManagerAppBaseLayer implements ISetAppOrientationUI {

    @Nullable
    private MirrorSetAppOrientationPresenter presenter;

    /**
     * One inner list per pager page. It is replaced in onDataLoad and read in onDestroy, so if no
     * data loaded, onDestroy sends an empty list.
     */
    @NonNull
    private List<List<PageAppInfo>> pageList = new ArrayList<>();
    /**
     * Index-aligned with pageList. The pager adapter hands out these prebuilt views instead of
     * creating views per position.
     */
    private List<AdapterPageView> pageViews = new ArrayList<>();

    @NonNull
    private final AppPageAdapter pageAdapter = new AppPageAdapter();

    private View rootView;


    private LayerButtonTitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.layer_mirror_set_app_orientaion_new;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        this.rootView = rootView;
        titleView = (LayerButtonTitleView) rootView.findViewById(R.id.title_view);
        titleView.setButtonVisibility(View.INVISIBLE);
        // With a BaseActivity context, page sizing waits for the first layout pass so the root's
        // measured width and height are known. The presenter is only created afterwards, so data
        // cannot arrive before the pages are sized.
        if(getContext() instanceof BaseActivity)
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so that later layout passes do not rebuild
                    // the pages or create a second presenter.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = rootView.getMeasuredWidth();
                    int height = rootView.getMeasuredHeight();
                    initPage(width, height);
                    presenter = new MirrorSetAppOrientationPresenter(MirrorSetAppOrientationLayer.this, getContext());
                    // Without arguments nothing is loaded and the pager stays without an adapter.
                    if (getArguments() != null) {
                        presenter.loadAppInfoList(getArguments());
                    }
                }
            });
        else {
            // Outside a BaseActivity, pages are sized by the parameterless initPage, and data
            // loads immediately.
            initPage();
            presenter = new MirrorSetAppOrientationPresenter(MirrorSetAppOrientationLayer.this, getContext());
            if (getArguments() != null) {
                presenter.loadAppInfoList(getArguments());
            }
        }
    }

    @Override
    public void onDataLoad(@NonNull List<PageAppInfo> list) {
        // An empty list only logs a warning, so any earlier pages and adapter stay in place.
        if (list.size() > 0) {
            pageList = convertPageList(list);
            // Cleared so that index i of pageViews matches page i of the new pageList.
            pageViews.clear();
            for (List<PageAppInfo> appInfoList : pageList) {
                AdapterPageView pageView = new AdapterPageView(getContext());
                pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageView.setMode(AdapterPageView.MODE_GRID);
                pageView.setParams(colCount, rowCount);
                AppPageHolder pageHolder = new AppPageHolder(pageView);
                pageHolder.bindPageApps(appInfoList);
                pageViews.add(pageView);
            }
            // The adapter is set only after every page view exists, because instantiateItem
            // indexes straight into pageViews.
            viewPager.setAdapter(pageAdapter);
            // The indicator gets one dot per page and marks page 0 as current.
            vIndicator.createIndicators(pageCount, 0);
        } else {
            L.w(TAG(), "onLoadAppInfoList() appInfoList empty");
        }
    }

    @Override
    public void onPackageAdd(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onPackageRemove(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the layer is destroyed before the layout listener ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Only apps whose chosen value differs from the stored one are updated and sent. For
        // example, an app stored as 1 and tapped twice ends at 1 again and is skipped.
        if (presenter != null) {
            ArrayList<AppInfo> appInfoList = new ArrayList<>();
            for (List<PageAppInfo> appInfos : pageList) {
                for (PageAppInfo appInfo : appInfos) {
                    if (appInfo.app.getIs_landscape_srceen() != appInfo.clickLandSpace) {
                        appInfo.app.setIs_landscape_srceen(appInfo.clickLandSpace);
                        appInfoList.add(appInfo.app);
                    }
                }
            }
            presenter.update(appInfoList);
        }
    }

    @Override
    public String TAG() {
        return "MirrorSetAppOrientationLayer";
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
    }

    /**
     * isViewFromObject can compare by identity because instantiateItem returns the page view
     * itself as the key.
     */
    public class AppPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached from the pager. It stays in pageViews and is re-added on
            // the next instantiateItem.
            container.removeView(pageViews.get(position));
        }
    }


    /**
     * The ViewHolder base is used only to keep the page view in itemView. textColor is read once
     * from the theme current when the holder is built.
     */
    public class AppPageHolder extends RecyclerView.ViewHolder {

        private final int textColor = ThemeManager.get().getTheme().color(R.color.c_t1);

        private List<PageAppInfo> pageAppInfos;

        public AppPageHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindPageApps(List<PageAppInfo> pageAppInfos) {
            this.pageAppInfos = pageAppInfos;
            ((AdapterPageView) itemView).setAdapter(new BaseAdapter() {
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
                    return position;
                }

                @SuppressLint("ViewHolder")
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // A fresh item view is inflated on every call. convertView is not reused, so
                    // each cell's state comes entirely from its PageAppInfo.
                    View convertV = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_manager_app_item, parent, false);
                    final ImageView img = (ImageView) convertV.findViewById(R.id.iv_app_icon);
                    final CheckBox cb = (CheckBox) convertV.findViewById(R.id.cb_selected);
                    View v = convertV.findViewById(R.id.v_click);
                    TextView tv = (TextView) convertV.findViewById(R.id.tv_app_name);
                    cb.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_orientation));
                    final PageAppInfo pageAppInfo = pageAppInfos.get(position);
                    String packageName = pageAppInfo.app.getPackage_name();
                    // The bitmap is applied to this cell's ImageView whenever the cache delivers
                    // it through the listener.
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), packageName, new AppIconLoadListener() {
                        @Override
                        public void onAppIconLoad(@NonNull Bitmap bitmap) {
                            img.setImageBitmap(bitmap);
                        }
                    }, false, null);
                    String appName = pageAppInfo.app.getName();
                    tv.setText(appName);
                    tv.setTextColor(textColor);
                    // 2 = landscape, 1 = portrait
                    cb.setChecked(pageAppInfo.clickLandSpace == 2);
                    // Taps go to the v_click view rather than the CheckBox, and the box state is
                    // changed by hand below.
                    v.setOnClickListener(new OnSingleClickListener(0) {
                        @Override
                        public void onSingleClick(View v) {
                            // The new value is the inverse of what the box shows. An unchecked box
                            // becomes checked and clickLandSpace becomes 2. The choice is held
                            // only in PageAppInfo until onDestroy writes it back.
                            boolean isChecked = !cb.isChecked();
                            cb.setChecked(isChecked);
                            pageAppInfo.clickLandSpace = isChecked ? 2 : 1;
                        }
                    });
                    return convertV;
                }
            });
        }

    }
}
