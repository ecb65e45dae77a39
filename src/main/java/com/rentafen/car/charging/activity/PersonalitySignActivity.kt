/*
 * Hosts a two-tab editor page, with a custom-design page and a default-style page, in a ViewPager
 * under a MagicIndicator tab strip. initView runs reCreate, which reads status, sign id and order
 * id from the launching intent and passes them into the custom fragment. The companion start
 * functions are the writers of those extras. onNewIntent swaps in the newer intent, which reCreate
 * reads on its next run.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.StatusModel
import com.rentafen.car.R
import com.rentafen.car.charging.adapter.SimpleAdapter
import com.rentafen.car.charging.fragment.PersonalitySignCustomFragment
import com.rentafen.car.charging.fragment.PersonalitySignDefaultFragment
import com.rentafen.car.charging.iview.PersonalitySignView
import com.rentafen.car.databinding.ActivityPersonalitySignBinding
import com.rentafen.toolkit.theme.DayNightManager

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/car/PersonalitySignActivity")
class PersonalitySignActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>(), PersonalitySignView {

    /**
     * Inflated lazily on first access; setContentViewToRoot hands its root to the base activity,
     * so the layout and the ViewPager come from the same inflation.
     */
    private val binding: ActivityPersonalitySignBinding by lazy { ActivityPersonalitySignBinding.inflate(layoutInflater) }

    private var orderId : String ? = null

    /**
     * Filled in reCreate from SAVE_SUCCESS and false when that extra is absent; startClearStack
     * and the image overload of start never write it.
     */
    var saveSuccess = false;

    private var signId : Int ? = null
    /**
     * Stays -1 until reCreate runs, and STATUS also falls back to -1, so -1 reaches the custom
     * fragment when no status was passed.
     */
    var status = -1
    var id: Int? = null
    /**
     * Both fragments are assigned only in reCreate; reading either one before initView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var customFragment: PersonalitySignCustomFragment
    lateinit var defaultFragment: PersonalitySignDefaultFragment


    /**
     * Holds either an Intent nested under the route path key or the activity's own intent;
     * onNewIntent overwrites it.
     */
    var curIntent: Intent? = null

    override fun setToolbarTitle(): Int = R.string.personality_sign_editon

    override fun setContentViewToRoot(): LinearLayout = binding.root
    override fun initView() {
        super.initView()
        reCreate()
    }

    /**
     * The order of titles must match the order fragments are added, because the tab at index i is
     * labelled titles[i] and switches the pager to page i.
     */
    fun reCreate() {
        val titles = listOf(
            "自定义设计",
            "默认样式"
        )
        // A caller may wrap a whole Intent as a parcelable extra under a key equal to the route
        // path; when that is present, its extras are read instead of the outer intent's.
        curIntent = intent.getParcelableExtra("/car/PersonalitySignActivity")
        curIntent ?: let { curIntent = intent }

        saveSuccess = curIntent!!.getBooleanExtra(SAVE_SUCCESS,false);

        signId = curIntent!!.getIntExtra(SIGN_ID,-1)

        status = curIntent!!.getIntExtra(STATUS,-1)

         orderId = curIntent!!.getStringExtra(ORDER_ID)

        // An intent without ORDER_ID falls back to an empty orderId here; the image overload of
        // start accepts a null orderId and can produce such an intent. signId cannot
        // be null because getIntExtra falls back to -1.
        customFragment = PersonalitySignCustomFragment.getInstance(status, signId!!, orderId ?: "")
        defaultFragment = PersonalitySignDefaultFragment()
        val fragments: MutableList<Fragment> = mutableListOf()
        fragments.add(customFragment)
        fragments.add(defaultFragment)
        val adapter = SimpleAdapter(supportFragmentManager, fragments)
        val viewPager = binding.viewPager
        val magicIndicator = binding.magicIndicator
        viewPager.adapter = adapter

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Two titles give two tabs, matching the two fragments handed to SimpleAdapter.
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor =
                    DayNightManager.getModeColor(context, R.color.contentSub)
                simplePagerTitleView.selectedColor =
                    DayNightManager.getModeColor(context, R.color.contentTitle)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 17f
                // Tapping a title moves the pager to that page, and the page-change listener below
                // then moves the indicator.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    // In MODE_EXACTLY the line keeps the fixed lineWidth of 25dp under each title,
                    // whatever the title's text width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                    lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    roundRadius = 1.5f
                    setColors(DayNightManager.getModeColor(context, R.color.primary))
                }
                return indicator
            }

        }
        magicIndicator.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so with two tabs there is one
        // 56dp transparent gap between them and none at the edges.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable with no colour set draws nothing; only the overridden intrinsic width
        // matters here, as spacing.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(baseContext, 56.0)
            }
        }
        // The pager is never bound to the indicator directly, so the indicator follows page
        // changes only through this helper, animating with an overshoot curve over 300 ms.
        val helper = FragmentContainerHelper(magicIndicator)
        helper.setInterpolator(OvershootInterpolator(2f))
        helper.duration = 300
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                helper.handlePageSelected(position)
            }
        })
    }

    override fun showSchemeStatus(statusModel: StatusModel) {}

    /**
     * setIntent makes later reads of intent return the new one, but reCreate is not called here,
     * so fragments already built keep the earlier status, sign id and order id.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        curIntent = intent
    }

    companion object {
        const val SAVE_SUCCESS = "SAVE_SUCCESS";
        /**
         * The sign id travels under the key "ID", not "SIGN_ID".
         */
        const val SIGN_ID = "ID"
        const val LEFT_IMAGE = "LEFT_IMAGE";
        const val RIGHT_IMAGE = "RIGHT_IMAGE"
        const val ACTION_FROM = "ACTION_FROM"
        const val ACTION_FROM_PREVIEW = 1
        const val ORDER_ID = "order_id"
        const val STATUS = "status"
        /**
         * JvmOverloads also gives Java callers a version without hasSave, which then writes false
         * under SAVE_SUCCESS.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, `id`: Int, status: Int, orderId:String,hasSave:Boolean = false) {
            context.startActivity(Intent(context, PersonalitySignActivity::class.java).apply {
                putExtra(SAVE_SUCCESS,hasSave);
                putExtra(SIGN_ID, id)
                putExtra(STATUS, status)
                putExtra(ORDER_ID, orderId)
            })
        }

        /**
         * 带图打开该页面
         */
        fun start(context: Context, status: Int, signId:Int, orderId:String? , leftImage:String, rightImage :String, actionFrom: Int = ACTION_FROM_PREVIEW) {
            context.startActivity(Intent(context, PersonalitySignActivity::class.java).apply {
                putExtra(SIGN_ID, signId)
                putExtra(STATUS,status)
                putExtra(LEFT_IMAGE,leftImage)
                putExtra(RIGHT_IMAGE,rightImage)
                putExtra(ACTION_FROM,actionFrom)
                putExtra(ORDER_ID, orderId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }

        /**
         * 打开该页面并清除其上方的页面
         */
        fun startClearStack(context: Context,id: Int, status: Int,orderId:String ) {
            context.startActivity(Intent(context, PersonalitySignActivity::class.java).apply {
                putExtra(SIGN_ID, id)
                putExtra(STATUS, status)
                putExtra(ORDER_ID, orderId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }
}
