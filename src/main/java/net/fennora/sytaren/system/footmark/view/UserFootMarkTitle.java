/*
 * A title bar with a back button and two tabs, "my foot mark" and "mileage ranking". The selected
 * tab is stored only as which underline view is VISIBLE. A tab tap moves the underline and
 * recolors the labels, then calls startRequest. startRequest checks the network with NetUtils and
 * either reports it as off or calls onDisplay. onDisplay then calls the listener method for the
 * underlined tab. showTitle decides which tabs are shown, and setCheckItem, setMyFootMarkChecked
 * and setRankingChecked change the selection from code.
 */
package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.NetUtils;

public class UserFootMarkTitle extends FrameLayout {

    private TextView mFootMark, mMileageRanking;
    private View mBack, mFootMarkLine, mRankLine;
    private LinearLayout mIndicator;
    private Context mContext;
    private OnTitleActionListener mActionListener;

    /**
     * The back tap is only forwarded; nothing happens if no listener is set.
     */
    @Nullable
    private OnSingleClickListener mBackClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mActionListener != null) {
                mActionListener.onBackClick();
            }
        }
    };

    /**
     * The label colors change only when both tabs are visible; with one tab shown, only the
     * underline moves. startRequest runs on every tap, so tapping the tab that is already selected
     * requests again.
     */
    @NonNull
    private OnSingleClickListener mFootMarkListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mFootMarkLine.setVisibility(VISIBLE);
            mRankLine.setVisibility(INVISIBLE);
            if(mFootMark.getVisibility() == VISIBLE && mMileageRanking.getVisibility() == VISIBLE) {
                mFootMark.setTextColor(mContext.getResources().getColor(R.color.all_text_blue));
                mMileageRanking.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            startRequest();
        }
    };

    /**
     * This mirrors the foot mark tab: the ranking underline shows, the labels are recolored if
     * both tabs are visible, and a new request starts.
     */
    @NonNull
    private OnSingleClickListener mMileageRankingListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mRankLine.setVisibility(VISIBLE);
            mFootMarkLine.setVisibility(INVISIBLE);
            if(mMileageRanking.getVisibility() == VISIBLE && mFootMark.getVisibility() == VISIBLE) {
                mMileageRanking.setTextColor(mContext.getResources().getColor(R.color.all_text_blue));
                mFootMark.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            startRequest();
        }
    };

    /**
     * model 0 shows the indicator and both tabs, 1 shows only the foot mark tab, and 2 shows only
     * the ranking tab. Any other value hides the indicator and leaves the tabs as they were. The
     * underline is not moved, so the caller must keep it on a visible tab.
     */
    public void showTitle(int model) {
        if(model == 0) {
            mIndicator.setVisibility(View.VISIBLE);
            mFootMark.setVisibility(VISIBLE);
            mMileageRanking.setVisibility(VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
            if (model == 1) {
                mFootMark.setVisibility(VISIBLE);
                mMileageRanking.setVisibility(View.GONE);
            } else if (model == 2){
                mFootMark.setVisibility(GONE);
                mMileageRanking.setVisibility(VISIBLE);
            }
        }
    }
    public interface OnTitleActionListener {
        void onNotOpenNetWork();
        void onDisplayMyFootMarkInfo();
        void onDisplayMileageRanking();
        void onBackClick();
    }

    public void setOnTitleActionListener(OnTitleActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public UserFootMarkTitle(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserFootMarkTitle(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserFootMarkTitle(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before initView can find the views, and
     * initListener needs those views to be set.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.foot_mark_title, this);
        initView();
        initListener();
    }

    private void initView() {
        mBack = findViewById(R.id.iv_system_back);
        mIndicator = findViewById(R.id.ll_indicator);
        mFootMark = findViewById(R.id.cb_my_foot_mark);
        mMileageRanking = findViewById(R.id.cb_mileage_ranking);
        mFootMarkLine = findViewById(R.id.view_footmark);
        mRankLine = findViewById(R.id.view_rank);
    }

    private void initListener() {
        mBack.setOnClickListener(mBackClickListener);
        mFootMark.setOnClickListener(mFootMarkListener);
        mMileageRanking.setOnClickListener(mMileageRankingListener);
    }

    /**
     * This only moves the underline. It starts no request and leaves the label colors unchanged.
     */
    public void setCheckItem(boolean isMyFootMark) {
        if (isMyFootMark) {
            changeChecked(mFootMarkLine, mRankLine);
        } else {
            changeChecked(mRankLine, mFootMarkLine);
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the layout space of the unselected underline while hiding it.
     */
    private void changeChecked(@NonNull View selectedView, @NonNull View unSelectedView) {
        selectedView.setVisibility(VISIBLE);
        unSelectedView.setVisibility(INVISIBLE);
    }

    /**
     * With the network off, only onNotOpenNetWork is reported and no display callback runs.
     */
    public void startRequest() {
        if(NetUtils.isOpenNetWork(mContext)) {
            onDisplay();
        }else {
            if(mActionListener != null){
                mActionListener.onNotOpenNetWork();
            }
        }
    }

    /**
     * The foot mark underline is checked first. If neither underline is visible, for example
     * before any selection, no callback fires. After setRankingChecked, only the rank line is
     * visible, so onDisplayMileageRanking is called.
     */
    public void onDisplay() {
        if(mFootMarkLine.getVisibility() == VISIBLE)   {
            if (mActionListener != null) {
                mActionListener.onDisplayMyFootMarkInfo();
            }
        } else if(mRankLine.getVisibility() == VISIBLE)  {
            if (mActionListener != null) {
                mActionListener.onDisplayMileageRanking();
            }
        }
    }

    /**
     * Both checks read the underline visibility, which is the only record of the selection.
     */
    public boolean isCheckedMileageRanking() {
        return mRankLine.getVisibility() == VISIBLE;
    }

    public boolean isCheckedFootmark() {
        return mFootMarkLine.getVisibility() == VISIBLE;
    }

    /**
     * Unlike a tab tap, this and setRankingChecked call onDisplay directly, skipping the network
     * check and the label recoloring.
     */
    public void setMyFootMarkChecked() {
        changeChecked(mFootMarkLine, mRankLine);
        onDisplay();
    }

    public void setRankingChecked() {
        changeChecked(mRankLine, mFootMarkLine);
        onDisplay();
    }

    public void onDestroyView() {

    }

}
