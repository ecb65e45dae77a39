// Stand-in for the load-more fork of Ultra Pull-To-Refresh (in.srain.cube.views.ptr): a handler that
// also answers for pull-up. The served PtrFrameLayout only pulls down, so load-more is never asked.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
