/*
 * Home card for the car-control entry. It inflates a landscape or portrait layout and gives the
 * clickable block a fixed id. Taps go through OnSingleClickListener into the static
 * performTopClick, and the background, title colour and icon are all taken from the theme.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorCarControlCard extends IMirrorCard {
    private View block;
    private TextView titleText;
    private ImageView iconView;

    public MirrorCarControlCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.CAR_CONTROL;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isLand = OrientationManager.get().isLand(getContext());
        inflate(getContext(), isLand ? R.layout.card_car_control_land : R.layout.card_car_control_port, this);
        block = findViewById(R.id.v_block);
        titleText = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        // Replaces the id from the layout with R.id.v_car_control on the clickable block.
        block.setId(R.id.v_car_control);
        block.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                performTopClick();
            }
        });
        // Applies the current theme at creation so the card is drawn correctly before any theme
        // change.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    public static void performTopClick(){

    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        block.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
        titleText.setTextColor(theme.color(R.color.c_t1));
        // The icon comes from ThemeManager's current theme, while the background and text colour
        // use the theme passed in.
        iconView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_carcontrol));
    }
}
