package com.quariria.key.ciphertext;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;

/**
 * Adapts QuaririaCallback to DebugSwitchListener, mapping both success and error to onComplete and
 * dropping the error details.
 */
final class CompletionAdapter implements QuaririaCallback {
  private DebugLogBusiness.DebugSwitchListener listener;

  public CompletionAdapter(DebugLogBusiness.DebugSwitchListener listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    listener.onComplete();
  }

  @Override
  public void onError(QuaririaException e) {
    listener.onComplete();
  }
}
