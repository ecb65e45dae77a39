/*
 * Binds one training entry per row, showing the first question and first answer from its lists and
 * registering edit, delete and try-play as child clicks.
 */
package com.rentafen.xiaocan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.bean.AnswerListBean;
import com.rentafen.xiaocan.bean.MyTrainBean;
import com.rentafen.xiaocan.bean.QuestionListBean;

import java.util.List;

public class MyTrainListAdapter extends BaseQuickAdapter<MyTrainBean, BaseViewHolder> {
    public MyTrainListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, MyTrainBean item) {

        List<QuestionListBean> questionList = item.getQuestionList();
        // A null or empty list skips setText, so the row keeps whatever text its layout or a
        // recycled row last held.
        if (questionList != null && questionList.size() > 0) {
            helper.setText(IdRes.tv_question, questionList.get(0).getQuestionText());
        }

        List<AnswerListBean> answerList = item.getAnswerList();
        if (answerList != null && answerList.size() > 0) {
            helper.setText(IdRes.tv_answer, answerList.get(0).getAnswerText());
        }
        helper.addOnClickListener(IdRes.tv_edit, IdRes.tv_delete, IdRes.tv_try_play);
    }


}
