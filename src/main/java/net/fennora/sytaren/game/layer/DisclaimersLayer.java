/*
 * Shows the game disclaimer as a layer with scrollable text, a "not show again" row and an
 * acknowledge button. The row toggles the checkbox and writes its state to shared preferences
 * under GameCenterLayer.NOT_SHOW_AGAIN. Pressing the button writes that state again. It then
 * replaces this layer with the login layer when no token is stored, or with the game center
 * otherwise. onThemeChanged colours the views found in onCreate, so it relies on onCreate having
 * run first.
 */
package net.fennora.sytaren.game.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.layer.MirrorLoginLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 小游戏 免责声明 弹窗
 */

public class DisclaimersLayer extends BaseLayer {
    public static final String TAG = "DisclaimersLayer";
    @Override
    public String TAG() {
        return TAG;
    }
    private String gameUrl = "";
    private CheckBox notShowAgainBox;           //不再提示 提示框
    private TextView knownButton;               //我知道了 按钮
    private TextView notNotifyView;             //不再通知 控件
    private TextView contentView;

    @Override
    public int getLayoutId() {
        // The orientation is checked on each call, so portrait and landscape get separate layouts.
        return OrientationManager.get().isPort(getContext())? R.layout.mirror_game_disclaimers_port :
                R.layout.mirror_game_disclaimers_land;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        notShowAgainBox = view.findViewById(R.id.cb_mirror_type);
        notNotifyView = view.findViewById(R.id.tv_not_notify);
        knownButton = view.findViewById(R.id.tv_i_known);
        contentView = view.findViewById(R.id.content_textview);
        // Lets long disclaimer text scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        knownButton.setOnClickListener(this::onKnownClick);
        // The whole row acts as the toggle, and the state is saved on each toggle, not only when
        // the button is pressed.
        view.findViewById(R.id.rl_mirror_type).setOnClickListener((v)->{
            //取反
            notShowAgainBox.setChecked(!notShowAgainBox.isChecked());
            boolean checked = notShowAgainBox.isChecked();
            SpUtil.put(getContext(), GameCenterLayer.NOT_SHOW_AGAIN, checked);
            L.d(TAG, "not_show_again checked= "+checked);
        });
    }

    private void onKnownClick(View view) {
        boolean checked = notShowAgainBox.isChecked();
        // Saving again keeps the stored flag equal to the box as it stands when the user
        // acknowledges.
        SpUtil.put(getContext(), GameCenterLayer.NOT_SHOW_AGAIN, checked);
        // A null or empty token counts as logged out.
        if(TextUtils.isEmpty(Accounts.getToken(getContext()))) {
            Bundle bundle = new Bundle();
            // The value 12 goes to the login layer under KEY_LOGIN_ACTION; the login layer decides
            // what it means.
            bundle.putInt("KEY_LOGIN_ACTION", 12);
            LayerManager.get().replace(new MirrorLoginLayer(), bundle);
        }else {
            //已登录，进入游戏中心
            GameCenterLayer gameCenterLayer = new GameCenterLayer();
            LayerManager.get().replace(gameCenterLayer);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        contentView.setTextColor(theme.color(R.color.c_t12));
        knownButton.setTextColor(theme.color(R.color.c_t3));
        knownButton.setBackground(theme.drawable(getContext(),R.drawable.theme_bg_radius_3_button));
        notNotifyView.setTextColor(theme.color(R.color.c_t13));
        notShowAgainBox.setBackground(theme.drawable(getContext(),R.drawable.theme_ivi_third_ic_checkbox));
    }

    public String getGame_url() {
        return gameUrl;
    }

    public void setGame_url(String game_url) {
        this.gameUrl = game_url;
    }
}
