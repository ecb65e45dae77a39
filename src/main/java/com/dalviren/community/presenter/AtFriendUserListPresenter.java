/*
 * Supplies the load request for a paged user list: each load asks the community service for the
 * friend list as UserBean items and passes no page or size parameters, while the request's
 * execution and result delivery are left to BaseListRAMPresenter.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.List;

public class AtFriendUserListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult<List<UserBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpCommunityService.class).getFriendList();
    }
}
