/*
 * Shows a preview of a custom sign design made from a left and right image pair, chosen from three
 * themes, with an optional "NO." number overlay drawn on top. initData reads the sign ID and order
 * ID from the host PersonalitySignActivity and asks the presenter for the deadline, which
 * showDeadline uses to show a countdown or a closed message. The number switch reads the stored
 * car selection number; if none is stored, it offers online picking through
 * OnlineSelectNumPresenter, and a SelectNumSuccessEvent turns the switch back on. On confirm, the
 * product frame is drawn into two PNG files, right side first and then left, and their paths go to
 * PersonalityDesignConfirmActivity.
 */
package com.rentafen.car.charging.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.charging.activity.PersonalityDesignConfirmActivity
import com.rentafen.car.charging.activity.PersonalitySignActivity
import com.rentafen.car.charging.activity.PreviewPictureActivity
import com.rentafen.car.charging.iview.OnlineSelectNumView
import com.rentafen.car.charging.iview.PersonalitySignDefaultView
import com.rentafen.car.charging.iview.UploadImageView
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.car.charging.presenter.OnlineSelectNumPresenter
import com.rentafen.car.charging.presenter.PersonalitySignDefaultPresenter
import com.rentafen.car.common.event.SelectNumSuccessEvent
import com.rentafen.car.common.extension.onlinePickSuccess
import com.rentafen.car.common.extension.selectNumSuccess
import com.rentafen.car.common.widget.sticker.TextSticker
import com.rentafen.car.databinding.FragmentPersonalitySignDefaultBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.requestStoragePermission
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.storage.AppStorage
import com.rentafen.toolkit.storage.FilePathHelpers
import com.rentafen.toolkit.time.TimeUtils
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.FileOutputStream

class PersonalitySignDefaultFragment : BaseKtFragment<PersonalitySignDefaultPresenter>(),
    PersonalitySignDefaultView, UploadImageView, OnlineSelectNumView {
    private var _binding: FragmentPersonalitySignDefaultBinding? = null
    /**
     * Valid only between setContentViewToRoot and onDestroyView; reading it outside that window
     * throws from the non-null assertion.
     */
    val binding get() = _binding!!
    lateinit var typeface: Typeface
    lateinit var onlinePresenter: OnlineSelectNumPresenter
    /**
     * The current theme's drawable pair; the defaults match the first theme card, so the initial
     * showImage call and the selected first card agree.
     */
    var resIdLeft = R.drawable.custom_pic_dalviren_left
    var resIdRight = R.drawable.custom_pic_dalviren_right
    /**
     * Keeps the deadline status from the last showDeadline call; 0 is the value that leaves the
     * countdown and the confirm button active.
     */
    var timeStatus: Int = 0
    var numberTicker: TextSticker? = null
    var orderId: String? = ""
    private var selectNumber: String = ""
    var signId: Int = 0
    /**
     * Read from AppStorage on every access, so a number stored after online picking is seen the
     * next time the switch is checked.
     */
    val selectorNumber get() = AppStorage.getCarSelectNum()

    /**
     * Sets up the three theme cards, loads the default theme's images and hides the number
     * overlays until the switch turns them on.
     */
    override fun initView() {
        super.initView()
        binding.lineTheme1.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(2.5f), 0.0f)
        binding.lineTheme2.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(2.5f), 0.0f)
        binding.lineTheme3.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(2.5f), 0.0f)
        // Each theme card highlights itself with the stroked background, resets the other two,
        // swaps both drawable ids and reloads every preview image.
        binding.lineTheme1.setOnRxClick {
            binding.lineTheme1.setBackgroundResource(R.drawable.bg_white_corner_4_stroke_1)
            binding.lineTheme2.setBackgroundResource(R.drawable.bg_white_corner_2)
            binding.lineTheme3.setBackgroundResource(R.drawable.bg_white_corner_2)
            resIdLeft = R.drawable.custom_pic_dalviren_left
            resIdRight = R.drawable.custom_pic_dalviren_right
            showImage()
        }
        binding.lineTheme2.setOnRxClick {
            binding.lineTheme1.setBackgroundResource(R.drawable.bg_white_corner_2)
            binding.lineTheme2.setBackgroundResource(R.drawable.bg_white_corner_4_stroke_1)
            binding.lineTheme3.setBackgroundResource(R.drawable.bg_white_corner_2)
            resIdLeft = R.drawable.custom_pic_yigongli_left
            resIdRight = R.drawable.custom_pic_yigongli_right
            showImage()
        }
        binding.lineTheme3.setOnRxClick {
            binding.lineTheme1.setBackgroundResource(R.drawable.bg_white_corner_2)
            binding.lineTheme2.setBackgroundResource(R.drawable.bg_white_corner_2)
            binding.lineTheme3.setBackgroundResource(R.drawable.bg_white_corner_4_stroke_1)
            resIdLeft = R.drawable.custom_pic_love_left
            resIdRight = R.drawable.custom_pic_love_right
            binding.ivProduct.load(resIdLeft,10.0f)
            showImage()
        }
        showImage()

        // The same asset font is used for the main number and both build-side numbers, so the
        // three overlays look alike.
        typeface = Typeface.createFromAsset(resources.assets, "Saira-Regular.ttf")
        binding.tvNumber.typeface = typeface
        binding.tvNumberBuildLeft.typeface = typeface
        binding.tvNumberBuildRight.typeface = typeface
        binding.tvNumber.gone()
        binding.tvNumberBuildLeft.gone()
        binding.tvNumberBuildRight.gone()
    }
    /**
     * Writes the same text to all three overlays; an empty selectNumber would give "- NO. -",
     * which the switch listener avoids by checking first.
     */
    fun setSelectNum() {
        binding.tvNumber.text = "- NO.$selectNumber -"
        binding.tvNumberBuildLeft.text = "- NO.$selectNumber -"
        binding.tvNumberBuildRight.text = "- NO.$selectNumber -"
    }
    /**
     * The main preview and the left build view show the left image, and only the right build view
     * shows the right image.
     */
    fun showImage() {
        binding.ivProduct.load(resIdLeft,10.0f)
        binding.ivProductBuildLeft.load(resIdLeft,10.0f)
        binding.ivProductBuildRight.load(resIdRight,10.0f)
    }
    override fun initListener() {
        super.initListener()
        binding.ivProduct.setOnRxClick {
            // The list holds the right picture first and the left second, so the preview screen
            // opens on the right-side image.
            val model2 = PicShowModel(isLeftPic = false, drawableRes = resIdRight)
            val model1 = PicShowModel(isLeftPic = true, drawableRes = resIdLeft)
            val imgList = ArrayList<PicShowModel>().apply {
                add(model2)
                add(model1)
            }
            context?.let {
                PreviewPictureActivity.start(it,imgList)
            }

        }
        binding.btnUseScheme.setOnRxClick {//点击确认使用(预览), 已经将两张图替换到了模版上面
            activity?.requestStoragePermission {
                // Right is saved before left because each save puts its own image into ivProduct
                // before capturing frameProduct; the load on the next-but-one line puts the left
                // image back for display.
                val pictureRightPath = saveRight(resIdRight)
                val pictureLeftPath = saveLeft(resIdLeft)
                binding.ivProduct.load(resIdLeft,10.0f)
                PersonalityDesignConfirmActivity.start(requireActivity(), signId,orderId!!,pictureRightPath,pictureLeftPath)
            }
        }
        // The storage value is copied into selectNumber only when the switch turns on, so the
        // overlay text reflects the number stored at that moment.
        binding.btnSwitch.setOnCheckedChangeListener{ _ , isChecked ->
            if (isChecked){
                selectNumber = selectorNumber
                val appCompatActivity = activity as AppCompatActivity
                if (TextUtils.isEmpty(selectNumber)){
                    // Turning the switch back off runs this listener again with isChecked false,
                    // which hides the overlays before the dialog appears.
                    binding.btnSwitch.isChecked = false
                    DialogUtil.showAlertDialog(
                        appCompatActivity,
                        "未选择个性化号码",
                        "取消",
                        "去选号",
                        listener = { _, which ->
                            if (which != 0) {
                                onlinePresenter.onLinePick()
                            }
                        })
                    return@setOnCheckedChangeListener
                }
                setSelectNum()
                binding.tvNumber.visible()
                binding.tvNumberBuildLeft.visible()
                binding.tvNumberBuildRight.visible()
            }else{
                binding.tvNumber.gone()
                binding.tvNumberBuildLeft.gone()
                binding.tvNumberBuildRight.gone()
            }
        }

        // After a successful pick, setting the switch on runs the listener above, which reads the
        // new number from storage and shows the overlays.
        presenter.toObservable(SelectNumSuccessEvent::class.java) { event ->
            binding.btnSwitch.isChecked = true
        }
    }

    override fun initData() {
        super.initData()
        // Reading the number here fills selectNumber even before the switch is first turned on.
        selectNumber = selectorNumber
        onlinePresenter = OnlineSelectNumPresenter()
        onlinePresenter.setVM(this@PersonalitySignDefaultFragment,activity)
        // A missing intent or extra gives -1 for signId and an empty orderId, as the activity
        // falls back to.
        signId = (activity as PersonalitySignActivity).curIntent?.getIntExtra("ID",-1) ?: -1
        orderId = (activity as PersonalitySignActivity).curIntent?.getStringExtra("order_id") ?: ""
        // The deadline request always receives a non-null ID, because the intent lookup above
        // falls back to an empty string.
        presenter.getDeadline(orderId!!)
    }

    override fun setContentViewToRoot(): View {
        _binding = FragmentPersonalitySignDefaultBinding.inflate(layoutInflater, null,false)
        return binding.root
    }


    /**
     * A status of 0 shows a day/hour/minute countdown to the timestamp in countdownName; any other
     * status shows countdownName as plain text and disables and hides the confirm button.
     */
    override fun showDeadline(model: PersonalitySignDeadline) {
        timeStatus = model.status
        binding.run {
            if (model.status == 0){
                val currentTime = TimeAsyncManager.getCurrentTimeMillis()
                // For status 0, countdownName must hold a numeric timestamp, since toLong throws
                // on other text. getDifference is called three times with different last
                // arguments, and the results fill the date, hour and minute views.
                val diffDay = TimeUtils.getDifference(currentTime, model.countdownName.toLong(),3)
                includeDeadlineTime.tvDate.text = diffDay.toString()
                val diffHour = TimeUtils.getDifference(currentTime, model.countdownName.toLong(),2)
                includeDeadlineTime.tvHour.text = diffHour.toString()
                val diffMinute = TimeUtils.getDifference(currentTime, model.countdownName.toLong(),1)
                includeDeadlineTime.tvMinus.text = diffMinute.toString()
                btnUseScheme.isEnabled = true
            }else{
                includeDeadlineTime.tvDeadlineTimeInfo.text = model.countdownName
                includeDeadlineTime.tvDateName.gone()
                includeDeadlineTime.tvDateHour.gone()
                includeDeadlineTime.tvDateMinute.gone()
                includeDeadlineTime.tvDate.gone()
                includeDeadlineTime.tvHour.gone()
                includeDeadlineTime.tvMinus.gone()
                btnUseScheme.isEnabled = false
                btnUseScheme.visibility = View.INVISIBLE
            }
        }
    }
    /**
     * This start call passes only the sign ID and order ID, without the image paths that the
     * confirm button sends.
     */
    override fun uploadSuccess(model: PersonalitySignCommitModel?) {
        activity?.let {
            PersonalityDesignConfirmActivity.start(it,signId,orderId!!)
        }
    }

    /**
     * Puts the left image into ivProduct, draws the whole frameProduct (image plus any visible
     * number overlay) into a bitmap, and writes it as a full-quality PNG.
     */
    fun saveLeft(
        resId: Int
    ):String{
        // A millisecond timestamp keeps the names apart; for example, 12345 gives
        // "default_design_left12345.png".
        val fileName = "${"default_design_left"}${TimeAsyncManager.getCurrentTimeMillis()}" + ".png"
        binding.ivProduct.setImageResource(resIdLeft)
        val bitmap = loadBitmapFromView(
            binding.frameProduct,
            binding.frameProduct.width,
            binding.frameProduct.height
        )
        val path = FilePathHelpers.getLocalImagePath(activity, fileName)
        val file = File(path)
        // A failed write is only logged; the path below is returned whether or not the file was
        // written.
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: Exception) {
            Log.e("SAVE FAILE", e.toString())
        }
        return path
    }
    /**
     * Same as saveLeft, except that it shows the right image and uses the "default_design_right"
     * name prefix.
     */
    fun saveRight(
        resId: Int
    ):String{
        val fileName = "${"default_design_right"}${TimeAsyncManager.getCurrentTimeMillis()}" + ".png"
        binding.ivProduct.setImageResource(resIdRight)
        val bitmap = loadBitmapFromView(
            binding.frameProduct,
            binding.frameProduct.width,
            binding.frameProduct.height
        )
        val path = FilePathHelpers.getLocalImagePath(activity, fileName)
        val file = File(path)
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: Exception) {
            Log.e("SAVE FAILE", e.toString())
        }
        return path
    }

    /**
     * Lays the view out at w×h and draws it onto a new ARGB_8888 bitmap of the same size.
     * Bitmap.createBitmap throws if w or h is 0, so the view must have been measured before this
     * is called.
     */
    fun loadBitmapFromView(v: View, w: Int, h: Int): Bitmap {
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Forcing the bounds here makes the drawing match the bitmap size even if the view's
        // current layout differs.
        v.layout(0, 0, w, h)
        v.draw(c)
        return b
    }

    /**
     * Passes the pick result, the order ID and this fragment's presenter to the activity's
     * onlinePickSuccess extension, which handles the next step of the pick.
     */
    override fun onLinePickSuccess(result: OnLinePickResult) {
        (activity as AppCompatActivity).onlinePickSuccess(orderId!!, result, onlinePresenter)
    }

    /**
     * Passes the selection result and the order ID to the context's selectNumSuccess extension.
     */
    override fun onGetUserSelectNumSuccess(result: OnLinePickResult) {
        context?.selectNumSuccess(orderId!!, result)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the old view tree after it is
        // destroyed; binding must not be read after this point.
        _binding = null
    }
}
