package com.rentafen.xiaocan.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.xiaocan.bean.MyTeachBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.service.XiaoCanService;

import io.reactivex.Observable;

/**
 * The user's teachings, page by page; a row's question can be asked again in the chat.
 */
public class MyTeachListPresenter extends BaseListRAMPresenter<TeachListView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<MyTeachBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(XiaoCanService.class).myTeachList(page, pageSize);
    }

    /** Asks the robot the question in a new chat, to hear the answer taught. */
    public void playQuestion(String question) {
        if (getView() != null) getView().startTalking("", question);
    }
}
