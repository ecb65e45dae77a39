/*
 * Shows a popup card about one chat user inside a virtual dialog layer. onCreate inflates the
 * layout and initView binds its views and click handlers; after that, setUser fills the card from
 * an IUser and onThemeChanged restyles it. setUser decides whether the user is the current one,
 * which picks between a close row and newParentLayout. It also decides, from the permission passed
 * in, whether a silence or cancel-silence icon appears. Clicks go to an OnActionListener set by
 * the caller, and distance and speed are derived from the user's coordinates and the device's
 * current location.
 */
package net.fennora.sytaren.navi.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.view.LevelIconImageView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public class TalkieUserDialog extends VirtualBaseDialog {
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_NAVI = 2;

    private OnActionListener actionListener;
    private ViewGroup rootLayout;
    private View dividerLine;
    private RelativeLayout closeLayout;
    private ImageView closeImage;
    private TextView closeText;
    private LevelIconImageView avatarIcon;
    private TextView idText;
    private TextView nameText;
    private TextView genderText;
    private ImageView silenceIcon;
    private TextView cityText;
    private TextView birthYearText;
    private TextView carText;
    private TextView distanceText;
    private TextView speedText;
    private LinearLayout newParentLayout;
    private TextView chatText;
    /**
     * Holds the last value given to setType. It starts as TYPE_NAVI, and initView passes it back
     * through setType.
     */
    private int type = TYPE_NAVI;

    public TalkieUserDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The content view must be set before initView, because every findViewById there reads
        // from it. setUser and onThemeChanged in turn rely on the fields that initView fills.
        setContentView(R.layout.dialog_im_user);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);

        rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));

        dividerLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));

        chatText.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        chatText.setTextColor(theme.color(R.color.C_Pop_Text_Focus));

        closeText.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        closeText.setTextColor(theme.color(R.color.C_Pop_Text_Focus));

        // Walks the whole tree under the root, so TextViews without a field of their own also get
        // a theme colour.
        applyTextColors(theme, rootLayout);
    }

    public void initView() {
        rootLayout = (ViewGroup) findViewById(R.id.v_root);
        dividerLine = findViewById(R.id.v_line);
        closeText = (TextView) findViewById(R.id.tv_close);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        avatarIcon = (LevelIconImageView) findViewById(R.id.iv_icon);
        idText = (TextView) findViewById(R.id.tv_id);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderText = (TextView) findViewById(R.id.tv_gender);
        silenceIcon = (ImageView) findViewById(R.id.iv_silence);
        cityText = (TextView) findViewById(R.id.tv_city);
        birthYearText = (TextView) findViewById(R.id.tv_birth_year);
        carText = (TextView) findViewById(R.id.tv_car);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        speedText = (TextView) findViewById(R.id.tv_speed);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        newParentLayout = (LinearLayout) findViewById(R.id.ll_new_parent);
        chatText = (TextView) findViewById(R.id.tv_chat);
        // The tag written by setUser picks the callback. The silence tag fires onSilenceClick and
        // the cancel-silence tag fires onCancelSilenceClick. Any other tag, including none, does
        // nothing, because equalsIgnoreCase on a null argument returns false.
        silenceIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String tag = (String) silenceIcon.getTag();
                if ("禁言".equalsIgnoreCase(tag)) {
                    if (actionListener != null) {
                        actionListener.onSilenceClick();
                    }
                } else if ("取消禁言".equalsIgnoreCase(tag)) {
                    if (actionListener != null) {
                        actionListener.onCancelSilenceClick();
                    }
                }
            }
        });
        // One listener serves both the close image and the close row, so either of them simply
        // dismisses the dialog.
        View.OnClickListener closeListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        };
        closeImage.setOnClickListener(closeListener);
        closeLayout.setOnClickListener(closeListener);
        chatText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Chat dismisses the dialog and fires the private chat callback.
                TalkieUserDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.onSendPrivateChatClick();
                }
            }
        });
        setType(type);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fills every part of the card from iUser. A null permission is allowed and hides the silence
     * icon. Call this only after onCreate, since it writes to the views bound there.
     */
    public void setUser(@NonNull IUser iUser, boolean fetchLockStatusBySelf, Permission permission) {
        String tid = iUser.getId();
        iUser.getRelationship();

        // Only SELF or NORMAL is chosen here, by IMUtil.isSelf on the user's id.
        Type userType;
        if (IMUtil.isSelf(getContext(), tid)) {
            userType = Type.SELF;
        } else {
            userType = Type.NORMAL;
        }

        String avatarUrl = iUser.getAvatar();
        boolean isOnline = iUser.isOnline();
        int level = iUser.getLevel();
        String id = iUser.getId();
        String name = iUser.getName();
        String aliasName = iUser.getAliasName();
        String sex = iUser.getGender();
        String city = iUser.getCity();
        String birthday = iUser.getBirthYear();
        String car = iUser.getCar();
        double latitude = iUser.getLatitude();
        double longitude = iUser.getLongitude();
        float speed = (float) iUser.getSpeed();
        boolean isBan = iUser.isSilenced();
        // SELF shows the close row and hides newParentLayout; NORMAL does the reverse.
        switch (userType) {
            case ADD:
            case REQUESTING:
            case DELETE:
            case PENDING:
            case SELF:
                closeLayout.setVisibility(View.VISIBLE);
                newParentLayout.setVisibility(View.GONE);
                break;
            case NORMAL:
                closeLayout.setVisibility(View.GONE);
                newParentLayout.setVisibility(View.VISIBLE);
                break;
        }

        avatarIcon.setLevel(level);
        MapUtil.glideDisplayCircleIcon(getContext(), avatarUrl, avatarIcon, isOnline);
        // The id is wrapped in parentheses, so an id of 42 shows as (42).
        idText.setText(String.format("(%s)", id));
        // An alias wins over the name. If both are empty or null, the text is an empty string
        // rather than null.
        String showName = TextUtils.isEmpty(aliasName) ? TextUtils.isEmpty(name) ? "" : name : aliasName;
        nameText.setText(showName);
        genderText.setText(sex);
        L.p("TalkieUserDialog", "type:" + userType);

        // The checks run in order. The current user and a null permission both hide the icon. A
        // silenced user gets the cancel-silence icon whatever allowSilence returns. Otherwise, the
        // silence icon needs allowSilence. INVISIBLE keeps the icon's space, so the row does not
        // shift.
        if (userType == Type.SELF){
            silenceIcon.setVisibility(View.INVISIBLE);
        }else if (permission == null){
            silenceIcon.setVisibility(View.INVISIBLE);
        }else if (isBan){
            silenceIcon.setTag("取消禁言");
            silenceIcon.setImageResource(R.drawable.icon_cancel_silence);
            silenceIcon.setVisibility(View.VISIBLE);
        }else if (permission.allowSilence()){
            silenceIcon.setTag("禁言");
            silenceIcon.setImageResource(R.drawable.icon_silence);
            silenceIcon.setVisibility(View.VISIBLE);
        }else {
            silenceIcon.setVisibility(View.INVISIBLE);
        }

        cityText.setText(TextUtils.isEmpty(city) ? "--" : city);

        // Age stays 0 when the birth year is missing, and any result of 0 or less shows as --.
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = GeneralUtil.getAge(birthday);
        }
        birthYearText.setText(age > 0 ? Integer.toString(age) : "--");
        String carCnName = "";
        // An empty car code, or one for which CarUtil returns an empty or null name, shows as --.
        if (!TextUtils.isEmpty(car)) {
            carCnName = CarUtil.getCarCnName(getContext(), car);
        }
        carText.setText(TextUtils.isEmpty(carCnName) ? "--" : carCnName);
        float distance = 0;
        // A coordinate of exactly 0 on either axis is treated as unknown and skips the distance,
        // and so does having no current device location. In both cases distance stays 0 and shows
        // as --.
        if (latitude != 0 && longitude != 0) {
            LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
            if (info != null) {
                distance = MapUtil.calculateTowPointDistance(latitude, longitude, info.latitude, info.longitude);
            }
        }
        // Both values use one decimal place. The distance is divided by 1000 before the km suffix,
        // so 1234 becomes 1.2km. Speed is multiplied by 3.6, so 10 becomes 36.0km/h. This treats
        // the raw values as metres and metres per second.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        distanceText.setText(distance <= 0 ? "--" : decimalFormat.format(distance / 1000) + "km");
        speedText.setText(speed <= 0 ? "--" : decimalFormat.format(speed * 3.6) + "km/h");
    }

    /**
     * Every callback has an empty default, so a caller overrides only the ones it needs. Within
     * this dialog, only the chat, silence and cancel-silence callbacks are ever fired.
     */
    public static abstract class OnActionListener {
        public void onSendPrivateChatClick(){

        }
        public void onPushGroupClick(){
        }
        public void onSilenceClick(){
        }
        public void onCancelSilenceClick(){
        }

        public void onAddClick() {

        }

        public void onAgreeClick() {

        }

        public void onRejectClick() {

        }

        public void onDeleteClick() {

        }

        public void onNaviThere() {

        }
    }

    public enum Type {
        /**
         * 加入好友
         */
        ADD,
        /**
         * 删除好友
         */
        DELETE,
        /**
         * 等待同意
         */
        PENDING,
        /**
         * 发送邀请
         */
        REQUESTING,
        /**
         * 自己
         */
        SELF,
        /**
         * 正常用户
         */
        NORMAL,
    }

    /**
     * 处理主题改变的情况
     */
    private void applyTextColors(Theme theme, ViewGroup viewGroup) {
        View child;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            child = viewGroup.getChildAt(i);
            // Nested groups are searched depth first, so TextViews at any depth are reached. Views
            // that are neither groups nor TextViews keep their colours.
            if (child instanceof ViewGroup) {
                applyTextColors(theme, (ViewGroup) child);
            } else if (child instanceof TextView){
                // Name, city, car, distance and speed take the main text colour; every other
                // TextView in the tree takes the secondary one.
                if (child.getId() == R.id.tv_name
                        || child.getId() == R.id.tv_city
                        || child.getId() == R.id.tv_car
                        || child.getId() == R.id.tv_distance
                        || child.getId() == R.id.tv_speed
                ){
                    ((TextView) child).setTextColor(theme.color(R.color.C_Pop_Text_Main));
                }else {
                    ((TextView) child).setTextColor(theme.color(R.color.C_Pop_Text_Scend));
                }
            }
        }
    }
}
