/*
 * Collects a roadside rescue request (a rescue type, a location, an optional repair shop and a
 * contact phone) and posts it as an order through the presenter. initData starts a location lookup
 * and loads the type list. The location callback fills in the address and requests nearby stores,
 * and the first store returned is preselected. Each input change ends in refreshCommitBtn, which
 * decides whether the submit button is enabled. The address and store can be replaced by results
 * from two child screens, told apart by requestCode and requestCodeStore, and the loading flag
 * blocks repeat submits until a success or failure callback clears it.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RescuePostBean
import com.lanrifen.common.bean.RescueStoreBean
import com.lanrifen.common.bean.RescueTypeListBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.BottomNoticeDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.adapter.RescueTypeAdapter
import com.rentafen.car.carpurchase.iview.OneClickRescueInputView
import com.rentafen.car.carpurchase.presenter.OneClickRescueInputPresenter
import com.rentafen.car.databinding.ActivityOneClickRescueInputBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.screen.DpPxUtil
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy

class OneClickRescueInputActivity :
    BaseKtActivity<OneClickRescueInputPresenter>(),
    OneClickRescueInputView {

    override fun setContentViewToRoot(): View =
        binding.root

    val binding by lazy { ActivityOneClickRescueInputBinding.inflate(layoutInflater) }
    val typeAdapter by lazy { RescueTypeAdapter() }

    /**
     * Index into typeAdapter.data of the chosen type. -1 means no type is chosen, which keeps the
     * submit button disabled.
     */
    var selectedType = -1

    var address = ""
    var latitude = 0.0
    var longitude = 0.0
    /**
     * True when the location fix is null or lies exactly at 0,0. It is passed to the address
     * picker.
     */
    var noLocation = false

    /**
     * Set only by setLoadingStatus, and true while an order post is in flight.
     */
    var loading = false
    var storeList: List<RescueStoreBean>? = null
    var selectedStore: RescueStoreBean? = null

    /**
     * Request codes that onActivityResult uses to tell address-picker results from store-picker
     * results.
     */
    val requestCode = 123
    val requestCodeStore = 456

    var servicePhone: String? = ""
    var license = ""
    var carSeries = ""

    override fun initView() {
        super.initView()
        getTopBarView().gone()
        binding.rvTypeList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTypeList.adapter = typeAdapter
        binding.rvTypeList.addItemDecoration(CommonItemDecoration(DpPxUtil.dp2px(10.0f), 0))
    }

    override fun initListener() {
        super.initListener()
        binding.tvMyAddress.setOnClickListener {
            OneClickRescueModifyAddressActivity.start(
                this,
                requestCode,
                HLatLng(latitude, longitude),
                noLocation
            )
        }
        // Single selection: marks the tapped item, clears the previous one and redraws both rows.
        // Tapping the item that is already selected does nothing. A type whose maintenanceShop
        // flag is set makes the store row visible.
        typeAdapter.setOnItemClickListener { _, _, position ->

            if (selectedType == position) {
                return@setOnItemClickListener
            }
            (typeAdapter.data[position] as RescueTypeListBean).selected = true
            if (selectedType != -1) {
                (typeAdapter.data[selectedType] as RescueTypeListBean).selected = false
            }
            typeAdapter.notifyItemChanged(position)
            typeAdapter.notifyItemChanged(selectedType)
            selectedType = position
            binding.vStore.setVisible((typeAdapter.data[position] as RescueTypeListBean).maintenanceShop)

            refreshCommitBtn()
        }
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                refreshCommitBtn()
            }

        })

        // The store picker needs an address first, because the store list and its coordinates come
        // from the chosen location.
        binding.tvStore.setOnClickListener {
            if (binding.tvMyAddress.text.isNullOrEmpty()) {
                showToast("请先选择救援地点")
                return@setOnClickListener
            }
            RescueStoreActivity.start(
                this,
                requestCodeStore,
                storeList,
                selectedStore,
                latitude.toString(),
                longitude.toString()
            )
        }

        binding.tvCommit.setOnRxClick {

            // Ignores taps while a post is pending.
            if (loading) {
                return@setOnRxClick
            }

            val phoneStr = binding.etPhone.text.toString().trim()
            // Accepts only 11-character numbers that begin with 1, for example "13800000000".
            // Anything else shows a toast and stops the submit.
            if (phoneStr.length != 11 || !phoneStr.startsWith("1")) {
                showToast("请输入正确的手机号码")
                return@setOnRxClick
            }

            // When the selected type has a fee description, postCommit runs only after the user
            // confirms it in a bottom dialog. Without one, the order posts at once. The button is
            // enabled only when selectedType is not -1.
            val notice = (typeAdapter.data[selectedType] as RescueTypeListBean).feeDesc
            if (notice.isNullOrEmpty()) {
                postCommit()
            } else {
                BottomNoticeDialog().apply {
                    setViewData("服务须知", notice)
                    setOnBtnClickListener {
                        postCommit()
                    }
                }.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Location lookup and the type request start before the intent extras are read. A missing
     * license or car series becomes an empty string.
     */
    override fun initData() {
        super.initData()
        getLocation()
        presenter.getRescueTypeList()
        servicePhone = intent.getStringExtra(INTENT_PHONE)
        license = intent.getStringExtra(INTENT_LICENSE)?: ""
        carSeries = intent.getStringExtra(INTENT_CAR_SERIES)?: ""
        setTipsText(servicePhone)
        // Prefills the contact field with the logged-in user's phone number.
        binding.etPhone.setText(UserInfoManager.getInstance().phone)
    }

    /**
     * a means a type is chosen, b means an address is shown, c means the phone is not empty, and d
     * means a store is shown when the type needs a shop (otherwise d is true). Only emptiness is
     * checked here, and the phone format is checked on submit.
     */
    fun refreshCommitBtn() {
        val a = selectedType != -1
        val b = binding.tvMyAddress.text.isNullOrEmpty().not()
        val c = binding.etPhone.text.isNullOrEmpty().not()
        var d: Boolean
        if (selectedType != -1 && (typeAdapter.data[selectedType] as RescueTypeListBean).maintenanceShop) {
            d = binding.tvStore.text.isNullOrEmpty().not()
        } else {
            d = true
        }
        binding.tvCommit.isEnabled = a && b && c && d
    }

    /**
     * While loading, the button text is cleared and the spinner shows in its place.
     */
    fun setLoadingStatus(b: Boolean) {
        loading = b
        binding.tvCommit.text = if (b) "" else "立即提交"
        binding.btnLoading.setVisible(b)
    }

    /**
     * With no phone passed in, the existing tips text is left as it is. Otherwise the text is
     * rendered as HTML with the number bold and colored.
     */
    fun setTipsText(phone: String?) {
        if (phone.isNullOrEmpty()) {
            return
        }
        binding.tvTips.text = Html.fromHtml(
            "如果您需要的救援服务未在上述选项中提及，请直接致电我们的道路救援热线获取帮助：<font color='#00B9EF'><b>${phone}</b></font>",
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Takes one fix, then stops the proxy. A null fix only sets noLocation, and the address stays
     * empty.
     */
    fun getLocation() {

        val locationProxy = LocationProxy(this)
        locationProxy.setLocationListener {
            if (it == null) {
                noLocation = true
                return@setLocationListener false
            }
            longitude = it.longitude
            latitude = it.latitude
            address = it.addr
            noLocation = latitude == 0.0 && longitude == 0.0

            // No address from the location service: resolve it from the coordinates
            if (address.isEmpty() && latitude != 0.0 && longitude != 0.0) {
                getMyAddress()
            } else {
                binding.tvMyAddress.text = address
            }
            locationProxy.stop()

            // Stores are requested only when at least one coordinate is nonzero, so a 0,0 fix does
            // not trigger a lookup.
            if (longitude != 0.0 || latitude != 0.0) {
                presenter.getRescueStoreList(latitude.toString(), longitude.toString())
            }
            return@setLocationListener false
        }
        locationProxy.start()
    }

    /**
     * Converts the current coordinates with convertLatLng, reverse-geocodes them and shows the
     * returned description as the address when the callback arrives.
     */
    fun getMyAddress() {
        MapUtilsProxy.getInstance()
            .reverseGeoParse(
                MapUtilsProxy.getInstance().convertLatLng(HLatLng(latitude, longitude))
            ) { positionDes, _ ->
                address = positionDes
                binding.tvMyAddress.text = address
            }
    }

    /**
     * Builds the order from user info, the current car id, the intent extras and the form fields.
     * Shop fields are set only for maintenanceShop types, and they come out null if selectedStore
     * is null.
     */
    fun postCommit() {

        val name = UserInfoManager.getInstance().nickname
        val uId = UserInfoManager.getInstance().userId
        val phone = this.binding.etPhone.text.toString().trim()
        val mVin = CarHomeControlImpl.getInstance().lastCarId
        val carSeries = this.carSeries
        val carNumber = this.license
        val typeId = (typeAdapter.data[selectedType] as RescueTypeListBean).id
        val typeName = (typeAdapter.data[selectedType] as RescueTypeListBean).name?:""
        val address = this.address
        val addressLng = this.longitude.toString()
        val addressLat = this.latitude.toString()
        val remark = binding.etRemark.text.toString().trim()

        val bean = RescuePostBean(
            name,
            uId,
            phone,
            mVin,
            carSeries,
            carNumber,
            typeId,
            typeName,
            address,
            addressLng,
            addressLat,
            remark
        )

        if ((typeAdapter.data[selectedType] as RescueTypeListBean).maintenanceShop) {
            bean.maintenanceAddress = selectedStore?.address
            bean.shopLng = selectedStore?.lng
            bean.shopLat = selectedStore?.lat
            bean.shopCode = selectedStore?.number
            bean.shopName = selectedStore?.name
        }

        setLoadingStatus(true)
        presenter.postRescueOrder(bean)
    }

    /**
     * Each list replaces the adapter's data in full.
     */
    override fun getRescueTypeListSuccess(list: List<RescueTypeListBean>) {
        typeAdapter.setNewData(list)
    }

    /**
     * Preselects the first store and shows its name. An empty list leaves any earlier selection
     * and store text in place.
     */
    override fun getRescueStoreListSuccess(list: List<RescueStoreBean>) {
        storeList = list
        storeList?.firstOrNull()?.let {
            selectedStore = it
            binding.tvStore.text = it.name
        }
        refreshCommitBtn()
    }

    /**
     * Opens the success screen with the new order id, then clears the loading state.
     */
    override fun postRescueOrderSuccess(id: String) {
        super.postRescueOrderSuccess(id)
        RescuePostSuccessActivity.start(this, id)
        setLoadingStatus(false)
    }

    /**
     * Loading is cleared first so the user can submit again. Dialog index 0 dials servicePhone,
     * and no other index is handled here.
     */
    override fun postRescueOrderFailed() {
        super.postRescueOrderFailed()
        setLoadingStatus(false)
        DialogUtil.show2LineAlertDialog(
            this,
            "提交失败",
            0,
            "您的救援单提交失败，请再次提交或联系客服。",
            "联系客服",
            "重新提交"
        ) { _, i ->
            if (i == 0) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${servicePhone}")))
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. An address result replaces the coordinates and
     * address and reloads the stores, and a store result replaces the selection. Both paths
     * recheck the submit button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == this.requestCode) {
            data?.apply {
                // Latitude, longitude and address are read from the returned HLatLng, which is why
                // the activity fields are written through the qualified this.
                getParcelableExtra<HLatLng>("INTENT_POSITION")?.apply {
                    this@OneClickRescueInputActivity.latitude = latitude
                    this@OneClickRescueInputActivity.longitude = longitude
                    this@OneClickRescueInputActivity.address = this.address
                    binding.tvMyAddress.text = this@OneClickRescueInputActivity.address
                    presenter.getRescueStoreList(
                        this@OneClickRescueInputActivity.latitude.toString(),
                        this@OneClickRescueInputActivity.longitude.toString()
                    )
                }
            }

            refreshCommitBtn()
        } else if (requestCode == requestCodeStore) {
            data?.apply {
                this.getParcelableExtra<RescueStoreBean>("INTENT_STORE")?.apply {
                    selectedStore = this
                    binding.tvStore.text = this.name
                }
            }
            refreshCommitBtn()
        }
    }

    companion object {

        const val INTENT_PHONE = "INTENT_PHONE"
        const val INTENT_LICENSE = "INTENT_LICENSE"
        const val INTENT_CAR_SERIES = "INTENT_CAR_SERIES"

        /**
         * Opens the form with the hotline number, plate and car series, which initData reads back
         * under the same keys.
         */
        fun start(context: Activity, phone: String, license: String, carSeries: String) {
            val intent = Intent(context, OneClickRescueInputActivity::class.java)
            intent.putExtra(INTENT_PHONE, phone)
            intent.putExtra(INTENT_LICENSE, license)
            intent.putExtra(INTENT_CAR_SERIES, carSeries)
            context.startActivity(intent)
        }
    }
}
