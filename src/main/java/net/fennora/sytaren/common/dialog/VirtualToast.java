/*
 * Plain text toast whose view is a centred, 14sp, white TextView built in code. makeText creates
 * it through VirtualToastFactory from a string resource or a string, and returns null when the
 * factory cannot create one.
 */
package net.fennora.sytaren.common.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class VirtualToast extends VirtualBaseToast {

    private TextView textView;

    @Nullable
    public static VirtualToast makeText(@StringRes int stringResId, int duration) {
        VirtualToast toast = VirtualToastFactory.create(VirtualToast.class);
        if (toast != null) {
            toast.setText(stringResId);
            toast.setDuration(duration);
        }
        return toast;
    }

    @Nullable
    public static VirtualToast makeText(String stringText, int duration) {
        VirtualToast toast = VirtualToastFactory.create(VirtualToast.class);
        if (toast != null) {
            toast.setText(stringText);
            toast.setDuration(duration);
        }
        return toast;
    }

    public VirtualToast(@NonNull VirtualToastLayer layer) {
        super(layer);
    }

    @Override
    public View getToastView() {
        // textView is assigned only here, so both setText overloads depend on getToastView having
        // been called first.
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void initView() {

    }

    public void setText(@StringRes int stringId) {
        textView.setText(stringId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
