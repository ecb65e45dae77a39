/*
 * Singleton in-memory copy of the signed-in account's tokens, ids and host, backed by preferences
 * through SPHelper. init and ensureLoaded reload every field only when the user id held in
 * SPHelper differs from the cached one, and reload always does it. Setters change memory only, so
 * onSave has to follow them for a change to persist.
 */
package com.quariria.key.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quariria.key.tools.DKString;
import com.quariria.key.tools.SPHelper;

public final class AccountCache extends BaseCache {//账户缓存

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AccountCache instance = new AccountCache();

    private AccountCache() {

    }

    public static AccountCache getInstance() {
        return instance;
    }

    public final AccountCache ensureLoaded(@NonNull Context context) {//确保加载指定用户信息
        // On first use the cached userId is still null, equals gives false and the fields are
        // loaded; later calls reload only after the stored user id changes.
        if (SPHelper.getIns(context).getUserId().equals(this.userId)) {
            return this;
        }
        return loadFromPrefs(context);
    }

    /**
     * Overwrites every field with the stored values, including changes made in memory but not yet
     * saved.
     */
    private AccountCache loadFromPrefs(@NonNull Context context) {
        this.userId = SPHelper.getIns(context).getUserId();
        this.sdkLoginToken = SPHelper.getIns(context).getValue("account_sdk_login_token");
        // onSave stores this as text, so it is parsed back here with DKString.toLong.
        this.tokenTime = DKString.toLong(SPHelper.getIns(context).getValue("account_sdk_token_time"));
        this.companyId = SPHelper.getIns(context).getValue("account_company_id");
        this.appLoginToken = SPHelper.getIns(context).getValue("account_app_login_token");
        this.phoneNumber = SPHelper.getIns(context).getValue("account_phone_number");
        this.hostUrl = SPHelper.getIns(context).getValue("account_host_url");
        this.appId = SPHelper.getIns(context).getValue("account_app_id");
        this.appSession = SPHelper.getIns(context).getValue("account_app_session");
        this.deviceId = SPHelper.getIns(context).getValue("account_device_id");
        return this;
    }

    @Override
    public final BaseCache reload(@NonNull Context context) {
        return loadFromPrefs(context);
    }

    @Override
    public final void onSave(@NonNull Context context) {
        // userId is not written here, and loading reads it from SPHelper.getUserId, so a value
        // given to setUserId lasts only until the next reload.
        SPHelper.getIns(context).setValue("account_sdk_login_token", this.sdkLoginToken);
        // The long is saved as its decimal text, e.g. 42 becomes "42", matching the parse in
        // loadFromPrefs.
        SPHelper.getIns(context).setValue("account_sdk_token_time", String.valueOf(this.tokenTime));
        SPHelper.getIns(context).setValue("account_company_id", this.companyId);
        SPHelper.getIns(context).setValue("account_app_login_token", this.appLoginToken);
        SPHelper.getIns(context).setValue("account_phone_number", this.phoneNumber);
        SPHelper.getIns(context).setValue("account_host_url", this.hostUrl);
        SPHelper.getIns(context).setValue("account_app_id", this.appId);
        SPHelper.getIns(context).setValue("account_app_session", this.appSession);
        SPHelper.getIns(context).setValue("account_device_id", this.deviceId);
    }

    private String sdkLoginToken;
    private long tokenTime;
    private String companyId;
    private String appLoginToken;
    private String phoneNumber;
    private String hostUrl;
    private String userId;
    private String appId;
    private String appSession;
    private String deviceId;

    public final String getSdkLoginToken() {
        return sdkLoginToken;
    }

    public final long getTokenTime() {
        return tokenTime;
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final String getAppLoginToken() {
        return appLoginToken;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getHostUrl() {
        return hostUrl;
    }

    public final String getUserId() {
        return userId;
    }

    /** The user id, under the name most callers use. */
    public final String getUserId2() {
        return userId;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppSession() {
        return appSession;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Setters return this so calls chain, e.g. setAppId(a).setDeviceId(d), and a single onSave
     * then persists both.
     */
    public final AccountCache setAppSession(String appSession) {
        this.appSession = appSession;
        return this;
    }

    public final AccountCache setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public final AccountCache setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final AccountCache setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public final AccountCache setSdkLoginToken(String sdkLoginToken) {
        this.sdkLoginToken = sdkLoginToken;
        return this;
    }

    public final AccountCache setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
        return this;
    }

    public final AccountCache setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public final AccountCache setAppLoginToken(String appLoginToken) {
        this.appLoginToken = appLoginToken;
        return this;
    }

    public final AccountCache setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public final AccountCache setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
        return this;
    }

    @Override
    public final BaseCache init(@NonNull Context context) {
        // Same check as ensureLoaded, so a reload happens only when the stored user id differs
        // from the cached one.
        if (SPHelper.getIns(context).getUserId().equals(this.userId)) {
            return this;
        }

        return loadFromPrefs(context);
    }
}
