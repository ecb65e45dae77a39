/*
 * Builds a header from one inflated layout holding a horizontal list of entrance cards, a paged
 * top banner and a single home banner image. The host hides or shows each part and feeds it data
 * through the setters. Views are looked up by id through getCachedView, which keeps the first
 * result per id. Entrance cards render through EntranceAdapter, which can nest a small avatar list
 * in a card. Clicks on either banner open a target through JumpHelper using the type, url and
 * param carried by the clicked bean.
 */
package com.dalviren.community.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.imageloader.GlideImageView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.extension.JumpHelper
import com.lanrifen.commonui.CommonUiDimen
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout
import com.lanrifen.commonui.recycleview.CustomRecyclerView
import com.lanrifen.commonui.recycleview.SpaceItemDecoration
import com.rentafen.car.Dimen
import com.rentafen.car.ViewIds
import com.rentafen.toolkit.extension.clickThrottled
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.show
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.screen.ScreenUtils2
import com.dalviren.community.CommunityDrawableIds
import com.dalviren.community.IdRes
import com.dalviren.community.LayoutIds
import com.dalviren.community.bean.InformationBannerBean
import com.dalviren.community.bean.TopBannerBean
import com.dalviren.community.bean.TopEntranceBean

class HeaderTopEntrance : LinearLayout {

    /**
     * Created in the constructor; setters reach it through safe calls, so they do nothing while it
     * is null.
     */
    var entranceAdapter: EntranceAdapter? = null
    var list: List<TopEntranceBean>? = null

    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViewById on this header finds them.
        LayoutInflater.from(context).inflate(LayoutIds.header_recommend_top, this)
        entranceAdapter = EntranceAdapter()
        var layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        getCachedView<CustomRecyclerView>(IdRes.recyclerViewList).run {
            setLayoutManager(layoutManager)
            isNestedScrollingEnabled = false
        }
        // 添加间距
        if (getCachedView<CustomRecyclerView>(IdRes.recyclerViewList).itemDecorationCount > 0)
        {
            // A spacing decoration is added only when slot 0 reads as null, or when the list has
            // no decoration at all, so a freshly inflated list gets exactly one.
            var dec : RecyclerView.ItemDecoration? = getCachedView<CustomRecyclerView>(IdRes.recyclerViewList).getItemDecorationAt(0)
            if (dec == null) {
                getCachedView<CustomRecyclerView>(IdRes.recyclerViewList).addItemDecoration(
                        SpaceItemDecoration(
                                -5, 0,
                                ScreenUtils2.dp(context, 10f), 0, ScreenUtils2.dp(context, 12F), 0
                        ))
            }
        } else {
            getCachedView<CustomRecyclerView>(IdRes.recyclerViewList).addItemDecoration(
                    SpaceItemDecoration(
                            -5, 0,
                            ScreenUtils2.dp(context, 10f), 0, ScreenUtils2.dp(context, 12F), 0
                    ))
        }

        // Attaches the adapter to the list; setEntranceData and setOnItemClickListener act on this
        // adapter.
        entranceAdapter?.bindToRecyclerView(getCachedView(IdRes.recyclerViewList))
    }

    private class HorizontalLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
        private var scrollEnabled = false
        override fun canScrollHorizontally(): Boolean {
            return scrollEnabled
        }
    }

    /**
     * Hiding first and then showing only when visible is true means true ends visible and false
     * ends hidden, whatever the earlier state.
     */
    fun setTopBannerVisible(visible : Boolean) {
        getCachedView<View>(IdRes.topBanner).hide()
        if (visible) {
            getCachedView<View>(IdRes.topBanner).show()
        }
    }

    fun setTopEntranceVisible(visible : Boolean) {
        getCachedView<LinearLayout>(IdRes.topEntrance).hide()
        if (visible) {
            getCachedView<LinearLayout>(IdRes.topEntrance).show()
        }
    }

    fun setHomeBannerVisible(visible : Boolean) {
        getCachedView<GlideImageView>(IdRes.homeBanner).hide()
        if (visible) {
            getCachedView<GlideImageView>(IdRes.homeBanner).show()
        }
    }

    /**
     * Each TopBannerBean becomes a RecordsBean holding its image and jump content, in the same
     * order, so a page position indexes recordList directly.
     */
    fun setBannerData(list: List<TopBannerBean>) {
        val recordList = ArrayList<InformationBannerBean.RecordsBean>()
        for (bannerBean in list) {
            val recordsBean = InformationBannerBean.RecordsBean()
            recordsBean.bannerImage = bannerBean.iconImage
            recordsBean.jumpUrlContent = bannerBean.jumpUrl
            recordList.add(recordsBean)
        }

        val banner = getCachedView<View>(IdRes.topBanner).findViewById<ConvenientBanner<InformationBannerBean.RecordsBean>>(IdRes.convenientBanner)
        val holderCreator = BlackShadowHolderCreator()
        banner.setPages(holderCreator, recordList)
            .setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The listener captures this call's recordList, so clicks resolve against the
                    // list passed most recently to setBannerData.
                    val bannerData = recordList[position]
                    val jumpBean = bannerData.jumpUrlContent
                    JumpHelper.jump(context, jumpBean.type, jumpBean.url, jumpBean.jumpUrlParam)
                }
            })
            .setFirstItemPos(0)
        // The cast needs the banner's parent to be a LinearLayout, or it throws
        // ClassCastException.
        val lp = banner.layoutParams as LinearLayout.LayoutParams
        // With two or more records the banner turns, shows indicators, can be swiped and has a
        // bottom margin of 0. With one record or an empty list it stays still with no indicators,
        // and its bottom margin comes from dimen_15_ng.
        if (recordList.size > 1) {
            //设置轮播动画
            banner.startTurning()
            //设置自动轮播
            banner.setPointViewVisible(true)
            //设置指示器样式
            banner.setPageIndicator(intArrayOf(
                    CommunityDrawableIds.ic_pageindicator_normal,
                    CommunityDrawableIds.ic_pageindicator_selected
            ))
            //设置手动滚动
            banner.setManualPageable(true)
            lp.bottomMargin = 0
        } else {
            //禁止滚动
            banner.setManualPageable(false)
            //禁止播放动画
            banner.stopTurning()
            //禁止自动轮播
            banner.setPointViewVisible(false)
            lp.bottomMargin = resources.getDimension(CommonUiDimen.dimen_15_ng).toInt()
        }
        // Needed so the changed bottom margin takes effect.
        banner.requestLayout()
    }

    fun setEntranceData(list: List<TopEntranceBean>) {
        // Replaces the adapter's whole data set with list.
        entranceAdapter?.setNewData(list)
    }

    fun setHomeBannerData(banner: TopBannerBean) {
        // load receives the icon image, the default photo drawable and a fixed value of 4.
        getCachedView<GlideImageView>(IdRes.homeBanner).let {
            it.load(
                banner.iconImage,
                CommunityDrawableIds.ic_default_photo,
                4
            )

            // The handler captures the banner passed to this call, so it opens that banner's jump
            // target.
            it.clickThrottled {
                val jumpBean = banner.jumpUrl
                JumpHelper.jump(context, jumpBean.type, jumpBean.url, jumpBean.jumpUrlParam)
            }
        }
    }

    /**
     * Only views registered in convert with addOnClickListener trigger this listener, which here
     * is the shasowLayout view of each card.
     */
    fun setOnItemClickListener(onItemClickListener: BaseQuickAdapter.OnItemChildClickListener) {
        entranceAdapter?.onItemChildClickListener = onItemClickListener
    }

    class EntranceAdapter : BaseQuickAdapter<TopEntranceBean, BaseViewHolder>(LayoutIds.item_top_entrance) {
        override fun convert(helper: BaseViewHolder?, item: TopEntranceBean?) {
            helper?.addOnClickListener(IdRes.shasowLayout)
            item?.apply {
                // The !! throws if the holder is null, even though the lines before it use safe
                // calls.
                helper!!.getView<QMUILinearLayout>(ViewIds.shasowLayout).run {
                    setShadowColor(-0xE6A4B4)
                    // Radius is 4dp and shadow 15dp, both converted to pixels, with a factor of
                    // 0.3.
                    this.setRadiusAndShadow(ScreenUtils.dp(4.toFloat()), ScreenUtils.dp(15.toFloat()), .3f)
                }
                helper?.setText(IdRes.tv_title, name)
                ImageLoaderDelegate.getInstance().showImage(pic, helper?.getView<ImageView?>(IdRes.imageCover), CommunityDrawableIds.ic_default_photo)

                val rightView = helper?.getView<View>(IdRes.tvRightFlag)
                // Holders are recycled, so the flag is reset to GONE on every bind and shown again
                // only when this item qualifies.
                rightView?.visibility = View.GONE

                val recyclerViewPicture = helper?.getView<RecyclerView>(IdRes.plannerAvatarRev)
                // For example, entryType "1" with two avatar URLs shows the avatar list and the
                // right flag. Any other entryType, or an empty or null list, hides the avatar list
                // and leaves the flag hidden.
                if (hasTop3Planners(item)) {
                    recyclerViewPicture?.visibility = View.VISIBLE
                    bindPlannerAvatars(recyclerViewPicture, item.top3PlannerList)
                    if (this.top3PlannerList != null && this.top3PlannerList.size > 0) {
                        rightView?.visibility = View.VISIBLE
                    }
                } else {
                    recyclerViewPicture?.visibility = View.GONE
                }
            }
        }

        private fun hasTop3Planners(item: TopEntranceBean): Boolean {
            // entryType is compared as the string "1", not as a number.
            return item.entryType == "1" && null != item.top3PlannerList &&
                    item.top3PlannerList.size > 0
        }

        private fun bindPlannerAvatars(
            recyclerViewAvatar: RecyclerView?,
            top3Planners: MutableList<String>?
        ) {
            // Every bind builds a new adapter and layout manager for the avatar list, replacing
            // whatever a recycled holder carried.
            val plannerAvatarAdapter = PlannerAvatarAdapter()
            recyclerViewAvatar?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                adapter = plannerAvatarAdapter
            }
            plannerAvatarAdapter.setNewData(top3Planners)
        }

        private class PlannerAvatarAdapter : BaseQuickAdapter<String, BaseViewHolder>(
                LayoutIds.item_planner_avatar) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                ImageLoaderDelegate.getInstance().showImage(
                        item,
                        helper?.getView<ImageView>(IdRes.user_avatar),
                        CommunityDrawableIds.ic_default_photo
                )
                // Avatars at position 1 and later get a left margin from dimen_negative_8. A
                // negative value there pulls each one over the avatar before it.
                if (helper!!.adapterPosition >= 1) {
                    helper.getView<ViewGroup?>(IdRes.rootView).apply {
                        val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                        layoutParams.setMargins(mContext.resources.getDimension(Dimen.dimen_negative_8)
                                .toInt(), 0, 0, 0)
                    }

                }
            }
        }
    }

    /**
     * Gives the banner the item_header_ugclist_black_shadow layout for every page and wraps each
     * page view in a BannerItemHolder. The !! throws if the banner passes a null view.
     */
    private class BlackShadowHolderCreator : CBViewHolderCreator {
        override fun getLayoutId(): Int {
            return LayoutIds.item_header_ugclist_black_shadow
        }

        override fun createHolder(itemView: View?): BannerItemHolder {
            return BannerItemHolder(itemView!!)
        }
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this map exists
     * by the time the constructor calls getCachedView.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * The first findViewById result for each id is stored and returned on later calls, and entries
     * are never removed. The unchecked cast means a wrong T only fails when the caller uses the
     * result. If the id is not found, the cast to a non-null T fails.
     */
    fun <T : View> getCachedView(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }
}
