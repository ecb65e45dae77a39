package com.quariria.key.callback;

import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.exception.QuaririaException;

import java.util.List;

/** One page of digital keys, and whether more pages follow. */
public interface QuaririaKeysCallback {
    void onSuccess(List<QuaririaSecureKey> keys, boolean hasNextPages);

    void onError(QuaririaException exception);
}
