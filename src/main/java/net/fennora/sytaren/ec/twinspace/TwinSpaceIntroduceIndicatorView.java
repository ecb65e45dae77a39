/*
 * Draws a horizontal row of oval dots marking the current page of an introduce pager.
 * createIndicators rebuilds the row with one child View per page. onPageSelected maps a pager
 * position onto a dot index. Tapping a dot only reports its index through OnSelectedIndexChanged;
 * it does not move the selection. Two shared ShapeDrawables serve as every dot's background, one
 * for selected and one for unselected, and onThemeChanged recolors them and restyles all dots.
 */
package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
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

public class TwinSpaceIntroduceIndicatorView extends LinearLayout implements OnThemeChangedListener {

    private OnSelectedIndexChanged selectionListener;
    /**
     * Size fields start at -1 and are replaced by dp defaults in the constructor.
     */
    private int selectedWidth = -1;
    private int unselectedSize = -1;
    private int selectedHeight = -1;
    private int dotMargin = -1;
    /**
     * Shared by every selected dot, so changing its paint color recolors every dot that uses it.
     */
    private @NonNull
    final ShapeDrawable selectedDrawable = new ShapeDrawable();
    private @NonNull
    final ShapeDrawable unselectedDrawable = new ShapeDrawable();
    /**
     * -1 means no dot is selected yet.
     */
    private int selectedIndex = -1;
    private int pageCount = -1;

    public TwinSpaceIntroduceIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public TwinSpaceIntroduceIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinSpaceIntroduceIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // These fields are still -1 here, so each one takes its default: 8dp selected, 6dp
        // unselected and a 4dp margin on each side of a dot.
        selectedWidth = selectedWidth < 0 ? dpToPx(8) : selectedWidth;
        unselectedSize = unselectedSize < 0 ? dpToPx(6) : unselectedSize;
        selectedHeight = selectedHeight < 0 ? dpToPx(8) : selectedHeight;
        dotMargin = dotMargin < 0 ? dpToPx(4) : dotMargin;

        selectedDrawable.setShape(new OvalShape());
        unselectedDrawable.setShape(new OvalShape());
    }

    @SuppressWarnings("SameParameterValue")
    private int dpToPx(int v) {
        // The float result is truncated. Example: at density 1.5, 8dp gives 12px and 6dp gives
        // 9px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void addIndicator(ShapeDrawable dotDrawable, int w, int h, final int index) {
        final LinearLayout.LayoutParams dotLp = new LayoutParams(w, h);
        // Equal left and right margins put two margins, 8dp by default, between neighbouring dots.
        dotLp.leftMargin = dotLp.rightMargin = dotMargin;
        dotLp.gravity = Gravity.CENTER;
        View iv = new View(getContext());
        iv.setBackground(dotDrawable);
        this.addView(iv, dotLp);
        int id;
        // Dots 0 to 10 get distinct ids; any later dot shares the generic id.
        switch (index) {
            case 0:
                id = R.id.home_page_index0;
                break;
            case 1:
                id = R.id.home_page_index1;
                break;
            case 2:
                id = R.id.home_page_index2;
                break;
            case 3:
                id = R.id.home_page_index3;
                break;
            case 4:
                id = R.id.home_page_index4;
                break;
            case 5:
                id = R.id.home_page_index5;
                break;
            case 6:
                id = R.id.home_page_index6;
                break;
            case 7:
                id = R.id.home_page_index7;
                break;
            case 8:
                id = R.id.home_page_index8;
                break;
            case 9:
                id = R.id.home_page_index9;
                break;
            case 10:
                id = R.id.home_page_index10;
                break;
            default:
                id = R.id.home_page_index;
                break;
        }
        iv.setId(id);
        iv.setOnClickListener(v -> {
            // selectedIndex is read at tap time, so tapping the currently selected dot does
            // nothing.
            if (selectedIndex == index) {
                return;
            }

            if (null != selectionListener) {
                selectionListener.onSelectIndex(index);
            }
        });
    }

    private void applyDotStyle(View iv, ShapeDrawable dotDrawable, int w, int h) {
        // The cast holds because every dot was added by addIndicator with LinearLayout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width = w;
        lp.height = h;
        iv.setLayoutParams(lp);
        iv.setBackground(dotDrawable);
    }

    private void selectIndicator(int which) {
        // Repeating the same index is a no-op, which avoids needless relayouts.
        if (selectedIndex == which) {
            return;
        }
        // The previous dot shrinks back to the unselected size before the new one grows.
        if (selectedIndex >= 0) {
            View unselectedView = getChildAt(selectedIndex);
            if (null != unselectedView) {
                applyDotStyle(unselectedView, unselectedDrawable, unselectedSize, unselectedSize);
            }
        }

        View selectedView = getChildAt(which);
        if (null != selectedView) {
            // The selected dot is a square of selectedWidth; selectedHeight is not used here.
            applyDotStyle(selectedView, selectedDrawable, selectedWidth, selectedWidth);
        }

        // Updated even when no child exists at that index, for example when the row is empty.
        selectedIndex = which;
    }

    public void createIndicators(int count, int selectedIndex) {
        removeAllViews();
        this.pageCount = count;
        this.selectedIndex = selectedIndex;
        // With one page or a negative selection, the row stays empty but the count and selection
        // are still stored.
        if (count > 1 && selectedIndex >= 0) {
            for (int i = 0; i < count; ++i) {
                int dotRadius;
                ShapeDrawable dotDrawable;

                if (selectedIndex == i) {
                    dotDrawable = this.selectedDrawable;
                    dotRadius = selectedWidth;
                } else {
                    dotDrawable = this.unselectedDrawable;
                    dotRadius = unselectedSize;
                }
                addIndicator(dotDrawable, dotRadius, dotRadius, i);
            }
        }
    }

    /**
     * 跟随viewpager的滚动, 进行指示器指示
     *
     * @param index 当前滚动的positon
     */
    public void onPageSelected(final int index) {
        // Positions 0 and 1 map to themselves, the last page maps to dot 2 and every other
        // position maps to dot 1. Example: with 5 pages, position 3 selects dot 1 and position 4
        // selects dot 2.
        if (index == 0 || index == 1) {
            selectIndicator(index);
        } else if (index == pageCount - 1) {
            selectIndicator(2);
        } else {
            selectIndicator(1);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The listener path always uses theme colors.
        onThemeChanged(theme, false);
    }

    public void onThemeChanged(Theme theme, boolean isIvi) {
        // With isIvi, colors come straight from app resources and the theme is not consulted.
        if (isIvi) {
            selectedDrawable.getPaint().setColor(getResources().getColor(R.color.c_page_l));
            unselectedDrawable.getPaint().setColor(getResources().getColor(R.color.c_page_r));
        } else {
            selectedDrawable.getPaint().setColor(theme.color(R.color.c_page_l));
            unselectedDrawable.getPaint().setColor(theme.color(R.color.c_page_r));
        }
        // Reapplies each dot's drawable and size so the new colors and the current selection both
        // take effect.
        for (int i = 0; i < this.getChildCount(); ++i) {
            View iv;
            ShapeDrawable dotDrawable;
            int dotRadius;
            if (this.selectedIndex == i) {
                iv = this.getChildAt(i);
                dotDrawable = this.selectedDrawable;
                dotRadius = selectedWidth;
            } else {
                iv = this.getChildAt(i);
                dotDrawable = this.unselectedDrawable;
                dotRadius = unselectedSize;
            }
            applyDotStyle(iv, dotDrawable, dotRadius, dotRadius);
        }
    }

    /**
     * Holds one listener; each call replaces the previous one, and null stops tap reports.
     */
    public void setOnSelectedIndexChanged(OnSelectedIndexChanged selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectedIndexChanged {
        void onSelectIndex(int index);
    }
}
