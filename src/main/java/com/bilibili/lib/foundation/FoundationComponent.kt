package com.bilibili.lib.foundation

/** Marks the foundation's parts that extension functions attach to. */
interface FoundationComponent
