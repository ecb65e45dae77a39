/*
 * Loads a paged ranking list whose category comes from the type field. While type is still -1 the
 * request method returns null, so setType must be called first for a ranking query to be built.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.RankingBean;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

import java.util.HashMap;

public class QuestionRankingPresenter extends BaseListRAMPresenter {

    /**
     * -1 means no ranking type has been chosen yet.
     */
    public int type = -1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable<HttpResult<RankingBean>> onLoadDataHttpRequest() {
        if(-1 == type){
           return null;
        }
        HashMap<String, Object> map = new HashMap();
        // Sends page as a string and pageSize as-is, the same paging keys the product list uses.
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("type", type);
        return HttpServiceGenerator.create(HttpQuestionService.class).seeRanking(map);
    }
}
