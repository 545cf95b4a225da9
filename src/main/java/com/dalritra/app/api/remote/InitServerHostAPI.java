/*
 * Fetches the server host descriptor from an absolute URL, which Retrofit uses as given instead of
 * joining it to the base URL.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.InitServerHostResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface InitServerHostAPI {
  @GET("https://cdn.app.example/app/server.json") Observable<InitServerHostResp> getBaseUrl(
      @Query("t") long t);
}
