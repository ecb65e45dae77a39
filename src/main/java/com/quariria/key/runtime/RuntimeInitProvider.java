/*
 * Uses a ContentProvider's onCreate, which Android runs during application start-up, to capture
 * the application context in a static field and start a brand-specific helper. The provider serves
 * no data: query, getType and insert return null, and delete and update report zero rows.
 */
package com.quariria.key.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariria.key.alive.third.oppo.OppoWrapper;
import com.quariria.key.alive.third.vivo.VivoWrapper;
import com.quariria.key.alive.third.xiaomi.XiaomiWrapper;
import com.quariria.key.components.implementation.log.LogUtils;

public class RuntimeInitProvider extends ContentProvider {

  /**
   * Null until onCreate runs; getAppContext returns whatever was captured.
   */
  private static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  public boolean onCreate() {
    LogUtils.d(
        RuntimeInitProvider.class.getSimpleName(), "create context provider!!!");
    appContext = getContext();


		String brand = Build.BRAND;
	    // Matching is by lower-cased substring, checked in order, so at most one helper starts;
	    // oppo, oneplus, realme and oplus brands share the Oppo branch, and any other brand starts
	    // none.
	    if (brand.toLowerCase().contains("oppo")
	        || brand.toLowerCase().contains("oneplus")
	        || brand.toLowerCase().contains("realme")
	        || brand.toLowerCase().contains("oplus")) {
	      //Oppo
	      OppoWrapper.getInstance().initOppoSdk();
	    } else if (brand.toLowerCase().contains("vivo")) {
	      // vivo
	      VivoWrapper.getInstance().initVivoSdk();
	    } else if (brand.toLowerCase().contains("xiaomi")) {
	      // xiaomi
	      XiaomiWrapper.getInstance().initXiaomiSdk();
    	} 	    
    // Returning true reports the provider as loaded.
    return true;
  }

  @Nullable
  @Override
  public Cursor query(
      @NonNull Uri uri,
      @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs,
      @Nullable String sortOrder) {
    return null;
  }

  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    return null;
  }

  @Override
  public int delete(
      @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(
      @NonNull Uri uri,
      @Nullable ContentValues values,
      @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }
}
