/*
 * Embeds two JSON tables as string constants and exposes each one as a JSONArray that is parsed on
 * first access. The theme table maps a theme group number to an assets directory and the dark and
 * light theme package file names for that group. The wallpaper table lists wallpapers by position,
 * each with a key, a display name and resource names for a thumbnail and for horizontal and
 * vertical backgrounds.
 */
package net.fennora.sytaren.theme

import org.json.JSONArray

/**
 * The JSON is only parsed by THEME_CONFIG_JSON_ARRAY, so a syntax error here shows up as a
 * JSONException on first access to that property, not when the class loads.
 */
private const val THEME_CONFIG: String = """
    [
      {
        "themeGroup": 200,
        "assetsDir": "theme",
        "darkAssetsFileName": "",
        "lightAssetsFileName": "theme_light.apk"
      },
      {
        "themeGroup": 300,
        "assetsDir": "theme_wl",
        "darkAssetsFileName": "theme_dark.apk",
        "lightAssetsFileName": "theme_light.apk"
      },
      {
        "themeGroup": 400,
        "assetsDir": "theme_apfu02",
        "darkAssetsFileName": "theme_dark.apk",
        "lightAssetsFileName": "theme_light.apk"
      },
      {
        "themeGroup": 500,
        "assetsDir": "theme_jd",
        "darkAssetsFileName": "theme_dark.apk",
        "lightAssetsFileName": "theme_light.apk"
      }
    ]
"""

/**
 * position runs from 0 to 3 in array order; the thumbnail, horizontal and vertical fields hold
 * resource names as plain strings.
 */
private const val WALLPAPER_CONFIG: String = """
    [
        {
            "position":0,
            "key": "xclt",
            "name": "彩色线条",
            "thumbnail": "theme_ivi_personal_wallpaper_xsxt_thumbnail",
            "horizontal": "theme_ivi_home_img_horizontalbg",
            "vertical": "theme_ivi_home_img_verticalbg"
        },
        {
            "position":1,
            "key": "lsmf",
            "name": "炫彩流体",
            "thumbnail": "theme_ivi_personal_wallpaper_xclt_thumbnail",
            "horizontal": "theme_ivi_home_img_xclt_horizontalbg",
            "vertical": "theme_ivi_home_img_xclt_verticalbg"
        },
        {
            "position":2,
            "key": "jjhb",
            "name": "极简黑白",
            "thumbnail": "theme_ivi_personal_wallpaper_jjhb_thumbnail",
            "horizontal": "theme_ivi_home_img_jjhb_horizontalbg",
            "vertical": "theme_ivi_home_img_jjhb_verticalbg"
        },
        {
            "position":3,
            "key": "jxxq",
            "name": "简系星球",
            "thumbnail": "theme_ivi_personal_wallpaper_jxxq_thumbnail",
            "horizontal": "theme_ivi_home_img_jxxq_horizontalbg",
            "vertical": "theme_ivi_home_img_jxxq_verticalbg"
        }
    ]
"""

/**
 * lazy uses its default synchronized mode, so the array is built once and every caller shares the
 * same mutable JSONArray instance.
 */
val THEME_CONFIG_JSON_ARRAY: JSONArray by lazy {
    JSONArray(THEME_CONFIG)
}

val WALLPAPER_CONFIG_JSON_ARRAY: JSONArray by lazy {
    JSONArray(WALLPAPER_CONFIG)
}
