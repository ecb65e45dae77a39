/*
 * Shows short fun videos in a two-column grid, built on a list activity base class that keeps the
 * adapter supplied by getCurrentAdapter. initData asks the presenter to load, and
 * showInterestShortVideo appends each returned page of records. Tapping a cell opens
 * ShortVideoActivity with that video's URL.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.commonservice.cloudservice.model.VideoShort
import com.dalviren.community.R
import com.dalviren.community.adapter.InterestShortVideoAdapter
import com.dalviren.community.iview.InterestShortVideoView
import com.dalviren.community.presenter.InterestShortVideoPresenter

@Route(path = "/community/CloudRoomInterestShortVideoActivity")
class CloudRoomInterestShortVideoActivity :
    BaseKtListActivity<InterestShortVideoPresenter>(), InterestShortVideoView {

  override fun setContentViewToRoot(): View {
    return layoutInflater.inflate(R.layout.activity_interset_short_video, null)
  }

  /**
   * showInterestShortVideo casts the base adapter back to InterestShortVideoAdapter, so the type
   * returned here must stay InterestShortVideoAdapter.
   */
  override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
    return InterestShortVideoAdapter(this)
  }

  override fun initView() {
    setEnviewGone(true)
    super.initView()

    getTopBarView().setTitleText("趣味小视频")
    recyclerView?.layoutManager = GridLayoutManager(baseContext, 2)

    adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Casts the tapped item to VideoShort and passes its videoUrl with an empty string and
        // false to ShortVideoActivity.start.
        val videoShort = adapter.data[position] as VideoShort
        ShortVideoActivity.start(baseContext, videoShort.videoUrl, "", false)
      }
    }
  }

  override fun initData() {
    super.initData()
    presenter.loadData()
  }

  override fun showInterestShortVideo(list: ResponseList<VideoShort>) {
    val videoAdapter = adapter as InterestShortVideoAdapter
    // Records are appended rather than replaced; a null records field adds nothing.
    list.records?.let { videoAdapter.addData(it) }
  }

  companion object {

    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, CloudRoomInterestShortVideoActivity::class.java)
      context.startActivity(intent)
    }
  }

}
