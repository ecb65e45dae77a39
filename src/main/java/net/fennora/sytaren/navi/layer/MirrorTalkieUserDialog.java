/*
 * Shows a fixed-size, centred popup with one talkie member's profile and a navigate button. The
 * profile covers avatar and level, id, name, gender, age, city, car, distance from the current
 * location and speed. onCreate sets the 324×208 dp content and binds the views through initView,
 * so setUser and onThemeChanged work only after onCreate. The dialog is registered for map theme
 * changes in onShow and removed in onDismiss. Clicking navigate dismisses the dialog and gives the
 * member's coordinate, or null, to the OnActionListener.
 */
package net.fennora.sytaren.navi.layer;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.navi.model.NaviLatLng;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.view.LevelIconImageView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorTalkieUserDialog extends EcMirrorDialog implements OnThemeChangedListener {
    private View background;
    private LevelIconImageView avatarIcon;
    private TextView idText;
    private TextView nameText;
    private TextView genderText;
    private TextView ageText;
    private TextView cityText, cityTitle;
    private TextView carText, carTitle;
    private TextView distanceText, distanceTitle;
    private TextView speedText, speedTitle;
    private TextView naviButton;
    private View dividerLine1;
    private View dividerLine2;
    private View dividerLine3;
    private OnActionListener actionListener;

    public MirrorTalkieUserDialog(@NonNull DialogContainer container) {
        super(container);
    }

    /**
     * Converts dp to pixels with the current display density, and the cast drops any fraction; at
     * density 2.0 the 208 dp height becomes 416 px.
     */
    public int getDialogHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 208, getResources().getDisplayMetrics());
    }

    public int getDialogWidth() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 324, getResources().getDisplayMetrics());
    }

    @Override
    public int getShadeColor() {
        // Read from the current map theme on every call, so a theme switch is picked up the next
        // time the shade is drawn.
        return ThemeManager.get().getMapTheme().color(R.color.c_s);
    }

    /**
     * Must run after setContentView, because every lookup uses ids from mirror_dialog_talkie_user;
     * before that the fields stay null and setUser or onThemeChanged would fail.
     */
    public void initView() {
        background = findViewById(R.id.cl_bg);
        avatarIcon = findViewById(R.id.iv_icon);
        idText = findViewById(R.id.tv_id);
        nameText = findViewById(R.id.tv_name);
        genderText = findViewById(R.id.tv_gender);
        ageText = findViewById(R.id.tv_age);
        cityText = findViewById(R.id.tv_city);
        carText = findViewById(R.id.tv_car);
        distanceText = findViewById(R.id.tv_distance);
        speedText = findViewById(R.id.tv_speed);
        cityTitle = findViewById(R.id.tv_city_title);
        carTitle = findViewById(R.id.tv_car_title);
        distanceTitle = findViewById(R.id.tv_distance_title);
        speedTitle = findViewById(R.id.tv_speed_title);
        dividerLine1 = findViewById(R.id.v_line1);
        dividerLine2 = findViewById(R.id.v_line2);
        dividerLine3 = findViewById(R.id.v_line3);
        naviButton = findViewById(R.id.tv_navi);
        // The button dismisses the dialog and passes the coordinate stored in its tag by setUser to
        // the listener, or null when the member has no position.
        naviButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                Object tag = view.getTag();
                if (actionListener != null) {
                    actionListener.onStartNaviClick(tag instanceof NaviLatLng ? (NaviLatLng) tag : null);
                }
            }
        });
        // Clips the card background to rounded corners using the r_3 dimension.
        OutlineProvider.clipRoundRect(background, R.dimen.r_3);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both sizes are already in pixels from the dp getters, and the content is centred inside
        // the container's FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        lp.gravity = Gravity.CENTER;
        setContentView(R.layout.mirror_dialog_talkie_user, lp);
        initView();
    }

    @Override
    public void onDismiss(int resultCode) {
        super.onDismiss(resultCode);
        // Pairs with the registration in onShow, so a dismissed dialog stops receiving theme
        // callbacks and the manager drops its reference to it.
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // The name and the value fields get the primary text colour, while the id, gender, age and
        // the four titles get the secondary one.
        background.setBackgroundColor(theme.color(R.color.c_popup_bg));
        int secondaryTextColor = theme.color(R.color.c_t2);
        int primaryTextColor = theme.color(R.color.c_t1);
        int dividerColor = theme.color(R.color.c_l4);
        nameText.setTextColor(primaryTextColor);
        idText.setTextColor(secondaryTextColor);
        genderText.setTextColor(secondaryTextColor);
        ageText.setTextColor(secondaryTextColor);
        cityText.setTextColor(primaryTextColor);
        carText.setTextColor(primaryTextColor);
        distanceText.setTextColor(primaryTextColor);
        speedText.setTextColor(primaryTextColor);
        cityTitle.setTextColor(secondaryTextColor);
        carTitle.setTextColor(secondaryTextColor);
        distanceTitle.setTextColor(secondaryTextColor);
        speedTitle.setTextColor(secondaryTextColor);
        dividerLine1.setBackgroundColor(dividerColor);
        dividerLine2.setBackgroundColor(dividerColor);
        dividerLine3.setBackgroundColor(dividerColor);
        naviButton.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        naviButton.setTextColor(theme.color(R.color.c_t1));
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Fills every field from the user, and "--" stands for a value that is unknown or not
     * positive.
     */
    public void setUser(@NonNull IUser user) {
        avatarIcon.setLevel(user.getLevel());
        MapUtil.glideDisplayCircleIcon(getContext(), user.getAvatar(), avatarIcon, true);
        idText.setText(String.format("(%s)", user.getId()));
        // The alias takes precedence over the name, and an empty string is shown when both are
        // empty.
        nameText.setText(!TextUtils.isEmpty(user.getAliasName()) ? user.getAliasName() :
                !TextUtils.isEmpty(user.getName()) ? user.getName() : "");
        genderText.setText(user.getGender());
        // Age stays 0 when no birth year is given, and any result of zero or less from getAge is
        // also shown as "--".
        int age = 0;
        if (!TextUtils.isEmpty(user.getBirthYear())) {
            age = GeneralUtil.getAge(user.getBirthYear());
        }
        ageText.setText(age <= 0 ? "--" : Integer.toString(age));
        cityText.setText(TextUtils.isEmpty(user.getCity()) ? "--" : user.getCity());
        // The car code is mapped to a display name, and "--" appears when there is no code or the
        // mapping returns empty.
        String car = "";
        if (!TextUtils.isEmpty(user.getCar())) {
            car = CarUtil.getCarCnName(getContext(), user.getCar());
        }
        carText.setText(TextUtils.isEmpty(car) ? "--" : car);
        float distance = 0;
        double latitude = user.getLatitude();
        double longitude = user.getLongitude();
        // A zero latitude or longitude counts as no position: the button gets no tag from this
        // call and the distance stays 0, which shows "--".
        if (latitude != 0 && longitude != 0) {
            naviButton.setTag(new NaviLatLng(latitude, longitude));
            // Without a current location fix the distance also stays 0.
            LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
            distance = info != null ? MapUtil.calculateTowPointDistance(latitude, longitude,
                    info.latitude, info.longitude) : 0;
        }
        // One decimal place; a distance of 1234 becomes 1.234 and shows "1.2km", and a speed of 10
        // times 3.6 shows "36.0km/h".
        NumberFormat format = new DecimalFormat("0.0");
        distanceText.setText(distance <= 0 ? "--" : format.format(distance / 1000) + "km");
        speedText.setText(user.getSpeed() <= 0 ? "--" : format.format(user.getSpeed() * 3.6) + "km/h");
    }

    /**
     * Receives the navigate click, where navi is null when the member had no usable coordinate.
     */
    public interface OnActionListener {
        void onStartNaviClick(NaviLatLng navi);
    }
}
