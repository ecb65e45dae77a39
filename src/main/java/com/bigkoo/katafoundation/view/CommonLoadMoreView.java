package com.bigkoo.katafoundation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the lists: a spinner with "loading" while the next page loads, a "tap to
 * retry" text after a failure and a "no more" text at the end.
 */
public class CommonLoadMoreView extends LoadMoreView {

    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    /** Text of the end row; null leaves the end row empty. */
    protected CharSequence endText(Context context) {
        return context.getString(R.string.kata_load_more_end);
    }

    /** Whether the row shows anything while loading. */
    protected boolean showLoading() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                showLoading() ? (int) (48 * density) : ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingId);
        loading.setGravity(Gravity.CENTER);
        if (showLoading()) {
            ProgressBar bar = new ProgressBar(context);
            int size = (int) (18 * density);
            loading.addView(bar, new LinearLayout.LayoutParams(size, size));
            TextView text = label(context, context.getString(R.string.kata_load_more_loading));
            text.setPadding((int) (8 * density), 0, 0, 0);
            loading.addView(text);
        }
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = label(context, context.getString(R.string.kata_load_more_fail));
        fail.setId(failId);
        fail.setVisibility(View.GONE);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CharSequence end = endText(context);
        TextView endView = label(context, end == null ? "" : end);
        endView.setId(endId);
        endView.setVisibility(View.GONE);
        root.addView(endView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView label(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF999999);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
