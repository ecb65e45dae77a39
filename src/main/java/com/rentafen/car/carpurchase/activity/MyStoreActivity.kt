/*
 * Shows the user's chosen store with a map and offers ways to act on it. initData builds the list
 * of installed navigation apps and asks the presenter for the store detail. The view callback
 * showMyStoreDetail then either shows the store's name and address and requests the map, or shows
 * the no-store layout. onMapReady pins the store on the map. Buttons open the store chooser, share
 * the store, or hand navigation off to an external map app. The embedded map view gets the
 * activity's lifecycle calls forwarded to it.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.MyStoreDetailModel
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.WeexShareDialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.MyStoreDetailView
import com.rentafen.car.carpurchase.presenter.MyStoreDetailPresenter
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.car.databinding.ActivityMyStoresBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.utils.HBitmapDescriptorFactory
import com.dalviren.map.view.HMapViewLayout

@Route(path = "/car/MyStoreActivity")
class MyStoreActivity : BaseKtActivity<MyStoreDetailPresenter>(), OnMapReadyCallback, MyStoreDetailView {
    /**
     * Inflated lazily on first use, so setContentViewToRoot and the map field share one binding
     * instance.
     */
    private val binding: ActivityMyStoresBinding by lazy {
        ActivityMyStoresBinding.inflate(layoutInflater)
    }
    private val map: HMapViewLayout by lazy {
        binding.map
    }

    override fun setToolbarTitle(): Int = R.string.partner_my_store_title

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun withGrayBg(): Boolean = true
    override fun with2022Bg(): Boolean = true
    override fun withBigTitle(): Boolean = true

    override fun initView() {
        super.initView()
        // The toolbar views are made transparent so the background enabled by the overrides above
        // shows through.
        findViewById<View>(R.id.topBarView)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<View>(R.id.appbar)?.setBackgroundColor(Color.TRANSPARENT)
        (findViewById<View>(R.id.appbar) as ViewGroup).getChildAt(0)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initData() {
        super.initData()
        // Rebuilt on every initData call, including after returning from the chooser, so the app
        // list reflects what is installed at that moment.
        softList = getAvailableMaps()
        presenter.myStoreDetail()
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            btnChoose.setOnClickListener {
                toChooseStore()
            }
            changeStore.setOnClickListener {
                toChooseStore()
            }
            btnNav.setOnClickListener { nav(presenter?.myStoreDetail) }
            btnShare.setOnClickListener {
                share()
            }
        }
    }

    private fun share() {
        // Sharing does nothing until the presenter holds a store detail; the page URL then carries
        // that store's number.
        presenter.myStoreDetail?:return
        WeexShareBean().apply {
            this.shareAction = arrayOf("WE_CHAT")
            this.pageUrl = "/pages/my-package/my-store/my-store?id=${presenter.myStoreDetail?.number}"
            this.shareTitle = presenter.myStoreDetail?.name
            WeexShareDialogUtil.share(
                this@MyStoreActivity,
                this,
                BitmapFactory.decodeResource(resources, R.drawable.pic_default_share_store),
                null
            )
        }
    }

    private var softList: Array<String>? = null

    /**
     * The cancel entry is added first and only when at least one app is found. With no apps
     * installed the array is empty. The dialog's button texts must match the strings compared in
     * nav.
     */
    fun getAvailableMaps(): Array<String> {
        val b = MapUtils.haveBaiduMap(currActivity)
        val h = MapUtils.haveGaodeMap(currActivity)
        val t = MapUtils.haveTencentMap(currActivity)
        val al = ArrayList<String>()
        if (b || h || t) {
            al.add("取消")
        }
        if (b) {
            al.add("百度地图")
        }
        if (h) {
            al.add("高德地图")
        }
        if (t) {
            al.add("腾讯地图")
        }
        return al.toTypedArray()
    }

    /**
     * Both coordinates must parse to non-zero values. For example, lng "121.5" with an unparsable
     * lat leaves latitude at 0.0, so the toast is shown and no dialog opens.
     */
    private fun nav(mystore: MyStoreDetailModel?) {
        var longtitude = 0.0
        var latitude = 0.0
        try {
            longtitude = (mystore?.lng)?.toDouble() ?: 0.0
            latitude = (mystore?.lat)?.toDouble() ?: 0.0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (latitude == 0.0 || longtitude == 0.0) {
            toastShortShow("获取门店经纬度失败!请退出重试")
            return
        }

        // A position of -1 only closes the dialog.
        DialogUtil.showBottomDialog(currActivity, softList, { data, position ->
            if (position == -1) {
                DialogUtil.dismissBottomDialog(currActivity)

                return@showBottomDialog
            }
            val loc = HLatLng(latitude, longtitude)

            // Only the first app in the list receives coordinates run through gcj02tobd09; the
            // other two get the untransformed pair. The result is read as index 0 for longitude
            // and index 1 for latitude.
            val convert = CoordinateTransformUtil.gcj02tobd09(longtitude, latitude)
            val bdLOC = HLatLng(convert[1], convert[0])
            when (data.getString(BottomListDialog.BTN_TEXT)) {
                "百度地图" -> MapUtils.openBaiduMap(currActivity, bdLOC, mystore?.address)
                "高德地图" -> MapUtils.openGaodeMap(currActivity, loc, mystore?.address)
                "腾讯地图" -> MapUtils.openTentcentMap(currActivity, loc, mystore?.address)
                else -> {
                    DialogUtil.dismissBottomDialog(currActivity)
                }
            }
        }, true)
    }


    /**
     * Runs after showMyStoreDetail calls getMapAsync. If either coordinate fails to parse, both
     * are replaced by the fixed fallback pair, so the map is never centred with one real value and
     * one default value.
     */
    override fun onMapReady(iMap: IMap) {
        val loc = arrayOf(
            presenter.myStoreDetail?.lng?.toDoubleOrNull(),
            presenter.myStoreDetail?.lat?.toDoubleOrNull()
        )

        if (loc[0] == null || loc[1] == null) {
            loc[0] = 116.38
            loc[1] = 39.90
        }
        val coordinate = HLatLng(loc[1]!!, loc[0]!!)
        iMap.convertLatLng(coordinate)
        // With zoom and scroll gestures disabled, the map stays on the store's position.
        iMap.setZoomGesturesEnabled(false)
        iMap.setScrollGesturesEnabled(false)
        iMap.mapStatusUpdate(coordinate)

        val option = HMarkerOptions()
        //获取自定义标记图标
        val icon = HBitmapDescriptorFactory.fromResource(R.drawable.icon_locatioin)
        option.icon(icon)
        //添加marker所在的经纬度
        option.position(coordinate)
        option.rotation(360f)
        // Clearing first keeps a single marker when the map is readied again after a store change.
        iMap.clear()
        iMap.addOverlay(option)

    }

    override fun showMyStoreDetail() {
        binding.apply {
            // A null detail shows the no-store layout and hides the change button. In that case
            // the map is never requested.
            if (presenter?.myStoreDetail != null) {
                noStoreLine.gone()
                storeLine.visible()
                changeStore.visible()
                tvName.text = presenter?.myStoreDetail?.name
                tvAddress.text = presenter?.myStoreDetail?.address
                binding.map.getMapAsync(this@MyStoreActivity)
            } else {
                noStoreLine.visible()
                changeStore.gone()
                storeLine.gone()
            }
        }
    }

    private fun toChooseStore() {
        // Request code 1 is not checked in onActivityResult; any RESULT_OK reloads the data.
        startActivityForResult(Intent(this, ChooseMyStoreActivity::class.java), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so that the lazy binding, which needs the layout inflater,
        // is created then.
        map.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onDestroy() {
        // The map is released before the activity's own teardown.
        map.onDestroy()
        super.onDestroy()
    }

}
