package events;

import com.quariria.ares.analytics.model.AnalyticsModel;

/** A click event record of the analytics module. */
public final class ClickEventModel extends AnalyticsModel {
    public ClickEventModel() {
        this.type = "3";
    }
}
