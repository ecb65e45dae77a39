/*
 * A small loading popup built on VirtualBaseDialog. onCreate inflates dialog_loading centered in
 * the layer, at content width and 50 dp height, then binds its views. Because of this,
 * setCustomMessage and onThemeChanged rely on onCreate having run. When the dialog closes, the
 * dismissal reason is passed to an optional listener after the base class has handled it.
 */
package net.fennora.sytaren.common.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

/**
 * Loading Dialog.
 * - shows a loading cartoon with an optional message set by setCustomMessage().
 */
public class LoadingDialog extends VirtualBaseDialog {
    /**
     * Optional listener; onDismiss checks it for null before use.
     */
    private OnDismissListener dismissListener;
    private TextView messageView;
    private View parentView;
    private ProgressBar progressBar;

    public LoadingDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogHeight() {
        // Converts 50 dp to pixels with the display density; for example, density 2.0 gives 100
        // px, and the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    public void initView() {
        parentView = findViewById(R.id.parent);
        messageView = findViewById(R.id.tv_message);
        progressBar = findViewById(R.id.view_loading_progress);
    }

    /**
     * set custom message.
     *
     * @param message message.
     */
    public void setCustomMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        // A null or empty message still makes the view visible, but its current text is kept
        // unchanged.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {}

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Centered params sized by getDialogWidth and getDialogHeight, so a subclass overriding
        // those changes the content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_loading, params);
        initView();
    }

    @Override
    public void onDismiss(int reason) {
        // Base dismissal handling runs before the listener sees the reason code.
        super.onDismiss(reason);
        if (dismissListener != null) {
            dismissListener.onDismiss(reason);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        parentView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_dialog_progress));
        // The progress drawable is taken from plain resources rather than from the theme, unlike
        // the background and text color.
        progressBar.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.theme_ivi_common_loading_ic_cartoon, null));
        messageView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }
}
