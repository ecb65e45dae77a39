/*
 * A toast of centred white 16 sp text, built through VirtualToastFactory with its text and
 * duration already set.
 */
package net.fennora.sytaren.common.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class VirtualCircleToast extends VirtualBaseToast {

    /**
     * Returns null when the factory cannot create a toast; text and duration are set only on
     * success, so callers check for null before show.
     */
    @Nullable
    public static VirtualCircleToast makeText(@StringRes int resId, @Duration int duration) {
        VirtualCircleToast toast = VirtualToastFactory.create(VirtualCircleToast.class);
        if (toast != null) {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        return toast;
    }

    @Nullable
    public static VirtualCircleToast makeText(String s, @Duration int duration) {
        VirtualCircleToast toast = VirtualToastFactory.create(VirtualCircleToast.class);
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * Has no initializer because getToastView sets it during the superclass constructor; an
     * explicit "= null" would wipe it after super() returns.
     */
    private TextView textView;

    public VirtualCircleToast(@NonNull VirtualToastLayer layer) {
        super(layer);
    }

    @Override
    public View getToastView() {
        textView = new TextView(getContext());
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void initView() {

    }

    /**
     * The int overload lets TextView resolve the string resource itself.
     */
    public void setText(@StringRes int resId) { textView.setText(resId); }

    public void setText(String s) { textView.setText(s);}
}
