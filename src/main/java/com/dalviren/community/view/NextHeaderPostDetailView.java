/*
 * Header placed above a post's comments that shows one counted title line from
 * header_2_post_detail. The string resource for that line depends on contentType.
 */
package com.dalviren.community.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;

public class NextHeaderPostDetailView extends LinearLayout {
    public TextView tvCommentCount;
    /**
     * Set only by the int constructor; the XML constructor leaves it at 0, which selects the
     * comment string.
     */
    public int contentType;// 资讯大类类型

    public NextHeaderPostDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NextHeaderPostDetailView(Context context, int contentType) {
        super(context);
        this.contentType = contentType;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_2_post_detail, this);
        tvCommentCount = findViewById(R.id.tvCommentCount);
    }

    @SuppressLint("StringFormatInvalid")
    public void setCommentCount(String commentCount) {
        // contentType 20 selects the reply string; any other value selects the comment string.
        int resId = contentType == 20 ? R.string.allReplyWithCount : R.string.allCommentWithCount;
        // Null, empty and "0" all render as "0". Any other text, even non-numeric, is formatted as
        // given.
        if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
            // Formats through the application context from AppInfoManager rather than the view's
            // own context.
            tvCommentCount.setText(AppInfoManager.getInstance().getContext().getString(resId, "0"));
        } else {
            tvCommentCount.setText(AppInfoManager.getInstance().getContext().getString(resId, commentCount));
        }
    }
}
