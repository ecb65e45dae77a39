/*
 * Builds and drives the vehicle home page: a vertical list of fixed sections that starts as twelve
 * placeholder rows and is filled in as the presenter delivers each piece of data. initRecyclerView
 * creates the rows, and onVisible asks the presenter for whichever sections have not arrived yet.
 * Each show callback writes its data into a fixed row position and sets a loaded flag, so later
 * visits skip that request. Taps on row children are routed by view id in onItemChildClick to
 * screens, routes, sharing, dialing or map navigation. A scroll listener fades the top entrance
 * bar in once the first row has scrolled away.
 */
package com.rentafen.car.carpurchase.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.burypoint.BuryManager;
import com.lanrifen.common.communication.CommunicationManager;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.router.JumpRouter;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.common.utils.NavigationUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.ViewAnimUtils;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.recycleview.CustomLinearLayoutManager;
import com.rentafen.car.carpurchase.activity.CarDeliverPlansActivity;
import com.rentafen.car.carpurchase.activity.CarLoanActivity;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.activity.CopyRightActivity;
import com.rentafen.car.carpurchase.activity.DrivingTestActivity;
import com.rentafen.car.carpurchase.activity.ServiceStationActivity;
import com.rentafen.car.carpurchase.adapter.NormalCarAdapter;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.bean.NormalCarFragmentBean;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.bean.OuterBean;
import com.rentafen.car.carpurchase.inter.ResultCallback;
import com.rentafen.car.carpurchase.iview.NormalCarView;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.rentafen.car.carpurchase.presenter.NormalCarPresenter;
import com.rentafen.car.carpurchase.view.CarOuterView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the adapter's child-click listener and as the outer-view
 * listener, so the presenter, the adapter and the list rows all call back into this one object.
 */
public class NormalCarFragment extends BaseCarHomePageFragment<NormalCarPresenter> implements NormalCarView, BaseQuickAdapter.OnItemChildClickListener, CarOuterView.OuterViewListener {

    /**
     * Read by each PatchProxy.proxy call below; when the proxy reports the call as supported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;          //列表
    public CustomLinearLayoutManager layoutManager;                    //列表布局管理器
    public NormalCarAdapter adapter;           //列表适配器
    public View topEntrance;                   //顶部布局

    public int carType;                        //车类型

    /**
     * Each flag is cleared in initView and set only by its matching callback; onVisible
     * re-requests just the sections whose flag is still false.
     */
    public boolean topicIntoLoaded;            //购车方案是否加载完成
    public boolean carHomeLoaded;              //首页数据是否加载完成
    public boolean outerBeanLoaded;            //外观数据是否加载完成
    public boolean offlineStoreLoaded;         //线下体验店数据是否加载完成

    //返回实例
    public static NormalCarFragment newInstance() {
        // Factory for the fragment; it has no arguments to pass in.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8824, new Class[0], NormalCarFragment.class);
        if (result.isSupported) {
            return (NormalCarFragment) result.result;
        }
        return new NormalCarFragment();
    }

    //初始化视图
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared on every view creation, so a rebuilt view requests all four sections again.
        topicIntoLoaded = carHomeLoaded = outerBeanLoaded = offlineStoreLoaded = false;
        // Must run before initListener, which adds its scroll listener to the recyclerView created
        // here.
        initRecyclerView();

        findClickView(ViewIds.tvTopDrive);
        findClickView(ViewIds.tvTopBuy);

        // Kept in a field because the scroll listener fades this view in and out through
        // getTopEntrance.
        topEntrance = findClickView(ViewIds.topEntrance);

        QMUILinearLayout mShadowLayout = (QMUILinearLayout) findViewById(ViewIds.shadowLayout);
        mShadowLayout.setShadowColor(0xFF195B4C);
        mShadowLayout.setRadiusAndShadow(0, ScreenUtils.dpToPx(15), 0.6f);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8829, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Subscribes to String events from the presenter; only the one matching value below
        // refreshes the top row's button text.
        presenter.toObservable(String.class, new Consumer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(String mR) throws Exception {
                if (PatchProxy.proxy(new Object[]{mR}, this, changeQuickRedirect, false, 8844, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calling equals on the literal means a null event just does nothing.
                if ("notigy_translate_button_change".equals(mR)) {
                    onVisibleUpdate();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i)}, this, changeQuickRedirect, false, 8845, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 8846, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, i, i2);

                //根据第一个可见item显示或隐藏顶部布局
                int firstVisibleItemPosition = ((CustomLinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Example: while row 0 is still partly visible the index is 0, so the bar fades
                // out; once row 0 has fully left the screen the index becomes 1 and it fades in.
                if (firstVisibleItemPosition >= 1) {//已经滚动
                    ViewAnimUtils.Companion.fadeIn(getTopEntrance(NormalCarFragment.this), 0, 1, 500);
                } else {
                    ViewAnimUtils.Companion.fadeOut(getTopEntrance(NormalCarFragment.this), 1, 0, 500);
                }
            }
        });
    }

    //初始化列表
    public final void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        layoutManager = new CustomLinearLayoutManager(getActivity(), CustomLinearLayoutManager.VERTICAL, false);
        // Scrolling starts enabled; disableLayoutScroll and enableLayoutScroll switch it later.
        layoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NormalCarAdapter(this);

        //添加假数据 部分布局没有数据
        List<NormalCarFragmentBean> data = new ArrayList<>();
        // Item types 0 to 12 with 10 skipped give 12 rows: positions 0 to 9 hold types 0 to 9,
        // position 10 holds type 11 and position 11 holds type 12.
        for (int i = 0; i <= 12; i++) {
            if (i == 10) {
                continue;
            }
            NormalCarFragmentBean normalCarFragmentBean = new NormalCarFragmentBean();
            normalCarFragmentBean.setItemType(i);
            data.add(normalCarFragmentBean);
        }
        adapter.setNewData(data);

        // Both listeners are registered before the adapter is attached, so the first bound rows
        // already report clicks back here.
        adapter.setOnItemChildClickListener(this);
        adapter.setOuterViewListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void disableLayoutScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the layout manager from scrolling the list until enableLayoutScroll runs.
        layoutManager.setScrollEnabled(false);
    }

    @Override
    public void showTopicIntoConfigLists(List<TopicIntoConfigList> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8837, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 8 holds item type 8, since skipping type 10 only shifts the rows after it.
        NormalCarFragmentBean normalCarFragmentBean = adapter.getData().get(8);
        normalCarFragmentBean.setTopicIntoConfigLists(list);
        adapter.notifyItemChanged(8);
        // Marks the purchase plans section loaded, so onVisible stops calling
        // loadTopicIntoConfigs.
        topicIntoLoaded = true;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.normal_car_fragment;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing of its own; the initial loading starts in onVisible.
        super.initData();
    }

    @Override
    public void enableLayoutScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the list scroll again after disableLayoutScroll.
        layoutManager.setScrollEnabled(true);
    }

    //点击事件处理
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8828, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every click first; only the two top bar buttons are handled here.
        super.onClick(v);
        if (v.getId() == ViewIds.tvTopDrive) {//顶部开启试驾
            DrivingTestActivity.start(getActivity());
        } else if (v.getId() == ViewIds.tvTopBuy) {
            CarSelectionActivity.start(getActivity(), -1, 0);
        }
    }

    //列表item点击
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 8833, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every row shares the same CarHomeBean once showCarHome has run; before that it is null,
        // which the branches that read it check first.
        NormalCarFragmentBean singleAdapterCarTbdDataBean = (NormalCarFragmentBean) baseQuickAdapter.getItem(i);
        CarHomeBean carHomeBean = singleAdapterCarTbdDataBean.getCarHomeBean();

        // Two buttons share one action, and only this branch records a tracking event before
        // opening car selection.
        if (view.getId() == ViewIds.tvOrderImmediately || view.getId() == ViewIds.tvConfigCar) {
            BuryManager.track(14005);
            CarSelectionActivity.start(getActivity(), -1, 0);
        } else if (view.getId() == ViewIds.tvSeeDetail) {
            NavigationUtils.openDetail((Context) getActivity());
        } else if (view.getId() == ViewIds.tvCheckDetail) {
            NavigationUtils.openDetail((Context) getActivity());
        } else if (view.getId() == ViewIds.tvQuanyi || view.getId() == ViewIds.fundImage) {
            CopyRightActivity.start(getActivity());
        } else if (view.getId() == ViewIds.tvSeeMore || view.getId() == ViewIds.financeImage) {
            CarLoanActivity.startForResult(getActivity(), "", 1, false, -1, -1);
        } else if (view.getId() == ViewIds.tvDrive) {
            DrivingTestActivity.start(getActivity());
        } else if (view.getId() == ViewIds.tvGotoMyTDI) {
            NavigationUtils.openMyTdi(getActivity());
        } else if (view.getId() == ViewIds.jfContent) {
            CarDeliverPlansActivity.startActivity(currContext, "");
        } else if (view.getId() == ViewIds.wdContent) {
            ServiceStationActivity.start(getContext());
        } else if (view.getId() == ViewIds.tvKnowMore || view.getId() == ViewIds.knowAboutImage) {
            // Without home data the post id is unknown, so the tap is ignored.
            if (carHomeBean != null) {
                Intent intent = new Intent();
                // The id is passed as a String, with content type 2 and item index -1, to the
                // community post detail route.
                intent.putExtra("id", String.valueOf(carHomeBean.getAboutUsId()));
                intent.putExtra("contentType", 2);
                intent.putExtra("contentItemIndex", -1);
                ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
            }
        } else if (view.getId() == ViewIds.g05Entrance) {
            // Uses the activity bean stored by showG05Act; it may still be null if that callback
            // has not run.
            handleActivityClick(activityBean);
        } else if (view.getId() == ViewIds.uspEntrance) {
            NavigationUtils.openDetail(getContext());
        } else if (view.getId() == ViewIds.tvG05OrderingOrShare) {//g05分享/预约
            // Logged-out users are sent to login and nothing else happens for this tap.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
                return;
            }
            // The row's tag picks the action: 1 shares, any other value starts the booking flow.
            if ((Integer) view.getTag() == 1) {//分享
                if (activityBean != null) {
                    showShareChooser(activityBean.getShareObj());
                }
            } else {//预约
                // The booking flow first checks for unpaid orders; the callback's string result
                // goes straight to showUnpaidOrderDialog.
                checkUnpaidOrder(new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShareResult(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8847, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showUnpaidOrderDialog(result);
                    }
                });
            }
        } else if (view.getId() == ViewIds.tvShareBtn) {
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
                return;
            }

            // A tag that is missing or not an Integer throws on the cast; the catch leaves 0,
            // which takes the plain share dialog below.
            int g05State = 0;
            try {
                g05State = (int) view.getTag();
            } catch (Exception e) {
                //可能转int出错
            }

            // Example: a tag of 1 with an activity bean shares its share object; a tag of 0, or no
            // activity bean, opens the plain share dialog.
            if (activityBean == null || g05State != 1) {
                showShareDialog();
            } else {
                showShareChooser(activityBean.getShareObj());
            }
        } else if (view.getId() == ViewIds.tvKefu) {
            CommunicationManager.getInstance().openCustomerService(currContext);
        } else if (view.getId() == ViewIds.arrowDown) {
            // Moves the list to position 1, the offline store row, first at once and then by a
            // smooth scroll.
            recyclerView.scrollToPosition(1);
            recyclerView.smoothScrollToPosition(1);
        } else if (view.getId() == ViewIds.tv_cloud_sub_title) {
            ARouterManager.getInstance().startARActivity("/community/CloudShowRoomActivity");
        } else if (view.getId() == ViewIds.money_fund_more_image) {
            if (carHomeBean != null) {
                // The jump target comes from the home data's backup section, so the tap does
                // nothing until showCarHome has run.
                JumpRouter.jump(carHomeBean.getBackupData().getJumpUrlContent());
            }
        } else if (view.getId() == ViewIds.iv_location) {//打开地图导航
            // Position 1 is the offline store row; its model is set by showOfflineStore.
            NormalCarFragmentBean bean = adapter.getData().get(1);
            OfflineStoreModel offlineStoreModel = bean.getOfflineStoreModel();
            openMapNavigation(offlineStoreModel.getDistance(), offlineStoreModel.getLongitude(), offlineStoreModel.getLatitude(), offlineStoreModel.getExperienceAddr());
        } else if (view.getId() == ViewIds.tv_offline_station_phone) {//拨打电话
            NormalCarFragmentBean bean = adapter.getData().get(1);
            String telephone = bean.getOfflineStoreModel().getTelephone();
            // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view.getId() == ViewIds.tv_offline_station_go) {//打开线下体验店
            ARouterManager.getInstance().startARActivity("/car/OfflineStationActivity");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A resume while the page is showing refreshes the top row's button text, which depends on
        // the cached car type.
        if(isVisible){
            onVisibleUpdate();
        }
        Log.e(TAG, "onResume");
    }

    @Override
    public void onVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onVisible();
        // The top row text is refreshed on each visit, even when every section is already loaded.
        onVisibleUpdate();
        if (presenter != null) {
            if (!carHomeLoaded) {
                presenter.loadCarHome();  //主页数据
            }
            // refresh runs on every visit, unlike the flagged loads around it.
            presenter.refresh();
            if (!topicIntoLoaded) {
                presenter.loadTopicIntoConfigs(); //购车方案
            }
            if (!outerBeanLoaded) {
                DigitalChange digitalChange = new DigitalChange();
                // Marks this as the first exterior request; later requests come from
                // submitDigitalChange with whatever the exterior row sends.
                digitalChange.setIsFirst(1);
                presenter.loadOuterBean(digitalChange);
            }
            if(!offlineStoreLoaded){
                // The offline store section is requested only through this location permission
                // check, and only until showOfflineStore sets its flag.
                checkLocationPermission();
            }
        }
    }

    //更新可见
    public final void onVisibleUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8832, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Can run from the event subscription or onResume before initRecyclerView has built the
        // adapter, so that case is skipped.
        if (adapter != null) {
            carType = CarCacheUtils.getCarType();
            // Car type 3 shows the car_open_big_car text; any other type shows car_book_now.
            if (carType == 3) {
                adapter.getItem(0).setTvOrderImmediatelyText(getString(StringRes.car_open_big_car));
            } else {
                adapter.getItem(0).setTvOrderImmediatelyText(getString(StringRes.car_book_now));
            }
            // Passes a payload so the adapter can do a partial rebind of row 0 instead of a full
            // one.
            adapter.notifyItemChanged(0, "notify_noemal_car_fragment_change");
        }
    }

    //滚动到列表顶部
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            // Does nothing if the view has not been built yet.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showCarHome(CarHomeBean carHomeBean) {
        if (PatchProxy.proxy(new Object[]{carHomeBean}, this, changeQuickRedirect, false, 8834, new Class[]{CarHomeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every row gets the same bean because several sections read from it, so the whole list is
        // redrawn.
        List<NormalCarFragmentBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            NormalCarFragmentBean normalCarFragmentBean = list.get(i);
            normalCarFragmentBean.setCarHomeBean(carHomeBean);
        }
        adapter.notifyDataSetChanged();

        // Runs after the full redraw and then redraws row 5 again with the cloud showroom data.
        showOnline4sShop(carHomeBean.getOnline4sshopData());

        // Set last, so onVisible keeps calling loadCarHome until this callback has completed.
        carHomeLoaded = true;
    }

    @Override
    public void showG05Act(CarG05ActBean activityBean) {
        if (PatchProxy.proxy(new Object[]{activityBean}, this, changeQuickRedirect, false, 8835, new Class[]{CarG05ActBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "getG05 = " + ExceptionFormat.format(activityBean));
        // Kept in the inherited field so the share and activity tap handlers can use it later.
        this.activityBean = activityBean;
        List<NormalCarFragmentBean> list = adapter.getData();
        // Copied into every row and followed by a full redraw, as in showCarHome.
        for (int i = 0; i < list.size(); i++) {
            NormalCarFragmentBean normalCarFragmentBean = list.get(i);
            normalCarFragmentBean.setG05Act(activityBean);
        }
        adapter.notifyDataSetChanged();
    }

    //展示云展厅模块信息
    public final void showOnline4sShop(OrderStatus.CloudShowRoomData online4sshopData) {
        if (PatchProxy.proxy(new Object[]{online4sshopData}, this, changeQuickRedirect, false, 8836, new Class[]{OrderStatus.CloudShowRoomData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 5 holds item type 5, the cloud showroom row.
        NormalCarFragmentBean normalCarFragmentBean = adapter.getData().get(5);
        normalCarFragmentBean.setOnline4sshopData(online4sshopData);
        adapter.notifyItemChanged(5);
    }

    @Override
    public void onOuterBeanSelected(OuterBean mOuterBean) {
        if (PatchProxy.proxy(new Object[]{mOuterBean}, this, changeQuickRedirect, false, 8838, new Class[]{OuterBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 6 holds the exterior row; setting outerBeanLoaded here ends the first-visit
        // requests from onVisible.
        NormalCarFragmentBean normalCarFragmentBean = adapter.getData().get(6);
        normalCarFragmentBean.setOuterBean(mOuterBean);
        adapter.notifyItemChanged(6);
        outerBeanLoaded = true;
    }

    //展示线下体验店信息
    @Override
    public void showOfflineStore(OfflineStoreModel offlineStoreModel) {
        if (PatchProxy.proxy(new Object[]{offlineStoreModel}, this, changeQuickRedirect, false, 8839, new Class[]{OfflineStoreModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 1 holds the offline store row, which the location, phone and store tap handlers
        // read back.
        NormalCarFragmentBean normalCarFragmentBean = adapter.getData().get(1);
        normalCarFragmentBean.setOfflineStoreModel(offlineStoreModel);
        adapter.notifyItemChanged(1);
        // Once set, onVisible no longer starts the location permission check.
        offlineStoreLoaded = true;
    }

    //外观计算数字变更
    @Override
    public void submitDigitalChange(DigitalChange digitalChange) {
        if (PatchProxy.proxy(new Object[]{digitalChange}, this, changeQuickRedirect, false, 8840, new Class[]{DigitalChange.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the changed exterior values to the presenter; the outer bean it produces is stored
        // by onOuterBeanSelected.
        presenter.loadOuterBean(digitalChange);
    }

    //返回顶部布局View对象
    public static View getTopEntrance(NormalCarFragment me) {
        // Static accessor used by the anonymous scroll listener to reach this fragment's top bar.
        return me.topEntrance;
    }

    @Override
    public void onHttpDataGet(Object result) {

    }

}
