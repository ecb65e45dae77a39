package com.rentafen.xiaocan.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

/**
 * The train/teach form: what its submissions lead to.
 */
public interface XiaoCanTrainView extends BaseDetailView {
    void onTrainSuccess();

    void navigateToPostDetail(int id);

    void onTeachSubmitResult(boolean isSuccess);
}
