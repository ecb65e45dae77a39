/*
 * Shows a short text message at the bottom centre of a mirrored screen. onCreate builds the view
 * through the MirrorToast base, and setText and setTheme then change the text view it found. That
 * text view is assigned only in onCreate, so setText or setTheme called before it would hit a null
 * field.
 */
package net.fennora.sytaren.common.base.mirror;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.OrientationManager;

public class VirtualMapStandardToast extends MirrorToast {
    private TextView toastText;

    public VirtualMapStandardToast(@NonNull ToastContainer toastContainer) {
        super(toastContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The toast sits centred horizontally and lifted 80 dp above the bottom edge.
        // applyDimension turns dp into pixels for the current density, so 80 dp at density 2.0
        // gives 160 px, and the int cast drops any fraction.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, getResources().getDisplayMetrics());
        setContentView(R.layout.mirrot_toast, layoutParams);
        toastText = (TextView) findViewById(R.id.tv_toast);
        boolean screenCircle = OrientationManager.isScreenCircle();
        // Round screens get the larger of the two sizes. The size is converted from dp to pixels
        // before it is handed to setTextSize.
        toastText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , screenCircle ? 20 : 14 , getResources().getDisplayMetrics()));
        // Padding is 18 dp on the left and right and 10 dp on the top and bottom, each truncated
        // to whole pixels.
        int value1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        int value2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        toastText.setPadding(value1,value2,value1,value2);
    }

    public void setText(@StringRes int resId) {
        toastText.setText(resId);
    }
    public void setText(String text) {
        toastText.setText(text);
    }

    /**
     * The colours are fixed here: white text on the virtual toast background, whatever theme is
     * passed in.
     */
    public void setTheme(Theme theme) {
        toastText.setTextColor(Color.WHITE);
        toastText.setBackgroundResource(R.drawable.virtual_toast_bg);
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "VirtualMapStandardToast{" +
                "vToast=" + toastText +
                '}';
    }
}
