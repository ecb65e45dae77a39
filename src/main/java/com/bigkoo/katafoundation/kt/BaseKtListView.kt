package com.bigkoo.katafoundation.kt

import com.bigkoo.katafoundation.mvpview.BaseListRAMView

/**
 * View of a paged Kotlin list screen: the content-state calls of [BaseKtView] plus the list
 * callbacks of [BaseListRAMView].
 */
interface BaseKtListView : BaseKtView, BaseListRAMView
