/*
 * Serializable result holding the nullable path returned when an upload finishes.
 */
package com.dalviren.obs.model

import java.io.Serializable

data class UploadFinishResult(val path: String?): Serializable {

}
