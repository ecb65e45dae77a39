/*
 * Reports RecyclerView item positions that become visible, each one once while it stays attached.
 * Scrolling drives onScrolled, which finds the visible range, trims an edge item hidden beyond
 * topRatio or bottomRatio and pushes the range into a subject. The stream drops repeated ranges
 * and waits for a pause before onCallback filters out positions already in exposureMap and hands
 * the new ones to onSuccess. Detaching a child removes its position from the map, so it can be
 * reported again. unsubscribe disposes the stream and unregisters both listeners.
 */
package com.lanrifen.common.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Describe: RecyclerView埋点统计
 */

public class ThrottleTrackingBus extends RecyclerView.OnScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final String TAG = "ThrottleTrackingBus";

    /**
     * Read only in the constructor when the stream is built, so changing it afterwards has no
     * effect.
     */
    public int THRESHOLD_MS = 500;

    /**
     * Fraction of the first item's height that may be scrolled above the list before that item is
     * left out of the range.
     */
    public float topRatio = 0.5f;

    public float bottomRatio = 0.5f;

    public RecyclerView recyclerView;

    public Subject<VisibleState> publishSubject;

    /**
     * Positions already passed to onSuccess; an entry stays until its view detaches.
     */
    public ArrayMap<Integer, Boolean> exposureMap = new ArrayMap<>();

    public final Consumer<List<Integer>> onSuccess;

    public Disposable subscription;

    /**
     * 构造方法
     *
     * @param onSuccess 实现方法回调
     * @param onError   异常捕获方法
     * @param rv        被监听滚动的列表控件
     */
    public ThrottleTrackingBus(Consumer<List<Integer>> onSuccess, Consumer<Throwable> onError, RecyclerView rv) {
        this.onSuccess = onSuccess;
        this.recyclerView = rv;
        publishSubject = PublishSubject.create();
        // distinctUntilChanged drops a range equal to the previous one, and throttleWithTimeout
        // emits only the latest range after 500 ms without a new one, so a fling yields one
        // callback for where it stops.
        subscription = publishSubject
                .distinctUntilChanged()
                .doOnError(onError)
                .throttleWithTimeout(THRESHOLD_MS, TimeUnit.MILLISECONDS)
                .subscribe(this::onCallback);
        // Registering both listeners ties range reporting and detach cleanup to this list until
        // unsubscribe is called.
        rv.addOnScrollListener(this);
        rv.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int firstVisibleItem = -1;
        int lastVisibleItem = -1;
        if (layoutManager instanceof GridLayoutManager) {
            try {
                firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            try {
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (lastVisibleItem != -1 && firstVisibleItem != -1) {
            try {
                //top第一个可见item的是否完全可见区域性处理
                RecyclerView.ViewHolder topHolder = view.findViewHolderForAdapterPosition(firstVisibleItem);
                View topChild = topHolder.itemView;
                // Example: a top item with top at -60 and height 100 gives 0.6, which exceeds 0.5,
                // so counting starts at the next position.
                float topVerticalOffset = (float) (-topChild.getTop()) / topChild.getHeight();
                // Clamped because a top further above than the item's height would give a value
                // past 1.
                if (topVerticalOffset > 1.0) {
                    topVerticalOffset = 1;
                }
                if (topVerticalOffset > topRatio) {
                    firstVisibleItem++;
                }
                Logger.d(TAG + "：position" + firstVisibleItem + " topRatio " + topVerticalOffset);

                //bottom最后一个可见item的是否完全可见区域性处理
                RecyclerView.ViewHolder bottomHolder = view.findViewHolderForAdapterPosition(lastVisibleItem);
                View bottomChild = bottomHolder.itemView;
                // Fraction of the bottom item hidden below the list; a gap between the last item
                // and the bottom gives a negative value and hides nothing.
                float bottomVerticalOffset = (float) (bottomChild.getBottom() - view.getHeight()) / bottomChild.getHeight();
                if (bottomVerticalOffset > 1.0) {
                    bottomVerticalOffset = 1;
                }
                if (bottomVerticalOffset > bottomRatio) {
                    lastVisibleItem--;
                }
                Logger.d(TAG + "：position" + lastVisibleItem + " bottomRation " + bottomVerticalOffset);
            } catch (Exception e) {
            }
            // If a holder lookup fails, the catch above keeps whatever adjustment was already made
            // and the range is still posted.
            postViewEvent(new VisibleState(firstVisibleItem, lastVisibleItem));
        }
    }

    /**
     * Also usable from outside to push a range, which then goes through the same filtering and
     * delay.
     */
    public void postViewEvent(VisibleState state) {
        publishSubject.onNext(state);
    }

    public void unsubscribe() {
        // Disposing first stops any pending delayed range from reaching onCallback after the
        // listeners are removed.
        subscription.dispose();
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(this);
            recyclerView.removeOnScrollListener(this);
        }
    }

    public final void onCallback(VisibleState state) {
        try {
            List<Integer> idList = new ArrayList<>();
            // If trimming leaves first greater than last, the loop adds nothing and onSuccess
            // receives an empty list.
            for (int i = state.firstCompletelyVisible; i <= state.lastCompletelyVisible; i++) {
                if (exposureMap.containsKey(i)) {
                    continue;
                }
                idList.add(i);
                exposureMap.put(i, true);
            }
            // Called even when every position was already reported, so the consumer must accept an
            // empty list.
            onSuccess.accept(idList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        try {
            int position = recyclerView.getLayoutManager().getPosition(view);
            Logger.d("VisibleState：" + " Attached - index :" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        try {
            int position = recyclerView.getLayoutManager().getPosition(view);
            Logger.d("VisibleState：" + " Detached - index :" + position);
            // The int is boxed to an Integer key, so this removes the map entry for that position
            // rather than an index.
            exposureMap.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its value equality is what lets distinctUntilChanged recognise an unchanged range.
     */
    public static class VisibleState {
        public final int firstCompletelyVisible;
        public final int lastCompletelyVisible;

        public VisibleState(int firstCompletelyVisible, int lastCompletelyVisible) {
            this.firstCompletelyVisible = firstCompletelyVisible;
            this.lastCompletelyVisible = lastCompletelyVisible;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            VisibleState that = (VisibleState) o;
            if (firstCompletelyVisible != that.firstCompletelyVisible)
                return false;
            return lastCompletelyVisible == that.lastCompletelyVisible;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: both positions feed the hash, so equal ranges always hash
            // alike.
            return 31 * firstCompletelyVisible + lastCompletelyVisible;
        }
    }


}
