/*
 * Binds PkResultBean items to rows of the friend PK result list. Each row shows the opponent's
 * nickname and avatar, a status badge, a time label and the result. The result is a win, tie or
 * lose text plus an integral line, and the status value decides their colours.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.PkResultBean;

import base.image.loader.ImageLoader;

public class PkResultAdapter extends BaseQuickAdapter<PkResultBean, BaseViewHolder> {
    public PkResultAdapter() {
        super(R.layout.item_pk_friend_result);
    }

    @Override
    public void convert(BaseViewHolder helper, PkResultBean item) {
        CommonUserBean commonUserBean = item.getUser();
        // A null user skips the nickname and avatar, so those views keep the layout defaults. An
        // empty avatar URL leaves the image view untouched.
        if (commonUserBean != null) {
            helper.setText(R.id.tv_title, commonUserBean.getNickname());
            ImageView imageView = helper.getView(R.id.iv_cover);
            if (!TextUtils.isEmpty(commonUserBean.getAvatar())) {
                ImageLoader.getInstance().display(commonUserBean.getAvatar(), imageView);
            }
        }
        ImageView statusView = helper.getView(R.id.new_status);
        // User type 1 shows the badge and type 2 hides it. Any other value leaves the badge's
        // visibility unchanged.
        if (item.getUserType() == 1) {
            statusView.setVisibility(View.VISIBLE);
        } else if (item.getUserType() == 2) {
            statusView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvTime, item.getTimeName());

        TextView tvWinResult = helper.getView(R.id.tv_result);
        TextView tvResultIntegral = helper.getView(R.id.tv_result_integral);
        // The results name is substituted into a format string. This happens before the status
        // switch, which sets only the colours and the outcome text.
        tvResultIntegral.setText(mContext.getResources().getString(R.string.activity_question_pk_integral_result, item.getResultsName()));
        // Status 1 is a win, shown in the dark text colour. Status 2 (tie) and 3 (lose) use gray
        // for both the result and the integral text. Any other status leaves the previous text and
        // colours in place.
        switch (item.getStatus()) {
            case 1:
                tvWinResult.setText(R.string.activity_question_pk_win);
                tvWinResult.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_color_051C2C));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_color_051C2C));
                break;
            case 2:
                tvWinResult.setText(R.string.activity_question_pk_tie);
                tvWinResult.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                break;
            case 3:
                tvWinResult.setText(R.string.activity_question_pk_lose);
                tvWinResult.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                tvResultIntegral.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                break;
        }
    }
}
