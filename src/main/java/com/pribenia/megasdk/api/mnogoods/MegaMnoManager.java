/*
 * Declares asynchronous calls for goods, orders and card status, each returning its result through
 * a typed MegaResponseCallback. Goods are chosen by an int id, matching MnoGoodsEntity.id.
 * createMnoOrder yields an MnoOrderEntity read from the order_no key, and getMnoCardStatus looks a
 * card up by iccid.
 */
package com.pribenia.megasdk.api.mnogoods;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.mnogoods.entity.MnoCardStatus;
import com.pribenia.megasdk.api.mnogoods.entity.MnoGoodsEntity;
import com.pribenia.megasdk.api.mnogoods.entity.MnoOrderEntity;
import com.pribenia.megasdk.api.mnogoods.entity.PayResultEntity;
import com.pribenia.megasdk.entity.http.response.order.GoodsListEntity;

public interface MegaMnoManager {

    void createMnoOrder(int goodsId, int payChannel, int payPlatform, String idCardNumber, String idCardName,
                        String vin, MegaResponseCallback<MnoOrderEntity> callback);

    void getMnoCardStatus(String iccid, MegaResponseCallback<MnoCardStatus> callback);

    /**
     * Unlike the other results, the list arrives as GoodsListEntity from the http response
     * package.
     */
    void getMnoGoodsList(String goodsType, int page, int size, MegaResponseCallback<GoodsListEntity> callback);

    void getMnoGoodsInfo(int goodsId, MegaResponseCallback<MnoGoodsEntity> callback);


    void reportMnoOrderState(String phoneNumber, String iccid, String packageState, MegaResponseCallback<PayResultEntity> callback);
}
