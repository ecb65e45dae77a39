/*
 * Collects enterprise authentication details for an order (name, registration number, legal person
 * name, organization type and a business-license image) and submits them through the presenter.
 * initData reads the order id and contract from the intent, prefills the fields and, when the
 * contract has an auth status, asks the presenter to load the stored request, which comes back
 * through refreshUi. Submit copies the text fields into presenter.enterpriseAuthReq, validates
 * them, then either submits directly with an already stored image URL or first uploads the locally
 * picked file. picturePath and organizationRegImg together track the image state; success opens
 * EnterpriseAuthWaitActivity and finishes this screen.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.EnterpriseAuthView
import com.rentafen.car.carpurchase.presenter.EnterpriseAuthPresenter
import com.rentafen.car.databinding.ActivityEnterpriseAuthBinding
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.DpPxUtil
import com.dalviren.obs.DalvirenObsHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *  企业认证
 * @property binding ActivityEnterpriseAuthBinding
 * @property presenter EnterpriseAuthPresenter
 * @property picturePath String?
 */
class EnterpriseAuthActivity : BaseKtActivity<EnterpriseAuthPresenter>(), EnterpriseAuthView {

    /**
     * Inflated on first access; setContentViewToRoot returns its root, so the displayed views and
     * the ones used in listeners come from this single instance.
     */
    val binding: ActivityEnterpriseAuthBinding by lazy {
        ActivityEnterpriseAuthBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Local file path of a newly picked image that has not been uploaded yet; null when nothing
     * was picked or after delete, and any non-empty value makes submit upload it first.
     */
    var picturePath: String? = null

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(
            resources.getColor(R.color.backgroundPlaceholder, null)
        )
    }

    override fun initData() {
        super.initData()
        // Everything below runs only when the ORDER_ID extra is present; otherwise the presenter
        // keeps its defaults and the fields stay empty.
        intent.getStringExtra(ORDER_ID)?.let {
            presenter.orderId = it
            presenter.contract = intent.getParcelableExtra(ORDER_CONTRACT)
            // A non-empty authStatus means an earlier application exists, so the stored request is
            // fetched; the prefills below run at once and refreshUi may overwrite them later.
            if (!TextUtils.isEmpty(presenter.contract?.authStatus)) {
                // 查询企业认证
                presenter.loadEnterpriseAuth()
            }
            binding.etName.setText(presenter.contract?.enterpriseName)
            binding.etEnterNo.setText(presenter.contract?.enterpriseCode)
        }
    }

    /**
     * Name and registration number are replaced only when non-empty so the contract prefills
     * survive, while the legal name is always written, even when empty.
     */
    override fun refreshUi() {
        presenter.enterpriseAuthReq.run {
            if (!TextUtils.isEmpty(name)) {
                binding.etName.setText(name)
            }
            if (!TextUtils.isEmpty(organizationRegNo)) {
                binding.etEnterNo.setText(organizationRegNo)
            }
            binding.etEnterName.setText(legalName)
            // organizationType is used as an index into orgTypes; an index outside it, such as the
            // unselected -1, throws and is ignored, leaving the label unchanged.
            try {
                binding.orgType.text = presenter.orgTypes[organizationType]
            } catch (e: Exception) {
            }

            // The delete icon is shown only when the request already holds an image URL.
            if (!TextUtils.isEmpty(organizationRegImg)) {
                binding.ivDel.visible()
            } else {
                binding.ivDel.gone()
            }

            if (!TextUtils.isEmpty(organizationRegImg)) {
                GlideApp.with(this@EnterpriseAuthActivity)
                    .load(organizationRegImg)
                    .apply(roundOptions)
                    .into(binding.ivAdd)
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun initListener() {
        super.initListener()
        binding.apply {
            btnSubmit.setOnClickListener {
                presenter.enterpriseAuthReq.apply {
                    name = etName.text.toString()
                    organizationRegNo = etEnterNo.text.toString()
                    legalName = etEnterName.text.toString()
                }

                // Checks run in order: organization type, legal name, then image; name and
                // registration number are not checked here.
                if (presenter.enterpriseAuthReq.organizationType == -1) {
                    showToast("请选择组织类型")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(presenter.enterpriseAuthReq.legalName)) {
                    showToast("请填写法人姓名")
                    return@setOnClickListener
                }

                // Either a newly picked file or a previously stored URL is enough to pass.
                if (TextUtils.isEmpty(picturePath) && TextUtils.isEmpty(presenter.enterpriseAuthReq.organizationRegImg)) {
                    showToast("请上传营业执照")
                    return@setOnClickListener
                }

                // No new file but a stored URL: submit without uploading.
                if (TextUtils.isEmpty(picturePath) && !TextUtils.isEmpty(presenter.enterpriseAuthReq.organizationRegImg)) {
                    presenter.enterpriseAuthApply {
                        CustomToast.showToast(
                            AppManager.getAppManager().currentActivity(),
                            "提交成功",
                            true
                        )
                        EnterpriseAuthWaitActivity.startForResult(
                            this@EnterpriseAuthActivity,
                            presenter.orderId,
                            presenter.contract,
                            presenter.enterpriseAuthReq,
                            true
                        )
                        finish()
                    }
                    return@setOnClickListener
                }

                // A new file was picked, so it is uploaded and the result handled on the main
                // thread; even when a stored URL exists, the new file replaces it.
                showLoading()
                DalvirenObsHelper.uploadFilePath(picturePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Only a non-empty objectUrl counts as success; it is stored in the
                        // request before submitting, so the wait screen receives the uploaded URL.
                        if (!TextUtils.isEmpty(it.objectUrl)) {
                            presenter.enterpriseAuthReq.organizationRegImg = it.objectUrl
                            presenter.enterpriseAuthApply {
                                CustomToast.showToast(
                                    AppManager.getAppManager().currentActivity(),
                                    "提交成功",
                                    true
                                )
                                EnterpriseAuthWaitActivity.startForResult(
                                    this@EnterpriseAuthActivity,
                                    presenter.orderId,
                                    presenter.contract,
                                    presenter.enterpriseAuthReq,
                                    true
                                )
                                finish()
                            }
                        } else {
                            showToast("图片上传失败")
                        }
                    }, {
                        // Upload errors only print the stack trace and show a toast; the request
                        // is left unchanged, so the user can submit again.
                        it.printStackTrace()
                        showToast("图片上传失败")
                    })
            }


            ivAdd.setOnClickListener {
                PicPickUtil.openCompressImage(1, 1000)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        @SuppressLint("CheckResult")
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first picked item is used, and an empty or cancelled result
                            // changes nothing. The preview loads the picker path directly, while
                            // picturePath keeps the resolved real file path for the upload.
                            val path = result?.first()?.availablePath ?: return
                            GlideApp.with(this@EnterpriseAuthActivity)
                                .load(path)
                                .apply(roundOptions)
                                .into(ivAdd)
                            picturePath = PhotoUtil.getRealFilePath(
                                AppInfoManager.getInstance().context,
                                Uri.parse(path)
                            )
                            ivDel.visible()
                        }

                        override fun onCancel() {
                        }
                    })
            }



            // Resets the preview to the placeholder and clears both the local path and the stored
            // URL, so submit fails the image check until a new picture is picked.
            ivDel.setOnRxClick {
                GlideApp.with(this@EnterpriseAuthActivity)
                    .load(R.drawable.ic_add_pic)
                    .apply(roundOptions)
                    .into(ivAdd)
                picturePath = null
                presenter.enterpriseAuthReq.organizationRegImg = null
                ivDel.gone()
            }


            orgType.setOnClickListener {
                val orgs = presenter.orgTypes
                // The current label is passed as the preselected item; the chosen string is mapped
                // back to its position, so picking the third entry stores 2 as organizationType.
                // With duplicate entries, indexOf returns the first match.
                DialogUtil.showBottomSingleSelectDialog(
                    this@EnterpriseAuthActivity,
                    "组织类型",
                    orgs.toList(),
                    orgType.text,
                    {
                        if (!TextUtils.isEmpty(it)) {
                            val type = presenter.orgTypes.indexOf(it)
                            presenter.enterpriseAuthReq.organizationType = type
                            orgType.text = presenter.orgTypes[type]
                        }
                    },
                    { }
                )
            }

        }
    }

    override fun setToolbarTitle(): Int {
        return R.string.enterprise_auth
    }

    /**
     * Centre-crop followed by 8dp rounded corners, shared by the picked preview, the loaded image
     * and the placeholder reset.
     */
    val roundOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(DpPxUtil.dp2px(8f)))

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    companion object {
        /**
         * Extra keys written by start and read back in initData, where the contract is read with
         * getParcelableExtra.
         */
        const val ORDER_ID = "ORDER_ID"
        const val ORDER_CONTRACT = "ORDER_CONTRACT"
        @JvmStatic
        fun start(
            context: Activity,
            orderId: String,
            model: ContractRecordModel
        ) {
            val intent = Intent(context, EnterpriseAuthActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(ORDER_CONTRACT, model)
            context.startActivity(intent)
        }
    }
}
