package net.fennora.sytaren.navi.driver.view.i;

import android.view.View;

/**
 * Map screen that shows the guide to add a way point.
 */
public interface IWayPointGuideAction {
    void onDisplayWayPointPage(View wayPointGuideView);

    void onDismissWayPointGuide();
}
