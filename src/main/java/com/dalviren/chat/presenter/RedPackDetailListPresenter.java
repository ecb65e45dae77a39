/*
 * Loads the claim details of one red pack for a paged list view. isGroup chooses between the group
 * and single info endpoints, and the group endpoint also needs groupId. The fields are set through
 * the setters before loading. self is only stored and returned for callers, and the request never
 * reads it.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.chat.bean.RedPackDetailBean;
import com.dalviren.chat.iview.RedPackDetailListView;
import com.dalviren.chat.service.HttpChatService;

import io.reactivex.Observable;

/**
 * Function: 红包详情
 * Desc: 红包
 */
public class RedPackDetailListPresenter extends BaseListRAMPresenter<RedPackDetailListView> {

    public boolean isGroup;
    public int packId;
    public boolean self;
    public String groupId;

    @Override
    public Observable<HttpResult<RedPackDetailBean>> onLoadDataHttpRequest() {
        // When isGroup is true, packId and groupId are both sent, and a null groupId still goes to
        // the group endpoint. When it is false, groupId is ignored.
        if(isGroup){
            return HttpServiceGenerator.create(HttpChatService.class).groupPackInfo(packId,groupId);
        }else {
            return HttpServiceGenerator.create(HttpChatService.class).singlePackInfo(packId);
        }

    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
