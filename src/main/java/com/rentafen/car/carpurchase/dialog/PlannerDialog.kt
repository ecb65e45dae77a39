/*
 * Shows a dialog holding a swipeable banner of planner cards, each of which forwards chat and
 * video clicks to callbacks supplied by the caller. newInstance sets the list, start page and
 * callbacks as properties before the fragment is shown. onViewCreated builds the pages from
 * plannerList, loops only when there are two or more entries, reveals the page indicator after 500
 * ms and plays an entry animation. refreshData later rebuilds the pages from a new bean and keeps
 * the current page, and onStart stretches the window to full width.
 */
package com.rentafen.car.carpurchase.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

import androidx.fragment.app.DialogFragment

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.bean.PlannerData
import com.lanrifen.common.extension.logged
import com.lanrifen.commonui.anim.YScaleAnim
import com.lanrifen.commonui.dialog.CustomDialog
import com.rentafen.car.R
import com.rentafen.car.carpurchase.view.ShowPlannerView
import com.dalviren.chat.ChatUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class PlannerDialog : DialogFragment() {
    /**
     * Read by onViewCreated to build the pages and by the delayed indicator check; refreshData
     * replaces it with the mapped bean entries.
     */
    var plannerList: List<PlannerData> = ArrayList()
    var showPlannerBean: CloudShowPlannerBean? = null
    /**
     * Page the banner opens on. Only onViewCreated applies it; refreshData keeps whatever page is
     * showing instead.
     */
    var initPosition = 0

    companion object {
        @JvmStatic
        fun newInstance(
            list: List<PlannerData>,
            position: Int,
            onClickVideo: (uflag: String?, username: String?, userId: Int, avatar: String, status: Int) -> Unit = { _, _, _, _, _ -> },
            onClickChat: (uflag: String?, username: String?, userId: Int, avatar: String, status: Int) -> Unit = { _, _, _, _, _ -> }
        ): PlannerDialog {
            // Assigned directly as properties, so they are already set when onViewCreated reads
            // them.
            return PlannerDialog().apply {
                this.plannerList = list
                this.initPosition = position
                this.onClickVideo = onClickVideo
                this.onClickChat = onClickChat
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val read = inflater.inflate(R.layout.dialog_planner, container)
        // A transparent window background means only the inflated layout's own content is drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return read
    }

    fun refreshData(bean: CloudShowPlannerBean) {
        // A null plannerList in the bean becomes an empty list, so the banner gets zero pages
        // rather than failing here. requireView throws if this runs before the view exists or
        // after it is destroyed.
        plannerList = (bean.plannerList ?: listOf()).map { it.plannerData }
        val convenientBanner: ConvenientBanner<PlannerData> = requireView().findViewById(R.id.convenient_banner)
        // Captured before setPages so the rebuilt banner reopens on the same index; if page 2 was
        // showing, setFirstItemPos(2) is applied to the new pages.
        val lastPositon = convenientBanner.currentItem
        convenientBanner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): ShowPlannerView {
                val holder = ShowPlannerView(itemView)
                // The caller's callback runs inside the logged extension, and only while the
                // fragment still has a context.
                holder.onClickChat { uflag, username, userId, avatar, status ->
                    context?.let {
                        it.logged {
                            onClickChat(uflag, username, userId, avatar, status)
                        }
                    }
                }
                holder.onClickVideo { uflag, username, userId, avatar, status ->
                    context?.let { it.logged { onClickVideo(uflag, username, userId, avatar, status) } }
                }
                return holder
            }

            override fun getLayoutId(): Int = R.layout.item_show_planner
        }, plannerList)?.apply {
            setFirstItemPos(lastPositon)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // Keeps the window's current height, or 0 when attributes is null, while the width
                // becomes MATCH_PARENT.
                val height = attributes?.height
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height ?: 0)
            }
        }
    }

    public fun showWorkDialog(uflag: String, username: String) {
        context?.let {
            CustomDialog.Companion.Builder(it)
                .title("暂时无法进行视频通话")
                .message("规划师正在与其他用户进行视频通话,请稍后再试，或者提前预约TA看车")
                .negative("取消") {}
                .positive("预约 TA") {
                    // Confirming opens a one-to-one chat with the planner identified by uflag and
                    // username.
                    ChatUtils.startC2CChat(activity, uflag, username)
                }
                .build().show()
        }
    }

    fun showBlackListDialog() {
        context?.let {
            CustomDialog.Companion.Builder(it)
                .message("对方暂时无法为您提供服务")
                .positive("我知道了")
                .build().show()
        }
    }

    /**
     * No-op defaults let the dialog work without callbacks. Holders call these properties at click
     * time, so reassigning them also changes pages that already exist.
     */
    var onClickChat: (uflag: String?, username: String?, userId: Int, avatar: String, status: Int) -> Unit = { _, _, _, _, _ -> }
    var onClickVideo: (uflag: String?, username: String?, userId: Int, avatar: String, status: Int) -> Unit = { _, _, _, _, _ -> }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val convenientBanner = requireView().findViewById<ConvenientBanner<PlannerData>>(R.id.convenient_banner)
        convenientBanner?.apply {
            setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View): ShowPlannerView {
                    val holder = ShowPlannerView(itemView)
                    holder.onClickChat { uflag, username, userId, avatar, status -> onClickChat(uflag, username, userId, avatar, status) }
                    holder.onClickVideo { uflag, username, userId, avatar, status -> onClickVideo(uflag, username, userId, avatar, status) }
                    return holder
                }

                override fun getLayoutId(): Int = R.layout.item_show_planner
            }, plannerList)?.apply {
                setFirstItemPos(initPosition)
            }
        }
        // Hidden at first, then revealed by the delayed subscription below.
        convenientBanner.setPointViewVisible(false)
        convenientBanner.setPageIndicator(
            intArrayOf(
                R.drawable.ic_pageindicator_unselected,
                R.drawable.ic_pageindicator_selected
            )
        )
        // Zero or one planner gives a banner that cannot loop; two or more loop.
        if (plannerList.size <= 1) {
            convenientBanner.setCanLoop(false)
        } else {
            convenientBanner.setCanLoop(true)
        }
        // Show the page indicator shortly after the pages are set, only when there is more than one planner
        Observable.just(0L).delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Size is checked when the timer fires, so a refreshData that ran during the 500
                // ms decides the outcome.
                if (plannerList.size > 1) {
                    convenientBanner.setPointViewVisible(true)
                }
            }

        // Grows from 20% to full size around the view's centre.
        val scaleAnimation = ScaleAnimation(0.2F, 1F, 0.2F, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F)
        scaleAnimation.duration = 400
        val alphaAnimation = AlphaAnimation(0.4f, 1.0f)
        alphaAnimation.duration = 50

        val animationSet = AnimationSet(true)
        // Setting the set's duration also applies it to the animations it contains, so the scale
        // runs for 500 ms rather than its own 400.
        animationSet.duration = 500
        val yScaleAnim: Animation = YScaleAnim()
        yScaleAnim.duration = 500
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(yScaleAnim)

        // Played on the dialog's root view, so the whole content scales in.
        view.startAnimation(animationSet)
    }

}
