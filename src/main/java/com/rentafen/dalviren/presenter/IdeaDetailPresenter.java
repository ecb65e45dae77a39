/*
 * Fetches one idea's detail for a generic detail view, using the id stored in ideaId.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.IdeaItemBean;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

public class IdeaDetailPresenter extends BaseDetailPresenter<BaseDetailView> {
    /**
     * Set through setIdeaId before the load; the request reads it each time and sends 0 if it was
     * never set.
     */
    public int ideaId;

    @Override
    public Observable<HttpResult<IdeaItemBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(DalvirenService.class).getUserIdeaByIdFront(ideaId);
    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }
}
