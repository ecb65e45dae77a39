/*
 * VMBridge is a process-wide singleton that forwards each VMBridgeInterface call to an
 * implementation class loaded by reflection when the singleton is built. If that load fails, each
 * forwarded method does nothing or returns a fixed fallback: false, 0, 1 for the VM id, true for
 * isRomNotInstalled, null, an empty string or a new empty list. Alongside the forwarding, it nests
 * the callback types and data holders the interface uses. These include the install status codes
 * and their log names, a VM size bean that round-trips through JSON, and InstallAppInfo, which
 * gives each package name a stable numeric page code held in two static maps. One static app
 * callback slot is filled by setVmAppCallback and notified by onShowVmInnerPage.
 */
package net.fennora.sytaren.bridge;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Size;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class VMBridge implements VMBridgeInterface {
	private static final String TAG = "VMBridge";

	//虚拟化连接类型
	public static final String CONNECT_TYPE_STANDARD = "STANDARD";
	public static final String CONNECT_TYPE_DA = "DA";

	//虚拟化安装状态
	public static final int INSTALL_STATUS_DEFAULT = 0;//不做操作
	public static final int INSTALL_STATUS_START = 1;//开始安装
	public static final int INSTALL_STATUS_SUCCESS = 2;//安装成功
	public static final int INSTALL_STATUS_FAILED = 3;//安装失败
	public static final int INSTALL_STATUS_FAILED_VM_NOT_RUNNING = 4;//主机运行状态不对
	public static final int INSTALL_STATUS_FAILED_GET_WHITE_APPS = 5;//获取安装白名单失败
	public static final int INSTALL_STATUS_WAITING = 6;//等待安装

	public static final String LAUNCHER_PACKAGE_NAME = "com.android.launcher3";

	public static final boolean DEMO_MODE = false;

	/**
	 * Created on the first getImpl call and never reassigned afterwards, since only getImpl writes
	 * it.
	 */
	private static VMBridge sInstance = null;
	@Nullable
	private VMBridgeInterface mImpl;

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the class lock, stops two threads that both saw null from each building an instance.
	 */
	public static VMBridge getImpl() {
		if (sInstance == null) {
			synchronized (VMBridge.class) {
				if (sInstance == null) {
					sInstance = new VMBridge();
				}
			}
		}
		return sInstance;
	}

	/**
	 * getResolution and setResolution return nothing, so any width and height they produce can
	 * only come back through this callback, registered with setResolutionCallback.
	 */
	public interface ResolutionCallback {

		void onGetResolution(@NonNull String type, String width, String height);

		void onSetResolution(@NonNull String type, String width, String height);
	}

	// The implementation class is looked up by name: "<this class>Impl"
	private VMBridge() {
		// Class.getName() gives the fully qualified name, so this looks up
		// "net.fennora.sytaren.bridge.VMBridgeImpl"; renaming or moving this class changes the
		// name searched for.
		String implSimpleName = String.format("%sImpl", getClass().getName());
		// newInstance needs a public no-argument constructor on the looked-up class.
		try {
			mImpl = (VMBridgeInterface) Class.forName(implSimpleName).newInstance();
		} catch (Exception e) {
			L.e(TAG, String.format("not support %s", implSimpleName));
		}
	}

	@Override
	public void initialize(@NonNull Application context, boolean multiVM) {
		if (mImpl != null) {
			mImpl.initialize(context, multiVM);
		}
	}

	@Override
	public int getVmId() {
		if (mImpl != null) {
			return mImpl.getVmId();
		}
		// Without an implementation the VM id reported is 1, not 0.
		return 1;
	}

	@Override
	public void createVMInner() {
		if (mImpl != null) {
			mImpl.createVMInner();
		}
	}

	@Override
	public boolean installVMInner(@NonNull File path) {
		if (mImpl != null) {
			return mImpl.installVMInner(path);
		}
		return false;
	}

	@Override
	public void startVMInner(Size mainSize, int dpi, int vmId) {
		if (mImpl != null) {
			mImpl.startVMInner(mainSize, dpi, vmId);
		}
	}

	@Override
	public void startVMInner(Size mainSize, int dpi, int vmId, String supportVmSwitch) {
		if (mImpl != null) {
			mImpl.startVMInner(mainSize, dpi, vmId, supportVmSwitch);
		}
	}

	@Override
	public void deleteVMOSInner() {
		if (mImpl != null) {
			mImpl.deleteVMOSInner();
		}
	}

	@Override
	public float getVmSdkVersionCode() {
		if (mImpl != null) {
			return mImpl.getVmSdkVersionCode();
		}
		return 0;
	}

	@Override
	public float getInstalledRomVersionCode() {
		if (mImpl != null) {
			return mImpl.getInstalledRomVersionCode();
		}
		return 0;
	}

	@Override
	public int getRomType() {
		if (mImpl != null) {
			return mImpl.getRomType();
		}
		return 0;
	}


	@Override
	public void release() {
		if (mImpl != null) {
			mImpl.release();
		}
	}

	@Override
	public boolean supportVM() {
		if (mImpl != null) {
			return mImpl.supportVM();
		}
		return false;
	}

	@Override
	public void checkDeviceLevel(String layoutLevel) {
		if (mImpl != null) {
			mImpl.checkDeviceLevel(layoutLevel);
		}
	}

	@Override
	public boolean isLaunching() {
		if (mImpl != null) {
			return mImpl.isLaunching();
		}
		return false;
	}

	@Override
	public boolean isRunning() {
		if (mImpl != null) {
			return mImpl.isRunning();
		}
		return false;
	}

	@Override
	public boolean isRomInstalling() {
		if (mImpl != null) {
			return mImpl.isRomInstalling();
		}
		return false;
	}

	@Override
	public boolean isRomNotInstalled() {
		if (mImpl != null) {
			return mImpl.isRomNotInstalled();
		}
		// The fallback is true, so without an implementation callers see the ROM as not installed,
		// matching supportVM returning false.
		return true;
	}

	@Override
	public boolean forceStopApp(List<InstallAppInfo> appInfos) {
		if (mImpl != null) {
			return mImpl.forceStopApp(appInfos);
		}
		return false;
	}

	@Override
	public boolean forceStopApp(String packageName) {
		if (mImpl != null) {
			return mImpl.forceStopApp(packageName);
		}
		return false;
	}

	@Override
	public boolean isVmMusicPlaying() {
		if (mImpl != null) {
			return mImpl.isVmMusicPlaying();
		}
		return false;
	}

	@Override
	public void refreshMusicInfo() {
		if (mImpl != null) {
			mImpl.refreshMusicInfo();
		}
	}

	@Override
	public void controlMusic(String action) {
		if (mImpl != null) {
			mImpl.controlMusic(action);
		}
	}

	@Override
	public void registerMusicInfoStatusCallback(@NonNull VmMusicInfoStatusCallback callback) {
		if (mImpl != null) {
			mImpl.registerMusicInfoStatusCallback(callback);
		}
	}

	@Override
	public void unregisterMusicInfoStatusCallback(@NonNull VmMusicInfoStatusCallback callback) {
		if (mImpl != null) {
			mImpl.unregisterMusicInfoStatusCallback(callback);
		}
	}

	@Override
	public void setProcessStatusCallback(@Nullable VmProcessStatusCallback callback) {
		if (mImpl != null) {
			mImpl.setProcessStatusCallback(callback);
		}
	}

	@Override
	public void syncMusicInfo2Car() {
		if (mImpl != null) {
			mImpl.syncMusicInfo2Car();
		}
	}

	@Override
	public void setUpdateMediaMetadataPackages(@NonNull List<String> packageNames) {
		if (mImpl != null) {
			mImpl.setUpdateMediaMetadataPackages(packageNames);
		}
	}

	@Override
	public void setRequestPermissionPageStatusCallback(@Nullable OnRequestPermissionPageStatusCallback callback) {
		if (mImpl != null) {
			mImpl.setRequestPermissionPageStatusCallback(callback);
		}
	}

	@Override
	public void loadSupportVmSwitch(String supportVmSwitch) {
		if (mImpl != null) {
			mImpl.loadSupportVmSwitch(supportVmSwitch);
		}
	}

	@Override
	public void registerVmSwitchStatusCallback(@NonNull VmSwitchStatusCallback callback) {
		if (mImpl != null) {
			mImpl.registerVmSwitchStatusCallback(callback);
		}
	}

	@Override
	public void unregisterVmSwitchStatusCallback(@NonNull VmSwitchStatusCallback callback) {
		if (mImpl != null) {
			mImpl.unregisterVmSwitchStatusCallback(callback);
		}
	}

	@Override
	public void setPermissionRequestCallback(@Nullable PermissionRequestCallback callback) {
		if (mImpl != null) {
			mImpl.setPermissionRequestCallback(callback);
		}
	}

	@Override
	public void setSpeechAliveCallback(@Nullable SpeechAliveCallback callback) {
		if (mImpl != null) {
			mImpl.setSpeechAliveCallback(callback);
		}
	}

	@Override
	public void setResolution(@NonNull String type, String width, String height) {
		if (mImpl != null) {
			mImpl.setResolution(type, width, height);
		}
	}

	@Override
	public void getResolution(@NonNull String type) {
		if (mImpl != null) {
			mImpl.getResolution(type);
		}
	}

	@Override
	public void setResolutionCallback(@Nullable ResolutionCallback callback) {
		if (mImpl != null) {
			mImpl.setResolutionCallback(callback);
		}
	}

	@Override
	public SurfaceView getVMSurfaceView(Context context) {
		if (mImpl != null) {
			return mImpl.getVMSurfaceView(context);
		}
		return null;
	}

	@Override
	public void releaseSurfaceView() {
		if (mImpl != null) {
			mImpl.releaseSurfaceView();
		}
	}

	@Override
	public void prepareVMSurfaceView(Size size) {
		if (mImpl != null) {
			mImpl.prepareVMSurfaceView(size);
		}
	}

	@Override
	public void restoreWhiteInstallPackageNameList(Context context, int delay, List<String> packageNames){
		if (mImpl != null) {
			mImpl.restoreWhiteInstallPackageNameList(context, delay, packageNames);
		}
	}

	@Override
	public void setAutoImportImeFromRom(boolean enable){
		if (mImpl != null) {
			mImpl.setAutoImportImeFromRom(enable);
		}
	}

	@Override
	public void dispatchKeyEvent(int keyCode) {
		if (mImpl != null) {
			mImpl.dispatchKeyEvent(keyCode);
		}
	}

	@Override
	public void mediaDispatch(String mediaAction) {
		if (mImpl != null) {
			mImpl.mediaDispatch(mediaAction);
		}
	}

	@Override
	public void setVmMute(boolean mute, String flag) {
		if (mImpl != null) {
			mImpl.setVmMute(mute, flag);
		}
	}

	@Override
	public void disableVM() {
		if (mImpl != null) {
			mImpl.disableVM();
		}
	}

	@Override
	public void enableVM() {
		if (mImpl != null) {
			mImpl.enableVM();
		}
	}

	@Override
	public void exportLog(Context context, String path) {
		if (mImpl != null) {
			mImpl.exportLog(context, path);
		}
	}

	@Override
	public void releaseView() {
		if (mImpl != null) {
			mImpl.releaseView();
		}
	}

	@Override
	public boolean isLauncherForeground() {
		if (mImpl != null) {
			return mImpl.isLauncherForeground();
		}
		return false;
	}

	@Override
	public boolean isAllowUseVmPhoneOnly() {
		if (mImpl != null) {
			return mImpl.isAllowUseVmPhoneOnly();
		}
		return false;
	}

	@Nullable
	@Override
	public String getForegroundPackageName() {
		if(mImpl != null){
			return mImpl.getForegroundPackageName();
		}
		return null;
	}

	@Nullable
	@Override
	public String getForegroundActivityName() {
		if(mImpl != null){
			return mImpl.getForegroundActivityName();
		}
		return null;
	}

	@Override
	public void registerAppInstallCallback(AppInstallCallback callback) {
		if(mImpl != null){
			mImpl.registerAppInstallCallback(callback);
		}
	}

	@Override
	public void unRegisterAppInstallCallback(AppInstallCallback callback) {
		if(mImpl != null){
			mImpl.unRegisterAppInstallCallback(callback);
		}
	}

	@Override
	public void installApk(InstallAppInfo vmInstallApp) {
		if(mImpl != null){
			mImpl.installApk(vmInstallApp);
		}
	}

	@Override
	public void uninstallApk(String packageName) {
		if(mImpl != null){
			mImpl.uninstallApk(packageName);
		}
	}

	@Override
	@NonNull
	public List<InstallAppInfo> getVmInstalledAppList() {
		if (mImpl != null) {
			return mImpl.getVmInstalledAppList();
		}
		// A new list is built on each call, which keeps the @NonNull promise and lets callers
		// change the result freely.
		return new ArrayList<>();
	}

	@Override
	public List<String> getRunningAppOrderList() {
		if (mImpl != null) {
			return mImpl.getRunningAppOrderList();
		}
		// Unlike getVmInstalledAppList, this fallback is null, so callers need a null check.
		return null;
	}

	@Override
	public void launchApp(String pkgName) {
		if (mImpl != null) {
			mImpl.launchApp(pkgName);
		}
	}

	@Override
	public String getInstalledAppPath(String packageName) {
		if (mImpl != null) {
			return mImpl.getInstalledAppPath(packageName);
		}
		// Fallback is an empty string rather than null; getVmRootDir below does the same.
		return "";
	}

	@Override
	public void shutdown() {
		if (mImpl != null) {
			mImpl.shutdown();
		}
	}

	@Override
	public void setVmWallpaper(String appIconPath) {
		if (mImpl != null) {
			mImpl.setVmWallpaper(appIconPath);
		}
	}

	@Override
	public void changeOrientation(int orientationPortrait) {
		if (mImpl != null) {
			mImpl.changeOrientation(orientationPortrait);
		}
	}

	@Override
	public VMSizeBean getLastSize() {
		if (mImpl != null) {
			return mImpl.getLastSize();
		}
		return null;
	}

	@Override
	public boolean writeLog(String content, boolean isCreate) {
		if (mImpl != null) {
			return mImpl.writeLog(content, isCreate);
		}
		return false;
	}

	@Override
	public void setMessageCallback(VmMessageCallback callback) {
		if (mImpl != null) {
			mImpl.setMessageCallback(callback);
		}
	}

	@Override
	public void setVmFuncCallback(VmFuncCallback callback){
		if (mImpl != null) {
			mImpl.setVmFuncCallback(callback);
		}
	}

	@Override
	public String getVmRootDir() {
		if (mImpl != null) {
			return mImpl.getVmRootDir();
		}
		return "";
	}

	@Override
	public void sendPageStatus(boolean isOnScreen) {
		if (mImpl != null) {
			mImpl.sendPageStatus(isOnScreen);
		}
	}

	@Override
	public int convertVmInstallState(int installState) {
		if (mImpl != null) {
			return mImpl.convertVmInstallState(installState);
		}
		// Without an implementation every state converts to 0, which equals
		// INSTALL_STATUS_DEFAULT.
		return 0;
	}

	@Override
	public void setCurrentMusicSourceWithCallback(CurrentMusicSourceCallback mCurrentMusicSourceCallback) {
		if (mImpl != null) {
			mImpl.setCurrentMusicSourceWithCallback(mCurrentMusicSourceCallback);
		}
	}

	/**
	 * Maps INSTALL_STATUS_* codes to log labels; for example 6 gives "STATUS_WAITING_INSTALL", and
	 * 0 or any unknown code such as 42 gives "STATUS_DEFAULT".
	 */
	public static String formatInstallState(int state) {
		switch (state) {
			case INSTALL_STATUS_START:
				return "STATUS_START";
			case INSTALL_STATUS_SUCCESS:
				return "STATUS_SUCCESS";
			case INSTALL_STATUS_FAILED:
				return "STATUS_FAILED";
			case INSTALL_STATUS_FAILED_VM_NOT_RUNNING:
				return "STATUS_FAILED_VM_NOT_RUNNING";
			case INSTALL_STATUS_FAILED_GET_WHITE_APPS:
				return "STATUS_FAILED_GET_WHITE_APPS";
			case INSTALL_STATUS_WAITING:
				return "STATUS_WAITING_INSTALL";
			default:
				return "STATUS_DEFAULT";
		}
	}

	/**
	 * Both handlers only log under the tag a subclass supplies, so subclasses override the events
	 * they act on and must always implement TAG.
	 */
	public static abstract class AppInstallCallback {

		public void onInstallAppState(String packageName, int state) {
			L.d(TAG(), "onInstallAppState: packageName=" + packageName + " ,state=" + state);
		}

		public void onUnInstallAppState(String packageName, int state) {
			L.d(TAG(), "onUnInstallAppState: packageName=" + packageName + " ,state=" + state);
		}

		abstract public String TAG();
	}

	/**
	 * Every handler is an empty default, so a subclass overrides only the download events it
	 * needs; progress is carried as int byte counts.
	 */
	public static abstract class VmRomDownloadListener {

		public void pending(VmRomInfoBean task , int soFarBytes, int totalBytes) {
		}

		public void connected(VmRomInfoBean task , boolean isResume, int soFarBytes, int totalBytes) {
		}

		public void onProgress(VmRomInfoBean task , int soFarBytes, int totalBytes) {
		}

		public void paused(VmRomInfoBean task , int soFarBytes, int totalBytes) {
		}

		public void error(VmRomInfoBean task , int errorType) {
		}

		public void completed(VmRomInfoBean task) {
		}

		/**
		 * Numbered 1 to 5; these are plain static ints, not final.
		 */
		public static int ERROR_TASK_NULL = 1;
		public static int ERROR_DOWNLOAD_EXCEPTION = 2;
		public static int ERROR_DOWNLOAD_WARN = 3;
		public static int ERROR_DOWNLOAD_EXCEPTION_OUT_OF_SPACE = 4;
		public static int ERROR_DOWNLOAD_EXCEPTION_DISCONNECT_INTERNET = 5;
	}

	/**
	 * Describes one ROM package: where it is, its version, its size in bytes, whether an update is
	 * forced and its checksum text.
	 */
	public static class VmRomInfoBean{

		public VmRomInfoBean(String romName, String romPath, String category, float versionCode, int totalBytes, boolean forceUpdate, String md5Num,String description) {
			this.romName = romName;
			this.romPath = romPath;
			this.category = category;
			this.versionCode = versionCode;
			this.totalBytes = totalBytes;
			this.forceUpdate = forceUpdate;
			this.md5Num = md5Num;
			this.description = description;
		}

		public String romName;
		public String romPath;
		public String category;
		public float versionCode;
		public int totalBytes;
		public boolean forceUpdate;
		public String md5Num;

		public String description;

		@Override
		public String toString() {
			return "VmRomInfoBean{" +
					"romName='" + romName + "'" +
					"romPath='" + romPath + '\'' +
					", category='" + category + '\'' +
					", versionCode='" + versionCode + '\'' +
					", totalBytes=" + totalBytes +
					", forceUpdate=" + forceUpdate +
					", md5Num=" + md5Num +
					", description=" + description +
					'}';
		}
	}

	/**
	 * onStartVmProgress is silent by default, while the error, boot, shutdown and resume events
	 * only log under the subclass's TAG.
	 */
	public static abstract class VmMessageCallback {

		public void onStartVmProgress(StartVmStep step, int progress) {
		}

		public void onStartVmError(StartVmStep step, int errorCode, String errorMsg) {
			L.d(TAG(), "onStartVmError() state:" + step + ", message:" + errorMsg);
		}

		public void onBootCompleted() {
			L.d(TAG(), "onBootCompleted");
		}

		public void onVmShutDown(){
			L.d(TAG(), "onVmShutDown");
		}

		public void onAppResume(String pkgName) {
			L.d(TAG(), "onAppResume: " + pkgName);
		}

		abstract public String TAG();
	}

	/**
	 * The ROM info passed to toUpdateRomInfo may be null; the default does nothing.
	 */
	public static abstract class UpdateRomCallback {
		public void toUpdateRomInfo(@Nullable VmRomInfoBean result) {
		}
	}
	public static abstract class VmAppCallback{

		public void onShowVmInnerPage(boolean isShow) {
			L.d(TAG(), "onShowVmInnerPage: " + isShow);
		}

		abstract public String TAG();
	}

	/**
	 * A single global slot: each setVmAppCallback call replaces the previous callback, and null
	 * clears it.
	 */
	public static VmAppCallback mVmAppCallback;

	public static void setVmAppCallback(VmAppCallback vmAppCallback) {
		mVmAppCallback = vmAppCallback;
	}

	/**
	 * Always logs, then passes the flag on only if a callback is set, so calling it before
	 * setVmAppCallback is harmless.
	 */
	public static void onShowVmInnerPage(boolean isShow) {
		L.d(TAG,"onShowVmInnerPage: "+ isShow);
		if(mVmAppCallback != null){
			mVmAppCallback.onShowVmInnerPage(isShow);
		}
	}

	/**
	 * Stages reported through VmMessageCallback's progress and error events.
	 */
	public enum StartVmStep {
		DownloadOnline, ExtraFromAsset, Install, Launch, Running, UnKonw
	}

	/**
	 * Defaults only log under the subclass's TAG.
	 */
	public static abstract class VmFuncCallback {

		public void cancelStartVM(){
			L.d(TAG(), "cancelStartVM: ");
		}

		public void reStartVM(){
			L.d(TAG(), "reStartVM: ");
		}

		public void setIsVmNaviSpeaking(boolean value){
			L.d(TAG(), "setIsVmNaviSpeaking: " + value);
		}

		abstract public String TAG();
	}

	/**
	 * Holds the VM display size and densities. toString writes it as a JSON object and
	 * parseJsonStr reads that form back, so the two must keep the same five keys.
	 */
	public static class VMSizeBean {
		public int width;
		public int height;
		public int dpi;
		public int dpiLogic;

		public boolean isDAProduct = false;

		@Override
		public String toString() {
			// For width 1920, height 720, dpi 240, dpiLogic 160 and isDAProduct false, the output
			// is {"width":1920,"height":720,"dpi":240,"dpiLogic":160,"isDAProduct":false}. Each
			// call also logs the result.
			JSONObject jo = new JSONObject();
			// The catch exists because put declares JSONException; the values written here are
			// ints and a boolean.
			try {
				jo.put("width", width);
				jo.put("height", height);
				jo.put("dpi", dpi);
				jo.put("dpiLogic", dpiLogic);
				jo.put("isDAProduct", isDAProduct);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = jo.toString();
			L.d(TAG, "VMSizeBean: toString" + result);
			return result;
		}

		/**
		 * A null or empty string returns null, and so does text that is not a JSON object, because
		 * result is only assigned after parsing succeeds. Missing or non-numeric keys become 0 or
		 * false; for example, {"width":800} gives width 800 and every other field 0 or false.
		 */
		public static VMSizeBean parseJsonStr(String strSizeInfo) {
			VMSizeBean result = null;
			if (!TextUtils.isEmpty(strSizeInfo)) {
				try {
					JSONObject sizeInfo = new JSONObject(strSizeInfo);
					result = new VMSizeBean();
					result.width = sizeInfo.optInt("width", 0);
					result.height = sizeInfo.optInt("height", 0);
					result.dpi = sizeInfo.optInt("dpi", 0);
					result.dpiLogic = sizeInfo.optInt("dpiLogic", 0);
					result.isDAProduct = sizeInfo.optBoolean("isDAProduct", false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
	}

	/**
	 * Describes one app that can be installed in the VM. Each distinct package name gets a numeric
	 * page code that stays the same for every instance in the process. Equality and hashing use
	 * only the package name.
	 */
	public static class InstallAppInfo {
		public final static int STATUS_UNINSTALL_ED = 0; //未安装
		public final static int STATUS_INSTALL_ING = 1;  //安装中
		public final static int STATUS_INSTALL_ED = 2;  //已安装
		public final static int STATUS_UNINSTALL_ING = 3; //卸载中
		public final static int STATUS_HAS_UPDATE = 4; //有新版本
		public final static int STATUS_UNINSTALL_ED_ON_PHONE = 5; //未安装到车机
		public final static int STATUS_WAITING_INSTALL = 6; //等待安装
		public final static int STATUS_WAITING_UNINSTALL = 7; //等待卸载
		public final static int STATUS_DOWNLOADING = 8; //下载中
		public final static int STATUS_DOWNLOAD_PAUSED = 9; //下载暂停

		/**
		 * Page codes start just above this base, because generateAppPage calls incrementAndGet
		 * before using the value.
		 */
		public final static int APP_START_PAGE = 200000;

		private static AtomicInteger mPageCode = new AtomicInteger(APP_START_PAGE);
		/**
		 * The two maps are kept as mirror images: package name to code, and code to package name.
		 * Only generateAppPage adds entries, and nothing here removes them.
		 */
		private static HashMap<String, Integer> mPageCodeMap = new HashMap<>();
		private static HashMap<Integer, String> mPageCodeMirrorMap = new HashMap<>();

		public String appName;
		public String packageName;
		public int versionCode;
		public String versionName;
		/**
		 * The full set of values is the STATUS_* constants above, 0 to 9; formatVmInstallState
		 * gives their log names.
		 */
		public int vmInstallState; //0:未安装，1:安装中，2:已安装 3:卸载中
		public int ecpAppPage;
		public String iconPath;
		public String downloadPath;
		public String officialWeb;
		public int type;
		public long size;
		public int sortIndex;
		public String localApkPath;//本地路径
		public int progress;//进度 %

		/**
		 * ecpAppPage is not passed in but derived from packageName, which must be non-null because
		 * it is used as a map key and later in equals. localApkPath and progress keep their
		 * defaults.
		 */
		public InstallAppInfo(String appName, @NonNull String packageName, int versionCode, String versionName, int vmInstallState, String iconPath, String downloadPath, String officialWeb, int type, long size, int sortIndex) {
			this.appName = appName;
			this.packageName = packageName;
			this.versionCode = versionCode;
			this.versionName = versionName;
			this.vmInstallState = vmInstallState;
			// Example: in a fresh process, "a.b" gets 200001, then "c.d" gets 200002, and a later
			// instance for "a.b" gets 200001 again.
			this.ecpAppPage = generateAppPage(packageName);
			this.iconPath = iconPath;
			this.downloadPath = downloadPath;
			this.officialWeb = officialWeb;
			this.type = type;
			this.size = size;
			this.sortIndex = sortIndex;
		}

		/**
		 * Copies every field except localApkPath, and reuses the page code instead of generating
		 * one. A null argument leaves all fields at their defaults, including a null packageName.
		 */
		public InstallAppInfo(InstallAppInfo appInfo) {
			if (appInfo != null) {
				this.appName = appInfo.appName;
				this.packageName = appInfo.packageName;
				this.versionCode = appInfo.versionCode;
				this.versionName = appInfo.versionName;
				this.vmInstallState = appInfo.vmInstallState;
				this.ecpAppPage = appInfo.ecpAppPage;
				this.iconPath = appInfo.iconPath;
				this.downloadPath = appInfo.downloadPath;
				this.officialWeb = appInfo.officialWeb;
				this.type = appInfo.type;
				this.size = appInfo.size;
				this.sortIndex = appInfo.sortIndex;
				this.progress = appInfo.progress;
			}
		}

		@NonNull
		@Override
		public String toString() {
			// type is printed in hexadecimal, and the install state is printed by name through
			// formatVmInstallState.
			return "{" + ecpAppPage + ", " + appName + ", " + packageName + ", " + versionCode + ", " + versionName + ", " + size + ", " + formatVmInstallState(vmInstallState) + ", " + Integer.toHexString(type) + ", " + sortIndex + ", " + size + ", " + progress + "}";
		}

		/**
		 * Two entries for the same package are equal even if their versions or states differ, so
		 * list and set lookups match by package alone. The receiver's packageName must be non-null
		 * here.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			InstallAppInfo that = (InstallAppInfo) o;

			return this.packageName.equals(that.packageName);
		}

		@Override
		public int hashCode() {

			// Hashes the same single field that equals compares, keeping the two consistent for
			// HashMap and HashSet use.
			return Objects.hash(packageName);
		}

		/**
		 * Returns -1 for a package that has never been through an InstallAppInfo constructor.
		 */
		public static int getEcpAppPage(String packageName) {
			if (mPageCodeMap.containsKey(packageName)) {
				return mPageCodeMap.get(packageName);
			}
			return -1;
		}

		/**
		 * Reverse lookup; returns an empty string for an unknown code.
		 */
		public static String getPackageName(int ecpAppPage) {
			if (mPageCodeMirrorMap.containsKey(ecpAppPage)) {
				return mPageCodeMirrorMap.get(ecpAppPage);
			}
			return "";
		}

		/**
		 * Synchronized so that the check and the two inserts happen as one step: two threads
		 * registering the same new package get the same code, and the maps never disagree.
		 */
		private static synchronized int generateAppPage(@NonNull String packageName) {
			if (mPageCodeMap.containsKey(packageName)) {
				return mPageCodeMap.get(packageName);
			}
			int mCode = mPageCode.incrementAndGet();
			mPageCodeMap.put(packageName, mCode);
			mPageCodeMirrorMap.put(mCode, packageName);
			return mCode;
		}

		/**
		 * STATUS_UNINSTALL_ED shares its branch with default, so any unknown state, for example
		 * 42, prints as "UNINSTALL_ED".
		 */
		private static String formatVmInstallState(int state) {
			String result = "";
			switch (state) {
				case STATUS_UNINSTALL_ED:
				default:
					result = "UNINSTALL_ED";
					break;
				case STATUS_INSTALL_ED:
					result = "INSTALL_ED";
					break;
				case STATUS_INSTALL_ING:
					result = "INSTALL_ING";
					break;
				case STATUS_UNINSTALL_ING:
					result = "UNINSTALL_ING";
					break;
				case STATUS_HAS_UPDATE:
					result = "HAS_UPDATE";
					break;
				case STATUS_UNINSTALL_ED_ON_PHONE:
					result = "UNINSTALL_ED_ON_PHONE";
					break;
				case STATUS_WAITING_INSTALL:
					result = "WAITING_INSTALL";
					break;
				case STATUS_WAITING_UNINSTALL:
					result = "WAITING_UNINSTALL";
					break;
				case STATUS_DOWNLOADING:
					result = "DOWNLOADING";
					break;
				case STATUS_DOWNLOAD_PAUSED:
					result = "DOWNLOAD_PAUSED";
					break;
			}
			return result;
		}

	}

	public interface VmDeleteStatusCallback {
		void onDeleteStart();

		void onDeleteComplete();
	}

	/**
	 * Set through setProcessStatusCallback; null is accepted there.
	 */
	public interface VmProcessStatusCallback {
		void onProcessStart(@NonNull ProcessInfo processInfo);

		void onProcessStop(@NonNull ProcessInfo processInfo);
	}

	public static class ProcessInfo {
		public String packageName;
		public String processName;
	}

	/**
	 * Added and removed through registerMusicInfoStatusCallback and
	 * unregisterMusicInfoStatusCallback, so the same instance must be passed to both.
	 */
	public interface VmMusicInfoStatusCallback {
		void onPlay(@NonNull VmMusicInfo vmMusicInfo);

		void onPause(@NonNull VmMusicInfo vmMusicInfo);

		void onAudioFocusAbandon(String packageName);
	}

	public static class VmMusicInfo {
		public String title;
		public String singer;
		public String sources;
		public String coverPath;
	}

	public interface VmSwitchStatusCallback {
		void refreshSupportVmSwitch();
	}

	/**
	 * Passed to PermissionRequestCallback.requestPermission so that the outcome of that request
	 * can be reported back.
	 */
	public interface PermissionResultCallback {
		void onResult(boolean granted);

		void onReadyRequest(@NonNull String[] permissions);

		void onCarBackground();
	}

	public interface PermissionRequestCallback {
		void requestPermission(@NonNull String[] permissions, int requestCode, PermissionResultCallback requestPermissionsCallback);
	}

	public interface SpeechAliveCallback {
		boolean isSpeechAlive();
	}

	public interface OnRequestPermissionPageStatusCallback {
		/**
		 * @param packageName 应用程序（路径）名
		 */
		void onRequestPermissionPageStatus(String packageName, int status);
	}

	/**
	 * Plain holder for an install result code and message; errorDetailBean carries a second code
	 * and message pair.
	 */
	public static class InstallAppStatus {
		public int code;
		public String msg;
		public ErrorDetailBean errorDetailBean;

		public InstallAppStatus(int code, String msg, ErrorDetailBean errorDetailBean) {
			this.code = code;
			this.msg = msg;
			this.errorDetailBean = errorDetailBean;
		}

		public static class ErrorDetailBean {
			public int errorCode;
			public String errorMsg;

			public ErrorDetailBean(int errorCode, String errorMsg) {
				this.errorCode = errorCode;
				this.errorMsg = errorMsg;
			}
		}
	}


	/**
	 * Progress and pause events give the bytes received so far as an int, with no total.
	 */
	public interface VmAppDownloadListener {

		void onAppDownloadBegin(InstallAppInfo task);

		void onAppDownloadError(InstallAppInfo task, Throwable e);

		void onAppDownloadSuccess(InstallAppInfo task);

		void onAppDownloadPaused(InstallAppInfo task, int soFarBytes);

		void onAppDownloadProgress(InstallAppInfo task, int soFarBytes);


	}

	/**
	 * Registered with setCurrentMusicSourceWithCallback; it provides the current music source and
	 * receives the music info and cover to send on.
	 */
	public interface CurrentMusicSourceCallback {

		String getCurrentMusicSource();

		void send_ECP_P2C_NOTIFY_MUSIC_INFO_COVER(Bitmap mBitmap);

		void send_ECP_P2C_MUSIC_INFO(String  mTitle, String mArtist, String mAppName,
							   String  mCoverPath,   long  mDuration, boolean mIsNeedRefreshPlayState);
	}

}
