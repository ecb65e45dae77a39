/*
 * Entry point for reading a vehicle's locally stored key. It offers a lazily created singleton and
 * a static query that returns null for an empty VIN and otherwise hands the work to a new
 * LocalKeyQuery.
 */
package com.quariria.key.business.localkey;

import androidx.annotation.NonNull;

import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.util.TextUtils;

public class LocalKeyManager {

    private static LocalKeyManager instance = null;

    private LocalKeyManager() {

    }

    public static LocalKeyManager getInstance() {
        // Double-checked locking creates the instance once; after that the outer check skips the
        // lock.
        if (instance == null) {
            synchronized (LocalKeyManager.class) {
                if (instance == null) {
                    instance = new LocalKeyManager();
                }
            }
        }
        return instance;
    }


    public static QuaririaSecureKey queryLocalKey(@NonNull String vin) {
        LogUtils.i("LocalKeyBusiness", "enter queryLocalKey");
        if (!TextUtils.isNotEmpty(vin)) {
            return null;
        }

        LocalKeyQuery query = new LocalKeyQuery();

        return query.buildLocalKey(vin);
    }


}
