package net.fennora.sytaren.common.dialog;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The standard dialog without its title line: only the message and the buttons.
 */
public class StandardNoTitleDialog extends StandardDialog {

    public StandardNoTitleDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void initView() {
        super.initView();
        if (vTitle != null) {
            vTitle.setVisibility(View.GONE);
        }
    }
}
