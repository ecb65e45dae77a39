/*
 * Turns the outcome of a strategy request into a callback call that carries a non-null
 * StrategyBean. The cleared JSON text of a SimpleResponse is parsed with Gson. Empty text, a null
 * parse result, an exception or a failed request each produce a new empty StrategyBean instead.
 */
package com.quariria.key.components.dependence.strategy.fetch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.components.implementation.log.LogUtils;

final class StrategyFetcherListener implements DisposeDataListener {
  
  private StrategyFetcher.StrategyResultCallback callback;
  
  public StrategyFetcherListener(StrategyFetcher.StrategyResultCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public final void onSuccess(Object responseObj) {
    SimpleResponse response   = (SimpleResponse) responseObj;
    String         resultData = response.getClearJson();
    LogUtils.v("DMStrategyGetter", resultData);
    if (TextUtils.isEmpty(resultData)) {
      callback.onResult(new StrategyBean());
    } else {
      try {
        StrategyBean strategyBean = new Gson().fromJson(resultData, StrategyBean.class);
        if (strategyBean != null) {
          callback.onResult(strategyBean);
        } else {
          callback.onResult(new StrategyBean());
        }
      } catch (Exception e) {
        callback.onResult(new StrategyBean());
        LogUtils.v(this, "埋点策略更新失败 ：" + e.getMessage());
      }
    }
  }
  
  @Override
  public final void onFailure(OkHttpException failException) {
    callback.onResult(new StrategyBean());
    LogUtils.v(this, "fail to get strategy data " + failException.getErrorMessage());
  }
}
