package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

/**
 * @ Description Theme 主题资源信息
 */
data class EcThemeConfig(
    @SerializedName("assetsDir")
    val assetsDir: String? = null,
    @SerializedName("darkAssetsFileName")
    val darkAssetsFileName: String? = null,
    @SerializedName("defaultThemeDark")
    val defaultThemeDark: Boolean = true,
    @SerializedName("lightAssetsFileName")
    val lightAssetsFileName: String? = null,
    @SerializedName("themeGroup")
    val themeGroup: Int = 100
)
