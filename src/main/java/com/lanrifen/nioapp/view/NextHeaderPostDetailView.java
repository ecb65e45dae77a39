/*
 * Header above a post's comments that shows a comment-count title. Both constructors inflate the
 * same layout, so it can be made in code or from XML.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;

import common.support.utils.app.AppContextHolder;

public class NextHeaderPostDetailView extends LinearLayout {

    public TextView commentCountView;

    public NextHeaderPostDetailView(Context context) {
        super(context);
        initView(context);
    }

    public NextHeaderPostDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_2_post_detail, this);
        commentCountView = findViewById(R.id.tvCommentCount);
    }

    public void setCommentCount(String count) {
        // An empty count or "0" gives the plain allComment string; any other value, such as "12",
        // is formatted into allCommentWithCount. Both strings are read from the application
        // context rather than this view's.
        if (TextUtils.isEmpty(count)||"0".equals(count)) {
            commentCountView.setText(AppContextHolder.getInstance().getContext().getString(R.string.allComment));
        } else {
            commentCountView.setText(AppContextHolder.getInstance().getContext().getString(R.string.allCommentWithCount, count));
        }
    }
}
