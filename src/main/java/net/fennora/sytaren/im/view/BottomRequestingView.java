/*
 * Bottom requesting popup that puts the bottom requesting layout into the base requesting view and
 * overrides nothing.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class BottomRequestingView extends RequestingView {

    public BottomRequestingView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.im_popup_view_bottom_requesting, this);
    }
}
