/*
 * ItemTouchHelper callback that allows vertical drag-reordering only, with swiping disabled, after
 * resetMove(true). Each move is reported to OnItemSwipeListener.onItemMove. onChildDraw keeps the
 * dragged row within the list's bounds, and on the first draw after resetMove it tints the row and
 * plays a haptic click. clearView resets the background. canMove and shake are shared between
 * resetMove and the drawing callbacks.
 */
package net.fennora.sytaren.system.adapter;

import android.graphics.Canvas;
import android.view.HapticFeedbackConstants;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.inter.OnItemSwipeListener;
import net.fennora.sytaren.utils.L;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "SimpleItemTouchHelperCallback";
    /**
     * Starts false, so nothing can be dragged until resetMove(true) is called.
     */
    private boolean canMove = false;
    /**
     * resetMove sets this false and the next onChildDraw sets it true again, so each resetMove
     * call gives exactly one tint and one haptic click.
     */
    private boolean shake = true;
    @NonNull
    private OnItemSwipeListener onItemSwipeListener;
    /**
     * Fixed at construction and used only by getMovementFlags. getMaxMove uses the adapter's live
     * count instead.
     */
    private int maxSize;

    public SimpleItemTouchHelperCallback(@NonNull OnItemSwipeListener onItemSwipeListener, int size) {
        this.onItemSwipeListener = onItemSwipeListener;
        this.maxSize = size;
    }

    public void resetMove(boolean canMove) {
        this.canMove = canMove;
        this.shake = false;
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return super.getMoveThreshold(viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        L.d(TAG, "getMovementFlags , position = " + position);
        // Example with maxSize 4: position 0 can move DOWN, positions 1 and 2 can move UP or DOWN,
        // position 3 can move UP, and 4 or more cannot move. With maxSize 1, position 0 still gets
        // DOWN because the first test wins.
        int dragFlags;
        if (canMove) {
            if (position == 0) {
                dragFlags = ItemTouchHelper.DOWN;
            } else if (position != (maxSize - 1)) {
                if (position < (maxSize - 1))
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                else
                    dragFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP;
            }
        } else {
            dragFlags = 0;
        }

        L.d(TAG, "getMovementFlags , position = " + viewHolder.getAdapterPosition());
        // Swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // Returning true tells ItemTouchHelper the move happened, so the listener is where the
        // backing data has to be reordered and the adapter notified.
        onItemSwipeListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        L.d(TAG, "onMove , position = " + from.getAdapterPosition() + " ,target = " + to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the background that onChildDraw set to highlight the row while it was dragged.
        viewHolder.itemView.setBackgroundColor(MainApplication.getInstance().getResources().getColor(R.color.all_layout_bg));
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Clamped before super so the translation that is drawn already respects the list bounds.
        dY = getMaxMove(recyclerView, viewHolder, dY);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (!shake) {
            this.shake = true;
            viewHolder.itemView.setBackgroundColor(MainApplication.getInstance().getResources().getColor(R.color.color_151828));
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    /**
     * Limits dY so the row is drawn no higher than the first row and no lower than the last.
     * Example: height 100, position 2 and 5 items give a range of -200 to 200, so -350 becomes
     * -200 and 250 becomes 200.
     */
    private float getMaxMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dY) {
        int height = viewHolder.itemView.getHeight();
        int position = viewHolder.getAdapterPosition();
        // Assumes the RecyclerView has an adapter; the result is the last index, not the count.
        int size = recyclerView.getAdapter().getItemCount() - 1;
        float minY = position * -1 * height;
        if (minY > dY) {
            return minY;
        }
        float maxY = (size - position) * height;
        if (dY > maxY) {
            return maxY;
        }
        return dY;
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
