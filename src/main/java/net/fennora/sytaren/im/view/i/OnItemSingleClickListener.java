package net.fennora.sytaren.im.view.i;

/** A tap on the row at a position of a walkie-talkie list. */
public interface OnItemSingleClickListener {
    void onItemSingleClick(int position);
}
