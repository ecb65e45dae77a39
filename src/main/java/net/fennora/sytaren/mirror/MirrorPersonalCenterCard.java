/*
 * A home card that opens settings when tapped, or on LHU builds a personal-center layer created by
 * reflection. onCreate inflates the land or port layout, picks a title by configuration, wires the
 * tap to performTopClick and applies the current theme. onThemeChanged recolors the title, the
 * card background and the icon.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.MirrorHomeMotoLayer;
import net.fennora.sytaren.system.layer.SettingsLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorPersonalCenterCard extends IMirrorCard {

    private TextView titleView;
    private ImageView iconView;
    private View blockView;

    public MirrorPersonalCenterCard(@NonNull Context context) {
        super(context);
    }

    /**
     * Same as a tap from a non-Activity context.
     */
    public static void performTopClick() {
        performTopClick(false);
    }

    /**
     * On LHU builds the layer class is looked up by name and built with its no-arg constructor;
     * any failure is logged and nothing is added. Otherwise nothing happens when settings is
     * already on top. Settings is added over the stack when moto home is supported and the tap
     * came from an Activity, or when the moto home layer is on top. In every other case it
     * replaces all layers.
     */
    public static void performTopClick(boolean isFromActivity) {
        if (Config.isLHU()) {
            try {
                Constructor<?> declaredConstructor = Class.forName("net.fennora.sytaren.lhu.view.PersonalCenterUseByLhuLayer")
                        .getDeclaredConstructor();
                LayerManager.get().add((Layer) declaredConstructor.newInstance());
            } catch (Exception e) {
                L.e("MirrorPersonalCenterCar", e);
            }
        } else {
            if (LayerManager.get().getTop() instanceof SettingsLayer) {
                L.e("MirrorPersonalCenterCar", "top is settingLayer");
                return;
            }
            if (KeyConfig.sdkConfig().supportMotoHome() && isFromActivity) {
                LayerManager.get().add(new SettingsLayer());
            } else {
                if (LayerManager.get().getTop() instanceof MirrorHomeMotoLayer) {
                    LayerManager.get().add(new SettingsLayer());
                    return;
                }
                LayerManager.get().replaceAll(new SettingsLayer());
            }
        }
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.PERSONAL_CENTRAL;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (OrientationManager.get().isLand(getContext())) {
            inflate(getContext(), R.layout.mirror_full_fill_card_land, this);
        } else {
            inflate(getContext(), R.layout.mirror_full_fill_card_port, this);
        }

        blockView = findViewById(R.id.v_block);
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);

        if (Config.isFord()) {
            titleView.setText(R.string.setting);
        } else if (Config.isLHU()) {
            titleView.setText(R.string.system_title);
        } else {
            titleView.setText(R.string.ec_setting);
        }

        blockView.setId(R.id.v_personal_center);
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The card counts as opened from an activity when its context is an Activity.
                performTopClick(getContext() instanceof Activity);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "个人中心");
            }
        });

        // Applied once at creation so the first frame matches the current theme before any theme
        // change arrives.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        super.onThemeChanged(newTheme);

        titleView.setTextColor(newTheme.color(R.color.c_t1));
        blockView.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
        // Only LHU builds use the personal icon; all others use the setting icon.
        if (Config.isLHU()) {
            iconView.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_personal));
        } else {
            iconView.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_setting));
        }
    }
}
