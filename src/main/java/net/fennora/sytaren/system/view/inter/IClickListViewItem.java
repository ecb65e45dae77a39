package net.fennora.sytaren.system.view.inter;

/**
 * A page told about a tap on a row of its list.
 */
public interface IClickListViewItem {
    void onClickListViewItem(int position);
}
