/*
 * Previews G06TopHeader directly, with no surrounding Surface. It passes a logged-in state, fixed
 * name text, no-op click handlers and a hand-built notice Component.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.lanrifen.common.bean.JumpUrlContentBean
import com.rentafen.car_maintenance.data.ArticleTopic
import com.rentafen.car_maintenance.data.BannerJump
import com.rentafen.car_maintenance.data.BaseConfig
import com.rentafen.car_maintenance.data.CarGuide
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.FillContent
import com.rentafen.car_maintenance.data.MoreButton
import com.rentafen.car_maintenance.data.OnLineVisitCar

import kotlinx.coroutines.flow.flowOf

/**
 * The notice Component is built from BaseConfig and FillContent using blank strings, zeros, false
 * flags, empty lists and default JumpUrlContentBean instances. Every nested field is filled but
 * carries no content. isShowLocation is a plain Boolean rather than a flow, while fetchHeadNotice
 * emits false once.
 */
@Preview
@Composable
fun G06TopHeaderPreview() = G06TopHeader(
    name = flowOf("天安门"),
    onClickVinCode = {},
    onClickLogin = { },
    onClickLocation = {},
    isLogin = flowOf(true),
    notice = Component(
        BaseConfig("", 0, "", false, "", MoreButton(JumpUrlContentBean(), ""), false, false),
        FillContent(
            ArticleTopic(false, 0),
            emptyList(),
            emptyList(),
            OnLineVisitCar("", "", "", ""),
            emptyList(),
            CarGuide(0, 0, "", BannerJump(JumpUrlContentBean(), ""))
        )
    ),
    isShowLocation = false,
    fetchHeadNotice = flowOf(false)
)
