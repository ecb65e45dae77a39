/*
 * Shows a feed of discussion posts under a header with two sort tabs. The tabs set
 * presenter.isCarOwner, restyle themselves and refresh the list. Setup loads the list and then the
 * recommended topics. When topics arrive, they replace the adapter's headers with a horizontal
 * topic strip. The list reloads when matching release events arrive through
 * presenter.toObservable. Vertical scroll is added up and passed to the optional tab listener.
 */
package com.dalviren.community.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.TopicAdapter;
import com.dalviren.community.iview.IDiscoverView;
import com.dalviren.community.iview.UgcListView;
import com.dalviren.community.listener.OnDiscoverTabListener;
import com.dalviren.community.presenter.UgcListPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * FileName: UgcListFragment
 * Description: 讨论列表Fragment
 */
public class UgcListFragment extends PostListFragment<UgcListPresenter> implements UgcListView,
        OnItemClickListener, IDiscoverView {

    /**
     * Started on resume and stopped on pause, but only when it is non-null.
     */
    public ConvenientBanner convenientBanner;
    public OnDiscoverTabListener listener;
    public View feedHeader;
    public MediumBoldTextView tvNew, tvCarOwner;
    /**
     * Running sum of every dy seen while a listener is set. For example, scrolls of +30 and then
     * -10 report 30 and then 20.
     */
    public int scrollValue = 0;

    /**
     * The listener is set on the instance rather than through arguments, so it may be null; the
     * scroll callback checks for that.
     */
    public static UgcListFragment newInstance(OnDiscoverTabListener listener) {
        UgcListFragment fragment = new UgcListFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void initData() {
        // The post list is requested before the header topics; the topics come back through
        // onHeaderDataChange.
        presenter.onLoadData();
        presenter.onLoadHeader();
    }

    @Override
    public void initView() {
        super.initView();
        // The header is inflated with no parent and inserted at index 0 of the list through
        // addView.
        feedHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_ugc_feed_header, null);
        tvNew = feedHeader.findViewById(R.id.tv_new);
        tvCarOwner = feedHeader.findViewById(R.id.tv_car_owner);
        addView(0, feedHeader);
    }

    @Override
    public void initListener() {
        super.initListener();
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Only these two string events trigger a reload; any other string is ignored.
                if ("post_release_Success".equals(event) || "campaign_release_Success".equals(event)) {
                    presenter.onLoadData();
                }
            }
        });

        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent event) throws Exception {
                if ("order_comment_release_Success".equals(event.getEnentType())) {
                    presenter.onLoadData();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Returning before the sum is updated means deltas scrolled without a listener are
                // never counted in scrollValue.
                if (listener == null) {
                    return;
                }

                scrollValue += dy;
                listener.onScroll(scrollValue);
            }
        });

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the restyle and before refresh(), so the reload reads the
                // newly chosen tab.
                presenter.isCarOwner = false;
                tvCarOwner.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentSub));
                tvCarOwner.setTextSize(12);
                tvNew.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
                tvNew.setTextSize(14);
                tvNew.setBold(true);
                tvCarOwner.setBold(false);
                refresh();
            }
        });
        tvCarOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.isCarOwner = true;
                tvCarOwner.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
                tvNew.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentSub));
                tvNew.setBold(false);
                tvCarOwner.setBold(true);
                tvCarOwner.setTextSize(14);
                tvNew.setTextSize(12);
                refresh();
            }
        });
    }

    @Override
    public void onHeaderDataChange(List<TopicBean> topicBeans) {
        // Null or empty topic data leaves the current headers and the presenter's header data
        // unchanged.
        if (topicBeans == null || topicBeans.isEmpty()) {
            return;
        }

        // Stored on the presenter so onItemClick can check whether header data exists.
        presenter.setHeaderDatas(topicBeans);
        /*--------★ 头部 - 推荐话题：start ★--------*/
        View topicHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_topic, null);
        RecyclerView rvTopic = topicHeader.findViewById(R.id.rv_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvTopic.addItemDecoration(new CommonItemDecoration(0, 0, ScreenUtils.dp2px(getActivity(), 15), 0, ScreenUtils.dp2px(getActivity(), 15), 0));
        BaseQuickAdapter<TopicBean, BaseViewHolder> topicAdapter = new TopicAdapter();
        rvTopic.setAdapter(topicAdapter);
        topicAdapter.setNewData(topicBeans);
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item-click and child-click handlers do the same thing: both open topic
                // detail with the tapped topic's id and contentType 1.
                TopicBean data = (TopicBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("topicId", data.getId());
                intent.putExtra("contentType", 1);
                ARouterManager.getInstance().startARActivityPble("/community/TopicDetailActivity", intent);
            }
        });
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean data = (TopicBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("topicId", data.getId());
                intent.putExtra("contentType", 1);
                ARouterManager.getInstance().startARActivityPble("/community/TopicDetailActivity", intent);
            }
        });


        // Re-applies the tab styling from presenter.isCarOwner so the header matches the current
        // filter, using the same colours, sizes and weights as the click handlers.
        if (presenter.isCarOwner) {
            tvCarOwner.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
            tvNew.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentSub));
            tvNew.setBold(false);
            tvCarOwner.setBold(true);
            tvCarOwner.setTextSize(14);
            tvNew.setTextSize(12);
        } else {
            tvCarOwner.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentSub));
            tvNew.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
            tvNew.setBold(true);
            tvCarOwner.setBold(false);
            tvCarOwner.setTextSize(12);
            tvNew.setTextSize(14);
        }

        // Clearing every header first keeps repeated topic loads from stacking headers. Scrolling
        // to position 0 then brings the new header into view.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(topicHeader);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        /*--------★ 头部 - 推荐话题：end ★--------*/
    }


    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            convenientBanner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onPageVisible() {
        // Reloads only when the status view exists and is not showing content, for example after
        // an error or empty state; a page already showing content is left as is.
        if (multipleStatusView != null && !multipleStatusView.isShowContent()) {
            initData();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Returns early when no header topics were stored.
        if (presenter.getHeaderDatas() == null || presenter.getHeaderDatas().isEmpty()) {
            return;
        }
    }
}
