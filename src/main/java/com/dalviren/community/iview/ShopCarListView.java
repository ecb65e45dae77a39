/*
 * Shopping cart list view. Besides the list callbacks, it reports product stock, the integral
 * balance, deletions, user type checks, cart updates and clearing, SKU lists, stock counts per
 * SKU, items that are no longer effective, and the price result.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShopCarBean;

import java.util.List;

public interface ShopCarListView extends BaseListRAMView {

    /**
     * 得到库存
     *
     * @param data
     */
    void onGetProductSuccess(ProductBean data);

    void onMyIntegralChange(IntegralDetailBean dataBean);

    void onDeleteProductSuccess();

    void onCheckUserTypeSuccess(int type, String msg);

    void onCheckUserTypeFail(String msg);

    void onUpdateProductCartSuccess();

    void onClearProductCart();

    /**
     * Reports a completed selection status update, passing the affected ids as integers.
     */
    void onUpdateProductCartStatusSuccess(List<Integer> selectId);

    void onSKUListDataChange(List<SKUBean> dataBean);

    /**
     * Pairs a stock record SKU id with its count, which is typed as Object.
     */
    void onCheckProductCartShopCountSuccess(String stockRecordSkuId, Object count);

    void onLoadNoEffectiveProductSuccess(List<ShopCarBean> carBeanList);

    void onCarPriceGet();

}
