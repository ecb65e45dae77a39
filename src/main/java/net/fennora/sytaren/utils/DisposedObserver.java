/*
 * Base RxJava Observer that keeps the Disposable it gets in onSubscribe. On error or completion it
 * disposes of it and drops the reference, and errors are also logged. Subclasses supply onNext,
 * and any override of these callbacks must call super.
 */
package net.fennora.sytaren.utils;

import androidx.annotation.CallSuper;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class DisposedObserver<T> implements Observer<T> {

  @Nullable
  private Disposable disposable;

  @Override
  @CallSuper
  public void onSubscribe(@NonNull Disposable disposable) {
    this.disposable = disposable;
  }

  @Override
  @CallSuper
  public void onError(@NonNull Throwable e) {
    if (disposable != null) {
      if (!disposable.isDisposed()) {
        disposable.dispose();
      }
      // Clearing the reference makes a later terminal call skip the dispose step.
      disposable = null;
    }
    L.e("DisposedObserver", e);
  }

  @Override
  @CallSuper
  public void onComplete() {
    if (disposable != null) {
      if (!disposable.isDisposed()) {
        disposable.dispose();
      }
      disposable = null;
    }
  }
}
