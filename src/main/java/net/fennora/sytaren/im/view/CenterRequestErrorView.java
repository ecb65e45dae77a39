/*
 * Centered request-error popup that puts the centered error layout into the base error view and
 * keeps its own reference to the listener it also passes to that base view.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class CenterRequestErrorView extends RequestErrorView {
    private OnActionListener actionListener;

    public CenterRequestErrorView(@NonNull Context context, String roomName, String roomMember, OnActionListener actionListener) {
        super(context, actionListener);
        this.actionListener = actionListener;
        inflate(context, R.layout.im_popup_view_request_error, this);
    }
}
