package com.lanrifen.socialshare.utils

import com.lanrifen.socialshare.SocialHelper

object SocialUtil {
    @JvmField
    val socialHelper = SocialHelper()
}
