package net.fennora.sytaren.navi.driver.view.i;

import android.view.View;

/**
 * Map screen that shows the guide to download the offline map, and opens the offline map page.
 */
public interface IOfflineMapGuideAction {
    void onDisplayOfflineMapGuide(View offlineMapGuideView);

    void onDismissOfflineMapGuide();

    void onDisplayOfflineMapPage();
}
