/*
 * Dismiss listener for the finish dialog. For any dismiss reason it nulls the owner's
 * finishDialog, so showFinishDialog creates a new dialog the next time it is called.
 */
package net.fennora.sytaren.common;

import net.fennora.sytaren.common.dialog.OnDismissListener;

class TrueMirrorPayManager$TrueMirrorPayManagerImpl$5 implements OnDismissListener {
    public final TrueMirrorPayManager.TrueMirrorPayManagerImpl owner;

    public TrueMirrorPayManager$TrueMirrorPayManagerImpl$5(TrueMirrorPayManager.TrueMirrorPayManagerImpl impl) {
        owner = impl;
    }

    @Override
    public void onDismiss(int reason) {
        TrueMirrorPayManager.TrueMirrorPayManagerImpl.clearFinishDialog(owner, null);
    }
}
