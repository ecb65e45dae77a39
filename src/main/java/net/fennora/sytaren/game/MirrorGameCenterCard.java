/*
 * Renders the game entry card on the mirror home screen, inflating the portrait or landscape
 * layout from the orientation at creation time. A click on its block runs performTopClick, which
 * is static and needs no card instance. performTopClick checks a stored disclaimers flag and then
 * the account token, and pushes exactly one layer. Without the flag it pushes the disclaimers
 * layer, and with the flag but no token it pushes the login layer. Otherwise it opens the game
 * center layer. Theme colours are applied once at the end of onCreate and again on each later
 * theme change.
 */
package net.fennora.sytaren.game;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.layer.DisclaimersLayer;
import net.fennora.sytaren.game.layer.GameCenterLayer;
import net.fennora.sytaren.system.layer.MirrorLoginLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

public class MirrorGameCenterCard extends IMirrorCard {
    private ImageView iconView;
    private TextView titleView;
    private View blockView;

    public MirrorGameCenterCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.GAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout is chosen only here, so the card does not re-inflate itself if the
        // orientation changes later.
        View.inflate(getContext(), OrientationManager.get().isPort(getContext()) ? R.layout.mirror_full_fill_card_port : R.layout.mirror_full_fill_card_land, this);
        blockView = findViewById(R.id.v_block);
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);

        titleView.setText(R.string.game);
        iconView.setImageResource(R.drawable.theme_ivi_cardhome_ic_game);
        // The block is renamed from v_block to v_game_center, so any later lookup of it must use
        // the new id.
        blockView.setId(R.id.v_game_center);
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                performTopClick();
            }
        });

        // This first call must follow the view lookups, because onThemeChanged dereferences
        // titleView and blockView.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void performTopClick() {
        final Application application = MainApplication.getInstance();
        // The flag defaults to false, so the disclaimers layer is pushed on every click until
        // something stores true under this key.
        final boolean notShowAgain = SpUtil.getBoolean(application, "game_disclaimers_not_show_again", false);
        if (notShowAgain) {
            final String token = Accounts.getToken(application);
            // An empty or null token sends the user to the login layer, passing KEY_LOGIN_ACTION
            // 12 in the bundle.
            if (TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_LOGIN_ACTION", 12);
                LayerManager.get().add(new MirrorLoginLayer(), bundle);
            } else {
                GameCenterLayer newLayer = new GameCenterLayer();
                LayerManager.get().add(newLayer);
            }
        } else {
            LayerManager.get().add(new DisclaimersLayer());
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // This runs only after onCreate has assigned titleView and blockView, otherwise these
        // calls would throw.
        titleView.setTextColor(theme.color(R.color.c_t1));
        blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }
}
