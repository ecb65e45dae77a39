/*
 * Shows the learning classroom screen, with a list of albums on the left and the selected album's
 * materials in a two-column grid, and opens each material according to its type. initData asks the
 * presenter for the albums. showGuideVideo fills the menu with them and fills the grid with the
 * first album's items. Tapping an album moves the selection marker. Tapping a material logs a
 * browse event and then plays it, previews it as a PDF, or hands its URL to another app.
 */
package com.dalviren.community.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.PdfShowingActivity
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.AppEventHelper
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoAlbumModel
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoItemModel
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.R
import com.dalviren.community.adapter.ClassRoomGuideContentAdapter
import com.dalviren.community.adapter.ClassRoomGuideMenuAdapter
import com.dalviren.community.databinding.ActivityCloudRoomGuideVideoV2Binding
import com.dalviren.community.iview.ClassRoomGuideVideoView
import com.dalviren.community.presenter.ClassRoomGuideVideoPresenter

/**
 * Path under which ARouter resolves this screen.
 */
@Route(path = "/community/ClassRoomGuideVideoActivity")
class ClassRoomGuideVideoActivity : BaseKtActivity<ClassRoomGuideVideoPresenter>(), ClassRoomGuideVideoView {

    /**
     * Position of the selected album in menuAdapter; it starts at 0 to match showGuideVideo, which
     * shows the first album.
     */
    private var clickIndex = 0
    private val binding by lazy { ActivityCloudRoomGuideVideoV2Binding.inflate(layoutInflater) }
    private val menuAdapter by lazy { ClassRoomGuideMenuAdapter() }
    private val contentAdapter by lazy { ClassRoomGuideContentAdapter(this) }

    override fun setContentViewToRoot(): View = binding.root

    override fun initView() {
        super.initView()
        getTopBarView().setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        binding.rvMenu.layoutManager = LinearLayoutManager(this)
        binding.rvMenu.adapter = menuAdapter
        binding.rvContent.layoutManager = GridLayoutManager(this, 2)
        binding.rvContent.adapter = contentAdapter
        // 10dp is converted to pixels and passed as the decoration's first two spacing values.
        val margin = ScreenUtils.dp2px(this, 10f)
        binding.rvContent.addItemDecoration(CommonItemDecoration(margin, margin, 0, 0, 0, 0))

        // Clears isSelected on the previous album, sets it on the new one, and refreshes both
        // rows. clickIndex is updated only after the refresh, because that call still needs the
        // old value. Tapping the current album clears and then sets the same row, so it stays
        // selected.
        menuAdapter.setOnItemClickListener { _, _, position ->
            (menuAdapter.data[clickIndex] as ClassRoomVideoAlbumModel).isSelected = false
            (menuAdapter.data[position] as ClassRoomVideoAlbumModel).isSelected = true
            menuAdapter.notifyItemChanged(position)
            menuAdapter.notifyItemChanged(clickIndex)
            clickIndex = position
            binding.tvSubTitle.text = (menuAdapter.data[position] as ClassRoomVideoAlbumModel).typeName
            contentAdapter.setNewData((menuAdapter.data[position] as ClassRoomVideoAlbumModel).list)
        }
        contentAdapter.setOnItemClickListener { _, _, position ->
            val data = contentAdapter.data[position] as ClassRoomVideoItemModel
            val itemMap = HashMap<String, Any>()
            // The browse event is sent before any branch runs, so it is logged even when the file
            // URL turns out to be empty.
            itemMap.put("userId", UserInfoManager.getInstance().userId)
            itemMap.put("materialId", data.id.toString())
            AppEventHelper.postBrowseEvent("LEARNING_MATERIAL_BROWSE", itemMap)
            // Only the VIDEO items of the current album go to the player, with the tapped item's
            // id as selectIndex. For example, with items [VIDEO 3, PDF 5, VIDEO 8], tapping 8
            // sends the two videos and the id 8.
            if (data.materialType == "VIDEO") {
                val intent = Intent(this, ClassRoomVideoInstructionActivity::class.java)
                intent.putExtra("selectIndex", data.id)
                intent.putParcelableArrayListExtra("data", ArrayList(contentAdapter.data.filter { (it as ClassRoomVideoItemModel).materialType == "VIDEO" }))
                startActivity(intent)
            } else if (TextUtils.isEmpty(data.fileUrl)) {
                showToast("数据非法!fileUrl不应为空")
            } else if (data.fileUrl?.contains("pdf") == true) { // PDF类型做预览处理
                PdfShowingActivity.start(this, data.fileUrl ?: "", data.title)
            } else {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    this.data = Uri.parse(data.fileUrl)
                }
                // The view intent starts only when some installed app can handle the URL;
                // otherwise the tap does nothing.
                if (intent.resolveActivity(packageManager) != null) startActivity(intent)
            }
        }
    }


    override fun initData() {
        super.initData()
        getTopBarView().setTitleText("学习课堂")
        presenter.getClassRoomVideos()
    }


    override fun showGuideVideo(classRoomVideoAlbumModels: List<ClassRoomVideoAlbumModel>?) {
        // A null or empty result leaves both lists and the subtitle unchanged.
        if (classRoomVideoAlbumModels.isNullOrEmpty()) {
            return
        }
        menuAdapter.setNewData(classRoomVideoAlbumModels)
        contentAdapter.setNewData(classRoomVideoAlbumModels[0].list)
        binding.tvSubTitle.text = classRoomVideoAlbumModels[0].typeName
    }
}
