/*
 * Product detail view that reports SKU lists, one page of product comments, user type checks, the
 * cart count and successful cart additions.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.bean.PagerBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.SKUBean;

import java.util.List;

public interface ProductDetailView extends BaseDetailView {

    /**
     * 添加SKU预览到prodcutBean
     *
     * @param dataBean
     */
    void onSKUListDataChange(List<SKUBean> dataBean);

    void onLoadOneProductComment(PagerBean<PostBean> pagerBean);

    /**
     * A successful user type check carries a numeric type and a message; a failure carries only a
     * message.
     */
    void onCheckUserTypeSuccess(int type, String msg);

    void onCheckUserTypeFail(String msg);

    void onGetProductCartSuccess(int num);

    /**
     * 加入购车车成功
     */
    void onCreateProductCartSuccess();
}
