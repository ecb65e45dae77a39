/*
 * Plays a vertically paged list of user videos, using one shared player whose view is moved into
 * whichever page is selected. The presenter loads pages of posts into the ViewPager2 adapter. On
 * each selection, onPageSelectedP stops the player, resets the old row, attaches the single player
 * view to the new row, starts the new URL and requests more items near the end of the list. Player
 * events drive the loading overlay, the cover fade-out, the time bar and the preloading of
 * upcoming items. Adapter callbacks route comment, praise, favorite, follow, share and topic
 * actions to the presenter, and its replies return through the PostDetailVideoView methods and
 * event-bus observers.
 */
package com.dalviren.community.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.activity.BaseDataActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.UserBean
import com.lanrifen.common.extension.logged
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ShareAction
import com.lanrifen.commonui.dialog.ShareFragment
import com.lanrifen.commonui.layout.MultipleStatusView
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.HapticsUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.network.NetWorkUtil
import com.dalviren.community.R
import com.dalviren.community.adapter.VideoListAdapter
import com.dalviren.community.bean.CollectRequestModel
import com.dalviren.community.bean.CommentBean
import com.dalviren.community.bean.CommentTransBean
import com.dalviren.community.bean.PostBean
import com.dalviren.community.bean.PostChangeBean
import com.dalviren.community.fragment.BottomSheetCommentsDialog
import com.dalviren.community.fragment.ICommentView
import com.dalviren.community.iview.PostDetailVideoView
import com.dalviren.community.presenter.PostDetailPresenter
import com.dalviren.community.presenter.PostDetailVideoPresenter
import com.dalviren.community.view.CustomTimeBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

// 点赞动画结束的防抖时间戳
var lastClickTime: Long = 0
const val FAST_CLICK_DELAY_TIME = 500 // 快速点击间隔

@Route(path = "/community/VideoUgcDetailActivity")
class VideoUgcDetailActivity : BaseDataActivity<PostDetailVideoPresenter>(), PostDetailVideoView {


    /**
     * Passed to txVodPlayer through setConfig when the player is first accessed.
     */
    private val txVideoConfig: TXVodPlayConfig = TXVodPlayConfig().apply {
        maxBufferSize = 20
        maxPreloadSize = 5 //最多预加载5条
    }


    /**
     * One player instance serves every page, and the adapter receives this same instance.
     * onPageSelectedP moves the player's view between rows instead of creating a player per item.
     */
    val txVodPlayer: TXVodPlayer by lazy {
        TXVodPlayer(this).apply {
            //自动播放
            isAutoPlay = true
            //播放循环
            isLoop = true
            // 开启硬件解码
            enableHardwareDecode(true)
            // 设置填充模式
            renderMode = 1
            setConfig(txVideoConfig)
        }
    }
    /**
     * Inflated once and reparented into each selected row's video container. Because the view is
     * never recreated, the touch listener set in initView stays with it across pages.
     */
    val playerView: TXCloudVideoView by lazy {
        val playerView =
            View.inflate(this, R.layout.view_exo_concat_video_play, null) as TXCloudVideoView
        playerView
    }

    /**
     * The row view of the page now playing. onPageSelectedP sets it, and player events use it to
     * find that row's cover, video container and time bar.
     */
    private var currentView: View? = null
    val multipleStatusView: MultipleStatusView by lazy {
        findViewById(R.id.multipleStatusView)
    }
    val mFlLoading: View by lazy {
        findViewById<View>(R.id.flVideoLoading)
    }
    val mIcPause: View by lazy {
        findViewById<View>(R.id.icPause)
    }
    val mViewPager: ViewPager2 by lazy {
        findViewById<ViewPager2>(R.id.vpContent)
    }
    val mRecyclerView: RecyclerView by lazy {
        // ViewPager2's first child is its internal RecyclerView. It is used to find the laid-out
        // row for a position.
        mViewPager.getChildAt(0) as RecyclerView
    }
    val refreshLayout: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }
    /**
     * Built from the presenter cast to PostDetailPresenter, so the cast fails on first access if
     * the presenter is not of that type.
     */
    val mAdapter: VideoListAdapter by lazy {
        val postPresenter =
            presenter as PostDetailPresenter<PostDetailVideoView>
        VideoListAdapter(postPresenter, txVodPlayer)
    }
    /**
     * The most recent comment sheet. onCommentDataChange forwards results to it only while the
     * sheet is resumed.
     */
    private var lastCommentDialog: BottomSheetCommentsDialog? = null

    /**
     * Holds the comment being sent. It is cleared only when a comment result comes back with an
     * empty msg.
     */
    private var temporaryComment: CommentTransBean? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_video_ugc_detail
    }

    override fun onDatailDataChange(resultData: PostBean?) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Binds the player to the shared view before any page is selected, so playback renders
        // into whichever row the view is attached to.
        txVodPlayer.setPlayerView(playerView)
        playerView.setOnClickListener {

        }
        // Every touch on the video goes to gestureDetector, which turns a confirmed single tap
        // into pause or resume.
        playerView.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
        }
        // Pulling up at the bottom asks the presenter for the next page. setData finishes the
        // footer when data arrives.
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setEnableScrollContentWhenLoaded(false)
        refreshLayout.setEnableFooterTranslationContent(false)
        refreshLayout.setOnLoadMoreListener {
            loadVideoList(true)

        }
        txVodPlayer.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
                // Progress events are left out of the log because they repeat continuously during
                // playback.
                if (event != 2005) {
                    CommonSimpleLog.i("txVodPlayer", "onPlayEvent: event:$event", "sam")
                }
                when (event) {
                    //缓冲结束，预加载后续视频
                    2014 -> {
                        // Preloading waits for this event, so it starts only after the current
                        // video has finished buffering.
                        preloadVideos()
                    }
                    //视频播放开始
                    2004 -> {
                        val loading =
                            currentView?.findViewById<FrameLayout>(R.id.mFMVideo)
                        val mIVCover = currentView?.findViewById<ImageView>(R.id.mIVCover)
                        mFlLoading.gone()
                        mIcPause.gone()
                        // If this row's cover is already hidden, the container and the delayed
                        // fade are skipped. Otherwise the video container is shown and the cover
                        // is hidden 800 ms later.
                        if (mIVCover?.visibility == View.GONE) {
                            return
                        }
                        loading?.visible()
                        mIVCover?.postDelayed(Runnable {
                            mIVCover?.let {
                                it.gone()
                            }
                        }, 800)

                    }
                    //播放进度
                    2005 -> {
                        bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
                        val progress: Int =
                            bundle?.getInt("EVT_PLAY_PROGRESS_MS") ?: 0
                        val duration =
                            bundle?.getInt("EVT_PLAY_DURATION_MS")
                                ?: 0

                        var timeBar = currentView?.findViewById<CustomTimeBar>(R.id.timebar);
                        timeBar?.setPosition(progress.toLong())
                        timeBar?.setDuration(duration.toLong())
                    }
                    //加载中
                    2007 -> {
                        // The loading overlay appears only if the player reports that it is
                        // playing. The pause icon is hidden in either case.
                        if (player?.isPlaying == true) {
                            mFlLoading.visible()
                        }
                        mIcPause.gone()
                    }
                }
            }

            override fun onNetStatus(p0: TXVodPlayer?, bundle: Bundle) {
                val netSpeed =
                    bundle.getInt("NET_SPEED")
            }
        })
        // Tapping the pause icon resumes playback, the same as the resume branch of
        // gestureDetector's single tap.
        mIcPause.setOnClickListener {
            mIcPause.gone()
            txVodPlayer.resume()
        }
        mViewPager.adapter = mAdapter
        // Keeps one page laid out on each side of the current one.
        mViewPager.offscreenPageLimit =
            1
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every swipe selection goes through onPageSelectedP. setData and onDeleteSuccess
                // also call it directly after the data changes.
                onPageSelectedP(position)
            }
        })
        mAdapter.onItemClick = (object : VideoListAdapter.OnItemClickListener {
            override fun onItemCommentClick(item: PostBean) {
                // A new sheet is created on each tap and replaces lastCommentDialog, so only the
                // latest sheet receives comment results.
                lastCommentDialog =
                    BottomSheetCommentsDialog(
                        item.id,
                        item
                    )
                lastCommentDialog?.iCommentView = (object : ICommentView {
                    override fun onDeleteMyComment(commentTransBean: CommentTransBean?) {
                        presenter.onDeleteMyComment(commentTransBean)
                    }

                    override fun onReport(commentTransBean: CommentTransBean?) {
                        presenter.onReport(commentTransBean)
                    }

                })
                lastCommentDialog?.show(supportFragmentManager, "BottomSheetCommentsDialog")
            }

            override fun onItemToCommentClick(item: PostBean) {
                val transbean = CommentTransBean(item)
                // Opens the comment screen with request code 1. onActivityResult only logs the
                // result.
                CommentActivity.start(
                    this@VideoUgcDetailActivity,
                    transbean,
                    1
                )
            }

            override fun onItemPraiseClick(
                item: PostBean,
                holder: VideoListAdapter.VideoListHolder
            ) {
                // If the user is not logged in, the login screen opens and nothing changes. A post
                // that is not yet praised plays the animation first through clickPrise. An already
                // praised post is toggled off at once through updatePrise.
                if (!UserInfoManager.getInstance().isLogin) {
                    LoginWrapService.getInstance().goLand4Activity(null)
                    return
                } else {
                    if (!item.isPraise) {
                        clickPrise(item, holder)
                    } else {
                        updatePrise(item, holder)
                    }
                }
            }

            override fun onItemShareClick(item: PostBean) {
                onShareClick(item)
            }

            override fun onItemStarClick(item: PostBean) {
                onClickFavorite(item)
            }

            override fun onItemFollowClick(item: PostBean) {
                onFollowClick(item)

            }

            override fun onItemTopicClick(item: PostBean) {
                onTopicClick(item)
            }

        })

        // Login or logout reloads the whole list and passes the current item's id. If reading the
        // current item throws, null is passed instead.
        presenter.toObservable(String::class.java) {
            if (it == "loginTokenEvent" || it == "logout_success") {
                val contentId = try {
                    mAdapter.getItem(mViewPager.currentItem).id
                } catch (e: Exception) {
                    null
                }
                loadVideoList(false, contentId)
            }
        }
        // Comments arriving on the event bus are submitted through onComment.
        presenter.toObservable(CommentTransBean::class.java) {
            onComment(it)
        }
        // Warns when the screen opens without Wi-Fi. Later connectivity changes repeat the check
        // in the observer below.
        if (!NetWorkUtil.isWifiConnected(this)) {
            ToastUtils.showShort("当前正在使用移动网络")
        }
        presenter.toObservable(String::class.java) {
            if (it == "CONNECTIVITY_CHANGE") {
                if (!NetWorkUtil.isWifiConnected(this@VideoUgcDetailActivity)) {
                    ToastUtils.showShort("当前正在使用移动网络")
                }
            } else if ("ShareSuccess" == it) {
                // After a successful share, a contentType of 0 on the current item is changed to 1
                // before the presenter is notified. Any other value passes through unchanged.
                val item = mAdapter.getItem(mViewPager.currentItem)
                if (item.contentType == 0) {
                    item.contentType = 1
                }
                (presenter as PostDetailPresenter<*>).onShareNotice(item)
                showToast(R.string.share_success)
            }
        }
    }

    fun onTopicClick(item: PostBean) {
        try {
            val topicList = item.topicList
            // Opens the last topic in the post's list. An empty or missing list throws, the
            // exception is only printed, and nothing opens.
            TopicDetailActivity.start(this, topicList.last().id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onComment(commentTransBean: CommentTransBean) {
        // Returns early while CommentDetailActivity is open, so no loading dialog appears and the
        // comment is not sent from here.
        if (AppManager.getAppManager().isOpenActivity(CommentDetailActivity::class.java)) return
        // onHttpCompleted or onCommentDataChange dismisses this dialog.
        DialogUtil.showLoadingDialog(this)
        temporaryComment = commentTransBean
        presenter.onComment(commentTransBean)
    }


    /**
     * The player is stopped and the previous row reset before the new row is looked up. If that
     * row is not laid out yet, the early return below leaves the player stopped. An empty adapter
     * stops playback, shows the empty state and closes the screen.
     */
    fun onPageSelectedP(position: Int) {
        multipleStatusView.showContent()
        mFlLoading.gone()
        mIcPause.gone()
        if (mAdapter.itemCount == 0) {
            txVodPlayer.stopPlay(false)
            multipleStatusView.showEmpty()
            finish()
            return
        }
        val item = mAdapter.getItem(position)
        val videoUrl = item.ugcVideo?.videoUrl ?: ""
        CommonSimpleLog.i(
            "VideoListAdapter",
            "onPageSelected:$position item.content:${mAdapter.getItem(position).content}",
            "sam"
        )
        txVodPlayer.stopPlay(false)

        currentView?.let {
            mAdapter.reset(it)
        }
        //取消上一条的预加载
        if (lastPosition > -1) {
            presenter.cancelPreload(
                mAdapter.getItem(lastPosition)
            )
        }
        // Returns when the RecyclerView has not laid this row out yet. setData runs this method
        // through mViewPager.post, and onDeleteSuccess runs it after a 100 ms delay.
        val viewByPosition = mRecyclerView.layoutManager?.findViewByPosition(position)
            ?: return
        currentView = viewByPosition
        lastPosition = position
        // The new row is reset before the shared player view is moved into it.
        mAdapter.reset(viewByPosition)

        val loading = currentView?.findViewById<FrameLayout>(R.id.mFMVideo)
        // A view can have only one parent, so the player view is detached from its previous
        // container before it is added to the new one.
        val hasPlayerView = playerView.parent as FrameLayout?
        hasPlayerView?.removeView(playerView)
        loading?.removeAllViews()
        loading?.addView(playerView)
        // An empty URL only raises a toast. startVodPlay is still called with the empty string.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("视频地址为空")
        }
        txVodPlayer.seek(0)
        txVodPlayer.startVodPlay(videoUrl)
        presenter.onPlayVideo(mAdapter.getItem(position))
        // Load-more fires when the selected page is one of the last two, unless the presenter
        // reports noMore. With 10 items, selecting position 8 or 9 requests more. Position 0 never
        // triggers it.
        if (position != 0) {
            if (!presenter.noMore && position >= mAdapter.itemCount - 2) {
                CommonSimpleLog.i("txVodPlayer", "onPageSelected:loadVideoList", "sam")
                loadVideoList(true)
            }
        }
    }

    /**
     * 单击切换暂停/播放，双击只打印日志
     */
    val gestureDetector: GestureDetector by lazy {
        // A single tap is confirmed only after the double-tap window passes, so a double tap does
        // not also toggle playback.
        GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (txVodPlayer.isPlaying) {
                        txVodPlayer.pause()
                        mIcPause.visible()
                    } else {
                        mIcPause.gone()
                        txVodPlayer.resume()
                    }
                    CommonSimpleLog.e(
                        "txVodPlayer", "onDoubleTap: " +
                                "单击${txVodPlayer.isPlaying}"
                    )
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    //双击
                    CommonSimpleLog.e("txVodPlayer", "onDoubleTap: 双击")
                    return super.onDoubleTap(e)
                }


            })
    }


    /**
     *  预加载视频
     */
    fun preloadVideos() {
        // The range covers the current item and up to two items after it, clipped to the list
        // size. With 10 items and current 3, last = min(4, 10) + 2 = 6, so items 3 to 5 are
        // preloaded. At current 9, last = min(10, 10) + 2 = 12, clipped to 10, so only item 9 is
        // preloaded.
        val currentPosition = mViewPager.currentItem
        var last = (currentPosition + 1).coerceAtMost(mAdapter.itemCount) + 2
        last = last.coerceAtMost(mAdapter.itemCount)
        var list = mAdapter.data.subList(
            currentPosition,
            last
        )
        list.forEach {
            presenter.preLoad(it)
        }
    }

    override fun onRefreshing(refreshing: Boolean) {
    }

    override fun onStatusLoading() {
    }

    override fun onLoadingMore(isLoadingMore: Boolean) {
    }

    override fun onHttpCompleted() {
        // Closes the loading dialog that loadVideoList or onComment opened, once a request
        // finishes.
        DialogUtil.dismissLoadingDialog(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        CommonSimpleLog.i("VideoUgcDetailActivity", "$position", "sam")
        return false
    }

    override fun onCommentDataChange(resultData: CommentBean?) {
        DialogUtil.dismissLoadingDialog(this)
        if(resultData == null){
            return
        }
        // An empty msg counts as success: a toast is shown and the pending comment is cleared. A
        // non-empty msg still updates the count below.
        if (TextUtils.isEmpty(resultData.msg)) {
            ToastUtils.showShort(R.string.commentSuccess)
            temporaryComment = null
        }
        // The new count is applied to the currently visible page, not matched by post id.
        mAdapter.onCommentCountChange(
            resultData,
            mViewPager.currentItem
        )
        if (lastCommentDialog?.isResumed == true) {
            lastCommentDialog?.onCommentDataChange(resultData)
        }
    }

    override fun onMsgResult(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onCommentFail(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onCommentSensitiveWordFail(msg: String?) {
        showToast(msg)
    }

    override fun onDatailError(code: Int, msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onDeleteSuccess(postBean: PostBean, msg: String) {
        // After removal, the page is reselected 100 ms later with its index clamped into range.
        // With 3 items left and currentItem 3, it selects 2. With no items left, it passes 0 and
        // onPageSelectedP closes the screen.
        mAdapter.remove(postBean)
        Handler().postDelayed({
            onPageSelectedP(
                mViewPager.currentItem
                    .coerceAtMost(mAdapter.itemCount - 1)
                    .coerceAtLeast(0)
            )
        }, 100)
        // React Native listeners receive the publish-content event with isDelete set.
        val map = HashMap<String, Any>()
        map["isDelete"] = true
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_PUBLISH_CONTENT, map)
    }

    override fun onDeleteSuccess(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onHttpDataGet(data: Any?) {
    }

    override fun onHttpEmptySuccess(msg: String?) {
    }

    override fun onHttpError(code: Int, msg: String?) {
        // When items are already shown, the error is only toasted. When the list is empty, the
        // error state replaces the content and the back button image is switched.
        if (mAdapter.itemCount > 0) {
            ToastUtils.showShort(msg)
        } else {
            multipleStatusView.showError(msg)
            findViewById<ImageView>(R.id.backBtn).setImageResource(R.drawable.title_bar_back)
        }

    }

    override fun onHttpNetworkError(msg: String?) {
        if (mAdapter.itemCount > 0) {
            ToastUtils.showShort(msg)
        } else {
            multipleStatusView.showError()
            findViewById<ImageView>(R.id.backBtn).setImageResource(R.drawable.title_bar_back)
        }

    }

    override fun onLuckSuccess() {
    }

    override fun onLuckFail(msg: String?) {
    }

    /**
     * 点击点赞，动画结束后更新点赞状态，500毫秒内重复触发忽略
     * @param item PostBean
     * @param holder VideoListHolder
     */
    fun clickPrise(item: PostBean, holder: VideoListAdapter.VideoListHolder) {
        HapticsUtil.setHaptics()
        holder.mTvPraiseLottie.playAnimation()
        holder.mTvPraiseLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The timestamp is file-level, so it is shared by every holder and every instance of
            // this activity. Animation ends within 500 ms of the last accepted one are dropped. A
            // listener is added on each praise tap and removes itself once its animation ends or
            // is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                holder.mTvPraiseLottie.removeAnimatorListener(this)
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                // Moves the animation to its final frame before cancelling it, so the icon stays
                // in its end state while updatePrise toggles the data.
                holder.mTvPraiseLottie.progress = 1F
                holder.mTvPraiseLottie.cancelAnimation()
                holder.mTvPraiseLottie.cancelAnimation()
                updatePrise(item, holder)
            }

            override fun onAnimationCancel(animation: Animator) {
                holder.mTvPraiseLottie.removeAnimatorListener(this)
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    fun onFollowClick(detailData: PostBean) {
        val ownerUserId = detailData.userId
        // Following needs a login and an owner id; without them, the login screen opens. Status 1
        // calls toFollowOrCancle with 1. Status 3 opens the user-status screen through React
        // Native. Any other status asks for confirmation first and then calls toFollowOrCancle
        // with 2.
        if (UserInfoManager.getInstance().isLogin && !TextUtils.isEmpty(ownerUserId)) {
            if (detailData.status == 1) {
                presenter.toFollowOrCancle(detailData.user, 1)

            } else if (detailData.status == 3) {
                ReactNativeWrapService.getInstance()
                    .startRnActivity(
                        ScreenEnum.userStatus.screenType,
                        true,
                        HashMap<String, Any>().apply { put("userId", detailData.user.userId ?: "") },
                        false
                    )
            } else {
                DialogUtil.showAlertDialog(this,
                    getString(R.string.cancle_focus_msg),
                    getString(R.string.cancel),
                    getString(R.string.makeSure),
                    { dialog, which ->
                        if (which == 1) {
                            presenter.toFollowOrCancle(detailData.user, 2)
                        }
                    })
            }
        } else {
            LoginWrapService.getInstance().goLand4Activity(null)
        }
    }


    /**
     * 切换点赞状态并同步点赞数
     * @param item PostBean
     * @param holder VideoListHolder
     */
    fun updatePrise(item: PostBean, holder: VideoListAdapter.VideoListHolder) {
        // A praiseCount that fails to parse is treated as 0, so praising it sets the count to "1".
        val countPraise = try {
            item.praiseCount.toInt()
        } catch (e: Exception) {
            0
        }
        item.isPraise = !item.isPraise
        if (item.isPraise) {
            item.praiseCount = "${countPraise + 1}"
        } else if (countPraise >= 1) {
            item.praiseCount = "${countPraise - 1}"
        }
        // Only the current page is refreshed, with the "praise" payload. The local state changes
        // first; then the presenter request and the event-bus PostChangeBean follow.
        mAdapter.notifyItemChanged(mViewPager.currentItem, "praise")
        presenter.onClickPraise(item)
        presenter.post(
            PostChangeBean(
                item,
                0
            )
        )
    }

    override fun onFocusStatusChange(user: UserBean?, status: Int) {
        mAdapter.onFocusStatusChange(user, status, mViewPager.currentItem)
    }

    /**
     * Index of the last page whose row was found in onPageSelectedP, or -1 before any.
     */
    private var lastPosition = -1


    /**
     *  点击收藏
     */
    fun onClickFavorite(detailData: PostBean) {
        if (!UserInfoManager.getInstance().isLogin) {
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }
        // The status is flipped locally from isFavorite before the request is built, and the
        // request carries the new value.
        detailData.collectStatus = if (detailData.isFavorite) 0 else 1
        mAdapter.notifyItemChanged(mViewPager.currentItem, "collect")
        HapticsUtil.setHaptics()
        // A non-numeric id is sent as 0 after the exception is printed.
        val contentId = try {
            detailData.id.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
        val request = CollectRequestModel(
            contentId = contentId,
            type = 8,
            status = detailData.collectStatus
        )
        presenter.onClickCollect(request)
    }

    fun onShareClick(item: PostBean) {
        val offlineType = item.offlineType
        // An offlineType of 6 blocks sharing. The post's owner gets a dialog offering deletion,
        // which asks for a second confirmation. Anyone else gets a toast.
        if (offlineType == 6) {
            val isCurrentUser = UserInfoManager.getInstance().isLogin && UserInfoManager.getInstance().isCurrentUser(
                (item.user ?: item.userDto)?.userId
            )
            if (isCurrentUser) {
                DialogUtil.show2LineAlertDialog(this, "该内容无法分享", 0, "该内容因违反相关法律法规与《社区用户行为准则》，不可分享。", "删除", "返回") { bundle: Bundle?, i: Int ->
                    DialogUtil.dismissAlertDialog(this)
                    if (i == 0) {
                        DialogUtil.showAlertDialog(this,
                        R.string.alert_delete_info,
                        R.string.activity_setting_logout_ok,
                        R.string.activity_setting_logout_cancel) { bundle, which ->
                            if (which == 0) {
                                presenter.onDelete(item)
                            }
                        }
                    }
                }
            } else {
                showToast("该内容因违反相关法律法规与《社区用户行为准则》，不可分享。")
            }
        } else {
            // The author falls back from user to userDto and then to an empty UserBean, so the
            // delete-or-report check below always has a user to test.
            var user = item.user
            if (user == null){
                user = item.userDto
            }
            if (user == null) {
                user = UserBean()
            }

            // Every sheet offers the two share actions. A logged-in viewer also gets delete for
            // their own post, or report for anyone else's.
            val actionList = ArrayList<ShareAction>()
            actionList.add(ShareAction("WE_CHAT"))
            actionList.add(ShareAction("SHARE_FRIEND"))

            if (UserInfoManager.getInstance().isLogin) {
                if (UserInfoManager.getInstance().isCurrentUser(user.userId)) {
                    actionList.add(ShareAction("DEL"))
                } else {
                    actionList.add(ShareAction("REPORT"))
                }
            }
            val shareFragment = ShareFragment.newInstance(actionList) {
                onShareAction(it, item)
            }
            shareFragment.show(supportFragmentManager, TAG)
        }
    }

    fun onShareAction(action: String?, detailData: PostBean) {
        if (action == "WE_CHAT") {
            if (!ShareSDKManager.getInstance().wxAPI.isAppInstalled) {
                showToast(R.string.wechatIsNotInstall)
                return
            }
            // WeChat sharing needs a cover image. Without one, only a failure toast is shown.
            var url= detailData.ugcVideo?.coverImage?:""
            if (!TextUtils.isEmpty(url)) {
                val playbtn=R.drawable.ic_play_btn
                // The cover is loaded at 500x400 and centre-cropped. The play icon is then drawn
                // over the bitmap before it is shared.
                GlideApp
                    .with(AppInfoManager.getInstance().context)
                    .asBitmap()
                    .load(url).centerCrop()
                    .override(500, 400)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            var c= Canvas(resource)
                            c.drawBitmap(resource, 0f, 0f, null)
                            var w=resource!!.width
                            var h=resource!!.height
                            var pw=104
                            var ph=116
                            // The 104x116 icon is centred. On a 500x400 bitmap, l = (500-104)/2 =
                            // 198 and t = (400-116)/2 = 142, so the icon's bounds run from 198,142
                            // to 302,258.
                            var l=(w-pw)/2
                            var t=(h-ph)/2
                            val drawable: Drawable = resources.getDrawable(playbtn)
                            drawable.setBounds(l,t,l+pw,t+ph)
                            drawable.draw(c)
                            ShareSDKManager.getInstance().wxAPI.shareWeChat(getShareData(resource,detailData))
                        }
                    })
            } else {
                showToast(R.string.activity_toast_save_image_failed)
            }
        } else if (action == "DEL") {
            DialogUtil.showAlertDialog(this,
                R.string.alert_delete_info,
                R.string.activity_setting_logout_ok,
                R.string.activity_setting_logout_cancel) { bundle, which ->
                if (which == 0) {
                    presenter.onDelete(detailData)
                }
            }
        } else if (action == "REPORT") {
            presenter.onReport(CommentTransBean(detailData))
        } else if(action == "SHARE_FRIEND"){
            logged {
                // The title falls back to the content when it is empty. Without a cover image, the
                // share is not launched.
                var title = if (!TextUtils.isEmpty(detailData.title)) {
                    detailData.title
                } else {
                    detailData.content
                }
                var imageUrl= detailData.ugcVideo?.coverImage?:""
                if (!TextUtils.isEmpty(imageUrl)) {
                    AppNavigationManager.launchShareAppContent(title,imageUrl,1034,presenter.getId())
                } else {
                    showToast(R.string.activity_toast_save_image_failed)
                }
            }
        }
    }

    /**
     * 获取分享数据
     */
    fun getShareData(bitmap: Bitmap?, detailData:PostBean): ShareDataBean? {
        // The title prefers the post title, then its content, then a fixed default text. The path
        // uses miniProgramShareUrl with the id appended when that is set, and otherwise a built-in
        // page path with the id.
        val shareDataBean = ShareDataBean()
        shareDataBean.miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
        shareDataBean.webpageUrl = "https://www.carmaker.example/"
        if (!TextUtils.isEmpty(detailData.title)) {
            shareDataBean.title = detailData.title
        }else  if (!TextUtils.isEmpty(detailData.content)) {
            shareDataBean.title = detailData.content
        } else {
            shareDataBean.title = "我在示例APP发布了视频，快来看看吧"
        }
        shareDataBean.path = "/pages/community-package/UGC-video/UGC-video?id=" + detailData.id
        if (!TextUtils.isEmpty(detailData.miniProgramShareUrl)) {
            shareDataBean.path = detailData.miniProgramShareUrl+ "?id=" + detailData.id
        }
        shareDataBean.bitmap = bitmap
        return shareDataBean
    }


    override fun initData() {
        // Falls back to the activity's own intent when none is nested under the route path key.
        val intent = intent.getParcelableExtra<Intent>("/community/VideoUgcDetailActivity")
            ?: intent
        val id = intent?.getStringExtra("id")
        presenter.videoId = id
        presenter.setProperty(id, 6)
        val userId = intent?.getStringExtra("userId")
        presenter.userId = userId

        val mode = intent?.getStringExtra("mode")
        presenter.mode = mode
        //单视频模式不能加载
        if(VideoUgcMode.SINGLE.value == mode) {
            // noMore also stops the near-end load-more check in onPageSelectedP.
            presenter.noMore = true
            refreshLayout.setEnableLoadMore(false)
        }
        loadVideoList()
    }

    override fun onResume() {
        super.onResume()
        txVodPlayer.resume()
        multipleStatusView.showContent()
    }

    override fun onPause() {
        super.onPause()
        txVodPlayer.pause()
    }



    /**
     * 销毁
     */
    override fun onDestroy() {
        // Preloads are cancelled before the base teardown. The player is stopped and its view
        // destroyed after it.
        presenter.cancelAllPreload()
        super.onDestroy()
        txVodPlayer.stopPlay(false)
        playerView.onDestroy()
    }

    fun back(view: View) {
        finish()
    }


    fun loadVideoList(loadMore: Boolean = false, s: String? = null) {
        // Only full reloads show the loading dialog. Load-more shows the refresh footer instead.
        if (!loadMore) {
            DialogUtil.showLoadingDialog(this)
        }
        presenter.loadVideoList(loadMore,s)
    }


    fun setData(data: List<PostBean>?, loadMore:Boolean= false) {
        // A null or empty result during load-more ends the footer with a "no more" toast. A null
        // result at any other time is ignored without finishing the footer. An empty result
        // outside load-more continues and replaces the list.
        if ((data  == null||data.isEmpty() )&& refreshLayout.state == RefreshState.Loading) {
            ToastUtils.showShort("没有更多内容了")
            refreshLayout.finishLoadMore()
            return
        }
        data ?: return
        refreshLayout.finishLoadMore()
        if (loadMore) {
            mAdapter.addData(data)
        } else {
            // Only a reload over existing data jumps back to page 0. The replay is posted so that
            // row 0 is laid out before onPageSelectedP looks it up.
            val refresh = mAdapter.data.isNotEmpty()
            mAdapter.setNewData(data)
            if (refresh) {
                mViewPager.setCurrentItem(0, false)
                mViewPager.post {
                    onPageSelectedP(0)
                }
            }
        }
    }

    override fun onLoadVideoList(data: List<PostBean>?, loadMore: Boolean) {
        setData(data, loadMore)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CommonSimpleLog.i("VideoListActivity", "onActivityResult$requestCode $resultCode ","sam")

    }

}
