package com.lanrifen.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

    /** Supplies the dialog's layout when no other OnCallDialog was given. */
    public BaseDialogFragment.LayoutProvider layoutProvider;

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        if (onCallDialog == null && layoutProvider != null) {
            onCallDialog = layoutProvider;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /** Background of the dialog window; null keeps the theme's background. */
    public ColorDrawable windowBgColor() {
        return null;
    }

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
        ColorDrawable background = windowBgColor();
        if (background != null) {
            window.setBackgroundDrawable(background);
        }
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
