/*
 * Started on a new thread by onInitSuccess. It initializes StrategyManager again with the stored
 * configuration's user id, mobile and app id, but takes the device id from AccountCache rather
 * than from the configuration.
 */
package com.quariria.key.business;

import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.dependence.dharma.StrategyManager;

final class UserInfoSync implements Runnable {
  private InitBusiness business;
  public UserInfoSync(InitBusiness business){
    this.business = business;
  }

  @Override
  public void run() {

    StrategyManager.getInstance().initDharma(InitBusiness.getInitConfiguration(business).getUserId(),
        InitBusiness.getInitConfiguration(business).getMobile(),
        InitBusiness.getInitConfiguration(business).getAppId(),AccountCache.getInstance().getDeviceId());
  }


}
