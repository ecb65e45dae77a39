package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hears other processes' change notices and replays them to this process's listeners. */
internal class ChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BLPrefManager.onBroadcast(context, intent)
    }
}
