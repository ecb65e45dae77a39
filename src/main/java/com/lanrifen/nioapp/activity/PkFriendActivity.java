/*
 * Shows a friends' quiz-PK screen: a header with the PK question, a paged list of PK results, and
 * a footer with a rules link; it also lets the user send a challenge to WeChat as a mini-program
 * card or as a poster image. initData asks the presenter for the PK info and the first page, and
 * the view callbacks fill the header, the list and the footer. Share flow: either invite button
 * opens the share dialog, then shareChallenge requests share info, then onShareInfoLoaded stores
 * the share id in the presenter and calls shareMiniProgram or sharePoster. Both share paths read
 * that share id back and also read the question id and text from headerView, so they expect the
 * header data to be loaded already.
 */
package com.lanrifen.nioapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.PkResultAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.PkFriendBean;
import com.lanrifen.nioapp.bean.PkResultBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.HeaderQuestionPk;
import com.lanrifen.nioapp.view.QuestionSharePosterView;
import com.lanrifen.nioapp.view.QuestionShareWxView;
import com.rentafen.toolkit.router.ARouterManager;

import g.f.a.u.l.g_2;
import g.f.a.u.m.f_2;
import g.o.d.o_2;
import lib.app.common.graphics.BitmapUtils;
import lib.app.module.contract.PkFriendView;
import lib.app.module.presenter.PkFriendPresenter;
import lib.app.share.manager.ShareManager;
import lib.app.share.model.ShareContent;
import lib.app.util.JsonUtils;
import lib.app.util.dialog.DialogUtils;
import lib.framework.image.ImageLoader;
import lib.framework.mvp.http.callback.HttpCallback;
import lib.toolkit.util.context.AppContextHolder;
import lib.toolkit.util.task.BaseTask;
import lib.toolkit.util.url.AppUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 微信问答PK好友页面
 */
public class PkFriendActivity extends BaseListRAMActivity<PkFriendPresenter>
		implements PkFriendView {

	public TextView inviteButton;
	public MultipleStatusView statusView;
	public HeaderQuestionPk headerView;
	/**
	 * Stays null until the first data or empty callback creates it; the two callbacks use the null
	 * check so that the footer is only added once.
	 */
	public View footerView;


	@Override
	public int getLayoutResID() {
		return R.layout.activity_pkfriend;
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		return new PkResultAdapter();
	}

	@Override
	public void initView() {
		// Pull-to-refresh is off and paging is on; both flags are assigned before the base class
		// initialization runs.
		refreshEnabled = false;
		loadMoreEnabled = true;
		super.initView();
		inviteButton = (TextView) findViewById(R.id.btn_invite_friend);
		statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
		// A tap on the reload view inside the status view starts a full reload of both the header
		// info and the list.
		statusView.setOnRetryClickListener(retry -> initData(), new int[]{R.id.tvReload});

		headerView = new HeaderQuestionPk(this);
		adapter.addHeaderView(headerView);
	}

	@Override
	public void initListener() {
		super.initListener();
		inviteButton.setOnClickListener(v -> showShareDialog());
	}

	public final void showShareDialog() {
		DialogUtils.showDialogFragment(this, ShareDialog
				.newInstance(192,
						getResources().getString(R.string.activity_question_wechat_challenge),
						getResources().getString(R.string.activity_question_wechat_pyq_challenge),
						"",
						"",
						new BaseDialogFragment.DialogCreator() {
							@Override
							public Dialog createDialog(Context context) {
								Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
								dialog.setContentView(R.layout.dialog_share);
								return dialog;
							}
						}, true, (bundle, shareType) -> {
					// Other share targets offered by the dialog are ignored, so only the two
					// WeChat choices request share info.
					if (shareType == ShareDialog.TYPE_WECHAT_FRIEND || shareType == ShareDialog.TYPE_WECHAT_MOMENTS) {
						shareChallenge(shareType);
					}
				}), "ShareDialog");
	}

	public final void shareChallenge(int shareType) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The server type is 2 for WeChat Moments and 1 for a WeChat friend; for example, choosing
		// Moments sends type 2.
		map.put("type", shareType == ShareDialog.TYPE_WECHAT_MOMENTS ? 2 : 1);
		map.put("buryType", 1);
		// Needs headerView's question id, which is only meaningful after onPkInfoLoaded has filled
		// the header.
		map.put("questionContentId", headerView.getQuestionContentId());
		((PkFriendPresenter) presenter).requestShareInfo(map, shareType);
	}

	@Override
	public void initData() {
		presenter.loadPkInfo();
		presenter.onLoadData();
	}

	@Override
	public void onHttpCompleted() {
		super.onHttpCompleted();
		// The rules click listener is attached again on every completed request, but only once a
		// footer exists.
		if (footerView != null) {
			footerView.findViewById(R.id.tv_act_rule).setOnClickListener(view -> {
				String ruleUrl = AppUrls.getPkRuleUrl();
				Intent intent = new Intent();
				intent.putExtra("webview_url", ruleUrl);
				intent.putExtra("webview_title", getString(R.string.activity_question_pk_friends_rule));
				ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
			});
		}

	}

	@Override
	public void onHttpDataGet(Object data) {
		statusView.showContent();
		BaseItemRecordBean itemList = (BaseItemRecordBean) data;
		List list = itemList.getRecords();
		// An empty page or a null record list adds nothing, and the check below then ends paging.
		if (list != null && list.size() > 0) {
			PkResultBean lastItem = (PkResultBean) list.get(list.size() - 1);
			presenter.setLastId(lastItem.getId()); //在addPageData之前记录最后一条的id
			addPageData(list);
		}
		// Load-more stays open after a page with records and is ended when a page has none.
		if (list != null && list.size() > 0) {
			adapter.loadMoreComplete();
		} else {
			adapter.loadMoreEnd();
		}
		//添加页脚
		if (footerView == null) {
			// Created only on the first page that arrives; the two message lines of the
			// empty-state layout are hidden because the list has content.
			footerView = new CustomerFooterView(currActivity, R.layout.stateview_empty_pk_friends);
			footerView.findViewById(R.id.tv_footer_msg0).setVisibility(View.GONE);
			footerView.findViewById(R.id.tv_footer_msg1).setVisibility(View.GONE);
			adapter.removeAllFooterView();
			adapter.addFooterView(footerView);
		}

	}

	@Override
	public void onHttpEmptySuccess(String msg) {
		adapter.loadMoreEnd();
		// When a footer already exists, only load-more is ended. Otherwise the empty-state footer
		// is added with its message lines still visible.
		if (footerView == null) {
			statusView.showContent();
			//数据为空,添加页脚
			footerView = new CustomerFooterView(currActivity, R.layout.stateview_empty_pk_friends);
			adapter.removeAllFooterView();
			adapter.addFooterView(footerView);
		}
	}


	@Override
	public void onPkInfoLoaded(PkFriendBean data) {
		statusView.showContent();
		headerView.setData(data);
		// The header's own invite button opens the same share dialog as the bottom button.
		headerView.getBtnInvite().setOnClickListener(v -> showShareDialog());
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		return false;
	}

	@Override
	public void onShareInfoLoaded(Object data, int shareType) {
		// A null response does nothing; no share is attempted and no message is shown.
		if (data == null) {
			return;
		}
		o_2 jsonNode = JsonUtils.convert(data, o_2.class);
		// Nothing happens unless the node's check passes for both "shareId" and
		// "miniProgramShareUrl".
		if (jsonNode.c("shareId") && jsonNode.c("miniProgramShareUrl")) {
			int shareId = jsonNode.a("shareId").c();
			// The id is stored in the presenter before the WeChat install check, so it stays set
			// even when the share stops there. createWxShareObject and sharePoster read it back
			// when they build their parameters.
			presenter.setShareId(shareId);
			String routerUrl = "";
			if (shareType == ShareDialog.TYPE_WECHAT_FRIEND) {
				if (!ShareManager.getInstance().getWechatShare().isInstalled()) {
					showToast(R.string.wechatIsNotInstall);
					return;
				}
				routerUrl = jsonNode.a("miniProgramShareUrl").g();
				shareMiniProgram(routerUrl);
			} else if (shareType == ShareDialog.TYPE_WECHAT_MOMENTS) {
				if (!ShareManager.getInstance().getWechatShare().isInstalled()) {
					showToast(R.string.wechatIsNotInstall);
					return;
				}
				routerUrl = jsonNode.a("miniProgramShareUrl").g();
				sharePoster(routerUrl);
			}
		}
	}


	/**
	 * Sends the prepared card to WeChat as a mini-program share.
	 */
	public final void shareMiniProgram(String routerUrl) {
		ShareContent wxMiniProgramObject = createWxShareObject(routerUrl);
		ShareManager.getInstance().getWechatShare().shareMiniProgram(wxMiniProgramObject);
	}

	public final void sharePoster(String routerUrl) {
		String shareTitle = getString(R.string.activity_question_share_challenge_title);
		String shareDesc = getResources().getString(R.string.activity_question_want_try);
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer routerParams = new StringBuffer();
		// The scene string carries the share id with vt=2 for posters; for example, a share id of
		// 57 gives "sid=57&vt=2".
		routerParams.append("sid=").append(presenter.getShareId()).append("&vt=").append("2");
		map.put("scene", routerParams.toString());
		map.put("page", routerUrl);
		map.put("type", 8);
		map.put("contentId", headerView.getQuestionContentId());
		// Order: show the loading dialog, build the poster view, request the QR code, load its
		// bitmap, wait 100 ms, draw the QR into the poster, capture the poster as an image and
		// share it.
		DialogUtils.showLoading(PkFriendActivity.this, R.string.loading_msg_make_poster);
		String shareContent = getString(R.string.activity_question_share_wx_title, headerView.getAbout());
		QuestionSharePosterView sharePosterView = new QuestionSharePosterView(this, shareContent, shareTitle + "，" + shareDesc, true);
		sharePosterView.showAtSize(PkFriendActivity.this);
		((PkFriendPresenter) presenter).requestPosterCode(map, new HttpCallback() {
			@Override
			public void onHttpSuccess(Object o, String msg) {
				if (o != null) {
					o_2 jsonNode = JsonUtils.convert(o, o_2.class);
					String qrCode = jsonNode.a("url").g();
					ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), qrCode, new g_2<Bitmap>() {

						@Override
						public void onResourceReady(Bitmap bitmap, f_2<? super Bitmap> transition) {
							((PkFriendPresenter) presenter).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new BaseTask() {
								@Override
								public void execute() {
									super.execute();
									// If the poster has no QR image view, nothing is shared and
									// this step does not dismiss the loading dialog.
									if (sharePosterView.getQrImg() != null) {
										sharePosterView.getQrImg().setImageBitmap(bitmap);
										Bitmap shareBitmap  = BitmapUtils.fromView(sharePosterView);
										ShareManager.getInstance().getWechatShare().shareImage(shareBitmap);
										DialogUtils.dismissLoading(currActivity);
									}
								}
							});

						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							// A failed image load closes the loading dialog and shares nothing.
							DialogUtils.dismissLoading(currActivity);
						}
					});
				}
			}

			@Override
			public void onHttpFail(int code, String msg) {
				showToast(msg);
			}

			@Override
			public void onNetWorkError(String msg) {
				showToast(msg);
			}

			@Override
			public void onComplete() {
				// Runs after either the success or a failure callback, so the loading dialog is
				// closed on every completed request.
				DialogUtils.dismissLoading(currActivity);
			}
		});
	}

	/**
	 * 小程序分享参数设置
	 *
	 * @param routerUrl 小程序页面跳转链接
	 */
	public ShareContent createWxShareObject(String routerUrl) {
		ShareContent wxMiniProgramObject = new ShareContent();
		// Builds a mini-program card: a web page fallback URL, a rendered thumbnail, a description
		// and the mini-program path.
		wxMiniProgramObject.setType(0);
		wxMiniProgramObject.setWebpageUrl("https://www.carbrand.example/");
		String shareContent = getString(R.string.activity_question_share_wx_title, headerView.getAbout());
		QuestionShareWxView shareView = new QuestionShareWxView(this, shareContent, true);
		shareView.showAtSize(this);
		// The thumbnail is the rendered share view, captured as an image.
		Bitmap shareBitmap = BitmapUtils.fromView(shareView);
		String shareDesc = getString(R.string.activity_question_share_challenge_title) + getString(R.string.activity_question_share_help_title_try);
		StringBuffer routerParams = new StringBuffer();
		// The path adds the share id with vt=1; for example, routerUrl "pages/pk" and share id 57
		// give "pages/pk?sid=57&vt=1".
		routerParams.append(routerUrl).append("?").append("sid=").append(presenter.getShareId()).append("&vt=").append("1");
		wxMiniProgramObject.setPath(routerParams.toString()); //小程序路径
		wxMiniProgramObject.setDescription(shareDesc); //分享描述
		wxMiniProgramObject.setThumbBitmap(shareBitmap);
		return wxMiniProgramObject;
	}

}
