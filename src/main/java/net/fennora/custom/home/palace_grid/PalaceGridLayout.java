/*
 * A ConstraintLayout that inflates layout_palace_grid into itself and keeps the PalaceGridPager
 * found there. It builds a single PalaceGridHolder around that pager for callers to use.
 */
package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.custom.home.R;

public class PalaceGridLayout extends ConstraintLayout {
    @NonNull
    public final PalaceGridPager vPager;
    private final PalaceGridHolder mHolder;

    public PalaceGridLayout(@NonNull Context context) {
        this(context, null);
    }

    public PalaceGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PalaceGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_palace_grid, this);
        vPager = findViewById(R.id.draggable_grid);
        // The holder is created once and bound to this pager; getHolder always returns that same
        // instance.
        mHolder = new PalaceGridHolder(vPager);
    }

    public final PalaceGridHolder getHolder() {
        return mHolder;
    }

    /**
     * Passes the page index straight to the pager.
     */
    public void setViewPagerPositon(int position) {
        vPager.setCurrentItem(position);
    }
}
