/*
 * Shows an in-call notice that expands into a named banner and later collapses back to a bare
 * phone icon. showCalling sets the banner background, blanks the icon and reveals the name row. It
 * then posts a reset on this view's message queue that restores the transparent background and the
 * packed-up phone icon and hides the name row.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;

public class VirtualPhoneNotice extends RelativeLayout {

    private TextView nameView;
    private ImageView iconView;
    private LinearLayout nameLayout;

    public VirtualPhoneNotice(@NonNull Context context) {
        this(context, null);
    }

    public VirtualPhoneNotice(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualPhoneNotice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_virtual_phone_notice, this);
        nameView = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.icon);
        nameLayout = findViewById(R.id.ll_name);
    }

    public void showCalling(@Nullable String context) {
        if (nameView != null) {
            setBackgroundResource(R.drawable.bg_virtual_phone);
            iconView.setImageResource(R.drawable.transparent);
            nameLayout.setVisibility(VISIBLE);
            // A null or empty argument falls back to a fixed placeholder text, so the name row is
            // never shown blank.
            if (context == null || context.length() <= 0) {
                nameView.setText("通话中...");
            } else {
                nameView.setText(context);
            }
        }
        // The reset is posted 5000 ms later on every call, even when nameView was not found.
        postDelayed(() -> {
            setBackgroundResource(R.drawable.transparent);
            iconView.setImageResource(R.drawable.icon_phone_packed_up);
            nameLayout.setVisibility(GONE);
        }, 5000);
    }
}
