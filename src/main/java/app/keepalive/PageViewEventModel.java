/*
 * Analytics model whose constructor sets the inherited type field to "2".
 */
package app.keepalive;

import com.quariria.ares.analytics.model.AnalyticsModel;

public final class PageViewEventModel extends AnalyticsModel {
    public PageViewEventModel() {
        this.type = "1";
    }
}
