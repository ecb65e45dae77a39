/*
 * A long-press popup that only copies the text of a post. It reuses the comment action layout and
 * hides every item except copy. A tap puts the anchor's text on the system clipboard and shows a
 * toast. showAtLocation must run first so the text is taken from the anchor when the anchor is a
 * TextView.
 */
package com.dalviren.community.view.popupwindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.community.R;

public class LongPressPostPopupWindow extends PopupWindow implements View.OnClickListener {

    public LinearLayout contentView;
    public TextView tvReply;
    public TextView tvCopy;
    public TextView tvReport;
    public TextView tvDelete;
    public Context mContext;
    /**
     * Text taken from the last TextView anchor; it is what onClick copies.
     */
    public CharSequence txt;
    public CharSequence charSequence;


    public LongPressPostPopupWindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.longpress_popupwindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    public final void initView() {
        tvReply = contentView.findViewById(R.id.tvReply);
        tvCopy = contentView.findViewById(R.id.tvCopy);
        tvReport = contentView.findViewById(R.id.tvReport);
        tvDelete = contentView.findViewById(R.id.tvDelete);
        // Only the copy item stays visible, so onClick does not check which view was clicked.
        tvReply.setVisibility(View.GONE);
        tvReport.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        tvReply.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("content", txt);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The toast confirms the copy before the popup closes.
        Toast.makeText(mContext,R.string.copySuccess,Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void showAtLocation(View anchor) {
        if (anchor instanceof  TextView){
            txt = ((TextView) anchor).getText();
        }
        // Uses the same placement as the comment popup: a sixth of the anchor width to the right
        // and 200 px up.
        showAsDropDown(anchor, anchor.getWidth() / 6, -200, Gravity.TOP );
    }
}
