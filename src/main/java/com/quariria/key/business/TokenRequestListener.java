/*
 * Handles the online SDK token request made when no valid cached token exists, and turns its
 * result into init success or failure.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.constants.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;

final class TokenRequestListener implements DisposeDataListener {
  private InitBusiness business;

  public TokenRequestListener(InitBusiness business){
    this.business= business;
  }

  @Override
  public void onFailure(OkHttpException exception) {
    LogUtils.d(InitBusiness.class,"在线获取SDK Token失败," +exception.toString());
    // Uses the SDK's own description for the error code when one exists, otherwise the HTTP
    // exception's message. The original code is kept in the QuaririaException.
    String errorMsg = QuaririaErrorCode.getErrorCodeDes(exception.getErrorCode());
    if(TextUtils.isEmpty(errorMsg)) errorMsg = exception.getErrorMessage();
    InitBusiness.failInit(business, new QuaririaException(exception.getErrorCode(), errorMsg));
  }

  @Override
  public void onSuccess(Object response) {
    LogUtils.d(InitBusiness.class,"在线获取SDK Token成功");
    // onInitSuccess posts the success callbacks before the token time below is saved. That saved
    // time starts the 30-day offline window.
    InitBusiness.onInitSuccess(business);
    AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).setTokenTime(System.currentTimeMillis())
        .onSave(InitBusiness.getContext());
  }
}
