/*
 * Bottom sheet dialog that switches a car's flasher (type 0) or horn (any other type, including
 * null) on and off. It plays a Lottie animation while the feature is treated as on, and shows a
 * spinner on whichever button is waiting for a result. A tap on the open or close button tries
 * three transports in a fixed order: a direct G06 Bluetooth send in a main-thread coroutine, then
 * a Bluetooth command through the activity-scoped view model, then a remote request. A remote
 * result arrives through the view model's mData, or after a security-password step. newInstance
 * must fill the arguments before the dialog is shown, because onCreateView applies them once
 * through init.
 */
package com.rentafen.car_maintenance.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.haveBlueToothControlAbility
import com.lanrifen.common.bean.isG05
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.CustomDialog
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.VehicleControlResults2
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ExecBluetoothCommandResult
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.enum_.VehicleControlEnum
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServiceCreaturePwdActivity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServicePasswordActivity
import com.rentafen.car_maintenance.view.wiget.CarLoadingView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainZ03ViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.BaseApplication

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

/**
 * 闪灯，鸣笛开关提示 dialog
 */
class BottomWhistleLightDialog : BaseBottomDialogFragment(), View.OnClickListener {

    /**
     * Bound to R.id.tvClose; tapping it only dismisses the dialog.
     */
    private var closeView: ImageView? = null
    /**
     * Playing means the feature is treated as on. Result handlers toggle it instead of reading the
     * car's state, and bluetoothCommandResult uses it to choose which button to restore.
     */
    private var animationView: LottieAnimationView? = null
    /**
     * Spinner and label of the open button. While a request is pending, the label is INVISIBLE
     * rather than GONE, so it keeps its space in the layout.
     */
    private var lvButton: CarLoadingView? = null
    private var tvButton: TextView? = null
    /**
     * Spinner and label of the close button, handled the same way as the open pair.
     */
    private var lvButtonOne: CarLoadingView? = null
    private var tvButtonOne: TextView? = null
    private var flView: FrameLayout? = null
    private var flViewOne: FrameLayout? = null
    private var tvTitle: TextView? = null
    private var tvNotices: TextView? = null
    private var bundle: Bundle? = null
    /**
     * Direction of the last remote request. openFlash and openHonk set it true, and closeFlash and
     * closeHonk set it false. getVehicleControlResults2 reads it to build the result code.
     */
    private var isOpen = false

    /**
     * Display arguments that newInstance copies in and initData applies once; later changes are
     * not shown.
     */
    private var title: String? = null
    private var tvBtnOne: String? = null
    private var tvBtn: String? = null
    /**
     * 0 selects the flasher texts and commands. Any other value, or null, selects the horn.
     */
    private var type: Int? = null
    /**
     * Passed to LottieAnimationView.setAnimation, which treats a String as an asset file name.
     */
    private var animator: String? = null


    /**
     * Bluetooth permission: true for the owner (owner == 1) or when authorConfigs contains 2. Set
     * in initListener, and stays false when there is no current car.
     */
    private var isCan = false

    private val TAG = "BottomWhistleLightDialog"

    /**
     * Obtained in initView from the host activity's ViewModelProvider and cleared in onDestroy.
     */
    private var viewModel: CarMaintenanceTelematicsMainZ03ViewModel? = null

    /**
     * Returns a newly constructed dialog and leaves the receiver untouched. The layout
     * dialog_bottom_whistle_light_button is supplied through an OnCallDialogImpl, and canClose
     * becomes the cancelable flag. The arguments are forwarded to the overload below in its own
     * parameter order, with the listener last.
     */
    fun newInstance(
        title: String?,
        tvBtnOne: String?,
        tvBtn: String?,
        type: Int?,
        animator: String?,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean,
    ): BottomWhistleLightDialog {
        return newInstance(
            title, tvBtnOne, tvBtn, type, animator,
            object : OnCallDialogImpl() {
                override fun getLayoutResID(): Int {
                    return R.layout.dialog_bottom_whistle_light_button
                }
            },
            canClose,
            onDialogHandleListener
        )
    }


    /**
     * Creates the dialog and copies every argument into its fields before it is shown. The call
     * and listener objects go to the base-class properties onCallDialog and
     * onDialogHandleListener.
     */
    fun newInstance(
        title: String?,
        tvBtnOne: String?,
        tvBtn: String?,
        type: Int?,
        animator: String?,
        call: BaseDialogFragment.OnCallDialog,
        cancelable: Boolean,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener
    ): BottomWhistleLightDialog {
        val dialog = BottomWhistleLightDialog()

        dialog.apply {
            this.title = title
            this.tvBtn = tvBtn
            this.tvBtnOne = tvBtnOne
            this.type = type
            this.animator = animator

            // Standard DialogFragment flag: when false, back press and outside touches do not
            // close the dialog.
            this.setCancelable(cancelable)
            this.onDialogHandleListener = onDialogHandleListener
            this.onCallDialog = call
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init runs only after super.onCreateView has produced the view, so the findViewById
        // lookups in initView happen once the base class has built it. The view is returned
        // unchanged.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        init()
        return view
    }

    /**
     * Order matters. initView fills the view fields that initData and initListener dereference
     * with !!, so running either of them first would throw a NullPointerException.
     */
    fun init() {
        bundle = Bundle()
        initView()
        initData()
        initListener()
    }

    /**
     * Example: type 0 gives the 120-second flasher notice; type 2 or null gives the 30-second horn
     * notice. The animation is loaded with infinite repeats but not started here. It only starts
     * when a result handler calls playAnimation.
     */
    fun initData() {
        tvButton!!.text = tvBtn
        tvTitle!!.text = title
        tvButtonOne!!.text = tvBtnOne
        animationView!!.setAnimation(animator)
        animationView!!.repeatCount = LottieDrawable.INFINITE
        if (type != null && type == 0) {
            tvNotices?.text = "闪灯开启后将在 120 秒后自动停止"
        } else {
            tvNotices?.text = "鸣笛开启后将在 30 秒后自动停止"
        }
    }

    fun initView() {
        closeView = findViewById(R.id.tvClose)
        tvButton = findViewById(R.id.tvButton)
        tvButtonOne = findViewById(R.id.tvButtonOne)
        flView = findViewById(R.id.fl_view)
        flViewOne = findViewById(R.id.fl_view_one)
        tvTitle = findViewById(R.id.tvTitle)
        tvNotices = findViewById(R.id.tvNotices)
        animationView = findViewById(R.id.av_animation)
        lvButton = findViewById(R.id.lv_button)
        lvButtonOne = findViewById(R.id.lv_button_one)
        // Scoped to requireActivity(), so the same instance is shared with the host activity and
        // outlives this dialog. That includes its mData and its Bluetooth repository.
        viewModel = ViewModelProvider(requireActivity(), DefaultFactory.instance)
            .get(CarMaintenanceTelematicsMainZ03ViewModel::class.java)
    }


    /**
     * Wires the three click targets and subscribes to the two result streams with this fragment as
     * lifecycle owner. It then derives isCan and isControl from the current car.
     */
    fun initListener() {
        tvButton!!.setOnClickListener(this)
        tvButtonOne!!.setOnClickListener(this)
        closeView!!.setOnClickListener(this)

        //G05 蓝牙车控指令执行结果回调
        if (VCPCarCommonRepository.getInstance().car.isG05() && VCPCarCommonRepository.getInstance().car.haveBlueToothControlAbility()) {
            // Results from bluetoothCarControlRepository reach bluetoothCommandResult only when
            // the current car is a G05 with Bluetooth control ability. For other cars nothing here
            // listens to that stream.
            viewModel!!.bluetoothCarControlRepository.commandExecuteResult().observe(this) {
                when (it) {
                    is ExecBluetoothCommandResult.Successful -> {
                        bluetoothCommandResult(it.cmd, errorMsg = "", true)
                    }
                    is ExecBluetoothCommandResult.Fail -> {
                        bluetoothCommandResult(it.cmd, it.msg, false)
                    }
                }
            }
        }

        // t.state is 0 while pending, 1 on success and 2 on failure. t.type is the same 0-3 code
        // that getVehicleControlResults2 builds: flash on, flash off, horn on, horn off. A null
        // value is ignored; the resets below emit exactly that.
        viewModel!!.mData.observe(this, object : Observer<VehicleControlResults2?> {
            override fun onChanged(t: VehicleControlResults2?) {
                if (t != null) {
                    when (t.state) {
                        // While pending, the animation shows the state before the command: off for
                        // an open, on for a close. The spinner of the pressed button runs.
                        0 -> {   //执行中
                            when (t.type) {
                                0 -> {
                                    //闪灯开
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButton!!.start()
                                    tvButton!!.visibility = View.INVISIBLE
                                }
                                1 -> {
                                    //闪灯关
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButtonOne!!.start()
                                    tvButtonOne!!.visibility = View.INVISIBLE
                                }
                                2 -> {
                                    //鸣笛开
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButton!!.start()
                                    tvButton!!.visibility = View.INVISIBLE
                                }
                                3 -> {
                                    //鸣笛关
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButtonOne!!.start()
                                    tvButtonOne!!.visibility = View.INVISIBLE
                                }
                            }
                        }
                        // Success flips the animation to the requested state, restores the pressed
                        // button and shows a toast. Example: type 3 (horn off) cancels the
                        // animation and brings back the close label.
                        1 -> {   //成功
                            when (t.type) {
                                0 -> {
                                    //闪灯开
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButton!!.stop()
                                    tvButton!!.visibility = View.VISIBLE
                                    CustomToast.showToast(
                                        AppManager.getAppManager().currentActivity(),
                                        "闪灯已开启",
                                        true
                                    )
                                }
                                1 -> {
                                    //闪灯关
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButtonOne!!.stop()
                                    tvButtonOne!!.visibility = View.VISIBLE
                                    CustomToast.showToast(
                                        AppManager.getAppManager().currentActivity(),
                                        "闪灯已停止",
                                        true
                                    )
                                }
                                2 -> {
                                    //鸣笛开
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButton!!.stop()
                                    tvButton!!.visibility = View.VISIBLE
                                    CustomToast.showToast(
                                        AppManager.getAppManager().currentActivity(),
                                        "鸣笛已开启",
                                        true
                                    )
                                }
                                3 -> {
                                    //鸣笛关
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButtonOne!!.stop()
                                    tvButtonOne!!.visibility = View.VISIBLE
                                    CustomToast.showToast(
                                        AppManager.getAppManager().currentActivity(),
                                        "鸣笛已停止",
                                        true
                                    )
                                }
                            }
                            // 重置状态
                            viewModel!!.mData.value = null
                        }
                        // Failure returns the animation to its pre-command state and restores the
                        // button. It then shows the message in a notice dialog. errorMsg is read
                        // with !!, so a failure value must carry one.
                        2 -> {  //失败
                            when (t.type) {
                                0 -> {
                                    //闪灯开
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButton!!.stop()
                                    tvButton!!.visibility = View.VISIBLE
                                }
                                1 -> {
                                    //闪灯关
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButtonOne!!.stop()
                                    tvButtonOne!!.visibility = View.VISIBLE
                                }
                                2 -> {
                                    //鸣笛开
                                    if (animationView!!.isAnimating) {
                                        animationView!!.cancelAnimation()
                                    }
                                    lvButton!!.stop()
                                    tvButton!!.visibility = View.VISIBLE

                                }
                                3 -> {
                                    //鸣笛关
                                    if (!animationView!!.isAnimating) {
                                        animationView!!.playAnimation()
                                    }
                                    lvButtonOne!!.stop()
                                    tvButtonOne!!.visibility = View.VISIBLE
                                }
                            }

                            showNoticeDialog(t.errorMsg!!)
                            // Clearing the value after a final state stops LiveData from replaying
                            // it to an observer registered later, such as the one a reopened
                            // dialog adds. The null itself is filtered out above.
                            viewModel!!.mData.value = null
                        }
                    }
                }
            }
        })

        // owner == 1 grants both permissions. Otherwise authorConfigs entry 2 grants isCan and
        // entry 1 grants isControl. Example: a non-owner with authorConfigs [1] gets isCan false
        // and isControl true, so onClick goes straight to the remote request.
        var car: DalvirenCarItemBean? = VCPCarCommonRepository.getInstance().car
        if (car != null) {
            isCan = if (car.owner == 1) {
                // owner 车主
                true
            } else {
                car.authorConfigs.contains(2)
            }
            //远控车辆权限  默认false不具备远控权限
            isControl = if (car.owner == 1) {
                // owner 车主
                true
            } else {
                car.authorConfigs.contains(1)
            }
        }
    }

    /**
     * Remote-control permission, false until initListener finds a car that grants it.
     */
    private var isControl: Boolean = false

    /**
     * MainScope runs on the main dispatcher, so the coroutines in onClick can update views
     * directly once sendCarControlCommand returns.
     */
    private val scope: CoroutineScope =
        MainScope() + CoroutineName("G06BluetoothCarControl")

    /**
     * 蓝牙指令结果回调
     *@param errorMsg 失败结果信息 isSuccess 指令结果
     */
    fun bluetoothCommandResult(t: BletoothCommandEncode, errorMsg: String, isSuccess: Boolean) {
        // The cmd argument t is not consulted. The running state of the animation when the result
        // arrives decides which button pair is restored. Success also toggles the animation, while
        // failure leaves it as it is. Example: a success while the animation plays cancels it and
        // restores the open button.
        if (isSuccess) {
            when {
                //根据动画状态恢复按钮
                animationView!!.isAnimating -> {
                    //动画运行中：停止动画，恢复开启按钮
                    animationView!!.cancelAnimation()
                    lvButton?.stop()
                    lvButton?.visibility = View.GONE
                    tvButton?.visibility = View.VISIBLE
                }
                else -> {
                    //动画未运行：播放动画，恢复关闭按钮
                    animationView!!.playAnimation()
                    lvButtonOne?.stop()
                    lvButtonOne?.visibility = View.GONE
                    tvButtonOne?.visibility = View.VISIBLE
                }
            }
        } else {
            // A Bluetooth failure is reported as a toast, not as the notice dialog that the remote
            // path uses.
            CustomToast.showToast(
                AppManager.getAppManager().currentActivity(), errorMsg, false
            )
            when {
                animationView!!.isAnimating -> {
                    //动画运行中：恢复开启按钮
                    lvButton?.stop()
                    lvButton?.visibility = View.GONE
                    tvButton?.visibility = View.VISIBLE
                }
                else -> {
                    //动画未运行：恢复关闭按钮
                    lvButtonOne?.stop()
                    lvButtonOne?.visibility = View.GONE
                    tvButtonOne?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Three independent id checks; since each view has its own id, at most one block runs per tap.
     * Every open or close branch starts the spinner first, so each exit path has to stop it and
     * show the label again.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tvButton) {
            lvButton?.visibility = View.VISIBLE
            lvButton?.start()
            tvButton?.visibility = View.INVISIBLE
            // null or any non-zero type means horn, and only 0 means flasher, matching initData.
            if (type == null || type != 0) {
                // Transport order: a connected G06 link on any car outside series G05 gets a
                // direct command. Otherwise, with isCan and a ready Bluetooth link, the view model
                // sends the command. Otherwise the remote request goes out if isControl allows it.
                // Without isCan, the remote request is sent without checking isControl.
                if (g06BluetoothReady()) {
                    // The current car must be set here, because its vin is read with !!.
                    scope.dalvirenLaunch {
                        val sendCarControlCommand = BluetoothCarControlG06Repository.instance
                            .sendCarControlCommand(CarControlItemType.T1_HONKING, CarControlStatus.OPEN, VCPCarCommonRepository.getInstance().car!!.vin)
                        // A return value of 0 counts as success. Any other value stops the
                        // spinner and shows the open button again.
                        if (sendCarControlCommand == 0) {
                            if (!animationView!!.isAnimating) {
                                animationView!!.playAnimation()
                            }
                            lvButton!!.stop()
                            tvButton!!.visibility = View.VISIBLE
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "鸣笛已开启", true)
                        } else {
                            if (animationView!!.isAnimating) {
                                animationView!!.cancelAnimation()
                            }
                            lvButton!!.stop()
                            tvButton!!.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (isCan) {
                        // On this path the spinner is left running for the commandExecuteResult
                        // observer to resolve through bluetoothCommandResult.
                        if (viewModel!!.bleControlIsReady2SendCmd()) {
                            //发送蓝牙指令 T1 鸣笛 开指令
                            viewModel!!.executeBleCommand(BletoothCommandEncode.HONK_START)
                        } else {
                            //远控车判断
                            if (isControl) {
                                openHonk()
                            } else {
                                // With no Bluetooth link and no remote permission, restore the
                                // open button and ask the user to connect Bluetooth.
                                lvButton?.visibility = View.GONE
                                lvButton?.stop()
                                tvButton?.visibility = View.VISIBLE
                                showNoticeDialog("请先连接蓝牙")
                            }
                        }
                    } else {
                        openHonk()
                    }
                }
            } else {
                // Flasher branch: same order and handling as the horn branch, using T0_FLASH and
                // FLASHER_START.
                if (g06BluetoothReady()) {
                    scope.dalvirenLaunch {
                        val sendCarControlCommand = BluetoothCarControlG06Repository.instance
                            .sendCarControlCommand(CarControlItemType.T0_FLASH, CarControlStatus.OPEN, VCPCarCommonRepository.getInstance().car!!.vin)

                        if (sendCarControlCommand == 0) {
                            if (!animationView!!.isAnimating) {
                                animationView!!.playAnimation()
                            }
                            lvButton!!.stop()
                            tvButton!!.visibility = View.VISIBLE
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "闪灯已开启", true)
                        } else {
                            if (animationView!!.isAnimating) {
                                animationView!!.cancelAnimation()
                            }
                            lvButton!!.stop()
                            tvButton!!.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (isCan) {
                        if (viewModel!!.bleControlIsReady2SendCmd()) {
                            //发送蓝牙指令 T0 闪灯 开指令
                            viewModel!!.executeBleCommand(BletoothCommandEncode.FLASHER_START)
                        } else {
                            if (isControl) {
                                openFlash()
                            } else {
                                lvButton?.visibility = View.GONE
                                lvButton?.stop()
                                tvButton?.visibility = View.VISIBLE
                                showNoticeDialog("请先连接蓝牙")
                            }
                        }
                    } else {
                        openFlash()
                    }
                }
            }
        }
        // The close button mirrors the open button. On a G06 send failure, the close button is
        // restored as well.
        if (v.id == R.id.tvButtonOne) {
            lvButtonOne?.visibility = View.VISIBLE
            lvButtonOne?.start()
            tvButtonOne?.visibility = View.INVISIBLE
            // For closing, a G06 success cancels the animation and a failure starts it again, the
            // reverse of the open button. The Bluetooth commands are HONK_STOP and FLASHER_STOP.
            if (type == null || type != 0) {
                if (g06BluetoothReady()) {
                    scope.dalvirenLaunch {
                        val sendCarControlCommand = BluetoothCarControlG06Repository.instance
                            .sendCarControlCommand(CarControlItemType.T1_HONKING, CarControlStatus.CLOSE, VCPCarCommonRepository.getInstance().car!!.vin)

                        if (sendCarControlCommand == 0) {
                            if (animationView!!.isAnimating) {
                                animationView!!.cancelAnimation()
                            }
                            lvButtonOne!!.stop()
                            tvButtonOne!!.visibility = View.VISIBLE
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "鸣笛已停止", true)
                        } else {
                            if (!animationView!!.isAnimating) {
                                animationView!!.playAnimation()
                            }
                            lvButtonOne!!.stop()
                            tvButtonOne!!.visibility = View.VISIBLE
                        }
                    }


                } else {
                    if (isCan) {
                        if (viewModel!!.bleControlIsReady2SendCmd()) {
                            //发送蓝牙指令 T1 鸣笛 关指令
                            viewModel!!.executeBleCommand(BletoothCommandEncode.HONK_STOP)
                        } else {
                            if (isControl) {
                                closeHonk()
                            } else {
                                lvButtonOne?.visibility = View.GONE
                                lvButtonOne?.stop()
                                tvButtonOne?.visibility = View.VISIBLE
                                showNoticeDialog("请先连接蓝牙")
                            }
                        }
                    } else {
                        closeHonk()
                    }
                }
            } else {
                if (g06BluetoothReady()) {
                    scope.dalvirenLaunch {
                        val sendCarControlCommand =
                            BluetoothCarControlG06Repository.instance.sendCarControlCommand(CarControlItemType.T0_FLASH, CarControlStatus.CLOSE, VCPCarCommonRepository.getInstance().car!!.vin)

                        if (sendCarControlCommand == 0) {
                            if (animationView!!.isAnimating) {
                                animationView!!.cancelAnimation()
                            }
                            lvButtonOne!!.stop()
                            tvButtonOne!!.visibility = View.VISIBLE
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(), "闪灯已停止", true)
                        } else {
                            if (!animationView!!.isAnimating) {
                                animationView!!.playAnimation()
                            }
                            lvButtonOne!!.stop()
                            tvButtonOne!!.visibility = View.VISIBLE
                        }
                    }

                } else {
                    if (isCan) {
                        if (viewModel!!.bleControlIsReady2SendCmd()) {
                            //发送蓝牙指令 T0 闪灯 关指令
                            viewModel!!.executeBleCommand(BletoothCommandEncode.FLASHER_STOP)
                        } else {
                            if (isControl) {
                                closeFlash()
                            } else {
                                lvButtonOne?.visibility = View.GONE
                                lvButtonOne?.stop()
                                tvButtonOne?.visibility = View.VISIBLE
                                showNoticeDialog("请先连接蓝牙")
                            }
                        }
                    } else {
                        closeFlash()
                    }
                }
            }
        }
        // Only dismisses. Observers registered with this fragment as owner stop with its
        // lifecycle, but coroutines already launched in scope keep running.
        if (v.id == R.id.tvClose) {
            dismiss()
        }
    }

    /**
     * 查询车控结果，类型：0闪灯开，1闪灯关，2鸣笛开，3鸣笛关
     * @param sessionId
     */
    fun getVehicleControlResults2(sessionId: String) {
        // Example: type 0 after openFlash (isOpen true) gives 0, and type 2 after closeHonk
        // (isOpen false) gives 3. These are the same codes the mData observer switches on. The
        // sessionId comes from a 13001 response to the remote request.
        val code = if (type != null && type == 0) {
            if (isOpen) 0 else 1
        } else {
            if (isOpen) 2 else 3
        }
        viewModel!!.getVehicleControlResults2(
            code, sessionId
        )
    }

    /**
     * Does nothing when the fragment has no context. The positive button's action is empty.
     */
    fun showNoticeDialog(msg: String) {
        context?.let {
            CustomDialog.Companion.Builder(it)
                .message(msg)
                .positive("我知道了") {}
                .build()
                .show()
        }
    }

    /**
     * isOpen is set before the request so that a later result query uses the close code.
     * successful is empty: the button is restored only by the mData observer or by the failure
     * branch below.
     */
    fun closeFlash() {
        isOpen = false
        CommonSimpleLog.w(TAG, "closeFlash:请求关闭闪灯", "Dev")
        // The ?. calls mean no request is made at all when viewModel is null.
        viewModel?.getFlashOff()?.observe(this, object : NetResultObserver<CarControlBase>() {
            override fun successful(data: CarControlBase?) {
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
                // A 13001 response with a body passes its sessionId to getVehicleControlResults2.
                // A 13001 response without a body does nothing, and the close spinner keeps
                // running.
                if (errorCode == 13001) {
                    data?.let {
                        getVehicleControlResults2(it.identifier.sessionId)
                    }
                } else {
                    CommonSimpleLog.w(TAG, "closeFlash:请求关闭闪灯返回码：$errorCode，data$data", "Dev")
                    showNoticeDialog(errorMsg)
                    lvButtonOne?.let {
                        it.stop()
                        it.visibility = View.GONE
                    }
                    tvButtonOne?.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Unlike closeFlash, failure also covers security codes. 5002 and 50021, 50023-50026 lead to
     * password verification, 5003 offers to set a password, and 13001 polls for the result. Any
     * other code restores the open button. The spinner keeps running through the security steps.
     */
    fun openFlash() {
        isOpen = true
        CommonSimpleLog.w(TAG, "openFlash:请求打开闪灯", "Dev")
        viewModel!!.getFlashOn().observe(this, object : NetResultObserver<CarControlBase>() {
            override fun successful(data: CarControlBase?) {
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
                CommonSimpleLog.w(TAG, "openFlash:请求打开闪灯返回码" + errorCode + ",data:" + data, "Dev")
                when (errorCode) {
                    5002 -> {
                        // CONTROL_LIGHT is remembered in typeDesc so that onActivityResult can
                        // call openFlash again after verification.
                        goSecurityCode(VehicleControlEnum.CONTROL_LIGHT)
                    }
                    // 1 tells goSettingSecurityCode to call openFlash again if the user postpones
                    // setup.
                    5003 -> {
                        //安全服务密码提示去设置
                        goSettingSecurityCode(1)
                    }
                    13001 -> {
                        data?.let {
                            getVehicleControlResults2(it.identifier.sessionId)
                        }
                    }
                    50021, 50023, 50024, 50025, 50026 -> {
                        //安全密码校验
                        goSecurityCode(VehicleControlEnum.CONTROL_LIGHT)
                    }
                    else -> {
                        showNoticeDialog(errorMsg)
                        lvButton?.let {
                            it.stop()
                            it.visibility = View.GONE
                        }
                        tvButton?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Same flow as closeFlash, for the horn: isOpen false, a 13001 response polls, and other codes
     * restore the close button.
     */
    fun closeHonk() {
        isOpen = false
        CommonSimpleLog.w(TAG, "closeHonk:请求关闭鸣笛返回码", "Dev")
        viewModel?.getHornOff()?.observe(this, object : NetResultObserver<CarControlBase>() {
            override fun successful(data: CarControlBase?) {
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
                if (errorCode == 13001) {
                    data?.let {
                        getVehicleControlResults2(it.identifier.sessionId)
                    }
                } else {
                    CommonSimpleLog.w(TAG, "closeHonk:请求关闭鸣笛返回码：$errorCode，data$data", "Dev")
                    showNoticeDialog(errorMsg)
                    lvButtonOne?.let {
                        it.stop()
                        it.visibility = View.GONE
                    }
                    tvButtonOne?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Same code handling as openFlash, with CONTROL_HORN for verification and 2 for
     * goSettingSecurityCode.
     */
    fun openHonk() {
        isOpen = true
        CommonSimpleLog.w(TAG, "openHonk:请求打开", "Dev")
        viewModel!!.getHornOn().observe(this, object : NetResultObserver<CarControlBase>() {
            override fun successful(data: CarControlBase?) {

            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
                CommonSimpleLog.w(TAG, "openHonk:请求打开鸣笛返回码：$errorCode，data$data", "Dev")
                when (errorCode) {
                    5002 -> {
                        goSecurityCode(VehicleControlEnum.CONTROL_HORN)
                    }
                    5003 -> {
                        //安全服务密码提示去设置
                        goSettingSecurityCode(2)
                    }
                    13001 -> {
                        data?.let {
                            getVehicleControlResults2(it.identifier.sessionId)
                        }
                    }
                    50021, 50023, 50024, 50025, 50026 -> {
                        //安全密码校验
                        goSecurityCode(VehicleControlEnum.CONTROL_HORN)
                    }
                    else -> {
                        showNoticeDialog(errorMsg)
                        lvButton?.let {
                            it.stop()
                            it.visibility = View.GONE
                        }
                        tvButton?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Type string of the VehicleControlEnum last sent to verification. onActivityResult matches it
     * back to an enum value.
     */
    private var typeDesc: String = ""

    /**
     * 前往安全密码
     */
    fun goSecurityCode(type: VehicleControlEnum) {
        // Stored before anything starts, so the result can be matched to a control. When the
        // FACE_ID security service status is true, a confirmation dialog comes first. Otherwise
        // the verification activity starts at once.
        typeDesc = type.type
        if (SmartSecurityServiceRepository.instance.getDefaultSecurityServiceStatus(SmartSecurityServiceRepository.SmartSecurityServiceType.FACE_ID) == true) {
            CustomDialog.Companion.Builder(requireContext())
                .message("即将进行安全验证")
                .positive("我知道了") {
                    CarMaintenanceSecurityServiceCreaturePwdActivity.start(this@BottomWhistleLightDialog, 1)
                }
                .build()
                .show()
        } else {
            CarMaintenanceSecurityServiceCreaturePwdActivity.start(this, 1)
        }
    }

    /**
     * type 1 means flasher and 2 means horn, matching openFlash and openHonk; with any other
     * value, "later" does nothing. "Later" resends the open request. "Set now" opens password
     * setup with the application object and leaves the open spinner running.
     */
    fun goSettingSecurityCode(type: Int) {
        context?.let {
            CustomDialog.Companion.Builder(it)
                .title("安全服务密码")
                .message("使用安全服务密码验证更能保证车控安全。")
                .negative("稍后设置") {
                    if (type == 1) {
                        openFlash()
                    } else if (type == 2) {
                        openHonk()
                    }
                }
                .positive("立即设置") {
                    CarMaintenanceSecurityServicePasswordActivity.start(
                        BaseApplication.getInstance(),
                        true
                    )
                }
                .build()
                .show()
        }
    }


    /**
     * 安全密码验证通过后继续执行对应车控
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data)
        // Only the verification request code with RESULT_OK resumes a control. A cancel restores
        // the open button.
        if (requestCode == CarMaintenanceSecurityServiceCreaturePwdActivity.SECURE_PASSWORD_AUTHENTICATION_CODE && resultCode != Activity.RESULT_OK) {
            lvButton?.stop()
            lvButton?.visibility = View.GONE
            tvButton?.visibility = View.VISIBLE
        }
        // typeDesc picks the control to resume. If it matches no VehicleControlEnum, the method
        // returns and leaves the buttons as they are. For either known control, the open spinner
        // is shown again before the request is retried.
        if (requestCode == CarMaintenanceSecurityServiceCreaturePwdActivity.SECURE_PASSWORD_AUTHENTICATION_CODE && resultCode == Activity.RESULT_OK) {
            val controlEnum = VehicleControlEnum.values().find {
                it.type == typeDesc
            } ?: return
            when (controlEnum) {
                VehicleControlEnum.CONTROL_LIGHT -> {
                    lvButton?.visibility = View.VISIBLE
                    lvButton?.start()
                    tvButton?.visibility = View.INVISIBLE
                    openFlash()
                }
                VehicleControlEnum.CONTROL_HORN -> {
                    lvButton?.visibility = View.VISIBLE
                    lvButton?.start()
                    tvButton?.visibility = View.INVISIBLE
                    openHonk()
                }
                else -> {
                    toastShortShow("未知安全密码车控回调")
                }
            }
        }
    }

    /**
     * Drops the view-model reference on destruction. After this, the !! call sites would throw and
     * the ?. ones are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    /**
     * 是否为非 G05 车型且 G06 蓝牙已连接
     */
    fun g06BluetoothReady(): Boolean {
        // Example: a car with vehicleSeries "G06" and a connected link gives true, and a G05 gives
        // false whatever the connection. With no current car, the comparison is null != "G05",
        // which is true, so the connection alone decides.
        return VCPCarCommonRepository.getInstance().car?.vehicleSeries != "G05" && BluetoothCarControlG06Repository.instance.bluetoothConnection()
    }
}
