/*
 * Holds one picture as an Int type plus an optional url or Uri.
 */
package com.rentafen.car.carpurchase.model

import android.net.Uri

data class PicModel(val type: Int, val url: String? = null, val uri: Uri? = null)
