// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): pull down to refresh, pull up (or reach the
// end) to load more. It moves its content, shows the header or footer, and calls its listeners; the app
// ends each round with finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterTranslationContent = true;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;
    private boolean mDragging;
    private int mDragDirection;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---- children ----------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = null;
        View footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean internal = child instanceof RefreshHeader || child instanceof RefreshFooter;
            if (internal && mContent == null && header == null && child instanceof RefreshHeader) {
                header = child;
            } else if (internal && mContent != null && child instanceof RefreshFooter) {
                footer = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (header != null) {
            mHeader = (RefreshHeader) header;
        }
        if (footer != null) {
            mFooter = (RefreshFooter) footer;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != viewOf(mHeader) && child != viewOf(mFooter)) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private static View viewOf(RefreshInternal internal) {
        return internal == null ? null : internal.getView();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        View old = viewOf(mHeader);
        if (old != null) {
            removeView(old);
        }
        mHeader = header;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mPrimaryColors != null) {
                header.setPrimaryColors(mPrimaryColors);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        View old = viewOf(mFooter);
        if (old != null) {
            removeView(old);
        }
        mFooter = footer;
        if (footer != null) {
            View view = footer.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mPrimaryColors != null) {
                footer.setPrimaryColors(mPrimaryColors);
            }
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(primaryColors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(primaryColors);
        }
        return this;
    }

    // ---- measuring and moving ----------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                LayoutParams lp = child.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                }
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT), childHeightSpec);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View header = viewOf(mHeader);
        View footer = viewOf(mFooter);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, top - h, left + w, top);
            } else if (child == footer) {
                int bottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    private int headerHeight() {
        View v = viewOf(mHeader);
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private int footerHeight() {
        View v = viewOf(mFooter);
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (mMultiPurposeListener != null) {
            if (spinner >= 0 && mHeader != null) {
                int hh = headerHeight();
                mMultiPurposeListener.onHeaderMoving(mHeader, dragging, hh == 0 ? 0 : spinner * 1f / hh, spinner, hh, hh * 2);
            }
            if (spinner <= 0 && mFooter != null) {
                int fh = footerHeight();
                mMultiPurposeListener.onFooterMoving(mFooter, dragging, fh == 0 ? 0 : -spinner * 1f / fh, -spinner, fh, fh * 2);
            }
        }
    }

    private void applySpinner() {
        View header = viewOf(mHeader);
        View footer = viewOf(mFooter);
        if (header != null) {
            header.setTranslationY(Math.max(0, mSpinner));
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(0, mSpinner));
        }
        if (mContent != null) {
            boolean moveContent = mSpinner >= 0 || mEnableFooterTranslationContent;
            mContent.setTranslationY(moveContent ? mSpinner : 0);
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    // ---- states ------------------------------------------------------------------------------

    private void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null && (state.isHeader() || old.isHeader() || state == RefreshState.None)) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null && (state.isFooter() || old.isFooter() || state == RefreshState.None)) {
            mFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    private void startRefreshing() {
        notifyState(RefreshState.Refreshing);
        final int hh = headerHeight();
        if (mMultiPurposeListener != null && mHeader != null) {
            mMultiPurposeListener.onHeaderStartAnimator(mHeader, hh, hh * 2);
        }
        animateSpinner(hh, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null && mMultiPurposeListener != mRefreshListener) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoading() {
        notifyState(RefreshState.Loading);
        final int fh = footerHeight();
        if (mMultiPurposeListener != null && mFooter != null) {
            mMultiPurposeListener.onFooterStartAnimator(mFooter, fh, fh * 2);
        }
        animateSpinner(-fh, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null && mMultiPurposeListener != mLoadMoreListener) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        if (!mEnableLoadMore || !mEnableAutoLoadMore || mState != RefreshState.None || mContent == null || mDragging) {
            return;
        }
        if (canScroll(mContent, -1, null) && !canScroll(mContent, 1, null)) {
            startLoading();
        }
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    notifyState(RefreshState.PullDownToRefresh);
                    notifyState(RefreshState.ReleaseToRefresh);
                    startRefreshing();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(final boolean success) {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = mHeader == null ? 0 : mHeader.onFinish(this, success);
        notifyState(RefreshState.RefreshFinish);
        if (mMultiPurposeListener != null && mHeader != null) {
            mMultiPurposeListener.onHeaderFinish(mHeader, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        notifyState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /** Ends loading after the given delay (ms). */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoading(true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void finishLoading(boolean success) {
        if (mState != RefreshState.Loading) {
            return;
        }
        int delay = mFooter == null ? 0 : mFooter.onFinish(this, success);
        notifyState(RefreshState.LoadFinish);
        if (mMultiPurposeListener != null && mFooter != null) {
            mMultiPurposeListener.onFooterFinish(mFooter, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final int shown = -mSpinner;
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        notifyState(RefreshState.None);
                    }
                });
                if (mEnableScrollContentWhenLoaded && mEnableFooterTranslationContent && mContent != null && shown > 0) {
                    scrollContentBy(mContent, shown);
                }
            }
        }, Math.max(0, delay));
    }

    /** Scrolls the list under the finger by dy, so newly loaded rows come into view. */
    private static void scrollContentBy(View view, int dy) {
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, dy);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                    child.scrollBy(0, dy);
                    return;
                }
            }
        }
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    notifyState(RefreshState.None);
                }
            });
        }
        return this;
    }

    // ---- switches and listeners --------------------------------------------------------------

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    // ---- touch -------------------------------------------------------------------------------

    /** Whether some visible view under the point (or anywhere when point is null) can scroll that way. */
    private boolean canScroll(View view, int direction, float[] point) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (point != null) {
                    Rect rect = new Rect();
                    child.getHitRect(rect);
                    float x = point[0] - view.getScrollX();
                    float y = point[1] - view.getScrollY();
                    if (!rect.contains((int) x, (int) y)) {
                        continue;
                    }
                    if (canScroll(child, direction, new float[]{x - child.getLeft(), y - child.getTop()})) {
                        return true;
                    }
                } else if (canScroll(child, direction, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && (mState == RefreshState.None)) {
                    float[] point = new float[]{mDownX - mContent.getLeft(), mDownY - mContent.getTop()};
                    if (dy > 0 && mEnableRefresh && !canScroll(mContent, -1, point)) {
                        mDragging = true;
                        mDragDirection = 1;
                        mDownY = ev.getY();
                    } else if (dy < 0 && mEnableLoadMore && !canScroll(mContent, 1, point)) {
                        mDragging = true;
                        mDragDirection = -1;
                        mDownY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - mDownY) * DRAG_RATE;
                if (mDragDirection > 0) {
                    int spinner = (int) Math.max(0, dy);
                    moveSpinner(spinner, true);
                    notifyState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    int spinner = (int) Math.min(0, dy);
                    moveSpinner(spinner, true);
                    notifyState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    if (mMultiPurposeListener != null && mHeader != null) {
                        mMultiPurposeListener.onHeaderReleased(mHeader, headerHeight(), headerHeight() * 2);
                    }
                    startRefreshing();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    if (mMultiPurposeListener != null && mFooter != null) {
                        mMultiPurposeListener.onFooterReleased(mFooter, footerHeight(), footerHeight() * 2);
                    }
                    startLoading();
                } else {
                    animateSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            notifyState(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    @NonNull
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
