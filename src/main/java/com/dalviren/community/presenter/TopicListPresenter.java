/*
 * Supplies the topic list request for a base list page; the whole list comes from one call that
 * sends no page, size or other parameters.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult<List<TopicBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpCommunityService.class).geTopicList();
    }

}
