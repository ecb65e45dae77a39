/*
 * Shows a title bar, inflated from a layout, with back, cancel, done and close controls, and
 * passes their taps to one OnTitleClickListener set by the host. The constructors inflate the
 * layout and then attach the handlers, so every child view exists before a listener is set on it.
 * The public setters change text, visibility and title margins. onThemeChanged recolors the bar
 * from a Theme. Close taps reach only listeners that also implement the extended
 * OnTiltleClick2Listener interface.
 */
package net.fennora.sytaren.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;

public class CommonTitleView extends RelativeLayout implements OnThemeChangedListener {
    private ImageView backView;                 //返回按钮
    private TextView titleView;                 //标题
    private TextView doneView;                  //完成按钮
    private RelativeLayout cancelLayout;        //取消按钮
    private ImageView cancelIconView;           //取消按钮
    /**
     * One listener is shared by all controls. It stays null until setOnTitleClickListener is
     * called, and each handler checks for null, so taps before then do nothing.
     */
    private OnTitleClickListener onTitleClickListener;
    private RelativeLayout backgroundLayout;    //背景
    private ImageView closeView;
    private Context context;
    /**
     * This is nullable because the lookup may find no divider in the layout, and onThemeChanged
     * checks it before use.
     */
    @Nullable private View dividerView;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        // initView must run first, because initListeners dereferences the views it assigns.
        initView();
        initListeners();
    }

    /**
     * The close handler uses this accessor to read whichever listener is current at tap time, not
     * the one present when the handler was attached.
     */
    public static OnTitleClickListener getOnTitleClickListener(CommonTitleView commonTitleView) {
        return commonTitleView.onTitleClickListener;
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the children are attached here.
        // That is why the divider lookup on this view also finds its view.
        View view = View.inflate(getContext(), R.layout.view_common_title, this);
        LinearLayout llBack = (LinearLayout) view.findViewById(R.id.ll_back);
        backView = view.findViewById(R.id.iv_back);
        cancelLayout = view.findViewById(R.id.ll_cancle);
        titleView = view.findViewById(R.id.tv_title);
        cancelIconView = view.findViewById(R.id.iv_cancle);
        doneView = view.findViewById(R.id.tv_done);
        backgroundLayout = view.findViewById(R.id.rl_bg);
        closeView = view.findViewById(R.id.iv_close);
        dividerView = findViewById(R.id.v_divider);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        backView.setOnClickListener(new BackClickListener());
        cancelLayout.setOnClickListener(new CancleClickListener());
        // Done is handled on touch rather than click, and the listener acts only on the up event,
        // so once per tap. Returning false leaves the event to the view's normal handling.
        doneView.setOnTouchListener((v, event) -> {
            if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                // The flag is true only when the event's device id equals 34, and it is passed
                // unchanged to onClickTitleDone.
                boolean isBlueWheel = event.getDeviceId() == 34;
                if (onTitleClickListener != null) {
                    onTitleClickListener.onClickTitleDone(isBlueWheel);
                }
            }
            return false;
        });
        closeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getOnTitleClickListener(CommonTitleView.this) != null) {
                    // Listeners that implement only the base interface receive no close call.
                    if (getOnTitleClickListener(CommonTitleView.this) instanceof OnTiltleClick2Listener) {
                        ((OnTiltleClick2Listener) getOnTitleClickListener(CommonTitleView.this))
                                .onClickClose();
                    }
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleText(int titleId) {
        titleView.setText(getContext().getResources().getText(titleId));
    }

    @Deprecated
    public void setIvBackBackground(int layerlistResid) {

    }

    /**
     * This sets the background of the cancel icon, not of the surrounding cancel layout that
     * receives the clicks.
     */
    public void setIvCancleBackground(int layerlistResid) {
        cancelIconView.setBackgroundResource(layerlistResid);
    }

    public void setTvDoneText(int tvDoneResid) {
        doneView.setText(tvDoneResid);
    }

    public void setTvDoneInvisible() {
        doneView.setVisibility(View.INVISIBLE);
    }

    public void setTvDoneVisible() {
        doneView.setVisibility(View.VISIBLE);
    }

    /**
     * This pair hides the icon with INVISIBLE, so it keeps its space and the layout stays
     * clickable. setCancelVisible(boolean) instead hides the whole layout with GONE, which removes
     * both its space and the click target.
     */
    public void setCancelInVisible() {
        cancelIconView.setVisibility(View.INVISIBLE);
    }

    public void setCancelVisible() {
        cancelIconView.setVisibility(View.VISIBLE);
    }

    public void setCancelVisible(boolean isVisible) {
        cancelLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Deprecated
    public void setBackVisible(boolean isVisible) {
    }

    @Deprecated
    public void setTitleStyle(int color, int drawableRes, int bgColor) {
        titleView.setText(context.getResources().getText(color));
    }

    public void setTitleStyle(int textId) {
        titleView.setText(context.getResources().getText(textId));
    }

    public interface OnTitleClickListener {
        void onClickTitleBack();

        void onClickTitleCancel();

        void onClickTitleDone(boolean isBlueWheel);
    }

    public interface OnTiltleClick2Listener extends OnTitleClickListener {
        void onClickClose();
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void showClose(boolean isShow) {
        // INVISIBLE keeps the close icon's space in the layout.
        closeView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        // When the Config check is true, the method returns before touching the margins, so only
        // the visibility changes.
        if (Config.isMotoOrEasyRide()) return;
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        // The title gets the same margin on both sides, 100 dp when close is shown and 50 dp
        // otherwise. For example, at density 2.0, 100 dp converts to 200 px on each side, and the
        // int cast truncates any fraction.
        float margin = isShow ? 100f : 50f;
        params.leftMargin = (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin
                        , getResources().getDisplayMetrics());
        params.rightMargin = (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                        getResources().getDisplayMetrics());
        titleView.setLayoutParams(params);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The back icon, title text and background take their values from the theme, while the
        // divider is set to transparent whatever the theme is.
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t12));
        backgroundLayout.setBackgroundColor(theme.color(R.color.C_Main_BG));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The private constructor means only this class creates instances. A back tap is forwarded as
     * onClickTitleBack when a listener is set.
     */
    public class BackClickListener extends OnSingleClickListener {
        private BackClickListener() {
        }

        @Override
        public void onSingleClick(View view) {
            if (onTitleClickListener != null) {
                onTitleClickListener.onClickTitleBack();
            }
        }
    }

    /**
     * Forwards a tap on the cancel layout as onClickTitleCancel, and does nothing if no listener
     * has been set yet.
     */
    public class CancleClickListener extends OnSingleClickListener {
        private CancleClickListener() {
        }

        @Override
        public void onSingleClick(View view) {
            if (onTitleClickListener != null) {
                onTitleClickListener.onClickTitleCancel();
            }
        }
    }

}
