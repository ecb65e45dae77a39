/*
 * Binds invitation rows showing avatar, name, time with status, an owner icon, an optional score
 * bonus and a divider. Background shape depends on the row's place among data rows, counted
 * without header and footer rows. The divider is hidden on the first row.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.utils.CarIconUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.InviteUserBean;

public class TestDriveInviteAdapter extends BaseQuickAdapter<InviteUserBean, BaseViewHolder> {


    public TestDriveInviteAdapter() {
        super(R.layout.item_test_drive_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, InviteUserBean item) {
        //索引值
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        //item 个数
        int size = getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount();
        //头像
        CircleImageView circleImageView = helper.getView(R.id.ivCover);
        // An empty avatar URL skips loading and leaves the recycled view's image.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), circleImageView, R.drawable.ic_default_photo);
        }
        //名字
        helper.setText(R.id.tv_name, item.getNickname());
        TextView tvInviteMsg = helper.getView(R.id.tv_invite_msg);
        //申请状态
        helper.setText(R.id.tv_invite_msg, item.getUpdateTime() + " " + item.getStatusName());

        ImageView imageCarOwner = helper.getView(R.id.image_car_owner);

        helper.addOnClickListener(R.id.ivCover);
        //车主
        if (item.getCarType() > 0) {
            imageCarOwner.setVisibility(View.VISIBLE);
            imageCarOwner.setImageResource(CarIconUtil.getIconRes(item.getCarType()));
        } else {
            imageCarOwner.setVisibility(View.GONE);
        }
        //积分
        if (item.getHaveScore() > 0) {
            helper.setVisible(R.id.tvHaveScore, true);
            helper.setText(R.id.tvHaveScore, "+" + item.getHaveScore() + " 积分");
        } else {
            helper.setVisible(R.id.tvHaveScore, false);
        }

        View itemView = helper.getView(R.id.itemView);

        // setGone shows the line when true, so every row except the first shows its divider.
        helper.setGone(R.id.line, position != 0);

        setItemBackground(size, position, itemView);
    }

    /**
     * 设置item背景
     * @param size item 数量
     * @param position 下标
     * @param view itemView
     */
    public final void setItemBackground(int size, int position, View view) {
        // One row is fully rounded, the first of several is top-rounded and the last is
        // bottom-rounded. The rest get a flat colour, e.g. with size 3 only position 1.
        if (size == 1) { //只有一个item
            view.setBackground(mContext.getDrawable(R.drawable.bg_white_view_radius_2));
        } else if (size == 2) {  //有2个item
            // With exactly two rows, position 0 gets top corners and any other position gets
            // bottom corners, without checking for the last index.
            if (position == 0) { //第一个
                view.setBackground(mContext.getDrawable(R.drawable.bg_white_half_top_radius_10));
            } else { //最后一个
                view.setBackground(mContext.getDrawable(R.drawable.bg_white_half_bottom_radius_10));
            }
        } else {  //多个item
            if (position == 0) { //第一个
                view.setBackground(mContext.getDrawable(R.drawable.bg_white_half_top_radius_10));
            } else if (position == size - 1 ) { //最后一个
                view.setBackground(mContext.getDrawable(R.drawable.bg_white_half_bottom_radius_10));
            } else { //中间
                view.setBackgroundColor(mContext.getResources().getColor(R.color.backgroundMainView));
            }
        }
    }
}
