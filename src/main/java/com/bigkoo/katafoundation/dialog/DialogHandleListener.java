package com.bigkoo.katafoundation.dialog;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/**
 * A dialog button listener (same call as {@link BaseDialogFragment.OnDialogHandleListener}).
 */
public interface DialogHandleListener extends BaseDialogFragment.OnDialogHandleListener {
}
