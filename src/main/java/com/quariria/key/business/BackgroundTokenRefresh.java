/*
 * Runnable that asks for a new SDK token, built from the business object's stored configuration,
 * and passes the response to a BackgroundTokenRefreshListener.
 */
package com.quariria.key.business;

import com.quariria.key.components.implementation.http.RequestCenter;

final class BackgroundTokenRefresh implements Runnable {


  private InitBusiness business;

  public BackgroundTokenRefresh(InitBusiness business) {

    this.business = business;
  }

  @Override
  public void run() {
    RequestCenter.requestTokenData(InitBusiness.createTokenRequest(InitBusiness.getInitConfiguration(business)),
        new BackgroundTokenRefreshListener());
  }
}
