/*
 * Handles the background token request. A failure is only logged. On success the current time is
 * written to the account cache as the token time and saved.
 */
package com.quariria.key.business;

import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.log.LogUtils;

final class BackgroundTokenRefreshListener implements DisposeDataListener {
  @Override
  public void onFailure(OkHttpException exception) {
    LogUtils.d(InitBusiness.class,"后台更新authorization失败 " + exception.toString());
  }

  @Override
  public void onSuccess(Object response) {
    LogUtils.d(InitBusiness.class,"后台更新authorization成功");
    // Only the timestamp changes here. checkOfflineAuthorization measures its 30-day window from
    // this value, so each successful refresh restarts that window.
    AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).setTokenTime(System.currentTimeMillis())
        .onSave(InitBusiness.getContext());
  }
}
