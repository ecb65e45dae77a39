package com.bigkoo.katafoundation.view.topbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar placed in a collapsing header; it offers the same title, back and action views as
 * {@link TopBarView}.
 */
public class CollapsibleTitleToolbar extends TopBarView {

    public CollapsibleTitleToolbar(Context context) {
        super(context);
    }

    public CollapsibleTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
