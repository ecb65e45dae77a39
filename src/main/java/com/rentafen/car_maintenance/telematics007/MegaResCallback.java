/*
 * Adapts the SDK's single done callback into onSuccess or onErrException, logging each error;
 * subclasses override only the hook they need.
 */
package com.rentafen.car_maintenance.telematics007;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.tencent.mars.xlog.Log;

/**
 * 调用Mega接口支持函数
 **/
public class MegaResCallback<T> implements MegaResponseCallback<T> {

    @Override
    public void done(T response, MegaException e) {
        if (e != null) {
            onErrException(e);
            Log.e("xyz","操作失败 e:" + e.toString());
        } else {
            onSuccess(response);
        }
    }

   /**
    * Both hooks default to doing nothing.
    */
   public void onSuccess(T response){}

   public void onErrException(MegaException e){}

}
