/*
 * Collects either real-name identity details or a bank card on one screen, choosing among three
 * modes from a screen-type string read in initView: add identity, add bank card, or any other
 * value, which edits an existing card. A photo path arrives from launch extras or from
 * onActivityResult and is written into the view model's path LiveData. The observers set up in
 * initCardPhoto then decode and preview the image, upload it through uploadPhoto, keep the
 * returned URL and ask the server to parse the card text into the form. Text watchers trim
 * overlong input and recompute the submit button through checkFinishInput. Submit builds a request
 * from the form and view-model fields and posts it, with loadingLiveData showing and hiding the
 * loading dialog around every call.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.AddBankCardRequest
import com.rentafen.car.carpurchase.bean.AddIdentityCardRequestBean
import com.rentafen.car.carpurchase.viewmodel.AddBankCardViewModel
import com.rentafen.car.carpurchase.viewmodel.AddBankCardViewModel.ScreenType
import com.rentafen.car.databinding.ActivityAddBankCardBinding
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.DpPxUtil
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The activity is registered with ARouter under this path, and initView reads its screen type,
 * fail reason and card id from an Intent parcelled into the extras under the same path string.
 */
@Route(path = "/car/AddBankCardActivity")
class AddBankCardActivity :
    MvvmActivity<ActivityAddBankCardBinding, AddBankCardViewModel>() {
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so fields such as cardId and
     * bankCardUrl survive a configuration change.
     */
    override fun createViewModel(): AddBankCardViewModel {
        return ViewModelProvider(this)[AddBankCardViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun initView() {
        // A missing nested Intent or extra leaves the type as an empty string, which matches
        // neither add type and so falls into the edit branch below.
        mViewModel.screenType = intent.getParcelableExtra<Intent>("/car/AddBankCardActivity")?.getStringExtra(SCREEN_TYPE) ?: ""
        mViewModel.failReason = intent.getParcelableExtra<Intent>("/car/AddBankCardActivity")?.getStringExtra(FAIL_REASON)


        // The title is read once here; the scroll listener in initClick asks the view model for it
        // again when it copies it into the top bar.
        mViewDataBinding.titleText.text = mViewModel.getTitle()

        // Screen types are compared as strings against the enum constants' toString values, so the
        // extra must carry exactly those names.
        if (mViewModel.screenType == ScreenType.ADD_IDENTITY_CARD.toString()) {
            //如果是实名认证
            mViewDataBinding.bankCardView.gone()
            mViewDataBinding.identityView.visible()
            mViewDataBinding.tvTips.text = getString(R.string.partner_identity_card_tips)
            // When the reason is null the whole block is skipped and the label keeps the
            // visibility set in the layout; an empty reason hides it.
            mViewModel.failReason?.let {
                mViewDataBinding.tvFailReason.text = it
                if (it.isNotEmpty()) {
                    mViewDataBinding.tvFailReason.visible()
                } else {
                    mViewDataBinding.tvFailReason.gone()
                }
            }
        } else if (mViewModel.screenType == ScreenType.ADD_BANK_CARD.toString()) {
            mViewDataBinding.bankCardView.visible()
            mViewDataBinding.identityView.gone()
        } else {
            // Any type other than the two add types is treated as editing. A non-empty card id
            // later sends submit to modifyBankCard, and an empty one to addBankCard.
            mViewModel.cardId = intent.getParcelableExtra<Intent>("/car/AddBankCardActivity")?.getStringExtra("CARD_ID") ?: ""//修改银行卡Id
            mViewDataBinding.bankCardView.visible()
            mViewDataBinding.identityView.gone()
            mViewDataBinding.titleText.gone()//title
            mViewDataBinding.tvTips.gone()
            mViewDataBinding.bankCardItem.visible()
            mViewDataBinding.topBarView.setLeftIcon(R.drawable.ico_left_close)
        }
        initClick()
        // These come from top-level extras, the ones start() writes. An absent extra becomes an
        // empty string, and the value is handed to the observers registered in initCardPhoto once
        // they are attached.
        mViewModel.bankCardPathLiveData.value = intent.getStringExtra(BANK_CARD) ?: ""
        mViewModel.idCardFontPathLiveData.value = intent.getStringExtra(ID_CARD_FONT) ?: ""

        //设置用户手机
        mViewDataBinding.layoutUserInfo.etPhone.setText(UserInfoManager.getInstance().phone)

        // Every request in this class sets loadingLiveData to true before it starts and back to
        // false in its result callback, so this single observer drives the dialog for all of them.
        mViewModel.loadingLiveData.observe(this) {
            if (it) {
                LoadingDialogUtil.showLoadingDialog(this, "提交中")
            } else {
                LoadingDialogUtil.dismissLoadingDialog(this)
            }
        }

        //处理银行卡
        initCardPhoto()

        if (mViewModel.screenType == ScreenType.MODIFY_BANK_CARD.toString()) {

            // Edit mode fetches the stored card. The city, province and existing image URL are
            // kept in the view model, so resubmitting without a new photo sends the old values
            // back.
            mViewModel.getBankCardInfo(mViewModel.cardId).observe(this) { netRes ->
                if (netRes is NetSuccesses) {
                    netRes.data?.let {
                        mViewModel.citName = it.cityName
                        mViewModel.cityCode = it.cityCode
                        mViewModel.provinceCode = it.provinceCode
                        mViewModel.provinceName = it.provinceName
                        mViewModel.bankCardUrl = it.cardFrontImageUrl
                        mViewDataBinding.apply {
                            tvBankCardName.text  = it.belongBank
                            tvBankCardNo.text  = it.cardNo
                            // Shows the stored image URL rather than a local file, because no
                            // photo path has been chosen yet in this mode.
                            ImageLoaderDelegate.getInstance()
                                .showImage(
                                    mViewModel.bankCardUrl,
                                    ivBankCard
                                )

                            // setText fires the text watchers, so filling all three bank fields
                            // here also turns the submit button on through checkFinishInput.
                            layoutBank.etBankNum.setText(it.cardNo)
                            layoutBank.etBankName.setText(it.belongBank)
                            layoutBank.etUserName.setText(it.cardName)
                        }

                    }

                } else {
                    // Any result that is not NetSuccesses is cast to NetFail and its message is
                    // shown as a toast.
                    ToastUtil.toastShortMessage((netRes as NetFail).errorMsg)
                }
            }
        } else if (mViewModel.screenType == ScreenType.ADD_IDENTITY_CARD.toString()) {
            // Identity mode loads the existing record. Failures are ignored here, leaving an empty
            // form the user can fill in.
            mViewModel.getRealNameAuthInfo().observe(this) { netRes ->
                if (netRes is NetSuccesses) {
                    netRes.data?.let {
                        // Only a non-blank URL is stored and loaded; otherwise idCardFont keeps
                        // whatever value it already had.
                        if(!it.identityFrontImageUrl.isNullOrBlank()) {
                            mViewModel.idCardFont = it.identityFrontImageUrl
                            val requestOptions = RequestOptions()
                                .transform(CenterCrop(), RoundedCorners(DpPxUtil.dp2px(4f)))
                            Glide.with(this)
                                .load(it.identityFrontImageUrl)
                                .apply(requestOptions)
                                .into(mViewDataBinding.ivIdFront)
                        }
                        // These setText calls run the watchers, which apply the 18- and
                        // 30-character caps and recompute the submit state.
                        mViewDataBinding.layoutUserInfo.etIdentityNum.setText(it.identityNo)
                        mViewDataBinding.layoutUserInfo.etName.setText(it.identityName)

                        // The form is locked whenever the server returns a non-null record,
                        // whatever its contents.
                        setPassUI()
                    }
                }
            }
        }
    }

         //实名通过UI
    fun setPassUI(){
         // Makes the identity form read-only: both fields are disabled, the photo area stops
         // taking clicks, and the submit button and add-photo hints are hidden.
         mViewDataBinding.layoutUserInfo.etIdentityNum.isEnabled =false
        mViewDataBinding.layoutUserInfo.etName.isEnabled =false
        mViewDataBinding.clIdFont.isClickable = false
        mViewDataBinding.tvSubmit.gone()
        mViewDataBinding.tvTips.text = "您的实名认证已通过"
        mViewDataBinding.ivIdCardFrontAdd.gone()
        mViewDataBinding.ivIdCardFrontAddHint.gone()
    }

    fun initCardPhoto() {
        // One RequestOptions object is shared by both previews: centre-cropped with corners
        // rounded by 4dp converted to pixels.
        val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(DpPxUtil.dp2px(4f)))
        // Runs for each new bank-card path. If decoding returns null, nothing happens, with no
        // preview and no upload. Otherwise it previews the bitmap, uploads the file and then sends
        // the resulting URL for parsing.
        mViewModel.bankCardPathLiveData.observe(this) {
            val bitmap = BitmapUtil.decodeFile(it, 0)
            if (bitmap != null) {
                Glide.with(this)
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(mViewDataBinding.ivBankCard)

                // The callback runs only after a successful upload with data. It stores the URL
                // first, so checkFinishInput and a later submit both see it.
                uploadPhoto(File(it), "银行卡") { url ->
                    mViewModel.bankCardUrl = url
                    mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
                    //解析银行卡
                    var map = mutableMapOf<String, String>()
                    // The parse request body is the JSON object {"fileUrl": url}, sent with a
                    // UTF-8 JSON media type.
                    map["fileUrl"] = url
                    var requestBody = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        Gson().toJson(map)
                    )
                    mViewModel.loadingLiveData.value = true
                    // On success the recognised card number and bank name replace whatever the
                    // user had typed. A failure only closes the loading dialog.
                    mViewModel.parseBankcard(requestBody).observe(this) { netRes ->
                        mViewModel.loadingLiveData.value = false
                        if (netRes is NetSuccesses) {
                            mViewDataBinding.layoutBank.etBankNum.setText(netRes.data?.cardNumber)
                            mViewDataBinding.layoutBank.etBankName.setText(netRes.data?.bankName)
                        } else {
                            netRes as NetFail
                        }
                    }
                }
            }
        }

        // Same flow as the bank card for the identity-card front image. A successful parse fills
        // the identity number and name fields instead.
        mViewModel.idCardFontPathLiveData.observe(this) {
            val bitmap = BitmapUtil.decodeFile(it, 0)
            if (bitmap != null) {
                Glide.with(this)
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(mViewDataBinding.ivIdFront)

                uploadPhoto(File(it), "身份证正面") { url ->
                    mViewModel.idCardFont = url
                    mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
                    //解析身份证
                    var map = mutableMapOf<String, String>()
                    map["fileUrl"] = url
                    var requestBody = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        Gson().toJson(map)
                    )
                    mViewModel.loadingLiveData.value = true
                    mViewModel.parseIdentityCard(requestBody).observe(this) { netRes ->
                        mViewModel.loadingLiveData.value = false
                        if (netRes is NetSuccesses) {
                            mViewDataBinding.layoutUserInfo.etIdentityNum.setText(netRes.data?.number)
                            mViewDataBinding.layoutUserInfo.etName.setText(netRes.data?.name)
                        } else {
                            netRes as NetFail
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the file as a multipart part named "file" that keeps its original file name. On
     * success with data, the server's filename value is passed to success. Any other result shows
     * a toast naming photoName, for example "银行卡上传失败！". A success with null data calls neither.
     */
    fun uploadPhoto(file: File, photoName: String, success: (String) -> Unit) {

        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val body: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            requestFile
        )
        mViewModel.upload(body).observe(this) { netRes ->

            if (netRes is NetSuccesses) {
                netRes.data?.let {
                    success(it.filename)
                }
            } else {
                ToastUtil.toastShortMessage("${photoName}上传失败！")
            }

        }
    }

    fun initClick() {
        // The top bar turns solid and shows the title only after the scroll passes the bar's own
        // height. With a 120px bar, scrollY 121 gives the main colour and the title, while 120
        // gives the placeholder colour and an empty title.
        mViewDataBinding.nestedScrollView.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > mViewDataBinding.topBarView.height) {

                mViewDataBinding.topBarView.setTopbarBackground(getColor(R.color.backgroundMain))
                mViewDataBinding.topBarView.setTitleText(mViewModel.getTitle())
            } else {
                mViewDataBinding.topBarView.setTopbarBackground(
                    getColor(R.color.backgroundPlaceholder)
                )
                mViewDataBinding.topBarView.setTitleText("")
            }
        }

        addTextChangeListener()

        //银行卡拍照
        mViewDataBinding.clBank.setOnRxClick {
            // Both photo buttons open the same photo activity with the same request code; Step 0
            // asks for the bank card and Step 1 for the identity front. onActivityResult tells the
            // results apart by which extra comes back.
            ARouterManager.getInstance().startActivityForResult(
                "/car/BankCardPhotoActivity",
                Intent().apply { putExtra("Step", 0); putExtra("finish",true) },
                this,
                REQUEST_CODE_RETAKE_PHOTO
            )
        }

        //身份证拍照
        mViewDataBinding.clIdFont.setOnRxClick {
            ARouterManager.getInstance().startActivityForResult(
                "/car/BankCardPhotoActivity",
                Intent().apply { putExtra("Step", 1) ; putExtra("finish",true)},
                this,
                REQUEST_CODE_RETAKE_PHOTO
            )
        }

        //提交
        mViewDataBinding.tvSubmit.setOnRxClick {
            // The loading state is set before branching, and each branch's observer clears it when
            // its result arrives.
            mViewModel.loadingLiveData.value = true
            if (mViewModel.screenType == ScreenType.ADD_IDENTITY_CARD.toString()) {
                //提交实名认证信息
                val addIdentityCardRequestBean = AddIdentityCardRequestBean(
                   
                    identityName = mViewDataBinding.layoutUserInfo.etName.text.toString(),
                   
                    identityFrontImageUrl = mViewModel.idCardFont,
                   
                    identityNo = mViewDataBinding.layoutUserInfo.etIdentityNum.text.toString(),

                    phone = UserInfoManager.getInstance().phone
                )

                // A success whose data is true shows a toast on the current top activity and
                // closes the screen one second later on the main looper. A success with any other
                // data shows a generic failure dialog, and a failed call shows the server's
                // message in the dialog.
                mViewModel.addIdentityCard(addIdentityCardRequestBean)
                    .observe(this@AddBankCardActivity) { res ->
                        mViewModel.loadingLiveData.value = false
                        if (res is NetSuccesses) {
                            if (res.data == true) {
                                CustomToast.showToast(AppManager.getAppManager().currentActivity(), "绑定成功!", true)
                                Handler(Looper.getMainLooper()).postDelayed({
                                                                                finish()
                                                                            }, 1000)
                            } else {
                                DialogUtil.showAlertDialogWithTitle(
                                    this,
                                    "实名认证不通过",
                                    "原因：认证失败",
                                    "我知道了",
                                    "",
                                    null
                                )
                            }
                        } else {
                             DialogUtil.showAlertDialogWithTitle(
                                this,
                                "实名认证不通过",
                                "原因：" + (res as NetFail).errorMsg,
                                "我知道了",
                                "",
                                null
                            )
                        }
                    }
            } else {
                //添加/修改银行卡
                val addBankCardRequest = AddBankCardRequest(
                    
                    belongBank = mViewDataBinding.layoutBank.etBankName.text.toString(),
                   
                    cardFrontImageUrl = mViewModel.bankCardUrl,
                   
                    cardName = mViewDataBinding.layoutBank.etUserName.text.toString(),
                   
                    cardNo = mViewDataBinding.layoutBank.etBankNum.text.toString(),
                   
                    cityCode = mViewModel.cityCode,
                   
                    cityName = mViewModel.citName,
                   
                    phone = UserInfoManager.getInstance().phone,
                   
                    provinceCode = mViewModel.provinceCode,
                   
                    provinceName = mViewModel.provinceName,
                   
                    cardId = mViewModel.cardId.ifEmpty { null }
                )

                // A blank card id was turned into null above; Gson leaves null fields out by
                // default, so an add request carries no cardId key.
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                   
                    Gson().toJson(addBankCardRequest)
                )

                // The declared type LiveData<out NetResult<*, *>> lets the add and modify calls,
                // whose result types may differ, share the one observer below.
                var liveData: LiveData<out NetResult<*, *>>

                // An empty cardId, the case for both add modes, sends an add request; the id read
                // in edit mode sends a modify request.
                if (mViewModel.cardId.isEmpty()) {
                   
                    liveData = mViewModel.addBankCard(requestBody)
                } else {

                    liveData = mViewModel.modifyBankCard(requestBody)
                }
                liveData.observe(this@AddBankCardActivity) { netRes ->
                    mViewModel.loadingLiveData.value = false
                    // Success shows a toast and closes the screen at once. A failure keeps the
                    // form open and shows the server's message.
                    if (netRes is NetSuccesses<*>) {
                        ToastUtil.toastShortMessage("提交成功")
                        finish()
                    } else {
                        ToastUtil.toastShortMessage((netRes as NetFail).errorMsg)
                    }
                }
            }

        }
    }

    fun addTextChangeListener() {

        // The InputFilterUtils filter runs on every edit before the watcher below sees the text.
        mViewDataBinding.layoutBank.etBankNum.filters = arrayOf(InputFilterUtils.filterJustENNumber)
        mViewDataBinding.layoutBank.etBankNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The submit state is computed before trimming. s.delete inside afterTextChanged calls
            // this watcher again with the shortened text, so the state is recomputed. For example,
            // pasting 25 characters deletes positions 21 to 24, leaves 21 and shows the toast
            // once.
            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()

                if (s.length > 21) {
                    s.delete(21, s.length)
                    ToastUtil.toastShortMessage("最多只能输入 ${21} 位")
                }

            }

        })
        mViewDataBinding.layoutBank.etBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The bank name is capped at 30 characters, and the message comes from a string
            // resource formatted with 30.
            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()

                if (s.length > 30) {
                    s.delete(30, s.length)
                    ToastUtil.toastShortMessage(
                        getString(
                            R.string.contentMaxError,
                            30
                        )
                    )
                }
            }

        })

        mViewDataBinding.layoutBank.etUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The account holder name has no length cap here; it only affects whether submit is
            // enabled.
            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()
            }

        })
        mViewDataBinding.layoutUserInfo.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The identity name uses the same 30-character cap and message as the bank name.
            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()

                if (s.length > 30) {
                    s.delete(30, s.length)
                    ToastUtil.toastShortMessage(
                        getString(
                            R.string.contentMaxError,
                            30
                        )
                    )
                }
            }

        })
        // The identity number gets the same input filter as the bank number and is capped at 18
        // characters below.
        mViewDataBinding.layoutUserInfo.etIdentityNum.filters = arrayOf(InputFilterUtils.filterJustENNumber)
        mViewDataBinding.layoutUserInfo.etIdentityNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                mViewDataBinding.tvSubmit.isEnabled = checkFinishInput()

                if (s.length > 18) {
                    s.delete(18, s.length)
                    ToastUtil.toastShortMessage(
                        getString(
                            R.string.contentMaxError,
                            18
                        )
                    )
                }
            }

        })

    }

    //检查必填
    fun checkFinishInput(): Boolean {
        // Each flag requires at least one non-whitespace character, so a field holding only spaces
        // counts as empty.
        var bankNameFinished: Boolean =
            mViewDataBinding.layoutBank.etBankName.text.toString().isNotBlank()
        var bankNumFinished: Boolean = mViewDataBinding.layoutBank.etBankNum.text.toString().isNotBlank()
        var bankUserNameFinished: Boolean =
            mViewDataBinding.layoutBank.etUserName.text.toString().isNotBlank()
        var idNameFinished: Boolean = mViewDataBinding.layoutUserInfo.etName.text.toString().isNotBlank()
        var idIdentityNumFinished: Boolean = mViewDataBinding.layoutUserInfo.etIdentityNum.text.toString().isNotBlank()

        // The identity screen needs name and identity number only; every other type, an empty
        // one included, needs bank name, number and account name. Photo URLs are not required.
        return if (mViewModel.screenType == ScreenType.ADD_BANK_CARD.toString()) {
            bankNameFinished && bankNumFinished && bankUserNameFinished
        } else if (mViewModel.screenType != ScreenType.ADD_IDENTITY_CARD.toString()) {
            bankNameFinished && bankNumFinished && bankUserNameFinished
        } else {
            idNameFinished && idIdentityNumFinished
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick leaves all state unchanged.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {

                // The ids are read as longs with a default of 0 and stored as strings. For
                // example, provinceId 110000 becomes "110000", and a missing extra becomes "0".
                REQUESTCODE_CITYAREA -> {
                    //  省
                    mViewModel.provinceName = data?.getStringExtra("provinceName") ?: ""
                    mViewModel.provinceCode = data?.getLongExtra("provinceId", 0).toString()
                    //市
                    mViewModel.citName = data?.getStringExtra("cityName") ?: ""
                    mViewModel.cityCode = data?.getLongExtra("cityId", 0).toString()
                }

                // Only a non-blank path updates its LiveData, so a result carrying one image
                // leaves the other image alone. Setting a value notifies the initCardPhoto
                // observer, even for the same path, which starts a new upload.
                REQUEST_CODE_RETAKE_PHOTO -> {
                    var bacCard = data?.getStringExtra(BANK_CARD)
                    if (!bacCard.isNullOrBlank()) {
                        mViewModel.bankCardPathLiveData.value = bacCard
                    }

                    var idFont = data?.getStringExtra(ID_CARD_FONT)
                    if (!idFont.isNullOrBlank()) {
                        mViewModel.idCardFontPathLiveData.value = idFont
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared with the photo activity's result extras and with start(), so
         * renaming one breaks that hand-off.
         */
        const val REQUEST_CODE_RETAKE_PHOTO = 1223

        const val BANK_CARD = "BANK_CARD"
        const val ID_CARD_FONT = "ID_CARD_FONT"
        const val SCREEN_TYPE = "SCREEN_TYPE"
        const val FAIL_REASON = "FAIL_REASON" //验证失败原因
        const val REQUESTCODE_CITYAREA = 0x2 //省市区
        /**
         * Map key 0 holds the bank-card path and key 1 the identity-front path, and a missing key
         * becomes an empty string. These are written as top-level extras, which initView reads
         * directly, unlike the screen type, which it reads from the nested route Intent.
         */
        @JvmStatic
        fun start(context: Activity, map: Map<Int, String>) {
            val intent = Intent(context, AddBankCardActivity::class.java)
            val bankCard = map[0] ?: ""
            val idFont = map[1] ?: ""
            intent.putExtra(BANK_CARD, bankCard)
            intent.putExtra(ID_CARD_FONT, idFont)
            context.startActivity(intent)

        }
    }

}
