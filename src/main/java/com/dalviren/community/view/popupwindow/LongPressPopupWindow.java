/*
 * Shows a small popup of comment actions (reply, copy, report, delete) and reports the tapped
 * action back to its owner. The constructor inflates the layout and sets this object as the click
 * handler for all four items. showAtLocation stores the comment and its list position. It shows
 * either delete or report, depending on whether the comment's reply user is the signed-in user,
 * and then opens the popup near the anchor. A tap passes the view id, the stored comment and the
 * position to the listener, then closes the popup.
 */
package com.dalviren.community.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrifen.common.manager.UserInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentTransBean;

/**
 * 长按事件PopupWindow
 */
public class LongPressPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 回复
     */
    public static final int COMMENTITEM_LONGPRESS_COMMENT = R.id.tvReply;
    /**
     * 复制
     */
    public static final int COMMENTITEM_LONGPRESS_COPY = R.id.tvCopy;

    /**
     * 举报
     */
    public static final int COMMENTITEM_LONGPRESS_REPORT = R.id.tvReport;
    /**
     * 删除
     */
    public static final int COMMENTITEM_LONGPRESS_DELETE = R.id.tvDelete;

    public LinearLayout contentView;
    public TextView tvReply;
    public TextView tvCopy;
    public TextView tvReport;
    public TextView tvDelete;
    /**
     * Optional; when it is null, a tap only dismisses the popup.
     */
    public OnLongPressPopupWindowItemClickListener onLongPressPopupWindowItemClickListener;
    /**
     * Set by showAtLocation and handed to the listener unchanged; it is null until the first show.
     */
    public CommentTransBean commentTransBean;
    /**
     * Stored together with the comment so the listener can find which list row was pressed.
     */
    public int sourcePosition;

    public interface OnLongPressPopupWindowItemClickListener {
        void OnLongPressPopupWindowItemClick(int id, CommentTransBean commentTransBean, int sourcePosition);
    }

    public LongPressPopupWindow(Context context, OnLongPressPopupWindowItemClickListener onLongPressPopupWindowItemClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.longpress_popupwindow, null);
        this.onLongPressPopupWindowItemClickListener = onLongPressPopupWindowItemClickListener;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with the focusable and outside-touchable flags lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    public final void initView() {
        // The COMMENTITEM_LONGPRESS_ constants alias these layout ids, so the ids the listener
        // receives can be compared with them.
        tvReply = contentView.findViewById(COMMENTITEM_LONGPRESS_COMMENT);
        tvCopy = contentView.findViewById(COMMENTITEM_LONGPRESS_COPY);
        tvReport = contentView.findViewById(COMMENTITEM_LONGPRESS_REPORT);
        tvDelete = contentView.findViewById(COMMENTITEM_LONGPRESS_DELETE);
        tvReply.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onLongPressPopupWindowItemClickListener != null) {
            // The clicked view's own id is passed on, so it equals one of the four constants
            // above.
            onLongPressPopupWindowItemClickListener.OnLongPressPopupWindowItemClick(v.getId(), commentTransBean, sourcePosition);
        }
        // Dismisses after every tap, whether or not a listener is set.
        dismiss();
    }

    public void showAtLocation(View anchor, CommentTransBean commentTransBean, int sourcePosition) {
        boolean isUser = UserInfoManager.getInstance().isCurrentUser(commentTransBean.getReplyUserId());
        // Exactly one of delete or report is visible: the user's own comments get delete and all
        // others get report. Reply and copy keep their inflated visibility.
        tvDelete.setVisibility(isUser ? View.VISIBLE : View.GONE);
        tvReport.setVisibility(isUser ? View.GONE : View.VISIBLE);
        this.commentTransBean = commentTransBean;
        this.sourcePosition = sourcePosition;
        // The popup is shifted right by a sixth of the anchor width (a 600 px row gives 100 px)
        // and lifted 200 px from the usual drop-down position.
        showAsDropDown(anchor, anchor.getWidth() / 6, -200, Gravity.TOP);
    }
}
