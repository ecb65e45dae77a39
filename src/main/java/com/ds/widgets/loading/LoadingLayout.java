package com.ds.widgets.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A cover over a page's content: {@link #STATUS_SUCCESS} hides it; error and no-network show a message
 * that reloads on click; loading shows a spinner. It starts hidden.
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_NO_NETWORK = 3;
    public static final int STATUS_LOADING = 4;

    private final ProgressBar progress;
    private final TextView message;
    private OnReloadListener onReloadListener;
    private int status = STATUS_SUCCESS;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(0xFF666666);
        box.addView(progress);
        box.addView(message);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if ((status == STATUS_ERROR || status == STATUS_NO_NETWORK) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        setStatus(STATUS_SUCCESS);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_SUCCESS) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progress.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        message.setText(status == STATUS_LOADING ? "加载中…" : status == STATUS_EMPTY ? "暂无内容"
                : status == STATUS_NO_NETWORK ? "网络不可用，点击重试" : "加载失败，点击重试");
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
