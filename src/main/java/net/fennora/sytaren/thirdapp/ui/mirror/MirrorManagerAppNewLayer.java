/*
 * Shows the installed apps as a paged grid of checkable items and turns the user's ticks into
 * lists of apps added and apps removed. onCreate builds the page area, waiting for the first
 * layout when it needs measured sizes, and only then creates the presenter and asks it to load
 * apps. The presenter answers through onLoadAppInfoList, which splits the list into pages, builds
 * one AdapterPageView per page and hands them to the ViewPager. Click listeners change the shared
 * PageAppInfo objects in appPages. getAddedApps and getRemovedApps read those objects, and their
 * results go to the presenter when button 2 is pressed and when the layer is destroyed.
 */
package net.fennora.sytaren.thirdapp.ui.mirror;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.LayerButtonTitleView;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.MirrorManageAppNewPresenter;
import net.fennora.sytaren.thirdapp.ui.view.AdapterPageView;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class MirrorManagerAppNewLayer extends MirrorManagerAppBaseLayer implements IManagerAppUI, ITxzController {

    private ConstraintLayout rootLayout;
    private LayerButtonTitleView titleView;
    /**
     * Page views are matched to appPages by index: the pager adapter looks up page position i in
     * both lists, so the two must be rebuilt together.
     */
    private final List<AdapterPageView> pageViews = new ArrayList<>();
    @NonNull
    private final AppPageAdapter pageAdapter = new AppPageAdapter();
    @NonNull
    private List<List<PageAppInfo>> appPages = new ArrayList<>();
    @Nullable
    private MirrorManageAppNewPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.layer_mirror_manage_app_new;
    }

    @Override
    public void onCreate(@NonNull View v) {
        super.onCreate(v);
        L.d(TAG(), "onCreate()");
        titleView = v.findViewById(R.id.title_view);
        rootLayout = v.findViewById(R.id.cl_root);
        // The first title button is always hidden here; only button 2 is used, and it opens the
        // orientation step.
        titleView.setButtonVisibility(View.INVISIBLE);
        if (PXCService.getInstance(getContext()).getPXCForCar().isNiProduct()) {
            titleView.setButton2Visibility(View.INVISIBLE);
        }
        titleView.setOnButton2ClickListener(this::onButton2Click);
        // On this path the grid needs real pixel sizes, so page setup waits for the first global
        // layout. The listener removes itself so setup and loading run only once, even though
        // later layouts fire again. The presenter is created after initPage in both branches, so
        // its callbacks find the pages ready.
        if (Config.isLHU() || getContext() instanceof BaseActivity) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initPage(rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight());
                        presenter = new MirrorManageAppNewPresenter(MirrorManagerAppNewLayer.this, getContext());
                        presenter.loadAppInfoList();
                        presenter.loadCustomMade();
                }
            });
        }else {
            initPage();
            presenter = new MirrorManageAppNewPresenter(this, getContext());
            presenter.loadAppInfoList();
            presenter.loadCustomMade();
        }
        // The theme colours are applied once, on the first attach, and are posted so they run
        // after the title view is attached. The listener removes itself first so a later attach
        // does not apply them again.
        titleView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                titleView.removeOnAttachStateChangeListener(this);
                titleView.post(() -> {
                    Theme theme = ThemeManager.get().getTheme();
                    titleView.setButton2Background(theme.drawable(getContext(), net.fennora.sytaren.common.R.drawable.theme_bg_navi_button));
                    titleView.setButton2TextColor(theme.color(net.fennora.sytaren.common.R.color.c_t3));
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    @Override
    public String TAG() {
        return "MirrorManagerAppNewLayer";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's own teardown runs first; then the net changes the user made are pushed
        // with update, so edits are kept even without pressing button 2.
        MVWPresenter.getInstance().updatePageDomain();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (presenter != null) {
            presenter.update(getAddedApps(), getRemovedApps());
        }
    }

    @Override
    public void onPackageAdd(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onPackageRemove(@NonNull AppInfo appInfo) {

    }

    @Override
    public void onLoadAppInfoList(@NonNull final List<PageAppInfo> appInfoList) {
        // An empty result leaves any earlier pages and the pager adapter untouched; it is only
        // logged.
        if (appInfoList.size() > 0) {
            appPages = convertPageList(appInfoList);
            pageViews.clear();
            // Every page view is built up front and kept in pageViews; the pager adapter only
            // attaches and detaches these instances and never inflates pages itself.
            for (List<PageAppInfo> pageApps : appPages) {
                AdapterPageView pageView = new AdapterPageView(getContext());
                pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageView.setMode(1);
                pageView.setParams(colCount, rowCount);
                AppPageHolder holder = new AppPageHolder(pageView);
                holder.bindApps(pageApps);
                holder.onThemeChanged(ThemeManager.get().getTheme());
                pageViews.add(pageView);
            }
            // The adapter is set again after each load so the pager reads the new page count; the
            // indicators restart at page 0.
            viewPager.setAdapter(pageAdapter);
            vIndicator.createIndicators(pageCount, 0);
        } else {
            L.w(TAG(), "onLoadAppInfoList() appInfoList empty");
        }
    }

    @Override
    public void onLoadCustomMade(List<String> portraitPackageNameList) {
        L.d("MirrorManagerAppNewLayer", "onLoadCustomMade() portraitPackageNameList.size()=" + portraitPackageNameList.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // This asks the ViewPager to refresh its pages; the page views themselves are the ones
        // built at load time.
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrientationSwitchVisible(int visibility) {
        titleView.post(() -> {
            PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
            // The argument is obeyed only when the product is neither a Ni product nor a virtual
            // map; otherwise the button is forced to INVISIBLE whatever was passed.
            if (!pxcForCar.isNiProduct() && !pxcForCar.isVirtualMap()) {
                titleView.setButton2Visibility(visibility);
            } else {
                titleView.setButton2Visibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public String[] getBizTypes() {
        // No business types are declared for this layer.
        return new String[0];
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return "\u6dfb\u52a0\u5e94\u7528";
    }

    @Override
    public boolean mvwSuccess(String s, IProcessInterceptor interceptor) {
        // No MVW result is handled here; returning false leaves it to other handlers.
        return false;
    }

    private void onButton2Click(View v) {
        if (presenter != null) {
            ArrayList<AppInfo> addedApps = new ArrayList<>();
            for (List<PageAppInfo> pageApps : appPages) {
                for (PageAppInfo appInfo : pageApps) {
                    // clickAdded is null while the user has not touched an item, so the first-load
                    // state initAdded decides; once it is set, the last click wins. For example,
                    // initAdded=true with clickAdded=null is sent, while initAdded=true with
                    // clickAdded=false is not.
                    if (appInfo.clickAdded == null && appInfo.initAdded) {
                        addedApps.add(appInfo.app);
                    } else if ((appInfo.clickAdded != null) && appInfo.clickAdded) {
                        addedApps.add(appInfo.app);
                    }
                }
            }
            // With nothing selected, only a toast is shown. Otherwise the selected apps go to
            // MirrorSetAppOrientationLayer under the key "addedApp", and the net changes are
            // pushed to the presenter.
            if (addedApps.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("addedApp", addedApps);
                LayerManager.get().add(new MirrorSetAppOrientationLayer(), bundle);
                if (presenter != null) {
                    presenter.update(getAddedApps(), getRemovedApps());
                }
            } else {
                MToast.show(R.string.not_has_set_orientation_app_list);
            }
        }
    }

    /**
     * Binds one page of apps into its AdapterPageView and keeps the text colour of the current
     * theme for the item names.
     */
    public class AppPageHolder extends RecyclerView.ViewHolder {
        private List<PageAppInfo> pageApps;
        private int textColor = ThemeManager.get().getTheme().color(R.color.c_t1);

        public AppPageHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Rebinding rebuilds the grid adapter, so every item is inflated again with the new
         * colour.
         */
        public void onThemeChanged(Theme theme) {
            textColor = theme.color(R.color.c_t1);
            bindApps(pageApps);
        }

        public void bindApps(List<PageAppInfo> pageApps) {
            this.pageApps = pageApps;
            AdapterPageView pageView = ((AdapterPageView) itemView);
            // A new BaseAdapter is made on each bind. Its getView inflates a fresh item view for
            // every position instead of reusing convertView, which is why the ViewHolder lint
            // warning is suppressed.
            pageView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return pageApps == null ? 0 : pageApps.size();
                }

                @Override
                public Object getItem(int position) {
                    return pageApps.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @SuppressLint("ViewHolder")
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_manager_app_item, parent, false);
                    ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);
                    CheckBox cbSelected = view.findViewById(R.id.cb_selected);
                    View vClick = view.findViewById(R.id.v_click);
                    TextView tvName = view.findViewById(R.id.tv_app_name);
                    cbSelected.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_third_ic_select));
                    PageAppInfo appInfo = pageApps.get(position);
                    String packageName = appInfo.app.getPackage_name();
                    // The icon is set only when the cache delivers a bitmap through the listener;
                    // until then the ImageView keeps what the layout gives it.
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), packageName, new AppIconLoadListener() {
                        @Override
                        public void onAppIconLoad(@NonNull Bitmap bitmap) {
                            ivAppIcon.setImageBitmap(bitmap);
                        }
                    }, false, null);
                    tvName.setText(appInfo.app.getName());
                    tvName.setTextColor(textColor);
                    // The checkbox shows the user's last click if there is one, otherwise the
                    // state from the first load.
                    if (appInfo.clickAdded == null) {
                        cbSelected.setChecked(appInfo.initAdded);
                    } else {
                        cbSelected.setChecked(appInfo.clickAdded);
                    }
                    // One listener serves both the click area and the name, so tapping either
                    // toggles the same item.
                    OnSingleClickListener clickListener = new OnSingleClickListener(0) {
                        @Override
                        public void onSingleClick(View v) {
                            if (presenter != null) {
                                // The new state is the opposite of what the checkbox shows now.
                                // Unticking is always allowed; ticking is refused when the
                                // presenter's total, worked out from the current added and removed
                                // lists, has already reached the cap.
                                boolean checked = !cbSelected.isChecked();
                                // at most 50 apps may be added
                                if (checked && presenter.getTotalSize(getAddedApps(), getRemovedApps()) >= 50) {
                                    MToast.show(R.string.app_max_add_hint);
                                } else {
                                    cbSelected.setChecked(checked);
                                    // clickAdded is set only when a change is accepted, so a
                                    // refused tick leaves the item untouched (null or its earlier
                                    // value).
                                    appInfo.clickAdded = checked;
                                }
                            }
                        }
                    };
                    vClick.setOnClickListener(clickListener);
                    tvName.setOnClickListener(clickListener);
                    return view;
                }
            });
        }
    }

    /**
     * Only apps that were not added at first load and that the user ticked. For example,
     * initAdded=false with clickAdded=true is listed, but initAdded=true with clickAdded=true is
     * not, because nothing changed.
     */
    @NonNull
    private ArrayList<AppInfo> getAddedApps() {
        ArrayList<AppInfo> addedApps = new ArrayList<>();
        for (List<PageAppInfo> pageApps : appPages) {
            for (PageAppInfo appInfo : pageApps) {
                if (!appInfo.initAdded && appInfo.clickAdded != null && appInfo.clickAdded) {
                    addedApps.add(appInfo.app);
                }
            }
        }
        return addedApps;
    }

    /**
     * The mirror of getAddedApps: only apps that were added at first load and that the user
     * unticked; items never clicked (clickAdded null) are never listed.
     */
    @NonNull
    private List<AppInfo> getRemovedApps() {
        List<AppInfo> removedApps = new ArrayList<>();
        for (List<PageAppInfo> pageApps : appPages) {
            for (PageAppInfo appInfo : pageApps) {
                if (appInfo.initAdded && appInfo.clickAdded != null && !appInfo.clickAdded) {
                    removedApps.add(appInfo.app);
                }
            }
        }
        return removedApps;
    }

    /**
     * Serves the prebuilt page views by position; the page count comes from appPages, and
     * pageViews must hold the same number of views.
     */
    public class AppPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return appPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // matches view and key.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is found by position in pageViews rather than through the passed object;
            // both refer to the same instance.
            container.removeView(pageViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
