/*
 * Shows a debug text message in a themed dialog layered on a VirtualDialogLayer, and lets the user
 * copy it. onCreate inflates the layout and binds the message view. Callers fill the text through
 * setText. onThemeChanged restyles the text colour and the scroll area's background. The dialog
 * can be dismissed by back but not by touching outside it.
 */
package net.fennora.sytaren.system.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class EcDebugDialog extends VirtualBaseDialog {

    public static String TAG = "EcDebugDialog";

    private TextView vMessage;

    public EcDebugDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.dialog_ec_debug);

        initView();
    }

    /**
     * Must run before setText or onThemeChanged touch vMessage, which is why onCreate calls it
     * right after setContentView.
     */
    public void initView() {

        vMessage = (TextView) findViewById(R.id.tv_message);

        // A long press copies the whole message as plain text labelled "dump", shows a short toast
        // and returns true to consume the press. It returns false when the clipboard service is
        // null or any step throws; the exception is logged under TAG.
        vMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    String message = vMessage.getText().toString();
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        ClipData mClipData = ClipData.newPlainText("dump", message);
                        cm.setPrimaryClip(mClipData);

                        Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();

                        return true;
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }

                return false;
            }
        });
    }

    /**
     * Only valid after onCreate, since vMessage is null until initView runs.
     */
    public void setText(String text) {
        vMessage.setText(text);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);

        vMessage.setTextColor(theme.color(R.color.C_Pop_Text_Main));

        // A fresh drawable is built on each theme change, so the previous background is replaced,
        // not edited. Dark themes get opaque black and light themes opaque white.
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (theme.isDark()) {
            gradientDrawable.setColor(Color.argb(255, 0, 0, 0));
        } else {
            gradientDrawable.setColor(Color.argb(255, 255, 255, 255));
        }
        // The 4dp corner radius is converted to pixels with the current display density, so
        // corners look the same size on any screen.
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

        findViewById(R.id.scroll_view).setBackground(gradientDrawable);
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }
}
