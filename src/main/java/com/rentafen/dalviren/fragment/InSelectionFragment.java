/*
 * Lists voting topics, each with nested candidate goods, and lets the user vote on a candidate.
 * The presenter loads data and answers through the InSelectionView callbacks. These switch the
 * MultipleStatusView between loading, empty, error, no-network and content, and append loaded
 * records to the list. A user-info update event or a reload tap loads again. A vote on a nested
 * item goes through the presenter, and on success the topic and the candidate are marked voted and
 * the count is raised locally before the row is refreshed.
 */
package com.rentafen.dalviren.fragment;

import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.listener.OnNestedRvItemClickListener;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.InSelectionPeriodicalsAdapter;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InSelectionBean;
import com.rentafen.dalviren.iview.InSelectionView;
import com.rentafen.dalviren.presenter.InSelectionPresenter;
import com.rentafen.toolkit.router.ARouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票中海选碎片
 */

public class InSelectionFragment extends BaseListRAMFragment<InSelectionPresenter>
        implements InSelectionView , MultipleStatusView.OnStatusViewItemClickListener, OnNestedRvItemClickListener {

    public MultipleStatusView multipleStatusView;

    public static InSelectionFragment newInstance() {
        InSelectionFragment fragment = new InSelectionFragment();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_in_selection;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return new InSelectionPeriodicalsAdapter(this);
    }


    @Override
    public void initView() {
        // Both flags are assigned before super.initView(), so the base setup already sees them
        // when it runs.
        refreshable = false;
        enviewGone = true;
        super.initView();
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Taps on the reload and to-mall views of the status layouts come back through
        // onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this,R.id.tvReload,R.id.tvToMall);
    }

    @Override
    public void initData() {
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // Listens for String events: only "updateUserInfoEvent" triggers a reload, while
        // "logout_success" is matched but does nothing.
        presenter.toObservable(String.class,evt->{
            if(evt.equals("updateUserInfoEvent")){
                presenter.onLoadData();
            }else if(evt.equals("logout_success")){

            }
        });
    }
    @Override
    public void onHttpNetworkError(String cause) {
        multipleStatusView.showNoNetwork();
    }
    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String nullInfo) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String error) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpDataGet(Object result) {
        multipleStatusView.showContent();
        // The result is taken to be a BaseItemRecordBean whose records are the topic rows.
        BaseItemRecordBean bean = (BaseItemRecordBean)result;
        // A null record list ends paging instead of adding rows.
        if(bean.getRecords()==null){
            adapter.loadMoreEnd();
            return;
        }

        // Copied into a List<Object> to match the element type addData takes.
        List<Object> inSelectionBeans = new ArrayList<>(bean.getRecords());
        this.addData(inSelectionBeans);

    }

    @Override
    public void onStatusViewItemClick(int id) {
        if(id==R.id.tvToMall){
            // Returns to the main activity with main_index set to 103; CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance and drops the activities above it.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity","main_index",103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        }else if(id==R.id.tvReload){
            // Reload runs the same load as initData.
            presenter.onLoadData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onNestedRvItemClick(BaseQuickAdapter adapter, View view, int parentPosition, int position) {

        // Negative indexes are turned away with a retry toast before any list lookup, since get
        // would throw on them.
        if(parentPosition<0 || position<0){
            this.showToast("操作过快或过于频繁，请重试...");
            return;
        }

        // parentPosition picks the topic row, and position picks the candidate inside it.
        InSelectionBean bean = (InSelectionBean)adapter.getData().get(parentPosition);
        AlternativeGoodsBean al = bean.getAlternativeGoods().get(position);

        presenter.onVoteSelection(bean.getTopicId(),al.getGoodId(), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object result, String msg) {
                // The old topic flag is read before it is overwritten, because it decides how the
                // row is refreshed.
                boolean vflag = bean.isTopicVoteFlag();
                bean.setTopicVoteFlag(true);
                al.setVoteFlag(true);
                // The count is raised locally rather than reloaded, so a count of 5 becomes 6.
                al.setVoteNum(al.getVoteNum()+1);
                // A topic that already had a vote gets the candidate index as payload; a first
                // vote passes -1, so a first vote for candidate 2 in row 0 calls
                // notifyItemChanged(0, -1).
                if(vflag){
                    adapter.notifyItemChanged(parentPosition,position);
                }else{
                    adapter.notifyItemChanged(parentPosition,-1);
                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                // The server message is shown and no local state changes.
                showToast(message);
            }
        });
    }
}
