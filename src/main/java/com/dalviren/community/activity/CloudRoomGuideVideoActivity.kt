/*
 * Shows guide videos grouped by category in one vertical list, with a tab strip of category names
 * kept in step with the list. initData reads the vin and asks the presenter for data, and the
 * presenter replies through showGuideVideo. showGuideVideo builds the tabs and fills the adapter
 * from the same list, so tab i and row i are the same category. A tab tap scrolls the list, and
 * any list scroll moves the selected tab. The tap handler and the scroll listener share clickIndex
 * to agree on which tab to show.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelList
import com.lanrifen.commonui.indicator.DynamicPageTitleView
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R
import com.dalviren.community.adapter.CloudRoomGuideVideoAdapter
import com.dalviren.community.iview.CloudRoomGuideVideoView
import com.dalviren.community.presenter.CloudRoomGuideVideoPresenter
import com.tencent.mars.xlog.Log
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CloudRoomGuideVideoActivity :
    BaseKtActivity<CloudRoomGuideVideoPresenter>(), CloudRoomGuideVideoView {

  /**
   * Stays null until initView creates it, so showGuideVideo only fills the list after initView has
   * run.
   */
  var adapter: CloudRoomGuideVideoAdapter? = null
  val recyclerView: RecyclerView by lazy {
    findViewById<RecyclerView>(R.id.recyclerView)
  }
  val magicIndicator: MagicIndicator by lazy {
    findViewById<MagicIndicator>(R.id.magicIndicator)
  }

  override fun setContentViewToRoot(): View {
    return layoutInflater.inflate(R.layout.activity_cloud_room_guide_video, null)
  }

  override fun initView() {
    super.initView()

    // 15dp converted to pixels for the spacing that CommonItemDecoration adds to each row.
    val dp15 = ScreenUtils.dp2px(this, 15f)
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.addItemDecoration(CommonItemDecoration(0, 0, 0, dp15, 0, 0))

    adapter = CloudRoomGuideVideoAdapter(this)
    recyclerView.adapter = adapter

    getTopBarView().setTitleText("视频说明书")
  }

  /**
   * -1 means no tab tap is pending; any other value is the tab index the next scroll event must
   * show instead of the first visible row.
   */
  var clickIndex = -1

  /**
   * 初始化指示器
   */
  fun initMagicindicatorr(list: List<String>) {
    // Both colours are resolved through DayNightManager, so tabs built now use the colours of the
    // current day or night mode.
    val colorNormal = DayNightManager.getModeColor(this, R.color.contentSub)
    val colorSelect = DayNightManager.getModeColor(this, R.color.contentTitle)

    val commonNavigator = CommonNavigator(this)
    val indicatorWidth = ScreenUtils.dp2px(this, 20f)
    // Turned off so the navigator does not reselect a tab on layout; the selection changes only
    // through the calls below.
    commonNavigator.reselectWhenLayout = false
    // Marks the first tab as selected before any scroll event, matching the list starting at row
    // 0.
    commonNavigator.onPageSelected(0)
    // Requires initView to have set a LinearLayoutManager first, because the scroll listener below
    // dereferences it with !!.
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

    commonNavigator.adapter = object : CommonNavigatorAdapter() {
      override fun getCount(): Int {
        return list.size
      }

      override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // Each title is a DynamicPageTitleView showing the category name, switching between the
        // normal and selected colours read above.
        val view = DynamicPageTitleView(context, 16, 14)
        view.text = list[index]
        view.textSize = 14f
        view.normalColor = colorNormal
        view.selectedColor = colorSelect
        // Records the tapped index before scrolling, because the scroll it starts fires the
        // listener below, which would otherwise pick the tab from the first visible row.
        view.setOnClickListener {
          Log.e(TAG, "click:$index")
          clickIndex = index
          layoutManager?.scrollToPositionWithOffset(index, 0)
          // Selecting the page and reporting a scroll with offset 0 moves the indicator straight
          // onto the tapped tab with no partial slide.
          magicIndicator.onPageSelected(index)
          magicIndicator.onPageScrolled(index, 0f, 0)
        }
        return view
      }

      override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = MyPagerIndicator(context)
        indicator.setLineHeight(8f)
        indicator.setLineWidth(indicatorWidth.toFloat())
        indicator.setRoundRadius(4f)
        indicator.setMode(2)
        indicator.setColors(this@CloudRoomGuideVideoActivity.resources.getColor(R.color.primary))
        return indicator
      }

      // Every tab gets weight 1, so all tabs share the strip width equally.
      override fun getTitleWeight(context: Context, index: Int): Float {
        return 1f
      }

    }

    magicIndicator.navigator = commonNavigator

    // If the list cannot bring the tapped row to the top, for example the last category on a short
    // list, the first visible row is lower than the tapped index. clickIndex overrides it for that
    // one event and is then reset to -1.
    recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
      var firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
      Log.e(TAG, "setOnScrollChangeListener:$firstVisibleItemPosition")
      if (clickIndex != -1) {
        firstVisibleItemPosition = clickIndex
      }

      magicIndicator.onPageSelected(firstVisibleItemPosition)
      magicIndicator.onPageScrolled(firstVisibleItemPosition, 0f, 0)
      clickIndex = -1
    }
  }

  override fun initData() {
    super.initData()
    // Takes the Intent nested under the route path key when present, otherwise the activity's own
    // intent; vin falls back to an empty string when no extra is found.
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

  /**
   * One tab per category, in list order, taken from classifyName.
   */
  override fun showGuideVideo(list: List<GuideVideoModelList>) {
    val titleList = ArrayList<String>()
    for (guideVideoModel in list) {
      titleList.add(guideVideoModel.classifyName)
    }
    initMagicindicatorr(titleList)

    adapter?.setNewData(list)
  }

  companion object {

    /**
     * Starts the activity with no vin extra, so initData sends an empty vin to the presenter.
     */
    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, CloudRoomGuideVideoActivity::class.java)
      context.startActivity(intent)
    }
  }
}
