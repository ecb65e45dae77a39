package com.lanrifen.socialshare.utils

import com.lanrifen.socialshare.ShareHelper

object SocialUtils {
    @JvmField
    val socialHelper = ShareHelper()
}
