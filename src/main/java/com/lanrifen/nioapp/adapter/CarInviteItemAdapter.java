/*
 * Binds invite-list rows: each CarInviteBean fills an avatar, a nickname, a car-type badge, an
 * invite message, a reward block and an order status. The showInvite flag is set from outside and
 * only takes effect when the current user's agent value is 2; with a false flag, the invite
 * message is then hidden. convert reads only the bean, this flag and the current user, so rows can
 * be rebound in any order.
 */
package com.lanrifen.nioapp.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CarInviteBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import common.image.loader.ImageLoader;
import common.lib.core.user.UserManager;
import common.lib.core.car.CarTypeIcons;
import common.lib.widget.span.SpanBuilder;
import common.base.util.context.AppContextHolder;

public class CarInviteItemAdapter extends BaseQuickAdapter<CarInviteBean, BaseViewHolder> {
    public CarInviteItemAdapter(int layoutResId ) {
        super(layoutResId);
    }
    /**
     * Defaults to false, so for a user whose agent value is 2 the invite line stays hidden until
     * setShowInvite(true) is called. The setter does not refresh rows that are already bound; they
     * change only when rebound.
     */
    public boolean showInvite ;

    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }

    @Override
    public void convert(BaseViewHolder helper, CarInviteBean item) {
        CircleImageView cloudsHeadImage = (CircleImageView) helper.getView(R.id.ivCover);
        // With an empty avatar no load is made and the default image is shown instead.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.getInstance()
                    .load(item.getAvatar(), cloudsHeadImage, R.drawable.ic_default_photo);
        } else {
            cloudsHeadImage.setImageResource(R.drawable.ic_default_photo);
        }

        helper.setText(R.id.tv_name, item.getNickname());

        TextView tv_invite_msg = (TextView) helper.getView(R.id.tv_invite_msg);
        ImageView carOwnerTagImg = (ImageView) helper.getView(R.id.image_car_owner);
        // Only a positive car type shows the badge; zero or a negative value removes it with GONE.
        if (item.getCarType() > 0) {
            carOwnerTagImg.setVisibility(View.VISIBLE);
            carOwnerTagImg.setImageResource(CarTypeIcons.getCarTypeIcon(item.getCarType()));
        } else {
            carOwnerTagImg.setVisibility(View.GONE);
        }
        // A positive count builds "TA 已邀请 N 个好友" with N drawn bold in the accent colour, for
        // example 3 gives a highlighted "3". A count of 0 or less shows the bean's own invite
        // message instead.
        if (item.getInvoteNum() > 0){
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append("TA 已邀请 ");
            spanBuilder.appendWithSpans(""+ item.getInvoteNum(), new Object[]{new ForegroundColorSpan(
                    ContextCompat
                            .getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)), new StyleSpan(Typeface.BOLD)});
            spanBuilder.append(" 个好友");
            tv_invite_msg.setText(spanBuilder);
        }else {
            tv_invite_msg.setText(item.getInvoteMsg());
        }
        String rewardMsg = item.getRewardMsg();
        // "+0" is treated like a null or empty reward, so a zero reward shows no block at all.
        if (rewardMsg == null || rewardMsg.isEmpty() || rewardMsg.equals("+0")){
            // The other branch sets this block visible again for a recycled row.
            helper.setVisible(R.id.ll_record,false);
        }else {
            helper.setVisible(R.id.ll_record,true);
            helper.setText(R.id.tv_ti, item.getRewardPre());
            helper.setText(R.id.tv_record_score,item.getRewardMsg());
        }

        helper.setText(R.id.tv_status, item.getOrderMsg());


        // Hides the invite line only when both conditions hold. The VdsAgent call passes the same
        // visibility change to the GrowingIO SDK.
        if(UserManager.getInstance().getUserInfo().getAgent()==2 && !showInvite){
            tv_invite_msg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_invite_msg, View.GONE);
        }
    }
}
