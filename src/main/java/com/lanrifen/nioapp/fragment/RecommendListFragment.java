/*
 * Extends the post list with a header of quick-entry tiles. It also reports scroll distance to a
 * host helper passed in at creation. On each data delivery the header is attached if no header is
 * present, the base class appends the posts, and the entrances are requested again. A tile click
 * is turned into a local navigation message built from the tile's jump settings.
 */
package com.lanrifen.nioapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.common.bean.BaseItemListBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.bean.TopEntranceBean;
import com.lanrifen.nioapp.view.HeaderTopEntrance;
import com.google.gson.JsonObject;

import core.app.main.contract.OnReloadClickListener;
import core.app.main.host.CampaignListHost;
import core.app.main.presenter.PostListPresenter;
import core.base.network.http.callback.HttpCallback;
import core.ui.util.ClickUtils;

import java.util.List;

public class RecommendListFragment extends PostListFragment<PostListPresenter> implements OnReloadClickListener {

    public HeaderTopEntrance headerEntrance;
    /**
     * Held only as a field set by newInstance, not stored in arguments.
     */
    public CampaignListHost helper;
    public int scrollOffset;

    public static RecommendListFragment newInstance(CampaignListHost managerHelper) {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.helper = managerHelper;
        return fragment;
    }

    @Override
    public void onReloadClick() {
        // statusView is null until initView runs. Reload is also skipped while a load is already
        // showing.
        if (statusView != null && !statusView.isLoading()) {
            //加载所有数据
            this.initData();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        headerEntrance.setOnItemClickListener((adapter1, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            TopEntranceBean item = (TopEntranceBean)adapter1.getItem(position);
            JumpUrlContentBean urlContentBean = item.getJumpUrlContent();
            if(urlContentBean != null){
                LocalNavigationMessage msg = new LocalNavigationMessage();
                msg.setType(urlContentBean.getType());
                List<JumpUrlParamBean> jumpUrlParamBeans = urlContentBean.getJumpUrlParam();
                // The JSON content holds "url" plus one property per jump parameter; with Gson, a
                // later parameter of the same name, including "url", replaces the earlier value.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", urlContentBean.getUrl());
                if (jumpUrlParamBeans != null) {
                    for (JumpUrlParamBean jumpUrlParamBean : jumpUrlParamBeans) {
                        jsonObject.addProperty(jumpUrlParamBean.getName(), jumpUrlParamBean.getParam());
                    }
                }
                msg.setContent(jsonObject);
                LocalPageNavigationHandler.handleMessage(currContext, msg);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Created here and attached to the adapter only in onHttpDataGet.
        headerEntrance = new HeaderTopEntrance(currContext);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (helper != null) {
                    // The offset is the running sum of dy, so scrolling 30 down and then 10 up
                    // reports 20; nothing is counted while the helper is null.
                    scrollOffset = scrollOffset + dy;
                    helper.onScrollOffsetChanged(scrollOffset);
                }
            }
        });
    }

    public final void loadTopEntrances() {
        presenter.requestTopEntrances(new HttpCallback<BaseItemListBean<TopEntranceBean>>() {
            @Override
            public void onHttpSuccess(BaseItemListBean<TopEntranceBean> bean, String describe) {
                // A null or empty list removes every adapter header, the entrance header included.
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    headerEntrance.setData(bean.list);
                } else {
                    adapter.removeAllHeaderView();
                }
            }

            @Override
            public void onHttpFail(int code, String data) {
                showToast("快捷入口："+ data);
            }

            @Override
            public void onNetWorkError(String error) {
                showToast("快捷入口："+ error);
            }
        });
    }

    @Override
    public void onHttpDataGet(Object data) {
        // The header is added only when no header is present, so a header removed by
        // loadTopEntrances is added back on the next page.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headerEntrance);
        }
        super.onHttpDataGet(data);

        // Runs after every page delivery, not only the first.
        loadTopEntrances();
    }

}
