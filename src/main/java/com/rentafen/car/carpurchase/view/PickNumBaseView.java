/*
 * Base frame layout that holds a QR image field, which subclasses bind and getQrImg returns.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PickNumBaseView extends FrameLayout {
    public ImageView qrImg;
    public PickNumBaseView(Context context) {
        super(context);
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
