package com.rentafen.car_maintenance.view.custom.croppy.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content Uri for file through the app's FileProvider ("<package>.fileProvider", as the update
 * install and the web file chooser name it), so a camera app may write to it.
 */
fun getUriForFile(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
