/*
 * Analytics model whose constructor sets the inherited type field to "1".
 */
package app.keepalive;

import com.quariria.ares.analytics.model.AnalyticsModel;

public final class StatusEventModel extends AnalyticsModel {
    public StatusEventModel() {
        this.type = "99";
    }
}
