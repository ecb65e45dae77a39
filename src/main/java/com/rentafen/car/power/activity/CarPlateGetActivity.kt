/*
 * Shows a car's model and VIN, lets the user enter or edit its plate, and submits that plate
 * through the presenter. The launching intent carries a PowerPlateIntent and a code; the code is
 * also the request code. The top-bar right button sends the plate to the presenter. In the view
 * callback confirmPlate, the plate either goes back to the caller as a result or is written into
 * powerInfo before the main power screen opens. Either way, this screen then finishes.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.edittext.UpperCaseTransformation
import com.lanrifen.commonui.widget.LoadingDialogUtils
import com.rentafen.car.ColorRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.power.iview.ICarPlateView
import com.rentafen.car.power.model.PlateSaveModel
import com.rentafen.car.power.model.PowerPlateIntent
import com.rentafen.car.power.presenter.CarPlatePresenter
import com.rentafen.toolkit.KeyboardUtils
import kotlinx.android.synthetic.main.activity_car_plate.*

class CarPlateGetActivity : BaseKtActivity<CarPlatePresenter>(), ICarPlateView {
    // The submit and confirm paths need this and its isCarMaintenance to be non-null.
    private var plateIntent: PowerPlateIntent? = null
    // In the non-maintenance case, confirmPlate uses this to choose between returning a result and
    // opening the main screen.
    private var code = defaultCode


    override fun setToolbarTitle(): Int? {
        return StringRes.activity_plate_title
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(LayoutRes.activity_car_plate, null)
    }

    public override fun initData() {
        super.initData();
        topBarView.setRightText("");
        topBarView.getRightTextView().setTextColor(this.getResources().getColor(ColorRes.contentLight));
        topBarView.getRightTextView().isEnabled = false
        // A missing extra falls back to defaultCode, which confirmPlate treats as "return a
        // result".
        code = intent.getIntExtra("code", defaultCode)
        plateIntent = intent.getParcelableExtra("data")
        etCarPlate.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The confirm button is only enabled while a plate is entered
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    topBarView.rightTextView.setTextColor(resources.getColor(ColorRes.contentLight))
                    topBarView.rightTextView.isEnabled = false
                } else {
                    topBarView.rightTextView.setTextColor(resources.getColor(ColorRes.primary))
                    topBarView.rightTextView.isEnabled = true
                }
            }

        });
        val powerPlateIntent = plateIntent
        tvCarModel.setText(powerPlateIntent?.carModel)
        tvCarVin.setText(powerPlateIntent?.carVin)
        etCarPlate.setText(powerPlateIntent?.powerInfo?.plateNumber)
        // Puts the cursor at the end of the text. If plateNumber was null, setText leaves empty
        // text, so the length is 0.
        etCarPlate.setSelection(etCarPlate.text!!.length)
        // This only changes how the text is displayed; the stored text can stay lowercase, which
        // is why both submit paths call uppercase().
        etCarPlate.transformationMethod = UpperCaseTransformation()
        KeyboardUtils.showSoftInput(etCarPlate)
        etCarPlate.requestFocus()
        // The field stays unfocusable until it is tapped; the click listener in initListener makes
        // it focusable and focused again.
        etCarPlate.isFocusable = false
    }


    public override fun initListener() {
        super.initListener();
        etCarPlate.setOnClickListener(object:View.OnClickListener{

            override fun onClick(v: View?) {
                etCarPlate.isFocusable = true
                etCarPlate.isFocusableInTouchMode = true
                etCarPlate.requestFocus()
            }

        });
    }

    override fun onTopBarRightClick(v: View?) {
        KeyboardUtils.hideSoftInput(etCarPlate)
        // The VIN is read back from the label filled in initData rather than from plateIntent.
        val vin = tvCarVin?.text.toString()
        val plate = etCarPlate.text.toString().uppercase()
        // Maintenance cars send the plate and VIN strings directly, while other cars send them
        // wrapped in a PlateSaveModel.
        if (plateIntent!!.isCarMaintenance!!) {
            presenter.saveMaintenancePlate(plate, vin)
        } else {
            val model = PlateSaveModel()
            with(model) {
                frameNumber = vin
                plateNumber = plate
            }
            presenter.savePlate(model)
        }
    }

    override fun confirmPlate() {
        LoadingDialogUtils.show(this, "")
        val plate = etCarPlate.text.toString().uppercase()
        if (plateIntent!!.isCarMaintenance!!) {
            // Maintenance cars return the plate under "data" whatever the code is.
            if (code == defaultCode || code == tertiaryCode) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("data", plate)
                })
            } else {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("data", plate)
                })
            }
        } else {
            // For example, code 12 or 123 returns the plate under "data", while 15 stores it in
            // powerInfo and opens OneKeyPowerMainActivity.
            if (code == defaultCode || tertiaryCode == code) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("data", plate)
                })
            } else {
                plateIntent!!.powerInfo!!.plateNumber = plate
                OneKeyPowerMainActivity.start(this, plateIntent!!.powerInfo)
            }
        }
        finish()
    }

    companion object {
        val defaultCode = 12
        val secondaryCode = 15
        val tertiaryCode = 123

        @JvmStatic
        fun start(context: Activity, powerPlateIntent: PowerPlateIntent, code: Int) {
            val intent = Intent(context, CarPlateGetActivity::class.java)
            intent.putExtra("data", powerPlateIntent)
            intent.putExtra("code", code)
            // The code is reused as the request code, so the caller's onActivityResult sees the
            // same value.
            context.startActivityForResult(intent, code)
        }
    }
}
