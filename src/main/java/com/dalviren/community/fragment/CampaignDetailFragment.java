/*
 * Shows one campaign's detail as a list header above a paged list of its posts, and builds share
 * posters for it. initData asks the presenter for the detail. onDatailDataChange then stores the
 * returned bean in the presenter and fills the header. When the status is 2 or more, it also loads
 * the post list, which onHttpDataGet appends. String and PostChangeBean events received through
 * presenter.toObservable reload the list or detail, or remove a deleted post. Sharing builds a
 * CampaignPosterView from the stored detail, fetches a QR code image, waits, captures the view as
 * a bitmap, then shares it or shows it in a dialog.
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
import com.dalviren.community.activity.EnrollmentActivity;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignDetailBean;
import com.dalviren.community.bean.NormalPosterBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.iview.CampaignDetailView;
import com.dalviren.community.listener.CampaignDetailFragmentCallback;
import com.dalviren.community.presenter.CampaignDetailPresenter;
import com.dalviren.community.view.CampaignPosterView;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.HeaderCampaignDetailView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CampaignDetailFragment extends PostListFragment<CampaignDetailPresenter> implements
    CampaignDetailView {

    /**
     * Created once in initView and added as the adapter's header on the first detail load; the
     * scroll listener and post counts read from it.
     */
    public HeaderCampaignDetailView headerView;

    /**
     * Set in onAttach by casting the host activity, so any activity hosting this fragment must
     * implement CampaignDetailFragmentCallback or the cast throws ClassCastException.
     */
    public CampaignDetailFragmentCallback mCallback;

    public Bundle bundle;

    /**
     * Set before a list reload after a release event; the next onHttpDataGet scrolls to the first
     * post and clears it, so only that one load scrolls.
     */
    public boolean needScrollToList;

    /**
     * Rebuilt on every detail update; shareClick builds its own local poster rather than reusing
     * this one.
     */
    public CampaignPosterView posterView = null;

    /**
     * Taken from SocialUtil in initData and cleared in onDestroy.
     */
    public SocialHelper socialHelper;

    public static CampaignDetailFragment newInstance() {
        return new CampaignDetailFragment();
    }

    @Override
    public void initView() {
        // Assigned before super.initView() so the flag is already false while the base setup runs.
        refreshable = false;
        super.initView();

        headerView = new HeaderCampaignDetailView(getContext());
    }

    @Override
    public void initData() {
        bundle = getArguments();
        // Falls back to 0 when the arguments carry no "activityId".
        int activityId = bundle.getInt("activityId", 0);
        presenter.setProperty(activityId);
        presenter.setPageSize(10);

        // Only the detail is requested here; the post list waits until onDatailDataChange sees a
        // status of 2 or more.
        presenter.onLoadDetail();

        multipleStatusView.showLoading();

        ((PostItemAdapter) adapter).setShowActSrc(false);

        socialHelper = SocialUtil.INSTANCE.socialHelper;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mCallback = (CampaignDetailFragmentCallback) getActivity();
    }

    @Override
    public void initListener() {
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Flag is raised before the reload so the page that arrives in onHttpDataGet
                // triggers the scroll. The picture count is hidden for status below 2; otherwise
                // it is shown and old footers are dropped.
                if ("campaign_release_Success".equals(s)) {
                    needScrollToList = true;
                    presenter.onLoadData();

                    if (presenter.getDetailData().getStatus() < 2) {
                        headerView.setVisibalShowPicCount(false);
                    } else {
                        headerView.setVisibalShowPicCount(true);
                        adapter.removeAllFooterView();
                    }
                } else if ("EnrollmentSuccess".equals(s)) {
                    presenter.onLoadDetail();
                } else if ("ShareSuccess".equals(s)) {
                    showToast(R.string.share_success);
                }
            }
        });

        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean o) throws Exception {
                PostBean postBean = o.getPost();
                int size = adapter.getData().indexOf(postBean);
                if (size == -1) { // 没有找到对应的帖子
                    return;
                }

                PostBean targetPostBean = (PostBean) adapter.getItem(size);
                // Only type -1 (deletion) is handled; other change types leave the list untouched.
                if (o.getType() == -1) {
                    adapter.remove(size);
                    // Count is taken after the removal and reduced by one; an item count of at
                    // most one afterwards is treated as no posts left and gets the empty-campaign
                    // footer.
                    headerView.getCampaignShowPicCount().setText(getString(R.string.allShowPicWithCount, adapter.getItemCount() - 1));

                    if (adapter.getItemCount() <= 1) {
                        CustomerFooterView footerView = new CustomerFooterView(getActivity(), R.layout.stateview_empty_campaign);
                        adapter.removeAllFooterView();
                        adapter.addFooterView(footerView);
                    }
                }
            }
        });

        super.initListener();
        initOnScrollListener();
    }

    /**
     * Reports how far the header image has scrolled off screen, clamped to its height, so the host
     * can fade its toolbar.
     */
    public void initOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int location[] = new int[2];
                headerView.getIvHeader().getLocationOnScreen(location);
                // Example: header height 600 with its top at screen y -250 gives y = 250. A top at
                // -800 is clamped to 600. Once the header item is not the first visible one, y is
                // forced to 600.
                int y = Math.abs(location[1]);
                int headHeight = headerView.getIvHeader().getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() != 0) {
                    y = headHeight;
                }
                if (y > headHeight) {
                    y = headHeight;
                }

                mCallback.OnScrollCallback(headHeight, y);
            }
        });
    }


    @Override
    public void onDatailDataChange(CampaignDetailBean campaignDetailBean) {
        // A null bean is ignored, leaving the loading state on screen.
        if (campaignDetailBean != null) {
            multipleStatusView.showContent();
            mCallback.onDatailDataChange(campaignDetailBean);
            presenter.setDetailData(campaignDetailBean);
            // The property is reset from the bean's own id, replacing the id read from the
            // arguments.
            presenter.setProperty(campaignDetailBean.getId());
            updateHeaderView(campaignDetailBean);

            // The poster is rebuilt after setDetailData because generatePosterView reads the
            // detail from the presenter.
            generatePosterView();
        }
    }

    public final void updateHeaderView(CampaignDetailBean campaignDetailBean) {
        // The header is added only once; later detail reloads, such as after an enrollment event,
        // just refresh its data.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headerView);
        }

        if (headerView != null) {
            headerView.initData(campaignDetailBean);
        }

        if (campaignDetailBean.getStatus() < 2) {
            headerView.setVisibalShowPicCount(false);
        } else {
            headerView.setVisibalShowPicCount(true);

            // Each detail refresh with status 2 or more also triggers a list load.
            presenter.onLoadData();
        }
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        // Each state footer replaces any existing footers, so at most one is shown at a time.
        CustomerFooterView footerView = new CustomerFooterView(getActivity(), R.layout.stateview_empty_campaign);
        adapter.removeAllFooterView();
        adapter.addFooterView(footerView);
    }

    @Override
    public void onHttpError(int code, String message) {
        CustomerFooterView footerView = new CustomerFooterView(getActivity(), R.layout.stateview_error);
        adapter.removeAllFooterView();
        adapter.addFooterView(footerView);
    }

    @Override
    public void onHttpNetworkError(String message) {
        CustomerFooterView footerView = new CustomerFooterView(getActivity(), R.layout.stateview_networkerror);
        adapter.removeAllFooterView();
        adapter.addFooterView(footerView);
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onStatusViewItemClick(int id) {
        if (id == R.id.tvReload) {
            // Reload retries only the post list, not the detail.
            presenter.onLoadData();
        }
    }

    @Override
    public void onHttpDataGet(Object o) {
        BaseItemRecordBean postRecordBean = (BaseItemRecordBean) o;
        // A null record list ends paging without adding data or updating the count.
        if (postRecordBean.records == null) {
            adapter.loadMoreEnd();
            return;
        }

        addData(new ArrayList<>(postRecordBean.records));

        if (needScrollToList) {
            // Position 1 is the first post, just below the header.
            scrollToPosition(1);
            needScrollToList = false;
        }

        // The shown total comes from the server's total, not the number of loaded rows.
        headerView.getCampaignShowPicCount().setText(getString(R.string.allShowPicWithCount, postRecordBean.getTotal()));
    }


    public RichTextWebView getWebView() {
        return headerView.getWebView();
    }

    /**
     * The server check runs first; EnrollmentActivity opens only on success, and failures show the
     * returned message.
     */
    public void clickSignUpNow(final int id) {
        presenter.checkUserType(id + "", new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object o, String message) {
                EnrollmentActivity.start(getActivity(), id);
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                showToast(message);
            }
        });
    }

    /**
     * shareType selects the outcome in getPosterQrCodeUrl: "PYQ", "WEI_BO", or anything else to
     * show the save dialog.
     */
    public void shareClick(String shareType) {
        CampaignPosterView posterView = generatePosterView();
        getPosterQrCodeUrl(shareType, posterView);
    }

    /**
     * Requires the presenter to hold detail data. layoutView is called with the host activity
     * before returning, so the view can later be captured as a bitmap.
     */
    public final CampaignPosterView generatePosterView() {
        NormalPosterBean posterBean = new NormalPosterBean();
        posterBean.setTitle(presenter.getDetailData().getActivityTitle());
        posterBean.setContent(presenter.getDetailData().getActivityContent());
        posterBean.setCoverImage(presenter.getDetailData().getNewActivityBannerUrl());
        posterView = new CampaignPosterView(getContext(), posterBean);
        posterView.layoutView(getActivity());
        return posterView;
    }

    public final void generatePosterToSave(Bitmap bitmap) {
        // Closes the loading dialog opened in getPosterQrCodeUrl before showing the poster dialog.
        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
        DialogUtil.showNormalPosterDialog((BaseActivity) getActivity(), false, bitmap);
    }

    public final void getPosterQrCodeUrl(String shareType, CampaignPosterView posterView) {
        // The loading dialog opens first. The HTTP failure, network error and image load failure
        // callbacks each close it.
        DialogUtil.showLoadingDialog((BaseActivity) getActivity(), R.string.loading_msg_make_poster);

        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("contentId", presenter.getDetailData().getId());

        // Example: "/pages/detail?id=5" loses its leading slash, then splits at the first '?' into
        // page "pages/detail" and scene "id=5".
        String miniProgramShareUrl = presenter.getDetailData().getMiniProgramShareUrl();
        if (miniProgramShareUrl.startsWith("/")) {
            miniProgramShareUrl = miniProgramShareUrl.substring(1);
        }
        int queryIndex = miniProgramShareUrl.indexOf('?');
        String queryString = queryIndex >= 0 ? miniProgramShareUrl.substring(queryIndex + 1) : "";
        map.put("scene", queryString);
        // With no '?', the whole path is the page and the scene is empty.
        String page = queryIndex >= 0 ? miniProgramShareUrl.substring(0, queryIndex) : miniProgramShareUrl;
        map.put("page", page);
        presenter.getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean urlBean, String message) {
                String url = urlBean.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() { // 等待二维码返回再截图
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // After the QR bitmap arrives, the capture waits a further 1000 ms before
                        // drawing the poster.
                        presenter.onCallObservableDelay(1000, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (posterView.getQrCoceView() != null) {
                                    posterView.getQrCoceView().setImageBitmap(resource);
                                    // The QR image is set before the capture so it appears in the
                                    // saved bitmap.
                                    Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                                    if (shareType == "PYQ") {
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                                    } else if (shareType == "WEI_BO") {
                                        socialHelper.shareWB(getActivity(), createWBShareEntity(bitmap), new SocialShareCallback() {
                                            @Override
                                            public void shareSuccess(int i) {
                                                showToast(getString(R.string.share_success));
                                            }

                                            @Override
                                            public void socialError(String s) {
                                                showToast(s);
                                            }
                                        });
                                        // The loading dialog closes as soon as the Weibo share
                                        // starts; the callback only shows a toast.
                                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                                    } else {
                                        generatePosterToSave(bitmap);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                    }
                });
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                // Both failure paths close the loading dialog and show the server or network
                // message.
                DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the Weibo text from the quoted title, the plain-text content (HTML removed) and a
     * fixed suffix. An image entry is returned when a bitmap is given, else a text-only one.
     */
    public final ShareEntity createWBShareEntity(Bitmap bitmap) {
        StringBuilder bd = new StringBuilder();

        CharSequence content = Html.fromHtml(presenter.getDetailData().getActivityContent());
        String title = presenter.getDetailData().getActivityTitle();
        if (!TextUtils.isEmpty(title)) {
            bd.append(getString(R.string.share_to_weibo_quotation_marks, title));
        }
        // Content longer than 90 characters is cut to its first 89. Example: 120 characters become
        // 89, while exactly 90 characters are kept whole.
        bd.append(!TextUtils.isEmpty(content) && content.length() > 90 ? content.subSequence(0, 89) : content);
        bd.append(getString(R.string.share_to_weibo_text));

        if (bitmap != null) {
            return WBShareEntity.createImageTextInfo(bitmap, bd.toString());
        } else {
            return WBShareEntity.createTextInfo(bd.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // socialHelper is null if initData never ran, hence the check.
        if (socialHelper != null) {
            socialHelper.clear();
        }
    }
}
