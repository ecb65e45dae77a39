/*
 * Shows a non-refreshable list of EndChoiceBeen items through EndChoiceAdapter.
 * PastSelectionPresenter fetches the pages and the base list fragment drives paging. Each HTTP
 * outcome callback switches MultipleStatusView to the matching loading, error, no-network, empty
 * or content state, and the reload button on that view calls presenter.onLoadData() again. Child
 * clicks open either the topic detail screen or, for items that carry a bound product, a routed
 * product page.
 */
package com.rentafen.dalviren.fragment;

import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.activity.SelectionDetailActivity;
import com.rentafen.dalviren.adapter.EndChoiceAdapter;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.dalviren.presenter.PastSelectionPresenter;
import com.rentafen.toolkit.router.ARouterManager;

import java.util.ArrayList;
import java.util.List;

public class PastSelectionFragment extends BaseListRAMFragment<PastSelectionPresenter>
    implements BaseListRAMView, MultipleStatusView.OnStatusViewItemClickListener {
  public MultipleStatusView multipleStatusView;

  public static PastSelectionFragment newInstance() {
    return new PastSelectionFragment();
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return new EndChoiceAdapter();
  }

  @Override
  public int getLayoutResID() {
    return R.layout.fragment_past_selection;
  }

  /**
   * refreshable and enviewGone are assigned before super.initView(), so base setup that reads them
   * already sees these values. The status view listener is registered for tvReload and tvToMall
   * only, which are the two ids onStatusViewItemClick branches on.
   */
  @Override public void initView() {
    refreshable = false;
    enviewGone = true;
    super.initView();
    multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload, R.id.tvToMall);
  }

  @Override public void initData() {
    presenter.onLoadData();
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  /**
   * Returns false in every branch. A tap on the topic name or subtitle opens
   * SelectionDetailActivity for the item's topic id. The shadow layout navigates only when a bound
   * product exists: it records bury point 9033 with the topic id and passes the product id as a
   * string, so 57 becomes "57".
   */
  @Override public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    EndChoiceBeen item = (EndChoiceBeen) adapter.getItem(position);
    if (view.getId() == R.id.topicName || view.getId() == R.id.subTitle) {
      SelectionDetailActivity.startActivity(getActivity(), item.getTopicId());
    } else if (view.getId() == R.id.shadowLayout) {
      if (item.getBindGood() != null) {
        BuryPointUtil.buryPoint(9033, item.getTopicId());
        int id = item.getBindGood().getBindGoodId();
        ARouterManager.getInstance().startARActivityWithString("/community/ProductDetailActivity", "id",id+"");
      }
    }
    return false;
  }

  @Override public void onHttpError(int errorCode, String errorMessage) {
    multipleStatusView.showError();
  }

  @Override public void onHttpNetworkError(String errorMessage) {
    multipleStatusView.showNoNetwork();
  }

  @Override public void onStatusLoading() {
    multipleStatusView.showLoading();
  }

  @Override public void onHttpEmptySuccess(String errorCode) {
    multipleStatusView.showEmpty();
  }

  /**
   * A null record list ends paging through loadMoreEnd(). Otherwise the records are copied into a
   * new List<Object>, so the element type matches what addData receives.
   */
  @Override public void onHttpDataGet(Object data) {
    multipleStatusView.showContent();
    BaseItemRecordBean content = ((BaseItemRecordBean) data);
    if (content.getRecords() == null) {
      adapter.loadMoreEnd();
    } else {
      List<Object> mData = new ArrayList<>(content.getRecords());
      addData(mData);
    }
  }

  @Override public void onStatusViewItemClick(int id) {
    if (id == R.id.tvToMall) {
      // Opens MainActivity with "main_index" and 103. CLEAR_TOP and SINGLE_TOP are combined so
      // that an existing MainActivity in the task can be brought forward instead of being stacked
      // again.
      ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else if (id == R.id.tvReload) {
      presenter.onLoadData();
    }
  }
}
