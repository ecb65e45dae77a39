package com.lanrifen.commonui.recycleview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the header view pinned over a grouped list (see StickyItemDecoration): shown while a
 * group is scrolled under it, pushed up by the next group's header, and refilled through the
 * data callback when the group changes.
 */
public class StickyHeadContainer extends FrameLayout {

    /** The pinned header now belongs to the group whose header row is at this position. */
    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int shownPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    void onDataChange(int position) {
        if (position == shownPosition) {
            return;
        }
        shownPosition = position;
        if (dataCallback != null) {
            dataCallback.onDataChange(position);
        }
    }

    void scrollChild(int offset) {
        setTranslationY(offset);
    }

    void reset() {
        shownPosition = -1;
        setTranslationY(0);
        setVisibility(INVISIBLE);
    }
}
