/*
 * Enter-button listener for the trial dialog. It runs the base class's click handling first, then
 * calls the stored callback's toTrueMirror, so confirming continues into the mirror connection
 * flow.
 */
package net.fennora.sytaren.common;

import net.fennora.sytaren.common.dialog.StandardDialog;

class TrueMirrorPayManager$TrueMirrorPayManagerImpl$4 extends StandardDialog.OnActionListener {
    public final TrueMirrorPayManager.Callback callback;

    public TrueMirrorPayManager$TrueMirrorPayManagerImpl$4(TrueMirrorPayManager.TrueMirrorPayManagerImpl owner,
        TrueMirrorPayManager.Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onEnterClick() {
        super.onEnterClick();
        callback.toTrueMirror();
    }
}
