/*
 * Runs the car home tab as a three-page pager that can't be swiped, and picks the page to show
 * from the login state, the telematics vehicle list and the user's car orders. Each time the
 * fragment becomes visible, or resumes while visible, onVisibleUpdate either shows the default
 * page for a logged-out user or calls initVehicleList. That asks TelematicsManager for vehicles
 * and, when the list does not settle the page, falls back to checkOrderCars, which fetches orders
 * through the presenter. Both steps store the chosen vehicle or order in CarCacheUtils and add to
 * operateCarSize. String and EventMessage events from the presenter re-run this choice or jump
 * straight to a page.
 */
package com.rentafen.car.modularity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.widget.NoScrollViewPager;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.carpurchase.bean.CarOrderDataBean;
import com.rentafen.car.carpurchase.bean.SelectOrderCarsBean;
import com.rentafen.car.carpurchase.fragment.NormalCarFragment;
import com.rentafen.car.carpurchase.fragment.OrderStatusFragment;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.car_maintenance.view.fragment.telematics.car007.TelematicsMainFragment;
import com.rentafen.car.telematics.services.WidgetService;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CarHomePageFragment extends BaseDetailFragment<CarHomePagePresenter> implements BaseView {

    /**
     * Hook that every PatchProxy call in this class reads; the anonymous callbacks below each
     * declare their own, so every method first offers its call to PatchProxy and runs its own body
     * only when no patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "xyz-" + CarHomePageFragment.class.getSimpleName();

    /**
     * Pager positions of the three pages in the order initView adds them; the methods below use
     * the literal positions 0, 1 and 2, which these values match.
     */
    public static final int PAGE_DEFAULT_USP = 0;
    public static final int PAGE_TELEMATICS = 1;
    public static final int PAGE_ORDER_CAR = 2;

    public MultipleStatusView multipleStatusView;
    public NoScrollViewPager viewPager;
    public LoveCarHomePagerAdapter pagerAdapter;
    public List<Fragment> fragmentList;
    /**
     * Reset to 0 by each initVehicleList, set to the vehicle count on a non-empty list, then
     * raised by the order count in checkOrderCars and stored with setCarCount; for example, 2
     * vehicles and 3 orders give 5, and no vehicles with 3 orders give 3.
     */
    public int operateCarSize = 0;//可以操作的车，包括订单和互联车辆

    public static CarHomePageFragment newInstance() {
        // When a patch handles this call its result is returned; otherwise a plain new instance is
        // made.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11211, new Class[0], CarHomePageFragment.class);
        if (result.isSupported) {
            return (CarHomePageFragment) result.result;
        }
        return new CarHomePageFragment();
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_car_home_page;
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE);
        } else {
            Log.e(TAG, "initData");
        }
    }

    /**
     * Reuses a page fragment the child FragmentManager already holds under the tag
     * "android:switcher:<pager id>:<position>", the form androidx FragmentPagerAdapter gives its
     * pages, so after the fragments are restored the list points at the ones actually attached;
     * the fresh fragment passed in is dropped in that case. For position 1 the tag ends in ":1".
     */
    private Fragment instantiateFragment(ViewPager viewPager, int i, Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewPager, new Integer(i), fragment}, this, changeQuickRedirect, false, 11214, new Class[]{ViewPager.class, Integer.TYPE, Fragment.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        String tag = "android:switcher:" + viewPager.getId() + ":" + i;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment existingFragment = childFragmentManager.findFragmentByTag(tag);
        return existingFragment != null ? existingFragment : fragment;
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE);
            return;
        }
        multipleStatusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
        viewPager = (NoScrollViewPager) findViewById(ViewIds.viewPager);
        pagerAdapter = new LoveCarHomePagerAdapter(getChildFragmentManager());
        fragmentList = new ArrayList();
        // Position 0 is the default page, 1 telematics and 2 order status; showUspPage,
        // showTelematicsPage, showOrderCarPage and setScrollToTop cast the adapter's items by
        // these positions, so the order here must not change.
        fragmentList.add(instantiateFragment(viewPager, 0, NormalCarFragment.newInstance()));
        fragmentList.add(instantiateFragment(viewPager, 1, TelematicsMainFragment.newInstance()));
        fragmentList.add(instantiateFragment(viewPager, 2, OrderStatusFragment.newInstance()));
        pagerAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        // The loading state stays until one of the show*Page methods calls showContent.
        multipleStatusView.showLoading();

        Log.e(TAG, "initView");
        // Sets up the manager that initVehicleList later asks for the vehicle list.
        TelematicsManager.getInstance().init();
        //注册小组件
        WidgetService.start(getContext());
    }

    @Override
    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0], Void.TYPE);
            return;
        }
        super.initListener();
        // String events: a login success or an order refresh re-runs the whole vehicle-then-order
        // choice, while a logout goes straight to the default page; the two checks are independent
        // ifs.
        this.presenter.toObservable(String.class, new Consumer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(String event) throws Exception {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11228, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 11228, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                if ("mega_login_success".equals(event) || "ORDER_REFRESH_CAR_PAGE".equals(event)) {
                    initVehicleList();
                }
                if (event.equals("logout_success")) {
                    showUspPage();
                }
            }
        });
        // EventMessage events switch pages directly, without querying vehicles or orders again.
        this.presenter.toObservable(EventMessage.class, new Consumer<EventMessage>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                if (PatchProxy.isSupport(new Object[]{eventMessage}, this, changeQuickRedirect, false, 11229, new Class[]{EventMessage.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{eventMessage}, this, changeQuickRedirect, false, 11229, new Class[]{EventMessage.class}, Void.TYPE);
                    return;
                }
                String type = eventMessage.getType();
                Log.e(CarHomePageFragment.TAG, "type：" + type);
                if (type == "TELEMATICS_PAGE") {
                    showTelematicsPage();
                } else if (type == "ORDER_CAR_PAGE") {
                    showOrderCarPage();
                } else if (type == "ORDER_HOME_CAR_PAGE") {
                    // Only this event switches to the USP page; the other types keep their page.
                    showUspPage();
                }
            }
        });
    }

    @Override
    public void onHttpDataGet(Object obj) {

    }

    /**
     * Does nothing until initView has set viewPager; otherwise it clears operateCarSize before the
     * asynchronous vehicle query so the counts from an earlier run are not carried over.
     */
    private void initVehicleList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0], Void.TYPE);
        } else if (viewPager == null) {
        } else {
            Log.e(TAG, "initVehicleList");
            operateCarSize = 0;
            TelematicsManager.getInstance().getVehicleList(new VehicleListCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // A failure with error code 1000050 ends the choice here and leaves the current
                // page as it is; any other code, or a null exception, falls back to the order
                // query.
                @Override
                public void onFailure(MegaException megaException) {
                    if (PatchProxy.isSupport(new Object[]{megaException}, this, changeQuickRedirect, false, 11231, new Class[]{MegaException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{megaException}, this, changeQuickRedirect, false, 11231, new Class[]{MegaException.class}, Void.TYPE);
                        return;
                    }
                    Log.e(CarHomePageFragment.TAG, "获取车辆列表e状态: " + megaException);
                    if (megaException == null || megaException.getErrorCode() != 1000050) {
                        checkOrderCars();
                    }
                }

                // A non-empty list selects the telematics page when the cached vehicle id is in
                // it. For example, with cached id B and vehicles [A, B], the search stops at index
                // 1 and telematics is shown. With cached id C, A becomes the cached vehicle and
                // the stored order type decides the page. An empty list goes to the order query.
                @Override
                public void onSuccess(List<MegaVehicleInfo> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 11230, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 11230, new Class[]{List.class}, Void.TYPE);
                    } else if (list.size() > 0) {
                        Log.e(CarHomePageFragment.TAG, "获取到了车辆:打开车联页面，");
                        operateCarSize = list.size();
                        String cachedVehicleId = CarCacheUtils.getCurrentVehicleId();
                        Log.e(CarHomePageFragment.TAG, "currentCarId  本地缓存车辆Id: " + cachedVehicleId);
                        boolean exists = false;
                        int i = 0;
                        // Linear search that stops at the first vehicle whose id equals the cached
                        // one.
                        while (true) {
                            if (i >= list.size()) {
                                break;
                            } else if (cachedVehicleId.equals(list.get(i).vehicleId)) {
                                exists = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                        Log.e(CarHomePageFragment.TAG, "currentCarId 本地缓存车辆isExit: " + exists);
                        if (exists) {
                            //本地缓存存在车辆列表中
                            showTelematicsPage();
                        } else {
                            // A cached id that is no longer in the list gives way to the first
                            // car of the list, which the telematics page then shows.
                            CarCacheUtils.setCurrentVehicleId(list.get(0).vehicleId);
                            // A stored order type of -1 shows telematics for the newly cached
                            // first vehicle; any other stored type re-runs the order query, whose
                            // result then picks the page.
                            if (CarCacheUtils.getCarOrderType() == -1) {
                                showTelematicsPage();
                            } else {
                                checkOrderCars();
                            }
                        }
                    } else {
                        checkOrderCars();
                    }
                }
            });
        }
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpEmptySuccess(String str) {

    }

    @Override
    public void onHttpError(int i, String str) {

    }

    @Override
    public void onHttpNetworkError(String str) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11227, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11227, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult:" + requestCode);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // isVisible comes from the base fragment, so returning to the app re-runs the page choice
        // only while this tab is the one shown.
        if (isVisible) {
            onVisibleUpdate();
        }
        Log.e(TAG, "onResume");
    }

    private void onInVisibleUpdate() {

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11223, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Pausing and becoming invisible both end in onInVisibleUpdate, which has an empty body.
        onInVisibleUpdate();
    }

    @Override
    public void onInVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], Void.TYPE);
            return;
        }
        super.onInVisible();
        onInVisibleUpdate();
    }

    @Override
    public void onVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0], Void.TYPE);
            return;
        }
        super.onVisible();
        onVisibleUpdate();
    }

    /**
     * Records a tracking event, then picks the page: a logged-in user goes through the vehicle and
     * order queries, anyone else gets the default page at once.
     */
    public void onVisibleUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11225, new Class[0], Void.TYPE);
            return;
        }
        BuryPointTracker.track(14007);
        Log.e(TAG, "onVisibleUpdate");

        if (UserManager.getInstance().isLogin()) {
            initVehicleList();
        } else {
            showUspPage();
        }
    }

    /**
     * When the pager is already on the order page, switching again would not change pages, so the
     * order fragment's onVisible is called directly to refresh it; otherwise the pager moves to
     * position 2 and the content is shown.
     */
    private void showOrderCarPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0], Void.TYPE);
        } else if (viewPager.getCurrentItem() == 2) {
            ((OrderStatusFragment) pagerAdapter.getItem(2)).onVisible();
        } else {
            viewPager.setCurrentItem(2);
            multipleStatusView.showContent();
        }
    }

    /**
     * Switches to the telematics page and ends the loading state; there is no null check on
     * viewPager here.
     */
    private void showTelematicsPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0], Void.TYPE);
            return;
        }
        viewPager.setCurrentItem(1);
        multipleStatusView.showContent();
    }

    /**
     * Returns without doing anything before initView. Otherwise it calls onVisible on the default
     * page fragment even when the pager was already at position 0, so that page refreshes on every
     * call.
     */
    private void showUspPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0], Void.TYPE);
        } else if (viewPager == null) {
        } else {
            viewPager.setCurrentItem(0);
            multipleStatusView.showContent();
            ((NormalCarFragment) pagerAdapter.getItem(0)).onVisible();
        }
    }

    /**
     * 获取最新的车辆
     */
    private void checkOrderCars() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE);
        } else {
            this.presenter.carOrders(new HttpObserver<CarOrderDataBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // A null result, null order list or empty order list shows the default page.
                // Otherwise one order is chosen, its base id, type and wish id are written to the
                // cache, and the type picks the page.
                @Override
                public void onHttpSuccess(CarOrderDataBean carOrderDataBean, String str) {
                    if (PatchProxy.isSupport(new Object[]{carOrderDataBean, str}, this, changeQuickRedirect, false, 11232, new Class[]{CarOrderDataBean.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{carOrderDataBean, str}, this, changeQuickRedirect, false, 11232, new Class[]{CarOrderDataBean.class, String.class}, Void.TYPE);
                    } else if (carOrderDataBean == null || carOrderDataBean.getCarOrders() == null || carOrderDataBean.getCarOrders().isEmpty()) {
                        showUspPage();
                    } else {
                        List<SelectOrderCarsBean> carOrders = carOrderDataBean.getCarOrders();
                        // Adds to the vehicle count already set in initVehicleList, so the stored
                        // car count covers both vehicles and orders.
                        operateCarSize += carOrders.size();
                        CarCacheUtils.setCarCount(operateCarSize);
                        String carOrderBaseId = CarCacheUtils.getCarOrderBaseId();
                        int carOrderType = CarCacheUtils.getCarOrderType();
                        int carWishId = CarCacheUtils.getCarWishId();
                        Log.e(CarHomePageFragment.TAG, "currentCarId  本地缓存车辆类型: 订单类型：1-订单，2-心愿单,3-未转化订单 ==>" + carOrderType);
                        // Kept as the fallback when no order carries the cached wish id.
                        SelectOrderCarsBean firstOrder = carOrders.get(0);
                        boolean matched = false;
                        // The first order whose wish id equals the cached one wins. For example,
                        // with cached wish id 7 and orders with wish ids [3, 7], the second
                        // order's values are stored. With cached id 9, nothing matches and the
                        // first order (wish id 3) is used.
                        for (SelectOrderCarsBean order : carOrders) {
                            if (carWishId == order.getCarWishId()) {
                                carOrderBaseId = order.getCarOrderBaseId();
                                carOrderType = order.getCarOrderType();
                                carWishId = order.getCarWishId();
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) {
                            carOrderBaseId = firstOrder.getCarOrderBaseId();
                            carOrderType = firstOrder.getCarOrderType();
                            carWishId = firstOrder.getCarWishId();
                        }
                        CarCacheUtils.setCarOrderBaseId(carOrderBaseId);
                        CarCacheUtils.setCarOrderType(carOrderType);
                        CarCacheUtils.setCarWishId(carWishId);
                        Log.e(CarHomePageFragment.TAG, "currentCarId 车辆Id: " + carOrderBaseId);
                        // Type 3, which the log above labels an unconverted order, shows the
                        // default page and posts an event through the presenter; types 1 and 2
                        // show the order page.
                        if (carOrderType == 3) {
                            showUspPage();
                            CarHomePageFragment.this.presenter.post("notigy_translate_button_change");
                        } else {
                            showOrderCarPage();
                        }
                    }
                }

                // A network error ends on the default page, so the loading state started in
                // initView is always replaced.
                @Override
                public void onNetWorkError(String str) {
                    if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 11234, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 11234, new Class[]{String.class}, Void.TYPE);
                    } else {
                        showUspPage();
                    }
                }

                // An HTTP failure also ends on the default page, the same as a network error.
                @Override
                public void onHttpFail(int i, String str) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 11233, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 11233, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        showUspPage();
                    }
                }
            });
        }
    }

    public void setScrollToTop(boolean scrollToTop) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scrollToTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11226, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(scrollToTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11226, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (viewPager != null) {
            // Forwards the request to the fragment on the current page: the order page receives
            // the flag, while the default page scrolls to top whatever the flag is. On the
            // telematics page, or before initView sets viewPager, nothing happens.
            if (viewPager.getCurrentItem() == 2) {
                ((OrderStatusFragment) pagerAdapter.getItem(2)).setScrollToTop(scrollToTop);
            } else if (viewPager.getCurrentItem() == 0) {
                ((NormalCarFragment) pagerAdapter.getItem(0)).scrollToTop();
            }
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }
}
