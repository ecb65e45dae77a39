package net.fennora.sytaren.navi.view.i;

import android.view.View;

/**
 * Map screen that shows the room notice reminder over the map.
 */
public interface INoticeView {
    void onNoticeRemindShow(View remindView);

    void onNoticeRemindHide();
}
