/*
 * Binds user search results into rows of adapter_search_user. Each row shows an avatar, a remark,
 * a nickname with the keyword highlighted, an optional medal icon and up to three identity icons,
 * and a tap opens a React Native user page. The highlight keyword is held in mkey and is applied
 * only when rows are bound after setKeyword.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.string.StringFormatUtil
import com.dalviren.community.R
import com.dalviren.community.bean.SearchUserModel

class SearchUserAdapter(val activity: Activity?) :
        BaseQuickAdapter<SearchUserModel, BaseViewHolder>(R.layout.adapter_search_user) {
    private var mkey: String? = ""

    override fun convert(helper: BaseViewHolder?, item: SearchUserModel?) {

        // All three identity icons are hidden first because holders are reused; without this step,
        // icons from a user bound earlier would stay on rows that have fewer icons.
        val identityIcons = arrayOf(R.id.iv_identity_one, R.id.iv_identity_two, R.id.iv_identity_three)
        for (i in identityIcons.indices) {
            helper?.getView<ImageView>(identityIcons[i])?.visibility = View.GONE
        }

        item?.apply {
            helper?.getView<ImageView>(R.id.iv_avatar)?.loadCircle(avatar)
            helper?.setText(R.id.tv_info,remark)

            val nameFormatUtil =
                    StringFormatUtil(
                            mContext,
                            nickname,
                            mkey,
                            R.color.brand_color
                    ).fillColorIgnoreCase()
            if (nameFormatUtil != null) {
                helper?.getView<TextView>(R.id.tvUserName)?.text = nameFormatUtil.result
            } else {
                helper?.getView<TextView>(R.id.tvUserName)?.text = nickname
            }

            // The medal view shows only when a model exists and its medal string is non-empty;
            // otherwise it is gone.
            if (userIconModel!=null&&userIconModel.medal.length>0){
                helper?.getView<ImageView>(R.id.iv_v)?.load(userIconModel.medal)
                helper?.setVisible(R.id.iv_v, true)
            }else{
                helper?.setGone(R.id.iv_v, false)
            }


            //设置身份标识
            userIconModel?.identityIcons?.forEachIndexed { index, painNum ->
                if (!TextUtils.isEmpty(painNum)) {
                    // Entries past the third are ignored and empty entries leave their slot
                    // hidden; for example, a list of [a, "", b, c] shows slots one and three and
                    // drops c.
                    if (identityIcons.size > index) {
                        val iv = identityIcons[index]
                        helper?.getView<ImageView>(iv)?.load(painNum)
                        helper?.getView<ImageView>(iv)?.visibility = View.VISIBLE
                    }
                }
            }
            helper?.itemView?.setOnRxClick {

                //进入用户个人信息页

                var userId = item.userId.toString()
                // The user page gets userId in the map as a string, converted from the model's
                // userId.
                var map = HashMap<String, Any>().apply {
                    put("userId", userId)
                }
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.screenType, true, map, false)
            }
        }
    }

    fun setKeyword(keyword: String) {
        mkey = keyword
    }
}
