/*
 * Lets the user pick a rescue location by moving a map, and returns that point to the caller.
 * `start` launches the screen for a result, with an optional initial position and a flag that
 * replaces device location with a fixed coordinate. Once the map is ready, each camera change
 * stores the map centre in `currentHLatLng` and reverse-geocodes it into the city and address
 * labels. Search hands off to a keyword screen under request code 9, and its result recentres the
 * map. Confirm sends `currentHLatLng` back under `INTENT_POSITION`; the MapView lifecycle is
 * forwarded by hand.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.MapSearchResultModel
import com.rentafen.car.carpurchase.presenter.OneClickRescuePresenter
import com.rentafen.car.databinding.ActivityOneClickRescueModifyAddressBinding
import com.rentafen.car.maintenance.activity.MaintenanceSearchKeywordActivity
import com.dalviren.map.api.IMap
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy

/**
 * @desc     ： 一键救援-修改地址
 */
class OneClickRescueModifyAddressActivity : BaseKtActivity<OneClickRescuePresenter>() {
    val binding by lazy {
        ActivityOneClickRescueModifyAddressBinding.inflate(layoutInflater)
    }
    /**
     * Centre of the last camera change; it stays null until the map reports a move, so confirming
     * earlier returns a null extra.
     */
    private var currentHLatLng: HLatLng? = null
    private var mMap: IMap? = null
    /**
     * City from the latest reverse geocode, passed to the search screen; empty until the first
     * result arrives.
     */
    private var currentCity = ""
    /**
     * When true, `showMyLocation` centres on a fixed coordinate instead of asking the map for the
     * device position.
     */
    private var noLocation: Boolean = false
    override fun setContentViewToRoot(): View = binding.root

    companion object {
        const val INTENT_POSITION = "INTENT_POSITION"
        const val INTENT_NO_LOCATION = "INTENT_NO_LOCATION"
        /**
         * The caller receives the chosen point in `onActivityResult` under `INTENT_POSITION`, with
         * the `requestCode` given here.
         */
        fun start(
            context: Activity,
            requestCode: Int,
            position: HLatLng? = null,
            noLocation: Boolean,
        ) {
            val intent = Intent(context, OneClickRescueModifyAddressActivity::class.java)
            intent.putExtra(INTENT_POSITION, position)
            intent.putExtra(INTENT_NO_LOCATION, noLocation)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("修改地点")
        noLocation = intent.getBooleanExtra(INTENT_NO_LOCATION, false)

        // Map work waits for this callback because `mMap` is null until then; earlier calls
        // through `mMap?` do nothing.
        binding.mapView.getMapAsync {
            mMap = it
            // The centre is stored at once, but the address arrives later; it is written onto
            // whatever `currentHLatLng` holds when the geocode returns.
            mMap?.setOnMapStatusChangeListener {
                currentHLatLng = it.target
                MapUtilsProxy.getInstance().reverseGeoParse(
                    MapUtilsProxy.getInstance().convertLatLng(
                        HLatLng(it.target.latitude, it.target.longitude)
                    )
                ) { addressAlias, cityName ->
                    currentCity = cityName
                    currentHLatLng?.address = addressAlias
                    binding.tvMyAddress.text = addressAlias
                    binding.tvTarget.text = addressAlias
                }
            }
            // A latitude of exactly 0.0 counts as no position, so `HLatLng(0.0, 0.0)` falls back
            // to `showMyLocation`; other positions are shown at zoom 16.
            intent.getParcelableExtra<HLatLng>(INTENT_POSITION)?.let {
                if (it.latitude == 0.0) {
                    showMyLocation()
                } else {
                    mMap?.mapStatusUpdate(it, 16f)
                }
            } ?: showMyLocation()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivLocation.setOnClickListener {
            showMyLocation()
        }
        binding.tvSearch.setOnClickListener {
            // Request code 9 must match the check in `onActivityResult`; with no centre yet, (0.0,
            // 0.0) is sent.
            MaintenanceSearchKeywordActivity.start(
                this,
                currentHLatLng ?: HLatLng(0.0, 0.0),
                currentCity,
                9,
                "输入我的位置"
            )
        }
        binding.tvConfirm.setOnClickListener {
            val intent = Intent()
            intent.putExtra(INTENT_POSITION, currentHLatLng)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun showMyLocation() {
        if (noLocation) {
            mMap?.mapStatusUpdate(HLatLng(39.9087, 116.3975), 16f)
        } else mMap?.showMyLocation(true)
    }


    /**
     * Only an OK result for request 9 is handled; missing lat or lng becomes 0.0. The picked point
     * is not stored here, so `currentHLatLng` changes only through the map's status listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            val data =
                data?.getParcelableExtra<MapSearchResultModel>("SEARCH_POI_INFO")
            val lat = data?.location?.lat?.toDouble() ?: 0.0
            val log = data?.location?.lng?.toDouble() ?: 0.0
            val latlng = HLatLng(lat, log)
            mMap?.mapStatusUpdate(latlng, 16f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView needs each host lifecycle call forwarded; `onDestroy` tears the map down
        // before `super`.
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }
}
