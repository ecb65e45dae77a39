package com.lanrifen.commonui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/**
 * A BaseDialogFragment that sits at the bottom of the screen across its full width; subclasses
 * may lay the window out otherwise in {@link #setWindowParams}.
 */
public class BaseBottomDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        setWindowParams();
    }

    public void setWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showToast(int msgId) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(Context context, int msgId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
