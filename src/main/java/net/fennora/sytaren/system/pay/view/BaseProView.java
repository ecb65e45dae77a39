/*
 * Opens the consumer payment page as either a fragment or a cover. Nothing happens if the context
 * is not a BaseActivity or a payment fragment is already on top.
 */
package net.fennora.sytaren.system.pay.view;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.im.h5.H5Constant;
import net.fennora.sytaren.system.pay.fragment.H5PersonalPayFragment;

public class BaseProView {
    public void onPurchase(Context context, int type, String mUid) {
        if (context instanceof BaseActivity && !(ActivityBridge.getImpl().getTopFragment() instanceof H5PersonalPayFragment)) {
            if (type == 1) {
                Bundle bundle = new Bundle();
                //2c支付
                bundle.putString("url", H5Constant.get2CPayUrl() + File.separator + "?/t=" + System.currentTimeMillis());
                bundle.putString("mUid", mUid);
                ActivityBridge.getImpl().addFragment(new H5PersonalPayFragment(), bundle);
            } else if (type == 0) {
                Bundle bundle = new Bundle();
                //2c支付
                bundle.putString("url", H5Constant.get2CPayUrl());
                bundle.putString("mUid", mUid);
                H5PersonalPayCover normalWebCover = new H5PersonalPayCover(context, bundle);
                ((BaseActivity) context).getCoverRoot().addCoverView(normalWebCover);
            }
        }
    }
}
