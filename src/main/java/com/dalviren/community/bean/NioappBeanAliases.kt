package com.dalviren.community.bean

/** The community name of the app's reason list item. */
typealias ReasonListBean = com.lanrifen.nioapp.bean.ReasonListBean

/** The community name of the app's selector item. */
typealias SelectorItem = com.lanrifen.nioapp.bean.SelectorItem

/** The share-to-chat data of the common beans. */
typealias WeChat = com.lanrifen.common.bean.WeChat
