/*
 * Lets the user enter a car's plate number, prefilled from a PowerPlateIntent, and saves it
 * through CarPlatePresenter. initData reads the request code and vehicle data, fills the views and
 * keeps Save enabled only while the plate is non-empty. onTopBarRightClick picks the maintenance
 * or regular save call from isCarMaintenance. The presenter then calls onSaveCarPlateSuccess,
 * which returns the plate as the activity result or, in the non-maintenance case with other
 * request codes, opens OneKeyPowerMainActivity, and then finishes.
 */
package com.lanrifen.business.common.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.R
import com.lanrifen.business.common.databinding.ActivityCarPlateBinding
import com.lanrifen.business.common.iview.CarPlateView
import com.lanrifen.business.common.model.PowerPlateIntent
import com.lanrifen.business.common.presenter.CarPlatePresenter
import com.lanrifen.business.power.activity.OneKeyPowerMainActivity
import com.lanrifen.common.bean.PlateSaveModel
import com.lanrifen.commonui.edittext.UpperCaseTransform
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.KeyboardUtil

class CarPlateGetActivity : BaseKtActivity<CarPlatePresenter>(), CarPlateView {

    /**
     * Created lazily on first access, and the view properties below are read from it; its root is
     * handed to the base class as content.
     */
    val binding by lazy { ActivityCarPlateBinding.inflate(layoutInflater) }

    val etCarPlate by lazy { binding.etCarPlate }
    val tvCarModel by lazy { binding.tvCarModel }
    val tvCarVin by lazy { binding.tvCarVin }



    override fun setToolbarTitle(): Int {
        return R.string.activity_plate_title
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * Keeps REQUEST_UP_DATE_PLATE when the launch carries no "code" extra, and decides in
     * onSaveCarPlateSuccess whether the plate is returned as a result.
     */
    var requestCode: Int=REQUEST_UP_DATE_PLATE

    /**
     * Stays null when the activity is started without a "data" extra.
     */
    var powerPlateIntent : PowerPlateIntent? = null

    override fun initData() {
        super.initData()
        // Save starts disabled and grey; the watcher below is the only place that turns it on.
        topBarView.setRightText("保存")
        topBarView.rightTextView.setTextColor(resources.getColor(R.color.contentLight))
        topBarView.rightTextView.isEnabled = false

        requestCode= intent.getIntExtra("code",
            REQUEST_UP_DATE_PLATE
        )
        val intent: PowerPlateIntent? = intent.getParcelableExtra("data")
        if(intent!=null)powerPlateIntent = intent


        // Registered before setText further down, so a prefilled plate already runs
        // afterTextChanged and enables Save.
        etCarPlate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                if (TextUtils.isEmpty(s)) {
                    topBarView.rightTextView.setTextColor(resources.getColor(R.color.contentLight))
                    topBarView.rightTextView.isEnabled = false
                } else {
                    topBarView.rightTextView.setTextColor(resources.getColor(R.color.primary))
                    topBarView.rightTextView.isEnabled = true
                }

            }
        })

        tvCarModel.text=powerPlateIntent?.carModel
        tvCarVin.text=powerPlateIntent?.carVin
        etCarPlate.setText(powerPlateIntent?.powerInfo?.plateNumber)
        // Puts the cursor after the prefilled text.
        etCarPlate.setSelection(etCarPlate.text!!.length)
        etCarPlate.transformationMethod = UpperCaseTransform()

        // Opens the keyboard on the field, then stops it taking focus until the click listener in
        // initListener makes it focusable again.
        KeyboardUtil.showKeyboard(etCarPlate)
        etCarPlate.requestFocus()
        etCarPlate.isFocusable = false
    }

    override fun initListener() {
        super.initListener()
        // A tap restores the focusability that initData turned off, so editing resumes.
        etCarPlate.setOnClickListener {
            etCarPlate.isFocusable = true
            etCarPlate.isFocusableInTouchMode = true
            etCarPlate.requestFocus()
        }
    }



    override fun onTopBarRightClick(v: View?) {
        KeyboardUtil.hideKeyboardForced(etCarPlate)
        val frameNumber=tvCarVin.text.toString()
        // Uppercased here because a transformation method changes only how the text is shown, not
        // the text stored in the field.
        val plateNumber=etCarPlate.text.toString().uppercase()
        // The maintenance flag picks the presenter call: maintenance passes plate and frame number
        // directly, the other path wraps them in a PlateSaveModel.
        if (powerPlateIntent?.isCarMaintenance!!){
            presenter.saveCarMaintenancePlate(plateNumber,frameNumber)
        }else{
            val plateSaveModel = PlateSaveModel()
            plateSaveModel.frameNumber = frameNumber
            plateSaveModel.plateNumber = plateNumber
            presenter.saveCarPlate(plateSaveModel)
        }
    }


    override fun onSaveCarPlateSuccess() {
        CustomToast.showToast(this, "保存成功")
        // Reread from the field, so it matches the value that was submitted unless the text
        // changed in between.
        val plateNumber=etCarPlate.text.toString().uppercase()
        if (powerPlateIntent?.isCarMaintenance!!){
            // In the maintenance case, every request code returns the plate under "data" with
            // RESULT_OK.
            if (requestCode == REQUEST_UP_DATE_PLATE || requestCode == REQUEST_FILL_PLATE_NO){
                val intent = Intent()
                intent.putExtra("data", plateNumber)
                setResult(RESULT_OK, intent)
            }else{
                val intent = Intent()
                intent.putExtra("data", plateNumber)
                setResult(RESULT_OK, intent)
            }
        }else{
            // Update and fill codes return the plate to the caller; any other code, such as
            // REQUEST_GET_ADDRESS, writes the plate into powerInfo and opens
            // OneKeyPowerMainActivity with it.
            if (requestCode == REQUEST_UP_DATE_PLATE || REQUEST_FILL_PLATE_NO  == requestCode)
            {
                val intent = Intent()
                intent.putExtra("data", plateNumber)
                setResult(RESULT_OK, intent)
            }else{
                powerPlateIntent!!.powerInfo!!.plateNumber = plateNumber
                OneKeyPowerMainActivity.start(this, powerPlateIntent!!.powerInfo)
            }
        }
        // Runs on every path, after any result has been set.
        finish()
    }

    companion object {
        /**
         * These values are used both as the request code for startActivityForResult and as the
         * "code" extra this activity branches on.
         */
        val REQUEST_UP_DATE_PLATE = 0x0C
        val REQUEST_GET_ADDRESS = 0x0F
        val REQUEST_FILL_PLATE_NO = 0x7B

        /**
         * 跳转到车牌界面
         * @param context Activity
         * @param powerPlateIntent 车辆信息；非保养场景保存成功后用其中的powerInfo跳转OneKeyPowerMainActivity
         * @param requestCode 标示
         */
        @JvmStatic
        fun startActivity(context: Activity,powerPlateIntent: PowerPlateIntent,requestCode : Int){
            val intent = Intent(context,
                CarPlateGetActivity::class.java
            )
            intent.putExtra("data",powerPlateIntent)
            intent.putExtra("code", requestCode)
            // The same code goes into the extra and into the request, so both this activity and
            // the caller's result handler see it.
            context.startActivityForResult(intent,requestCode)
        }
    }
}
