/*
 * Shows one piece of community content with its comment list below it. The content can be a post,
 * an article, or a live item, chosen by contentType. The start overloads pack intent extras, and
 * initData reads them back. initData maps the incoming contentType, shows a skeleton, and asks the
 * presenter to load the content. The presenter answers through onDatailDataChange, which binds the
 * shared post field into header views and then calls presenter.onLoadData; comment pages arrive in
 * onHttpDataGet. Replies go out through CommentActivity. The results come back through
 * onCommentDataChange and through event-bus subscriptions set up in initListener. Both paths read
 * the shared replyType and commentPosition fields, so these must be set before CommentActivity is
 * opened.
 */
package com.dalviren.community.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.extension.CommonExtensions;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.router.ShareRouter;
import com.lanrifen.commonui.FocusStatusUtils;
import com.lanrifen.commonui.base.BaseListWebViewVideoFullScreenRAMActivity;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.growingio.GrowingIOUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.listener.HeadChildViewListener;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.parser.MentionParserConverter;
import com.lanrifen.commonui.skeleton.SkeletonBuilder;
import com.lanrifen.commonui.skeleton.SkeletonScreen;
import com.lanrifen.commonui.skeleton.SkeletonUtils;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.lanrifen.sharesdk.bean.ShareInfo;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.lanrifen.socialshare.ShareHelper;
import com.lanrifen.socialshare.callback.ShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.ShareEntityFactory;
import com.lanrifen.socialshare.utils.SocialUtils;
import com.rentafen.toolkit.ToolkitConstants;
import com.rentafen.toolkit.ToolkitUtils;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.extension.ImageExtensions;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.storage.StorageUtils;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.dalviren.chat.ChatUtils;
import com.dalviren.community.CommunityColorIds;
import com.dalviren.community.CommunityDrawableIds;
import com.dalviren.community.R;
import com.dalviren.community.adapter.CommentAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CollectRequestModel;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentChangeBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.StringRes;
import com.dalviren.community.iview.PostDetailView;
import com.dalviren.community.listener.CommentLongPressListener;
import com.dalviren.community.listener.TopicClickListener;
import com.dalviren.community.listener.CopyTextListener;
import com.dalviren.community.listener.CommentActionListener;
import com.dalviren.community.listener.FocusChangeListener;
import com.dalviren.community.presenter.ObservableDelayPresenter;
import com.dalviren.community.view.ErrorStatusFooterView;
import com.dalviren.community.view.HeaderPostDetailView;
import com.dalviren.community.view.LiveHeaderView;
import com.dalviren.community.view.NextHeaderPostDetailView;
import com.dalviren.community.view.PgcUgcPosterView;
import com.dalviren.community.view.popupwindow.CommentPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

@Route(path = "/community/PostDetailActivity")
public class PostDetailActivity extends BaseListWebViewVideoFullScreenRAMActivity<ObservableDelayPresenter> implements
	PostDetailView,
	HeadChildViewListener,
	CommentActionListener,
	ShareCallback,
        FocusChangeListener,
        CommentLongPressListener,
        CopyTextListener,
	MultipleStatusView.OnStatusRetryListener,
	BaseQuickAdapter.OnItemChildLongClickListener,
	CommentPopupWindow.PopupActionListener,
	TopicClickListener,
	View.OnClickListener
{
	/**
	 * Request code for the editor opened from the EDIT share action; an OK result with this code
	 * reloads the post in onActivityResult.
	 */
	private static final int REQUEST_CODE_VIDEO = 11;

	public TextView bottomCommentCount;
	public TextView praiseCountView;
	public LottieAnimationView praiseLottie;
	public TextView favoriteCountView;

	public ImageView playButton;
	public ImageView videoBackButton;
	public GlideImageView coverImage;
	public SuperPlayerView superPlayerView;
	public CollapsingToolbarLayout collapsingToolbar;
	public View bottomBar;
	/**
	 * Set just before CommentActivity is opened: 1 means a comment on the post, 2 means a reply to
	 * a comment. onCommentAction can also store 3 or 4. CommentTransBean events and
	 * onCommentDataChange act only on values 1 and 2.
	 */
	public int replyType;

	/**
	 * 设置是否需要显示右上角菜单栏
	 */
	public boolean needShareBtn;
	public RelativeLayout activityLayout;

	public ShareHelper shareHelper;
	/**
	 * Comes from the "is_pgv" extra, or is forced true when the incoming contentType is 46. It
	 * chooses the share URL, feeds presenter and liveHeaderView, and decides whether onDestroy
	 * releases the player.
	 */
	public boolean isPgv;
	/**
	 * Holds the normalized value (for example 44 becomes 6); getShareContentType maps it back for
	 * sharing.
	 */
	public int contentType;
	/**
	 * Position of this item in the caller's list, -1 when the extra is absent. It is sent with
	 * PostChangeBean and delete events so that list can update that row.
	 */
	public int contentItemIndex;
	/**
	 * 记录评论的位置
	 */
	public int commentPosition;
	/**
	 * 点赞状态，点赞数，从外面传过来，如果有就初始化
	 */
	public boolean isPraise;
	/**
	 * When non-empty, together with isPraise it overrides the praise state and count of the loaded
	 * post in onDatailDataChange.
	 */
	public String praiseCountExtra;
	/**
	 * 是否滑动，如果都发送评论，直接滑动到comment
	 */
	public boolean contentScroll;
	/**
	 * 弹窗
	 */
	public CommentPopupWindow commentPopupWindow;

	/**
	 * playPraiseAnimation adds a new listener on each call, so several onAnimationEnd calls can
	 * fire together. Only the first within 500 ms toggles the praise; the rest return early.
	 */
	public long lastPraiseTime = 0L;

	/**
	 * Built in initData and hidden by onHttpCompleted or onDatailError.
	 */
	public SkeletonScreen skeletonScreen;
	public TopBarView topBar;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_postdetail;
	}

	public MultipleStatusView contentStatusView;
	public MultipleStatusView outerStatusView;
	/**
	 * Set to null in initData when contentType is 7. Code that may run for that type branches on
	 * presenter.getContentType() and uses liveHeaderView instead.
	 */
	public HeaderPostDetailView headerView;
	public LiveHeaderView liveHeaderView;
	public NextHeaderPostDetailView nextHeaderView;
	/**
	 * Stays null until onDatailDataChange runs, so most user-action handlers return early while it
	 * is null.
	 */
	public PostBean post;
	public MentionTextView commentInput;
	public RelativeLayout videoLayout;
	public FrameLayout videoContainer;
	public ErrorStatusFooterView errorFooter;

	//启动详情页
	public static void start(Context context, String id, int contentType, int contentItemIndex) {
		// Every start overload returns without launching when id is empty. Extras left out fall
		// back to defaults in initData: need_share_btn true, is_pgv false, contentItemIndex -1,
		// content_scroll false.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("contentType", contentType);
		intent.putExtra("contentItemIndex", contentItemIndex);
		context.startActivity(intent);
	}

	/**
	 * Also passes is_pgv, which initData reads before mapping contentType.
	 */
	public static void start(Context context, String id, int contentType, boolean isPgv, int contentItemIndex) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("contentType", contentType);
		intent.putExtra("is_pgv", isPgv);
		intent.putExtra("contentItemIndex", contentItemIndex);
		context.startActivity(intent);
	}

	/**
	 * With contentScroll true, the first non-null comment page in onHttpDataGet scrolls the list
	 * to position 1 once.
	 */
	public static void start(Context context, String id, int contentType, int contentItemIndex, boolean contentScroll) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("contentType", contentType);
		intent.putExtra("contentItemIndex", contentItemIndex);
		intent.putExtra("content_scroll", contentScroll);
		context.startActivity(intent);
	}

	/**
	 * The praise state and count passed here replace the server values when the post is bound, so
	 * the screen matches the caller's list.
	 */
	public static void start(Context context, String id, int contentType, int contentItemIndex, boolean isPraise,
			String praiseCount, boolean needShareBtn) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("contentType", contentType);
		intent.putExtra("contentItemIndex", contentItemIndex);
		intent.putExtra("isPraise", isPraise);
		intent.putExtra("praiseCount", praiseCount);
		intent.putExtra("need_share_btn", needShareBtn);
		context.startActivity(intent);
	}

	/**
	 * articleId and come_from_type are read only for contentType 4 or 6, where they go to
	 * presenter.loadArticle; the source type defaults to 2.
	 */
	public static void start(Context context, String id, String articleId, int contentType, int contentItemIndex,
			boolean isPraise, String praiseCount, boolean needShareBtn, int comeFromType) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("articleId", articleId);
		intent.putExtra("contentType", contentType);
		intent.putExtra("contentItemIndex", contentItemIndex);
		intent.putExtra("isPraise", isPraise);
		intent.putExtra("praiseCount", praiseCount);
		intent.putExtra("need_share_btn", needShareBtn);
		intent.putExtra("come_from_type", comeFromType);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		// Cleared before super.initView() runs, which keeps pull-to-refresh off for this screen.
		refreshEnabled = false;
		super.initView();

		topBar = findViewById(R.id.topBarView);
		setSupportActionBar(topBar);

		bottomCommentCount = findViewById(R.id.tvBottomCommentCount);
		praiseCountView = findViewById(R.id.tvPraiseCount);
		praiseLottie = findViewById(R.id.tvPraiseLottie);
		favoriteCountView = findViewById(R.id.tvFavoriteCount);

		videoContainer = findViewById(R.id.fl_video);
		contentStatusView = findViewById(R.id.multipleStatusView);
		outerStatusView = findViewById(R.id.multipleStatusViewOut);

		commentInput = findViewById(R.id.tvIWantToSay);

		playButton = findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		superPlayerView = findViewById(R.id.videoview);
		videoLayout = findViewById(R.id.rl_video);
		collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
		bottomBar = findViewById(R.id.bottonBar);
		activityLayout = findViewById(R.id.fl_activity);

		videoBackButton = findViewById(R.id.video_back);
		coverImage = findViewById(R.id.ivCover);
		videoBackButton.setOnClickListener(this);

		// Both header views take the raw contentType extra, not the mapped field, so an incoming
		// 44 reaches them as 44.
		nextHeaderView = new NextHeaderPostDetailView(currActivity, getIntent().getIntExtra("contentType", 0));
		errorFooter = new ErrorStatusFooterView(this);
		headerView = new HeaderPostDetailView(this, getIntent().getIntExtra("contentType", 0), this, this, this, this);
		// The live header's callback opens CommonVideoActivity and asks the presenter for the
		// video page. Integer.valueOf throws NumberFormatException when id is not numeric.
		liveHeaderView = new LiveHeaderView(this, (url,title,id,isLive) -> {
			CommonVideoActivity.start(this,url,"",isLive);
			presenter.loadVideoPage(Integer.valueOf(id).intValue());
		});

		// 开启硬件加速
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public void initListener() {
		super.initListener();

		// A CommentTransBean on the bus is submitted only while replyType is 1 or 2; other values
		// drop it.
		presenter.toObservable(CommentTransBean.class, new Consumer<CommentTransBean>() {
			@Override
			public void accept(CommentTransBean commentTransBean) {
                switch (replyType) {
                    case 1:
                    case 2:
						submitComment(commentTransBean);
                        break;
                    default:
				}

			}
		});

		// The tvReload button inside contentStatusView is routed to onRetry.
		contentStatusView.setOnRetryListener(this, new int[]{R.id.tvReload});

		listAdapter.setOnItemChildLongClickListener(this);

		presenter.toObservable(String.class, new Consumer<String>() {
			@Override
			public void accept(String str) throws Exception {
				if ("ShareSuccess".equals(str)) {
					showToast(StringRes.share_success);
				}
			}
		});

		// Applies comment changes made on other screens. The comment is found with indexOf, which
		// relies on CommentBean.equals, and an event for a comment not in the list is ignored.
		presenter.toObservable(CommentChangeBean.class, new Consumer<CommentChangeBean>() {
			@Override
			public void accept(CommentChangeBean commentChangeBean) throws Exception {
				CommentBean bean = commentChangeBean.getComment();
				int index = listAdapter.getData().indexOf(bean);
				if (index == -1) {
					return;
				}
				CommentBean parentBean = (CommentBean) listAdapter.getItem(index);
				switch (commentChangeBean.getType()) {
					// Type 2 means a child reply was added. The records list is copied before
					// appending so the bean receives a new list, and the full row is redrawn.
					case 2:
						updateCommentCount(1);
						CommentBean newCommentBean = (CommentBean) getCommentItem(index);
						List<CommentBean> list = newCommentBean.getRecords();
						newCommentBean.setChildCommentCount(newCommentBean.getChildCommentCount() + 1);
						ArrayList<CommentBean> temp = new ArrayList<>();
						if (list != null) {
							temp.addAll(list);
						}
						temp.add(commentChangeBean.getChangeChild());
						newCommentBean.setRecords(temp);
						listAdapter.notifyItemChanged(index + listAdapter.getHeaderLayoutCount());
						break;
					// Type 0 copies the praise state onto the list item and redraws the row at
					// commentPosition with the "PRAISECHANGE" payload.
					case 0:
						parentBean.setPraiseLogo(bean.getPraiseLogo());
						parentBean.setPraiseCount(bean.getPraiseCount());
						listAdapter.notifyItemChanged(commentPosition + listAdapter.getHeaderLayoutCount(), "PRAISECHANGE");
						break;
					// Type -1 removes the row and subtracts the comment and its children, so a
					// comment with 3 replies lowers the total by 4.
					case -1:
						listAdapter.remove(index);
						updateCommentCount(-1 - parentBean.getChildCommentCount());
						break;

					// Type -2 removes one child reply from the records and decrements both counts.
					case -2:
						updateCommentCount(-1);
						parentBean.setChildCommentCount(parentBean.getChildCommentCount() - 1);
						parentBean.getRecords().remove(commentChangeBean.getChangeChild());
						listAdapter.notifyItemChanged(commentPosition + listAdapter.getHeaderLayoutCount(), "CHILDCHANGE");
						break;
				}
			}
		});

		// Only type-3 events for the post's author update the follow button. When headerView is
		// null (contentType 7), the post status is also left unchanged.
		presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
			@Override
			public void accept(FocusChangeBean focusChangeBean) throws Exception {
				if (focusChangeBean == null) {
					return;
				}
				if (focusChangeBean.getType() == 3) {
					//focus change
					if (post == null) {
						return;
					}
					if (focusChangeBean.getUserId().equals(post.getUserId())) {
						if (headerView != null) {
							post.setStatus(focusChangeBean.getStatus());
							FocusStatusUtils.setStatus(headerView.getBtnFocusStatus(), focusChangeBean.getStatus());
						}
					}
				}
			}
		});
	}


	@Override
	public void initData() {
		shareHelper = SocialUtils.INSTANCE.socialHelper;
		// A routed launch can wrap the original intent as a parcelable extra keyed by the route
		// path; otherwise the launching intent itself holds the extras.
		Intent intent = getIntent().getParcelableExtra("/community/PostDetailActivity");
		if (intent == null) {
			intent = getIntent();
		}

		needShareBtn = intent.getBooleanExtra("need_share_btn", true);
		isPgv = intent.getBooleanExtra("is_pgv", false);

		// With no share button, the right icon is hidden and the title is fixed.
		// onDatailDataChange sets that title again after it writes the post title.
		if (!needShareBtn) {
			topBar.getRightIconView().setVisibility(View.GONE);
			topBar.setTitleText(getResources().getString(StringRes.mall_order_comment));
		} else {
			topBar.getRightIconView().setVisibility(View.VISIBLE);
		}

		String id = intent.getStringExtra("id");
		contentType = intent.getIntExtra("contentType", 0);
		// Incoming codes are mapped: 44 to 6, 45 to 7, 46 to 7 with isPgv forced true and
		// favorites hidden, 47 to 8, 48 to 4. getShareContentType reverses this, so 46 comes back
		// as 46.
		if (contentType == 44) {
			contentType = 6;
		} else if (contentType == 45) {
			contentType = 7;
		} else if (contentType == 46) {
			contentType = 7;
			isPgv = true;
			favoriteCountView.setVisibility(View.GONE);
		} else if (contentType == 47) {
			contentType = 8;
		} else if (contentType == 48) {
			contentType = 4;
		}
		// The presenter gets the flags and the id before any load call below uses them.
		presenter.setPgv(isPgv);
		liveHeaderView.setPgv(isPgv);
		presenter.setPostInfo(id, contentType);

		// Types 4, 2 and 8 use the pgc skeleton layout; every other type uses the ugc one.
		int skeletonLayoutId = (contentType == 4
			|| contentType == 2
		|| contentType == 8) ?
			R.layout.post_detail_pgc_skeleton : R.layout.post_detial_ugc_skeleton;

		//加载进度
		SkeletonBuilder.Config build = SkeletonUtils.bind(contentStatusView);
		build.setLayoutRes(skeletonLayoutId);
		build.setDuration(2000);
		SkeletonBuilder.Config config = build.setBackgroundColor(CommunityColorIds.backgroundPlaceholder);
		config.setShimmerAngle(0);
		skeletonScreen = config.build();

		// Articles load only after READ_PHONE_STATE is granted. A denial shows a toast and starts
		// no load.
		if (contentType == 4 || this.contentType == 6) {
			RxPermissions rxPermissions = new RxPermissions(this);
			int sourceType = intent.getIntExtra("come_from_type", 2);
			String articleId = intent.getStringExtra("articleId");
			rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
				if (granted) {//权限获取成功
					presenter.loadArticle(sourceType,articleId);
				} else {//权限获取失败
					showToast(StringRes.activity_toast_no_permission);
				}
			});
		} else if (contentType == 7) {
			// The live branch keeps the screen on and drops headerView, so later code must use
			// liveHeaderView.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			headerView = null;
			favoriteCountView.setVisibility(View.GONE);
			//获取直播
			presenter.loadLive();
		} else {
			//获取常发的内容
			presenter.loadPost();
		}

		// These extras are read after the load call; they are used later by onDatailDataChange and
		// onHttpDataGet.
		contentItemIndex = intent.getIntExtra("contentItemIndex", -1);
		isPraise = intent.getBooleanExtra("isPraise", false);
		praiseCountExtra = intent.getStringExtra("praiseCount");
		contentScroll = intent.getBooleanExtra("content_scroll", false);
	}

	/**
	 * Runs when a request finishes, hiding both the skeleton and any loading dialog.
	 */
	@Override
	public void onHttpCompleted() {
		skeletonScreen.hide();
		LoadingDialog.dismissLoading(this);
	}

	@Override
	public void onHttpDataGet(Object tData) {
		// Receives one page of comments. Null records end load-more without adding rows.
		contentStatusView.showContent();
		BaseItemRecordBean itemRecord = (BaseItemRecordBean) tData;
		if (itemRecord.records == null) {
			listAdapter.loadMoreEnd();
			return;
		}
		// The records are copied into a new list before they are handed to the adapter.
		appendRecords(new ArrayList(itemRecord.records));
		if (contentScroll) {
			loadPage(1);
			contentScroll = false;
		}
	}

	@Override
	public void onHttpEmptySuccess(String msg) {
		// The empty-comment state is shown as a list footer, so the header content stays visible.
		contentStatusView.showContent();

		errorFooter.showTvReload(false);
		errorFooter.setErrorStatusTxt(StringRes.state_empty_comment);
		errorFooter.setErrorStatusDrawableTop(CommunityDrawableIds.ic_stateflag_nocomment);

		// The same errorFooter is reused, and it is added only when no footer exists, so repeated
		// callbacks do not stack footers.
		if (listAdapter.getFooterLayoutCount() <= 0) {
			listAdapter.addFooterView(errorFooter);
		}
	}


	@Override
	public void onHttpError(int errorCode, String errorMsg) {
		// Same footer as the empty state, but with the reload button shown; onRetry handles its
		// tap.
		errorFooter.showTvReload(true);
		errorFooter.setErrorStatusTxt(StringRes.state_error);
		errorFooter.setErrorStatusDrawableTop(CommunityDrawableIds.ic_stateflag_networkerror);

		if (listAdapter.getFooterLayoutCount() <= 0) {
			listAdapter.addFooterView(errorFooter);
		}
	}

	@Override
	public void onHttpNetworkError(String errorMsg) {
		errorFooter.showTvReload(true);
		errorFooter.setErrorStatusTxt(StringRes.state_networderror);
		errorFooter.setErrorStatusDrawableTop(CommunityDrawableIds.ic_stateflag_networkerror);

		if (listAdapter.getFooterLayoutCount() <= 0) {
			listAdapter.addFooterView(errorFooter);
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// A row tap opens a reply to that comment, recording where to insert the result.
		commentPosition = position;
		replyType = 2;
		CommentBean bean = (CommentBean) getCommentItem(position);
		CommentActivity.start(this, new CommentTransBean(bean), replyType);
	}

	@Override
	public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		CommentBean bean = (CommentBean) getCommentItem(position);
		// Praise is toggled locally before the request is sent. A praiseLogo of 1 counts as
		// praised: "12" with logo 2 becomes logo 1 and "13". Undoing a praise on a count of "0"
		// leaves "0", and an unparseable count is treated as 0.
		if (view.getId() == R.id.tvPraiseCount || view.getId() == R.id.tvPraiseLottie) {
			if (!UserManager.getInstance().isLogin()) {
				ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
				return true;
			}
			int praiseCount;
			try {
				praiseCount = Integer.valueOf(bean.getPraiseCount());
			} catch (Exception e) {
				praiseCount = 0;
			}
			bean.setPraiseLogo(bean.getPraiseLogo() == 1 ? 2 : 1);

			if (bean.getPraiseLogo() == 1) {
				bean.setPraiseCount(String.valueOf(praiseCount + 1));
			} else if (praiseCount >= 1) {
				bean.setPraiseCount(String.valueOf(praiseCount - 1));
			}

			presenter.praiseComment(bean);

			adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
		} else if (view.getId() == R.id.tvContent) {
			// Tapping the comment text starts a reply, the same as a row tap.
			commentPosition = position;
			replyType = 2;
			CommentActivity.start(this, new CommentTransBean((CommentBean) getCommentItem(position)), 2);
		} else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
            UserStatusActivity.start(this, bean.getCreateId());
        }
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on each resume so a draft saved while away shows up in the input box.
		refreshCommentInput();
	}

	@Override
	public ViewGroup getTitleBar() {
		return topBar;
	}

	@Override
	public FrameLayout getVideoContentLayout() {
		return videoContainer;
	}

	@Override
	public RichTextWebView getWebView() {
		// The live type has no headerView, so its WebView comes from liveHeaderView.
		if (presenter.getContentType() == 7) {
			return liveHeaderView.getWebView();
		}
		return headerView.getWebView();
	}

	//评论输入框
	public void refreshCommentInput() {
		// Fills the input box with a saved draft, or with the default hint when no draft applies.
		if (post == null) {
			return;
		}
		Gson gson = new Gson();
		// The draft is kept as JSON under the "CommentActivity" key.
		CommentTransBean transBean = gson.fromJson(StorageUtils.getString(AppHelper.getInstance().getContext(), "CommentActivity", ""), CommentTransBean.class);
		String commentRichText = AppHelper.getInstance().getContext().getString(StringRes.comment_iwanttosay);
		// The draft is used only when it targets this post, checked by comparing it with a
		// CommentTransBean built from the post.
		if (new CommentTransBean(post).equals(transBean)) {
			commentRichText = transBean.getCommentRichText();
		}
		if (!TextUtils.isEmpty(commentRichText)) {
			commentInput.setParserConverter(new MentionParserConverter());
			commentInput.setText(commentRichText);
		} else {
			commentInput.setText(StringRes.comment_iwanttosay);
		}
	}

	public void setupScrollListener() {
		// Fades the top bar in as the cover scrolls away. This runs only from the first bind in
		// onDatailDataChange, so the listener is added once.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Only the RGB part of the theme color is kept; the alpha byte is ORed in on each
			// scroll.
			public int backgroundColor = ThemeUtils.getColor(
				PostDetailActivity.this.getBaseContext(), CommunityColorIds.backgroundMain) & 0xffffff;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				int[] location = new int[2];
				int imageHeight;
				if (presenter.getContentType() == 7) {
					liveHeaderView.getIvCover().getLocationOnScreen(location);
					imageHeight = liveHeaderView.getIvCover().getHeight();
				} else {
					headerView.getIvCover().getLocationOnScreen(location);
					imageHeight = headerView.getIvCover().getHeight();
				}
				// y is how far the cover's top has moved on screen. Once the first visible item is
				// not the header, the bar is treated as fully scrolled.
				int y = Math.abs(location[1]);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof LinearLayoutManager) {
					if (((LinearLayoutManager) manager).findFirstVisibleItemPosition() != 0) {
						y = imageHeight;
					}
				}

				// With imageHeight 600 and y 300, alpha is 127 and the title alpha is 0.5. When
				// imageHeight is 0, y is clamped to 0, the else branch runs, and no division
				// happens.
				y = Math.min(y, imageHeight);
				if (y < imageHeight) {
					int alpha = y * 255 / imageHeight;

					topBar.getTopBarTitleView().setAlpha((float) y / imageHeight);
					topBar.setBackgroundColor(backgroundColor | (alpha << 24));
				} else {
					topBar.setBackgroundColor(backgroundColor | 0xff000000);
					topBar.getTopBarTitleView().setAlpha(1);
				}
				// While less than 50 px has scrolled, circled icons are shown over the cover.
				if (y < 50) {
					topBar.setLeftIcon(CommunityDrawableIds.ic_topbar_back_circle);
					topBar.setRightIcon(CommunityDrawableIds.ic_topbar_share_circle);
				} else {
					topBar.setLeftIcon(CommunityDrawableIds.ic_topbar_back_black);
					topBar.setRightIcon(CommunityDrawableIds.ic_topbar_share_black);
				}
			}
		});

		// top bar绘制alpha效果
		topBar.setBackgroundColor(Color.TRANSPARENT);
		// The bar starts transparent with its title hidden, until the first scroll sets it.
		topBar.getTopBarTitleView().setAlpha(0);
	}


	///////////////////////////////////评论相关/////////////////////////////////////////
	public final void submitComment(CommentTransBean bean) {
		// The submitting dialog is shown before the request is sent.
		LoadingDialog.showSubmitting(this);
		presenter.sendComment(bean);
	}

	public void onClickFavorite(View view) {
		// The collect status and icon flip before the request is sent.
		if (post == null) {
			return;
		}
		if (!UserManager.getInstance().isLogin()) {
			ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
			return;
		}
		// A non-numeric post id is sent as 0.
		post.setCollectStatus(post.isFavorite() ? 0 : 1);
		favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(
			!post.isFavorite() ? CommunityDrawableIds.icon_sqscshouchan :
				CommunityDrawableIds.icon_sqscshoucandianji, 0, 0, 0);
		ToolkitUtils.performHaptic();
		int id;
		try {
			id = Integer.parseInt(post.getId());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			id = 0;
		}
		// The collect type is 3 for contentType 7. For contentType 1 it is 0 when the post type is
		// 0, otherwise 2. Every other type uses 1.
		int type = 1;
		if (post.getContentType() == 7) {
			type = 3;
		} else if (post.getContentType() == 1) {
			type = post.getType() == 0 ? 0 : 2;
		}
		CollectRequestModel collectRequestModel = new CollectRequestModel(id, type, post.getCollectStatus());
		presenter.collect(collectRequestModel);
	}

	public void onScrollTop(View view) {
		// Scrolls to adapter position 1, the same call onHttpDataGet and onCommentDataChange use.
		loadPage(1);
	}

	public void onClickPraise(View view) {
		if (post == null) {
			return;
		}
		if (!UserManager.getInstance().isLogin()) {
			ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
			return;
		}
		// Liking plays the animation first and toggles when it ends; unliking toggles at once.
		if (!post.isPraise()) {
			playPraiseAnimation(praiseLottie);
		} else {
			togglePraise();
		}
	}

	public final void playPraiseAnimation(LottieAnimationView tvPraiseLottie) {
		// The animation is reset to its final frame and cancelled at the end, so the praised icon
		// stays shown.
		ToolkitUtils.performHaptic();
		tvPraiseLottie.setVisibility(View.VISIBLE);
		tvPraiseLottie.playAnimation();
		tvPraiseLottie.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Debounce window, see lastPraiseTime.
				if (System.currentTimeMillis() - lastPraiseTime < 500L) {
					return;
				}
				lastPraiseTime = System.currentTimeMillis();
				tvPraiseLottie.setProgress(1);
				tvPraiseLottie.cancelAnimation();
				togglePraise();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

	}

	public final void togglePraise() {
		// Same counting rule as comment praise: an unparseable count is 0, and a count of 0 is not
		// lowered.
		int praiseCount;
		try {
			praiseCount = Integer.valueOf(post.getPraiseCount());
		} catch (Exception e) {
			praiseCount = 0;
		}
		// After the state flips, the count is updated from it: "5" unpraised becomes praised "6".
		post.setPraise(!post.isPraise());
		if (post.isPraise()) {
			post.setPraiseCount(String.valueOf(praiseCount + 1));
		} else if (praiseCount >= 1) {
			post.setPraiseCount(String.valueOf(praiseCount - 1));
		}
		praiseCountView.setText(post.getPraiseCount());
		praiseCountView.setTextColor(getResources().getColor(!post.isPraise() ? CommunityColorIds.contentSub : CommunityColorIds.primary));
		praiseLottie.setProgress(!post.isPraise() ? 0 : 1f);
		presenter.updatePraise(post);
		// Type 0 tells list screens at contentItemIndex that the praise state changed.
		presenter.post(new PostChangeBean(post, 0, contentItemIndex));
	}

	public void onPostComment(View view) {
		// replyType is set even when post is null and nothing opens.
		replyType = 1;
		if (post == null) {
			return;
		}
		CommentActivity.start(this, new CommentTransBean(post), 1);
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		// The activity is passed as both listeners, so comment actions and long presses come back
		// here.
		return new CommentAdapter(this, this);
	}

	//跳转评论详情页
	@Override
	public void onCommentAction(CommentBean bean, int commentType, int position, String userId) {
		// Position and type are stored for every commentType, including 3 and 4, which open other
		// screens.
		commentPosition = position;
		replyType = commentType;
		switch (commentType) {
			case 2:
				// A reply takes the comment's own id as its parent id.
				CommentTransBean transBean = new CommentTransBean(bean);
				transBean.setParentCommentId(transBean.getCommentId());
				CommentActivity.start(this, transBean, commentType);
				break;
			case 3:
				CommentDetailActivity.start(this, bean);
				break;
			case 4:
				UserStatusActivity.start(this, userId);
				break;
		}
	}

	@Override
	public void onCommentDataChange(CommentBean bean) {
		// Handles the result of a comment this screen sent. The server message is shown when
		// present, else the default success text.
		if (bean == null) {
			return;
		}

		if (TextUtils.isEmpty(bean.getMsg())) {
			LoadingDialogUtils.show(this, StringRes.commentSuccess);
		} else {
			LoadingDialogUtils.show(this, bean.getMsg());
		}

		switch (replyType) {
			case 1:
				// A new top-level comment is inserted at data position 0. Load-more ends when the
				// list holds fewer rows than a page, and the list scrolls to position 1.
				addComment(0, bean);
				bottomCommentCount.setText(String.valueOf(post.getCommentCount()));
				// The bottom counter is written with the old count first; updateCommentCount below
				// raises it.
				if (listAdapter.getData().size() < presenter.getPageSize()) {
					listAdapter.loadMoreEnd();
				}
				loadPage(1);
				break;
			case 2:
				// A reply is appended to a copy of the parent's records at commentPosition, and
				// the parent row is scrolled into view.
				CommentBean bean1 = (CommentBean) getCommentItem(commentPosition);
				List<CommentBean> list = bean1.getRecords();
				ArrayList<CommentBean> temp = new ArrayList<>();
				if (list != null) {
					temp.addAll(list);
				}
				temp.add(bean);
				bean1.setRecords(temp);
				bean1.setChildCommentCount(bean1.getChildCommentCount() + 1);
				listAdapter.notifyItemChanged(commentPosition + listAdapter.getHeaderLayoutCount());
				recyclerView.scrollToPosition(commentPosition + listAdapter.getHeaderLayoutCount());
				break;

		}
		// Runs for any replyType, so the total always rises by 1 here.
		updateCommentCount(1);
	}

	public void updateCommentCount(int amount) {
		// Adjusts the stored comment count and every view of it: "5" with -3 gives "2". A null
		// post or a non-numeric count throws, is caught, and leaves the UI unchanged.
		try {
			int count = Integer.valueOf(post.getCommentCount()).intValue() + amount;
			post.setCommentCount(String.valueOf(count));
			bottomCommentCount.setText(String.valueOf(count));
			nextHeaderView.setCommentCount(post.getCommentCount());

			// A zero total shows the empty footer; any other total removes all footers.
			if (count == 0) {
				errorFooter.showTvReload(false);
				errorFooter.setErrorStatusTxt(StringRes.state_empty_comment);
				errorFooter.setErrorStatusDrawableTop(CommunityDrawableIds.ic_stateflag_nocomment);

				if (listAdapter.getFooterLayoutCount() <= 0) {
					listAdapter.addFooterView(errorFooter);
				}
			} else {
				listAdapter.removeAllFooterView();
			}
			// Type 1 tells list screens at contentItemIndex that the comment count changed.
			presenter.post(new PostChangeBean(post, 1, contentItemIndex));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRetry(int id) {
		if (id == R.id.tvReload) {
			presenter.onLoadData();
		}
	}

	//显示长按后的弹窗
	public final void showCommentPopup(View anchor, CommentTransBean comment, int position) {
		// The popup is created on first use and reused afterwards.
		if (commentPopupWindow == null) {
			commentPopupWindow = new CommentPopupWindow(this, this);
		}
		commentPopupWindow.show(anchor, comment, position);
	}

	//点击弹窗条目
	@Override
	public void onPopupAction(int action, CommentTransBean comment, int position) {
		// Copy puts the comment text on the clipboard; report requires login.
		if (action == CommentPopupWindow.ACTION_REPLY) {
			replyType = 2;
			commentPosition = position;
			CommentActivity.start(this, comment, 2);
		} else if (action == CommentPopupWindow.ACTION_COPY) {
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("content", comment.getContent());
			cmb.setPrimaryClip(clipData);
			showToast(StringRes.copySuccess);
		} else if (action == CommentPopupWindow.ACTION_REPORT) {
			if (!UserManager.getInstance().isLogin()) {
				ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
				return;
			}
			presenter.reportComment(comment);
		} else if (action == CommentPopupWindow.ACTION_DELETE) {
			// Deletion is sent to the presenter, and the list is updated right away without
			// waiting for a result.
			presenter.deleteComment(comment);
			CommentBean parentBean = (CommentBean) getCommentItem(position);
			// When the pressed item is not the row's own comment, it is searched for among the
			// row's child records. A match removes it and lowers the totals by 1.
			if (!comment.equals(parentBean)) {
				CommentBean delCommentBean = null;
				List<CommentBean> childList = parentBean.getRecords();
				for (CommentBean bean : childList) {
					if (comment.equals(bean)) {
						delCommentBean = bean;
						break;
					}
				}
				if (delCommentBean != null) {
					parentBean.getRecords().remove(delCommentBean);
					parentBean.setChildCommentCount(parentBean.getChildCommentCount() - 1);
					listAdapter.notifyItemChanged(position + listAdapter.getHeaderLayoutCount());
					updateCommentCount(-1);
				}
			} else {
				// Removing a top-level comment also subtracts its replies, so 2 replies lower the
				// total by 3.
				listAdapter.remove(position);
				listAdapter.notifyItemChanged(position + listAdapter.getHeaderLayoutCount());
				updateCommentCount(-1 - parentBean.getChildCommentCount());
			}
		}
	}

	//长按弹窗
	@Override
	public void onCommentLongPress(CommentBean commentBean, View targetView, int position) {
		// Long presses inside a comment view and on adapter children both open the same popup.
		showCommentPopup(targetView, new CommentTransBean(commentBean), position);
	}

	@Override
	public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
		showCommentPopup(view, new CommentTransBean((CommentBean) getCommentItem(position)), position);
		return true;
	}

	@Override
	public void onTopBarRightClick(View view) {
		super.onTopBarRightClick(view);
		// The menu is built only once the post is loaded.
		if (post == null) {
			return;
		}
		// The author is taken from user, else from userDto. An empty UserBean stands in when both
		// are null, so the ownership checks below still run.
		UserBean user = post.getUser() == null ? post.getUserDto() : post.getUser();
		if (user == null) {
			user = new UserBean();
		}

		// These five actions are always offered.
		ArrayList<ShareAction> menus = new ArrayList<>();
		menus.add(new ShareAction("WE_CHAT"));
		menus.add(new ShareAction("PYQ"));
		menus.add(new ShareAction("WEI_BO"));
		menus.add(new ShareAction("POSTER"));
		menus.add(new ShareAction("SHARE_FRIEND"));
		// EDIT is offered to the logged-in author when contentType is 8, or when contentType is 1
		// with type 1.
		if ((post.getContentType() == 8 || (post.getContentType() == 1 && post.getType() == 1))
			&& UserManager.getInstance().isLogin() && UserManager.getInstance().isSelf(user.getUserId())) {
			menus.add(new ShareAction("EDIT"));
		}
		// For contentType 8 or 1, logged-in users get DEL on their own content and REPORT on
		// content by others.
		if ((post.getContentType() == 8 || post.getContentType() == 1) && UserManager.getInstance().isLogin()) {
			if (UserManager.getInstance().isSelf(user.getUserId())) {
				menus.add(new ShareAction("DEL"));
			} else {
				menus.add(new ShareAction("REPORT"));
			}
		}

		// The dialog passes the chosen token to handleShareTarget.
		DialogFragment dialog = ShareFragment.newInstance(menus, type -> {
			handleShareTarget(type);
			return null;
		});
		dialog.show(getSupportFragmentManager(), TAG);
	}

	public final void handleShareTarget(String typeToken) {
		// Runs the action for the token chosen in the share menu.
		if (typeToken == "WE_CHAT") {
			if (!ShareManager.getInstance().getPlatform().isInstalled()) {
				showToast(StringRes.wechatIsNotInstall);
				return;
			}
			// The thumbnail comes from the cover, else the first image, else the author's avatar.
			// With none of these, the share is sent without a bitmap.
			String url = post.getCoverPath();
			if (TextUtils.isEmpty(url)) {
				if (post.getImages() == null || post.getImages().isEmpty()) {
					UserBean user = post.getUser() == null ? post.getUserDto() : post.getUser();
					if (user == null) {
						user = new UserBean();
					}

					url = user.getAvatar();
					if (TextUtils.isEmpty(url)) {
						// Shares immediately and returns, so no image load is started.
						ShareManager.getInstance().getPlatform().share(buildShareInfo(null));
						return;
					}
				} else {
					url = post.getImages().get(0);
				}
			}
			// The share is sent only after the image load delivers a bitmap.
			ImageLoader.getInstance().load(AppHelper.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					ShareManager.getInstance().getPlatform().share(buildShareInfo(resource));
				}
			});
		} else if (typeToken == "DEL") {
			// Deletion runs only when the confirm dialog reports button 0.
			LoadingDialog.showConfirmDialog(this
				, StringRes.alert_delete_info
				, StringRes.activity_setting_logout_ok
				, StringRes.activity_setting_logout_cancel
				, (bundle, i) -> {
					if (i == 0) {
						presenter.deleteContent();
					}
				});
		} else if (typeToken == "REPORT") {
			// Reporting the post reuses the comment report call, with a CommentTransBean built
			// from the post.
			presenter.reportComment(new CommentTransBean(post));
		} else if (typeToken == "EDIT") {
			// Edits are opened for a result so the post reloads on return.
			NewWriteArticleActivity.startForResult(this, REQUEST_CODE_VIDEO, post.getId(), post.getTitle(), post.getCoverPath(), post.getContent());
		} else if (typeToken == "SHARE_FRIEND") {
			// The title falls back to the content. The fallback title "图片分享" is used only when the
			// image came from the post's image list.
			CommonExtensions.withShareInfo(this, () -> {
				String title;
				if (!TextUtils.isEmpty(post.getTitle())) {
					title = post.getTitle();
				} else {
					title = post.getContent();
				}
				String image = post.getCoverPath();
				if (TextUtils.isEmpty(image)) {
					if (post.getImages() == null || post.getImages().isEmpty()) {
						UserBean user = post.getUser() == null ? post.getUserDto() : post.getUser();
						if (user == null) {
							user = new UserBean();
						}
						image = user.getAvatar();
					} else {
						image = post.getImages().get(0);
						if (TextUtils.isEmpty(title)) {
							title = "图片分享";
						}
					}
				}
				ShareRouter.shareFriend(title, image, getShareContentType(), presenter.getOrderId());
				return null;
			});
		} else if (typeToken == "WEI_BO" || typeToken == "PYQ" || typeToken == "POSTER") {
			// PYQ needs the platform installed. WEI_BO, PYQ and POSTER all go through a rendered
			// poster.
			if (typeToken == "PYQ" && !ShareManager.getInstance().getPlatform().isInstalled()) {
				showToast(StringRes.wechatIsNotInstall);
				return;
			}
			sharePoster(typeToken, createPosterView());
		}
	}

	public final int getShareContentType() {
		// Reverses the contentType mapping in initData, and passes any other type through
		// unchanged (1 stays 1).
		if (this.contentType == 6) {
			return 44;
		} else if (this.contentType == 7 && isPgv) {
			return 46;
		} else if (this.contentType == 7) {
			return 45;
		} else if (this.contentType == 8) {
			return 47;
		} else if (this.contentType == 4) {
			return 48;
		}
		return this.contentType;
	}

	@Override
	public void onDestroy() {
		// The share helper, open dialogs and the player are released here.
		super.onDestroy();
		if (shareHelper != null) {
			shareHelper.release();
		}

		LoadingDialog.dismiss(this);
		LoadingDialog.dismissByTag(this, "ShareDialog");
		// The player is released for PGV content and for live content.
		if (isPgv || contentType == 7) {
			superPlayerView.release();
			// The player is reset only when its play mode is not 3.
			if (superPlayerView.getPlayMode() != 3) {
				superPlayerView.resetPlayer();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from the editor reloads the post. Every other result, including a cancelled
		// edit, goes to the share helper.
		if (Activity.RESULT_OK == resultCode && REQUEST_CODE_VIDEO == requestCode) {
			presenter.loadPost();
		} else if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onDatailDataChange(PostBean postBean) {
		// Binds loaded content. It can run more than once, for example after an edit reload.
		if (postBean == null) {
			return;
		}
		// Tracks the loaded content's id, title and type through GrowingIOUtils.
		GrowingIOUtils.track(this, "PGC_article_id", postBean.getId());
		GrowingIOUtils.track(this, "PGC_title_name", postBean.getTitle());
		GrowingIOUtils.track(this, "PGC_article_type", postBean.getContentType());
		// 内容成功
		outerStatusView.showContent();
		post = postBean;
		// Caller-supplied praise values replace the loaded ones only when a count was passed.
		if (!TextUtils.isEmpty(praiseCountExtra)) {
			post.setPraise(isPraise);
			post.setPraiseCount(praiseCountExtra);
		}
		// With isPgv set, the revision is filled from the share brief.
		if (isPgv) {
			post.setRevision(postBean.getShareBrift());
		}
		bottomCommentCount.setText(String.valueOf(post.getCommentCount()));
		praiseLottie.setProgress(!post.isPraise() ? 0 : 1f);
		praiseCountView.setTextColor(ThemeUtils.getColor(getBaseContext(), !post.isPraise() ? CommunityColorIds.contentSub : CommunityColorIds.primary));
		praiseCountView.setText(post.getPraiseCount());
		favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(
			!post.isFavorite() ? CommunityDrawableIds.icon_sqscshouchan :
				CommunityDrawableIds.icon_sqscshoucandianji, 0, 0, 0);
		// The header is chosen by the presenter's type, and the presenter's flags stop a second
		// bind from adding it again.
		if (presenter.getContentType() == 7) {
			liveHeaderView.initData(post);
			if (!presenter.isLiveHeaderAdded()) {
				listAdapter.addHeaderView(liveHeaderView);
				presenter.setLiveHeaderAdded(true);
			}
		} else {
			headerView.initData(post);
			if (!presenter.isHeaderAdded()) {
				listAdapter.addHeaderView(headerView);
				presenter.setHeaderAdded(true);
			}
		}


		nextHeaderView.setCommentCount(this.post.getCommentCount());
		loadWebContent();
		// The comment-count header and the top bar style are set up on the first bind only.
		if (!presenter.isArticleHeaderAdded()) {
			listAdapter.addHeaderView(nextHeaderView);
			presenter.setArticleHeaderAdded(true);

			// Content with a cover (types 2, 7, 8, or type 1 with post type 1) gets a video area
			// or a fading top bar; content without one gets a solid bar.
			if ((postBean.getContentType() == 2
				|| postBean.getContentType() == 7
				|| post.getContentType() == 8
				|| (post.getContentType() == 1 && post.getType() == 1)) && !TextUtils.isEmpty(post.getCoverPath())) {
				// With isPgv set, or for contentType 7, the video layout is shown in the demand
				// style with the cover loaded, and the back button and title are hidden.
				if (isPgv) {
					topBar.getTopBarTitleView().setAlpha(0f);
					topBar.setShowBack(false);
					videoLayout.setVisibility(View.VISIBLE);
					superPlayerView.setMode("dalviren_security_demand_style");
					if (!TextUtils.isEmpty(postBean.getCoverPath())) {
						coverImage.load(postBean.getCoverPath());
					}
				} else if (contentType == 7) {
					topBar.getTopBarTitleView().setAlpha(0f);
					topBar.setShowBack(false);
					videoLayout.setVisibility(View.VISIBLE);
					superPlayerView.setMode("dalviren_security_demand_style");
					if (!TextUtils.isEmpty(postBean.getCoverPath())) {
						coverImage.load(postBean.getCoverPath());
					}
					liveHeaderView.setHeaderVisible(false);
				} else {
					// All other cover-bearing content gets the scroll fade.
					setupScrollListener();
				}
			} else {
				// Without a cover, the bar is opaque from the start and shows the title.
				topBar.setBackgroundColor(ThemeUtils.getColor(getBaseContext(), CommunityColorIds.backgroundMain));
				topBar.getTopBarTitleView().setAlpha(1f);
				topBar.setRightIcon(CommunityDrawableIds.ic_topbar_share_black);
			}
		}

		// Comment loading starts only after the post is bound.
		presenter.onLoadData();
		String newTitle = post.getTitle();
		// Titles longer than 10 characters are cut to 7 plus "...", so a 12-character title shows
		// as 10.
		if (!TextUtils.isEmpty(newTitle) && newTitle.length() > 10) {
			newTitle = newTitle.substring(0, 7) + "...";
		}
		topBar.setTitleText(newTitle);

		// With no share button, the fixed title replaces the post title.
		if (needShareBtn == false) {
			topBar.setTitleText(getResources().getString(StringRes.mall_order_comment));
		}

		//评论输入框
		refreshCommentInput();
	}

	@Override
	public void onFocusChanged(UserBean userBean, int status) {
		// Updates the local state and button, then broadcasts a type-3 FocusChangeBean so other
		// screens update too.
		post.setStatus(status);
		FocusStatusUtils.setStatus(headerView.getBtnFocusStatus(), status);
		presenter.post(new FocusChangeBean(userBean.getUserId(), userBean.getAccount(), userBean.getNickName(), status, 3));
	}

	@Override
	public void onCopyText(TextView view) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("content", view.getText());
		cmb.setPrimaryClip(clipData);
		showToast(StringRes.copySuccess);
	}

	@Override
	public void onClick(View v) {
		// Playback starts with the post's video URL, and the play button and cover are hidden.
		if (v.getId() == R.id.iv_play) {
			SuperPlayerModel playerModel = new SuperPlayerModel();
			playerModel.url = post.getVideoUrl();
			playerModel.title = "";
			superPlayerView.playWithModel(playerModel);
			playButton.setVisibility(View.GONE);
			coverImage.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.video_back) {
			finish();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the bottom bar, the activity layout and the video back button; portrait
		// shows them again.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				hideBottomBar();
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				showBottomBar();
				break;
			default:
				break;
		}
	}

	public final void hideBottomBar() {
		// All three views change visibility together.
		bottomBar.setVisibility(View.GONE);
		activityLayout.setVisibility(View.GONE);
		videoBackButton.setVisibility(View.GONE);
	}

	public final void showBottomBar() {
		bottomBar.setVisibility(View.VISIBLE);
		activityLayout.setVisibility(View.VISIBLE);
		videoBackButton.setVisibility(View.VISIBLE);
	}

	//转发给微信图片
	public ShareInfo buildShareInfo(Bitmap resource) {
		// A share info may carry a null thumbnail, which is used when no image is available.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setAppName(ToolkitConstants.APP_NAME);
		// An empty HTML share URL is replaced with a default and written back to the post, so
		// later shares reuse it.
		if (TextUtils.isEmpty(post.getHtmlShareUrl())) {
			post.setHtmlShareUrl("https://www.community.example/");
		}
		shareInfo.setHtmlUrl(post.getHtmlShareUrl());
		if (!TextUtils.isEmpty(post.getTitle())) {
			shareInfo.setTitle(post.getTitle());
		} else {
			shareInfo.setTitle(post.getContent());
		}
		// With isPgv set, the share URL comes from getShareUrl; otherwise the mini program URL is
		// used.
		if (isPgv) {
			shareInfo.setUrl(post.getShareUrl());
		} else {
			shareInfo.setUrl(post.getMiniProgramShareUrl());
		}
		shareInfo.setThumb(resource);
		return shareInfo;
	}

	//微博分享内容
	public final ShareEntity buildWeiboShareEntity(Bitmap bitmap) {
		StringBuilder builder = new StringBuilder();
		// For contentType 2 the text is the quoted title plus the brief; other types use a fixed
		// UGC title plus the content.
		String content = post.getContent();
		if (post.getContentType() == 2) {
			String title = post.getTitle();
			if (!TextUtils.isEmpty(title)) {
				builder.append(getString(StringRes.share_to_weibo_quotation_marks, title));
			}
			content = post.getBrift();
		} else {
			builder.append(getString(StringRes.ugc_share_to_weibo_title));
		}
		// Content longer than 90 characters keeps its first 89: 120 characters become 89, and
		// exactly 90 are kept whole.
		builder.append(!TextUtils.isEmpty(content) && content.length() > 90 ? content.substring(0, 89) : content);
		builder.append(getString(StringRes.share_to_weibo_text));
		return bitmap != null ? ShareEntityFactory.create(bitmap, builder.toString())
			: ShareEntityFactory.create(builder.toString());
	}

	//显示海报
	public final void showPosterDialog(Bitmap bitmap) {
		// The loading dialog is dismissed before the poster is shown.
		LoadingDialog.dismissLoading(currActivity);
		LoadingDialog.showPoster(currActivity, false, bitmap);
	}

	@Override
	public void onStatusLoading() {

	}

	@Override
	public void onHeadChildViewClick(View view) {
		// Handles taps inside the post header: follow-button actions and opening the author's
		// profile.
		if (post == null) {
			return;
		}
		if (view.getId() == R.id.btnFocusStatus) {
			if (!UserManager.getInstance().isLogin()) {
				ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
				return;
			}
			if (TextUtils.isEmpty(post.getUserId())) {
				showToast(getString(StringRes.illegal_userId));
				return;
			}
			// Status 1 calls follow with 1, status 3 opens a chat, and any other status asks for
			// confirmation, calling follow with 2 only when button 1 is chosen.
			if (post.getStatus() == 1) {
				presenter.follow(post.getUser(), 1);
			} else if (post.getStatus() == 3) {
				ChatUtils.startC2CChat(this, post.getUser());
			} else {
				LoadingDialog.showConfirm(this,
					getString(StringRes.cancle_focus_msg), getString(StringRes.cancel),
					getString(StringRes.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
						@Override
						public void onDialogHandle(Bundle result, int which) {
							if (which == 1) {
								presenter.follow(post.getUser(), 2);
							}
						}
					});
			}
		} else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
			UserStatusActivity.start(this, post.getUserId());
		}
	}

	@Override
	public void onOpenAlbum(int position) {
		// The image list is cast to ArrayList, so it must be one at runtime.
		Intent intent = new Intent();
		intent.putStringArrayListExtra("images", (ArrayList<String>) post.getImages());
		intent.putExtra("position", position);
		ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
	}


	/////////////////////////////分享回调/////////////////////////////////////////
	//分享成功
	@Override
	public void onShareSuccess(int platform) {
		// A successful share is recorded for the post.
		showToast(getString(StringRes.share_success));
		presenter.recordShare(post);
	}

	@Override
	public void onDatailError(int error_code, String message) {
		// A failed load hides the skeleton and shows the error view.
		skeletonScreen.hide();
		outerStatusView.showError();
	}

	@Override
	public void onShareMessage(String message) {
		showToast(message);
	}

	@Override
	public void onMsgResult(String message) {
		showToast(message);
	}

	@Override
	public void onCommentFail(String message) {
		showToast(message);
	}

	@Override
	public void onDeleteSuccess(String postId) {
		// Tells list screens to drop the post, notifies both deletion listeners, and closes the
		// screen.
		presenter.post(new PostChangeBean(post, -1));
		showToast(postId);
		presenter.post(new EventMessage("deleteReleaseEventSuccess", contentItemIndex));
		presenter.post(new EventMessage("deleteOrderCommentEventSuccess", presenter.getOrderId()));
		finish();
	}

	public final void sharePoster(String typeToken, PgcUgcPosterView posterView) {
		LoadingDialog.show(this, StringRes.loading_msg_make_poster);
		// Builds the request for the poster's code image: type, contentId, scene and page.
		Map<String, Object> map = new HashMap<>();
		map.put("type", post.getContentType());
		map.put("contentId", post.getContentId());

		// With isPgv set, the share URL is used instead of the mini program URL. null becomes
		// empty, and one leading slash is removed: "/pages/a?x=1" becomes "pages/a?x=1".
		String mPath = post.getMiniProgramShareUrl();
		if (isPgv) {
			mPath = post.getShareUrl();
		}

		if (mPath == null) {
			mPath = "";
		}
		if (mPath.startsWith("/")) {
			mPath = mPath.substring(1);
		}

		// The share path is split at the first '?': the query part becomes "scene" and the part
		// before it becomes "page". For "pages/detail?id=5" this gives scene "id=5" and page
		// "pages/detail". If there is no '?', indexOf returns -1, so "scene" takes the whole path
		// and "page" is the whole path as well.
		int queryIndex = mPath.indexOf('?');
		map.put("scene", mPath.substring(queryIndex + 1));
		map.put("page", queryIndex >= 0 ? mPath.substring(0, queryIndex) : mPath);
		// The rounded cover is loaded into the poster view before the URL request.
		if (!TextUtils.isEmpty(posterView.getCoverImgUrl())) {
			ImageExtensions.loadRounded(posterView.getIvCover(), posterView.getCoverImgUrl(), 20.0F);
		}
		// The token goes with the request so the callback can finish the chosen share.
		presenter.getPosterUrl(map, new PosterUrlCallback(this, posterView, typeToken));
	}

	public final PgcUgcPosterView createPosterView() {
		// The poster view is built from the post and laid out before sharePoster renders it.
		PgcUgcPosterView posterView = new PgcUgcPosterView(this, post);
		posterView.layoutView(this);
		return posterView;
	}

	@Override
	public void onTopicClick(TopicBean topicBean) {
		TopicDetailActivity.start(this, topicBean.getId());
	}

	/**
	 * Thin wrappers over the base list helpers; all positions are data positions without the
	 * header offset.
	 */
	public Object getCommentItem(int position) {
		return getItemData(position);
	}

	public void appendRecords(List records) {
		addData(records);
	}

	public void addComment(int position, CommentBean bean) {
		addData(position, bean);
	}

	/**
	 * Passes the position straight to scrollToPosition.
	 */
	public void loadPage(int position) {
		scrollToPosition(position);
	}

	// The header's WebView gets the full-screen video client once the post content is bound.
	public void loadWebContent() {
		setWebViewChromeClient();
	}

	@Override
	public void onCommentSensitiveWordFail(String msg) {
		onCommentFail(msg);
	}

	@Override
	public void onLuckSuccess() {
	}

	@Override
	public void onLuckFail(String msg) {
		showToast(msg);
	}

	@Override
	public void onFocusStatusChange(UserBean userBean, int status) {
		onFocusChanged(userBean, status);
	}

	// Access for the poster sharing steps (PosterUrlCallback, PosterBitmapTarget, PosterShareTask).
	public static ObservableDelayPresenter getPresenterForPrompt(PostDetailActivity activity) {
		return activity.presenter;
	}

	/**
	 * All five Activity getters return the same currActivity.
	 */
	public static Activity getCurrActivity(PostDetailActivity activity) {
		return activity.currActivity;
	}

	public static Activity getActivityForDialog(PostDetailActivity activity) {
		return activity.currActivity;
	}

	public static Activity getActivityForShare(PostDetailActivity activity) {
		return activity.currActivity;
	}

	public static Activity getActivityForPoster(PostDetailActivity activity) {
		return activity.currActivity;
	}

	public static Activity getActivityForPrompt(PostDetailActivity activity) {
		return activity.currActivity;
	}

	public static ShareHelper getShareHelper(PostDetailActivity activity) {
		return activity.shareHelper;
	}

	public static ShareEntity buildWeiboShareEntity(PostDetailActivity activity, Bitmap bitmap) {
		return activity.buildWeiboShareEntity(bitmap);
	}

	// Poster target: the rendered poster is shown in the poster dialog.
	public static void shareWithBitmap(PostDetailActivity activity, Bitmap bitmap) {
		activity.showPosterDialog(bitmap);
	}
}
