/*
 * Implements the SDK vehicle manager by passing each request to VehicleApi or UserAccountApi and
 * turning cloud replies into callback results. Most network methods follow one pattern. They log,
 * then return at once when SessionManager's login check returns true. Otherwise they call the API
 * with an ApiCallback2, let CloudErrorHandler.handleNormalError consume errors using the vehicle
 * error table, and hand the response data to the listener. The shared state is currentVehicleId,
 * the vehicleList cache filled by getVehicleList, and currentVehicle, which setCurrentMegaVehicle
 * picks from that cache; getVehicleList must therefore run before setCurrentMegaVehicle for
 * getCurrentVehicleInfo to return anything. updateVehicleNickname patches both caches after the
 * cloud accepts the change.
 */
package app.vehicle;

import android.text.TextUtils;

import app.account.api.UserAccountApi;
import app.account.api.VehicleApi;
import app.ble.channel.BleControlManagerImpl;
import app.ble.channel.BleFactoryToolsManagerImpl;
import app.carcontrol.session.CloudErrorHandler;
import app.carcontrol.session.SessionManager;
import app.cloud.errors.CloudErrorRegistry;
import app.config.FlavorChecker;
import app.network.rx.ApiCallback2;
import app.sdk2.VehiclePrefs;
import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaActivateVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.VehicleListCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaActivatedVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleModelInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.VehicleConfigInfo;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;
import com.pribenia.megasdk.entity.http.response.response.QRCodeResponse;
import com.pribenia.megasdk.entity.http.response.response.SummarizedStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.VehicleAllListResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleConfigInfoResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleModelInfoResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleProfileResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCurrentVersionResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleHistoryVersionResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract, so it is used through a subclass; its fields are written both by direct calls and by
 * API callbacks that arrive later.
 */
public abstract class VehicleManagerBase implements MegaVehicleManager {

  /**
   * current vehicle id
   */
  public String currentVehicleId = "";

  /**
   * Error-code table given to handleNormalError; it is fetched once when the object is built,
   * while several callbacks below fetch the registry's vehicle errors again at callback time
   * instead.
   */
  public final Map<String, CloudApiError> errorMap = CloudErrorRegistry.obtain().getVehicleErrors();

  /**
   * a temp variable to store all vehicles which is collected from API
   */
  private List<MegaVehicleInfo> vehicleList;

  /**
   * a temp variable to store current vehicle information which is collected from API
   */
  private MegaVehicleInfo currentVehicle = null;

  /**
   * Note that updateQrCode takes its arguments as vin, uuid, status, type, not in this method's
   * parameter order. The listener receives an activation record built from the vin plus the image
   * URL, color and model the cloud returns.
   */
  @Override
  public void activateVehicle(final String vin, String type, String uuid, String status,
      final MegaActivateVehicleCallback listener) {
    LogUtil.i("getVehicleStatus:vehicleId=" + vin + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.updateQrCode(vin, uuid, status, type, new ApiCallback2<QRCodeResponse>() {
      @Override
      public void done(QRCodeResponse response, MegaException error) {
        // handleNormalError returns true when it has dealt with an error or failure; past this
        // point the code reads response.data directly.
        if (CloudErrorHandler.handleNormalError(response, error, errorMap, listener)) {
          return;
        }
        QRCodeResponse.Data data = response.data;
        MegaActivatedVehicleInfo activateVehicleInfo;
        // With no data block, activation still counts as a success: for vin "X" the listener gets
        // (X, null, null, null) and no error.
        if (data == null) {
          activateVehicleInfo = new MegaActivatedVehicleInfo(vin, null, null, null);
        } else {
          activateVehicleInfo =
              new MegaActivatedVehicleInfo(vin, data.vehicleImageUrl, data.color, data.model);
        }
        listener.done(activateVehicleInfo, null);
      }
    });
  }

  /**
   * Makes no network request: it wraps currentVehicleId, as last set by setCurrentMegaVehicle, in
   * a new vehicle object. A null callback returns before the login check, so nothing is reported.
   */
  @Override
  public void getCurrentMegaVehicle(MegaVehicleCallback callback) {
    LogUtil.i("switch_account:getCurrentMegaVehicle:vehicleId=" + currentVehicleId + "callback="
        + callback);
    if (callback == null) {
      return;
    }
    if (SessionManager.getInstance().checkLoginForNormal(callback)) {
      return;
    }

    // No vehicle chosen yet (empty or null id) yields error 1000403 with a localized message
    // rather than a null vehicle.
    if (TextUtils.isEmpty(currentVehicleId)) {
      callback.done(null, new MegaException(1000403,
          AppContext.getContext().getString(R.string.please_set_current_vehicle_first)));
      return;
    }

    callback.done(VehicleImpl.createForVehicle(currentVehicleId), null);
  }

  /**
   * get current vehicle information
   *
   * @return a current vehicle information cached in SDK
   */
  @Override
  public MegaVehicleInfo getCurrentVehicleInfo() {
    // Returns the cached entry without a request; it stays null until setCurrentMegaVehicle finds
    // a matching id in the list loaded by getVehicleList.
    return this.currentVehicle;
  }

  /**
   * listener may be null; the request is still sent, and the result is dropped when it returns.
   */
  @Override
  public void getCurrentVehicleVersion(String vehicleId,
      MegaResponseCallback<CurrentVersionInfo> listener) {
    LogUtil.i("getVehicleHistoryVersion:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.getCurrentVersion(vehicleId, new ApiCallback2<VehicleCurrentVersionResponse>() {
      @Override
      public void done(VehicleCurrentVersionResponse response, MegaException error) {
        if (CloudErrorHandler.handleNormalError(response, error, errorMap, listener)) {
          return;
        }
        if (listener != null) {
          listener.done(response.data, null);
        }
      }
    });
  }

  @Override
  public void getVehicleConfiguration(String vehicleId,
      MegaResponseCallback<MegaVehicleConfiguration> listener) {
    // Only these four configuration groups are requested; a group left out here never appears in
    // the returned configuration.
    Set<String> groups = new HashSet<>();
    groups.add("operation_switch");
    groups.add("guard_setting");
    groups.add("media_setting");
    groups.add("ldu_setting");
    LogUtil.i("getVehicleConfiguration:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.getVehicleConfigByGroups(vehicleId, groups, new ApiCallback2<MegaVehicleConfigInfoResponse>() {
          @Override
          public void done(MegaVehicleConfigInfoResponse response, MegaException error) {
            if (CloudErrorHandler.handleNormalError(response, error,
                CloudErrorRegistry.obtain().getVehicleErrors(), listener)) {
              return;
            }
            // A missing response or data block is reported as success with a null configuration,
            // so callers must check for null.
            if (response == null || response.data == null) {
              listener.done(null, null);
            } else {
              listener.done(response.data, null);
            }
          }
        });
  }

  /**
   * Unlike most methods here, there is no login check: the only guard is a null listener, which
   * skips the request entirely.
   */
  @Override
  public void getVehicleDetailInfo(String vehicleId,
      MegaResponseCallback<MegaVehicleDetailInfo> listener) {
    if (listener == null) {
      return;
    }
    VehicleApi.getVehicleProfile(vehicleId, new ApiCallback2<MegaVehicleProfileResponse>() {
      @Override
      public void done(MegaVehicleProfileResponse response, MegaException error) {
        if (CloudErrorHandler.handleNormalError(response, error, errorMap, listener)) {
          return;
        }
        listener.done(response.data, null);
      }
    });
  }

  /**
   * offset and count are passed to the cloud unchanged for paging; no range check is done here.
   */
  @Override
  public void getVehicleHistoryVersion(String vehicleId, int offset, int count,
      MegaResponseCallback<VehicleHistoryVersionInfo> listener) {
    LogUtil.i("getVehicleHistoryVersion:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.getVehicleHistoryVersion(vehicleId, offset, count,
        new ApiCallback2<VehicleHistoryVersionResponse>() {
          @Override
          public void done(VehicleHistoryVersionResponse response, MegaException error) {
            if (CloudErrorHandler.handleNormalError(response, error, errorMap, listener)) {
              return;
            }
            if (listener != null) {
              listener.done(response.data, null);
            }
          }
        });
  }

  /**
   * Requests the ALL list type with the extra flags shown, and replaces the local vehicle cache on
   * success.
   */
  @Override
  public void getVehicleList(final VehicleListCallback listener) {
    LogUtil.i("switch_account:getVehicleList");

    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.getVehicleAllList(VehicleListType.ALL, true, "normal",
        new ApiCallback2<VehicleAllListResponse>() {
          @Override
          public void done(VehicleAllListResponse response,
              MegaException error) {
            if (CloudErrorHandler.handleNormalError(response, error, errorMap, listener)) {
              return;
            }
            // The cache and the listener receive the same list object, so entries a caller edits
            // also change the cache that setCurrentMegaVehicle and updateNickname search.
            vehicleList = response.vehicleInfoList;
            listener.done(vehicleList, null);
          }
        });
  }

  /**
   * The model info in response.data is passed on as is, so a reply with no data reaches the
   * listener as success with null.
   */
  @Override
  public void getVehicleModelInfo(String vehicleId,
      MegaResponseCallback<MegaVehicleModelInfo> listener) {
    LogUtil.i("getVehicleModelInfo:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.getVehicleModelInfo(vehicleId, new ApiCallback2<MegaVehicleModelInfoResponse>() {
          @Override
          public void done(MegaVehicleModelInfoResponse response, MegaException error) {
            if (CloudErrorHandler.handleNormalError(response, error,
                CloudErrorRegistry.obtain().getVehicleErrors(), listener)) {
              return;
            }

            MegaVehicleModelInfo megaVehicleModelInfo = response.data;
            listener.done(megaVehicleModelInfo, null);
          }
        });
  }

  /**
   * A null listener is logged as an error and no request is made, since a status result would have
   * nowhere to go.
   */
  @Override
  public void getVehicleStatus(String vehicleId, MegaResponseCallback<MegaVehicleStatus> listener) {
    if (listener == null) {
      LogUtil.e("getVehicleStatus callback is null");
      return;
    }

    LogUtil.i("getVehicleStatus:vehicleId=" + vehicleId + "callback=" + listener);

    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }

    VehicleApi.getVehicleStatus(vehicleId, new ApiCallback2<SummarizedStatusResponse>() {

      @Override
      public void done(SummarizedStatusResponse response, MegaException megaException) {
        if (CloudErrorHandler.handleNormalError(response, megaException, errorMap,
            listener)) {
          return;
        }

        MegaVehicleStatus vehicleStatus = response.vehicleStatus;
        // A reply that passes error handling but carries no status becomes error 1000605, so
        // listeners never see (null, null) here.
        if (vehicleStatus == null) {
          listener.done(null, new MegaException(1000605,
              AppContext.getContext().getString(R.string.vehicle_status_from_cloud_is_empy)));
          return;
        }

        listener.done(vehicleStatus, null);
      }
    });
  }

  /**
   * Builds a one-entry update in the ldu_setting group, which getVehicleConfiguration also
   * fetches; true gives value "1" and false gives "0". Login check and error handling come from
   * updateVehicleConfiguration.
   */
  @Override
  public void setAutoSelfRescue(String vehicleId, boolean status, MegaNormalCallback callback) {
    VehicleConfigInfo autoSelfRescueConfig = new VehicleConfigInfo();
    autoSelfRescueConfig.configKey = "Vehl:LDU:AutoSelfRescueSts";
    autoSelfRescueConfig.configValue = status ? "1" : "0";
    autoSelfRescueConfig.configGroup = "ldu_setting";
    List<VehicleConfigInfo> configList = new ArrayList<>();
    configList.add(autoSelfRescueConfig);
    updateVehicleConfiguration(vehicleId, configList, callback);
  }

  /**
   * currentVehicleId is overwritten before any check, so even a null callback or empty id changes
   * it. Saving to prefs, choosing the cached vehicle and configuring other managers only happen
   * when the callback is non-null and the id is non-empty.
   */
  @Override
  public void setCurrentMegaVehicle(String vehicleId, MegaNormalCallback callback) {
    LogUtil.i(
        "switch_account:setCurrentMegaVehicle:MegaNormalCallback:vehicleId=" + vehicleId);
    currentVehicleId = vehicleId;
    if (callback == null) {
      return;
    }

    if (TextUtils.isEmpty(vehicleId)) {
      callback.done(new MegaException(1000402,
          AppContext.getContext().getString(R.string.current_vehicle_id_can_not_be_empty)));
      return;
    }

    // Persists the id so it can be read back through VehiclePrefs; this runs before the cache
    // lookup and the manager updates.
    VehiclePrefs.saveCurrentVehicleId(currentVehicleId);

    // Without a cached list, or if no id matches, the current vehicle is cleared.
    if (vehicleList == null || vehicleList.isEmpty()) {
      this.currentVehicle = null;
    } else {
      this.currentVehicle = null;
      // There is no break, so if the list holds duplicate ids the last match wins. For example,
      // with cached ids A and B, choosing B selects B's entry, while choosing C leaves
      // currentVehicle null.
      for (MegaVehicleInfo vehicle : vehicleList) {
        if (TextUtils.equals(currentVehicleId, vehicle.vehicleId)) {
          this.currentVehicle = vehicle;
        }
      }
    }

    // Hands the new id to the key, camera and comfort-plan managers so that later calls on them
    // target this vehicle.
    VirtualKeyManager.setVehicleId(vehicleId);
    VehicleCamera.setVehicleId(vehicleId);
    ComfortablePlanManager.setVehicleId(vehicleId);
    // The BLE channels are set up for the vehicle only in builds where FlavorChecker does not
    // report BLE as disabled.
    if (!FlavorChecker.isBleDisabled()) {
      BleControlManagerImpl.initVehicle(vehicleId);
      BleFactoryToolsManagerImpl.initVehicle(vehicleId);
    }
    // Success is reported only after every manager has the new id.
    callback.done(null);
  }

  /**
   * Sets a flag on the ConcurrencyFlag singleton, so the setting applies wherever that instance is
   * read, not only to this manager.
   */
  @Override
  public void setPreventConcurrenceState(boolean preventConcurrence) {
    ConcurrencyFlag.INSTANCE.setPreventConcurrence(preventConcurrence);
  }

  /**
   * Sends the config entries unchanged and reports success with done(null); no local cache is
   * updated, so callers must fetch the configuration again to see new values.
   */
  @Override
  public void updateVehicleConfiguration(String vehicleId,
      List<VehicleConfigInfo> vehicleConfigInfoList, MegaNormalCallback listener) {
    LogUtil.i("updateVehicleConfiguration:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.updateVehicleConfig(vehicleId, vehicleConfigInfoList, new ApiCallback2<BaseResponse>() {
          @Override
          public void done(BaseResponse baseResponse, MegaException e) {
            if (CloudErrorHandler.handleNormalError(baseResponse, e,
                CloudErrorRegistry.obtain().getVehicleErrors(), listener)) {
              return;
            }
            if (listener != null) {
              listener.done(null);
            }
          }
        });
  }

  /**
   * After the cloud accepts the new name, the local caches are patched so that
   * getCurrentVehicleInfo and the cached list show it without a reload.
   */
  @Override
  public void updateVehicleNickname(String vehicleId, String nickName, MegaNormalCallback listener) {
    LogUtil.i("updateVehicleNickname:vehicleId=" + vehicleId + "callback=" + listener);
    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }
    VehicleApi.updateNickname(vehicleId, nickName, new ApiCallback2<BaseResponse>() {
          @Override
          public void done(BaseResponse baseResponse, MegaException e) {
            if (CloudErrorHandler.handleNormalError(baseResponse, e,
                CloudErrorRegistry.obtain().getVehicleErrors(), listener)) {
              return;
            }
            // Runs only after success, so a rejected rename leaves the cached nicknames as they
            // were.
            updateNickname(vehicleId, nickName);
            if (listener != null) {
              listener.done(null);
            }
          }
        });
  }

  /**
   * List-type values for getVehicleAllList; only ALL is used in this class.
   */
  public static class VehicleListType {
    public static final String ALL = "all";
    public static final String OWNED = "owned";
    public static final String AUTHORIZED = "authorized";
  }

  /**
   * No login check is done here. The whole response, not a data field, goes to the listener, and
   * errors are mapped with the vehicle error table.
   */
  public void getEncryptionInfo(final MegaResponseCallback<EncryptionResponse> listener) {
    UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
      @Override
      public void done(EncryptionResponse response, MegaException e) {
        if (CloudErrorHandler.handleNormalError(response, e,
            CloudErrorRegistry.obtain().getVehicleErrors(), listener)) {
          return;
        }
        listener.done(response, null);
      }
    });
  }

  /**
   * An empty id is logged and nothing changes. currentVehicle is normally the same object as one
   * list entry, so both branches below may update that one object.
   */
  private void updateNickname(String vehicleId, String nickName) {
    if (TextUtils.isEmpty(vehicleId)) {
      LogUtil.e("updateVehicleNickname:vehicleId cannot be empty");
      return;
    }

    if (currentVehicle != null && TextUtils.equals(vehicleId, currentVehicle.vehicleId)) {
      currentVehicle.nickname = nickName;
    }

    // Every list entry whose id matches is renamed, not just the first.
    if (vehicleList != null && !vehicleList.isEmpty()) {
      for (MegaVehicleInfo vehicle : vehicleList) {
        if (TextUtils.equals(vehicleId, vehicle.vehicleId)) {
          vehicle.nickname = nickName;
        }
      }
    }
  }

  /**
   * This overload runs the login check, then delegates to the other overload with an adapter
   * callback. Because that adapter is never null, the id is saved and the managers are set up even
   * when listener is null.
   */
  @Override
  public void setCurrentMegaVehicle(String vehicleId, final MegaVehicleCallback listener) {
    LogUtil.i(
        "switch_account:setCurrentMegaVehicle:MegaVehicleCallback:vehicleId=" + vehicleId + "callback="
            + listener);

    if (SessionManager.getInstance().checkLoginForNormal(listener)) {
      return;
    }

    setCurrentMegaVehicle(vehicleId, new MegaNormalCallback() {

      @Override
      public void done(MegaException e) {
        if (listener == null) {
          return;
        }
        if (e != null) {
          listener.done(null, e);
          return;
        }
        // On success it builds the vehicle from currentVehicleId, which the other overload has
        // just set to vehicleId.
        listener.done(VehicleImpl.createForVehicle(currentVehicleId), null);
      }
    });
  }
}
