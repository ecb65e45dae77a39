/*
 * Posted to the main handler by onInitSuccess. It reports success to the caller's callback and
 * then to the stone handler, skipping whichever one is null.
 */
package com.quariria.key.business;

final class InitSuccessNotifier implements Runnable {

  private InitBusiness business;

  public InitSuccessNotifier(InitBusiness business){
    this.business = business;
  }
  @Override
  public void run() {

      if (InitBusiness.getCallback(business) != null) {
        InitBusiness.getCallback(business).onSuccess();
      }
      if (InitBusiness.getStoneHandler(business) != null) {
        InitBusiness.getStoneHandler(business).onInitSuccess();
      }

  }
}
