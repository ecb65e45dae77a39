/*
 * Shows one of two messages inside a single frame: an error panel with a refresh button, or a
 * plain hint text. Callers pick the state with getFootMarkFailed, notOpenNetWork, setHintMessage
 * or hide, and each of the first three hides the other inner view first. A tap on the refresh
 * button goes to the listener given to setOnRefreshListener. Every constructor runs init, so the
 * child views are looked up before any public method can be called.
 */
package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;

public class FootMarkCheckNetWorkView extends FrameLayout {

    private TextView mCheckMessage;
    private TextView mHintMessage;
    private ImageView mRefresh;
    private LinearLayout mNotOpenNetWorkView;
    private Context mContext;
    private OnRefreshActionListener mRefreshListener;

    /**
     * Taps that arrive before setOnRefreshListener, or after it is given null, are dropped.
     */
    @NonNull
    private OnSingleClickListener mRefreshClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(mRefreshListener != null) {
                mRefreshListener.onClickRefresh();
            }
        }
    };

    public FootMarkCheckNetWorkView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FootMarkCheckNetWorkView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FootMarkCheckNetWorkView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated into this frame before the findViewById calls, because the child
     * views only exist after inflation.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.foot_mark_check_net_work, this);
        mNotOpenNetWorkView = findViewById(R.id.network_not_open);
        mCheckMessage = findViewById(R.id.check_net_work_message);
        mRefresh = findViewById(R.id.refresh);
        mHintMessage = findViewById(R.id.hint_message);
        mRefresh.setOnClickListener(mRefreshClickListener);
    }

    /**
     * message is a string resource id passed to setText(int). Unlike notOpenNetWork, this leaves
     * the frame's own visibility alone, so the panel shows only if the frame is already visible.
     */
    public void getFootMarkFailed(int message){
        if(mHintMessage.getVisibility() == VISIBLE) {
            mHintMessage.setVisibility(GONE);
        }
        mCheckMessage.setText(message);
        mNotOpenNetWorkView.setVisibility(VISIBLE);
    }

    /**
     * Uses the same panel as getFootMarkFailed with a fixed network message, and also makes the
     * whole frame visible.
     */
    public void notOpenNetWork() {
        if(mHintMessage.getVisibility() == VISIBLE) {
            mHintMessage.setVisibility(GONE);
        }
        mCheckMessage.setText(R.string.stander_network_avoid);
        mNotOpenNetWorkView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the outer frame is hidden, so the inner panel and hint keep their state for the next
     * time the frame is shown.
     */
    public void hide(){
        if(getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * This is the reverse of the error path: it hides the panel and shows the hint. Across the
     * three show methods, the panel and the hint are never both left visible.
     */
    public void setHintMessage(int message) {
        if(mNotOpenNetWorkView.getVisibility() == VISIBLE) {
            mNotOpenNetWorkView.setVisibility(GONE);
        }
        mHintMessage.setText(message);
        mHintMessage.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshActionListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public interface OnRefreshActionListener{
        void onClickRefresh();
    }
}
