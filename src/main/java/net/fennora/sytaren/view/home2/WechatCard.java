package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WechatUtil;

/** The WeChat card of the phone home: opens WeChat, and says whether the car relays its messages. */
public class WechatCard extends AbstractHomeCardView implements IHomeCard {

    private final TextView stateView;
    private boolean easyConnected;

    public WechatCard(@NonNull Context context) {
        super(context);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        stateView.setOnClickListener(v -> topClick());
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) getViewHeight()));
        onRefresh();
    }

    public void onEasyConnectChanged(boolean isConnect) {
        easyConnected = isConnect;
        onRefresh();
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.WECHAT;
    }

    @Override
    public float getViewHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void topClick() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(WechatUtil.WECHAT_PACKAGE);
        if (intent == null) {
            L.d("WechatCard", "WeChat not installed");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void bottomLeftClick() {
    }

    @Override
    public void bottomRightClick() {
    }

    @Override
    public void onRefresh() {
        stateView.setText(easyConnected ? "微信消息将在车机播报" : "微信");
    }

    @Override
    public void onResume() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
    }
}
