package com.lanrifen.commonui.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/**
 * A BaseDialogFragment that sits at the bottom of the screen across its full width.
 */
public class BaseBottomDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
