package com.bilibili.lib.foundation

/** What the foundation knows about the running app. */
interface AppInfo2 {
    val appId: String
    val processName: String
}
