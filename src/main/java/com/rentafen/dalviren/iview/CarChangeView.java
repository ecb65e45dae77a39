/*
 * Detail view contract that receives an address, the result of an address update, and a successful
 * car exchange.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.AddressBean;

public interface CarChangeView extends BaseDetailView {
  void onAddressChange(AddressBean bean);

  void onUpdateAddressChange(Object object);

  void oncarExchangeSuccess(Object object);
}
