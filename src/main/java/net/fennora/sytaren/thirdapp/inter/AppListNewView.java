package net.fennora.sytaren.thirdapp.inter;

import net.fennora.sytaren.thirdapp.present.AppListNewPositionHelper;

/** App list screen fed by its presenter. */
public interface AppListNewView extends AppListBaseView {
    void onDataLoad(AppListNewPositionHelper helper);

    void onOpenLandScape();
}
