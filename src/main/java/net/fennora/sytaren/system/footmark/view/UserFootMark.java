/*
 * Holds a FootMarkView and a hint TextView, and switches between them as FootMarkView reports
 * request progress through its action listener. Starting a request and finishing the data fill are
 * handled here. Network-off and request-failure callbacks are passed on to the host's
 * OnActionListener. The lifecycle methods forward to FootMarkView, so the host must call them from
 * its own lifecycle. isNoHasFootMark keeps the last "no data" result and gives it back to
 * FootMarkView.display.
 */
package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.R;

public class UserFootMark extends FrameLayout {

    private OnActionListener mActionListener;
    private FootMarkView mFootMarkView;
    private TextView mTvHint;
    /**
     * Set by onFootMarkDataFillFinish and cleared by onStartRequest. display() passes it on, so a
     * later display knows the last fill was empty.
     */
    private boolean isNoHasFootMark = false;
    private Context mContext;

    @NonNull
    private FootMarkView.OnFootMarkActionListener mFootMarkActionListener = new FootMarkView.OnFootMarkActionListener() {
        @Override
        public void onNotOpenNewWork() {
            if(mActionListener != null) {
                mActionListener.onNotOpenNewWork();
            }
        }

        // While a request runs, the footmark view is hidden and the given string resource id is
        // shown as the hint.
        @Override
        public void onStartRequest(int message) {
            isNoHasFootMark = false;
            mFootMarkView.setVisibility(GONE);
            mTvHint.setText(message);
            mTvHint.setVisibility(VISIBLE);
        }

        // For example, noData true hides the footmark view, shows no_has_foot_mark and sets the
        // flag to true, so the next display() passes true. noData false shows the footmark view
        // and hides the hint.
        @Override
        public void onFootMarkDataFillFinish(boolean noData) {
            isNoHasFootMark = noData;
            if(noData) { // no have footmark.
                mFootMarkView.setVisibility(GONE);
                mTvHint.setText(R.string.no_has_foot_mark);
                mTvHint.setVisibility(VISIBLE);
            } else {
                mTvHint.setVisibility(GONE);
                mFootMarkView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onRequestFailure() {
            if(mActionListener != null) {
                mActionListener.onRequestFailure();
            }
        }
    };

    public UserFootMark(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserFootMark(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserFootMark(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setActionListener(OnActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    /**
     * The listener is attached here, so FootMarkView callbacks are handled from construction on,
     * even before setActionListener is called. Only the two forwarded events need the host
     * listener.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.foot_mark_info, this);
        mFootMarkView = findViewById(R.id.foot_mark_view);
        mTvHint = findViewById(R.id.tv_hint);
        mFootMarkView.setOnActionListener(mFootMarkActionListener);
    }

    /**
     * This method and the four after it forward straight to FootMarkView with no null check, so
     * they depend on init having found foot_mark_view.
     */
    public void onCreate(Bundle savedInstanceState) {
        mFootMarkView.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        mFootMarkView.onSaveInstanceState(outState);
    }

    public void onResume() {
        mFootMarkView.onResume();
    }

    public void onPause() {
        mFootMarkView.onPause();
    }

    public void onDestroyView() {
        mFootMarkView.onDestroyView();
    }

    /**
     * Passes the last stored empty-data result, which is false until a fill reports no data.
     */
    public void display() {
        mFootMarkView.display(isNoHasFootMark);
    }

    public void hideDeleteStatus() {
        if (mFootMarkView != null) {
            mFootMarkView.hideDeleteStatus();
        }
    }

    /**
     * Returns false when there is no FootMarkView. Otherwise it returns that view's own long-click
     * state.
     */
    public boolean isLongClickStatus() {
        return mFootMarkView != null && mFootMarkView.isLongClickStatus();
    }

    public void changeLayoutOnMain(boolean isMain) {
        if (mFootMarkView != null) {
            mFootMarkView.autoLayout(isMain);
        }
    }

    public interface OnActionListener {
        void onNotOpenNewWork();

        void onRequestFailure();
    }
}
