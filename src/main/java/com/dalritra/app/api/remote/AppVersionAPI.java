/*
 * Declares one Retrofit call that fetches the version descriptor from an absolute URL, which
 * bypasses the configured base URL.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.AppVersionResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AppVersionAPI {
  @GET("https://cdn.app.example/app/android-version.json") Observable<AppVersionResp> getVersion(
      @Query("t") long t);
}
