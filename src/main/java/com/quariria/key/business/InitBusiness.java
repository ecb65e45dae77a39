/*
 * Drives SDK initialization through one process-wide instance. init2 checks the caller's
 * configuration, writes account data into AccountCache and starts InitTask on a new thread.
 * InitTask posts finishInit to the main handler, and finishInit posts InitEndTask, which passes
 * installListener to DKTAHelper.connect. That listener either reuses a cached SDK token or
 * requests one online. ConfigCache's enabled flag marks an init in progress and its extra flag
 * marks a finished init: failure clears the first, while success clears the first and sets the
 * second. Results reach the caller's QuaririaCallback and the ScanCallback2 handler through the
 * main handler.
 */
package com.quariria.key.business;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.manager.StoneManager;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.TokenRequest;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.ConfigJsonManager;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.QuaririaVersionInfo;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.callback.ResultCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.sdk.SDKInfo;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.AssetReader;
import com.quariria.security.context.DeviceIdProvider;
import com.quariria.security.context.EngineLogger;

import java.util.HashMap;

public class InitBusiness {

  /**
   * Configuration from the latest init2 call. It is stored even when checks fail, and the tasks
   * and installListener read it later.
   */
  private QuaririaInitConfiguration initConfiguration;

  /**
   * Replaced on every init2 call, including calls that return early.
   */
  private QuaririaCallback callback;

  /**
   * Told of init success and failure along with callback, but only when non-null.
   */
  private ScanCallback2 stoneHandler;

  /**
   * Created eagerly. The constructor is private, so getInstance is the only way to reach it.
   */
  private static final InitBusiness instance = new InitBusiness();


  private InitBusiness() {

  }

  // Accessors used by the init tasks and listeners of this package
  public static QuaririaInitConfiguration getInitConfiguration(InitBusiness business) {
    return business.initConfiguration;
  }

  public static ResultCallback getInstallListener(InitBusiness business) {
    return business.installListener;
  }

  /**
   * Delegates to buildTokenRequest, so the background refresh sends the same request as
   * requestToken.
   */
  public static TokenRequest createTokenRequest(QuaririaInitConfiguration configuration) {
    return buildTokenRequest(configuration);
  }

  /**
   * Lets the package's tasks report failure through notifyInitFailure, which also clears the
   * in-progress flag.
   */
  public static void failInit(InitBusiness business, QuaririaException error) {
    business.notifyInitFailure(error);
  }

  public static QuaririaCallback getCallback(InitBusiness business) {
    return business.callback;
  }

  public static ScanCallback2 getStoneHandler(InitBusiness business) {
    return business.stoneHandler;
  }

  public static InitBusiness getInstance() {
    return instance;
  }

  /**
   * Retrieves the application context.
   *
   * @return An instance of {@link Context} representing the application context.
   *
   * <p> If the context stored in the configuration cache is null, this method returns the application context provided by RuntimeInitProvider.
   */
  public static Context getContext() {
    return ConfigCache.getInstance().getContext() == null ? RuntimeInitProvider.getAppContext() : ConfigCache.getInstance().getContext();
  }

  /**
   * Checks if the SDK (Software Development Kit) has been successfully initialized.
   *
   * <p>This method returns the current state of the initialization process. It is useful for determining if the SDK is ready for use.</p>
   *
   * @return true if the SDK has been successfully initialized, false otherwise.
   */
  public static boolean isInitialized() {
    return ConfigCache.getInstance().getExtraFlag();
  }

  /**
   * Checks if the necessary prerequisites for initializing the SDK have been met.
   *
   * @return An integer representing the status of the prerequisites:
   *         - 0 if the SDK has been successfully initialized (code=0).
   *         - 1 if the SDK is ready but not yet initialized (code=1).
   *         - 3 if the SDK is not ready (code=3).
   */
  public static int checkPrerequisites(Context paramContext) {

    if (ConfigCache.getInstance().getExtraFlag()) {
      return 0;
    }
    // Readiness is checked only when the extra flag is false, so an initialized SDK returns 0
    // whatever DKTAHelper reports.
    if (DKTAHelper.getInstance().isReady(paramContext)) {
      return 1;
    }
    return 3;
  }



  /**
   * Marks the SDK as not initialized by setting the initialization flag to false.
   * Once this method is called, the SDK needs to be initialized again.
   */
  public static void markUninitialized() {
    ConfigCache.getInstance().setExtraFlag(false);
  }



  /**
   * Returns at once with onSuccess if init has already finished, and silently if another init is
   * running. Otherwise it marks init as in progress, checks the fields, saves account data and
   * starts InitTask.
   */
  public final void init2(Context context,
      final QuaririaInitConfiguration configuration, QuaririaCallback callback) {
    LogUtils.i(InitBusiness.class.getSimpleName(), "enter " + "sdk init"
    );
    this.callback = callback;
    // Sends security engine logs to LogUtils through the SecurityLogger field, which already
    // exists once the instance is built.
    EngineLogger.setLogListener(securityLogger);
    LogUtils.d(InitBusiness.class,
        "init() start...,sdkVersionName:3.0.8,sdkVersionCode:23");

    // This success callback runs on the calling thread, while failure callbacks are posted to the
    // main handler.
    if (ConfigCache.getInstance().getExtraFlag()) {
      LogUtils.i(InitBusiness.class.getSimpleName(), "already init");
      this.callback.onSuccess();
      return;
    }
    // callback was already replaced above, so a running init reports to the latest caller's
    // callback.
    if (ConfigCache.getInstance().getEnabled()) {
      LogUtils.i(InitBusiness.class.getSimpleName(), "初始化进行中，请勿重复调用");
      return;
    }
    // Set before any check, so every failure path can clear it through notifyInitFailure.
    ConfigCache.getInstance().setEnabled(true);
    ConfigCache.getInstance().setExtraFlag(false);

    // The value is cast to boolean, so a non-Boolean value or an explicit null throws here.
    boolean canEmptyMobile = false;
    if(configuration.getExtraFeatureList() !=null && configuration.getExtraFeatureList().containsKey("com.quariria.extra.config")){
      HashMap<String,Object> objList =null;
      objList = configuration.getExtraFeatureList().get("com.quariria.extra.config");
      if(objList!=null && objList.containsKey("com.quariria.extra.support_empty_mobile")){
        canEmptyMobile = (boolean)objList.get("com.quariria.extra.support_empty_mobile");
      }
    }
    // When empty mobiles are allowed, a mobile that is empty or shorter than 11 characters is
    // reset from the user id before the checks below.
    if(canEmptyMobile &&(TextUtils.isEmpty(configuration.getMobile()) || configuration.getMobile().length() < 11)){
      configuration.resetMobile(configuration.getUserId());
    }

    // Checks run in order and stop at the first failure. Each field check reports error 3000, and
    // the BLE precheck reports its own exception.
    boolean isPass = true;
    // Only length is tested. For example, a 10-character mobile fails and any string of 11 or more
    // characters passes.
    if (TextUtils.isEmpty(configuration.getMobile()) || configuration.getMobile().length() < 11) {
      LogUtils.d(InitBusiness.class, "非法的mobileNo");
      notifyInitFailure(new QuaririaException(3000));
      isPass = false;
    } else if (StringUtils.isEmpty(configuration.getUserId())) {
      LogUtils.d(InitBusiness.class, "空user id");
      notifyInitFailure(new QuaririaException(3000));
      isPass = false;
    } else if (StringUtils.isEmpty(configuration.getAppId())) {
      LogUtils.d(InitBusiness.class, "空appId");
      notifyInitFailure(new QuaririaException(3000));
      isPass = false;
    } else if (StringUtils.isEmpty(configuration.getBaseUrl())) {
      LogUtils.d(InitBusiness.class, "base url is empty");
      notifyInitFailure(new QuaririaException(3000));
      isPass = false;
    } else {


      // Reached only after every field check passes. A null result from validate means the device
      // meets the BLE requirement.
      ConnectionPrecheck precheck = new ConnectionPrecheck();
      QuaririaException ex =precheck.requireBleSupport().validate(context);
      if(ex!=null){
        notifyInitFailure(ex);
        isPass = false;
      }

    }

    this.initConfiguration = configuration;

    if (isPass) {
      // The base URL is used both as the config key and as the stored host URL.
      String key = configuration.getBaseUrl();
      String path = configuration.getPath();
      if (!TextUtils.isEmpty(path)) {
        QuaririaSdkConfig.setSdkServerPath(path);
      }
      ConfigCache.getInstance().setConfigKey(key);
      ConfigCache.getInstance().setExtraFeatureList(configuration.getExtraFeatureList());
      String mobile = configuration.getMobile();
      String companyId = configuration.getCompanyId();
      String userId = configuration.getUserId();
      String token = configuration.getAppToken();
      String session = configuration.getSession();
      String appId = configuration.getAppId();
      String deviceId =  configuration.getDeviceId();
      // When the configuration gives no device id, one is taken from DeviceIdProvider for the
      // context.
      if(TextUtils.isEmpty(deviceId)) deviceId = DeviceIdProvider.getDeviceId(context);
      // If the mobile, user id, app id or host URL differs from the cached account, the SDK token
      // is cleared and its time set to 0. checkOfflineAuthorization then returns 1, so a new token
      // is requested online.
      if (!mobile.equals(AccountCache.getInstance().ensureLoaded(context)
          .getPhoneNumber())
          || !userId.equals(AccountCache.getInstance().ensureLoaded(context)
          .getUserId2()) || !appId
          .equals(AccountCache.getInstance().ensureLoaded(context).getAppId()) || !key
          .equals(AccountCache.getInstance().ensureLoaded(context).getHostUrl())) {
        // 同步空的authorization值和时间戳
        LogUtils.i(this, "mobile or userId changed, now delete authorization");
        AccountCache.getInstance().ensureLoaded(context).setSdkLoginToken("")
            .onSave(context);
        AccountCache.getInstance().ensureLoaded(context).setTokenTime(0L)
            .onSave(context);
      }

      SPHelper.getIns(context).setUserId(userId);
      // Saves all account fields in one call. The SDK token is not touched here, so it is kept
      // when the identity has not changed.
      AccountCache.getInstance().ensureLoaded(context).setUserId(userId)
          .setCompanyId(companyId)
          .setHostUrl(key)
          .setPhoneNumber(configuration.getMobile())
          .setAppLoginToken(token)
          .setAppId(appId)
          .setDeviceId(deviceId)
          .setAppSession(session)
          .onSave(context);
    }

    if (isPass) {
      // The rest of init runs off the calling thread. InitTask ends with failInit or by posting
      // finishInit.
      Thread mThread = new Thread(new InitTask(this,configuration,context));
      mThread.start();
    }
  }



  /**
   * Combines the user id and mobile from the configuration with the SDK id, key and secret held by
   * DKTAHelper and a device id computed from the cached context.
   */
  private static TokenRequest buildTokenRequest(final QuaririaInitConfiguration configuration) {
    String userId = configuration.getUserId();
    String mobile = configuration.getMobile();
    String sdkKey = DKTAHelper.getInstance().getSdkKey();
    String sdkSecret = DKTAHelper.getInstance().getSdkSecret();
    String sdkAccount = DKTAHelper.getInstance().getSdkId();
    return new TokenRequest(
        userId, mobile,
        sdkAccount, sdkKey, sdkSecret, DeviceFingerprint.computeDeviceId(ConfigCache.getInstance().getContext()));
  }

  /**
   * Clears the in-progress flag at once, so init2 can be called again. It then posts the error to
   * both receivers on the main handler, and the handler gets it through toVckException.
   */
  private void notifyInitFailure(final QuaririaException error) {
    LogUtils.i(InitBusiness.class.getSimpleName(),
        "enter " + "sdk init failure: " + error.getErrorCode());
    ConfigCache.getInstance().setEnabled(false);
    MainHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onError(error);
        }
        if (stoneHandler != null) {
          stoneHandler.onInitError(error.toVckException());
        }
      }
    });
  }


  /**
   * Ignores null or empty input. Otherwise the value is stored as the app login token, not as the
   * SDK token.
   */
  public static void saveToken(String token) {
    if (token == null || token.length() <= 0) {
      return;
    }
    AccountCache.getInstance().ensureLoaded(RuntimeInitProvider.getAppContext()).setAppLoginToken(token)
        .onSave(RuntimeInitProvider.getAppContext());
  }

  public static void setDebugMode(boolean mode) {
    DKTAHelper.getInstance().setDebugMode(mode);
  }



  /**
   * Refreshes the init flag before a send: when the secure key strategy is no longer supported, the SDK
   * counts as not initialized and has to be initialized again.
   */
  public static void updateInitState() {
    if (ConfigCache.getInstance().getExtraFlag() && !DKTAHelper.isReady(getContext())) {
      markUninitialized();
    }
  }

  /**
   * Unlike checkPrerequisites, this never returns 3: it gives 0 when initialized and 1 otherwise.
   */
  public static int getReadyCode() {
    return ConfigCache.getInstance().getExtraFlag()? 0 : 1;
  }

  /**
   * Runs on the main handler after the runtime check passes. It loads sdkConfig.json from assets,
   * initializes StoneManager, posts InitEndTask to start the connect step and sets the server
   * version. It always returns 0; a failed JSON load is only logged.
   */
  public static int finishInit(InitBusiness instance, Context paramContext) {
    String str=AssetReader.read(paramContext, "sdkConfig.json");
    boolean bool = ConfigJsonManager.loadConfigJson(str);
    LogUtils.d("InitBusiness", "加载configJson结果"+bool);
    ConfigJsonManager.updateConfig("");
    StoneManager.getInstance().init(paramContext, null);
    LogUtils.d(InitBusiness.class,"init() end... \n" + SDKInfo.getDetail(paramContext));
    MainHandler.getInstance().post(new InitEndTask(instance));
    QuaririaVersionInfo.getInstance().setServerVersion();
    return 0;
  }

  /**
   * Returns 0 when a cached SDK token exists and is no more than 30 days old, and 1 otherwise. A
   * token cleared by init2 (empty, time 0) fails both tests.
   */
  public static int checkOfflineAuthorization() {
    LogUtils.d(InitBusiness.class,"enter " + "offline verify cache authorization");
    //1.检查sdkToken是否存在
    //2.如果存在，判断添加时间是否超过30天 超过认为失效
    long tokenTime = AccountCache.getInstance().ensureLoaded(
        ConfigCache.getInstance().getContext() == null ? RuntimeInitProvider.getAppContext() :
            ConfigCache.getInstance().getContext()).getTokenTime();

    String accessToken = AccountCache.getInstance().ensureLoaded(
        ConfigCache.getInstance().getContext() == null ? RuntimeInitProvider.getAppContext() :
            ConfigCache.getInstance().getContext()).getSdkLoginToken();
    if ((StringUtils.isEmpty(accessToken)) || (System.currentTimeMillis() - tokenTime
        > 30 * 24 * 60 * 60 * 1000L)) {
      return 1;
    } else {
      return 0;
    }

  }

  /**
   * Switches the flags to finished, starts UserInfoSync on a new thread, records an analytics
   * event with state 1, and posts InitSuccessNotifier.
   */
  public static void onInitSuccess(InitBusiness instance) {
    LogUtils.i(InitBusiness.class.getSimpleName(),"enter " + "sdk init success");
    ConfigCache.getInstance().setEnabled(false);
    ConfigCache.getInstance().setExtraFlag(true);


    new Thread(new UserInfoSync(instance)).start();
    AnalyticsTracker.getInstance()
        .track("001012001", new AnalyticsValue()
            .put("user_id", instance.initConfiguration.getUserId())
            .put("state", 1)
            .put("error_code", ""));
    MainHandler.getInstance().post(new InitSuccessNotifier(instance));
  }

  public static void refreshTokenInBackground(InitBusiness instance) {
    new Thread(new BackgroundTokenRefresh(instance)).start();
  }

  /**
   * Online path: TokenRequestListener finishes or fails the init based on the response.
   */
  public static void requestToken(InitBusiness instance, QuaririaInitConfiguration configuration) {
    RequestCenter.requestTokenData(buildTokenRequest(configuration),
        new TokenRequestListener(instance));
  }


  /**
   * Result handler that InitEndTask passes to DKTAHelper.connect.
   */
  private final ResultCallback installListener = new ResultCallback() {
    @Override
    public void onSuccess() {
      // A cached token inside the 30-day window lets init succeed at once, with a refresh running
      // in the background. Otherwise init waits for the online token request.
      int result = InitBusiness.checkOfflineAuthorization();
      LogUtils.i(InitBusiness.class.getSimpleName(), "offline verify result is " + result);
      if (result != 0) {
        InitBusiness.requestToken(InitBusiness.this, InitBusiness.this.initConfiguration);
      } else {
        InitBusiness.onInitSuccess(InitBusiness.this);
        InitBusiness.refreshTokenInBackground(InitBusiness.this);
      }
    }

    @Override
    public void onFailure(int errorCode) {
      LogUtils.d(InitBusiness.class,"init() installTA() onFailure() errorCode:" + errorCode);
      // Maps connect errors: 9801 becomes 1008, 1900 becomes 9899, 1006 is passed through
      // unchanged, and any other code becomes 1000.
      switch (errorCode) {
        case 9801:
          InitBusiness.failInit(InitBusiness.this, new QuaririaException(1008));
          break;
        case 1900:
          InitBusiness.failInit(InitBusiness.this, new QuaririaException(9899));
          break;
        case 1006:
          InitBusiness.failInit(InitBusiness.this, new QuaririaException(errorCode));
          break;
        default:
          InitBusiness.failInit(InitBusiness.this, new QuaririaException(1000));
      }
    }
  };

  private SecurityLogger securityLogger = new SecurityLogger();


}
