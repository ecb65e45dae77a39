package net.fennora.sytaren.utils;

import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;

/** Whether the phone screen is being mirrored to the car. */
public class MirrorUtils {

    /** True while the projection service streams or the split mirror is on. */
    public static boolean isMirroring() {
        return MediaProjectService.getInstance().isProjectionConnected()
                || SplitMirrorManager.getInstance().onMirroring();
    }
}
