/*
 * Adds topic detail loading to a post list for one topic. onLoadDetail fetches the topic by the
 * inherited topicId, and a shared callback passes the result to the view.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.iview.TopicDetailView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

public class TopicDetailPresenter extends PostListPresenter<TopicDetailView> {
    public TopicBean topic;

    public void onLoadDetail() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", topicId);

        Observable<HttpResult<TopicBean>> observable = HttpServiceGenerator.create(HttpCommunityService.class).getTopicById(param);
        onCallHttpRequest(observable, onLoadDetailCallBack);
    }

    /**
     * Only success is handled. The loaded bean goes to the view and is not written to topic, which
     * changes only through setTopic.
     */
    public HttpResultObserver onLoadDetailCallBack = new HttpResultObserver<TopicBean>() {

        @Override
        public void onHttpSuccess(TopicBean data, String msg) {

            view.onDatailDataChange(data);

        }
    };


    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }
}
