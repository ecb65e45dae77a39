/*
 * Detail view contract that receives an address together with the list position it belongs to.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.AddressBean;

public interface CarModelChangeView extends BaseDetailView{
    void onAddressChange(AddressBean bean,int position);
}
