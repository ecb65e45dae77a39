/*
 * Shows one custom sign design slot for an order. The user can pick an image, read the submission
 * deadline, delete the design, or go on to confirm it. Arguments and then the host
 * PersonalitySignActivity intent set status, signId and orderId, and initView uses status to
 * choose among three layouts. PersonalitySignCustomPresenter answers getDeadline and
 * getPersonalityDesign through showDeadline and showPersonalityDesign. delSuccess and
 * refreshCompleteData switch the screen between the placeholder and a loaded design. leftImage and
 * rightImage feed the preview, and pgcId from the deadline feeds the upload flow and the guide
 * link.
 */
package com.rentafen.car.charging.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.charging.activity.PersonalityDesignConfirmActivity
import com.rentafen.car.charging.activity.PersonalitySignActivity
import com.rentafen.car.charging.activity.PersonalitySignCustomDesignActivity
import com.rentafen.car.charging.activity.PreviewPictureActivity
import com.rentafen.car.charging.dialog.SignPicMethodSelectDialog
import com.rentafen.car.charging.iview.PersonalitySignCustomView
import com.rentafen.car.charging.iview.UploadImageView
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.car.charging.presenter.PersonalityDesignPreviewPresenter
import com.rentafen.car.charging.presenter.PersonalitySignCustomPresenter
import com.rentafen.car.databinding.FragmentPersonalitySignCustomBinding
import com.rentafen.toolkit.extension.callPCGContext
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadLocal
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.theme.DayNightManager
import com.rentafen.toolkit.time.TimeUtils
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class PersonalitySignCustomFragment : BaseKtFragment<PersonalitySignCustomPresenter>(), PersonalitySignCustomView,
    UploadImageView {
    /**
     * Backing field for the view binding; it is set in setContentViewToRoot and cleared in
     * onDestroyView, and the binding getter throws whenever it is null.
     */
    private var _binding: FragmentPersonalitySignCustomBinding? = null
    val binding get() = _binding!!
    /**
     * Drives initView: 0 or 20 allows uploading, 10 or 11 closes customising, and any other value
     * loads a saved design; ivProduct previews only for 1 or 20.
     */
    var status: Int = -1
    var signId: Int = -1
    /**
     * May become null when the arguments lack order_id; onResume and the confirm button
     * dereference it with !!.
     */
    var orderId: String? = ""
    var leftImage: String? = null
    var rightImage: String? = null
    var model: PersonalitySignSchemeModel? = null
    var sceThread: DeadlineRunnable? = null
    var uploadPresenter: PersonalityDesignPreviewPresenter? = null
    var transitionType = 0
    /**
     * Stays -1 until showDeadline runs; passed to the design activity and to callPCGContext.
     */
    var pgcId = -1
    var selectNumber: String = ""

    companion object {
        const val REQUEST_CODE = 1

        /**
         * These values go to PersonalitySignCustomDesignActivity as transitionType; dialog choice
         * 0 maps to 1 and choice 1 maps to 2.
         */
        const val TYPE_WHITE_SIGN = 1
        const val TYPE_NO_BG_SIGN = 2

        /**
         * Stores status, signId and orderId under the keys "status", "ID" and "order_id", which
         * setArguments reads back.
         */
        fun getInstance(status: Int, signId: Int, orderId: String): PersonalitySignCustomFragment {
            return PersonalitySignCustomFragment().apply {
                this.arguments = Bundle().apply {
                    this.putInt("status", status)
                    this.putInt("ID", signId)
                    this.putString("order_id", orderId)
                }
            }
        }
    }

    /**
     * Fills the fields as soon as arguments are attached, before any lifecycle call; with a
     * non-null bundle that lacks a key, getInt gives 0 rather than -1, and -1 results only when
     * args is null.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        status = args?.getInt("status") ?: -1
        signId = args?.getInt("ID") ?: -1
        orderId = args?.getString("order_id")
    }

    override fun setContentViewToRoot(): View {
        _binding = FragmentPersonalitySignCustomBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Re-fetches the deadline on every resume, for example after returning from the design or
     * confirm screens, so the countdown numbers are refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        presenter.getDeadline(orderId!!)
    }

    /**
     * uploadPresenter is bound to this fragment as its view; the bus subscription refreshes the
     * screen whenever the string "event_personality_sign_success" is posted.
     */
    override fun initData() {
        uploadPresenter = PersonalityDesignPreviewPresenter().apply {
            setVM(this@PersonalitySignCustomFragment, activity)
        }
        (presenter as PersonalitySignCustomPresenter).toObservable(String::class.java) {
            if (it == "event_personality_sign_success") refreshCompleteData()
        }
    }

    override fun initView() {
        super.initView()
        binding.apply {
            // Overwrites the argument values with the host intent's extras, defaulting to -1; the
            // cast throws if the host is not PersonalitySignActivity, and the !! throws if
            // curIntent is null.
            status = (activity as PersonalitySignActivity).curIntent!!.getIntExtra("status", -1)
            signId = (activity as PersonalitySignActivity).curIntent!!.getIntExtra("ID", -1)
            val actionFrom = (activity as PersonalitySignActivity).curIntent?.getIntExtra("ACTION_FROM", -1)
            when (status) {
                0, 20 -> {
                    // With ACTION_FROM 1 the design images arrive in the intent and leftImage is
                    // loaded from a local path; leftImage!! throws if LEFT_IMAGE is absent, and
                    // the deadline is requested here as well as in onResume.
                    if (actionFrom == 1) {
                        ivDel.visible()
                        viewBg.gone()
                        tvUploadImage.gone()

                        this@PersonalitySignCustomFragment.leftImage =
                            (activity as PersonalitySignActivity).curIntent?.getStringExtra("LEFT_IMAGE")
                        this@PersonalitySignCustomFragment.rightImage =
                            (activity as PersonalitySignActivity).curIntent?.getStringExtra("RIGHT_IMAGE")
                        Log.d(TAG, "当前状态 status: $status actionFrom:$actionFrom\n$leftImage")

                        ivProduct.loadLocal(leftImage!!, 10f)

                        btnUseScheme.isEnabled = true
                        presenter.getDeadline(orderId!!)
                    } else {
                        ivDel.gone()
                        viewBg.visible()
                        tvUploadImage.visible()

                        ivProduct.load(R.drawable.custom_pic_decorative, 10f)
                        ivProduct.post {
                            // Posting to ivProduct makes the overlay match the decorative image's
                            // height; read synchronously here, the height would still be 0.
                            viewBg.layoutParams = viewBg.layoutParams.apply {
                                // Reads ivProduct.height after the view has been laid out.
                                height = ivProduct.height
                            }
                        }
                    }
                }
                // Customising is closed: the use button is hidden but keeps its space, an
                // expiration line with a support link appears, and an alert whose button handler
                // does nothing is shown.
                10, 11 -> {
                    btnUseScheme.isEnabled = false
                    btnUseScheme.visibility = View.INVISIBLE

                    tvExpiration.visible()
                    val textContent = SpannableStringBuilder("如仍需定制，请联系在线客服")
                    // clickableText colours the substring and runs the lambda when it is tapped;
                    // tapping works only because LinkMovementMethod is set on the TextView below.
                    textContent.clickableText(
                        "在线客服",
                        DayNightManager.getModeColor(requireActivity(), R.color.contentTitle)
                    ) {
                        CustomServiceUtils.getInstance().openCustomService(currContext)
                    }
                    binding.tvExpiration.apply {
                        text = textContent
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    DialogUtil.showAlertDialog(
                        (activity as AppCompatActivity),
                        "抱歉，方案提交已截止，您无法进行内饰板定制，如仍需定制，请与专属规划师联系",
                        "",
                        "我知道了"
                    ) { _, _ -> }
                }
                else -> {
                    // A design already exists, so it is fetched by signId and drawn when
                    // showPersonalityDesign receives it.
                    ivDel.visible()
                    viewBg.gone()
                    tvUploadImage.gone()
                    presenter.getPersonalityDesign(signId)
                    btnUseScheme.isEnabled = true
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            // Upload flow: the method dialog sets transitionType, the picker allows one image, and
            // its first item's path becomes a Uri that opens the design activity with the current
            // signId, orderId, pgcId and status.
            tvUploadImage.setOnRxClick {
                SignPicMethodSelectDialog.getInstance { type ->
                    when(type) {
                        0 -> {
                            transitionType = TYPE_WHITE_SIGN
                        }
                        1 -> {
                            transitionType = TYPE_NO_BG_SIGN
                        }
                    }
                    // A dialog result other than 0 or 1 leaves transitionType at its previous
                    // value, which is 0 before any choice.
                    PicPickUtil.openImage(1)
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: ArrayList<LocalMedia?>?) {
                                if (result != null) {
                                    val availablePath = result.first()?.availablePath

                                    // A null path gives a null Uri, and then the design activity
                                    // is not started.
                                    val uri = availablePath?.let {
                                        Uri.parse(it)
                                    }
                                    if (uri != null) {
                                        PersonalitySignCustomDesignActivity.start(
                                            requireActivity(),
                                            uri,
                                            signId,
                                            transitionType,
                                            orderId,
                                            pgcId,
                                            status
                                        )
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }.show(requireFragmentManager(), TAG)
            }
            // The delete confirmation only closes the dialog when which is 0; any other button
            // calls removeScheme with signId as a Long, and the result arrives in delSuccess.
            ivDel.setOnRxClick {
                (activity as PersonalitySignActivity).apply {
                    DialogUtil.showAlertDialog(
                        this,
                        R.string.confirm_del_this_design,
                        R.string.cancel,
                        R.string.confirm
                    ) { _, which ->
                        if (which == 0)
                            DialogUtil.dismissAlertDialog(this)
                        else
                            (this@PersonalitySignCustomFragment.presenter as PersonalitySignCustomPresenter)
                                .removeScheme(this@PersonalitySignCustomFragment.signId.toLong())
                    }
                }
            }
            // Opens the confirmation screen for this sign and order; nothing happens if the
            // fragment is detached.
            btnUseScheme.setOnRxClick {
                activity?.let { activity ->
                    PersonalityDesignConfirmActivity.start(activity, signId, orderId!!)
                }
            }
            ivProduct.setOnRxClick {
                // Preview opens only when a design is shown (placeholder gone) and status is 1 or
                // 20; both halves come from the images currently shown, whether loaded from the
                // model or passed in the intent.
                if (viewBg.visibility == View.GONE && (status == 1 || status == 20)) {
                    val list = arrayListOf<PicShowModel>()
                    val part1 = PicShowModel(this@PersonalitySignCustomFragment.leftImage, true)
                    val part2 = PicShowModel(this@PersonalitySignCustomFragment.rightImage, false)
                    list.add(part1)
                    list.add(part2)
                    context?.let { context ->
                        PreviewPictureActivity.start(context, list)
                    }
                }
            }
            tvPcg.text = "设计攻略&示范样例"
            // Uses pgcId as last set by showDeadline, so it is still -1 if the deadline response
            // has not arrived.
            tvPcg.setOnRxClick {
                context?.let { context ->
                    callPCGContext(context, pgcId)
                }
            }
            // The span's click handler is empty and tvTags gets no LinkMovementMethod, so the
            // marked text is only shown in the theme colour.
            val textContent = SpannableStringBuilder(getString(R.string.personality_sign_tip))
            textContent.clickableText(
                " [无背景图片] ",
                DayNightManager.getModeColor(requireActivity(), R.color.contentTitle)
            ) {
            }
            binding.tvTags.apply {
                text = textContent
            }
        }
    }

    override fun uploadSuccess(model: PersonalitySignCommitModel?) {

    }

    /**
     * pgcId is saved before the status branch, so both the active and the expired responses update
     * it.
     */
    override fun showDeadline(model: PersonalitySignDeadline) {
        binding.apply {
            pgcId = model.pgcId

            when (model.status) {
                // 方案未过期
                0 -> {
                    // countdownName is parsed as an epoch-millisecond target here; a null value
                    // throws on !!, and non-numeric text throws NumberFormatException. The three
                    // differences fill tvDate, tvHour and tvMinus once per response and are not
                    // ticked locally.
                    val now = TimeAsyncManager.getCurrentTimeMillis()
                    val day = TimeUtils.getDifference(now, model.countdownName!!.toLong(), 3)
                    val hour = TimeUtils.getDifference(now, model.countdownName!!.toLong(), 2)
                    val minute = TimeUtils.getDifference(now, model.countdownName!!.toLong(), 1)

                    includeDeadlineTime.apply {
                        tvDate.text = day.toString()
                        tvHour.text = hour.toString()
                        tvMinus.text = minute.toString()
                    }
                }
                // 方案已过截止时间
                else -> {
                    // In the expired case countdownName is shown as plain text instead of being
                    // parsed, the countdown fields are hidden, and the screen is locked the same
                    // way as status 10 or 11 in initView.
                    includeDeadlineTime.apply {
                        tvDeadlineTimeInfo.text = model.countdownName
                        tvDateName.gone()
                        tvDateHour.gone()
                        tvDateMinute.gone()
                        tvDate.gone()
                        tvHour.gone()
                        tvMinus.gone()
                    }

                    btnUseScheme.isEnabled = false
                    btnUseScheme.visibility = View.INVISIBLE

                    tvExpiration.visible()
                    val textContent = SpannableStringBuilder("如仍需定制，请联系在线客服")
                    textContent.clickableText(
                        "在线客服",
                        DayNightManager.getModeColor(requireActivity(), R.color.contentTitle)
                    ) {
                        CustomServiceUtils.getInstance().openCustomService(currContext)
                    }
                    binding.tvExpiration.apply {
                        text = textContent
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }

    /**
     * Returns to the placeholder state; leftImage and rightImage keep their old values, but
     * preview stays off because viewBg is visible again.
     */
    override fun delSuccess() {
        binding.apply {
            ivDel.gone()
            viewBg.visible()
            tvUploadImage.visible()
            btnUseScheme.isEnabled = false
            ivProduct.load(R.drawable.custom_pic_decorative, 10f)
        }
    }

    /**
     * Stores both halves for the preview but draws only the left one; ivDel is shown when
     * model.status is 1 and is never hidden here.
     */
    override fun showPersonalityDesign(model: PersonalitySignSchemeModel) {
        this.model = model
        leftImage = model.leftImage
        rightImage = model.rightImage
        binding.ivProduct.load(model.leftImage, 10f)
        if (model.status == 1) {
            binding.ivDel.visible()
        }
    }

    /**
     * Same layout switch as the saved-design branch of initView; it runs when the sign-success
     * event arrives and reloads the design from the server.
     */
    fun refreshCompleteData() {
        binding.apply {
            ivDel.visible()
            viewBg.gone()
            tvUploadImage.gone()
            presenter.getPersonalityDesign(signId)
            btnUseScheme.isEnabled = true
        }
    }

    /**
     * Dropping the binding lets the view hierarchy be freed; any later access to binding throws
     * until the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Handler() with no looper argument binds to the thread that builds the fragment; it receives
     * DeadlineRunnable's what = 1 messages, and that branch takes no action.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Loops forever, posting one what = 1 message roughly every second; an interrupt is only
     * logged and the loop continues, so the runnable never finishes by itself.
     */
    inner class DeadlineRunnable : Runnable {
        override fun run() {
            while (true) {
                try {
                    Thread.sleep(1000)
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                } catch (e: InterruptedException) {
                    Log.e(TAG, e.message)
                }
            }
        }
    }
}
