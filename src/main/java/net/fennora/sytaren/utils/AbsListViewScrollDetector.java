/*
 * Turns AbsListView scroll callbacks into direction events, an estimated vertical offset and an
 * end-of-list signal for subclasses to handle. Direction comes from the first visible position
 * when it changes. Otherwise it comes from the top of the first child of the stored listView, so
 * the no-argument constructor needs setListView before child movement is seen. preLastItem keeps
 * onLastItemVisible from firing again for the same end position until resetPreLast is called.
 */
package net.fennora.sytaren.utils;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    public static final String TAG = AbsListViewScrollDetector.class.getSimpleName();

    private int preLastItem = -1;

    private int lastChildTop;
    private AbsListView listView;
    private int preFirstVisibleItem;
    private int scrollThreshold;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (totalItemCount != 0) {
            boolean onSameItem = firstVisibleItem == preFirstVisibleItem;
            if (onSameItem) {
                int currentChildTop = getFirstChildTop();
                // lastChildTop is overwritten on every call, so the threshold applies to movement
                // between two callbacks, not total drift. Example: threshold 10, lastChildTop 0
                // and current -30 give 30 > 10, and since 0 > -30 onScrollUp runs.
                boolean child1Moved = Math.abs(lastChildTop - currentChildTop) > scrollThreshold;
                if (child1Moved) {
                    if (lastChildTop > currentChildTop) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
                lastChildTop = currentChildTop;
            } else {
                if (firstVisibleItem > preFirstVisibleItem) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
                lastChildTop = getFirstChildTop();
                preFirstVisibleItem = firstVisibleItem;
            }

            int lastItem = firstVisibleItem + visibleItemCount;
            if (lastItem == totalItemCount) {
                if (preLastItem != lastItem) {
                    // Skips when the end moved by exactly one, e.g. preLast 20 and a list grown to
                    // 21, and preLast is not updated then.
                    if (preLastItem != lastItem - 1){
                        L.d(TAG, "onLastItemVisible-->preLast=" + preLastItem + ",lastItem=" + lastItem);
                        onLastItemVisible();
                        preLastItem = lastItem;
                    }
                }

            }
        }
        View firstVisibleChild = view.getChildAt(0);
        if (view.getVisibility() == View.VISIBLE && firstVisibleChild != null) {
            int firstPosition = view.getFirstVisiblePosition();
            // Estimate that treats every row above as tall as the first visible child: position 3,
            // height 100 and top -40 give 340. Runs even when totalItemCount is 0.
            int scrollY = firstPosition * firstVisibleChild.getHeight() - firstVisibleChild.getTop();
            onScrollY(scrollY);
        }
    }


    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrollY(int scrollY);

    public abstract void onLastItemVisible();

    /**
     * Reads the stored listView, not the view passed to onScroll, and gives 0 when none is set or
     * it has no children.
     */
    private int getFirstChildTop(){
        if(listView != null && listView.getChildAt(0) != null){
            return listView.getChildAt(0).getTop();
        }
        return 0;
    }
    public AbsListViewScrollDetector(){

    }
    public AbsListViewScrollDetector( int scrollThreshold, @NonNull AbsListView listView){
        this.scrollThreshold = scrollThreshold;
        this.listView = listView;
    }

    public AbsListViewScrollDetector( @NonNull AbsListView listView){
        this(0, listView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void resetPreLast(){
        preLastItem = -1;
    }

    public void setListView(@NonNull AbsListView listView) {
        this.listView = listView;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }
}
