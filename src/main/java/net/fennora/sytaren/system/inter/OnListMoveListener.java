package net.fennora.sytaren.system.inter;

/** Asks the page to scroll its sortable list: to the start, to the end, or to show a row. */
public interface OnListMoveListener {
    void toStart();

    void toEnd();

    void moveToVisible(int position);
}
