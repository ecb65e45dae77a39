/*
 * Shows a post's comments in a bottom sheet as a paged list and keeps that list in step with
 * comments that are posted, liked or deleted. A CommentDialogPresenter loads pages and reports
 * back through the BaseCommentView overrides, such as onHttpDataGet and onCommentDataChange.
 * Before each comment screen is opened, the click handlers store presenter.mode and
 * presenter.lastClickPosition. onCommentDataChange reads those two values to decide where the
 * returned comment goes. The header count is read from postBean.commentCount and adjusted through
 * onCommentCountChange.
 */
package com.dalviren.community.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bigkoo.katafoundation.view.GlobalNativeToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.lanrifen.commonui.layout.MultipleStatusView
import com.lanrifen.commonui.mentions.text.MentionTextView
import com.lanrifen.commonui.mentions.text.parser.Parser
import com.rentafen.toolkit.BaseApplication
import com.dalviren.community.R
import com.dalviren.community.activity.CommentActivity
import com.dalviren.community.activity.CommentDetailActivity
import com.dalviren.community.adapter.CommentAdapter
import com.dalviren.community.bean.BaseItemRecordBean
import com.dalviren.community.bean.CommentBean
import com.dalviren.community.bean.CommentTransBean
import com.dalviren.community.bean.PostBean
import com.dalviren.community.iview.BaseCommentView
import com.dalviren.community.listener.OnCommentClickListener
import com.dalviren.community.listener.OnCommentLongClickListener
import com.dalviren.community.presenter.CommentDialogPresenter
import com.dalviren.community.view.popupwindow.LongPressPopupWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * ugcId and postBean are held for the dialog's lifetime and handed to the presenter in initView;
 * postBean also backs the header count.
 */
class BottomSheetCommentsDialog(private val ugcId: String, private val postBean: PostBean) :
    BaseBottomSheetDialogFragment(),
    BaseCommentView {

    /**
     * The presenter holds the state shared by every handler here: mode (1 for a top-level comment,
     * 2 for a reply), lastClickPosition and temporaryComment.
     */
    private val presenter by lazy { CommentDialogPresenter() }

    /**
     * The views are looked up lazily from rootView and used with safe calls; lazy caches the first
     * result, so a lookup made before rootView exists stays null.
     */
    private val rvComments by lazy {
        rootView?.findViewById<RecyclerView>(R.id.rvComments)
    }

    private val tvCommentCount by lazy {
        rootView?.findViewById<TextView>(R.id.tvCommentCount)
    }

    private val tvIWantToSay by lazy {
        rootView?.findViewById<MentionTextView>(R.id.tvIWantToSay)
    }

    private val multipleStatusView by lazy {
        rootView?.findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    private val smartRefreshLayout by lazy {
        rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    }

    /**
     * This receives report and delete requests from the long-press popup and is cleared in
     * onDestroyView, so every use is a safe call.
     */
    var iCommentView: ICommentView? = null

    /**
     * This is a click debounce timestamp; the starting value of -1 lets the first click through.
     */
    var lastClickCommentTime = -1L


    /**
     * The action codes are 3 to open the comment detail, 2 to reply to the comment and 4 to open
     * the author's profile screen. Every action except 3 records the position and mode first. For
     * example, a second click 300 ms after the first is dropped by the 500 ms check.
     */
    private val onCommentClickListener by lazy {
        object : OnCommentClickListener {
            override fun onCommentClick(data: CommentBean?, action: Int, position: Int, userId: String?) {
                if (System.currentTimeMillis() - lastClickCommentTime < 500) {
                    return
                }
                lastClickCommentTime = System.currentTimeMillis()
                if (action == 3) {
                    CommentDetailActivity.start(requireActivity(), data)
                } else {
                    // This is stored before CommentActivity starts so that onCommentDataChange can
                    // later find the row that receives the reply.
                    presenter.lastClickPosition = position
                    presenter.mode = action
                    when (action) {
                        2 -> {
                            val transBean = CommentTransBean(data)
                            // The parent id is set to the comment's own id, so the new text is
                            // posted as a reply under that comment.
                            transBean.parentCommentId = transBean.commentId
                            CommentActivity.start(requireActivity(), transBean, action)
                        }
                        4 -> {
                            val map = HashMap<String, String>()
                            // A null userId is passed on as an empty string.
                            map["userId"] = userId.orEmpty()
                            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.screenType, true, map, false)
                        }
                    }
                }
            }
        }
    }
    /**
     * Long clicks from inside the adapter open the same popup as child-view long clicks.
     */
    private val onCommentLongClickListener: OnCommentLongClickListener by lazy {
        OnCommentLongClickListener { longClickData, view, position ->
            onShowLongPressPopupWindow(view, CommentTransBean(longClickData), position)
        }
    }

    override fun getLayoutResId() = com.dalviren.community.R.layout.dialog_bottom_sheet_comments

    /**
     * The adapter is created lazily, after the two listener properties it needs already exist.
     */
    private val adapter: CommentAdapter by lazy {
        CommentAdapter(onCommentClickListener, onCommentLongClickListener)
    }

    /**
     * Wires clicks, empty-state taps and paging, then sets up the presenter and starts the first
     * load.
     */
    override fun initView(rootView: View) {

        rootView.findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // Writing a new top-level comment clears the position to -1 and sets mode 1, so the result
        // is inserted at the top.
        tvIWantToSay?.setOnClickListener {
            presenter.lastClickPosition = -1
            presenter.mode = 1
            val transBean = CommentTransBean(presenter.postBean)
            CommentActivity.start(requireActivity(), transBean, 1)
        }
        // Clicking a row starts a reply (mode 2) to that row's comment, with the row's own id as
        // the parent id.
        adapter.setOnItemClickListener { adapter, _, position ->
            presenter.lastClickPosition = position
            presenter.mode = 2
            val transBean = CommentTransBean(adapter.getItem(position) as CommentBean)
            transBean.parentCommentId = transBean.commentId
            CommentActivity.start(requireActivity(), transBean, presenter.mode)
        }
        adapter.setOnItemChildLongClickListener { adapter, view, position ->
            val longClickData = adapter.getItem(position) as CommentBean

            onShowLongPressPopupWindow(view, CommentTransBean(longClickData), position)
            // Returning true consumes the long click.
            true

        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        // Tapping the empty-state view opens the comment screen for the post itself, in mode 1.
        multipleStatusView?.addStatusViewItemClickListener(MultipleStatusView.OnStatusViewItemClickListener {
            if (it == com.dalviren.community.R.id.ll_comment_empty) {
                val transBean = CommentTransBean(presenter.postBean)
                CommentActivity.start(requireActivity(), transBean, 1)
            }
        }, com.dalviren.community.R.id.ll_comment_empty)

        rvComments?.adapter = adapter
        // presenter
        presenter.setVM(this, context)
        presenter.ugcId = ugcId
        presenter.postBean = postBean
        presenter.onLoadData()

        // Pull-to-refresh is off; further pages come only from load-more, which asks the presenter
        // for the next page.
        smartRefreshLayout?.setEnableRefresh(false)

        smartRefreshLayout?.setEnableLoadMore(true)
        smartRefreshLayout?.setOnLoadMoreListener {
            presenter.onLoadMore()
        }

        // The header text can be shown right away from postBean, without waiting for the load to
        // finish.
        refreshCommentCount()

    }

    override fun onRefreshing(isRefreshing: Boolean) {

    }

    @SuppressLint("SetTextI18n")
    private fun refreshCommentCount() {

        // A null or non-numeric count falls back to 0. For example, "12" shows "12 条评论", while
        // "0", "abc" or null shows just "评论".
        val commentCount = postBean.commentCount?.toIntOrNull() ?: 0
        if (commentCount > 0) {
            tvCommentCount?.text = "$commentCount 条评论"
        } else {
            tvCommentCount?.text = "评论"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down together with the fragment.
        presenter.onDestroy()
    }

    override fun onHttpEmptySuccess(msg: String?) {
        multipleStatusView?.showEmpty()
    }

    override fun onStatusLoading() {
        multipleStatusView?.showLoading()
    }

    override fun onHttpError(code: Int, msg: String?) {
        multipleStatusView?.showError()
    }

    override fun onHttpNetworkError(msg: String?) {
        multipleStatusView?.showError()
    }

    @SuppressLint("SetTextI18n")
    override fun onHttpDataGet(data: Any?) {
        multipleStatusView?.showContent()
        // The payload is cast without a check, so the presenter must deliver a
        // BaseItemRecordBean<CommentBean>; null records end load-more.
        val baseData: BaseItemRecordBean<CommentBean> = data as BaseItemRecordBean<CommentBean>

        if (baseData.records == null) {
            adapter.loadMoreEnd()
            return
        }
        // The records are copied into a new list before being handed to the adapter.
        addData(ArrayList(baseData.records))
    }

    override fun onHttpCompleted() {
        smartRefreshLayout?.finishLoadMore()
    }

    override fun showToastLong(msg: String?) {
        GlobalNativeToast.show(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG)
    }

    /**
     * An empty page ends paging. Otherwise, the first page replaces the list and later pages are
     * appended. A page shorter than pageSize also ends paging. For example, with a pageSize of 20,
     * a page of 7 comments is shown and then paging stops.
     */
    private fun addData(data: List<CommentBean>) {

        if (data.isEmpty()) {
            presenter.setHasMore(false)
            adapter.loadMoreEnd()
            return
        }

        if (presenter.isFirstPage()) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        if (data.size < presenter.pageSize) {
            presenter.setHasMore(false)
            adapter.loadMoreEnd()
        }

        if (!presenter.isHasMore()) {
            // Old footers are removed first, so repeated calls leave exactly one end-of-list
            // footer.
            adapter.removeAllFooterView()
            val footer = View.inflate(context, com.dalviren.community.R.layout.layout_footer_comment_dialog, null)
            adapter.addFooterView(footer)
        }

    }
    /**
     * Inserts a single comment at the given adapter data index and ignores null.
     */
    private fun addData(position: Int, data: CommentBean?) {
        if (data == null) {
            return
        }
        adapter.addData(position, data)
    }

    /**
     * Load-more is completed only when loading has stopped and the adapter still reports that it
     * is loading.
     */
    override fun onLoadingMore(isLoadingMore: Boolean) {

        if (!isLoadingMore) {
            if (adapter.isLoading) {
                adapter.loadMoreComplete()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int): Boolean {
        if (adapter == null) {
            return false
        }
        if (v == null) {
            return false
        }
        val data: CommentBean = adapter.getItem(position) as CommentBean
        // The praise tap toggles the like locally and then tells the presenter. A logged-out user
        // is sent to login, and the Lottie view is reset so it does not stay in the liked state.
        if (v.id == R.id.tvPraiseCount || v.id == R.id.tvPraiseLottie) {
            if (!UserInfoManager.getInstance().isLogin()) {
                if (v is LottieAnimationView) {
                    v.cancelAnimation()
                    v.progress = 0F
                }
                LoginWrapService.getInstance().goLand4Activity(null)
                return true
            }
            var praiseNum = 0
            // A missing or non-numeric praiseCount throws here and leaves praiseNum at 0.
            try {
                praiseNum = Integer.valueOf(data.praiseCount)
            } catch (e: Exception) {
            }
            // A praiseLogo of 1 means liked; any other value becomes 1, and 1 becomes 2. For
            // example, liking at "5" gives "6", and unliking at "0" leaves the count unchanged.
            data.praiseLogo = if (data.praiseLogo != 1) 1 else 2

            if (data.praiseLogo == 1) {
                data.praiseCount = (praiseNum + 1).toString()
            } else {
                if (praiseNum >= 1) {
                    data.praiseCount = (praiseNum - 1).toString()
                }
            }
            presenter.onClickPraise(data)
            // Adapter positions include header rows, so the header count is added; the payload
            // lets the row rebind only what changed.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount, "PRAISECHANGE")

        } else if (v.id == R.id.tvContent) {
            // Tapping the content also starts a reply in mode 2, but the CommentTransBean is
            // passed without setting parentCommentId.
            presenter.lastClickPosition = position
            presenter.mode = 2
            CommentActivity.start(requireActivity(), CommentTransBean(data), 2)

        } else if (v.id == R.id.ivAvatar || v.id == R.id.tvUserName) {

            val userId = data.createId
            val map = HashMap<String, String>()
            map["userId"] = userId
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.screenType, true, map, false)
        }

        return true
    }

    /**
     * Mode 1 inserts the new comment at the top. Mode 2 appends it to the replies of the comment
     * at lastClickPosition and raises that comment's child count by one.
     */
    override fun onCommentDataChange(resultData: CommentBean?) {
        if (resultData == null) {
            return
        }

        // temporaryComment is cleared only when resultData.msg is empty.
        if (TextUtils.isEmpty(resultData.msg)) {
            presenter.temporaryComment = null
        }

        // Only the label is refreshed here; postBean.commentCount itself is not changed by this
        // method.
        refreshCommentCount()
        when (presenter.mode) {
            1 -> {
                multipleStatusView?.showContent()
                addData(0, resultData)

                // If the whole list holds fewer than pageSize items, there can be no further page,
                // so load-more is ended.
                if (adapter.data.size < presenter.pageSize) {
                    adapter.loadMoreEnd()
                }
                scrollToPosition(1)
            }
            2 -> {
                // This requires lastClickPosition to be a valid data index; it is set by every
                // reply path before CommentActivity opens.
                val bean = adapter.getItem(presenter.lastClickPosition) as CommentBean
                val records = bean.records
                // The replies are copied into a new list with the new reply appended, and the copy
                // then replaces bean.records.
                val quoteBeanList: MutableList<CommentBean> = ArrayList()
                if (records != null) {
                    quoteBeanList.addAll(records)
                }
                quoteBeanList.add(resultData)
                bean.records = quoteBeanList
                bean.childCommentCount = bean.childCommentCount + 1
                adapter.notifyItemChanged(presenter.lastClickPosition + adapter.headerLayoutCount)

                rvComments?.scrollToPosition(presenter.lastClickPosition + adapter.headerLayoutCount)
            }
        }
    }

    override fun onCommentFail(msg: String?) {
        // A failed post discards the held draft.
        presenter.temporaryComment = null
    }

    override fun onCommentSensitiveWordFail(msg: String?) {
        // If a draft is held, its rich text is put back into the input view with a fresh Parser,
        // so the user can edit the rejected words.
        if (presenter.temporaryComment != null) {
            tvIWantToSay?.setParserConverter(Parser())
            tvIWantToSay?.text = presenter.temporaryComment?.commentRichText
        }
    }

    private fun scrollToPosition(position: Int) {
        // SNAP_TO_END lines up the bottom of the target row with the bottom of the list, so the
        // new item scrolls into view from below.
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(requireActivity()) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
        smoothScroller.targetPosition = position
        rvComments?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This only logs the request and result codes.
        CommonSimpleLog.i("BottomSheetCommentsDialog", "requestCode=$requestCode resultCode=$resultCode", "alex")
    }

    /**
     * Applies a signed change to the post's count and then redraws the label. For example,
     * deleting a comment that has 3 replies passes -4.
     */
    fun onCommentCountChange(changeNum: Int) {
        postBean.plusCommentCount(changeNum)
        refreshCommentCount()
    }

    private var longPressPopupWindow: LongPressPopupWindow? = null

    private fun onShowLongPressPopupWindow(view: View, commentTransBean: CommentTransBean, position: Int) {
        // The popup is created once and reused on later long presses, always with
        // longPressListener.
        if (longPressPopupWindow == null) {
            longPressPopupWindow = LongPressPopupWindow(requireActivity(), longPressListener)
        }
        longPressPopupWindow?.showAtLocation(view, commentTransBean, position)
    }

    /**
     * The popup actions are reply (mode 2 at the pressed row), copy to clipboard, report (login
     * required) and delete.
     */
    private val longPressListener = object : LongPressPopupWindow.OnLongPressPopupWindowItemClickListener {
        override fun OnLongPressPopupWindowItemClick(clickPosition: Int, commentTransBean: CommentTransBean?, sourcePosition: Int) {
            when (clickPosition) {
                LongPressPopupWindow.COMMENTITEM_LONGPRESS_COMMENT -> {
                    presenter.mode = 2
                    presenter.lastClickPosition = sourcePosition
                    CommentActivity.start(requireActivity(), commentTransBean, 2)
                }
                LongPressPopupWindow.COMMENTITEM_LONGPRESS_COPY -> {
                    val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // commentTransBean must be non-null here, because the !! throws otherwise.
                    cmb.setPrimaryClip(ClipData.newPlainText("content", commentTransBean!!.content))
                    showToast(R.string.copySuccess)
                }
                LongPressPopupWindow.COMMENTITEM_LONGPRESS_REPORT -> {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null)
                        return
                    }
                    iCommentView?.onReport(commentTransBean)
                }

                LongPressPopupWindow.COMMENTITEM_LONGPRESS_DELETE -> {
                    // The host is told about the deletion first, and then the local list is
                    // updated to match.
                    iCommentView?.onDeleteMyComment(commentTransBean)

                    val longClickData = adapter.getItem(sourcePosition)
                    if (longClickData == null) {
                        return
                    }
                    // The equality check decides whether the deleted item is the row's own comment
                    // or one of the replies under it.
                    if (!commentTransBean!!.equals(longClickData)) {
                        val quoteBeans: List<CommentBean> = longClickData.records
                        var findAt: CommentBean? = null
                        for (bean in quoteBeans) {
                            if (commentTransBean.equals(bean)) {
                                findAt = bean
                                break
                            }
                        }
                        findAt?.let {
                            // A removed reply lowers the row's child count by one and the post's
                            // count by one.
                            longClickData.records.remove(it)

                            longClickData.childCommentCount = longClickData.childCommentCount - 1
                            adapter.notifyItemChanged(sourcePosition + adapter.headerLayoutCount)
                            onCommentCountChange(-1)
                        }
                    } else {
                        // Removing a top-level row also drops its replies, so the post's count
                        // falls by 1 plus childCommentCount.
                        adapter.remove(sourcePosition)
                        adapter.notifyItemChanged(sourcePosition + adapter.headerLayoutCount)
                        onCommentCountChange(-1 - (longClickData.childCommentCount))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The host reference is released along with the view.
        iCommentView = null
    }

    /**
     * Row clicks are handled by the listener set in initView.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

}
