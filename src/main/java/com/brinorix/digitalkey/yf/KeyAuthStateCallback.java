package com.brinorix.digitalkey.yf;

import com.brinorix.digitalkey.bean.KeyAuthState;

public interface KeyAuthStateCallback {
    void onAuthState(KeyAuthState state);
}
