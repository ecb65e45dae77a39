package app.keepalive;

import com.quariria.ares.analytics.model.AnalyticsModel;

/**
 * Sets type "2" on construction, so every instance carries this code.
 */
public final class ExecuteEventModel extends AnalyticsModel {
    public ExecuteEventModel() {
        this.type = "2";
    }
}
