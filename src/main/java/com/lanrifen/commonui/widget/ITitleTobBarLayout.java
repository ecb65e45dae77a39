package com.lanrifen.commonui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with a left group (icon and title), a middle title and a right group.
 */
public interface ITitleTobBarLayout {

    /** Where a title goes. */
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setOnLeftClickListener(View.OnClickListener onClickListener);

    void setOnRightClickListener(View.OnClickListener onClickListener);

    void setTitle(String text, POSITION position);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    ImageView getLeftIcon();

    void setLeftIcon(int res);

    ImageView getRightIcon();

    void setRightIcon(int res);

    TextView getLeftTitle();

    TextView getMiddleTitle();

    TextView getRightTitle();
}
