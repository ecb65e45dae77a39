package com.dalviren.community.view;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.ZeroBuyFriendBean;

/**
 * Description :0元购view回调
 */
public interface ZeroBuyView extends BaseListRAMView {
    /**
     * 获取好友助力列表成功
     *
     * @param zeroBuyFriendBean {@link ZeroBuyFriendBean}
     */
    void onGetFriendBoostListSuccess(ZeroBuyFriendBean zeroBuyFriendBean);

    /**
     * 获取好友助力列表完成的回调
     */
    void onGetFriendBoostListComplete();

    /**
     * 创建0元购商品成功
     */
    void onCreateZeroBuyProductSuccess(Object result);

    /**
     * 检查0元购货物数量
     */
    void onCheckShopCount(Object result);
}
