/*
 * Card that returns the head unit to its own main page: a tap builds a switch-to-system-main-page
 * command, passes it to the car connection through PXCService, and records a click event. The icon
 * is either a remote desktop icon from the custom-made configuration, loaded with Glide, or a
 * themed default. The hasCustomIcon flag is shared between the configuration callback and
 * onThemeChanged, so a theme change does not replace a loaded custom icon.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.httpapi.model.LogoInfo;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorExitFennoraCard extends IMirrorCard {

    public static final int defaultValue = 0;

    private View block;
    private TextView titleText;
    private ImageView iconView;
    /**
     * Set once a non-empty custom icon URL has been loaded; it is never reset to false.
     */
    private boolean hasCustomIcon;

    public MirrorExitFennoraCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.CAR_DESKTOP;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isLand = OrientationManager.get().isLand(getContext());
        inflate(getContext(), isLand ? R.layout.mirror_full_fill_card_land : R.layout.mirror_full_fill_card_port, this);
        block = findViewById(R.id.v_block);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.car_system);
        iconView = findViewById(R.id.iv_icon);
        block.setId(R.id.v_exit_fennora);
        block.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE exitSdk = new ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE(getContext());
                PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(exitSdk);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "退出亿连");
            }
        });
        // The response is handled through View.post, so it runs on the UI thread after onCreate
        // returns, which means after the initial onThemeChanged below.
        CustomMadeManager.get().getCustomMade(customMadeResponse -> post(() -> {
            LogoInfo logoInfo = customMadeResponse.getLogo_info();
            L.d("MirrorExitFennoraCard", "onGetCustomMode() logoInfo: " + logoInfo);
            if (logoInfo != null) {
                String iconUrl = logoInfo.getDesktop_icon();
                // A null or empty URL falls through to the themed default icon; the flag is set
                // only for a real URL.
                if (iconUrl != null && iconUrl.length() > 0) {
                    hasCustomIcon = true;
                    Glide.with(getContext()).load(iconUrl).into(iconView);
                    return;
                }
            }
            iconView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_central));
        }));
        // Sets the default icon, text colour and background right away; the posted configuration
        // callback may replace the icon later.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        L.d("MirrorExitFennoraCard", "onThemeChanged: " + hasCustomIcon);
        // Once a custom icon is shown, a theme change updates only the colours and background, not
        // the icon.
        if (!hasCustomIcon) {
            iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_central));
        }
        titleText.setTextColor(theme.color(R.color.c_t1));
        block.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }
}
