/*
 * Asks for a strategy from the given URL and reports a StrategyBean to the callback. A null or
 * empty URL reports a new empty bean right away on the calling thread; otherwise
 * StrategyFetcherListener delivers the result when RequestCenter finishes.
 */
package com.quariria.key.components.dependence.strategy.fetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.GetStrategyRequest;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;

public final class StrategyFetcher {
  
  public final void fetch(String url, @NonNull StrategyResultCallback callback){
    if (TextUtils.isEmpty(url)) {
      callback.onResult(new StrategyBean());
    } else {
      RequestCenter.getStrategy(new GetStrategyRequest(url), new StrategyFetcherListener(callback));
    }
  }
  
  public interface StrategyResultCallback {
    void onResult(@NonNull StrategyBean strategy);
  }
}
