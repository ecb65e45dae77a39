package net.fennora.sytaren.mirror;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * Picture card of the phone home page (shown for third-party apps while the car is connected); a
 * tap opens the app manager.
 */
public class MirrorImageCardView extends IMirrorCard {

    private ImageView imageView;

    public MirrorImageCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.IMAGE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isLand = OrientationManager.get().isLand(getContext());
        inflate(getContext(), isLand ? R.layout.mirror_image_card_land : R.layout.mirror_image_card_port, this);
        imageView = findViewById(R.id.iv_image);
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "图片卡片");
                MirrorManageAppCard.topClick();
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        if (imageView != null) {
            imageView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_image));
        }
    }
}
