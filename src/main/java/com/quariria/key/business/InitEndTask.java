/*
 * Main-thread step posted by finishInit. It starts DKTAHelper.connect with the configured user id
 * and passes installListener, which then chooses the token path.
 */
package com.quariria.key.business;

import com.quariria.key.crypto.DKTAHelper;

final class InitEndTask implements Runnable {
  private InitBusiness business;


  public InitEndTask(InitBusiness business) {

    this.business = business;
  }


  @Override
  public void run() {

    DKTAHelper.getInstance()
        .connect(InitBusiness.getContext(), InitBusiness.getInitConfiguration(business).getUserId(),
            InitBusiness.getInstallListener(business));

  }
}
