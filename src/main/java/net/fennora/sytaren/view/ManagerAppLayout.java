/*
 * Hosts a full-size ManagerAppPager, forwards pager calls to it, and works out how many fixed-size
 * grid items fit on one page. The constructor picks the pager's minimum page offset from
 * orientation and mirror ratio, and nothing here sets it again later. Callers call
 * calculatePageInfo after measurement to get column and row counts, then pass those counts to
 * convertPageList to split their items into per-page lists for the adapter given to setAdapter.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PalaceGridSizeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAppLayout extends ConstraintLayout {
    @NonNull
    private final ManagerAppPager pager;

    public ManagerAppLayout(@NonNull Context context) {
        this(context, null);
    }

    public ManagerAppLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManagerAppLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager is the only child and is added at match-parent size, so this layout's padding
        // bounds the pager area, the same area calculatePageInfo measures.
        pager = new ManagerAppPager(context);
        addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // In landscape, a mirror ratio at or above the threshold gives 0.15 and anything else
        // gives 0.35; in portrait, a ratio at or below its threshold gives 0.15 and anything else
        // gives 0.4.
        float minPageOffset;
        if (OrientationManager.get().isLand(getContext())) {
            if (OrientationManager.get().getMirrorRatio() >= 2.6666667f) {
                minPageOffset = 0.15f;
            } else {
                minPageOffset = 0.35f;
            }
        } else {
            if (OrientationManager.get().getMirrorRatio() <= 0.82191783f) {
                minPageOffset = 0.15f;
            } else {
                minPageOffset = 0.4f;
            }
        }
        pager.setMinPageOffset(minPageOffset);
    }

    public void addOnPageChangeListener(@NonNull ManagerAppPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /**
     * Reads the measured size, so it must run after measurement; before that both sizes are 0 and
     * the result is null. It also returns null whenever a single item does not fit in the padded
     * width or height.
     */
    public PageInfo calculatePageInfo() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int validWidth = w - paddingLeft - paddingRight;
        int validHeight = h - paddingTop - paddingBottom;
        Rect size = PalaceGridSizeUtil.getPalaceGridSize(getContext());
        int itemWidth = size.width();
        int itemHeight = size.height();
        int col = validWidth / itemWidth;
        int row = validHeight / itemHeight;
        if (col <= 0 || row <= 0) {
            return null;
        }
        // Leftover space is split into col + 1 equal gaps, one before each column and one after
        // the last. For example, validWidth 1000 with itemWidth 300 gives col 3, leftSpace 100 and
        // horizontalSpace 100 / 4 = 25; integer division drops any remainder, and rows are spaced
        // the same way.
        int leftSpace = validWidth - itemWidth * col;
        int horizontalSpace = leftSpace / (col + 1);
        int verticalSpace = (validHeight - itemHeight * row) / (row + 1);
        L.d("ManagerAppLayout", String.format("initPage() validWidth:%s validHeight:%s " +
                        "itemWidth:%s, itemHeight:%s, colCount:%s, rowCount:%s, horizontalSpace:%s, verticalSpace:%s",
                validWidth, validHeight, itemWidth, itemHeight, col, row, horizontalSpace, verticalSpace));
        return new PageInfo(col, row, horizontalSpace, verticalSpace);
    }

    /**
     * Splits the list, in order, into pages of col * row items, where only the last page can be
     * short. Both col and row must be positive, because a zero page size makes the division and
     * modulo throw. An empty input gives an empty outer list.
     */
    @NonNull
    public <T> List<List<T>> convertPageList(@NonNull List<T> appPkgNames, int col, int row) {
        List<List<T>> pageList = new ArrayList<>();
        int count = appPkgNames.size();
        int pageSize = col * row;
        // This is ceiling division: 7 items with col 2 and row 2 give pageSize 4 and 7 / 4 = 1,
        // and the remainder 3 raises it to 2 pages holding 4 and 3 items.
        int pageCount = count / pageSize;
        if (count % pageSize != 0) {
            pageCount++;
        }
        int index = 0;
        for (int i = 0; i < pageCount; i++) {
            List<T> list = new ArrayList<>();
            for(int j = 0; j < pageSize; j ++) {
                if (index < count) {
                    list.add(appPkgNames.get(index));
                    index ++;
                }
            }
            pageList.add(list);
        }
        return pageList;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        L.d("ManagerAppLayout", String.format("onSizeChanged() w:%s, h:%s, oldw:%s, oldh:%s",
                w, h, oldw, oldh));
    }

    public void removeOnPageChangeListener(@NonNull ManagerAppPager.OnPageChangeListener listener) {
        pager.removeOnPageChangeListener(listener);
    }

    public void setAdapter(@NonNull PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }

    /**
     * Column count, row count, horizontal space and vertical space. equals and hashCode compare
     * all four, so two layouts that compute the same grid are equal.
     */
    public static class PageInfo {
        public int colCount;
        public int rowCount;
        public int horizontalSpace;
        public int verticalSpace;

        public PageInfo(int colCount, int rowCount, int horizontalSpace, int verticalSpace) {
            this.colCount = colCount;
            this.rowCount = rowCount;
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PageInfo pageInfo = (PageInfo) o;
            return colCount == pageInfo.colCount &&
                    rowCount == pageInfo.rowCount &&
                    horizontalSpace == pageInfo.horizontalSpace &&
                    verticalSpace == pageInfo.verticalSpace;
        }

        @Override
        public int hashCode() {
            return Objects.hash(colCount, rowCount, horizontalSpace, verticalSpace);
        }

        /**
         * If put throws a JSONException, the stack trace is printed and the object is returned
         * with only the keys added before the failure.
         */
        @NonNull
        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("colCount", colCount);
                json.put("rowCount", rowCount);
                json.put("horizontalSpace", horizontalSpace);
                json.put("verticalSpace", verticalSpace);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Serializes through toJSONObject, so logs show the four values as one JSON object.
         */
        @NonNull
        @Override
        public String toString() {
            return toJSONObject().toString();
        }
    }
}
