/*
 * Deprecated data view that also reports the load-more state.
 */
package com.bigkoo.kataframework.mvpview;

//数据列表VIEW
@Deprecated
public interface BaseListView extends BaseDataView {
    void onLoadingMore(boolean isLoadingMore);//在加载更多

}
