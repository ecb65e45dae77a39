/*
 * Keeps two counts behind a telematics screen, cars on order and cars that can be controlled, and
 * fetches the order count from the car-order service. carOrders sends the request through
 * onCallHttpRequest. On success it stores the size of the returned order list with setOrderSize
 * and only then calls the view's onOrderSizeChanged, so a view that reads getAllSize in that
 * callback sees the new total. Each patchable method first asks PatchProxy whether a patch loaded
 * into changeQuickRedirect replaces it, and runs its own body only when none does.
 */
package com.rentafen.car.modularity;

import com.bigkoo.kataframework.bean.HttpResponse;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bigkoo.kataframework.mvppresenter.BasePresenter;
import com.lanrifen.common.http.ApiFactory;
import com.rentafen.car.carpurchase.bean.CarOrderDataBean;
import com.rentafen.car.carpurchase.bean.SelectOrderCarsBean;
import com.rentafen.car.carpurchase.services.CarOrderApi;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;

import java.util.List;

public class BaseTelematicsPresenter<V extends TelematicsView> extends BasePresenter<V> {

    /**
     * 用户持车信息
     */
    public int orderSize = 0;//订车数量
    public int controllableVehicleSize = 0;//互联车数量
    /**
     * Patch hook that PatchProxy checks at the top of each guarded method; while it holds no
     * patch, the methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取所有车的数量，包括订单车辆数和可操作的车辆数
     */
    public int getAllSize() {
        // Plain sum of both counts, e.g. 2 ordered cars and 1 controllable car give 3; neither
        // setter rejects negative values.
        return orderSize + controllableVehicleSize;
    }

    /**
     * 设置可以控制的车的数量
     */
    public void setControllableVehicleSize(int size) {
        this.controllableVehicleSize = size;
    }

    public void setOrderSize(int orderSize) {
        this.orderSize = orderSize;
    }

    @Override
    public <Data> Observable<HttpResponse<Data>> onLoadDataHttpRequest() {
        return null;
    }

    /**
     * 获取订单车辆数
     */
    public void carOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0], Void.TYPE);
        } else {
            onCallHttpRequest(ApiFactory.create(CarOrderApi.class).getCarOrders(), new HttpObserver<CarOrderDataBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHttpSuccess(CarOrderDataBean carOrderDataBean, String str) {
                    // Stays 0 when the bean or its order list is null, so a missing list resets
                    // the stored count rather than keeping the old one.
                    int i = 0;
                    if (PatchProxy.isSupport(new Object[]{carOrderDataBean, str}, this, changeQuickRedirect, false, 11208, new Class[]{CarOrderDataBean.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{carOrderDataBean, str}, this, changeQuickRedirect, false, 11208, new Class[]{CarOrderDataBean.class, String.class}, Void.TYPE);
                        return;
                    }
                    if (carOrderDataBean != null) {
                        List<SelectOrderCarsBean> carOrders = carOrderDataBean.getCarOrders();
                        if (carOrders != null) {
                            i = carOrders.size();
                        }
                    }
                    BaseTelematicsPresenter.this.setOrderSize(i);
                    ((TelematicsView) BaseTelematicsPresenter.this.getView()).onOrderSizeChanged();
                }
            });
        }
    }
}
