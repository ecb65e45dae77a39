/*
 * Holds one configuration record that Gson fills from JSON, matching each key through the
 * @SerializedName annotation on its property. Most entries are Boolean switches, while others are
 * Int, String, nested config objects, or lists of theme and wallpaper configs, so a single parse
 * builds the whole tree. Every property is nullable: a key that is absent from the JSON, or set to
 * null there, leaves its property null, so each reader must choose its own default.
 */
package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

data class EcConfigData(
	@SerializedName("showPoiSelectOnNi")
	val showPoiSelectOnNi: Boolean?,
	@SerializedName("supportAboutPage")
	val supportAboutPage: Boolean?,
	@SerializedName("supportAutoAimless")
	val supportAutoAimless: Boolean?,
	@SerializedName("supportBluetoothShade")
	val supportBluetoothShade: Boolean?,
	@SerializedName("supportBluetoothVoice")
	val supportBluetoothVoice: Boolean?,
	@SerializedName("supportBrowser")
	val supportBrowser: Boolean?,
	@SerializedName("supportCarCustomTheme")
	val supportCarCustomTheme: Boolean?,
	@SerializedName("supportCarSlideBar")
	val supportCarSlideBar: Boolean?,
	@SerializedName("supportCarStatusBar")
	val supportCarStatusBar: Boolean?,
	@SerializedName("supportLockscreenFloating")
	val supportLockscreenFloating: Boolean?,
	@SerializedName("supportDisplayVehicleSpeed")
	val supportDisplayVehicleSpeed: Boolean?,
	@SerializedName("supportConnect")
	val supportConnect: Int?,
	@SerializedName("supportContactUs")
	val supportContactUs: Boolean?,
	@SerializedName("supportDebuggingCheck")
	val supportDebuggingCheck: Boolean?,
	@SerializedName("supportDisconnection")
	val supportDisconnection: Boolean?,
	@SerializedName("supportEcSetting")
	val supportEcSetting: Boolean?,
	@SerializedName("supportExitNaviWhenDisconnectEc")
	val supportExitNaviWhenDisconnectEc: Boolean?,
	@SerializedName("supportFunction")
	val supportFunction: Int?,
	@SerializedName("supportHUD")
	val supportHUD: Boolean?,
	@SerializedName("supportLocalMusic")
	val supportLocalMusic: Boolean?,
	@SerializedName("supportLogin")
	val supportLogin: Boolean?,
	@SerializedName("supportMainTitle")
	val supportMainTitle: Boolean?,
	@SerializedName("supportMotoHome")
	val supportMotoHome: Boolean?,
	@SerializedName("supportNavi")
	val supportNavi: Boolean?,
	@SerializedName("supportNaviMode")
	val supportNaviMode: Int?,
	@SerializedName("supportNetShare")
	val supportNetShare: Boolean?,
	@SerializedName("supportNiMessageNotice")
	val supportNiMessageNotice: Boolean?,
	@SerializedName("supportOpenDebugLayer")
	val supportOpenDebugLayer: Boolean?,
	@SerializedName("supportOtaUpdateAllOnly")
	val supportOtaUpdateAllOnly: Boolean?,
	@SerializedName("supportDisplayDisclaimer")
	var supportDisplayDisclaimer: Boolean?,
	@SerializedName("supportPhoneSpeech")
	val supportPhoneSpeech: Boolean?,
	@SerializedName("supportPhoneStatusBarBack")
	val supportPhoneStatusBarBack: Boolean?,
	@SerializedName("supportQQMusic")
	val supportQQMusic: Boolean?,
	@SerializedName("supportQuitMirror")
	val supportQuitMirror: Boolean?,
	@SerializedName("supportReadPhoneStatePermission")
	val supportReadPhoneStatePermission: Boolean?,
	@SerializedName("supportScreenMirror")
	val supportScreenMirror: Boolean?,
	@SerializedName("supportSDKDispatcher")
	val supportSDKDispatcher: Boolean?,
	@SerializedName("supportSettingTheme")
	val supportSettingTheme: Boolean?,
	@SerializedName("supportSettingWallpaper")
	val supportSettingWallpaper: Boolean?,
	@SerializedName("supportSpeechEngine")
	val supportSpeechEngine: Int?,
	@SerializedName("supportStandardBluetoothEc")
	val supportStandardBluetoothEc: Boolean?,
	@SerializedName("supportTalkie")
	val supportTalkie: Boolean?,
	@SerializedName("supportTelephone")
	val supportTelephone: Boolean?,
	@SerializedName("supportThirdApp")
	val supportThirdApp: Boolean?,
	@SerializedName("supportThirdKeyConfig")
	val supportThirdKeyConfig: Boolean?,
	@SerializedName("supportTouchTips")
	val supportTouchTips: Boolean?,
	@SerializedName("supportTrueMirrorMode")
	val supportTrueMirrorMode: Boolean?,
	@SerializedName("supportUpdateApp")
	val supportUpdateApp: Boolean?,
	@SerializedName("supportUseHelp")
	val supportUseHelp: Boolean?,
	@SerializedName("supportVerifyFlavor")
	val supportVerifyFlavor: Boolean?,
	@SerializedName("supportWakeUp")
	val supportWakeUp: Boolean?,
	@SerializedName("supportWakeUpViaPhoneMic")
	val supportWakeUpViaPhoneMic: Boolean?,
	@SerializedName("supportWeather")
	val supportWeather: Boolean?,
	@SerializedName("supportWechatSendDestination")
	val supportWechatSendDestination: Boolean?,
	@SerializedName("supportXMLY")
	val supportXMLY: Boolean?,
	@SerializedName("projectType")
	val projectType: Int?,
	@SerializedName("showConnectTypeBySettingOnly")
	val showConnectTypeBySettingOnly: Boolean?,
	@SerializedName("wakeUpWord")
	val wakeUpWord: String?,
	@SerializedName("antiDisconnection")
	val antiDisconnection: String?,
	@SerializedName("supportBroadcastTTSByNav")
	val supportBroadcastTTSByNav: Boolean?,
	@SerializedName("supportAntiDisconnectionOnMap")
	val supportAntiDisconnectionOnMap: Boolean?,
	@SerializedName("homePageType")
	val homePageType: Int?,
	@SerializedName("defaultDisclaimers")
	var defaultDisclaimers: String?,
	@SerializedName("defaultInstructionsForUse")
	var defaultInstructionsForUse: String?,
	@SerializedName("thirdKey")
	val thirdKey: EcThirdKeyConfig?,
	@SerializedName("ui")
	val ui: EcUiConfig?,
	@SerializedName("vm")
	val vm: EcVmConfig?,
	@SerializedName("themes")
	val themes: List<EcThemeConfig>?,
	@SerializedName("wallpapers")
	val wallpapers: List<EcWallpaperConfig>?
)
