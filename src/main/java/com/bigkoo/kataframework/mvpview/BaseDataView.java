/*
 * Contract for a data screen's callbacks: loading, refreshing, received data, empty results,
 * completion, business or network errors, and short or long toasts.
 */
package com.bigkoo.kataframework.mvpview;

//数据VIEW
public interface BaseDataView extends IBaseView {
    void onStatusLoading();//显示加载中或加载完成状态
    void onHttpDataGet(Object data);//获取数据
    void onHttpEmptySuccess(String code);
    void onHttpCompleted();
    void onRefreshing(boolean isRefresh);//在刷新
    void onHttpError(int networdState,String msgCode);//该业务错误
    void onHttpNetworkError(String networkState);//错误
    void showToast(String msg);
    void showToastLong(String msg);
}
