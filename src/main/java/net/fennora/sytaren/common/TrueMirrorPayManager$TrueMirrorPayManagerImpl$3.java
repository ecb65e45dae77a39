/*
 * Dismiss listener for the trial dialog. Whatever the reason, it nulls the owner's trialDialog, so
 * the next showTrialDialog call builds a fresh dialog.
 */
package net.fennora.sytaren.common;

import net.fennora.sytaren.common.dialog.OnDismissListener;

class TrueMirrorPayManager$TrueMirrorPayManagerImpl$3 implements OnDismissListener {
    public final TrueMirrorPayManager.TrueMirrorPayManagerImpl owner;

    public TrueMirrorPayManager$TrueMirrorPayManagerImpl$3(TrueMirrorPayManager.TrueMirrorPayManagerImpl impl) {
        owner = impl;
    }

    @Override
    public void onDismiss(int reason) {
        TrueMirrorPayManager.TrueMirrorPayManagerImpl.clearTrialDialog(owner, null);
    }
}
