/*
 * Binds a mixed list of virtual-key authorizations using three layouts: type 1 for the family and
 * guest section headers, type 2 for one person's key, and type 3 for an empty-section placeholder.
 * The family and guest counts are not taken from the list. The owner supplies them through the
 * constructor and setters, and each header reads them when it is bound. When an accepted guest key
 * is bound, a countdown runs until the key's end time. When it finishes, the guest row becomes an
 * empty placeholder, the guest count drops to zero, the activity's clearGuestList is called and a
 * notice dialog appears.
 */
package com.rentafen.car.telematics.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.ColoredTextBuilder;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.activity.VirtualKeyManagementActivity;
import com.rentafen.car.telematics.model.AuthItem;
import com.rentafen.toolkit.time.DateFormats;
import com.rentafen.toolkit.time.TimeUtils;

import java.util.List;

/**
 * 虚拟钥匙列表适配器
 */
public class VKListMutiAdapter extends BaseMultiItemQuickAdapter<AuthItem, BaseViewHolder> {

    /**
     * Kept as given to the constructor. The divider check reads its size, while the other position
     * checks read getData().
     */
    private final List<AuthItem> authItems;
    private final Activity activity;

    /**
     * Shown in the headers as n/5 and n/1, and compared with those caps to choose the add icon.
     * Change them with the setters and then rebind. The countdown finish also resets guestCount to
     * 0.
     */
    private int homieCount;
    private int guestCount;
    /**
     * The one countdown currently held. It is replaced each time an accepted guest row is bound.
     */
    private CountDownTextView countDownTextView;

    /**
     * Item types 1, 2 and 3 map to the title, detail and empty layouts, and each AuthItem's type
     * selects one of them.
     */
    public VKListMutiAdapter(List<AuthItem> authList, int homieCount, int guestCount, Activity activity) {
        super(authList);
        authItems = authList;
        this.activity = activity;
        addItemType(1, LayoutRes.item_virtualkey_manage_title);
        addItemType(2, LayoutRes.item_virtualkey_manage_detail);
        addItemType(3, LayoutRes.item_virtualkey_manage_empty);
        this.homieCount = homieCount;
        this.guestCount = guestCount;
    }

    public void setHomieCount(int homieCount) {
        this.homieCount = homieCount;
    }

    public int getHomieCount() {
        return homieCount;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    @Override
    public void convert(BaseViewHolder helper, AuthItem item) {
        // Only types 1 to 3 are handled, and any other type binds nothing.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                //title
                //家人、访客title
                helper.addOnClickListener(ViewIds.ivBtnAdd);

                // isTitle_homie selects the family header, and anything else gets the guest
                // header. For example, homieCount 5 shows "(5/5)" with the disabled-style add
                // icon, while 4 shows "(4/5)" with the normal one. The click listener is
                // registered either way, so only the icon changes.
                if (item.isTitle_homie) {
                    helper.setText(ViewIds.tvTitle, "家人 (" + homieCount + "/5)");
                    if (homieCount == 5) {
                        helper.setBackgroundRes(ViewIds.ivBtnAdd, DrawableRes.common_icon_add_dis);
                    } else {
                        helper.setBackgroundRes(ViewIds.ivBtnAdd, DrawableRes.common_icon_add_nor);
                    }
                } else {
                    helper.setText(ViewIds.tvTitle, "访客 (" + guestCount + "/1)");
                    if (guestCount == 1) {
                        helper.setBackgroundRes(ViewIds.ivBtnAdd, DrawableRes.common_icon_add_dis);
                    } else {
                        helper.setBackgroundRes(ViewIds.ivBtnAdd, DrawableRes.common_icon_add_nor);
                    }
                }
                break;
            case 2:
                //name
                String name = item.nickname;
                // The mobile number is used only when nickname is null, so an empty nickname is
                // still shown.
                if (name != null) {
                    helper.setText(ViewIds.tvName, name).addOnClickListener(ViewIds.ivBtnDel);
                } else {
                    helper.setText(ViewIds.tvName, item.mobile).addOnClickListener(ViewIds.ivBtnDel);
                }

                // desc
                if ("normal".equals(item.status)) {
                    // acceptTime is in seconds and is multiplied by a long 1000 to give
                    // milliseconds, which avoids int overflow. Any status other than "normal"
                    // shows the pending text instead.
                    helper.setText(ViewIds.tvDesc,
                            TimeUtils.formatTime(item.acceptTime * 1000L, DateFormats.DATE_TIME_FORMAT) + " 已领取");
                } else {
                    helper.setText(ViewIds.tvDesc, "待领取");
                }

                //pic
                Glide.with(mContext).a(item.avatar)
                        .a(new RequestOptions().c(DrawableRes.ic_default_avatar).a(DrawableRes.ic_default_avatar).b()
                                .a(new com.bumptech.glide.load.resource.bitmap.l()))
                        .a(buildAvatarRequest(mContext, DrawableRes.ic_default_avatar, 20))
                        .a(buildAvatarRequest(mContext, DrawableRes.ic_default_avatar, 20))
                        .a((ImageView) helper.getView(ViewIds.ivHead));
                // The detail row also forwards ivBtnAdd clicks, along with the ivBtnDel click
                // registered above.
                helper.addOnClickListener(ViewIds.ivBtnAdd);

                //设置分割线显隐
                if (helper.getPosition() == authItems.size() - 2 || authItems.size() == 4) {
                    // The divider is hidden on the row at size-2 or whenever the list holds
                    // exactly four items. For example, with six items that is position 4.
                    helper.setVisible(ViewIds.divider, false);
                }

                //访客分享后倒计时
                if ("guest_auth".equals(item.grantType) && "normal".equals(item.status)) {

                    // The timer is a CountDownTextView taken from a newly inflated detail layout,
                    // not the bound row. Its tick and finish listeners write into the bound row
                    // through helper.
                    CountDownTextView tvDesc = (CountDownTextView) mLayoutInflater.inflate(LayoutRes.item_virtualkey_manage_detail, null).findViewById(ViewIds.tvDesc);
                    // The previously held timer is stopped before the reference is replaced, so at
                    // most one countdown is kept.
                    destroyCountDown();
                    countDownTextView = tvDesc;

                    // Day and hour display are hidden and auto text is off, because the tick
                    // listener builds the text itself.
                    tvDesc.setAutoShowText(false);
                    tvDesc.setDayHidden(true);
                    tvDesc.setHourHidden(true);
                    tvDesc.setOnTickListener(new CountDownTextView.OnTickListener() {
                        @Override
                        public void onTick(long millisUntilFinished, String timeText, CountDownTextView countDownTextView) {
                            //获取剩余时间，格式化剩余时间
                            ColoredTextBuilder builder = new ColoredTextBuilder();
                            //天数为0时不显示天
                            if (countDownTextView.day.equals("0")) {
                                // When the day field is "0", it is left out, giving "剩余可用时间：h :m
                                // :s". Otherwise "d 天" is prefixed.
                                builder.append("剩余可用时间：")
                                        .append(countDownTextView.hour + " ").append(":")
                                        .append(countDownTextView.minute + " ").append(":")
                                        .append(countDownTextView.second + " ");
                            } else {
                                builder.append("剩余可用时间：").append(countDownTextView.day + " ").append("天 ")
                                        .append(countDownTextView.hour + " ").append(":")
                                        .append(countDownTextView.minute + " ").append(":")
                                        .append(countDownTextView.second + " ");
                            }
                            // The text is written only while this row is the last item, which is
                            // where the guest row sits.
                            if (helper.getLayoutPosition() == getData().size() - 1) {
                                helper.setText(ViewIds.tvDesc, builder);
                            }
                        }
                    });
                    tvDesc.setOnFinishListener(new CountDownTextView.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            // The same last-row check keeps a finish from acting after the list
                            // has changed.
                            if (helper.getLayoutPosition() == getData().size() - 1) {
                                helper.setText(ViewIds.tvDesc, "手机钥匙已被回收");
                                guestCount = 0;
                                // The last item is swapped for an empty-guest placeholder. The
                                // list size stays the same, so the indexes below remain valid.
                                getData().remove(getData().size() - 1);
                                AuthItem authItem = new AuthItem();
                                authItem.setEmpty_guest(true);
                                getData().add(authItem);
                                // The last row is refreshed as the placeholder, and the row before
                                // it, which is the guest header, is refreshed so it shows 0/1.
                                notifyItemChanged(getData().size() - 1);
                                notifyItemChanged(getData().size() - 2);
                                ((VirtualKeyManagementActivity) activity).clearGuestList();

                                //提示
                                String message = "分享给" + item.mobile + "的访客钥匙已于" + TimeUtils.getCurrentTime() + "自动收回";
                                // The message includes the guest's mobile number and the current
                                // time. The handler for the single button is empty.
                                LoadingDialog.show((AppCompatActivity) activity, "访客钥匙已自动回收", 0,
                                        message, null, "我知道了",
                                        new BaseDialogFragment.OnDialogHandleListener() {
                                            @Override
                                            public void onDialogHandle(Bundle bundle, int what) {
                                            }
                                        });
                            }
                        }
                    });

                    // The argument is the remaining seconds. endTime is in seconds, so the current
                    // time is divided by 1000. For example, an end time 3600 s away gives 3600.
                    tvDesc.startCountDown((item.endTime - System.currentTimeMillis() / 1000));
                }
                //设置条目背景圆角
                if (getData().size() == 4 && helper.getLayoutPosition() == 1) {
                    helper.setBackgroundRes(ViewIds.llBg, DrawableRes.bg_white_radius_10);
                } else if (helper.getLayoutPosition() == 1) {
                    helper.setBackgroundRes(ViewIds.llBg, DrawableRes.bg_white_half_top_radius_10);
                } else if (helper.getLayoutPosition() == getData().size() - 3) {
                    helper.setBackgroundRes(ViewIds.llBg, DrawableRes.bg_white_corner_bottom_10);
                } else if (helper.getAdapterPosition() == getData().size() - 1) {
                    helper.setBackgroundRes(ViewIds.llBg, DrawableRes.bg_white_radius_10);
                } else {
                    // Middle family rows get the plain background with no rounding.
                    helper.setBackgroundRes(ViewIds.llBg, ColorRes.backgroundMainView);
                }
                break;
            case 3:
                //empty
                if (item.isEmpty_guest) {
                    helper.setText(ViewIds.tvEmpty, "访客在一定时间内可进行开/锁车");
                } else if (item.isEmpty_homie) {
                    helper.setText(ViewIds.tvEmpty, "家人拥有车辆所有管理权限");
                }
        }
    }

    /**
     * Does nothing if no countdown has been bound. The reference is kept after stopping.
     */
    public void destroyCountDown() {
        if (countDownTextView != null) {
            countDownTextView.onDestroy();
        }
    }

    /**
     * Loads imgRes with the same RequestOptions transform setup that the avatar request uses.
     */
    public static RequestBuilder<Drawable> buildAvatarRequest(Context context, int imgRes, int borderSize) {
        return Glide.with(context)
                .a(imgRes)
                .a(new RequestOptions()
                        .b().a(new com.bumptech.glide.load.resource.bitmap.l()));
    }
}
