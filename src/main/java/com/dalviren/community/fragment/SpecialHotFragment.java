/*
 * Shows the post list of a special detail page, in one of two modes chosen by the "contentType"
 * argument. In mode 4 the header bean comes from a separate presenter request and the list is
 * paged 10 at a time. In every other mode the header bean is assembled from each list response.
 * For mode 6, paging ends after the first page. updateHeaderView adds the header view once,
 * forwards the bean to the host activity and installs a scroll listener that reports how far the
 * cover has scrolled. The host activity must implement SpecialHotFragmentCallback, because
 * onAttach casts it. Item clicks need headData, which supplies the special id passed to
 * PostDetailActivity.
 */
package com.dalviren.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.SpecialArticleDetailBean;
import com.dalviren.community.R;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.SpecialHotView;
import com.dalviren.community.listener.SpecialHotFragmentCallback;
import com.dalviren.community.presenter.SpecialHotPresenter;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.HeaderSepcialHotDetailView;

import java.util.ArrayList;

/**
 * 专辑详情-最热内容界面:包含必修课 热门推荐
 */
public class SpecialHotFragment extends PostListFragment<SpecialHotPresenter> implements SpecialHotView {

  /**
   * Read from the arguments in initData; the values 4 and 6 decide the header source, the paging
   * and the click routing.
   */
  public int contentType;

  /**
   * Holds the bean last passed to updateHeaderView and stays null until one arrives; its id is
   * passed with every post click.
   */
  public SpecialArticleDetailBean headData;

  /**
   * Built on the first header update and then reused, so later beans do not reach the view itself.
   */
  public HeaderSepcialHotDetailView headerSepcialHotDetailView;

  public Bundle bundle;
  /**
   * Set in onAttach by casting the host activity; it receives the header beans and the scroll
   * offsets.
   */
  public SpecialHotFragmentCallback mCallback;
  // 数据加载后是否需要滑动到头部下方的列表
  public boolean needScrollToList = false;


  public static SpecialHotFragment newInstance() {
    return new SpecialHotFragment();
  }

  @Override
  public void initView() {
    // Assigned before super.initView() so the base class already sees the value while it builds
    // the list.
    refreshable = false;
    super.initView();
  }

  @Override
  public void initData() {
    // A fragment created without arguments leaves bundle null, and the next line then throws; a
    // missing key reads as 0.
    bundle = getArguments();
    int specialId = bundle.getInt("id");
    contentType = bundle.getInt("contentType");
    presenter.setSpecialId(specialId);
    presenter.setContentType(contentType);

    // Stays in the loading state until a response handler calls showContent().
    multipleStatusView.showLoading();
    // Only mode 4 requests its header separately; the other modes get header fields inside the
    // list response.
    if (contentType == 4) { //特约必修课
      presenter.setPageSize(10);
      ((PostItemAdapter) adapter).setFromSpecialArticle(true);
      presenter.onLoadDetailHeader();
      presenter.onLoadData();
    } else { //热门推荐
      ((PostItemAdapter) adapter).setFromHotUgcDetail(true);
      presenter.onLoadData();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mCallback = (SpecialHotFragmentCallback) getActivity();
  }

  @Override
  public void onStatusLoading() {
  }

  @Override
  public void initListener() {
    super.initListener();
  }

  /**
   * 内容列表滑动联动
   */
  public void initOnScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int[] location = new int[2];
        // getLocationOnScreen fills [x, y]. Math.abs turns a cover pushed above the screen, e.g. y
        // = -120, into a scrolled distance of 120.
        headerSepcialHotDetailView.getIvCover().getLocationOnScreen(location);
        int locationY = Math.abs(location[1]);
        // 封面高度
        int wholeHeight = headerSepcialHotDetailView.getIvCover().getHeight();
        // With any other layout manager, the first-item check below is skipped and only the clamp
        // applies.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
          // 第一项不可见时视为已完全滑过封面
          if (manager.findFirstVisibleItemPosition() != 0) {
            locationY = wholeHeight;
          }
        }
        // 不超过封面高度
        if (locationY > wholeHeight) {
          locationY = wholeHeight;
        }
        mCallback.OnScrollCallback(wholeHeight, locationY);
      }
    });
  }

  @Override
  public void onHttpEmptySuccess(String msg) {
    // Removing all footers first means the list never shows more than one state footer.
    CustomerFooterView mStateView = new CustomerFooterView(getActivity(),
        R.layout.stateview_empty_topic);
    adapter.removeAllFooterView();
    adapter.addFooterView(mStateView);
  }

  @Override
  public void onHttpError(int errorCode, String msg) {
    // Only this error path also leaves the loading state.
    multipleStatusView.showContent();
    CustomerFooterView mStateView = new CustomerFooterView(getActivity(), R.layout.stateview_error);
    adapter.removeAllFooterView();
    adapter.addFooterView(mStateView);
  }

  @Override
  public void onHttpNetworkError(String msg) {
    CustomerFooterView mStateView = new CustomerFooterView(getActivity(),
        R.layout.stateview_networkerror);
    adapter.removeAllFooterView();
    adapter.addFooterView(mStateView);
  }

  @Override
  public void onStatusViewItemClick(int viewId) {
    // Only the reload button retries, and it retries the list request, not the header.
    if (viewId == R.id.tvReload) {
      presenter.onLoadData();
    }
  }

  @Override
  public void onHttpDataGet(Object data) {
    multipleStatusView.showContent();

    // Assumes that the presenter always delivers a BaseItemRecordBean.
    BaseItemRecordBean result = (BaseItemRecordBean) data;

    // 如果是热门推荐，则需要构造一个头
    if (contentType == 6) {
      // Numeric fields become strings through "" concatenation, e.g. id 5 becomes "5".
      SpecialArticleDetailBean bean = new SpecialArticleDetailBean();
      bean.setTitleImageUrl(result.getHeadImageUrl());
      bean.setArticleNum("" + result.getArticleNum());
      bean.setArticleName(result.getArticleName());
      bean.setRemark(result.getRemark());
      bean.setId("" + result.getId());
      bean.setMiniProgramShareUrl(result.getUgcHotShareUrl());
      updateHeaderView(bean);
    }

    // A null record list just ends load-more; no rows are added and no scroll happens.
    if (result.records == null) {
      adapter.loadMoreEnd();
      return;
    }
    addData(new ArrayList<>(result.records));
    // Mode 6 shows a single page: the presenter is told there is nothing more and the adapter's
    // load-more ends.
    if (contentType == 6) {
      // 热门推荐不再加载更多
      presenter.setHasMore(false);
      adapter.loadMoreEnd();
    }

    if (needScrollToList) {
      // 滑动到头部下方第一条内容处
      scrollToPosition(1);
      needScrollToList = false;
    }
  }

  public final void updateHeaderView(SpecialArticleDetailBean specialArticleDetailBean) {
    // A null bean keeps the previous header, headData and callback state.
    if (specialArticleDetailBean == null) {
      return;
    }
    mCallback.onDatailDataChange(specialArticleDetailBean);
    headData = specialArticleDetailBean;
    if (headerSepcialHotDetailView == null) {
      headerSepcialHotDetailView = new HeaderSepcialHotDetailView(getContext(),
          specialArticleDetailBean);
    }
    // Stops repeated updates from stacking a second header on the adapter.
    if (adapter.getHeaderLayoutCount() == 0) {
      adapter.addHeaderView(headerSepcialHotDetailView);
    }
    // Registered only after headerSepcialHotDetailView exists, because the listener reads its
    // cover.
    initOnScrollListener();
  }

  @Override
  public void onDatailDataChange(SpecialArticleDetailBean bean) {
    // The presenter's header response leaves the loading state before the header is built.
    multipleStatusView.showContent();
    updateHeaderView(bean);
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Assumes that each data item is a PostBean.
    PostBean postBean = (PostBean) adapter.getData().get(position);
    if (postBean == null) {
      return;
    }
    // In mode 6, updateHeaderView runs before addData in onHttpDataGet, so any row the user can
    // click already has headData set.
    if (contentType == 6) {
      // Posts of type 2 open the video page by contentId in "single" mode; other posts open
      // PostDetailActivity with the post id.
      if (postBean.getType() == 2) {
        ARouter.getInstance()
            .build("/community/VideoUgcDetailActivity")
            .withString("id", postBean.getContentId())
            .withString("mode", "single")
            .navigation();
      } else {
        PostDetailActivity
            .start(getActivity(), "" + postBean.getId(), "" + headData.getId(), contentType,
                position, postBean.isPraise(), "" + postBean.getPraiseCount(), true,
                2);
      }
    } else {
      // In the other modes a click that comes before the header bean arrives is ignored.
      if (headData == null) {
        return;
      }
      // Video posts in mode 4 pass 47 in place of contentType; all the other arguments match the
      // branch below.
      if (contentType == 4 && postBean.getType() == 2) { //专辑必修课视频
        PostDetailActivity
            .start(getActivity(), "" + postBean.getId(), "" + headData.getId(), 47, position,
                postBean.isPraise(), "" + postBean.getPraiseCount(), true,
                2);
      } else {
        // Relies on headData having been set by a header update; clicks before that are ignored.
        PostDetailActivity
            .start(getActivity(), "" + postBean.getId(), "" + headData.getId(), contentType,
                position, postBean.isPraise(), "" + postBean.getPraiseCount(), true,
                2);
      }
    }
  }
}
