/*
 * A horizontal row of round dots, one per page, where the selected dot is drawn larger.
 * createIndicators builds the row and shrinks the margins, and if needed the dot sizes, so that
 * all dots fit within the screen width minus 80 dp. onPageSelected moves the selection by resizing
 * only the old and new dots. A click on an unselected dot reports its index to the listener.
 * onThemeChanged sets the two dot colours and restyles every child.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class DarkIndicatorView extends LinearLayout implements OnThemeChangedListener {


    /**
     * -1 means no dot is selected; otherwise it is also the index of the selected child view.
     */
    private int currentIndex = -1;
    private int selectedSize = -1; // 黑夜模式下选中时指示器的大小
    private int normalSize = -1; // 黑夜模式下其余指示器的大小
    private int selectedSizeLimit = -1;
    private int itemMargin = -1;// 每个指示器左右的边距值
    private int pageCount = -1;
    @NonNull
    private final ShapeDrawable selectedDrawable = new ShapeDrawable();
    @NonNull
    private final ShapeDrawable normalDrawable = new ShapeDrawable();

    private OnSelectedIndexChanged listener;

    public interface OnSelectedIndexChanged {
        void onSelectIndex(int position);
    }

    public DarkIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public DarkIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The fields are still -1 here, so the defaults always apply: 8 dp selected, 6 dp normal
        // and 4 dp margin.
        selectedSize = selectedSize < 0 ? dpToPx(8) : selectedSize;
        normalSize = normalSize < 0 ? dpToPx(6) : normalSize;
        selectedSizeLimit = selectedSizeLimit < 0 ? dpToPx(8) : selectedSizeLimit;
        itemMargin = (itemMargin < 0) ? dpToPx(4) : itemMargin;

        // 设置圆形
        selectedDrawable.setShape(new OvalShape());
        normalDrawable.setShape(new OvalShape());
    }


    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Always clears and stores the arguments; with fewer than two pages or a negative index, the
     * row stays empty.
     */
    public void createIndicators(int pageCount, int currentIndex) {
        removeAllViews();

        this.pageCount = pageCount;
        this.currentIndex = currentIndex;
        if (pageCount <= 1 || currentIndex < 0) {
            return;
        }
        // 屏幕的宽度减去边距值
        final int screenWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(80);
        // Shrinks the margin when the dots do not fit. Example: 840 px of usable width, 18 px
        // dots, 12 px margin and 30 pages need 540 + 696 = 1236 px, so the margin becomes 300 / 58
        // = 5 px. The 6 px extra for the selected dot is not below 10 - 2 dp, so the selected size
        // drops to 18 px.
        if (screenWidth < normalSize * (this.pageCount) + (this.pageCount - 1) * 2 * itemMargin) {
            itemMargin = (screenWidth - normalSize * (this.pageCount)) / ((this.pageCount - 1) * 2);
            if (selectedSize - normalSize >= itemMargin * 2 - dpToPx(2)) {
                selectedSize = normalSize;
            }
        }
        // Below 1 dp, or negative when the dots alone overflow, the margin is set to 1 dp,
        // normalSize is recomputed to fill the width, and the selected size becomes normalSize /
        // 0.84. These changed sizes carry over to later calls.
        if(itemMargin < dpToPx(1)){
            itemMargin = dpToPx(1);
            normalSize = (screenWidth - (this.pageCount - 1) * 2 * itemMargin) / (this.pageCount);
            selectedSize = (int) (normalSize / 0.84f);
            selectedSizeLimit = selectedSize;
        }
        for (int j = 0; j < pageCount; j++) {
            if (currentIndex == j) {
                addIndicator(selectedDrawable, selectedSize, selectedSize, j);
            } else {
                addIndicator(normalDrawable, normalSize, normalSize, j);
            }
        }
    }


    /**
     * Each dot gets equal left and right margins, is centred, and gets an id from getId so it can
     * be found by position.
     */
    private void addIndicator(ShapeDrawable drawable, int width, int height, int index) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = layoutParams.rightMargin =
                itemMargin;

        layoutParams.gravity = Gravity.CENTER;
        View view = new View(getContext());
        view.setBackground(drawable);
        this.addView(view, layoutParams);
        view.setId(getId(index));
        // A click does not change currentIndex; the listener has to respond, for example through
        // onPageSelected, before the highlight moves.
        view.setOnClickListener(v -> {
            if (currentIndex == index) {
                return;
            }
            if (listener != null) {
                listener.onSelectIndex(index);
            }
        });
    }

    /**
     * Restyles only two children; getChildAt returns null for an out-of-range position, and that
     * case is skipped.
     */
    public void onPageSelected(int position) {
        Log.d("DarkIndicatorView", "onPageSelected:" + position);
        if (currentIndex != position) {
            if (currentIndex >= 0) {
                View preView = getChildAt(currentIndex);
                if (preView != null) {
                    updateIndicatorView(preView, normalDrawable, normalSize, normalSize);
                }
            }
            View view = getChildAt(position);
            if (view != null) {
                updateIndicatorView(view, selectedDrawable, selectedSize, selectedSize);
            }
            currentIndex = position;
        }
    }

    /**
     * Despite its name, the drawable parameter receives either the normal or the selected
     * drawable.
     */
    private void updateIndicatorView(View view, ShapeDrawable normalDrawable, int drawableWidth, int drawableHeight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = drawableWidth;
        lp.height = drawableHeight;
        view.setLayoutParams(lp);
        view.setBackground(normalDrawable);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        selectedDrawable.getPaint().setColor(getResources().getColor(R.color.c_page_l_inverse));
        normalDrawable.getPaint().setColor(getResources().getColor(R.color.c_page_r_inverse));

        for (int i = 0; i < getChildCount(); i++) {
            View childAt;
            int size;
            ShapeDrawable drawable;
            if (currentIndex == i) {
                size = selectedSize;
                childAt = getChildAt(i);
                drawable = selectedDrawable;
            } else {
                size = normalSize;
                childAt = getChildAt(i);
                drawable = normalDrawable;
            }
            updateIndicatorView(childAt, drawable, size, size);
        }
    }

    /**
     * Positions 0 to 10 get distinct ids; every other position shares home_page_index.
     */
    private int getId(int index) {
        switch (index) {
            case 0:
                return R.id.home_page_index0;
            case 1:
                return R.id.home_page_index1;
            case 2:
                return R.id.home_page_index2;
            case 3:
                return R.id.home_page_index3;
            case 4:
                return R.id.home_page_index4;
            case 5:
                return R.id.home_page_index5;
            case 6:
                return R.id.home_page_index6;
            case 7:
                return R.id.home_page_index7;
            case 8:
                return R.id.home_page_index8;
            case 9:
                return R.id.home_page_index9;
            case 10:
                return R.id.home_page_index10;
            default:
                return R.id.home_page_index;
        }
    }

    public void setOnSelectedIndexChanged(OnSelectedIndexChanged listener) {
        this.listener = listener;
    }
}
