/*
 * A list row for personal details that shows a label and, on the right, either a round avatar
 * image or a text value. init picks the label list from the Config variant, inflates the row
 * layout into this view and binds its children through assignViews, so the other methods can only
 * run once construction has finished. setItemContent, which setPosition also calls, fills the row
 * from values stored through SpUtil and finds the right branch by comparing label text.
 * setChangePosition rewrites only the value from a String payload and picks its branch by position
 * number. setEnabled greys out the texts and, when disabled, puts a cover over a visible avatar.
 */
package net.fennora.sytaren.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.httpapi.SystemProp;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.system.view.sub_inter.IFragmentSystemPersonalDetailsItemHolderView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GlideRoundImageViewTarget;
import net.fennora.sytaren.utils.GlideRoundTransform;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class FragmentSystemPersonalDetailsItemHolder extends RelativeLayout implements IFragmentSystemPersonalDetailsItemHolderView {
    private static final String TAG = "FragmentSystemPersonalDetailsItemHolder";
    /**
     * Index into mItemNames of the row last filled by setItemContent.
     */
    public int position;
    // 第几个选项，从0开始
    public static final int SETTING_AVATAR = 0;
    /**
     * Values 0 to 7 follow the eight-label default list. The Ford list drops QQ and WeChat,
     * putting car model at 3, gender at 4 and age at 5. The Moto/EasyRide list also drops car
     * model, so gender is at 3 and age at 4.
     */
    public static final int SETTING_NICK_NAME = 1;
    public static final int SETTING_PHONE_NUM = 2;
    public static final int SETTING_QQ = 3;
    public static final int SETTING_WE_CHAT = 4;
    public static final int SETTING_CAR_MODEL = 5;
    public static final int SETTING_GENDER = 6;
    public static final int SETTING_AGE = 7;
    public static final int SETTING_DESTROY_ACCOUNT = 8;
    public static final int SETTING_LOGIN_OUT = 9;
    public StringBean mStringBean;

    /**
     * When true, setItemContent sets only the label and which of avatar or text is shown, and
     * leaves the value text as it was.
     */
    public boolean isCustom = false;
    /**
     * Labels in display order, built once in init. Every position passed in must index it: 0 to 5
     * for Ford, 0 to 4 for Moto/EasyRide and 0 to 7 otherwise.
     */
    public String[] mItemNames;
    public String[] mCustomItemNames;
    public Context mContext;

    public ImageView mIvAvatar;
    public TextView mTvDiscrip;
    public ImageView mIvRightArrow;
    public RelativeLayout rlRoot;
    public TextView mTvItemName;
    public ImageView imageCover;

    public FragmentSystemPersonalDetailsItemHolder(Context context) {
        super(context);
        init(context);
    }

    public FragmentSystemPersonalDetailsItemHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FragmentSystemPersonalDetailsItemHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * StringBean must be fetched before the label arrays are built, because every label comes from
     * it.
     */
    private void init(Context context) {
        mContext = context;
        mStringBean = StringBean.getInstance(mContext);

        if (Config.isFord()) {
            mItemNames = new String[]{mStringBean.system_personal_details_avatar,
                    mStringBean.system_personal_details_nick,
                    mStringBean.system_personal_details_phone,
                    mStringBean.system_personal_details_car_model,
                    mStringBean.system_personal_details_sex,
                    mStringBean.system_personal_details_age};
        } else if (Config.isMotoOrEasyRide()) {
            mItemNames = new String[]{mStringBean.system_personal_details_avatar,
                    mStringBean.system_personal_details_nick,
                    mStringBean.system_personal_details_phone,
                    mStringBean.system_personal_details_sex,
                    mStringBean.system_personal_details_age};
        } else {
            mItemNames = new String[]{mStringBean.system_personal_details_avatar,
                    mStringBean.system_personal_details_nick,
                    mStringBean.system_personal_details_phone,
                    mStringBean.system_personal_details_qq,
                    mStringBean.system_personal_details_wechat,
                    mStringBean.system_personal_details_car_model,
                    mStringBean.system_personal_details_sex,
                    mStringBean.system_personal_details_age};
        }
        // Because this view is passed as the parent, the inflated layout is attached to the holder
        // itself, and assignViews then searches that same tree.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_system_personal_details_item, this);
        assignViews(root);
    }

    public int getPosition() {
        return position;
    }

    /**
     * mContext must be a BaseActivity or the cast throws ClassCastException. The row is enabled
     * only when notVirtualMapModeConnected returns false.
     */
    public void setPosition(int position) {
        setItemContent(position, false);
        setEnabled(!((BaseActivity) mContext).notVirtualMapModeConnected());
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean custom) {
        isCustom = custom;
    }

    /**
     * The stored value is chosen by label rather than by index, so each layout reads the right
     * key. For example, Ford position 3 has the car model label and goes to the car model branch
     * even though SETTING_QQ is 3.
     */
    @Override
    public void setItemContent(int position, boolean isCustom) {
        this.position = position;
        this.isCustom = isCustom;
        // The arrow is reset to visible first, because an earlier fill for a bound phone number
        // may have hidden it.
        mIvRightArrow.setVisibility(View.VISIBLE);
        L.d(TAG, "setItemContent  position == " + position);
        mTvItemName.setText(mItemNames[position]);
        // Only position 0 shows the avatar image; every other row shows the text view and hides
        // the image.
        if (position == SETTING_AVATAR) {
            showAvatar();
        } else {
            showTvContent();
        }

        // 普通item
        if (!isCustom) {
            // 头像
            if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_avatar)) {
                // An empty or missing URL shows the default circle icon and skips Glide.
                String url = SpUtil.getString(mContext, "avatar", "");
                if (TextUtils.isEmpty(url)) {
                    mIvAvatar.setImageResource(R.drawable.general_icon_im_user_circle);
                } else {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.placeholder(R.drawable.general_icon_im_user_circle);
                    // Corners are rounded with a radius taken from the x150 dimension, and
                    // dontAnimate stops the placeholder from cross-fading into the loaded image.
                    requestOptions = requestOptions.transform(new GlideRoundTransform(mContext, (int) (mContext.getResources().getDimension(R.dimen.x150))));
                    requestOptions = requestOptions.dontAnimate();
                    // Loading through the application context ties the request to the
                    // application's lifecycle instead of this view's activity.
                    Glide.with(mContext.getApplicationContext()).load(url).apply(requestOptions).into(mIvAvatar);
                }
                // The value text is cleared for the avatar row, though showAvatar has already
                // hidden it.
                mTvDiscrip.setText("");

                // 昵称
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_nick)) {
                mTvDiscrip.setText(SpUtil.getString(mContext, "nick_name", ""));
                // 手机号
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_phone)) {
                // Both a missing key and an empty stored value end up as the not-bound text.
                String phone = SpUtil.getString(mContext, "PHONE", mStringBean.system_personal_details_not_bind_text);
                if (TextUtils.isEmpty(phone)) {
                    phone = mStringBean.system_personal_details_not_bind_text;
                }
                // 已绑定去掉箭头
                if (!phone.equals(mStringBean.system_personal_details_not_bind_text)) {
                    // The arrow is hidden only when a real number is stored. If the stored value
                    // equals the not-bound text, the arrow stays visible.
                    mIvRightArrow.setVisibility(INVISIBLE);
                }

                mTvDiscrip.setText(phone);
                // qq
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_qq)) {
                // QQ and WeChat follow the phone rule for empty values but never hide the arrow.
                String qq = SpUtil.getString(mContext, "QQ", mStringBean.system_personal_details_not_bind_text);
                if (TextUtils.isEmpty(qq)) {
                    qq = mStringBean.system_personal_details_not_bind_text;
                }
                mTvDiscrip.setText(qq);
                // 微信
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_wechat)) {
                String wechat = SpUtil.getString(mContext, "WECHAT", mStringBean.system_personal_details_not_bind_text);
                if (TextUtils.isEmpty(wechat)) {
                    wechat = mStringBean.system_personal_details_not_bind_text;
                }
                mTvDiscrip.setText(wechat);
                // 车型
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_car_model)) {
                // A stored value that is empty or equal to the not-set text shows not-set. Any
                // other value is a car key passed to CarUtil.getCarCnName for the text shown.
                String carName = SpUtil.getString(mContext, "my_car", mStringBean.system_personal_details_not_set_text);
                String result;
                if (carName.equals(mStringBean.system_personal_details_not_set_text) || TextUtils.isEmpty(carName)) {
                    result = mStringBean.system_personal_details_not_set_text;
                } else {
                    result = CarUtil.getCarCnName(mContext, carName);
                }
                mTvDiscrip.setText(result);
                // 性别
            } else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_sex)) {
                // Gender is shown as stored; only an empty value is replaced, by the not-set text.
                String gender = SpUtil.getString(mContext, "gender", mStringBean.system_personal_details_not_set_text);
                if (gender.equals(mStringBean.system_personal_details_not_set_text) || TextUtils.isEmpty(gender)) {
                    gender = mStringBean.system_personal_details_not_set_text;
                }
                mTvDiscrip.setText(gender);
                // 年龄
            }  else if (mItemNames[position].equalsIgnoreCase(mStringBean.system_personal_details_age)) {
                // The key is birth_year, but the value is tested as a date string. Empty and
                // "0000-00-00" both mean not set; anything else goes through SystemProp.formatAge.
                String birthday = SpUtil.getString(mContext, "birth_year", "");
                String age;
                if (!TextUtils.isEmpty(birthday) && !TextUtils.equals(birthday, "0000-00-00")) {
                    age  = SystemProp.formatAge(birthday);
                } else age = mStringBean.system_personal_details_not_set_text;
                mTvDiscrip.setText(age);

            }

        }

    }

    /**
     * Each id must exist in fragment_system_personal_details_item; a missing one leaves its field
     * null.
     */
    private void assignViews(@NonNull View root) {
        rlRoot = root.findViewById(R.id.rl_root);
        mTvItemName = root.findViewById(R.id.tv_item_name);
        mIvRightArrow = root.findViewById(R.id.iv_right_arrow);
        mIvAvatar = root.findViewById(R.id.iv_avatar);
        imageCover = root.findViewById(R.id.image_cover);
        mTvDiscrip = root.findViewById(R.id.tv_discrip);
    }

    /**
     * Only the row background and label colour follow the theme; the value text and icons keep
     * their layout colours.
     */
    public void setTheme(Theme theme) {
        rlRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        mTvItemName.setTextColor(theme.color(R.color.C_Text_Main));
    }

    @Override
    public void showAvatar() {
        mIvAvatar.setVisibility(View.VISIBLE);
        mTvDiscrip.setVisibility(View.GONE);
    }

    @Override
    public void showTvContent() {
        mTvDiscrip.setVisibility(View.VISIBLE);
        mIvAvatar.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public String getTvItemName() {
        return mTvItemName.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The null checks let this run before assignViews has bound the views, for example when a
        // superclass constructor calls it.
        super.setEnabled(enabled);
        if (mTvItemName != null) {
            mTvItemName.setEnabled(enabled);
        }
        if (mTvDiscrip != null) {
            mTvDiscrip.setEnabled(enabled);
        }
        // When disabled, the cover copies the avatar's visibility. It therefore appears over the
        // avatar row (avatar VISIBLE) and stays gone on text rows (avatar GONE).
        if (mIvAvatar != null && imageCover != null) {
            if (enabled) {
                imageCover.setVisibility(GONE);
            } else {
                imageCover.setVisibility(mIvAvatar.getVisibility());
            }
        }
        if (mIvRightArrow != null) {
            mIvRightArrow.setImageResource(R.drawable.uc_ic_page);
        }
    }

    /**
     * Only the first payload is read, so payloads must not be empty or get(0) throws. Any first
     * payload that is not a String leaves the row unchanged.
     */
    public void setChangePosition(int position, @NonNull List<Object> payloads) {
        Object o = payloads.get(0);
        if (!(o instanceof String)) return;
        String content = ((String) o);
        // Here the switch is on the position, unlike setItemContent, which matches on the label.
        // In the shorter layouts the adapter has already mapped the row to its full-layout
        // index, so the Ford age row (5) arrives as SETTING_AGE.
        switch (position) {
            case SETTING_AVATAR:
                // Unlike setItemContent, this loads a bitmap into GlideRoundImageViewTarget and
                // falls back to unlog_default on error instead of a placeholder.
                RequestOptions requestOptions = new RequestOptions()
                        .error( R.drawable.unlog_default);
                GlideRoundImageViewTarget target = new GlideRoundImageViewTarget(mIvAvatar, (int)(mContext.getResources().getDimension(R.dimen.x150)), R.drawable.unlog_default);
                Glide.with(mContext.getApplicationContext())
                        .asBitmap().load(content).apply(requestOptions).into(target);
                break;
            // Uses the same not-set rule and CarUtil lookup as the car model branch in
            // setItemContent.
            case SETTING_CAR_MODEL:
                if (!content.equals(mStringBean.system_personal_details_not_set_text) && !TextUtils.isEmpty(content)) {
                    content = CarUtil.getCarCnName(mContext, content);
                } else {
                    content = mStringBean.system_personal_details_not_set_text;
                }
                break;
            // The payload here is the raw date string; "0000-00-00" or empty becomes not-set, just
            // as in setItemContent.
            case SETTING_AGE:
                if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "0000-00-00")) {
                    content = SystemProp.formatAge(content);
                } else content = mStringBean.system_personal_details_not_set_text;
                break;
            case SETTING_GENDER:
                if (content.equals(mStringBean.system_personal_details_not_set_text) || TextUtils.isEmpty(content)) {
                    content = mStringBean.system_personal_details_not_set_text;
                }
                break;
            // Every other position, including nickname, phone, QQ and WeChat, shows the text as
            // given, or the not-bound text when it is empty.
            default:
                if (TextUtils.isEmpty(content)) {
                    content = mStringBean.system_personal_details_not_bind_text;
                }
                break;
        }
        // Runs for every case, so the avatar URL is also written into the text view.
        mTvDiscrip.setText(content);
    }
}
