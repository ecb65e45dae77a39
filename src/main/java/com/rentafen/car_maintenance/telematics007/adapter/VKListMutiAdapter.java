/*
 * Binds the virtual key list, with three row kinds: section titles (type 1), empty placeholders
 * (type 3) and key detail rows (type 2). Titles show the family and guest counts against caps of 5
 * and 1. Detail rows show the holder, the key's status and a round avatar. An accepted guest key
 * runs a countdown. When it ends, the last list item becomes an empty guest placeholder, guestSize
 * resets, and the host Activity is told and shows a dialog. The Activity passed in must be both a
 * VirtualKeyManagementActivity and an AppCompatActivity, because the finish handler casts it to
 * each.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.activity.VirtualKeyManagementActivity;
import com.rentafen.car_maintenance.telematics007.model.AuthItem;
import com.rentafen.toolkit.time.TimeConstant;
import com.rentafen.toolkit.time.TimeUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.List;

public class VKListMutiAdapter extends BaseMultiItemQuickAdapter<AuthItem, BaseViewHolder> {

    /**
     * Same list handed to the superclass; row positions are checked against its size to pick
     * dividers and backgrounds.
     */
    public final List<AuthItem> data;
    public final Activity ctx;
    /**
     * Family key count shown in the family title as "n/5"; at exactly 5 the add button gets the
     * disabled icon.
     */
    public int homieSize;
    /**
     * Guest key count shown as "n/1"; the countdown finish handler sets it back to 0.
     */
    public int guestSize;
    public CountDownTimer timer;

    public int getHomieSize() {
        return homieSize;
    }

    public void setHomieSize(int homieSize) {
        this.homieSize = homieSize;
    }

    public int getGuestSize() {
        return guestSize;
    }

    public void setGuestSize(int guestSize) {
        this.guestSize = guestSize;
    }

    /**
     * Registers one layout per row type, then stores the counts the title rows print.
     */
    public VKListMutiAdapter(List<AuthItem> data, int homieSize, int guestSize, Activity ctx) {
        super(data);
        this.data = data;
        this.ctx = ctx;
        // item types: 1 = title, 2 = detail, 3 = empty
        addItemType(1, R.layout.item_virtualkey_manage_title);
        addItemType(2, R.layout.item_virtualkey_manage_detail);
        addItemType(3, R.layout.item_virtualkey_manage_empty);
        this.homieSize = homieSize;
        this.guestSize = guestSize;
    }

    @Override
    public void convert(BaseViewHolder helper, AuthItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.ivBtnAdd);
                // A title without isTitle_homie is rendered as the guest section.
                if (item.isTitle_homie) {
                    helper.setText(R.id.tvTitle, "家人 (" + homieSize + "/5)");
                    // Only an exact match with the cap swaps the add icon; any other count shows
                    // the normal icon.
                    if (homieSize == 5) {
                        helper.setBackgroundRes(R.id.ivBtnAdd, R.drawable.ico_adddisable);
                    } else {
                        helper.setBackgroundRes(R.id.ivBtnAdd, R.drawable.ico_add);
                    }
                } else {
                    helper.setText(R.id.tvTitle, "访客 (" + guestSize + "/1)");
                    if (guestSize == 1) {
                        helper.setBackgroundRes(R.id.ivBtnAdd, R.drawable.ico_adddisable);
                    } else {
                        helper.setBackgroundRes(R.id.ivBtnAdd, R.drawable.ico_add);
                    }
                }

                break;
            case 3:
                // If neither empty flag is set, the row keeps the text from its layout.
                if (item.isEmpty_guest) {
                    helper.setText(R.id.tvEmpty, "访客在一定时间内可进行开/锁车");
                } else if (item.isEmpty_homie) {
                    helper.setText(R.id.tvEmpty, "家人拥有车辆所有管理权限");
                }
                break;
            case 2:
                String nickname = item.nickname;
                // With no nickname the mobile number is shown; the delete button listener is
                // registered in both branches.
                if (nickname != null) {
                    helper.setText(R.id.tvName, nickname).addOnClickListener(R.id.ivBtnDel);
                } else {
                    helper.setText(R.id.tvName, item.mobile).addOnClickListener(R.id.ivBtnDel);
                }
                if ("normal".equals(item.status)) {
                    // acceptTime is in seconds, and multiplying by the long literal 1000L gives
                    // milliseconds computed in long arithmetic.
                    String date = TimeUtils.timestamp2String(item.acceptTime * 1000L, TimeConstant.DATEFORMATER10);
                    helper.setText(R.id.tvDesc, date + " 已领取");
                } else {
                    helper.setText(R.id.tvDesc, "待领取");
                }
                // The placeholder, the error image and the thumbnail are all the default avatar,
                // circle-cropped so the loading frame matches the final round shape.
                Glide.with(mContext).load(item.avatar)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_avatar)
                                .error(R.drawable.ic_default_avatar).centerCrop().transform(new CircleCrop()))
                        .thumbnail(loadTransform(mContext, R.drawable.ic_default_avatar, 20)).thumbnail(loadTransform(mContext, R.drawable.ic_default_avatar, 20)).into((ImageView) helper.getView(R.id.ivHead));
                helper.addOnClickListener(R.id.ivBtnAdd);
                // Hides the divider on the row at data.size() - 2, or on every detail row when the
                // list has exactly 4 items. With 6 items, only the row at position 4 loses its
                // divider.
                if (helper.getPosition() == data.size() - 2 || data.size() == 4) {
                    helper.setVisible(R.id.divider, false);
                }
                // Only a guest key that has been accepted counts down.
                if ("guest_auth".equals(item.grantType) && "normal".equals(item.status)) {
                    View inflateView = mLayoutInflater.inflate(R.layout.item_virtualkey_manage_detail, null);
                    // The countdown view comes from a freshly inflated layout that is not attached
                    // to this row, and the field keeps only the most recent one, so the previous
                    // one is stopped first.
                    cancelCountDown();
                    tvDesc = (CountDownTextView) inflateView.findViewById(R.id.tvDesc);
                    tvDesc.setCountDownClickable(false)
                            .setIsShowComplete(true)
                            .setShowFormatTime(true);
                    tvDesc.setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                        @Override
                        public void onTick(long count, String formatTime, CountDownTextView v) {
                            Spanny text = new Spanny();
                            // When no whole day remains, the day part is left out, giving "h : m :
                            // s".
                            if (v.day.equals("0")) {
                                text.append("剩余可用时间：").append(v.hour + " ").append(":").append(v.minute + " ").append(":").append(v.second + " ");
                            } else {
                                text.append("剩余可用时间：").append(v.day + " ").append("天 ").append(v.hour + " ").append(":").append(v.minute + " ").append(":").append(v.second + " ");
                            }
                            // Text reaches this row only while it sits at the final list position,
                            // so a recycled holder elsewhere is not overwritten.
                            if (helper.getLayoutPosition() == getData().size() - 1) {
                                helper.setText(R.id.tvDesc, text);
                            }
                        }
                    });
                    tvDesc.setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {
                            // Runs the expiry steps only if this row is still last. It replaces
                            // the last item with a guest placeholder, clears the guest count and
                            // refreshes the last two positions, the new placeholder and the row
                            // above it.
                            if (helper.getLayoutPosition() == getData().size() - 1) {
                                helper.setText(R.id.tvDesc, "手机钥匙已被回收");
                                guestSize = 0;
                                getData().remove(getData().size() - 1);
                                AuthItem authItem = new AuthItem();
                                authItem.setEmpty_guest(true);
                                getData().add(authItem);
                                notifyItemChanged(getData().size() - 1);
                                notifyItemChanged(getData().size() - 2);
                                ((VirtualKeyManagementActivity) ctx).setGuestListEmpty();
                                String content = "分享给" + item.mobile + "的访客钥匙已于" + TimeUtils.getCurrTime() + "自动收回";

                                // Shows the expiry notice; the dialog's only button has an empty
                                // handler, so it just closes.
                                DialogUtil.show2LineAlertDialog((AppCompatActivity) ctx, "访客钥匙已自动回收",
                                        0, content,
                                        null, "我知道了", new BaseDialogFragment.OnDialogHandleListener() {

                                            @Override
                                            public void onDialogHandle(Bundle bundle, int donw) {

                                            }
                                        });
                            }
                        }
                    });
                    // Remaining seconds are endTime (seconds) minus the current time in
                    // milliseconds divided by 1000. For example, endTime 1000 and a clock at
                    // 940000 ms give 60 s.
                    tvDesc.startCountDown(item.endTime - TimeAsyncManager.getCurrentTimeMillis() / 1000);
                }
                // Picks the card shape by position. A 4-item list's row at 1 is fully rounded.
                // Otherwise position 1 is rounded on top, size - 3 on the bottom, and the last
                // position fully rounded. With 7 items that is position 1 top, 4 bottom and 6
                // full, with plain background between.
                if (getData().size() == 4 && helper.getLayoutPosition() == 1) {
                    helper.setBackgroundRes(R.id.llBg, R.drawable.bg_white_radius_2);
                } else if (helper.getLayoutPosition() == 1) {
                    helper.setBackgroundRes(R.id.llBg, R.drawable.bg_white_half_top_radius_10);
                } else if (helper.getLayoutPosition() == getData().size() - 3) {
                    helper.setBackgroundRes(R.id.llBg, R.drawable.bg_white_corner_bottom_10);
                } else if (helper.getAdapterPosition() == getData().size() - 1) {
                    helper.setBackgroundRes(R.id.llBg, R.drawable.bg_white_radius_2);
                } else {
                    helper.setBackgroundRes(R.id.llBg, R.color.backgroundMainView);
                }
                break;
        }
    }

    /**
     * Holds only the most recently created countdown view, so cancelCountDown can stop it.
     */
    public CountDownTextView tvDesc;

    /**
     * Splits a number of seconds into days, hours, minutes and seconds with integer division and
     * remainders. For example, 90061 becomes 1天1小时1分1秒.
     */
    public String test(long secTime) {
        long day = secTime / (24 * 60 * 60);  // /:默认是向下取正
        long hour = secTime % (24 * 60 * 60) / (3600);
        long min = secTime % (3600) / 60;
        long sec = secTime % (60);
        return day + "天" + hour + "小时" + min + "分" + sec + "秒";
    }

    /**
     * Stops the latest countdown; nothing happens if no accepted guest row has been bound yet.
     */
    public void cancelCountDown() {
        if (tvDesc != null) {
            tvDesc.onDestroy();
        }
    }

    /**
     * Builds a center-cropped, circle-cropped request for a drawable resource, used as the avatar
     * thumbnail.
     */
    public static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resourceId, int radius) {
        return Glide.with(context).load(resourceId).apply(new RequestOptions()
                .centerCrop().transform(new CircleCrop()));
    }
}
