/*
 * Inflates a title bar layout into this LinearLayout and keeps references to its left, middle and
 * right text and icon views. Every constructor calls init, which sets the title row's height to 50
 * dp and applies the placeholder background. The setters send text, icons and click listeners to
 * the matching slot. The getters return the same views so callers can style them further.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.lanrifen.commonui.R;

public class TitleTopBarLayout extends LinearLayout implements ITitleTobBarLayout {
    public RelativeLayout mTitleLayout;
    public LinearLayout mLeftGroup;
    public LinearLayout mRightGroup;
    public TextView mLeftTitle;
    public TextView mRightTitle;
    public TextView mCenterTitle;
    public ImageView mLeftIcon;
    public ImageView mRightIcon;

    public TitleTopBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleTopBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleTopBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflated children are attached to this view, so findViewById can find them here; every
     * field below is null until this has run.
     */
    public final void init() {
        inflate(getContext(), R.layout.title_tob_bar_layout, this);
        mTitleLayout = findViewById(R.id.page_title_layout);
        mLeftGroup = findViewById(R.id.page_title_left_group);
        mRightGroup = findViewById(R.id.page_title_right_group);
        mLeftTitle = findViewById(R.id.page_title_left_text);
        mRightTitle = findViewById(R.id.page_title_right_text);
        mCenterTitle = findViewById(R.id.page_title);
        mLeftIcon = findViewById(R.id.page_title_left_icon);
        mRightIcon = findViewById(R.id.page_title_right_icon);

        // The cast needs the title layout's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LayoutParams) mTitleLayout.getLayoutParams();
        // Converts 50 dp to pixels for the current screen density, so the bar keeps the same
        // physical height on every screen.
        params.height = ScreenUtil.dip2px(getContext(), 50.0F);
        mTitleLayout.setLayoutParams(params);
        setBackgroundColor(getResources().getColor(R.color.backgroundPlaceholder));
    }
    @Override
    public void setOnLeftClickListener(View.OnClickListener onClickListener) {
        // The listener is set on the whole group, so a tap on either the left icon or the left
        // text triggers it.
        mLeftGroup.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener onClickListener) {
        mRightGroup.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String text, POSITION position) {
        // A null position throws NullPointerException when the enum switch runs; any other
        // position leaves all three titles unchanged.
        switch (position) {
            case LEFT:
                mLeftTitle.setText(text);
                break;
            case RIGHT:
                mRightTitle.setText(text);
                break;
            case MIDDLE:
                mCenterTitle.setText(text);
                break;
        }
    }

    @Override
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    @Override
    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    @Override
    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    @Override
    public void setLeftIcon(int res) {
        mLeftIcon.setImageResource(res);
    }

    @Override
    public ImageView getRightIcon() {
        return mRightIcon;
    }

    @Override
    public void setRightIcon(int res) {
        mRightIcon.setImageResource(res);
    }

    @Override
    public TextView getLeftTitle() {
        return mLeftTitle;
    }

    @Override
    public TextView getMiddleTitle() {
        return mCenterTitle;
    }

    @Override
    public TextView getRightTitle() {
        return mRightTitle;
    }
}
