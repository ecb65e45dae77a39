/*
 * Maps one user_info row for ORMLite, keyed by account ID, holding the mobile number, token type,
 * tokens and expiry times. The constructor copies these from a UserInfo. When SdkConfig holds a
 * keystore helper, both tokens are stored encrypted by it; otherwise they are stored as given.
 */
package app.user.dao;

import android.text.TextUtils;

import app.config.SdkConfig;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.entity.http.response.UserInfo;

@DatabaseTable(tableName = "user_info")
public class UserInfoEntity2 {

    /**
     * account_id is the primary key, so two rows with the same ID cannot coexist.
     */
    @DatabaseField(canBeNull = false, id = true, unique = true, columnName = "account_id")
    public String accountId;

    @DatabaseField(canBeNull = false, columnName = "user_mobile")
    public String userMobile;

    @DatabaseField(canBeNull = false, columnName = "token_type")
    public String tokenType;

    @DatabaseField(canBeNull = false, columnName = "expires_in")
    public int expiresIn;

    @DatabaseField(canBeNull = false, columnName = "created_time")
    public int createdTime;

    @DatabaseField(canBeNull = false, columnName = "access_expires_at")
    public int accessExpiresAt;

    @DatabaseField(canBeNull = false, columnName = "refresh_expires_at")
    public int refreshExpiresAt;

    @DatabaseField(canBeNull = false, columnName = "access_token")
    public String accessToken;

    @DatabaseField(canBeNull = false, columnName = "refresh_token")
    public String refreshToken;

    /**
     * ORMLite needs this no-argument constructor to build instances when reading rows.
     */
    public UserInfoEntity2() {}

    public UserInfoEntity2(UserInfo userInfo) {
        this.accountId = userInfo.userId;
        // A null or empty mobile becomes "" so the non-null column is satisfied. Other values are
        // trimmed, for example " 123 " is stored as "123".
        this.userMobile = TextUtils.isEmpty(userInfo.mobile) ? "" : userInfo.mobile.trim();
        this.tokenType = userInfo.tokenType;
        this.expiresIn = userInfo.accessExpiresAt;
        this.createdTime = userInfo.createdTime;
        this.accessExpiresAt = userInfo.accessExpiresAt;
        this.refreshExpiresAt = userInfo.refreshExpiresAt;
        // The helper is read at construction time, so whether tokens are encrypted depends on the
        // SDK configuration when the entity is built.
        KeystoreEncryptHelper helper = SdkConfig.getKeystoreEncryptHelper();
        if (helper == null) {
            this.accessToken = userInfo.accessToken;
            this.refreshToken = userInfo.refreshToken;
        } else {
            this.accessToken = helper.encrypt(userInfo.accessToken);
            this.refreshToken = helper.encrypt(userInfo.refreshToken);
        }
    }

}
