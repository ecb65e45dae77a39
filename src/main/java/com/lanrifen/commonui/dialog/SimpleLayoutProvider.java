package com.lanrifen.commonui.dialog;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/** A dialog given by its layout alone, shown in a borderless window. */
public abstract class SimpleLayoutProvider extends BaseDialogFragment.OnCallDialogImpl {
    public abstract int getLayoutId();

    @Override
    public int getLayoutResID() {
        return getLayoutId();
    }
}
