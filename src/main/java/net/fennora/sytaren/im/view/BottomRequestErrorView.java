/*
 * Bottom request-error popup that hands the listener to the base error view and then fills itself
 * with the bottom error layout.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class BottomRequestErrorView extends RequestErrorView {

    public BottomRequestErrorView(@NonNull Context context, String roomName, String roomMember, OnActionListener actionListener) {
        super(context, actionListener);
        inflate(context, R.layout.im_popup_view_bottom_request_error, this);
    }
}
