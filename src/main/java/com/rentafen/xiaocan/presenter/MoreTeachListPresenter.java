package com.rentafen.xiaocan.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.xiaocan.bean.TeachItemBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.service.XiaoCanService;

import io.reactivex.Observable;

/**
 * Every user's approved teachings, page by page; a row's question can be asked again in the chat.
 */
public class MoreTeachListPresenter extends BaseListRAMPresenter<TeachListView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<TeachItemBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(XiaoCanService.class).moreTeachList(page, pageSize);
    }

    /** Asks the robot the question in a new chat, to try it. */
    public void playQuestion(String question) {
        if (getView() != null) getView().startTalking("", question);
    }
}
