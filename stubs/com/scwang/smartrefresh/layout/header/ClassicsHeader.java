// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header, a status line with a
// spinner while refreshing and an optional "last update" line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassicsHeader extends InternalAbstract {

    protected final TextView mTitleText;
    protected final TextView mLastUpdateText;
    protected final ProgressBar mProgressView;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mProgressView = new ProgressBar(context);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * density);
        row.addView(mProgressView, progressParams);
        mProgressView.setVisibility(View.GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setText(pullText());
        texts.addView(mTitleText);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setVisibility(View.GONE);
        texts.addView(mLastUpdateText);
        row.addView(texts);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (60 * density));
        rowParams.addRule(CENTER_IN_PARENT);
        addView(row, rowParams);
    }

    protected String pullText() {
        return "下拉可以刷新";
    }

    protected String releaseText() {
        return "释放立即刷新";
    }

    protected String workingText() {
        return "正在刷新...";
    }

    protected String finishText(boolean success) {
        return success ? "刷新完成" : "刷新失败";
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case PullUpToLoad:
                mTitleText.setText(pullText());
                mProgressView.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
            case ReleaseToLoad:
                mTitleText.setText(releaseText());
                break;
            case Refreshing:
            case Loading:
                mTitleText.setText(workingText());
                mProgressView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(View.GONE);
        mTitleText.setText(finishText(success));
        return 500;
    }

    /** colors[0] is the background, colors[1] the text colour. */
    @Override
    public void setPrimaryColors(int... colors) {
        super.setPrimaryColors(colors);
        if (colors != null && colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mLastUpdateText.setTextColor(colors[1]);
        }
    }

    public ClassicsHeader setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColors(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ClassicsHeader setLastUpdateText(CharSequence text) {
        mLastUpdateText.setText(text);
        mLastUpdateText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }
}
