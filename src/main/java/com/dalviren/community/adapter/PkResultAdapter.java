/*
 * Binds one row of a PK match result: the opponent's nickname and avatar, a new badge, the time,
 * the win, tie or lose label and the points result, with colours chosen by the result status.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CommonUserBean;
import com.dalviren.community.R;
import com.dalviren.community.bean.PkResultBean;

public class PkResultAdapter extends BaseQuickAdapter<PkResultBean, BaseViewHolder> {

    public PkResultAdapter() {
        super(R.layout.item_pk_friend_result);
    }

    @Override
    public void convert(BaseViewHolder helper, PkResultBean item) {
        CommonUserBean user = item.getUser();
        // With no user, the title and avatar keep whatever the recycled row showed.
        if (user != null) {
            helper.setText(R.id.tv_title, user.getNickname());
            final ImageView ivCover = helper.getView(R.id.iv_cover);
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoaderDelegate.getInstance().showImage(user.getAvatar(), ivCover);
            } else {
                // Clearing the image stops a recycled row from showing the previous avatar.
                ivCover.setImageDrawable(null);
            }
        }

        ImageView ivNew = helper.getView(R.id.new_status);
        // Type 1 shows the badge and type 2 hides it; any other value leaves the previous
        // visibility.
        if (item.getUserType() == 1) {
            ivNew.setVisibility(View.VISIBLE);
        }else if(item.getUserType() == 2){
            ivNew.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvTime, item.getTimeName());

        TextView tvResult = helper.getView(R.id.tv_result);
        TextView tvResultIntegral = helper.getView(R.id.tv_result_integral);

        // The points line is set before the switch, which only recolours it.
        tvResultIntegral.setText(mContext.getResources().getString(R.string.activity_question_pk_integral_result, item.getResultsName()));

        // 1 is a win, 2 a tie and 3 a loss. A win uses the title colour, while a tie or loss uses
        // the muted colour. Other codes keep the text and colours last set on these views.
        switch (item.getStatus()){
            case 1:
                tvResult.setText(R.string.activity_question_pk_win);
                tvResult.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
                break;
            case 2:
                tvResult.setText(R.string.activity_question_pk_tie);
                tvResult.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                break;
            case 3:
                tvResult.setText(R.string.activity_question_pk_lose);
                tvResult.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                break;
                default:
                    break;
        }
    }
}
