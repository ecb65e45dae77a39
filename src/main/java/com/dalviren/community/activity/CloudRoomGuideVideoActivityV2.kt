/*
 * Shows guide videos in two panes: a menu of categories and a two-column grid of the videos in the
 * selected category. The activity is reached through the route path, and initData reads the vin
 * and asks the presenter for the list. The presenter answers through showGuideVideo, which selects
 * the first category and fills both panes. A menu tap moves the selection, tracked by clickIndex,
 * and swaps the grid and subtitle. A grid tap opens CarVideoInstructionActivity with the tapped
 * video's id and the grid's whole list, and records an analytics page variable.
 */
package com.dalviren.community.activity

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModel
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelList
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.R
import com.dalviren.community.adapter.CloudRoomGuideContentAdapter
import com.dalviren.community.adapter.CloudRoomGuideMenuAdapter
import com.dalviren.community.databinding.ActivityCloudRoomGuideVideoV2Binding
import com.dalviren.community.iview.CloudRoomGuideVideoView
import com.dalviren.community.presenter.CloudRoomGuideVideoPresenter

@Route(path = "/community/CloudRoomGuideVideoActivity")
class CloudRoomGuideVideoActivityV2 : BaseKtActivity<CloudRoomGuideVideoPresenter>(),
    CloudRoomGuideVideoView {

  val binding by lazy {
    ActivityCloudRoomGuideVideoV2Binding.inflate(layoutInflater)
  }
  val menuAdapter by lazy {
    CloudRoomGuideMenuAdapter()
  }
  val contentAdapter by lazy {
    CloudRoomGuideContentAdapter(this)
  }
  /**
   * Starts at 0 because showGuideVideo marks item 0 selected; the menu click handler reads
   * data[clickIndex] to clear the old selection.
   */
  var clickIndex = 0

  override fun setContentViewToRoot(): View {
    val root: ConstraintLayout = binding.root
    return root
  }

  override fun initView() {
    super.initView()

    topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    binding.rvMenu.layoutManager = LinearLayoutManager(this)
    binding.rvMenu.adapter = menuAdapter
    binding.rvContent.layoutManager = GridLayoutManager(this, 2)
    binding.rvContent.adapter = contentAdapter

    val dp10 = ScreenUtils.dp2px(this, 10f)

    binding.rvContent.addItemDecoration(
        CommonItemDecoration(dp10, dp10, 0, 0, 0, 0)
    )

    // Clears the old flag, sets the new one and refreshes both rows. Tapping the already selected
    // row sets the flag false and then true, so that row stays selected.
    menuAdapter.setOnItemClickListener { _, view, position ->
      (menuAdapter.data[clickIndex] as GuideVideoModelList).isSelected = false
      (menuAdapter.data[position] as GuideVideoModelList).isSelected = true
      menuAdapter.notifyItemChanged(position)
      menuAdapter.notifyItemChanged(clickIndex)
      clickIndex = position

      binding.tvSubTitle.text = (menuAdapter.data[position] as GuideVideoModelList).classifyName

      // The grid is replaced, not appended, with the chosen category's videos.
      contentAdapter.setNewData((menuAdapter.data[position] as GuideVideoModelList).list)
    }

    contentAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val intent = Intent(this@CloudRoomGuideVideoActivityV2,
            CarVideoInstructionActivity::class.java)
        // selectIndex carries the tapped video's id, not its grid position.
        intent.putExtra("selectIndex", (contentAdapter.data[position] as GuideVideoModel).id)
        // Copies every video of the current category into an ArrayList, so GuideVideoModel must be
        // Parcelable for this extra.
        intent.putParcelableArrayListExtra("data", ArrayList(contentAdapter.data));
        startActivity(intent)

        // Stores the tapped video's classifyGioId as a page variable through GrowingIOHelper after
        // the next screen is started.
        GrowingIOHelper.setPageVariable(
            this@CloudRoomGuideVideoActivityV2,
            "classifyGioId",
            (contentAdapter.data[position] as GuideVideoModel).classifyGioId
        )

      }
    })
  }

  override fun initData() {
    super.initData()
    getTopBarView().setTitleText("视频说明书")
    // Uses the Intent nested under the route path key if present, otherwise this activity's
    // intent; vin defaults to an empty string.
    var intent = intent.getParcelableExtra<Intent>("/community/CloudRoomGuideVideoActivity")
    if (intent == null) {
      intent = getIntent()
    }
    var vin = ""
    if (intent != null) {
      vin = intent.getStringExtra("vin") ?: ""
    }

    presenter.guideVideoList(vin)
  }

  override fun showGuideVideo(list: List<GuideVideoModelList>) {
    // An empty result leaves the menu, grid and subtitle unchanged.
    if (list.isEmpty()) return
    list[0].isSelected = true
    menuAdapter.setNewData(list)
    contentAdapter.setNewData(list[0].list)
    binding.tvSubTitle.text = list[0].classifyName
  }

}
