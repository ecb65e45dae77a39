/*
 * Lets the user pick a topic and returns it to the caller. Started for a result, it loads the
 * topic list once through the presenter and shows each topic's name and cover. A row tap sends the
 * chosen TopicBean back under "data" with RESULT_OK and closes the screen.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.presenter.TopicListPresenter;

import java.util.List;

/**
 * 话题列表
 */
@Route(path = "/community/TopicListActivity")
public class TopicListActivity extends BaseListRAMActivity<TopicListPresenter> implements BaseListRAMView, MultipleStatusView.OnStatusViewItemClickListener{
    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;

    /**
     * The caller gets the choice in onActivityResult under the same requestCode.
     */
    public static void start(Activity activity,int requestCode){
        Intent intent = new Intent(activity,TopicListActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topiclist) {
            @Override
            public void convert(BaseViewHolder helper, TopicBean item) {
                helper.setText(R.id.tvTitle, item.getName());
                ((GlideImageView)helper.getView(R.id.ivCover)).load(item.getCoverPath(),R.drawable.ic_default_photo,4);
            }
        };
    }


    @Override
    public int getLayoutResID() {
        return R.layout.commonlist;
    }

    @Override
    public void initView() {
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        topBarView.setTitleText(AppInfoManager.getInstance().getContext().getString(R.string.activity_title_topicselect));
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The reload button inside the status views is routed to onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this,R.id.tvReload);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", (TopicBean) adapter.getItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child views have no click handling here.
        return false;
    }

    @Override
    public void onHttpDataGet(Object response) {
        multipleStatusView.showContent();
        // The response is cast to a raw List and appended as a whole.
        addData((List)response);
        // The whole list arrives in one response, so paging is turned off and the load-more footer
        // shows its end state.
        presenter.setHasMore(false);
        adapter.loadMoreEnd();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // A topic-specific empty layout is inflated without a parent and placed with the default
        // layout params.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_topic,null);
        multipleStatusView.showEmpty(emptyView,MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusViewItemClick(int id) {
        if (id == R.id.tvReload) {
            // Reloading repeats the same request that initData made.
            presenter.onLoadData();
        }
    }

}
