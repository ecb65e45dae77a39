/*
 * Holds one compression update: progress, completion, whether compression ran, and the output
 * path.
 */
package com.dalviren.community.utils

data class CompressResult(
    val progress: Float,
    val isFinish: Boolean,
    val hasCompress: Boolean,
    val outputPath: String?
)
