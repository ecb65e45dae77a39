package com.lanrifen.commonui.dialog;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/**
 * The commonui name of the base dialog's layout callback: subclasses give only the layout.
 */
public abstract class OnCallDialogImpl extends BaseDialogFragment.OnCallDialogImpl {
}
