package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.inter.StandardOnActionListener;

/** Lets the host app show its own dialogs; false means the SDK shows its own. */
public interface DialogBridgeInterface {
    boolean showPermissionDialog(String title, String content, StandardOnActionListener listener);
}
