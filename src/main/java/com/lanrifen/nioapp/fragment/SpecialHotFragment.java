/*
 * Shows a list of posts under a header that describes one special feature, and keeps the host
 * activity told about that header. initData reads "id" and "contentType" from the arguments and
 * starts loading. For type 4, the header detail comes from a separate request
 * (onSpecialDetailGet). For type 6, the header is built from the list response itself in
 * onHttpDataGet. showDetail hands the detail to the host, adds the header once and attaches a
 * scroll listener that reports the cover's scroll offset. The error callbacks swap in a state
 * footer, and tapping a post opens PostDetailActivity.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.PostDetailActivity;
import com.lanrifen.nioapp.adapter.PostItemAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.HeaderSepcialHotDetailView;

import base.feature.community.contract.SpecialHotContract;
import base.feature.community.presenter.SpecialHotPresenter;
import base.feature.community.view.SpecialHotView;

import java.util.ArrayList;

public class SpecialHotFragment extends PostListFragment<SpecialHotPresenter> implements SpecialHotContract {
    /**
     * Set in onAttach from the hosting activity; it receives the detail bean and the header scroll
     * offsets.
     */
    public SpecialHotView host;
    public Bundle arguments;
    public HeaderSepcialHotDetailView headerView;
    /**
     * When true, the next successful list delivery scrolls to position 1 and clears the flag.
     */
    public boolean pendingScroll;
    /**
     * Read from the arguments; 4 and 6 select the two header flows, and any other value uses the
     * read-only list.
     */
    public int contentType;
    /**
     * Holds the last non-null bean passed to showDetail; it stays null until then.
     */
    public com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean specialDetail;


    @Override
    public void initData() {
        // The fragment must be created with arguments; Bundle.getInt returns 0 for a missing "id"
        // or "contentType".
        arguments = getArguments();
        int id = arguments.getInt("id");
        contentType = arguments.getInt("contentType");
        presenter.setId(id);
        presenter.setContentType(contentType);

        // The loading view stays up until onHttpDataGet, onSpecialDetailGet or onHttpError
        // switches to the content.
        statusView.showLoading();

        // Type 4 fetches the header detail on its own, pages the list 10 at a time and locks
        // praising. Other types only make the adapter read-only.
        if(contentType == 4) {
            presenter.setPageSize(10);
            ((PostItemAdapter)adapter).setPraiseLocked(true);

            presenter.loadSpecialDetail();

            //load data
            presenter.onLoadData();
        } else {
            ((PostItemAdapter)adapter).setReadOnly(true);

            presenter.onLoadData();
        }
    }


    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    public void initView() {
        refreshable = false;

        super.initView();
    }

    public void addScrollListener() {
        // Reports how far the header cover has scrolled to the host
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cover's on-screen y is taken as the scrolled distance. For example, with a
                // 600 px cover whose top is at -200, headerYTop is 200.
                int[] locations = new int[2];
                headerView.getIvCover().getLocationOnScreen(locations);
                int headerYTop = Math.abs(locations[1]);
                int headerHeight = headerView.getIvCover().getHeight();

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // Once the header row (position 0) is no longer the first visible row, the
                    // cover counts as fully scrolled.
                    if (((LinearLayoutManager) manager).findFirstVisibleItemPosition()!=0) {
                        headerYTop = headerHeight;
                    }
                }

                // The offset is clamped, so the host always gets a value from 0 to headerHeight.
                headerYTop = headerYTop > headerHeight?headerHeight:headerYTop;
                host.onHeaderScroll(headerHeight, headerYTop);
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement SpecialHotView, or this cast throws
        // ClassCastException.
        host = (SpecialHotView) getActivity();
    }

    //网络请求完成后
    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        BaseItemRecordBean records = (BaseItemRecordBean) data;

        // Type 6 has no separate detail request, so the header bean is built from the list
        // response; numeric fields become strings through + "".
        if(contentType == 6) {
            //构建详情bean
            com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean detailBean = new com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean();
            detailBean.setTitleImageUrl(records.getHeadImageUrl());
            detailBean.setArticleNum(records.getArticleNum()+"");
            detailBean.setArticleName(records.getArticleName());
            detailBean.setRemark(records.getRemark());
            detailBean.setId(records.getId()+"");
            detailBean.setMiniProgramShareUrl(records.getUgcHotShareUrl());
            showDetail(detailBean);
        }

        // A null record list ends paging and returns early, so pendingScroll stays set for a later
        // delivery.
        if(records.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        addData(new ArrayList<>(records.records));
        // Type 6 delivers its whole list in one response, so paging is switched off after the
        // first page.
        if(contentType == 6) {
            presenter.setHasMore(false);
            adapter.loadMoreEnd();
        }

        if(pendingScroll) {
            scrollToPosition(1);
            pendingScroll = false;
        }
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onSpecialDetailGet(com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean articleDetailBean) {
        statusView.showContent();
        showDetail(articleDetailBean);
    }

    @Override
    public void onViewClick(int position) {
        if (position == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    public final void showDetail(com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean detailBean) {
        // A null bean is ignored, which leaves the host, the field and the header unchanged.
        if(detailBean == null) {return;}
        host.setSpecialDetail(detailBean);
        this.specialDetail = detailBean;
        // The header is built once from the first bean it receives; later calls reuse that view.
        if(headerView == null) {
            headerView = new HeaderSepcialHotDetailView(getContext(), detailBean);
        }

        int count = adapter.getHeaderLayoutCount();
        // The header is added only when the adapter has none, so repeated detail callbacks do not
        // stack headers.
        if(count == 0) {
            adapter.addHeaderView(headerView);
        }

        // The listener reads headerView, so it is attached only after the header exists.
        addScrollListener();
    }


    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        // Only the error path clears the loading view; the empty and network-error paths below
        // change just the footer.
        statusView.showContent();
        CustomerFooterView view = new CustomerFooterView(getActivity(), R.layout.stateview_error);
        // Old footers are removed first, so only one state footer is shown at a time.
        adapter.removeAllFooterView();
        adapter.addFooterView(view);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        CustomerFooterView view = new CustomerFooterView(getActivity(), R.layout.stateview_empty_topic);
        adapter.removeAllFooterView();
        adapter.addFooterView(view);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        CustomerFooterView view = new CustomerFooterView(getActivity(), R.layout.stateview_networkerror);
        adapter.removeAllFooterView();
        adapter.addFooterView(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostBean postBean = (PostBean) adapter.getData().get(position);

        if(postBean == null) {return;}

        // specialDetail is null until showDetail has received a non-null bean; the other types fall
        // back to the id passed in the arguments.
        if(contentType == 6) {
            PostDetailActivity.start(getActivity(),
                    postBean.getId() + "",
                    specialDetail.getId() + "",
                    contentType,
                    position,
                    postBean.isPraise(),
                    postBean.getPraiseCount() + "",
                    true,
                    2);
        } else {
            PostDetailActivity.start(getActivity(),
                    postBean.getId() + "",
                    (specialDetail != null ? specialDetail.getId() : arguments.getInt("id")) + "",
                    contentType,
                    position,
                    postBean.isPraise(),
                    postBean.getPraiseCount() + "",
                    true,
                    2);
        }
    }
}
