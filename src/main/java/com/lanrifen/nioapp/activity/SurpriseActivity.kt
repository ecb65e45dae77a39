/*
 * Shows a red-paper greeting screen with the user's nickname and avatar and offers to share it.
 * initData reads the id and type, asks SurprisePresenter to load the red paper, and fills the
 * profile views from UserInfoManager. The presenter hands the loaded data back through setDetail.
 * The share dialog's provider reads that detail lazily, so share info and URL stay empty until it
 * has arrived. The poster reuses the nickname already shown on screen.
 */
package com.lanrifen.nioapp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RedPaperDetail
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.view.SuripsePosterView
import com.rentafen.toolkit.router.ARouterManager
import core.app.main.contract.SurpriseView
import core.app.main.presenter.SurprisePresenter
import core.app.share.content.ShareContentProvider
import core.app.share.content.SharePoster
import core.app.social.model.ShareInfo
import core.app.user.manager.UserInfoManager
import core.base.image.ImageLoader
import core.toolkit.ext.view.setThrottledClickListener
import kotlinx.android.synthetic.main.activity_surprise.*

class SurpriseActivity : BaseKtActivity<SurprisePresenter>(), SurpriseView {


    // Null until the presenter calls setDetail, and only readable from outside.
    var detail: RedPaperDetail? = null
        private set
    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_surprise, null)


    override fun initData() {
        super.initData()
        val intent:Intent? = getIntent().getParcelableExtra("/main/SurpriseActivity")
        // Values come from the route-wrapped Intent when present, even if that Intent lacks the
        // key, which gives 0. start() sends only "id", so type is 0 on that path.
        val id = intent?.getIntExtra("id",0)?:getIntent().getIntExtra("id",0)
        val type = intent?.getIntExtra("type",0)?: getIntent().getIntExtra("type",0)
        //加载红包数据
        presenter.loadRedPaper(type, id)
        val userManager = UserInfoManager.getInstance()
        val nickName2 = userManager.nickname
        val nickName: String
        // Long names are cut to 10 characters plus "...": a 13-character name becomes 10 + 3 = 13
        // characters, while a 12-character name is shown unchanged.
        if (nickName2.length > 12) {
            nickName = nickName2.substring(0, 10) + "..."
        } else {
            nickName = nickName2
        }

        tvNickName.text = nickName
        //用户头像
        val userAvatar2 = userManager.avatarUrl
        ImageLoader.getInstance().load(
            userAvatar2, userAvatar as ImageView,
            R.drawable.default_head
        )

    }

    override fun initListener() {
        super.initListener()
        tvScoreSee.setThrottledClickListener {
            val intent = Intent()
            // Opens the point detail route with an empty Intent, so no extras reach it.
            ARouterManager.getInstance().startARActivityPble(
                "/main/PointDetailActivity",
                intent
            )

        }
        tvShare.setThrottledClickListener {//弹窗分享


            // The show call is skipped if newInstance returns null.
            NewShareDialog.newInstance(240, object : ShareContentProvider {
                override fun getExtraParams(): String {
                    return "hd=1"
                }

                override fun getShareSuffix(): String {
                    return ""
                }

                // Before setDetail has run, this returns a ShareInfo with no image, url or
                // content.
                override fun getShareInfo(): ShareInfo {
                    val shareInfo = ShareInfo()
                    detail?.let {
                        val d = resources.getDrawable(R.drawable.share_wechat_redpaperpic) as BitmapDrawable
                        shareInfo.image = d.bitmap
                        shareInfo.url = it.wxShareUrl
                        shareInfo.content = "我已提车，并收到示例汽车CEO的积分祝贺！"
                    }
                    return shareInfo
                }

                override fun getPoster(): SharePoster {
                    // Takes the on-screen text, so the poster shows the truncated nickname.
                    val nickname2 = tvNickName.text.toString()

                    val avatar = UserInfoManager.getInstance().avatarUrl

                    return SuripsePosterView(
                        currActivity, avatar,
                        nickname2
                    ).apply {
                        adaptToScreen(currActivity)
                    }
                }

                override fun getWeiboShareText(): String {
                    return getString(R.string.redpaper_weibo_share_text)
                }

                override fun getShareUrl(): String? {
                    // Falls back to an empty string while detail is not loaded.
                    return if (detail != null) detail!!.wxShareUrl else ""
                }
            }, currActivity)?.show(currActivity)
        }
    }

    override fun initView() {
        super.initView()
        // The top bar is hidden, so the toolbar title is never set up for this screen.
        getTopBarView().visibility = View.GONE
    }

    // Presenter callback that stores the loaded data for later share requests.
    override fun setDetail(detail: RedPaperDetail) {
        this.detail = detail

    }

    companion object {
        @JvmStatic
        fun start(context: Activity, id: Int) {
            val intent = Intent(context, SurpriseActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }


}
