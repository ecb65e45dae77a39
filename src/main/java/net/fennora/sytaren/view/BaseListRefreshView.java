/*
 * A SmartRefreshLayout header or footer that shows a progress indicator and a message from
 * view_list_loading. It keeps the same loading message in every refresh state and re-themes both
 * views when onThemeChanged is called.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class BaseListRefreshView extends InternalAbstract {
    private ProgressBar loadingProgress;
    public  TextView mText;

    public BaseListRefreshView(Context context) {
        this(context, null);
    }

    public BaseListRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout directly, so both child views are
        // found inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_list_loading, this);
        loadingProgress = inflate.findViewById(R.id.iv_loading);
        mText = inflate.findViewById(R.id.tv_message);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //停止动画时间，要看需求
        mText.setText(R.string.pullup_loading);
        super.onFinish(refreshLayout, success);
        // SmartRefreshLayout reads this return value as the delay in milliseconds before it
        // completes the finish, here half a second.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every new state falls to the default branch, so the message is reset to the loading text
        // on each change.
        switch (newState) {
            default:
                mText.setText(R.string.pullup_loading);
                break;
        }
    }

    public void onThemeChanged(Theme theme) {
        // Needs a non-null Theme; the drawable is resolved against this view's context.
        loadingProgress.setIndeterminateDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon));
        mText.setTextColor(theme.color(R.color.c_t12));
    }

}
