/*
 * Home card showing connection state as a hint line and an action button. The constructor inflates
 * the layout, wires the button, then creates a ConnectCardPresenter with this card as its
 * IConnectCardUI and asks it to check the connection. Refresh and connect-change callbacks repeat
 * that check, setActionText and setConnectHintText write the two texts, and onDestroy releases the
 * presenter, after which those callbacks do nothing.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class ConnectCard extends FrameLayout implements IHomeCard, IConnectCardUI, OnThemeChangedListener {
    private TextView actionText;
    private TextView connectCarText;
    @Nullable
    private ConnectCardPresenter presenter;
    public static final String KEY_CLICK = "USB_WIFI_CLICK";

    public ConnectCard(@NonNull Context context) {
        this(context, null);
    }

    public ConnectCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.card_connect, this);
        connectCarText = findViewById(R.id.tv_connect_car);
        actionText = findViewById(R.id.tv_action);
        actionText.setOnClickListener(new OnSingleClickListener(KEY_CLICK, 600) {
            @Override
            public void onSingleClick(View v) {
                // The button's current label is trimmed and passed to the presenter, so the
                // presenter chooses its action from the text the button shows, including text set
                // through setActionText.
                String text = actionText.getText().toString().trim();
                presenter.onClick(text);
            }
        });
        // init presenter
        presenter = new ConnectCardPresenter(getContext(), this);
        // The argument names the caller; this is the first check, run once the views and the
        // listener are in place.
        presenter.checkedConnectState("ConnectCard init");
    }

    public void refreshConnectState(){
        // The null check skips the check after onDestroy has released the presenter.
        if (presenter != null){
            presenter.checkedConnectState("refreshConnectState()");
        }
    }

    @Override
    public void topClick() {

    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    @Override
    public float getViewHeight() {
        // Converts 120 dp to pixels, taller than the 110 dp cards; at density 2.0 this is 240.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, this.getResources().getDisplayMetrics());
    }

    //刷新当前view
    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Destroys the presenter, then drops the reference so the null checks in the refresh
            // and state-change methods turn them into no-ops.
            presenter.destroy();
            presenter = null;
        }
    }

    //主题颜色切换
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Reapplies theme colours and the rounded button background; the action label and the hint
        // use different colour entries.
        actionText.setTextColor(theme.color(R.color.C_Text_Main));
        Drawable drawable = theme.drawable(getContext(), R.drawable.theme_bg_radius_button);
        actionText.setBackground(drawable);
        connectCarText.setTextColor(theme.color(R.color.C_Text_Scend));
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.DEFAULT;
    }

    //连接状态更改时被回调
    public void onEasyConnectStateChange() {
        if (presenter != null) {
            presenter.checkedConnectState("onEasyConnectStateChange()");
        }
    }

    //连接状态更改时被回调
    public void onPXCConnectStateChange() {
        if (presenter != null) {
            presenter.checkedConnectState("onPXCConnectStateChange()");
        }
    }

    @Override
    public void setActionText(@NonNull String text) {
        // The guard leaves the call a no-op if the layout supplied no view for this id.
        if (actionText != null) {
            actionText.setText(text);
        }
    }

    @Override
    public void setConnectHintText(@NonNull String text) {
        if (connectCarText != null) {
            connectCarText.setText(text);
        }
    }

}
