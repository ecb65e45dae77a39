/*
 * Reads two style files from an assets subfolder into memory and applies them to an AMap as a
 * custom map style. readAssetBytes copies an asset into a byte array, and load calls it for both
 * files and sets the style only when both arrive non-empty; otherwise the map keeps its current
 * style and no error is reported.
 */
package net.fennora.sytaren.navi

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.CustomMapStyleOptions
import java.io.ByteArrayOutputStream
import java.io.File

class MapStyleLoader(private val context: Context, private val assetsDir: String) {

    /**
     * Any exception, such as a missing asset or a read error, yields null rather than propagating,
     * so load only has to check for null.
     */
    private fun readAssetBytes(context: Context, fileName: String): ByteArray? {
        return try {
            context.assets.open(fileName).use { inputStream ->
                ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    var len=inputStream.read(buffer);
                    // read returns -1 at end of stream; each pass writes only the len bytes
                    // actually filled, so a final partial chunk of, say, 300 bytes is not padded
                    // to 1024.
                    while (len != -1) {
                        outputStream.write(buffer, 0, len)
                        len=inputStream.read(buffer)
                    }
                    outputStream.toByteArray()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 加载自定义地图样式
     * @param aMap 高德地图对象
     */
    fun load(aMap: AMap) {
        val styleData = readAssetBytes(context, assetsDir+File.separator+"style.data")
        val styleExtraData = readAssetBytes(context, assetsDir+File.separator+"style_extra.data")
        // Both files are required, because the style is applied only as a pair.
        if(styleData != null && styleData.isNotEmpty() && styleExtraData != null &&styleExtraData.isNotEmpty()) {
            val customMapStyleOptions = CustomMapStyleOptions()
            customMapStyleOptions.setEnable(true)
            customMapStyleOptions.setStyleData(styleData)
            customMapStyleOptions.setStyleExtraData(styleExtraData)
            aMap.setCustomMapStyle(customMapStyleOptions)
        }
    }
}
