/*
 * Shows the photos and status of a remote car inspection that arrive as a RemoteCheckDataBean in
 * the intent, and lets the user switch between exterior and interior photos, call the delivery
 * phone, or go on to sign the agreement. initData reads the bean once and gives each non-empty
 * photo list its own SimpleImgPageAdapter. Both tab clicks and the first tab choice go through
 * setTabStyle, which shows one pager and hides the other. Tapping an image passes its whole list
 * and position to openPic. String events delivered through the presenter either hide the tip and
 * bottom bar or close the screen.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.adapter.SimpleImgPageAdapter
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean
import com.rentafen.car.carpurchase.presenter.CarRemoteInspectionPresenter
import com.rentafen.car.databinding.ActivityCarRemoteInspectionStartedBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.tbruyelle.rxpermissions2.RxPermissions
import android.view.View
import java.util.ArrayList

class CarRemoteInspectionStartedActivity: BaseKtActivity<CarRemoteInspectionPresenter>(){
    companion object{
        const val DATA_KEY_DATA = "data"
    }

    /**
     * Stays null until initData reads the extra. Click handlers read it with safe calls, so with
     * no bean the sign button passes a null carOrderBaseId and the other actions do nothing.
     */
    private var dataBean: RemoteCheckDataBean? = null

    val binding by lazy { ActivityCarRemoteInspectionStartedBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()

        binding.ivContact.setOnClickListener { openCallDialog() }

        binding.tvToSign.setOnClickListener {
            val intent = Intent(this, CarRemoteInspectionAgreementActivity::class.java)
            intent.putExtra("carOrderBaseId", dataBean?.carOrderBaseId)
            startActivity(intent)
        }
        binding.ivTipsClose.setOnClickListener { gone(binding.tipsView) }

        // 外观tab
        binding.tvOutsideLook.setOnClickListener {
            val list = dataBean?.exteriorList
            // Tapping a tab whose list is null or empty does nothing, so the user can never switch
            // to a pager that has no adapter.
            if(list.isNullOrEmpty()){
                return@setOnClickListener
            }
            setTabStyle(true)
        }

        // 内饰tab
        binding.tvInsideLook.setOnClickListener {
            val list = dataBean?.interiorList
            if(list.isNullOrEmpty()){
                return@setOnClickListener
            }
            setTabStyle(false)
        }

        (presenter as CarRemoteInspectionPresenter).toObservable(String::class.java) {
            // The cases match the strings posted by CarRemoteInspectionSuccessActivity; any other
            // String is ignored.
            when(it){
                "EVENT_REMOTE_CHECK_SUCCESS_CONTINUE" -> {
                    // 关闭提示框 关闭底部布局
                    gone(binding.tipsView)
                    gone(binding.llBottomView)
                }
                "EVENT_REMOTE_CHECK_SUCCESS_FINISH" -> {
                    finish()
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // If the extra is missing this is null and the whole block below is skipped, so tab titles
        // and views keep their layout defaults.
        this.dataBean = intent.getParcelableExtra(DATA_KEY_DATA)
        binding.let {
            dataBean?.let {
                var hasOutSideLook = !it.exteriorList.isNullOrEmpty()
                var hasInsideLook = !it.interiorList.isNullOrEmpty()

                if(hasOutSideLook) {
                    it.exteriorList.let { outSideLook ->
                        it.exteriorList.let { _ ->
                            binding.vpCarImgOutside.adapter = SimpleImgPageAdapter(ArrayList(it.exteriorList), object : SimpleImgPageAdapter.ItemClick{
                                override fun clickItem(position: Int) {
                                    openPic(ArrayList(it.exteriorList), position)
                                }
                            })
                        }
                    }
                }

                if(hasInsideLook) {
                    it.interiorList.let { insideLook ->
                        it.interiorList.let { _ ->
                            binding.vpCarImgInside.adapter = SimpleImgPageAdapter(ArrayList(it.interiorList), object : SimpleImgPageAdapter.ItemClick{
                                override fun clickItem(position: Int) {
                                    openPic(ArrayList(it.interiorList), position)
                                }
                            })
                        }
                    }
                }

                // Null lists count as 0. For example, 3 exterior photos and no interior list give
                // "外观·3" and "内饰·0".
                binding.tvOutsideLook.text = ("外观·${it.exteriorList?.size ?: 0}")
                binding.tvInsideLook.text = ("内饰·${it.interiorList?.size ?: 0}")

                // The exterior tab is selected when it has photos, or when neither list has any.
                // Only interior-only data starts on the interior tab: (false, true) gives false,
                // and (false, false) gives true.
                setTabStyle(hasOutSideLook || !hasInsideLook)

                // Only status 0 makes the bottom bar and tips visible. Any other value leaves them
                // as the layout sets them.
                if(it.remoteCheckCarStatus == 0){
                    visible(binding.llBottomView)
                    visible(binding.tipsView)
                }

            }
        }

    }

    /**
     * 设置Tab布局
     */
    fun setTabStyle(outsideLook: Boolean){
        // The selected tab is bold with the contentTitle colour, the other is plain with
        // contentDescribe, and only the matching pager stays visible.
        binding.let {
            if(outsideLook){
                it.tvOutsideLook.typeface = Typeface.DEFAULT_BOLD
                it.tvOutsideLook.setTextColor(getColor(R.color.contentTitle))
                it.tvInsideLook.typeface = Typeface.DEFAULT
                it.tvInsideLook.setTextColor(getColor(R.color.contentDescribe))

                visible(it.vpCarImgOutside)
                gone(it.vpCarImgInside)
            }else{
                it.tvOutsideLook.typeface = Typeface.DEFAULT
                it.tvOutsideLook.setTextColor(getColor(R.color.contentDescribe))
                it.tvInsideLook.typeface = Typeface.DEFAULT_BOLD
                it.tvInsideLook.setTextColor(getColor(R.color.contentTitle))

                visible(it.vpCarImgInside)
                gone(it.vpCarImgOutside)
            }
        }
    }

    /**
     * 打开图片
     */
    fun openPic(urls: ArrayList<String>, position:Int){
        // The intent carries only extras. The target screen is picked by the route path given to
        // ARouterManager.
        val intent = Intent()
        intent.putStringArrayListExtra("images",urls)
        intent.putExtra("isCarRemoteCheck", true)
        intent.putExtra("position", position)
        ARouterManager.getInstance().startARActivityPble("/community/CarModelImageAlbumActivity", intent)
    }

    /**
     * 打开拨打电话弹框
     */
    @SuppressLint("CheckResult")
    fun openCallDialog(){
        // A null bean, or a null or empty phone number, means no dialog is shown. This check also
        // guards the !! uses below.
        if(dataBean?.dmsDeliveryPhone.isNullOrEmpty()){
            return
        }
        // These are the two labels of the bottom dialog. The second one shows the number that will
        // be called.
        val ss = arrayOf("取消","呼叫 ${dataBean!!.dmsDeliveryPhone!!}")

        DialogUtil.showBottomDialog(
            currActivity, ss, { _, itemId ->
                if (itemId == R.id.tv_bottom_item1) {
                    // 呼叫
                    RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe {
                        // The result is true only if CALL_PHONE was granted. ACTION_CALL places
                        // the call directly and needs that permission, so without it a toast is
                        // shown instead.
                        if (it) {
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataBean!!.dmsDeliveryPhone!!))
                            startActivity(intent)
                        } else {
                            showToast(R.string.activity_toast_no_permission_tib)
                        }
                    }
                } else {
                    // Any item other than tv_bottom_item1 just closes the dialog.
                    DialogUtil.dismissBottomDialog(currActivity)
                }
            }, true
        )
    }
}
