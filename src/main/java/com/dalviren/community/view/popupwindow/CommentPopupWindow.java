package com.dalviren.community.view.popupwindow;

import android.content.Context;
import android.view.View;

import com.dalviren.community.bean.CommentTransBean;

/**
 * The comment long-press popup (reply, copy, report, delete) with the action names of the post
 * detail page.
 */
public class CommentPopupWindow extends LongPressPopupWindow {
    public static final int ACTION_REPLY = COMMENTITEM_LONGPRESS_COMMENT;
    public static final int ACTION_COPY = COMMENTITEM_LONGPRESS_COPY;
    public static final int ACTION_REPORT = COMMENTITEM_LONGPRESS_REPORT;
    public static final int ACTION_DELETE = COMMENTITEM_LONGPRESS_DELETE;

    public interface PopupActionListener {
        void onPopupAction(int action, CommentTransBean comment, int position);
    }

    public CommentPopupWindow(Context context, PopupActionListener listener) {
        super(context, (id, comment, position) -> {
            if (listener != null) {
                listener.onPopupAction(id, comment, position);
            }
        });
    }

    public void show(View anchor, CommentTransBean comment, int position) {
        showAtLocation(anchor, comment, position);
    }
}
