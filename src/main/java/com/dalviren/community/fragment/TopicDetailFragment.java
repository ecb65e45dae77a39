/*
 * Shows the post list of a topic detail page under a header view added in initView. initData gives
 * the presenter the topic id and type and requests only the topic detail. onDatailDataChange
 * stores the topic on the presenter, tells the host activity, loads the posts, fills the header,
 * installs the cover scroll listener and builds a poster. A "post_release_Success" event reloads
 * the posts and then scrolls to the first post. Sharing builds a poster, asks the server for a QR
 * image, loads it, waits one second, renders the poster to a bitmap and then posts it to WeChat
 * Moments or Weibo, or shows a save dialog. The host activity must implement
 * TopicDetailFragmentCallback.
 */
package com.dalviren.community.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.lanrifen.socialshare.SocialHelper;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.WBShareEntity;
import com.lanrifen.socialshare.utils.SocialUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.dalviren.community.R;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.NormalPosterBean;
import com.dalviren.community.iview.TopicDetailView;
import com.dalviren.community.listener.TopicDetailFragmentCallback;
import com.dalviren.community.presenter.TopicDetailPresenter;
import com.dalviren.community.view.CampaignPosterView;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.HeaderTopicDetailView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 话题详情-帖子列表
 */
public class TopicDetailFragment extends PostListFragment<TopicDetailPresenter> implements
    TopicDetailView {

  /**
   * Added as the adapter header in initView, so posts start at adapter position 1.
   */
  public HeaderTopicDetailView headerTopicDetailView;
  public Bundle bundle;
  public TopicDetailFragmentCallback mCallback;
  //发帖成功后是否需要滑动到头部下方的列表
  public boolean needScrollToList = false;
  /**
   * Holds the poster from the latest generatePosterView call; each call replaces it.
   */
  public CampaignPosterView campaignPosterView = null;
  /**
   * Taken from the SocialUtil singleton in initData and cleared in onDestroy.
   */
  public SocialHelper socialHelper;

  public static TopicDetailFragment newInstance() {
    return new TopicDetailFragment();
  }

  @Override
  public void initView() {
    refreshable = false;
    super.initView();

    // The header is added before any data arrives, so scrollToPosition(1) and the scroll listener
    // can rely on it.
    headerTopicDetailView = new HeaderTopicDetailView(getContext());
    adapter.addHeaderView(headerTopicDetailView);
  }

  @Override
  public void initData() {
    bundle = getArguments();
    // The content type defaults to 0 when missing; a missing topicId reads as null.
    int contentType = bundle.getInt("contentType", 0);
    String topicID = bundle.getString("topicId");
    presenter.setProperty(topicID, contentType);
    presenter.setPageSize(10);
    // Only the topic detail is requested here. The post list waits for onDatailDataChange, so the
    // presenter holds the topic first.
    presenter.onLoadDetail();
    multipleStatusView.showLoading();
    socialHelper = SocialUtil.INSTANCE.socialHelper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mCallback = (TopicDetailFragmentCallback) getActivity();
  }

  @Override
  public void initListener() {
    super.initListener();
    presenter.toObservable(String.class, new Consumer<String>() {
      @Override
      public void accept(String str) throws Exception {
        // Matches exact event strings; any other String event is ignored.
        if (str.equals("post_release_Success")) {
          // The flag is set before the reload so onHttpDataGet scrolls once the new page arrives.
          needScrollToList = true;
          presenter.onLoadData();
        } else if ("ShareSuccess".equals(str)) {
          showToast(R.string.share_success);
        }
      }
    });

  }

  @Override
  public void onStatusLoading() {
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
        headerTopicDetailView.getIvCover().getLocationOnScreen(location);
        // Same cover-offset measure as the detail header: the absolute screen y, later clamped.
        int locationY = Math.abs(location[1]);
        // 封面高度
        int wholeHeight = headerTopicDetailView.getIvCover().getHeight();
        // 获取第一条是否在顶部
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
          //第一项不可见时视为已完全滑过封面
          if (manager.findFirstVisibleItemPosition() != 0) {
            locationY = wholeHeight;
          }
        }
        //不超过封面高度
        if (locationY > wholeHeight) {
          locationY = wholeHeight;
        }
        // Reports an offset in the range 0..wholeHeight along with the cover height.
        mCallback.OnScrollCallback(wholeHeight, locationY);

      }
    });
  }

  @Override
  public void onHttpEmptySuccess(String msg) {
    // Each state footer replaces any earlier one, and the header and the loaded posts stay in
    // place.
    CustomerFooterView mStateView = new CustomerFooterView(getActivity(),
        R.layout.stateview_empty_topic);
    adapter.removeAllFooterView();
    adapter.addFooterView(mStateView);
  }

  @Override
  public void onHttpError(int errorCode, String msg) {
    CustomerFooterView mStateView = new CustomerFooterView(getActivity(),
        R.layout.stateview_error);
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
    // Reload retries only the post list, not the topic detail.
    if (viewId == R.id.tvReload) {
      presenter.onLoadData();
    }
  }

  @Override
  public void onHttpDataGet(Object data) {
    BaseItemRecordBean result = (BaseItemRecordBean) data;
    // A null record list ends load-more and skips any pending scroll.
    if (result.records == null) {
      adapter.loadMoreEnd();
      return;
    }

    addData(new ArrayList<>(result.records));
    // Position 1 is the first post below the header added in initView.
    if (needScrollToList) {
      //滑动到头部下方第一条内容处
      scrollToPosition(1);
      needScrollToList = false;
    }

  }

  @Override
  public void onDatailDataChange(TopicBean t) {
    // A null topic is ignored, and the loading view stays shown.
    if (t != null) {
      multipleStatusView.showContent();
      TopicBean topic = t;
      // Stored before onLoadData and generatePosterView, because both read the presenter's topic.
      presenter.setTopic(topic);
      mCallback.onDatailDataChange(topic);
      presenter.onLoadData();
      headerTopicDetailView.initData(topic);
      // Called after the header has its data, so the activity sees a filled header.
      mCallback.onWebViewInitFinish();
      initOnScrollListener();
      generatePosterView();
    }
  }

  public RichTextWebView getWebView() {
    // headerTopicDetailView exists once initView has run.
    return headerTopicDetailView.getWebView();
  }

  /**
   * 分享点击
   */
  public void shareClick(String handle) {
    // Builds a new poster for each share. "PYQ" and "WEI_BO" select a share target; any other
    // handle opens the save dialog.
    getPosterQrCodeUrl(handle, generatePosterView());
  }

  /**
   * 生成海报view
   */
  public final CampaignPosterView generatePosterView() {
    // Reads presenter.getTopic(), so this needs onDatailDataChange to have stored the topic first.
    NormalPosterBean posterBean = new NormalPosterBean();
    posterBean.setTitle(AppInfoManager.getInstance().getContext()
        .getString(R.string.topicFlag, presenter.getTopic().getName()));
    posterBean.setContent(presenter.getTopic().getTopicDescribe());
    posterBean.setCoverImage(presenter.getTopic().getCoverPath());
    campaignPosterView = new CampaignPosterView(getContext(),
        posterBean);
    // Laid out against the activity before it is later drawn to a bitmap.
    campaignPosterView.layoutView(getActivity());
    return campaignPosterView;
  }

  public final void generatePosterToSave(Bitmap bitmap) {
    // Closes the loading dialog opened by getPosterQrCodeUrl, then shows the poster.
    DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
    DialogUtil.showNormalPosterDialog((BaseActivity) getActivity(), false, bitmap);
  }

  public final void getPosterQrCodeUrl(String handle, CampaignPosterView posterView) {
    // This dialog is closed by the share, save or failure branches below.
    DialogUtil.showLoadingDialog((BaseActivity) getActivity(),
        R.string.loading_msg_make_poster);
    Map<String, Object> param = new HashMap<>();
    // Type 0 with the topic id names the content the QR image is for.
    param.put("type", 0);
    param.put("contentId", presenter.getTopic().getId());
    // startsWith below needs a non-null share URL.
    String miniProgramShareUrl = presenter.getTopic().getMiniProgramShareUrl();
    // The part before '?' becomes "page", the part after it "scene", e.g. "/pages/t?id=5"
    // gives page "pages/t", scene "id=5". Without '?', the whole URL is the page and the
    // scene is empty.
    if (miniProgramShareUrl.startsWith("/")) {
      miniProgramShareUrl = miniProgramShareUrl.substring(1);
    }
    int queryIndex = miniProgramShareUrl.indexOf('?');
    param.put("scene",
        queryIndex < 0 ? "" : miniProgramShareUrl.substring(queryIndex + 1));
    param.put("page",
        queryIndex < 0 ? miniProgramShareUrl : miniProgramShareUrl.substring(0, queryIndex));
    presenter.getPosterUrl(param, new HttpResultObserver<UrlBean>() {
      @Override
      public void onHttpSuccess(UrlBean data, String msg) {
        // The QR image is loaded with the application context rather than the fragment.
        String url = data.getUrl();
        ImageLoaderDelegate.getInstance()
            .getBitmap(AppInfoManager.getInstance().getContext(), url,
                new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull final Bitmap resource,
                      @Nullable Transition<? super Bitmap> transition) {
                    // The presenter calls back after 1000 ms, and only then is the QR set and the
                    // poster drawn.
                    presenter.onCallObservableDelay(1000, TimeUnit.MILLISECONDS,
                        new TimeDelayCallback() {
                          @Override
                          public void onDelayTimeCome() {
                            super.onDelayTimeCome();
                            // When the poster has no QR view, nothing further runs.
                            if (posterView.getQrCoceView() != null) {
                              posterView.getQrCoceView().setImageBitmap(resource);
                              //生成view对应的bitmap
                              Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                              // 分享到朋友圈
                              if ("PYQ".equals(handle)) {
                                // The bitmap goes to WeChat Moments, and the dialog closes right
                                // after the share call.
                                ShareSDKManager.getInstance().getWxAPI()
                                    .sharePYQ(bitmap);
                                DialogUtil
                                    .dismissLoadingDialog(
                                        (BaseActivity) getActivity());

                              } else if ("WEI_BO".equals(handle)) {
                                // The Weibo share gets the poster and text from
                                // createWBShareEntity; its result shows only as a toast.
                                socialHelper.shareWB(getActivity(),
                                    createWBShareEntity(bitmap),
                                    new SocialShareCallback() {
                                      @Override
                                      public void shareSuccess(int shareType) {
                                        showToast(
                                            getString(R.string.share_success));
                                      }

                                      @Override
                                      public void socialError(String errorMsg) {
                                        showToast(errorMsg);
                                      }
                                    });
                                DialogUtil
                                    .dismissLoadingDialog(
                                        (BaseActivity) getActivity());

                              } else {
                                // Any other handle shows the save dialog, which also closes the
                                // loading dialog.
                                generatePosterToSave(bitmap);
                              }
                            }
                          }
                        });
                  }

                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed image load closes the dialog without a message.
                    DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                  }
                });
      }

      @Override
      public void onHttpFail(int errorCode, String msg) {
        // Server failure and network error both close the dialog and show the message as a toast.
        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
        showToast(msg);
      }

      @Override
      public void onNetWorkError(String msg) {
        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
        showToast(msg);
      }

      @Override
      public void onComplete() {
      }

    });
  }

  /**
   * 微博分享实体
   */
  public final ShareEntity createWBShareEntity(Bitmap bitmaps) {

    // Builds the text as the quoted topic flag, then the description, then a fixed suffix.
    StringBuilder strBuilder = new StringBuilder();
    // Html.fromHtml turns the HTML description into plain styled text before it is measured.
    CharSequence contentSequence = Html
        .fromHtml(presenter.getTopic().getTopicDescribe());
    String topicFlag = AppInfoManager.getInstance().getContext()
        .getString(R.string.topicFlag, presenter.getTopic().getName());

    if (!TextUtils.isEmpty(topicFlag)) {
      String quotationMarks = getString(R.string.share_to_weibo_quotation_marks, topicFlag);
      strBuilder.append(quotationMarks);
    }

    // The limit is 30 * 3 = 90. Text of 90 characters or fewer is kept whole; longer text keeps
    // subSequence(0, 89), e.g. 120 characters gives 89.
    if (TextUtils.isEmpty(contentSequence) || contentSequence.length() <= 30 * 3) {
      strBuilder.append(contentSequence);
    } else {
      strBuilder.append(contentSequence.subSequence(0, 89));
    }

    String lastSuffix = getString(R.string.share_to_weibo_text);
    strBuilder.append(lastSuffix);

    // A null bitmap gives a text-only entity.
    return bitmaps != null ? WBShareEntity.createImageTextInfo(bitmaps, strBuilder.toString()) :
        WBShareEntity.createTextInfo(strBuilder.toString());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // socialHelper is set only in initData, so it stays null if that never ran.
    if (socialHelper != null) {
      socialHelper.clear();
    }
  }
}
