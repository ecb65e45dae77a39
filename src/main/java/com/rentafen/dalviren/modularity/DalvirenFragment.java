/*
 * Shows a list of DalvirenItemBean modules through DalvirenMainAdapter and reloads them on resume
 * and whenever the fragment becomes visible. onHttpDataGet takes the whole list as a single page
 * and then calls hotQuestion(). hotQuestion() patches one module item with hot-question data and
 * refreshes only that row by passing a payload to notifyItemChanged. HTTP errors only raise a
 * toast and leave the status view unchanged.
 */
package com.rentafen.dalviren.modularity;

import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.HotQuestionBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.DalvirenMainAdapter;
import com.rentafen.dalviren.bean.DalvirenItemBean;

import java.util.List;

public class DalvirenFragment extends BaseListRAMFragment<DalvirenPresenter>
    implements BaseListRAMView, View.OnTouchListener {
  private MultipleStatusView multipleStatusView;
  public static DalvirenFragment newInstance() {
    return new DalvirenFragment();
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return new DalvirenMainAdapter();
  }

  @Override
  public int getLayoutResID() {
    return R.layout.fragment_dalviren;
  }

  @Override public void initView() {
    refreshable = false;
    enviewGone = true;
    super.initView();
    multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
  }

  /**
   * Reloads on each resume, but only while isVisible is set, so a hidden fragment sends no
   * request.
   */
  @Override public void onResume() {
    super.onResume();
    if (isVisible) {
      presenter.onLoadData();
    }
  }

  /**
   * Becoming visible also reloads. The null check covers a call that arrives before presenter is
   * assigned.
   */
  @Override public void onVisible() {
    super.onVisible();
    if (presenter != null) {
      presenter.onLoadData();
    }
  }

  @Override public void onInVisible() {
    super.onInVisible();

  }

  /**
   * The target row comes from the adapter's getPos() when that value is 0 or more. Otherwise the
   * freshly loaded list is searched for items whose module id is 6.
   */
  public void hotQuestion(List<DalvirenItemBean> list) {
    presenter.hotQuestion(new HttpResultObserver<HotQuestionBean>() {
      @Override public void onHttpSuccess(HotQuestionBean content, String message) {
        if (null != content && adapter != null) {
          int pos = ((DalvirenMainAdapter)adapter).getPos();
          if (pos >= 0) {
            DalvirenItemBean itemBean = (DalvirenItemBean) adapter.getData().get(pos);
            if (itemBean != null) {
              itemBean.setShowHi(true);
              itemBean.setShowRed(content.isTrainingFlag());
              itemBean.setSubhead(content.getTitle());
              // An empty or null question list keeps whatever banner the item already had.
              if (content.getQuestions() != null && !content.getQuestions().isEmpty()) {
                itemBean.setBanner(content.getQuestions());
              }
            }
          } else {
            // pos ends at the index of the last module-6 item. For example, module ids [1, 6, 3]
            // give pos 1. Unlike the other branch, this one does not set the subhead.
            for (DalvirenItemBean itemBean : list) {
              if (itemBean.getModuleId() == 6) {
                pos = list.indexOf(itemBean);
                itemBean.setShowHi(true);
                itemBean.setShowRed(content.isTrainingFlag());
                if (content.getQuestions() != null && !content.getQuestions().isEmpty()) {
                  itemBean.setBanner(content.getQuestions());
                }
              }
            }
          }
          // The payload string lets the adapter rebind just this row instead of the whole list.
          adapter.notifyItemChanged(pos, "update_all_the_item");
        }


      }

      @Override public void onHttpFail(int errorCode, String errorMsg) {
        // On failure the red dot of the row at getPos() is cleared and that row is rebound with a
        // payload. Here the toast is shown only when the adapter exists.
        if (adapter != null) {
          showToast(errorMsg);
          int pos = ((DalvirenMainAdapter)adapter).getPos();
          if (pos >= 0) {
            DalvirenItemBean itemBean = (DalvirenItemBean) adapter.getData().get(pos);
            if (itemBean != null) {
              itemBean.setShowRed(false);
              adapter.notifyItemChanged(pos, "xiao_can_red_point");
            }
          }
        }

      }

      @Override public void onNetWorkError(String message) {
        // Unlike onHttpFail, the toast here is shown even when the adapter is null.
        showToast(message);
        if (adapter != null) {
          int pos = ((DalvirenMainAdapter)adapter).getPos();
          if (pos >= 0) {
            DalvirenItemBean itemBean = (DalvirenItemBean) adapter.getData().get(pos);
            if (itemBean != null) {
              itemBean.setShowRed(false);
              adapter.notifyItemChanged(pos, "xiao_can_red_point");
            }
          }
        }
      }
    });
  }


  @Override public void initListener() {
  }

  @Override public void initData() {
  }

  @Override
  public boolean onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
    return false;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override public void onStatusLoading() {

  }

  @Override public void onHttpEmptySuccess(String errorCode) {

  }

  @Override public void onHttpCompleted() {

  }

  @Override public void onRefreshing(boolean refreshing) {

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    event.getAction();
    return false;
  }

  @Override public void onHttpError(int errorCode, String errorMessage) {
    showToast(errorMessage);
  }

  @Override public void onHttpNetworkError(String errorMessage) {
    showToast(errorMessage);
  }

  /**
   * Replaces the adapter data with the full list. setHasMore(false) and loadMoreEnd() then mark it
   * as finished, so no further pages are requested. hotQuestion() runs last, because it looks up
   * rows in the list that has just been set.
   */
  @Override public void onHttpDataGet(Object data) {
    multipleStatusView.showContent();
    List<DalvirenItemBean> list = (List<DalvirenItemBean>) data;
    adapter.setNewData(list);
    presenter.setHasMore(false);
    adapter.loadMoreEnd();
    hotQuestion(list);
  }

}
