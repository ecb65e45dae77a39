/*
 * Lets the user pick one topic from a list and returns it to the caller. start opens the screen
 * for a result. The presenter's data arrives in onHttpDataGet as a single full list, with paging
 * turned off. The status view covers loading, empty, error and offline states. Tapping a row puts
 * the chosen TopicBean under "data" with RESULT_OK and finishes.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;

import lib.app.main.presenter.TopicListPresenter;
import lib.foundation.mvp.view.HttpView;
import lib.util.tools.context.AppContextHolder;

import java.util.List;

public class TopicListActivity extends BaseListRAMActivity<TopicListPresenter> implements HttpView, MultipleStatusView.StatusListener {

    public MultipleStatusView statusView;
    public TopBarView topBar;

    // 此处的activity不能使用application context
    public static void start(Activity operationContext, int requestCode) {
        Intent intent = new Intent(operationContext, TopicListActivity.class);
        // The request code comes back to the caller's onActivityResult together with the selected
        // topic.
        operationContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStatusViewClick(int viewId) {
        // Only the reload view registered in initListener triggers a new load.
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered in initListener, after initView has assigned statusView.
        statusView.setStatusListener(this, new int[]{R.id.tvReload});
    }

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBarView) findViewById(R.id.topBarView);
        topBar.setTitleText(AppContextHolder.getInstance().getContext().getString(R.string.activity_title_topicselect));
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topiclist) {
            @Override
            public void convert(BaseViewHolder helper, TopicBean bean) {
                helper.setText(R.id.tvTitle, bean.getName());
                GlideImageView imageView = helper.getView(R.id.ivCover);
                // The placeholder drawable shows until the cover loads; the last argument is
                // passed to GlideImageView as given.
                imageView.loadImage(bean.getCoverPath(), R.drawable.ic_default_photo, 4);
            }
        };
    }

    @Override
    public void onHttpDataGet(Object o) {
        statusView.showContent();
        // The whole result arrives as one list, so paging is closed right after it is shown.
        List<TopicBean> list = (List<TopicBean>) o;
        showListData(list);
        presenter.setHasMore(false);
        listAdapter.loadMoreEnd();
    }

    @Override
    public void onHttpEmptySuccess(String s) {
        // Uses a topic-specific empty layout instead of the status view's default empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_topic, null);
        statusView.showEmptyView(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onHttpError(int i, String s) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String s) {
        statusView.showNoNetwork();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Child views have no action; only whole-row taps select a topic.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The caller reads the selected TopicBean back under the "data" key.
        intent.putExtra("data", (TopicBean) adapter.getItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.commonlist;
    }
}
