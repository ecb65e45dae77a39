package net.fennora.sytaren.speech.inter;

import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;

/** A voice business the TXZ engine routes its results to, by business type. */
public interface ITxzBusiness extends IBaseController, ITxzController {
    String[] getBizTypes();

    boolean mvwSuccess(String text, IProcessInterceptor interceptor);

    String getStatFriendlyName();

    void doShowing(TxzShowingObject entry);

    void onInit();

    void onDestroy();

    void setComponent();

    boolean isSelectBiz();

    PageDataInfo getPageInfo();

    void receiveCarPage(int page);

    boolean processInterceptorInDialog(TxzShowingObject entry, IProcessInterceptor interceptor);
}
