/*
 * Binds one taught question-and-answer entry per row. The time, question and answer texts are
 * always filled. The audit status then picks the status label and colour, and decides which of the
 * bottom layout, the re-teach button and the try-play button show. Clicks on the re-teach and
 * try-play buttons are registered as child clicks for the host to handle.
 */
package com.rentafen.xiaocan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.xiaocan.ColorRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.StringRes;
import com.rentafen.xiaocan.bean.MyTeachBean;

public class MyTeachListAdapter extends BaseQuickAdapter<MyTeachBean, BaseViewHolder> {
    public MyTeachListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MyTeachBean item) {

        helper.setText(IdRes.tv_time, item.getCreateTime());
        helper.setText(IdRes.tv_question, item.getQuestionText());
        helper.setText(IdRes.tv_answer, item.getAnswerText());

        TextView testTryPlay = helper.getView(IdRes.tv_try_play);
        TextView testStatus = helper.getView(IdRes.tv_status);


        // Cleared first because rows are recycled; only an approved item with a non-empty score
        // message writes it back.
        helper.setText(IdRes.tv_score_msg, "");
        switch (item.getAuditStatus()) {
            case 0://审核中
                testStatus.setText(StringRes.shz);
                testStatus.setTextColor(mContext.getResources().getColor(ColorRes.primary));
                helper.setGone(IdRes.item_bottom_layout, false);
                helper.setGone(IdRes.tv_re_teach, false);
                testTryPlay.setVisibility(View.GONE);
                break;
            case 1://已通过
                testStatus.setText(StringRes.ytg);
                testStatus.setTextColor(Color.parseColor("#46C33B"));
                helper.setGone(IdRes.item_bottom_layout, false);
                helper.setGone(IdRes.tv_re_teach, false);
                // The later call wins, so an approved row ends with the bottom layout visible but
                // without the re-teach button.
                helper.setGone(IdRes.item_bottom_layout, true);
                testTryPlay.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getScoreMsg())) {
                    helper.setText(IdRes.tv_score_msg, item.getScoreMsg());
                }
                break;
            case 2://未通过
                testStatus.setText(StringRes.wtg);
                testStatus.setTextColor(mContext.getResources().getColor(ColorRes.contentTitle));
                // A rejected item shows the bottom layout and the re-teach button and hides
                // try-play, so re-teaching is only offered in this state.
                helper.setGone(IdRes.item_bottom_layout, true);
                helper.setGone(IdRes.tv_re_teach, true);
                testTryPlay.setVisibility(View.GONE);
                break;


        }
        helper.addOnClickListener(IdRes.tv_re_teach, IdRes.tv_try_play);
    }
}
