/*
 * A home-screen phone card with a top area and two bottom slots. The top area opens the phone page
 * or a Bluetooth prompt. Each bottom slot is tied to the favourite contact stored at index 0 or 1
 * of CustomUtils. Both contacts are read once when the view is built, then kept current through
 * the PhoneVipListener callbacks, which update the stored JSONObject and the slot's icon and name
 * together. Every constructor registers the view with the CustomUtils singleton, so onDestroy must
 * be called to unregister it. The edit-status methods switch click handling on and off for all
 * three areas.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import net.fennora.sytaren.bridge.ActivityBridge
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.phone.CustomContactFragment
import net.fennora.sytaren.phone.PhonePageNewFragment
import net.fennora.sytaren.phone.listener.PhoneVipListener
import net.fennora.sytaren.phone.utils.CustomUtils
import net.fennora.sytaren.phone.utils.PhoneUtils
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE
import net.fennora.sytaren.sdk_communication.PXCForCar
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.utils.BlueToothPhoneTools
import org.json.JSONObject

/**
 * kt手机卡片view
 */
class KTHomePhoneView : AbstractKTHomeCardView, PhoneVipListener {

    private var topLayout //顶部布局
            : RelativeLayout? = null
    private var bottomLeftLayout //底部左侧布局
            : RelativeLayout? = null
    private var bottomRightLayout //底部右侧布局
            : RelativeLayout? = null
    private var firstAddIcon: ImageView? = null //通讯录第一个添加图标
    private var secondAddIcon: ImageView? = null //通讯录第二个添加图标
    private var firstNameText: TextView? = null //通讯录第一个名字
    private var secondNameText: TextView? = null //通讯录第二个名字

    /**
     * Null means slot 0 is empty: the slot shows the add icon, and a click opens the contact
     * picker instead of dialing.
     */
    private var firstContact: JSONObject? = CustomUtils.getInstance().getContact(0)
    private var secondContact: JSONObject? = CustomUtils.getInstance().getContact(1)

    constructor(context: Context) : super(context) {
        // The same registration appears in all three constructors, so each instance is registered
        // exactly once and stays registered until onDestroy runs.
        CustomUtils.getInstance().addListener(this)
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        CustomUtils.getInstance().addListener(this)
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        CustomUtils.getInstance().addListener(this)
        initViews()
    }

    private fun initViews() {
        // Clearing children first means the layout is never inflated twice into this card, even if
        // initViews runs again.
        removeAllViews()
        inflate(context, R.layout.view_home_phone_kt_port, this)

        topLayout = findViewById<View>(R.id.rl_top_phone) as RelativeLayout
        bottomLeftLayout = findViewById<View>(R.id.rl_bottom_phone_left) as RelativeLayout
        bottomRightLayout = findViewById<View>(R.id.rl_bottom_phone_right) as RelativeLayout
        firstAddIcon = findViewById<View>(R.id.iv_add1) as ImageView
        secondAddIcon = findViewById<View>(R.id.iv_add2) as ImageView
        firstNameText = findViewById<View>(R.id.tv_show1) as TextView
        secondNameText = findViewById<View>(R.id.tv_show2) as TextView

        topLayout?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Every tap or long press on the card first asks the home callback, when one is
                // set, to leave card edit mode.
                var callBackManager = IKTHomeCallBackmanager.getInstance().getIkthOmeCallBack()
                callBackManager?.refreshHomeCardEditStatus(false)
                // If the phone supports Bluetooth calls but is not connected, only the dialog is
                // shown. Otherwise the command below is always queued. The phone page also opens
                // when the car link is not connecting or the head unit lacks Bluetooth-call
                // support.
                if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected()) {
                    BlueToothPhoneTools.showBlueToothDialog(0);
                } else {
                    var pxc = PXCService.getInstance(getContext()).pxcForCar
                    // For example, when the link is connecting and the head unit supports
                    // Bluetooth calls, no fragment opens and only the command is sent.
                    if (!pxc.isConnecting || !PXCForCar.isSupportBTCallByHU()) {
                        val phonePageNewFragment = PhonePageNewFragment()
                        ActivityBridge.getImpl().replaceFragment(phonePageNewFragment)
                    }
                    pxc.addSendCmdIfConnected(ECP_P2C_OPEN_BLUETOOTH_PHONE(context))
                }
            }

        })

        // Unlike the top area, which uses the default constructor, both bottom slots pass 1000 to
        // OnSingleClickListener.
        bottomLeftLayout?.setOnClickListener(object : OnSingleClickListener(1000) {
            override fun onSingleClick(v: View?) {
                var callBackManager = IKTHomeCallBackmanager.getInstance().getIkthOmeCallBack()
                callBackManager?.refreshHomeCardEditStatus(false)
                //判断是否有通讯人名字,如果有直接拨打电话,如果没有进入通讯录页面
                if (null != firstContact) {
                    // getString on org.json throws a JSONException if "name" or "number" is
                    // missing from the stored contact.
                    PhoneUtils.clickCallPhone(context, firstContact?.getString("name"),
                            firstContact?.getString("number"), 0)
                } else {
                    var options = Bundle()
                    // The position matches the slot index, so the picker fills slot 0, and
                    // onVipChanged later reports it as vip 0.
                    options.putInt("position", 0)
                    ActivityBridge.getImpl().addFragment(CustomContactFragment(), options)
                }
            }
        })

        bottomRightLayout?.setOnClickListener(object : OnSingleClickListener(1000) {
            override fun onSingleClick(v: View?) {
                var callBackManager = IKTHomeCallBackmanager.getInstance().getIkthOmeCallBack()
                callBackManager?.refreshHomeCardEditStatus(false)
                //判断是否有通讯人名字,如果有直接拨打电话,如果没有进入通讯录页面
                if (null != secondContact) {
                    PhoneUtils.clickCallPhone(context, secondContact?.getString("name"),
                            secondContact?.getString("number"), 0)
                } else {
                    var options = Bundle()
                    options.putInt("position", 1)
                    ActivityBridge.getImpl().addFragment(CustomContactFragment(), options)
                }
            }
        })

        // Returning true consumes the long press, so the only effect is leaving edit mode.
        KTUtils.ktLongClick(bottomLeftLayout) {
            var callBackManager = IKTHomeCallBackmanager.getInstance().getIkthOmeCallBack()
            callBackManager?.refreshHomeCardEditStatus(false)
            true
        }

        KTUtils.ktLongClick(bottomRightLayout) {
            var callBackManager = IKTHomeCallBackmanager.getInstance().getIkthOmeCallBack()
            callBackManager?.refreshHomeCardEditStatus(false)
            true
        }

        //初始化布局
        if (null != firstContact) {
            firstAddIcon?.visibility = View.INVISIBLE
            firstNameText?.visibility = View.VISIBLE
            firstNameText?.text = firstContact?.getString("name")
        } else {
            firstAddIcon?.visibility = View.VISIBLE
            firstNameText?.visibility = View.INVISIBLE
        }

        if (null != secondContact) {
            secondAddIcon?.visibility = View.INVISIBLE
            secondNameText?.visibility = View.VISIBLE
            secondNameText?.text = secondContact?.getString("name")
        } else {
            secondAddIcon?.visibility = View.VISIBLE
            secondNameText?.visibility = View.INVISIBLE
        }
    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.PHONE
    }

    override fun getItemView(): View {
        return this
    }

    override fun cancelEditStatus() {
        // This restores exactly the flags that enterEditStatus clears. The two methods are meant
        // to be called in pairs.
        topLayout?.setClickable(true)
        topLayout?.setLongClickable(true)
        bottomLeftLayout?.setClickable(true)
        bottomRightLayout?.setClickable(true)
        bottomLeftLayout?.setLongClickable(true)
        bottomRightLayout?.setLongClickable(true)
    }

    override fun enterEditStatus() {
        // The pressed state is cleared before clicks are disabled, so the top area does not stay
        // highlighted while in edit mode.
        topLayout?.isPressed = false
        topLayout?.setClickable(false)
        topLayout?.setLongClickable(false)
        bottomLeftLayout?.setClickable(false)
        bottomRightLayout?.setClickable(false)
        bottomLeftLayout?.setLongClickable(false)
        bottomRightLayout?.setLongClickable(false)
    }

    override fun getTopView(): View? {
        return topLayout
    }

    fun onDestroy() {
        // Without this call, the CustomUtils singleton keeps a reference to this view after the
        // card is gone.
        CustomUtils.getInstance().removeListener(this)
    }

    override fun onVipChanged(vip: Int, contact: JSONObject) {
        // The update is posted to the view's message queue, so the views change on the UI thread
        // whatever thread sends the callback.
        post({
            updateContact(vip, this@KTHomePhoneView, contact)
        })
    }

    override fun onVipRemoved(vip: Int) {
        // Any vip value other than 0 or 1 is ignored. Unlike onVipChanged, this callback changes
        // the views directly on the calling thread.
        when (vip) {
            0 -> {
                firstAddIcon?.visibility = View.VISIBLE
                firstNameText?.visibility = View.INVISIBLE
                // After this, a click on the slot opens the contact picker instead of dialing.
                firstContact = null
            }
            1 -> {
                secondAddIcon?.visibility = View.VISIBLE
                secondNameText?.visibility = View.INVISIBLE
                secondContact = null
            }
        }
    }

    override fun topClick() {
        // This runs the same handler as a real tap, so single-click filtering and edit-mode exit
        // apply here too.
        topLayout?.performClick()
    }

    companion object {

        /**
         * The helper receives the view explicitly because it sits in the companion object. It
         * stores the contact as well as updating the views, so the next click on that slot dials
         * the new contact. Vip values other than 0 or 1 do nothing.
         */
        private fun updateContact(vip: Int, homeView: KTHomePhoneView, contact: JSONObject) {
            when (vip) {
                0 -> {
                    homeView.firstAddIcon?.visibility = View.INVISIBLE
                    homeView.firstNameText?.visibility = View.VISIBLE
                    homeView.firstNameText?.text = contact.getString("name")
                    homeView.firstContact = contact
                }
                1 -> {
                    homeView.secondAddIcon?.visibility = View.INVISIBLE
                    homeView.secondNameText?.visibility = View.VISIBLE
                    homeView.secondNameText?.text = contact.getString("name")
                    homeView.secondContact = contact
                }
            }
        }
    }
}
