package net.fennora.sytaren.system.inter;

/** A dragged row of a sortable list moved from one position to another. */
public interface OnItemSwipeListener {
    void onItemMove(int fromPosition, int toPosition);
}
