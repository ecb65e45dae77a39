/*
 * A request-error popup that gives the listener to RequestErrorView, keeps its own reference to it
 * and inflates its layout into itself.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class MirrorCenterRequestErrorView extends RequestErrorView {

    private OnActionListener actionListener;

    public MirrorCenterRequestErrorView(@NonNull Context context, String title, String message, OnActionListener listener) {
        super(context, listener);
        this.actionListener = listener;
        inflate(context, R.layout.mirror_im_popup_view_request_error, this);
    }

}
