// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a horizontally paged banner (RecyclerView
// with page snapping) with optional looping, auto turning, dot indicators and page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    private static final int LOOP_MULTIPLE = 300;
    private static final long AUTO_TURNING_TIME = 3000;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mPointViews = new ArrayList<>();

    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private PageAdapter mAdapter;
    private int[] mPageIndicatorId;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private boolean mCanTurn;
    private boolean mManualPageable = true;
    private int mCurrentAdapterPosition = -1;
    private OnItemClickListener mOnItemClickListener;
    private OnPageChangeListener mOnPageChangeListener;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mAdapter != null && mAdapter.getItemCount() > 1) {
                int next = currentAdapterPosition() + 1;
                if (next >= mAdapter.getItemCount()) {
                    next = 0;
                    mRecyclerView.scrollToPosition(next);
                } else {
                    mRecyclerView.smoothScrollToPosition(next);
                }
                postDelayed(mTurnTask, AUTO_TURNING_TIME);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return !mManualPageable && e.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        indicatorParams.bottomMargin = margin;
        addView(mIndicatorLayout, indicatorParams);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkPageChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = holderCreator;
        mAdapter = new PageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (mPageIndicatorId != null) {
            setPageIndicator(mPageIndicatorId);
        }
        setFirstItemPos(0);
        return this;
    }

    public void notifyDataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        if (mPageIndicatorId != null) {
            setPageIndicator(mPageIndicatorId);
        }
        setFirstItemPos(Math.min(getCurrentItem(), Math.max(0, mDatas.size() - 1)));
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        mIndicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Dots: page_indicatorId[0] for other pages, page_indicatorId[1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        mIndicatorLayout.removeAllViews();
        mPointViews.clear();
        mPageIndicatorId = page_indicatorId;
        if (mDatas == null || page_indicatorId == null || page_indicatorId.length < 2) {
            return this;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            pointView.setImageResource(i == getCurrentItem() ? page_indicatorId[1] : page_indicatorId[0]);
            mPointViews.add(pointView);
            mIndicatorLayout.addView(pointView);
        }
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        int current = getCurrentItem();
        mCanLoop = canLoop;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            setFirstItemPos(Math.max(0, current));
        }
        return this;
    }

    public ConvenientBanner setFirstItemPos(int position) {
        if (mAdapter == null) {
            return this;
        }
        int adapterPosition = position;
        if (loops()) {
            adapterPosition = mDatas.size() * (LOOP_MULTIPLE / 2) + position;
        }
        mLayoutManager.scrollToPositionWithOffset(adapterPosition, 0);
        mCurrentAdapterPosition = adapterPosition;
        updateIndicator(position);
        return this;
    }

    public int getCurrentItem() {
        if (mDatas == null || mDatas.isEmpty()) {
            return -1;
        }
        int position = mCurrentAdapterPosition < 0 ? 0 : mCurrentAdapterPosition;
        return position % mDatas.size();
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    /** Turns the pages by themselves every 3 seconds (only while looping). */
    public ConvenientBanner startTurning() {
        if (mTurning) {
            stopTurning();
        }
        mCanTurn = true;
        mTurning = mCanLoop;
        if (mTurning) {
            postDelayed(mTurnTask, AUTO_TURNING_TIME);
        }
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    /** false: the user can't drag the pages (they still turn by themselves and take taps). */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        mManualPageable = manualPageable;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (mCanTurn) {
                startTurning();
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) {
                mTurning = false;
                removeCallbacks(mTurnTask);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTurnTask);
    }

    private boolean loops() {
        return mCanLoop && mDatas != null && mDatas.size() > 1;
    }

    private int currentAdapterPosition() {
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        return snapView == null ? Math.max(0, mCurrentAdapterPosition) : mLayoutManager.getPosition(snapView);
    }

    private void checkPageChanged() {
        int position = currentAdapterPosition();
        if (position == mCurrentAdapterPosition || mDatas.isEmpty()) {
            return;
        }
        mCurrentAdapterPosition = position;
        int realPosition = position % mDatas.size();
        updateIndicator(realPosition);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(realPosition);
        }
    }

    private void updateIndicator(int realPosition) {
        if (mPageIndicatorId == null || mPageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == realPosition ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final int realPosition = position % mDatas.size();
            holder.updateUI(mDatas.get(realPosition));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (mDatas == null || mDatas.isEmpty()) {
                return 0;
            }
            return loops() ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
        }
    }
}
