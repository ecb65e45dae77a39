/*
 * Shows and submits one evaluation, for a charging order when type is 0 and for a power-service
 * order for any other type. initData reads type and id and asks the presenter for the existing
 * comment. The presenter answers through showCommentResult, showCommentFail or showCommentSuccess.
 * An empty id in the result gives an editable form with four fixed tags, no stars and a visible
 * submit button. Otherwise the stored stars, labels and text are shown read-only and the button is
 * hidden.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.ChargingOrderCommentCommitModel
import com.lanrifen.business.common.model.ChargingOrderCommentModel
import com.lanrifen.commonui.Ratingbar
import com.lanrifen.commonui.layout.flowlayout.FlowLayout
import com.lanrifen.commonui.layout.flowlayout.TagAdapter
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout
import com.lanrifen.commonui.widget.EmptyView
import com.rentafen.car.R
import com.rentafen.car.charging.iview.SetupChargingCommentView
import com.rentafen.car.charging.presenter.SetupChargingCommentPresenter
import com.rentafen.car.databinding.ActivitySetupChargingCommentBinding
import com.rentafen.toolkit.extension.setOnRxClick

@Route(path = "/car/SetupChargingCommentActivity")
class SetupChargingCommentActivity : BaseKtActivity<SetupChargingCommentPresenter>(),
    SetupChargingCommentView {

    /**
     * Assigned in initView, so it must run before any presenter callback reaches
     * showCommentResult.
     */
    lateinit var ratingBar: Ratingbar
    lateinit var flowLayout: TagFlowLayout
    /**
     * Stays null until initData runs; 0 selects the charging endpoints and any other value selects
     * the power endpoints.
     */
    var type: Int? = null
    /**
     * Holds the labels shown in the editable form; positions selected in the flow layout index
     * into this list, so its order must match the adapter's.
     */
    var commentList = mutableListOf<String>()
    /**
     * Assigned in initData; reading it earlier throws.
     */
    lateinit var id: String
    var updateTime = ""
    val binding: ActivitySetupChargingCommentBinding by lazy {
        ActivitySetupChargingCommentBinding.inflate(LayoutInflater.from(this))
    }

    override fun setToolbarTitle(): Int {
        // Runs before initData assigns type, so the type is read from the intent here as well.
        val titleIntent = intent?.getParcelableExtra<Intent>("/car/SetupChargingCommentActivity") ?: intent
        // With no "type" extra the value falls back to 0, so the charging title is used.
        val titleType = type ?: titleIntent?.getIntExtra("type", 0) ?: 0
        return if (titleType == 0) R.string.setup_charging_comment else R.string.power_comment
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }


    override fun initView() {
        super.initView()
        flowLayout = findViewById(R.id.id_flowlayout)
        ratingBar = findViewById(R.id.order_ratingbar)
        GlideApp.with(this).load(PIC_CHARGING).into(binding.ivImageIcon)
    }

    override fun initData() {
        // Extras may arrive wrapped in an Intent stored under the route path key; when that is
        // absent, the activity's own intent is read directly.
        val extraIntent = intent.getParcelableExtra<Intent>("/car/SetupChargingCommentActivity")
        val intent = extraIntent ?: intent
        // A missing extra gives 0, the charging case; a missing id becomes an empty string.
        type = intent?.getIntExtra("type", 0) ?: 0
        id = intent?.getStringExtra("id") ?: ""
        if (type == 0) {
            presenter.getChargingComment(id)
        } else {
            presenter.getPowerComment(id)
            binding.tvSetupChargingService.text = "一键加电服务"
        }
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        with(binding) {
            btnSubmit.apply {
                // Keeps the submit button enabled only while at least one star is set.
                this@SetupChargingCommentActivity.findViewById<Ratingbar>(R.id.order_ratingbar).setOnStarChangeListener {
                    isEnabled = it > 0
                }
                setOnRxClick {
                    val list = mutableListOf<String>()
                    // selectedList holds positions, so selections {0, 2} collect the first and
                    // third labels of commentList.
                    this@SetupChargingCommentActivity.findViewById<TagFlowLayout>(R.id.id_flowlayout).selectedList.forEach { index ->
                        list.add(commentList[index])
                    }
                    val starNum = this@SetupChargingCommentActivity.findViewById<Ratingbar>(R.id.order_ratingbar).startNum
                    // Rejects a submit that arrives with no stars before any request is built.
                    if (starNum == 0) {
                        showToast("请进行星级评价")
                        return@setOnRxClick
                    }

                    // The same activity id fills both leading constructor arguments.
                    val model = ChargingOrderCommentCommitModel(
                        this@SetupChargingCommentActivity.id,
                        this@SetupChargingCommentActivity.id,
                        starNum,
                        etComment.text.toString(),
                        list
                    )
                    if (type == 0) {
                        presenter.commentChargingOrderComment(model)
                    } else {
                        presenter.commentPowerComment(model)
                    }
                }
            }
        }
    }

    override fun showCommentSuccess() {
        showToast("评价成功")
        // Marks the caller's result as OK, then reloads the comment so the screen reflects the
        // saved evaluation.
        setResult(Activity.RESULT_OK)
        if (type == 0) {
            presenter.getChargingComment(id)
        } else {
            presenter.getPowerComment(id)
        }
    }

    override fun showCommentResult(model: ChargingOrderCommentModel?) {
        with(binding) {
            model!!.apply {
                // Copied into the activity field, which the next line then shows.
                this@SetupChargingCommentActivity.updateTime = model.updateTime
                tvSetupInfo.text = "$updateTime 完成"
                // An empty or null id selects the editable form; otherwise the stored evaluation
                // is displayed.
                if (id.isNullOrEmpty()) {
                    // The four labels are appended in a fixed order, and that order defines the
                    // index mapping used on submit.
                    commentList.add("准时到达")
                    commentList.add("态度友好")
                    commentList.add("方案合理")
                    commentList.add("响应及时")
                    flowLayout.adapter = object : TagAdapter<String>(commentList) {
                        override fun getView(parent: FlowLayout, position: Int, label: String): View {
                            val inflate = LayoutInflater.from(this@SetupChargingCommentActivity)
                                .inflate(R.layout.select_multi_tags, flowLayout, false)
                            return (inflate as CheckBox).apply {
                                text = label
                                // Each tag starts unchecked and ignores clicks on its own
                                // CheckBox.
                                isChecked = false
                                isClickable = false
                            }
                        }
                    }
                    // Zero stars keeps submit disabled until the user picks a rating.
                    ratingBar.setCurrentStarFullNum(0)
                    btnSubmit.visibility = View.VISIBLE
                } else {
                    // Every stored label is drawn checked.
                    flowLayout.adapter = object : TagAdapter<String>(model.evaluateConfigLabel) {
                        override fun getView(parent: FlowLayout, position: Int, label: String): View {
                            val inflate = LayoutInflater.from(this@SetupChargingCommentActivity)
                                .inflate(R.layout.select_multi_tags, flowLayout, false)
                            return (inflate as CheckBox).apply {
                                text = label
                                isChecked = true
                                isClickable = true
                            }
                        }
                    }
                    ratingBar.setCurrentStarFullNum(model.commentStar)
                    // Locks the rating so the stored stars cannot be changed.
                    ratingBar.setIsCanTouch(false)
                    etComment.apply {
                        // Removing focusability keeps the stored text from being edited.
                        isFocusable = false
                        isFocusableInTouchMode = false
                        setText(model.content ?: "")
                    }
                    btnSubmit.visibility = View.GONE
                }
            }
        }
    }

    override fun showCommentFail(code: Int, msg: String?) {
        // Code 502 replaces the content with an empty view; any other code only shows the message
        // as a toast.
        if (code == 502) {
            val emptyView = EmptyView(this, null)
            emptyView.setTagMsg("评价已失效，感谢您的使用")
            emptyView.setImageRes(R.drawable.empty_pic_fwpj)
            showEmptyView(emptyView)
        } else {
            showToast(msg)
        }
    }

    companion object {
        /**
         * Default request code used by startForResult when the caller gives none.
         */
        const val REQUEST_CODE = 0x01
        const val UPDATE_TIME = "UPDATE_TIME"
        @JvmField
        val PIC_CHARGING =
            "https://cdn.example/image/charging-pile/new_pic_charging_new.jpg"

        /**
         * @param type 0 为充电订单评价，其他为加电服务评价
         * @param Id 评价对应的业务 id
         */
        fun startForResult(
            activity: Activity,
            type: Int, Id: String,
            requestCode: Int = REQUEST_CODE
        ) {
            // The extras are put at the top level of the intent, so initData finds no wrapped
            // Intent and reads them directly.
            val intent = Intent()
            intent.setClass(activity, SetupChargingCommentActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", Id)
            activity.startActivityForResult(intent, requestCode)
        }

    }
}
