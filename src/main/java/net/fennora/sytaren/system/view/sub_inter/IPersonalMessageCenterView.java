package net.fennora.sytaren.system.view.sub_inter;

/**
 * The message center list: loads the first page and, on scrolling to the end, the next one.
 */
public interface IPersonalMessageCenterView {
    void onLoadData();

    void onLoadMore();
}
