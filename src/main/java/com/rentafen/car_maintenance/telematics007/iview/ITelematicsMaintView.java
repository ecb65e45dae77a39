/*
 * Callbacks a presenter uses to hand results to a screen. They cover success of a power pre-check
 * with its source, banner, component, menu, home-image and activity data, charging-pile and
 * album-purchase flags, and a request to show certification. Only the menu list has a dedicated
 * failure callback, and onPrePowerCheckComplete is separate from the pre-check success callback.
 */
package com.rentafen.car_maintenance.telematics007.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.BannerConfig07DataBean;
import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.business.common.model.CarUseMenuListModel;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.commonservice.car.model.PowerSimpleInfo;
import com.rentafen.car_maintenance.telematics007.model.PageComponentConfigModel;

import java.util.List;

public interface ITelematicsMaintView extends BaseDetailView {
    void onOrderListSucceed();
    void onPrePowerCheckSuccess(PowerSimpleInfo simpleInfo, String source);
    void onPrePowerCheckComplete();
    void get07BannerConfigSuccess(List<BannerConfig07DataBean> bannerLists);
    void getCarComponentSuccess(PageComponentConfigModel configModel);
    void getCarUseMenuListSuccess(CarUseMenuListModel carUseMenuListModel);
    void getCarUseMenuListFailed();
    void onGetCarHomeImgUrlSuccess(CarHomeBean carHomeBean);
    void onGetG05ActSuccess(CarG05ActBean actBean);
    /**
     * Takes a boxed Boolean, so implementations may receive null, unlike the primitive flag in
     * onCoundAlbumBuy.
     */
    void onCheckChargingPileIsOpen(Boolean result);
    void onCoundAlbumBuy(boolean isBuy);
    void showCertification();
}
