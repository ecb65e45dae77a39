package net.fennora.sytaren.navi.driver.bean;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;

/**
 * A finished navigation: whether it ended on arrival, what is needed to navigate again, and the trip model.
 */
public class NavigationCompleteData {
    private AgainNavigationData againNaviData;
    private boolean auto;
    private FootMarkModel model;

    public AgainNavigationData getAgainNaviData() {
        return againNaviData;
    }

    public FootMarkModel getModel() {
        return model;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAgainNaviData(AgainNavigationData againNaviData) {
        this.againNaviData = againNaviData;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setModel(FootMarkModel model) {
        this.model = model;
    }
}
