/*
 * List view contract extending BaseListRAMView for a wish order preview that loads change lists
 * for personalize, digital, inner and outer options.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.bean.OuterChange;
import com.lanrifen.common.bean.PersonalizeBean;

/**
 * Also receives the price detail, multi-select and reject-finish results, and offline checks for
 * the digital list and outer color.
 */
public interface PreviewWishOrderView extends BaseListRAMView {


    void onGetSelPriceDetailSuccess(CarSelBottomBean carSelBottomBean);

    void onModifyMultSelectSuccess();

    void onFinishCRMRejectSelectSuccess();

    void onGetPersonalizeChangeListSuccess(PersonalizeBean personalizeBean);

    /**
     * The int type travels with the bean, so the view can tell apart several digital lists
     * delivered through this one method; the offline check below passes the same pair.
     */
    void onGetDigitalListSuccess(DigitalPackBean digitalPackBean, int type);

    void onCheckDigitalListOffLineSuccess(DigitalPackBean digitalPackBean, int type);

    void onModifyOuterColorOffLineSuccess(OuterChange outerChange);

    void onGetInnerChangeListSuccess(InnerBean innerBean);

    void onGetOuterChangeListSuccess(OuterChange outerChange);
}
