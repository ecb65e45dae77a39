package net.fennora.sytaren.thirdapp.inter;

import net.fennora.sytaren.thirdapp.present.MirrorAppListPositionHelper;

/** Car-screen app management list fed by its presenter. */
public interface MirrorManageAppListView extends AppListBaseView {
    void onDataLoad(MirrorAppListPositionHelper helper);
}
