package com.rentafen.xiaocan.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.xiaocan.bean.MyTrainBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.service.XiaoCanService;

import io.reactivex.Observable;

/**
 * The user's trainings, page by page: one can be deleted, or its question asked in the chat.
 */
public class MyTrainListPresenter extends BaseListRAMPresenter<TeachListView> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<MyTrainBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(XiaoCanService.class).myTrainList(page, pageSize);
    }

    /** Asks the robot the question in a new chat, to hear the trained answer. */
    public void playQuestion(String question) {
        if (getView() != null) getView().startTalking("", question);
    }

    /** Deletes the training; the row at that position leaves the list once the back end has done it. */
    public void deleteTrain(final int position, int trainId) {
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).deleteTrain(trainId), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (getView() != null) getView().onItemDeleted(position);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                if (getView() != null) getView().showToast(msg);
            }

            @Override
            public void onComplete() {
                if (getView() != null) getView().onHttpCompleted();
            }
        });
    }
}
