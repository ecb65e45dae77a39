/*
 * Shows a topic's header and its post list, and makes and shares a poster for the topic. initData
 * asks only for the topic detail. onTopicGet then stores the topic in the presenter and the host,
 * starts the list load, fills the header and attaches the cover scroll listener. Bus strings
 * either reload the list and scroll after a post is released, or show a share toast. For a poster,
 * createPoster builds a poster view from the topic. def2 then requests a QR image URL for the
 * topic's share path, loads that bitmap and, 100 ms later, puts it into the poster and renders the
 * poster to a bitmap. The bitmap is then shared to moments, shared to Weibo through the
 * ShareHelper, or offered in a save dialog. The loading dialog shown at the start is dismissed on
 * the failure callbacks and after each share branch.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.NormalPosterBean;
import com.lanrifen.nioapp.view.CampaignPosterView;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.HeaderTopicDetailView;
import com.lanrifen.nioapp.view.webview.RichTextWebView;

import base.common.core.context.AppContextHolder;
import base.common.core.image.ImageUtils;
import base.common.core.task.BaseTask;
import base.feature.common.util.BitmapUtils;
import base.feature.community.contract.TopicDetailContract;
import base.feature.community.presenter.TopicDetailPresenter;
import base.feature.community.view.TopicDetailView;
import base.feature.share.ShareHelper;
import base.feature.share.content.ShareContent;
import base.feature.share.content.ShareContentFactory;
import base.feature.share.listener.ShareListener;
import base.feature.share.provider.ShareHelperProvider;
import base.feature.social.share.ShareManager;
import base.feature.ui.dialog.DialogUtils;
import base.framework.image.ImageLoader;
import base.framework.mvp.http.callback.HttpCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TopicDetailFragment extends PostListFragment<TopicDetailPresenter> implements TopicDetailContract {
    /**
     * Cast from the hosting activity in onAttach, which must implement TopicDetailView.
     */
    public TopicDetailView host;
    public HeaderTopicDetailView headerView;
    /**
     * Set by the "post_release_Success" event and consumed by the next successful list delivery.
     */
    public boolean pendingScroll;
    public Bundle arguments;
    /**
     * Taken from ShareHelperProvider in initData and released in onDestroy; Weibo sharing goes
     * through it.
     */
    public ShareHelper worker;

    @Override
    public void initData() {
        arguments = getArguments();
        // contentType falls back to 0 when it is absent, while a missing "topicId" gives a null
        // id.
        int contentType = arguments.getInt("contentType", 0);
        String tagId = arguments.getString("topicId");
        presenter.setParams(tagId, contentType);
        presenter.setPageSize(10);
        // Only the topic is requested here; the post list request starts in onTopicGet, once the
        // topic is known.
        presenter.loadTopicDetail();

        statusView.showLoading();

        worker = ShareHelperProvider.INSTANCE.helper;
    }

    @Override
    public void initListener() {
        super.initListener();

        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // After a new post is released, the list is reloaded and then scrolled to position
                // 1, the first row under the header.
                if(s.equals("post_release_Success")) {
                    pendingScroll = true;
                    presenter.onLoadData();
                } else if("ShareSuccess".equals(s)) {
                    showToast(R.string.share_success);
                }
            }
        });
    }


    @Override
    public void initView() {
        refreshable = false;

        super.initView();
        // The header needs the adapter from super.initView(); unlike the list rows, it exists
        // before any data arrives.
        headerView = new HeaderTopicDetailView(getContext());
        adapter.addHeaderView(headerView);
    }

    public void addScrollListener() {
        // Reports how far the header cover has scrolled to the host
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] locations = new int[2];
                headerView.getIvCover().getLocationOnScreen(locations);
                // Same offset math as the scroll listener above it: a 500 px cover with its top at
                // -120 reports 120, and the value is clamped to 0..500.
                int headerYTop = Math.abs(locations[1]);
                int headerHeight = headerView.getIvCover().getHeight();

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) manager).findFirstVisibleItemPosition()!=0) {
                        headerYTop = headerHeight;
                    }
                }

                headerYTop = headerYTop > headerHeight?headerHeight:headerYTop;
                host.onHeaderScroll(headerHeight, headerYTop);
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (TopicDetailView) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // worker is null if initData never ran, so the release call is guarded.
        if(worker != null) {
            worker.release();
        }
    }

    //网络请求完成后
    @Override
    public void onHttpDataGet(Object data) {
        // No showContent call here; onTopicGet already left the loading view before the list was
        // requested.
        BaseItemRecordBean records = (BaseItemRecordBean) data;
        if(records.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        addData(new ArrayList<>(records.records));

        if(pendingScroll) {
            scrollToPosition(1);
            pendingScroll = false;
        }
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onTopicGet(TopicBean tagBean) {
        // A null topic leaves the loading view up and starts no list load.
        if(tagBean != null) {
            statusView.showContent();
            // The topic goes into the presenter before onLoadData, and the poster code later reads
            // it back through presenter.getTopic().
            presenter.setTopic(tagBean);
            host.setTopic(tagBean);
            presenter.onLoadData();
            headerView.setTopic(tagBean);
            host.onTopicLoaded();
            addScrollListener();
        }
    }


    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        CustomerFooterView view = new CustomerFooterView(getActivity(), R.layout.stateview_error);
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
    public void onViewClick(int position) {
        if (position == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    /**
     * The poster view is built before def2 so it can fill in the cover and the QR image.
     */
    public void sharePoster(String share_wei_bo) {
        def2(share_wei_bo, createPoster());
    }

    /**
     * Requires a loaded topic with a mini-program share URL, because both are dereferenced without
     * checks.
     */
    public final void def2(final String shareType, final CampaignPosterView view) {
        DialogUtils.showLoading((BaseActivity) getActivity(), R.string.loading_msg_make_poster);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("contentId", presenter.getTopic().getId());
        String target = presenter.getTopic().getMiniProgramShareUrl();

        // The share path is split into page and scene for the poster request; e.g. "/pages/t?id=5"
        // gives page "pages/t" and scene "id=5". A path without '?' is used whole as the page,
        // with an empty scene.
        if(target.startsWith("/")) {
            target = target.substring(1, target.length());
        }
        int queryIndex = target.indexOf('?');
        params.put("scene", queryIndex < 0 ? "" : target.substring(queryIndex+1, target.length()));
        params.put("page", queryIndex < 0 ? target : target.substring(0, queryIndex));
        // The rounded cover (radius 20) starts loading into the poster while the QR URL request
        // runs.
        if(!TextUtils.isEmpty(view.getCoverImgUrl())) {
            ImageUtils.loadRoundImage(view.getIvCover(), view.getCoverImgUrl(), 20.0F);
        }

        // The response carries the URL of the QR image, which is then loaded as a bitmap through
        // ImageLoader.
        presenter.getPosterUrl(params, new HttpCallback<UrlBean>() {

            @Override
            public void onHttpSuccess(UrlBean bean, String msg) {
                String url = bean.getUrl();
                ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap posterBitmap, Transition<? super Bitmap> transition) {
                        // BitmapUtils.fromView captures what the poster shows when the task runs,
                        // so that capture happens 100 ms after the QR bitmap arrives.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new BaseTask() {

                            @Override
                            public void run() {
                                super.run();
                                if(view.getQrCoceView() != null) {
                                    view.getQrCoceView().setImageBitmap(posterBitmap);
                                    Bitmap bitmap = BitmapUtils.fromView(view);

                                    // "PYQ" shares to moments and "WEI_BO" shares the image and
                                    // text through worker. Any other value falls to saveImage,
                                    // which dismisses the dialog itself.
                                    if(shareType == "PYQ") {
                                        ShareManager.getInstance().getShareApi().shareToMoments(bitmap);
                                        DialogUtils.dismissLoading((BaseActivity) getActivity());
                                    } else if(shareType == "WEI_BO") {
                                        ShareListener listener = new ShareListener() {

                                            @Override
                                            public void onShareSuccess(int destShareType) {
                                                showToast(getString(R.string.share_success));
                                            }

                                            @Override
                                            public void onShareFailed(String error) {
                                                showToast(error);
                                            }
                                        };

                                        worker.share(getActivity(), buildShareContent(bitmap), listener);
                                        DialogUtils.dismissLoading((BaseActivity) getActivity());
                                    } else {
                                        saveImage(bitmap);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed QR image load only closes the loading dialog, without a
                        // message.
                        DialogUtils.dismissLoading((BaseActivity) getActivity());
                    }
                });
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                // Request and network failures close the dialog and show the returned message.
                DialogUtils.dismissLoading((BaseActivity) getActivity());
                showToast(errorMsg);
            }

            @Override
            public void onNetWorkError(String msg) {
                DialogUtils.dismissLoading((BaseActivity) getActivity());
                showToast(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public final void saveImage(Bitmap bitmap) {
        // The loading dialog is closed before the save dialog opens.
        DialogUtils.dismissLoading((BaseActivity) getActivity());
        DialogUtils.showSaveImageDialog((BaseActivity) getActivity(), false, bitmap);
    }

    public RichTextWebView getWebView() {
        // headerView is created in initView, so this is usable only after the view setup.
        return headerView.getWebView();
    }

    public final CampaignPosterView createPoster() {
        NormalPosterBean bean = new NormalPosterBean();
        // The title is the topic name formatted through the topicFlag string. The description and
        // cover path fill the rest, and the poster is then scaled to the screen.
        bean.setTitle(AppContextHolder.getInstance().getContext().getString(R.string.topicFlag, presenter.getTopic().getName()));
        bean.setContent(presenter.getTopic().getTopicDescribe());
        bean.setCoverImage(presenter.getTopic().getCoverPath());

        CampaignPosterView posterView = new CampaignPosterView(getContext(), bean);
        posterView.scaleToScreen(getActivity());
        return posterView;
    }

    /**
     * 分享至微博
     */
    public final ShareContent buildShareContent(Bitmap bitmap) {
        StringBuilder builder = new StringBuilder();

        // The description is stored as HTML, so it is converted to plain styled text before
        // trimming.
        CharSequence content = Html.fromHtml(presenter.getTopic().getTopicDescribe());

        String topicBlock = AppContextHolder.getInstance().getContext().getString(R.string.topicFlag, presenter.getTopic().getName());

        if(!TextUtils.isEmpty(topicBlock)) {
            builder.append(getString(R.string.share_to_weibo_quotation_marks, topicBlock));
        }

        // A description longer than 90 characters is cut to its first 89. For example, 120
        // characters keep 89, while exactly 90 stay whole.
        builder.append(!TextUtils.isEmpty(content) && content.length() > 90 ? content.subSequence(0, 89) : content);
        builder.append(getString(R.string.share_to_weibo_text));

        // With no bitmap, only the text is shared.
        return bitmap != null ? ShareContentFactory.createImageText(bitmap, builder.toString()): ShareContentFactory.createText(builder.toString());
    }
}
