/*
 * Binds a list of video posts into RecyclerView rows. Each row shows its cover, author, expandable
 * text, location, counters, follow/collect/praise state and topic, and a scrub bar drives the
 * shared TXVodPlayer. Most row control clicks go to an optional OnItemClickListener, while the
 * avatar, the nickname and mention spans open screens directly. After changing posts, callers use
 * onCommentCountChange or onFocusStatusChange, which send string payloads such as "comment" or
 * "follow" that the payload overload of onBindViewHolder applies to the matching views.
 * setNewData, addData and remove change the list and send the matching notify call.
 */
package com.dalviren.community.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bumptech.glide.Glide
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.UserBean
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.ConstantFunction
import com.lanrifen.commonui.mentions.text.MentionTextView
import com.lanrifen.commonui.mentions.text.parser.Parser
import com.lanrifen.commonui.textview.ExpandableTextView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.time.TimeUtils
import com.google.android.exoplayer2.ui.TimeBar
import com.dalviren.community.R
import com.dalviren.community.activity.TopicDetailActivity
import com.dalviren.community.bean.CommentBean
import com.dalviren.community.bean.PostBean
import com.dalviren.community.iview.PostDetailVideoView
import com.dalviren.community.presenter.PostDetailPresenter
import com.dalviren.community.view.CustomTimeBar
import com.tencent.rtmp.TXVodPlayer

/**
 * txVodPlayer is one player shared by every row: each row's scrub listener reads its duration and
 * seeks it.
 */
class VideoListAdapter(val presenter: PostDetailPresenter<PostDetailVideoView>, val txVodPlayer: TXVodPlayer) : RecyclerView.Adapter<VideoListAdapter.VideoListHolder>() {
    /**
     * While this is null, taps on the comment, follow, praise, star, forward and topic controls do
     * nothing, because each handler calls it with a safe call.
     */
    var onItemClick: OnItemClickListener? = null
    /**
     * Positions handed to the bind methods index straight into this list, so every change must be
     * followed by the matching notify call or binding can read the wrong post or go out of range.
     */
    val data: MutableList<PostBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        return VideoListHolder(view)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: VideoListHolder, position: Int) {
        val bean = data[position]
        holder.run {
            val context = itemView.context
            // A post without a cover loads an empty string, so the cover shows no image.
            Glide.with(mIVCover).load(bean.ugcVideo?.coverImage ?: "").fitCenter().into(mIVCover)
            val userId = bean.user?.userId ?: ""
            //            <editor-fold desc="用户头像、昵称、互动文字及标签">
            ImageLoaderDelegate.getInstance().showImage(bean.user?.avatar ?: "", mIvAvatar, R.drawable.ic_default_avatar)
            mIvAvatar.setOnClickListener {
                toUserDetail(userId)
            }
            // runCatching turns a missing user or icon model into a null medal, and
            // TextUtils.isEmpty below hides the medal view for null or "".
            val mapMedal = runCatching {
                bean.user!!.userIconModel.medal
            }.getOrNull()
            if (TextUtils.isEmpty(mapMedal)) {
                carTypeView.visibility = View.GONE
            } else {
                carTypeView.visibility = View.VISIBLE
                ImageLoaderDelegate.getInstance().showImage(mapMedal, carTypeView)
            }
            mTvUserName.text = bean.user?.nickName ?: ""
            mTvUserName.setOnClickListener {
                toUserDetail(userId)
            }
            // The revision text comes first; only when it is empty is the raw content used, with
            // newlines removed, e.g. "a\nb" becomes "ab".
            var tvContent = StringUtils.parseContentSlashNToBr(bean.revision)
            if (TextUtils.isEmpty(tvContent)) {
                val contentTemp = bean.content
                if (!TextUtils.isEmpty(contentTemp)) {
                    tvContent = "\n".toRegex().replace(contentTemp, "")
                }
            }
            if (TextUtils.isEmpty(tvContent)) {
                mTvContent.visibility = View.GONE
            } else {
                mTvContent.visibility = View.VISIBLE
                mTvContent.movementMethod = LinkMovementMethod()
                // A span of type "user" opens the user status screen with the span id; any other
                // span type is taken as a topic id and opens the topic detail screen.
                mTvContent.setSpanClickListener { link ->
                    if ("user" == link.type) {
                        val param: MutableMap<String, String> = HashMap()
                        param["userId"] = link.id
                        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.screenType, true, param, false)
                    } else {
                        TopicDetailActivity.start(context, link.id)
                    }
                }
                mTvContent.setParserConverter(Parser())
                mTvContent.text = tvContent
                // Expanding shows the fold button and its two backdrop views, and shrinking hides
                // them; the fold button and the backdrop both collapse the text again.
                mTvContent.setExpandListener(object : ExpandableTextView.OnExpandListener {
                    override fun onExpand(view: ExpandableTextView?) {
                        holder.tvExpandBgView.visibility = View.VISIBLE
                        holder.bottomMaskExpand.visibility = View.VISIBLE
                        holder.tvFold.visibility = View.VISIBLE
                    }

                    override fun onShrink(view: ExpandableTextView?) {
                        holder.tvExpandBgView.visibility = View.GONE
                        holder.bottomMaskExpand.visibility = View.GONE
                        holder.tvFold.visibility = View.GONE
                    }
                })

                holder.tvFold.setOnClickListener {
                    holder.mTvContent.shrink()
                }

                holder.tvExpandBgView.setOnClickListener {
                    holder.mTvContent.shrink()

                }
            }

            // Appends the location only when a province is present, e.g. province "P" and city "C"
            // give " P C" after the time.
            val city = if (!TextUtils.isEmpty(bean.user?.province)) {
                " " + bean.user?.province + ' ' + bean.user?.city
            } else ""
            try {
                mtvTimeName.text = (bean.time ?: "") + city
            } catch (e: Exception) {
                e.printStackTrace()
                mtvTimeName.text = (bean.time ?: "") + city
            }
            //            </editor-fold>
            mTvBottomCommentCount.text = bean.commentCount ?: "0"
            tvPraiseCount.text = bean.praiseCount ?: "0"
            // A status of 0 is rewritten to 1 on the post itself before the follow button is
            // drawn, so later "follow" payload updates also see 1.
            if (bean.status == 0) {
                bean.status = 1
            }
            ConstantFunction.updateFocusStatus2(mBtnFollow, bean.status)

            var collectDrawable = R.drawable.video_ugc_icon_collect
            // Only collectStatus 1 selects the filled star; every other value shows the outline
            // icon.
            if (bean.collectStatus == 1) {//已收藏
                collectDrawable = R.drawable.video_ugc_icon_collect_on
            }
            mIvStar.setImageResource(collectDrawable)
            // Progress 1 puts the Lottie animation on its last frame for a praised post, and 0
            // puts it on its first frame.
            mTvPraiseLottie.progress = if (bean.isPraise) 1f else 0f
            val topicList = bean.topicList
            if (!topicList.isNullOrEmpty()) {
                // Only the last topic in the list is shown.
                mTopicBar.text = topicList.last().name
                mTopicBar.visibility = View.VISIBLE
            } else {
                mTopicBar.visibility = View.GONE
            }

            mTvBottomCommentCount.setOnClickListener { onItemClick?.onItemCommentClick(bean) }
            mBtnFollow.setOnClickListener { onItemClick?.onItemFollowClick(bean) }
            mTvIWantToSay.setOnClickListener { onItemClick?.onItemToCommentClick(bean) }
            // The holder is passed along so the listener can work on this row's praise views
            // directly.
            mTvPraiseLottie.setOnClickListener { onItemClick?.onItemPraiseClick(bean, this) }
            mIvStar.setOnClickListener { onItemClick?.onItemStarClick(bean) }
            mIvForward.setOnClickListener { onItemClick?.onItemShareClick(bean) }
            mTopicBar.setOnClickListener { onItemClick?.onItemTopicClick(bean) }
            // While the user drags, the time overlay replaces the user bar and text; on release
            // they are restored and the player seeks to the dropped position.
            timebar.setListener(object : TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    holder.rlTime.visible()
                    holder.userBar.gone()
                    holder.scrollContent.gone()
                    rlTimePosition.text = TimeUtils.formatDurationMs(position)
                    // The player's duration is treated as seconds and converted to milliseconds
                    // for the formatter, e.g. 12.7 becomes 12 and then 12000 ms.
                    rlTimeDuration.text = TimeUtils.formatDurationMs(txVodPlayer.duration.toLong() * 1000)
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    rlTimePosition.text = TimeUtils.formatDurationMs(position)
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    rlTimePosition.text = TimeUtils.formatDurationMs(position)
                    holder.rlTime.gone()
                    holder.userBar.visible()
                    holder.scrollContent.visible()
                    holder.timebar.setLastScrubbingTime()
                    // The scrub position in milliseconds is cut to whole seconds for seek, e.g.
                    // 65400 ms seeks to 65.
                    txVodPlayer.seek((position / 1000).toInt())

                }

            })
        }
    }

    /**
     * The id goes into the parameter map as given, even if it is null or empty.
     */
    fun toUserDetail(userId: String?) {
        val param: MutableMap<String, String?> = HashMap()
        param["userId"] = userId
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.screenType, true, param, false)
    }

    override fun onBindViewHolder(holder: VideoListHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Several payloads can arrive together and each is applied in turn; values other than the
        // four strings below change nothing.
        if (!payloads.isNullOrEmpty()) {
            val bean = data[position]
            payloads.forEach {
                when (it) {
                    "praise" -> {
                        holder.tvPraiseCount.text = bean.praiseCount
                        holder.mTvPraiseLottie.progress = if (bean.isPraise) 1f else 0f
                    }
                    "comment" -> holder.mTvBottomCommentCount.text = bean.commentCount ?: "0"
                    "follow" -> ConstantFunction.updateFocusStatus2(holder.mBtnFollow, bean.status)
                    "collect" -> {
                        var collectDrawable = R.drawable.video_ugc_icon_collect
                        if (bean.collectStatus == 1) {//已收藏
                            collectDrawable = R.drawable.video_ugc_icon_collect_on
                        }
                        holder.mIvStar.setImageResource(collectDrawable)
                    }
                }
            }
            return
        }

        // An empty payload list means a full row bind.
        onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): PostBean {
        return data[position]
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setNewData(newData: Collection<PostBean>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<PostBean>) {
        data.addAll(newData)
        // The inserted range starts where the old list ended, e.g. 10 posts plus 5 new report 5
        // items inserted from index 10.
        notifyItemRangeInserted(data.size - newData.size, newData.size)
    }

    fun remove(item: PostBean) {
        try {
            // Each pass looks up the first post with the item's id and reports that index removed;
            // the loop ends once no post with that id remains.
            var index = data.indexOfFirst { it.id == item.id }
            while (index != -1) {
                data.remove(item)
                notifyItemRemoved(index)
                index = data.indexOfFirst { it.id == item.id }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every post whose id equals the comment's contentId has its count raised, but only the given
     * position receives the "comment" payload.
     */
    fun onCommentCountChange(commentBean: CommentBean, position: Int) {
        try {
            data.forEach {
                if (it.id == commentBean.contentId) {
                    it.plusCommentCount()
                }
            }
            notifyItemChanged(position, "comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every post by the same author takes the new status, so several rows can change, yet only the
     * given position is redrawn with the "follow" payload.
     */
    fun onFocusStatusChange(user: UserBean?, status: Int, position: Int) {
        try {
            data.forEach {
                if (it.user != null && it.user?.userId == user?.userId) {
                    it.status = status
                }
            }
            notifyItemChanged(position, "follow")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh holder around the given row view just to look up its children, then returns
     * the row to its idle state: cover shown, video area and time overlay hidden, scrub time
     * cleared, text collapsed with its fold controls hidden.
     */
    fun reset(view: View) {
        val holder= VideoListHolder(view)
        holder.mIVCover.visible()
        holder.mFMVideo.gone()
        holder.rlTime.gone()
        holder.userBar.visible()
        holder.scrollContent.visible()
        holder.timebar.resetLastScrubbingTime()
        holder.timebar.setPosition(0L)
        holder.mTvContent.shrink()
        holder.tvExpandBgView.gone()
        holder.bottomMaskExpand.gone()
        holder.tvFold.gone()
    }

    /**
     * Looks up every child view once at construction; the adapter and reset() both depend on these
     * ids existing in the item layout.
     */
    class VideoListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mFMVideo: View = itemView.findViewById(R.id.mFMVideo)
        val mIVCover: ImageView = itemView.findViewById(R.id.mIVCover)
        val mIvAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val mTvUserName: TextView = itemView.findViewById(R.id.tvUserName)
        val userBar: View = itemView.findViewById(R.id.userBar)
        val scrollContent: View = itemView.findViewById(R.id.scrollContent)
        val mTvContent: ExpandableTextView = itemView.findViewById(R.id.tvContent)
        val mtvTimeName: TextView = itemView.findViewById(R.id.tvTimeName)
        val mBtnFollow: Button = itemView.findViewById(R.id.btnFollow)
        val mTvBottomCommentCount: TextView = itemView.findViewById(R.id.tvBottomCommentCount)
        val mTvPraiseLottie: LottieAnimationView = itemView.findViewById(R.id.tvPraiseLottie)
        val tvPraiseCount: TextView = itemView.findViewById(R.id.tvPraiseCount)
        val mTvIWantToSay: MentionTextView = itemView.findViewById(R.id.tvIWantToSay)
        val mIvStar: ImageView = itemView.findViewById(R.id.ivStar)
        val mIvForward: ImageView = itemView.findViewById(R.id.ivForward)
        val mTopicBar: TextView = itemView.findViewById(R.id.topicBar)
        val tvFold: View = itemView.findViewById(R.id.tvFold)
        val bottomMaskExpand: View = itemView.findViewById(R.id.bottomMaskExpand)
        val tvExpandBgView: View = itemView.findViewById(R.id.tvExpandBgView)
        val carTypeView: ImageView = itemView.findViewById(R.id.carTypeView)
        val timebar: CustomTimeBar = itemView.findViewById(R.id.timebar)
        val rlTime: View = itemView.findViewById(R.id.rlTime)
        val rlTimePosition: TextView = itemView.findViewById(R.id.exo_position)
        val rlTimeDuration: TextView = itemView.findViewById(R.id.exo_duration)
    }

    /**
     * Every callback receives the post instance held in the adapter's list, so changes the
     * listener makes to it are what later payload updates read.
     */
    interface OnItemClickListener {
        fun onItemCommentClick(item: PostBean) //评论详情
        fun onItemPraiseClick(item: PostBean, holder: VideoListHolder) //点赞
        fun onItemToCommentClick(item: PostBean) //去评论
        fun onItemFollowClick(item: PostBean) //关注
        fun onItemStarClick(item: PostBean) //收藏
        fun onItemShareClick(item: PostBean) //分享
        fun onItemTopicClick(item: PostBean) //话题
    }

}
