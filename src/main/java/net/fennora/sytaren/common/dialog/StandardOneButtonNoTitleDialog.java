package net.fennora.sytaren.common.dialog;

import androidx.annotation.NonNull;

/**
 * The standard dialog without title, for a message with one button; the button text is set with
 * setCenterEnterText.
 */
public class StandardOneButtonNoTitleDialog extends StandardNoTitleDialog {

    public StandardOneButtonNoTitleDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }
}
