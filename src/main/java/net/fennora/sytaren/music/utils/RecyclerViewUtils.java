/*
 * Attaches scroll listeners to a RecyclerView whose manager is a LinearLayoutManager or a
 * subclass. One listener reports reaching the bottom once per user drag; the other reports a
 * running vertical scroll total. Each call adds another listener, so calling twice on one view
 * delivers every event twice. A null callback or another kind of manager only logs a warning.
 */
package net.fennora.sytaren.music.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.utils.L;

public class RecyclerViewUtils {
    private static final String TAG = "RecyclerViewUtils";

    public interface OnScrollEvent {
        void onScrollBottom();
    }

    /**
     * Fires onScrollBottom when scrolling settles idle with the last adapter item visible and at
     * least one child laid out. hadScrolled then blocks repeats until a new drag begins, so
     * settling at the bottom twice without dragging fires once. The manager captured here is the
     * one queried on every later event.
     */
    public static void onScrollState(@NonNull RecyclerView mRecyclerView, @Nullable OnScrollEvent onScrollEvent) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            L.w(TAG, "layoutManager is not LinearLayoutManager");
            return;
        }
        if (onScrollEvent == null) {
            L.w(TAG, "onScrollEvent is null");
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean hadScrolled = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int state = recyclerView.getScrollState();
                L.i(TAG, "lastVisibleItemPosition:" + lastVisibleItemPosition + ", visibleItemCount:" + visibleItemCount + ", state:" + state);

                if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE && !hadScrolled) {
                    onScrollEvent.onScrollBottom();
                    hadScrolled = true;
                }
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hadScrolled = false;
                }
            }
        });
    }

    // 监听 recycleView Y 轴移动
    public static void onScrollChanged(@NonNull RecyclerView recyclerView, @Nullable final onScrollYChangedListener scrollYChangedListener) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            L.w(TAG, "layoutManager is not LinearLayoutManager");
            return;
        }
        if (scrollYChangedListener == null) {
            L.w(TAG, "scrollYChangedListener is null");
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mTotalVerticalScrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so the total grows scrolling down and shrinks scrolling up. It
                // starts at 0 when attached, so it matches the true offset only if the list was at
                // the top then.
                mTotalVerticalScrollY += dy;
                scrollYChangedListener.onScrollYChanged(mTotalVerticalScrollY);
            }
        });
    }

    public interface onScrollYChangedListener {
        void onScrollYChanged(int scrollY);
    }
}
