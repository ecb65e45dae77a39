/*
 * Shows a contact screen with two hint texts and a QR code image found in its layout, recolouring
 * the hints when the theme changes.
 */
package net.fennora.sytaren.system.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

public class ContactUsLayer extends SettingBaseLayer {

    private TextView tv_hint1;
    private TextView tv_hint2;

    @Override
    public int getLayoutId() {
        return R.layout.layer_contacts_us;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // The two hints take different theme colours, c_t12 and c_t13, and both views must already
        // have been found by onCreate.
        tv_hint2.setTextColor(theme.color(R.color.c_t12));
        tv_hint1.setTextColor(theme.color(R.color.c_t13));

    }

    @Override
    public void onCreate(@NonNull View parent) {
        super.onCreate(parent);
        tv_hint1 = parent.findViewById(R.id.tv_hint1);
        tv_hint2 = parent.findViewById(R.id.tv_hint2);
        iv_qrcode = parent.findViewById(R.id.iv_qrcode);
    }

    public ImageView iv_qrcode;

    @Override
    public String TAG() {
        return "ContactUsLayer";
    }

}
