/*
 * View contract extending BaseDetailView for the pre-order screen, receiving results for
 * owner-transfer checks, shop lookup by coordinates, invite codes and info, big car order creation
 * and change, book info, stores, and selection price details. Failure callbacks carry an int error
 * code plus a message, while the success callbacks carry typed beans or nothing.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.CarBookInfo;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.rentafen.car.carpurchase.bean.CarZ03BookData;
import com.rentafen.car.carpurchase.bean.DmsShopBean;
import com.rentafen.car.carpurchase.bean.WishCardData;

public interface CarPreOderView extends BaseDetailView {

    void onCheckCarOwnerTransferSuccess(Object transfer);

    void onCheckCarOwnerTransferFailed(int errorCode, String message);

    void getDmsShopByCoordSuccess(DmsShopBean dmsShopBean);

    void onCheckInviteCodeSuccess(CommonUserBean shopID);

    void onGetUserInviteInfoSuccess(CarInviteInfo carInviteInfo);

    void onCreateBigCarOrderIntentionSuccess(BigCarOrderResult bigCarOrderResult);

    void onCreateBigCarOrderDepositSuccess(BigCarOrderResult order);

    /**
     * The only creation failure callback declared here; it sits beside both the intention and the
     * deposit success callbacks.
     */
    void onCreateBigCarOrderFailed(int errorCode, String message);

    void onChangeBigCarOrderDepositSuccess(BigCarOrderResult order);

    void onGetBookInfoSuccess(CarBookInfo carBookInfo);

    /**
     * Overloaded with the next method; the two differ by argument order, with StoresBean first
     * here plus an opening coordinate string.
     */
    void onStoresSuccess(StoresBean data, String openCoord);

    /**
     * Store result keyed by a shop id string, which comes first in this overload.
     */
    void onStoresSuccess(String shopID, StoresBean data);

    void onGetSelPriceDetailSuccess(CarSelBottomBean bottomBean);

    void onGetZ03BookInfoSuccess(CarZ03BookData carBookInfo);

    void onZ03BigCarOrderReselectSuccess();

    void onGetZ03ReselectInfoSuccess();

    void onGetZ03Wish(WishCardData wishCardData);
}
