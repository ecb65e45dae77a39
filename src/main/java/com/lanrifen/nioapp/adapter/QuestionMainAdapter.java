/*
 * Binds Integer items to a fixed layout without touching any view, so each item just repeats that
 * layout.
 */
package com.lanrifen.nioapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;

public class QuestionMainAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public QuestionMainAdapter() {
        super(R.layout.item_question_main_emty);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {

    }
}
