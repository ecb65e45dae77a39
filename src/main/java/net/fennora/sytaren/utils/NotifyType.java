/*
 * Lists notification kinds. Each one holds a string resource id, which stringRes() returns so the
 * notification text can be looked up.
 */
package net.fennora.sytaren.utils;

import net.fennora.sytaren.common.R;

public enum NotifyType {
    TRUE_MIRROR_SERVICE_RUNNING(R.string.true_mirror_service_running),
    EC_RUNNING(R.string.foreground_notification_ec_running),

    PROJECTION_RUNNING(R.string.foreground_notification_projection_running),

    REVERSING_CONTROL(R.string.reversing_control);

    private final int res;
    NotifyType(int res) {
        this.res = res;
    }

    public int stringRes() {
        return res;
    }


}
