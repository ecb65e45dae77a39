/*
 * Shows one fixed placeholder layout per Integer item; convert binds nothing, so the item values
 * never change what a row shows.
 */
package com.dalviren.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;

public class QuestionMainAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public QuestionMainAdapter() {
        super(R.layout.item_question_main_emty);
    }


    @Override
    public void convert(BaseViewHolder helper, Integer item) {
    }
}
