/*
 * Shows a refreshable list of user posts with a horizontal strip of topics added as the list
 * header. initData asks the presenter for the post page and the topic list as two separate
 * requests, and the topics come back through onTopicsLoaded, which builds the header. Event-bus
 * subscriptions reload the posts after a post, campaign or comment is released. A scroll listener
 * sums vertical movement and reports the total to the host passed to newInstance. If a banner has
 * been set, it is paused and resumed with the fragment.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.TopicAdapter;
import com.rentafen.toolkit.router.ARouterManager;

import io.reactivex.functions.Consumer;
import lib.client.common.event.EventMessage;
import lib.client.module.callback.CampaignListHost;
import lib.client.module.presenter.UgcPresenter;
import lib.client.module.view.OnReloadClickListener;
import lib.client.module.view.TopicListView;
import lib.client.ui.decoration.SpaceItemDecoration;
import lib.mvp.list.refresh.RefreshListener;
import lib.util.android.display.DensityUtils;

import java.util.List;

public class UgcListFragment extends PostListFragment<UgcPresenter> implements TopicListView, RefreshListener, OnReloadClickListener {

    /**
     * Checked for null in onPause and onResume, so turning starts and stops only once a banner has
     * been assigned.
     */
    public ConvenientBanner banner;

    /**
     * Running sum of every dy since the listener was added; for example, scrolling down 30 and
     * then up 10 leaves it at 20.
     */
    public int scrollOffset = 0;
    /**
     * Set only through newInstance and may be null, in which case no offset is tracked or
     * reported.
     */
    public CampaignListHost scrollTracker;

    /**
     * The tracker is kept in a plain field rather than in the arguments Bundle.
     */
    public static UgcListFragment newInstance(CampaignListHost scrollTracker) {
        UgcListFragment ugcListFragment = new UgcListFragment();
        ugcListFragment.scrollTracker = scrollTracker;
        return ugcListFragment;
    }


    @Override
    public void onReloadClick() {
        // Reloads only while the status view shows something other than content, and reloads both
        // the page and the topic header.
        if (statusView != null && !statusView.isContentShowing()) {
            initData();
        }
    }

    @Override
    public void initData() {
        // Two independent requests; the topics arrive later in onTopicsLoaded, not here.
        presenter.onLoadData();
        presenter.loadTopics();
    }

    @Override
    public void initListener() {
        super.initListener();
        //发布内容成功
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only these two messages trigger a reload, and only the posts are reloaded, not
                // the topics.
                if ("post_release_Success".equals(s) || "campaign_release_Success".equals(s)) {
                    presenter.onLoadData();
                }
            }
        });


        //发布评论成功
        presenter.toObservable(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                // A released comment reloads the posts the same way.
                if ("order_comment_release_Success".equals(eventMessage.getMessage())) {
                    presenter.onLoadData();
                }
            }
        });


        // pass the accumulated vertical scroll offset to the host
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Without a host the offset is not accumulated either, so it stays at 0.
                if (scrollTracker == null)
                    return;

                // dy is positive when the content scrolls down and negative when it scrolls up.
                scrollOffset += dy;

                scrollTracker.onScrollOffsetChanged(scrollOffset);

            }
        });

    }


    @Override
    public void onPageLoaded(int pageIndex) {

        if (presenter.getTopics() != null) {
            presenter.getTopics().isEmpty();
        }
    }

    @Override
    public void onTopicsLoaded(List<TopicBean> topicBeanList) {
        // A null or empty result keeps whatever header is already shown.
        if (topicBeanList == null || topicBeanList.isEmpty())
            return;

        UgcPresenter ugcPresenter = (UgcPresenter) presenter;

        // Stored on the presenter so that getTopics returns the loaded list.
        ugcPresenter.setTopics(topicBeanList);

        View head = LayoutInflater.from(getContext()).inflate(R.layout.header_topic, null);
        RecyclerView rv_topic = (RecyclerView) head.findViewById(R.id.rv_topic);
        rv_topic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Converts 15dp to pixels for two of the decoration's spacing values.
        rv_topic.addItemDecoration(new SpaceItemDecoration(0, 0, DensityUtils.dpToPx(getActivity(), 15), 0, DensityUtils.dpToPx(getActivity(), 15), 0));
        BaseQuickAdapter<TopicBean, BaseViewHolder> topicAdapter = new TopicAdapter();
        rv_topic.setAdapter(topicAdapter);
        topicAdapter.setNewData(topicBeanList);
        // A child click and a whole-item click open the same topic detail screen with the same
        // topicId and contentType 1.
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TopicBean topicBean = (TopicBean) baseQuickAdapter.getData().get(i);

                Intent intent = new Intent();
                intent.putExtra("topicId", topicBean.getId());
                intent.putExtra("contentType", 1);
                ARouterManager.getInstance().startARActivityPble("/main/TopicDetailActivity", intent);
            }
        });
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TopicBean topicBean = (TopicBean) baseQuickAdapter.getData().get(i);

                Intent intent = new Intent();
                intent.putExtra("topicId", topicBean.getId());
                intent.putExtra("contentType", 1);

                ARouterManager.getInstance().startARActivityPble("/main/TopicDetailActivity", intent);
            }
        });

        // Clears the previous header first, so repeated topic loads do not stack several headers.
        adapter.removeAllHeaderView();

        adapter.addHeaderView(head);

        // Jumps to the top so the newly added header is in view.
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startTurning();
        }
    }
}
