/*
 * Shows the map overlay used when a point is picked by tapping the map: a back button, a top
 * search field, location, traffic and zoom controls, an address line with an action button and a
 * favorite button, and a selection marker icon. initView inflates the layout, looks up every child
 * and routes each child's events through a private adapter to one OnActionListener, so callers
 * register a single callback with setActionListener. onAddToMap switches the labels for the pick
 * mode, updateAddress and updateFavoriteAddress fill in the address line, and onThemeChanged
 * restyles this view and passes the theme on to its three map controls.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.view.common.MapSingleLocationView;
import net.fennora.sytaren.navi.driver.view.common.MapTrafficView;
import net.fennora.sytaren.navi.driver.view.common.MapZoomControllerView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class ClickSelectDriverView extends FrameLayout implements OnThemeChangedListener {

    private View backLayout;
    private ImageView backIcon;

    private TextView inputHintText;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private ImageView voiceIcon;

    private MapSingleLocationView locationView;
    private MapTrafficView trafficView;
    private MapZoomControllerView zoomControllerView;

    private TextView addressText;
    private LinearLayout actionLayout;
    private RelativeLayout actionContainer;
    private TextView actionText;
    private RelativeLayout favoriteLayout;
    private TextView favoriteText;
    private ImageView selectIcon;

    private RelativeLayout inputLayout;

    public interface OnActionListener {
        void onBackClick();

        void onTopInputClick();

        void onActionClick(String actionText);

        void onFavoriteClick(String address, String favoriteText);

        void onVoiceClick();

        void onLocationClick();

        void onZoomInClick();

        void onZoomOutClick();

        void onTrafficClick(boolean open);
    }

    /**
     * The single outside callback. Every adapter below checks it for null, so events that arrive
     * before setActionListener is called are dropped without effect.
     */
    private OnActionListener actionListener;

    @Nullable
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    };

    @NonNull
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            L.e("onTouch", "action: " + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (actionListener != null) {
                    actionListener.onTopInputClick();
                }
                return true;
            }
            return false;
        }
    };

    @NonNull
    private OnSingleClickListener actionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onActionClick(addressText.getText().toString().trim());
            }
        }
    };

    @Nullable
    private OnSingleClickListener favoriteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                // Sends both the trimmed address and the trimmed favorite label, which is the text
                // last set through updateFavoriteAddress.
                actionListener.onFavoriteClick(addressText.getText().toString().trim(), favoriteText.getText().toString().trim());
            }
        }
    };

    @Nullable
    private OnSingleClickListener voiceClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onVoiceClick();
            }
        }
    };

    @Nullable
    private MapSingleLocationView.OnActionListener locationClickListener = new MapSingleLocationView.OnActionListener() {
        @Override
        public void onLocationClick() {
            if (actionListener != null) {
                actionListener.onLocationClick();
            }
        }
    };

    @NonNull
    private MapTrafficView.OnActionListener trafficClickListener = new MapTrafficView.OnActionListener() {
        @Override
        public void onTrafficClick(boolean open) {
            if (actionListener != null) {
                actionListener.onTrafficClick(open);
            }
        }
    };

    @Nullable
    private MapZoomControllerView.OnActionListener zoomClickListener = new MapZoomControllerView.OnActionListener() {
        @Override
        public void onZoomInClick() {
            if (actionListener != null) {
                actionListener.onZoomInClick();
            }
        }

        @Override
        public void onZoomOutClick() {
            if (actionListener != null) {
                actionListener.onZoomOutClick();
            }
        }
    };

    /**
     * All three constructors end in initView, so every child field is filled before any outside
     * code can reach this view.
     */
    public ClickSelectDriverView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ClickSelectDriverView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClickSelectDriverView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run before any other method: each field is looked up here, and the adapters and public
     * setters use them without null checks. The layout is inflated with this view as its parent,
     * so findViewById searches the children it just added.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.driver_click_select_view, this);
        backLayout = findViewById(R.id.rl_back);
        backIcon = findViewById(R.id.iv_back);

        inputHintText = findViewById(R.id.tv_input_hint);
        searchLayout = findViewById(R.id.rl_search);
        searchIcon = findViewById(R.id.iv_search);
        voiceIcon = findViewById(R.id.iv_voice);
        // The voice button starts hidden, and no method in this class makes it visible again.
        voiceIcon.setVisibility(GONE);

        locationView = findViewById(R.id.location_view);
        trafficView = findViewById(R.id.traffic_view);
        zoomControllerView = findViewById(R.id.zoom_controller_view);

        addressText = findViewById(R.id.tv_address);
        actionLayout = findViewById(R.id.ll_action);
        actionContainer = findViewById(R.id.rl_action);
        actionText = findViewById(R.id.tv_action);
        favoriteLayout = findViewById(R.id.rl_favorite);
        favoriteText = findViewById(R.id.tv_favorite);
        selectIcon = findViewById(R.id.iv_click_select);

        inputLayout = findViewById(R.id.rl_input);

        // The map controls each take their own listener type; these adapters turn their events
        // into calls on the single OnActionListener.
        locationView.setActionListener(locationClickListener);
        trafficView.setActionListener(trafficClickListener);
        zoomControllerView.setActionListener(zoomClickListener);

        backLayout.setOnClickListener(backClickListener);
        inputLayout.setOnTouchListener(touchListener);
        actionContainer.setOnClickListener(actionClickListener);
        favoriteLayout.setOnClickListener(favoriteClickListener);
        voiceIcon.setOnClickListener(voiceClickListener);
    }

    public void onTrafficEnabled(boolean enabled) {
        trafficView.setTrafficEnabled(enabled);
    }

    public void onAddToMap(@NonNull DriverData addressData) {
        int oderId = addressData.getOrderId();
        // -1: plain destination pick, 0: home, 1: company, 8: route end point; other ids leave the view unchanged
        switch (oderId) {
            case 0: {
                favoriteLayout.setVisibility(GONE);
                actionText.setText(R.string.set_home);
                inputHintText.setText(R.string.top_please_input_home);
            }
            break;
            case 1: {
                favoriteLayout.setVisibility(GONE);
                actionText.setText(R.string.set_company);
                inputHintText.setText(R.string.top_please_input_company);
            }
            break;
            case 8: {
                favoriteLayout.setVisibility(GONE);
                actionText.setText(R.string.set_end_point);
                inputHintText.setText(R.string.please_input_destination);
            }
            break;
            case -1: {
                favoriteLayout.setVisibility(VISIBLE);
                actionText.setText(R.string.go_here);
                inputHintText.setText(R.string.please_input_destination);
            }
            break;
        }
    }

    public void updateAddress(String address) {
        addressText.setText(address);
    }

    /**
     * favorite is a string resource id: TextView.setText(int) loads that resource as the label
     * instead of printing the number.
     */
    public void updateFavoriteAddress(String address, int favorite) {
        addressText.setText(address);
        favoriteText.setText(favorite);
    }

    /**
     * Both animation methods do the same thing to the selection marker; the up or down motion
     * comes entirely from the Animation the caller passes in, and starting one replaces any
     * animation already set on the icon.
     */
    public void startUpAnimation(Animation animation) {
        selectIcon.startAnimation(animation);
    }

    public void startDownAnimation(Animation animation) {
        selectIcon.startAnimation(animation);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Drawables and colors are read from the given theme on every call, so this has to run again
     * after each theme switch. The address line and the action row use the same background
     * resource, and the location, traffic and zoom controls restyle themselves through their own
     * onThemeChanged.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_follow_map_back));
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_follow_map_back));

        searchLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_follow_map_search));
        searchIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_follow_map_search));

        addressText.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_click_select_map_address));
        actionLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_click_select_map_address));

        locationView.onThemeChanged(theme);
        trafficView.onThemeChanged(theme);
        zoomControllerView.onThemeChanged(theme);

        inputHintText.setTextColor(theme.color(R.color.C_Text_Scend));
        addressText.setTextColor(theme.color(R.color.C_Text_Main));
        actionText.setTextColor(theme.color(R.color.C_Text_Focus));
    }
}
