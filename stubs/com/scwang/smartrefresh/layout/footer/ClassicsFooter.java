// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic footer, a status line with a
// spinner while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends ClassicsHeader {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected String pullText() {
        return "上拉加载更多";
    }

    @Override
    protected String releaseText() {
        return "释放立即加载";
    }

    @Override
    protected String workingText() {
        return "正在加载...";
    }

    @Override
    protected String finishText(boolean success) {
        return success ? "加载完成" : "加载失败";
    }
}
