package com.lanrifen.commonui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrifen.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Container that shows one of: its content (the children from the layout), a loading view, an
 * empty view, an error view, a no-network view or a no-permission view. The status views come
 * from the stateview_* layouts unless the attributes or the show* calls give others. Views whose
 * ids were registered through one of the listener setters report clicks with their id.
 */
public class MultipleStatusView extends RelativeLayout implements View.OnClickListener {
    public static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;
    public static final int STATUS_NO_AUTH = 0x05;

    /** Click on a registered view of a status view; the argument is that view's id. */
    public interface OnStatusViewItemClickListener {
        void onStatusViewItemClick(int id);
    }

    public interface StatusListener extends OnStatusViewItemClickListener {
        void onStatusViewClick(int viewId);

        @Override
        default void onStatusViewItemClick(int id) {
            onStatusViewClick(id);
        }
    }

    public interface OnStatusViewClickListener extends OnStatusViewItemClickListener {
        void onStatusViewClick(int viewId);

        @Override
        default void onStatusViewItemClick(int id) {
            onStatusViewClick(id);
        }
    }

    public interface OnStatusRetryListener extends OnStatusViewItemClickListener {
        void onRetry(int viewId);

        @Override
        default void onStatusViewItemClick(int id) {
            onRetry(id);
        }
    }

    private int mEmptyViewResId = R.layout.stateview_empty;
    private int mErrorViewResId = R.layout.stateview_error;
    private int mLoadingViewResId = R.layout.stateview_loading;
    private int mNoNetworkViewResId = R.layout.stateview_networkerror;
    private int mNoAuthViewResId = R.layout.stateview_empty;

    private View mStatusView;
    private int mViewStatus = STATUS_CONTENT;
    private boolean mLoaded;
    private final List<OnStatusViewItemClickListener> mListeners = new ArrayList<>();
    private final List<Integer> mClickIds = new ArrayList<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
            mEmptyViewResId = a.getResourceId(R.styleable.MultipleStatusView_emptyView, mEmptyViewResId);
            mErrorViewResId = a.getResourceId(R.styleable.MultipleStatusView_errorView, mErrorViewResId);
            mLoadingViewResId = a.getResourceId(R.styleable.MultipleStatusView_loadingView, mLoadingViewResId);
            mNoNetworkViewResId = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, mNoNetworkViewResId);
            a.recycle();
        }
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setmEmptyViewResId(int layoutId) {
        mEmptyViewResId = layoutId;
    }

    // Listener setters: all register the listener for clicks on the given ids of status views.

    public void addStatusViewItemClickListener(OnStatusViewItemClickListener listener, int... ids) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (ids == null || ids.length == 0) {
            ids = new int[]{R.id.tvReload};
        }
        for (int id : ids) {
            if (!mClickIds.contains(id)) {
                mClickIds.add(id);
            }
        }
        bindClicks(mStatusView);
    }

    public void setOnViewClickListener(OnStatusViewItemClickListener listener, int... ids) {
        addStatusViewItemClickListener(listener, ids);
    }

    public void setOnRetryClickListener(OnStatusViewItemClickListener listener, int... ids) {
        addStatusViewItemClickListener(listener, ids);
    }

    public void setOnRetryListener(OnStatusViewItemClickListener listener, int... ids) {
        addStatusViewItemClickListener(listener, ids);
    }

    public void setRetryListener(OnStatusViewItemClickListener listener, int... ids) {
        addStatusViewItemClickListener(listener, ids);
    }

    public void setOnReloadListener(OnStatusViewItemClickListener listener, int... ids) {
        addStatusViewItemClickListener(listener, ids);
    }

    private void bindClicks(View statusView) {
        if (statusView == null) {
            return;
        }
        for (int id : mClickIds) {
            View v = statusView.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /** A registered view of a status view was clicked: every item click listener gets its id. */
    @Override
    public void onClick(View clicked) {
        for (OnStatusViewItemClickListener l : new ArrayList<>(mListeners)) {
            l.onStatusViewItemClick(clicked.getId());
        }
    }

    // Status switching.

    public void showContent() {
        mViewStatus = STATUS_CONTENT;
        mLoaded = true;
        removeStatusView();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void showContent(View view, ViewGroup.LayoutParams layoutParams) {
        showStatus(STATUS_CONTENT, view, layoutParams);
        mLoaded = true;
    }

    public void showLoading() {
        showStatus(STATUS_LOADING, inflate(mLoadingViewResId), DEFAULT_LAYOUT_PARAMS);
    }

    public void showLoading(View view, ViewGroup.LayoutParams layoutParams) {
        showStatus(STATUS_LOADING, view, layoutParams);
    }

    public void showEmpty() {
        showStatus(STATUS_EMPTY, inflate(mEmptyViewResId), DEFAULT_LAYOUT_PARAMS);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatus(STATUS_EMPTY, inflate(layoutId), layoutParams);
    }

    public void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        showStatus(STATUS_EMPTY, view, layoutParams);
    }

    public void showError() {
        showStatus(STATUS_ERROR, inflate(mErrorViewResId), DEFAULT_LAYOUT_PARAMS);
    }

    /** The error view with the given message in its tvErrorMsg. */
    public void showError(String msg) {
        View view = inflate(mErrorViewResId);
        TextView tvErrorMsg = view.findViewById(R.id.tvErrorMsg);
        if (tvErrorMsg != null && msg != null) {
            tvErrorMsg.setText(msg);
        }
        showStatus(STATUS_ERROR, view, DEFAULT_LAYOUT_PARAMS);
    }

    public void showError(View view, ViewGroup.LayoutParams layoutParams) {
        showStatus(STATUS_ERROR, view, layoutParams);
    }

    public void showNoNetwork() {
        showStatus(STATUS_NO_NETWORK, inflate(mNoNetworkViewResId), DEFAULT_LAYOUT_PARAMS);
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    /** Shows the given view as the status of the given STATUS_* kind. */
    public void showStatusView(View view, int status) {
        showStatus(status, view, DEFAULT_LAYOUT_PARAMS);
    }

    public boolean isLoading() {
        return mViewStatus == STATUS_LOADING;
    }

    public boolean isShowContent() {
        return mViewStatus == STATUS_CONTENT;
    }

    /** Whether content has been shown at least once. */
    public boolean hasLoaded() {
        return mLoaded;
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private void removeStatusView() {
        if (mStatusView != null) {
            removeView(mStatusView);
            mStatusView = null;
        }
    }

    private void showStatus(int status, View view, ViewGroup.LayoutParams layoutParams) {
        removeStatusView();
        mViewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mStatusView = view;
        addView(view, layoutParams == null ? DEFAULT_LAYOUT_PARAMS : layoutParams);
        view.setVisibility(VISIBLE);
        bindClicks(view);
    }
}
