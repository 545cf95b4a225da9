/*
 * Shared Retrofit endpoints for sending and checking a verification code for a mobile number,
 * reporting an error entry, and fetching contach data for a user.
 */
package com.dalritra.app.api.remote;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.ContachResp;
import com.dalritra.app.api.response.SendCodeResp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonAPI {
  @POST("/api/common/code") Observable<SendCodeResp> sendCode(@Query("mobile") String phone,
      @Query("deviceid") String deviceid, @Query("status") String status);

  @POST("/api/common/valid_code") Observable<BaseResult> validCode(@Query("mobile") String phone,
      @Query("code") String code);

  /**
   * Because the call is typed as Observable<Void>, the response body is not mapped to a model.
   * Subscribers learn only whether the call succeeded.
   */
  @POST("/api/common/report_error") Observable<Void> reportError(@Query("users") String usid,
      @Query("fileuri") String fileuri, @Query("info") String info);

  @GET("/api/common/contach") Observable<ContachResp> contach(@Query("users") String usid);
}
