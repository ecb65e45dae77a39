/*
 * Binds one invite-record row per CarInviteBean, showing the avatar, nickname, car-type icon,
 * invite message, reward row and order status. For users whose agent type is 2, the invite message
 * is hidden unless isRecord is set. isRecord is read on every bind, so setRecord should run before
 * rows are bound.
 */
package com.dalviren.community.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CarInviteBean;

/**
 * 邀请记录cell
 */
public class CarInviteItemAdapter extends BaseQuickAdapter<CarInviteBean, BaseViewHolder> {
    /**
     * When true, the invite message stays visible for agent type 2.
     */
    public boolean isRecord;
    public void setRecord(boolean record) {
        isRecord = record;
    }

    public CarInviteItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CarInviteBean item) {
        CircleImageView ivCover =  helper.getView(R.id.ivCover);
        // An empty avatar shows the default photo instead of loading an image.
        if (!TextUtils.isEmpty(item.getAvatar()))
            ImageLoaderDelegate.getInstance().showImage(item.getAvatar(),ivCover,R.drawable.ic_default_photo);
        else
            ivCover.setImageResource(R.drawable.ic_default_photo);
        helper.setText(R.id.tv_name,item.getNickname());

        TextView tvInviteTa = helper.getView(R.id.tv_invite_msg);
        ImageView ivCarType = helper.getView(R.id.image_car_owner);
        // A car type above 0 shows its icon, and 0 or below hides it.
        if (item.getCarType() > 0) {
            ivCarType.setVisibility(View.VISIBLE);
            ivCarType.setImageResource(CarIconUtil.getIconRes(item.getCarType()));
        } else {
            ivCarType.setVisibility(View.GONE);
        }

        // A positive count is shown with the number in bold primary colour, so 3 gives "TA 已邀请 3
        // 个好友"; a count of zero or less falls back to the bean's invite message.
        if (item.getInvoteNum() > 0) {
            Spanny spanny = new Spanny();
            spanny.append("TA 已邀请 ");
            spanny.append(item.getInvoteNum() + "", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.primary)),
                    new StyleSpan(Typeface.BOLD));
            spanny.append(" 个好友");
            tvInviteTa.setText(spanny);
        } else {
            tvInviteTa.setText(item.getInvoteMsg());
        }

        String rewardMag = item.getRewardMsg();
        // An empty reward, or one equal to "+0", hides the reward row; otherwise it is shown.
        if (rewardMag == null || rewardMag.isEmpty() || rewardMag.equals("+0")) {
            helper.setVisible(R.id.ll_record,false);
        } else {
        // The shown reward row gets the reward prefix and the reward text.
        helper.setVisible(R.id.ll_record,true);
        helper.setText(R.id.tv_ti,item.getRewardPre());
        helper.setText(R.id.tv_record_score,item.getRewardMsg());
        }

        helper.setText(R.id.tv_status,item.getOrderMsg());

        //代理类型为2且非记录页时不显示邀请信息
       if (UserInfoManager.getInstance().getUserInfo().getAgent() == 2&&!isRecord) {
           tvInviteTa.setVisibility(View.GONE);
        }
    }
}
