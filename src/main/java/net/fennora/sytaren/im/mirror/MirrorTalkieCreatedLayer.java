/*
 * Shows the screen that follows creating a talkie room. onCreate reads the room id from the layer
 * arguments, shows it with a space between characters and attaches the join handler.
 * onThemeChanged styles the four views that onCreate looks up, so it depends on onCreate having
 * run first. The join button replaces this layer with the navigation layer or the map layer.
 */
package net.fennora.sytaren.im.mirror;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorTalkieCreatedLayer extends BaseLayer {

    private ImageView iconView;
    private TextView tipsView;
    private TextView roomNumberView;
    private Button joinButton;
    /**
     * Assigned only in onCreate from the "roomId" argument; stays null when the layer has no
     * arguments.
     */
    @Nullable private String roomId;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);

        // icon
        iconView = view.findViewById(R.id.iv_ico);

        // tips
        tipsView = view.findViewById(R.id.tv_tips);

        // room number
        roomNumberView = view.findViewById(R.id.tv_room_number);

        // join
        joinButton = view.findViewById(R.id.btn_join);
        BaseBundle arguments = getArguments();
        // The assignment inside the condition stores the argument before the emptiness test. A
        // missing or empty id only logs, and the room number view keeps its layout text.
        if (arguments == null || TextUtils.isEmpty(roomId = arguments.getString("roomId"))) {
            L.p(TAG(), "必须携带roomId参数");
        } else {
            // 房间号每个字符之间插入空格显示
            String result = "";
            // Builds the spaced text one character at a time. Every character except the last gets
            // a trailing space, so "1234" becomes "1 2 3 4" with no trailing space.
            if (roomId != null) {
                int length = roomId.length();
                for (int i = 0; i < length; i++) {
                    char curChar = roomId.charAt(i);
                    if (i != length - 1) {
                        result += (curChar + " ");
                    } else {
                        result += curChar;
                    }
                }
            }
            roomNumberView.setText(result);

        }
        // The handler is attached even when no room id was supplied.
        joinButton.setOnClickListener(clickListener);
    }

    @Override
    public String TAG() {
        return "MirrorTalkieCreatedLayer";
    }

    @Override
    public int getLayoutId() {
        // The layout is picked from the orientation reported when this is called.
        return OrientationManager.get().isPort(getContext()) ? R.layout.layer_talkie_created_port : R.layout.layer_talkie_created;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // icon
        iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_success));

        // tips
        tipsView.setTextColor(theme.color(R.color.c_t2));

        // room number
        roomNumberView.setTextColor(theme.color(R.color.c_t1));

        // join
        joinButton.setTextColor(theme.color(R.color.c_t3));
        joinButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_3_button));
    }

    /**
     * One listener, constructed with 1000, handles clicks; only clicks on the join button act.
     */
    @Nullable private OnSingleClickListener clickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View v) {
            if (v == joinButton) {
                // 导航中且不是直接启动对讲时回到导航界面，否则进入AMapLayer
                if (NaviDataManager.isOnNavigation() && !KeyConfig.sdkConfig().isDirectStartTalkie()) {
                    LayerManager.get().replace(new NaviLayer());
                } else {
                    Bundle bundle = new Bundle();
                    // "Type" 5 is the value passed here and by the presenter's launch path to open
                    // AMapLayer for talkie.
                    bundle.putInt("Type", 5);
                    LayerManager.get().replace(new AMapLayer(), bundle);
                }
            }
        }
    };
}
